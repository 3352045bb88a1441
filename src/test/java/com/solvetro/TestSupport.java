/*
 * Keeps Robolectric tests in step with the app's AsyncTask requests and reads screens as plain
 * text. await pumps the main looper until a condition holds or ten seconds pass. drain and
 * holdRequests both queue a task on AsyncTask's serial executor, which runs that task only after
 * every task queued before it, and which delays every task queued after it. The rule from server()
 * calls StubServer.start().reset() before each test and drain after it, and texts walks a view
 * tree depth first.
 */
package com.solvetro;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Waits for the app's background requests, which run on real threads and answer on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until {@code done} holds; fails after ten seconds. */
    public static void await(BooleanSupplier done) {
        // The deadline is checked only between steps, so a wait can overrun ten seconds by one
        // step.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the main looper's clock by 10 ms and runs the posts that fall due; the real
            // sleep gives the background threads time to finish and post their answers.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever was posted after the last step, such as work queued by the
        // answer that made done true.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets the app's requests that are still running finish and answer, so that none answers into
     * the next test. The app runs its AsyncTasks on the serial executor.
     */
    public static void drain() {
        // twice: an answer may start the next request (the home screen asks for its quotes next)
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            // Example: with two requests queued, this countDown is third in line, so done reaches
            // zero only once both requests have run.
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            await(() -> done.getCount() == 0);
        }
    }

    /**
     * Holds the app's requests, which run one at a time on the serial executor, until the returned
     * latch is counted down.
     */
    public static CountDownLatch holdRequests() {
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                // An interrupt also releases the hold, and the thread's interrupt flag is set
                // again.
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return hold;
    }

    /**
     * A rule for the tests that talk to the backend stand-in: it starts it with its data afresh
     * before each test and drains the app's requests after it.
     */
    public static TestRule server() {
        return new ExternalResource() {
            @Override
            protected void before() {
                StubServer.start().reset();
            }

            @Override
            protected void after() {
                drain();
            }
        };
    }

    /** The visible texts under {@code view}, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // INVISIBLE and GONE both end the walk here, so nothing beneath a hidden group is listed,
        // even a child that is itself visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons are TextViews, so their labels are listed too; an empty text still adds an
            // empty line.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
