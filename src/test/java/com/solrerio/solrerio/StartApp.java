/*
 * Grants storage permissions and starts the splash screen. It then waits up to 10 seconds for the
 * splash to start its next activity, and builds MainActivity from that intent. It clicks each tab
 * in turn, running the main looper for two seconds after each click, and saves a PNG after every
 * step. It calls ServerTestBase.waitFor without extending that class, so it starts no server of
 * its own. NATIVE graphics mode makes drawing produce real pixels.
 */
package com.solrerio.solrerio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.solrerio.R;
import com.solrerio.solrerio.activity.MainActivity;
import com.solrerio.solrerio.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, against the stub server that is already running: the
 * launcher activity, then the main screen it opens, then each tab, saving a PNG of every screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The order in which the tabs are clicked. The PNG names main-tab1 to main-tab5 follow this
     * order.
     */
    private static final int[] TABS = {R.id.rb_home, R.id.rb_recruit, R.id.rb_redpacket, R.id.rb_message, R.id.rb_me};

    @Test
    public void start() throws Exception {
        // Granted before the splash starts, so permission checks made during startup pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        save(splash, "splash");
        Intent[] next = new Intent[1];
        // The array holds the intent outside the lambda. getNextStartedActivity removes the intent
        // it returns, so it has to be kept here.
        ServerTestBase.waitFor("the main screen", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // Built from the splash screen's own intent, so MainActivity receives its extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            // Waits a fixed two seconds, since each tab loads different data. The looper is idled
            // every 50 ms so that replies arriving during the wait are processed.
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            save(main, "main-tab" + (i + 1));
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the same fixed screen size as ServerTestBase.layOut, so the images match what the
        // tests lay out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the test's working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(dir, name + ".png").getAbsolutePath());
    }
}
