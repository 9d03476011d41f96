/*
 * Starts the app in its host, Robolectric, and shows where it gets to: the application comes from
 * the manifest, the launcher intent starts the launcher activity, and every activity or service the
 * app starts is started in turn, as the system would, while the clock runs for a few seconds. Then
 * it prints the activity in front and writes a PNG of each screen reached under target/screens,
 * printing their paths. Not a test: run it with mvn -B test -Dtest=RunApp (see README).
 */
package com.briviren.automatic.autoclicker.clicker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    public final List<ActivityController<?>> activities = new ArrayList<>();
    public final List<String> screens = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowApplication host = shadowOf(app);
        for (int ms = 0; ms < 5000; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = host.getNextStartedService()) != null) {
                Service service = Robolectric.buildService(serviceClass(next), next).create().get();
                service.onStartCommand(next, 0, 1);
            }
            while ((next = host.getNextStartedActivity()) != null) {
                start(next);
            }
            for (ActivityController<?> c : new ArrayList<>(activities)) {
                if (c.get().isFinishing()) {
                    c.pause().stop().destroy();
                    activities.remove(c);
                }
            }
        }
        Activity front = front();
        System.out.println("In front: " + (front == null ? "nothing" : front.getClass().getName()));
        if (front != null) capture(front);
        for (String path : screens) System.out.println("Screen: " + path);
    }

    public void start(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            System.out.println("Started outside the app: " + intent);
            return;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        // A screen that goes on showing covers the one below it, which is shown for the last time.
        Activity below = front();
        if (!c.get().isFinishing() && below != null) {
            capture(below);
            if (!below.isFinishing()) activities.get(activities.size() - 1).pause().stop();
        }
        activities.add(c);
    }

    public Activity front() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Service> serviceClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
    }

    public void capture(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", screens.size() + 1, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screens.add(file.getAbsolutePath());
    }
}
