/*
 * Walks the app from its launch intent through up to ten chained activity starts, each activity
 * built from the intent the one before it started, settling the main looper between hops. When no
 * further start is queued, or ten hops are done, the current screen's visible texts are printed
 * and its decor view is drawn at 1080 by 1920. Native graphics mode lets that drawing produce real
 * pixels for the saved PNG.
 */
package com.solvetro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as Android would, from the manifest's launcher activity, with the
 * backend stand-in listening. It lets the splash delay pass, follows each activity that is started,
 * prints the visible texts of the screen it reaches and saves a PNG of it in target/start/.
 * Run it with README's start command; it is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before any activity exists, so the first requests find it listening.
        StubServer.start();
        // The package manager resolves the manifest's launcher activity, so the walk begins
        // wherever the manifest points rather than at a named class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Ten hops bounds a chain of screens that keep starting one another; each hop settles
        // first so delayed starts, such as a splash timer, have fired before the queue is read.
        for (int hops = 0; hops < 10; hops++) {
            settle();
            // Only the current activity's started intents are read, and reading removes the
            // returned intent.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            System.out.println("started: " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        settle();
        View root = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getName());
        printTexts(root);
        File dir = new File("target/start");
        dir.mkdirs();
        // Exact specs force a measure and layout at the bitmap's own size, so the drawing fills
        // the 1080 by 1920 image.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File(dir, "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + png.getAbsolutePath());
    }

    /** Lets the main looper run its due and delayed work, and the app's requests come back. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 100 ms of looper time and 20 ms of real sleep: about 3 s of scheduled
        // time and 0.6 s of wall time, so delays of up to about 3 s run and background answers
        // have real time to come back.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, is skipped together with all of
        // its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
