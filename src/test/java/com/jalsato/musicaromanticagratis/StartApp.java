/*
 * Runs the real launch path once and reports where it ends. A RadioService is created and
 * registered for bindService, and SplashActivity is started with the package's launcher intent.
 * The test then pumps the background executor and main looper until an activity start is recorded
 * or 100 rounds pass. If that start is MainActivity, it is built too. Either way, the reached
 * screen's visible texts are printed and its view tree is drawn to target/screen.png.
 */
package com.jalsato.musicaromanticagratis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsato.musicaromanticagratis.activities.MainActivity;
import com.jalsato.musicaromanticagratis.player.RadioService;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import background.TaskExecutor;

/**
 * The start command: launches the app from its launcher activity in Robolectric, its host, with
 * the storage stand-in on the sample bucket in stubs/storage, and shows the screen it reaches.
 * Not part of the default test run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The relative path resolves against the working directory of the test process.
        System.setProperty("firebase.storage.dir", "stubs/storage");
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: a running RadioService for bindService.
        RadioService service = Robolectric.buildService(RadioService.class).create().get();
        // Robolectric hands this binder to every bindService call for RadioService; without it, a
        // bind would get no service connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), service.onBind(null));

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = null;
        // Each round blocks until an empty task on TaskExecutor.executor has run, then drains the
        // main looper so posted callbacks run. 100 rounds bound the wait when nothing is ever
        // started.
        for (int i = 0; i < 100 && next == null; i++) {
            TaskExecutor.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        // Any other started screen, or none, leaves the splash as the screen reported.
        if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // The qualifiers fix a 360x640 dp window and setup lays it out, so the decor view has a
        // nonzero size for the bitmap.
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels rather than a blank image.
        root.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality argument of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }

    /**
     * Depth-first walk printing each non-empty text in child order. A view that is not shown,
     * because it or an ancestor is not visible or it is detached, is skipped with all its
     * children.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
