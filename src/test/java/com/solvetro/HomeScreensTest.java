/*
 * Drives three secondary screens under Robolectric, against the stub server that the class rule
 * provides. The settings test registers a member and flips both switches. It then tears the screen
 * down and runs the captured SaveService intent by hand, checking that the stub server stored both
 * flags as "0". The help and web-page tests only build their screens and compare tab titles,
 * toolbar text and each WebView's last loaded URL with the string resources.
 */
package com.solvetro;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.Switch;

import com.solvetro.Activities.ActiveWebViewActivity;
import com.solvetro.Activities.AtivoSettingsActivity;
import com.solvetro.Activities.HelpActivity;
import com.solvetro.Services.SaveService;
import com.solvetro.Utility.PreferenceHelper;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The screens the home drawer opens: settings (with SaveService), help, and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test runs inside the rule that TestSupport.server() returns; the StubServer calls
     * below depend on it.
     */
    @Rule
    public final TestRule server = TestSupport.server();

    @Test
    public void settingsSwitchesStoreFlagsAndLeavingSavesThem() throws Exception {
        // Registers an account over HTTP and stores it in preferences, so the screen sees a
        // logged-in member; the returned id is the key later used to read that member's settings
        // back from the stub server.
        String userId = HomeTest.member(app);
        SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        // The step-counter sensor is registered before setup, so the screen can find it while it
        // builds its views.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        ActivityController<AtivoSettingsActivity> controller = Robolectric.buildActivity(AtivoSettingsActivity.class).setup();
        Switch notifications = controller.get().findViewById(R.id.switchButton);
        Switch health = controller.get().findViewById(R.id.switchButton_health);
        // Each click toggles its switch, and both preference flags are expected to read false
        // right away, before any save happens.
        notifications.performClick();
        health.performClick();
        assertFalse(PreferenceHelper.getNotificationFlag(app));
        assertFalse(PreferenceHelper.getHealthFlag(app));
        // Tearing the screen down is expected to start SaveService; getNextStartedService takes
        // that intent out of Robolectric's queue of started services.
        controller.pause().stop().destroy();
        Intent save = shadowOf(app).getNextStartedService();
        assertEquals(SaveService.class.getName(), save.getComponent().getClassName());
        // Robolectric does not run started services itself, so the service is created from the
        // captured intent and onStartCommand is called by hand. The upload is then polled for on
        // the stub server instead of being asserted at once.
        Robolectric.buildIntentService(SaveService.class, save).create().get().onStartCommand(save, 0, 1);
        TestSupport.await(() -> StubServer.start().userSettings(userId) != null);
        JsonObject saved = StubServer.start().userSettings(userId);
        // The server holds the switched-off flags as the string "0", not as booleans.
        assertEquals("0", saved.get("notificationStatus").getAsString());
        assertEquals("0", saved.get("healthStatus").getAsString());
    }

    @Test
    public void helpShowsFaqAndPrivacyTabsWithTheirPages() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TabLayout tabs = help.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("FAQ", tabs.getTabAt(0).getText().toString());
        assertEquals("Privacy Policy", tabs.getTabAt(1).getText().toString());
        ViewPager pager = help.findViewById(R.id.viewpager);
        // Pager child 0 holds the FAQ page and child 1 the privacy page, the same order as the
        // tabs checked above.
        assertEquals(app.getString(R.string.faq_url), shadowOf((WebView) pager.getChildAt(0).findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf((WebView) pager.getChildAt(1).findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void webViewShowsHeaderAndLoadsUrl() {
        // The url and header_text extras use the same keys as the home drawer's about-us intent,
        // which drawerItemsOpenTheirScreens checks.
        Intent about = new Intent(app, ActiveWebViewActivity.class)
                .putExtra("url", app.getString(R.string.about_us_url)).putExtra("header_text", app.getString(R.string.about_us));
        ActiveWebViewActivity page = Robolectric.buildActivity(ActiveWebViewActivity.class, about).setup().get();
        assertEquals(app.getString(R.string.about_us), ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(app.getString(R.string.about_us_url), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
