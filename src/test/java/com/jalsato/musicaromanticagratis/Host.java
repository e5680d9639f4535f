/*
 * Prepares the app's process-wide state for Robolectric tests: sample station data, reset static
 * flags and counters, a fresh event bus, and a created RadioService that answers bindService
 * calls. It also routes media session commands to the service's callback through a proxy. It
 * writes preferences synchronously and runs queued background and main-thread work, so tests can
 * check results afterwards.
 */
package com.jalsato.musicaromanticagratis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.jalsato.musicaromanticagratis.player.RadioService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import ads.AdsManager;
import background.TaskExecutor;
import data.StationRepository;
import models.StationData;
import playback.PlayerController;

/** What the host does for the app in tests: station data, a bound RadioService, running queued work. */
final class Host {
    /**
     * Three categories: Jazz with two stations and letter set, News with one, and Empty with none,
     * so tests also cover a category without stations. Every thumbnail is an empty string.
     */
    static final String STATIONS = "{\"categories\":["
            + "{\"category_name\":\"Jazz\",\"letter\":true,\"bg\":false,\"stations\":["
            + "{\"id\":1,\"name\":\"Jazz One\",\"thumbnail_url\":\"\",\"streaming_url\":\"https://radio.example.com/1\"},"
            + "{\"id\":2,\"name\":\"Smooth\",\"thumbnail_url\":\"\",\"streaming_url\":\"https://radio.example.com/2\"}]},"
            + "{\"category_name\":\"News\",\"letter\":false,\"bg\":false,\"stations\":["
            + "{\"id\":3,\"name\":\"World\",\"thumbnail_url\":\"\",\"streaming_url\":\"https://radio.example.com/3\"}]},"
            + "{\"category_name\":\"Empty\",\"letter\":false,\"bg\":false,\"stations\":[]}]}";

    /** Resets the app's process-wide state, loads the stations and binds a fresh RadioService. */
    static RadioService start(String stations) {
        Application app = RuntimeEnvironment.getApplication();
        StationRepository.INSTANCE.data = new Gson().fromJson(stations, StationData.class);
        StationRepository.INSTANCE.setShowFavorites(false);
        StationRepository.INSTANCE.showRecent = false;
        // Clearing the static controller and service makes the screens in this test bind anew
        // instead of reusing an earlier test's service.
        PlayerController.instance = null;
        PlayerController.radioService = null;
        AdsManager.interstitialCounter = 0;
        AdsManager.singleCategoryShown = false;
        // A fresh bus, as in a new process: screens of earlier tests are still registered.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        RadioService service = Robolectric.buildService(RadioService.class).create().get();
        // Binding to RadioService now returns this service's binder, so PlayerController's
        // connection receives this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), service.onBind(null));
        return service;
    }

    /**
     * Delivers the media session's play, pause and stop commands from its controller to its
     * callback, as the system does; Robolectric's session has no such route.
     */
    static void routeMediaSession(RadioService service) throws Exception {
        Object session = service.mediaSession.getMediaSession();
        // The session's callback stub receives the commands; the controller's binder is swapped
        // for a proxy that calls the stub directly.
        Object callbackStub = ReflectionHelpers.getField(session, "mCbStub");
        Object controller = service.mediaSession.getController().getMediaController();
        Class<?> binderType = Class.forName("android.media.session.ISessionController");
        Object binder = Proxy.newProxyInstance(binderType.getClassLoader(), new Class<?>[] {binderType}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("play") || name.equals("pause") || name.equals("stop")) {
                // For example, pause becomes onPause, which is invoked with the call's first
                // argument and this process's pid and uid.
                String command = "on" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                callbackStub.getClass().getMethod(command, String.class, int.class, int.class)
                        .invoke(callbackStub, args[0], Process.myPid(), Process.myUid());
            }
            // Every other controller call does nothing and returns null.
            return null;
        });
        ReflectionHelpers.setField(controller, "mSessionBinder", binder);
    }

    static void save(String key, String value) {
        // commit writes before it returns, so the value is there when the code under test reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    static void idleMain() {
        // Runs everything already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the background thread's queued work, then the main thread's. */
    static void idle() throws Exception {
        // get blocks until the empty task has run on the executor; the main looper then runs
        // whatever the background work posted back.
        TaskExecutor.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
