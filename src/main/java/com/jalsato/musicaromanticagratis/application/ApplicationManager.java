/*
 * Sets up process-wide state at app start: keeps itself in the static instance (RadioService.play
 * reads preferences through it), starts the ads manager and initializes Firebase Analytics.
 */
package com.jalsato.musicaromanticagratis.application;

import android.app.Application;

import ads.AdsManager;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ApplicationManager extends Application {
    public static ApplicationManager instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        AdsManager.getInstance().initialize(this, null);
        FirebaseAnalytics.getInstance(this);
    }
}
