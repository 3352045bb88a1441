/*
 * Drives the launch flow under Robolectric. afterSplash builds the splash screen, checks its
 * visible text, then advances the main looper's clock in two steps: nothing may start by 1900 ms,
 * and an activity must have started by 2000 ms. The two routing tests differ only in the logged-in
 * preference stored before that call. The onboarding tests build the guide screen directly, page
 * its ViewPager, click buttons found by text through the recursive helpers button and find, and
 * read the intent the shadow recorded.
 */
package com.solvetro;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.solvetro.Activities.GuideViewActivity;
import com.solvetro.Activities.MainActivity;
import com.solvetro.Activities.MainClass;
import com.solvetro.Activities.SplashActivity;
import com.solvetro.Utility.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash and its two routes, and the onboarding pages. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Returns the intent the splash recorded after 1900 + 100 = 2000 ms of looper time. The first
     * check proves the start is not early; the caller reads the component to see the route.
     */
    private static Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestSupport.texts(splash.getWindow().getDecorView()).contains("Version 1.19"));
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        // getNextStartedActivity takes the intent off the shadow's queue, so this call must come
        // back empty for the later read to see the real start.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newUserIsGuidedAfterTwoSeconds() {
        assertEquals(GuideViewActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void loggedInUserGoesHome() {
        // Must be stored before afterSplash, because the splash is built and run inside that call.
        PreferenceHelper.setLoggedIn(true, RuntimeEnvironment.getApplication());
        assertEquals(MainClass.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void onboardingShowsThreePagesThenTheChoiceScreen() {
        GuideViewActivity guide = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
        View root = guide.getWindow().getDecorView();
        ViewPager pager = find(root, ViewPager.class);
        String[] titles = {"Location", "Personal trainers", "Fitness activities"};
        for (int i = 0; i < titles.length; i++) {
            // Switches without the scroll animation; the idle lets the pager lay out the page
            // before its text is read.
            pager.setCurrentItem(i, false);
            ShadowLooper.idleMainLooper();
            assertTrue(TestSupport.texts(root).contains(titles[i]));
        }
        assertTrue(TestSupport.texts(root).contains("Get Started"));
        // button returns null when no exact match exists, so a missing label fails here with a
        // NullPointerException.
        button(root, "Get Started").performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Passing the recorded intent starts the choice screen with what the guide sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String texts = TestSupport.texts(main.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Log in") && texts.contains("Sign up"));
    }

    @Test
    public void skipLeavesTheGuideForTheChoiceScreen() {
        GuideViewActivity guide = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
        button(guide.getWindow().getDecorView(), "Skip").performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search in child order. Returns the first Button whose text equals the given text
     * exactly, or null.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                Button b = button(((android.view.ViewGroup) root).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search like button, returning the first view of the requested type, which may be
     * root itself, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T v = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
