/*
 * Drives the app from its launcher through every screen it moves to on its own and reports the
 * last one, so the app can be run by hand rather than checked. TestApp prepares the backend and
 * the static state first. Each started activity is then built from the intent its predecessor
 * left, so control follows the app's own routing.
 */
package br.com.elrotor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. Launches the manifest's launcher activity through the
 * real Application, follows the activities it starts, prints the screen reached and its visible
 * texts, and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestApp.setUp();
        Activity activity = TestApp.launch();
        // Each pass takes the intent the current screen started and builds that activity. The loop
        // stops at the first screen that has started nothing once it is built and the looper has
        // idled.
        for (Intent next; (next = shadowOf(activity).peekNextStartedActivity()) != null; ) {
            activity = TestApp.next(activity, Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class));
        }
        System.out.println("Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);

        // The bitmap takes the decor view's laid-out size. Drawing real pixels into it relies on
        // the class's NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream fails to open.
        File png = new File("target", "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A field with no text prints its hint, so empty inputs still show their label. Views
            // hidden at any level are skipped together with their children.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
