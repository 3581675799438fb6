/*
 * Walks the app's start screen by screen: each round builds the activity named by the last
 * screen's started intent, lets it run, saves and prints it, agrees to a showing consent dialog,
 * saves a filled ad container, then takes the next intent. It stops at the home screen, when
 * nothing is started, or after 10 steps.
 */
package com.vallelia.cleaner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.anxin.clean.expert.speed.R;
import com.cc.dialog.WelcomeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric from IDOApp and its launcher activity, follows each
 * screen it opens until the home screen, prints each screen and writes a PNG of it to
 * target/screens/. On the first run it acts as the user on the consent dialog (a PNG of it, then
 * agree) and takes a PNG of the splash ad too. Run by `mvn -B -Pstart test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.anxin.clean.expert.speed", SplashActivity.class.getName());
        int step = 0;
        // step counts saved images, not screens, so a run with the dialog and an ad uses four
        // steps for two screens; the limit of 10 stops a chain of screens that never reaches home.
        while (next != null && step < 10) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            Activity activity = controller.get();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            // ++step runs before the name is built, so files read 01-SplashActivity.png,
            // 02-WelcomeDialog.png and on, sorting in the order they were taken.
            File png = new File(dir, String.format("%02d-%s.png", ++step, type.getSimpleName()));
            save(activity.getWindow().getDecorView(), png);
            System.out.println("Screen " + step + ": " + type.getSimpleName() + " -> " + png);
            if (type == HomeActivity.class) {
                break;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof WelcomeDialog && dialog.isShowing()) {
                png = new File(dir, String.format("%02d-%s.png", ++step, "WelcomeDialog"));
                save(dialog.getWindow().getDecorView(), png);
                System.out.println("Screen " + step + ": consent dialog (agree) -> " + png);
                dialog.findViewById(R.id.btn_double_agree).performClick();
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            ViewGroup adContainer = activity.findViewById(R.id.splash_container);
            if (adContainer != null && adContainer.getChildCount() > 0) {
                png = new File(dir, String.format("%02d-%s.png", ++step, "SplashAd"));
                save(activity.getWindow().getDecorView(), png);
                System.out.println("Screen " + step + ": splash ad -> " + png);
            }
            // Ten seconds of looper time let the ad end and the screen start its successor; a null
            // next intent ends the loop.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(View view, File file) throws Exception {
        // Sized to the view's layout, a full window at these qualifiers (360 by 640 dp at xhdpi)
        // is 720 by 1280 pixels; createBitmap throws if a side is 0, as for a view not yet laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored; the try block closes the file
            // even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
