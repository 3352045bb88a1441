/*
 * Covers the pedometer side of the app under Robolectric: the step-counter service and its pause,
 * the step screen with its history and settings, the home-screen widget, boot and power
 * broadcasts, the health-switch gate and the StepDatabase day rows. Readings are sent as
 * TYPE_STEP_COUNTER events to every listener registered with the shadow sensor manager, and counts
 * are read back through today(), which adds today's stored value to the last saved reading. setUp
 * and tearDown both clear the database singleton so each test opens its own. Tests call
 * addSensor() explicitly; the rest run as a device without a step counter.
 */
package com.solvetro;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvetro.Activities.AtivoSettingsActivity;
import com.solvetro.Activities.MainClass;
import com.solvetro.Activities.SplashActivity;
import com.solvetro.Activities.StepCounterActivity;
import com.solvetro.Activities.StepSetting;
import com.solvetro.Services.StepListenService;
import com.solvetro.Services.StepsService;
import com.solvetro.Services.WidgetUpdateService;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.Utility.Widget;
import com.solvetro.database.StepDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The step service, the step screen, the widget, boot and power, the settings gate, the day rows. */
@RunWith(RobolectricTestRunner.class)
public class StepsTest {

    /**
     * 86,400,000 ms; today - DAY is used as the start of yesterday.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Application app;
    /**
     * Created for every test but registered only by addSensor(), so a test that never calls it
     * sees no step counter.
     */
    private Sensor counter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // The database is a process-wide singleton; each test has a new application and files.
        ReflectionHelpers.setStaticField(StepDatabase.class, "instance", null);
    }

    @After
    public void tearDown() {
        // Cleared again afterwards so the next test does not get this test's instance.
        ReflectionHelpers.setStaticField(StepDatabase.class, "instance", null);
    }

    private void addSensor() {
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(counter);
    }

    /**
     * Sends a cumulative value, as a step counter reports total steps rather than a difference;
     * idling then runs what the listeners posted, such as screen updates, before the assertions.
     */
    private void step(int reading) {
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{reading}).build());
        ShadowLooper.idleMainLooper();
    }

    private static int today(StepDatabase db) {
        // Stored value plus last reading: a day opened with reading 4000 and a saved reading of
        // 4200 give 200, as dayRowsCloseAtMidnight expects.
        return db.getSteps(AppUtils.getStartOfDayMillis()) + db.getCurrentSteps();
    }

    @Test
    public void serviceCountsAndPauses() {
        addSensor();
        // The started service must run in the foreground with a notification.
        ServiceController<StepListenService> service = Robolectric.buildService(StepListenService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        // The screen is built before the readings so its step count follows them.
        StepCounterActivity screen = Robolectric.buildActivity(StepCounterActivity.class).setup().get();
        // The first reading of 1000 is the base, so 1200 then counts 200.
        step(1000);
        step(1200);
        StepDatabase db = StepDatabase.getInstance(app);
        assertEquals(200, today(db));
        TextView todaySteps = screen.findViewById(R.id.textView_today_steps_value);
        assertEquals("200", todaySteps.getText().toString());

        // The first pause stores the last reading, 1200, as pauseCount; the second pause resumes,
        // broadcasting PAUSE_CHANGED with the steps taken while paused, 1500 - 1200 = 300, and
        // removing pauseCount.
        service.withIntent(new Intent(app, StepListenService.class).putExtra("action", "pause")).startCommand(0, 2);
        assertEquals(1200, app.getSharedPreferences("pedometer", 0).getInt("pauseCount", 0));
        step(1500);
        service.withIntent(new Intent(app, StepListenService.class).putExtra("action", "pause")).startCommand(0, 3);
        ShadowLooper.idleMainLooper();
        Intent changed = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("PAUSE_CHANGED", changed.getAction());
        assertEquals(300, changed.getIntExtra("stepsDuringPause", 0));
        assertFalse(app.getSharedPreferences("pedometer", 0).contains("pauseCount"));
        // The paused 300 steps are left out, so 1510 adds only 10 to the 200 already counted,
        // giving 210.
        step(1510);
        assertEquals(210, today(db));
        assertEquals("210", todaySteps.getText().toString());
        db.close();
    }

    @Test
    public void historyListsDaysAndShowsTodayFromTheSensor() {
        addSensor();
        long today = AppUtils.getStartOfDayMillis();
        StepDatabase db = StepDatabase.getInstance(app);
        // Yesterday opened at 100 and today at 5100, with the reading at 5100, so yesterday's row
        // holds 5000 steps and today has none yet.
        db.insertNewDay(today - DAY, 100);
        db.insertNewDay(today, 5100);
        db.saveCurrentSteps(5100);
        db.close();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widget = widgets.createWidget(Widget.class, R.layout.step_widget_layout);
        StepCounterActivity screen = Robolectric.buildActivity(StepCounterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.steps_list);
        // Measuring and laying out the list makes it create its rows, so their texts can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        String yesterday = AppUtils.formatMillis(today - DAY, "dd MMM yyyy");
        // The last row is yesterday: its date, 5000 steps and 4.00 Km, which is 0.8 m per step.
        assertTrue(TestSupport.texts(list).endsWith(yesterday + "\n5000\n4.00 Km\n"));
        // Reading 7600 - 5100 gives 2500 today; 2500 + 5000 makes 7500 in total, and 7500 / 2 is
        // the 3750 average.
        step(7600);
        // Today 2500 steps; yesterday's 5000 make the total, and the average is over two days.
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).contains("Steps today\n2,500\nDistance\n2.00 Km\n"
                + "Calories\n110 k/cal\nAverage per day\n3,750\nTotal steps\n7,500\n"));
        // The widget created before the screen also shows today's 2500.
        assertEquals("2500", ((TextView) widgets.getViewFor(widget).findViewById(R.id.widgetsteps)).getText().toString());

        // The settings menu item starts StepSetting.
        shadowOf(screen).clickMenuItem(R.id.action_settings);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(StepSetting.class.getName(), settings.getComponent().getClassName());
        StepSetting setting = Robolectric.buildActivity(StepSetting.class, settings).setup().get();
        ((EditText) setting.findViewById(R.id.editText_step_size)).setText("60");
        ((RadioGroup) setting.findViewById(R.id.radioGroup_step_unit)).check(R.id.radio_step_unit_ft);
        // Saving writes the step size and unit into the pedometer preferences as entered: 60 as a
        // float and "ft".
        setting.findViewById(R.id.button_step_save).performClick();
        assertEquals(60f, app.getSharedPreferences("pedometer", 0).getFloat("stepsize_value", 0), 0);
        assertEquals("ft", app.getSharedPreferences("pedometer", 0).getString("stepsize_unit", null));
    }

    @Test
    public void withoutSensorTheScreenExplainsAndCloses() {
        // No sensor is added here, so the screen finds no step counter.
        StepCounterActivity screen = Robolectric.buildActivity(StepCounterActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.no_sensor), shadowOf(dialog).getTitle().toString());
        // The neutral button finishes the screen once the looper runs what it posted.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void widgetShowsTodayAndOpensSplash() {
        StepDatabase db = StepDatabase.getInstance(app);
        // The widget should show 1450 - 1000 = 450.
        db.insertNewDay(AppUtils.getStartOfDayMillis(), 1000);
        db.saveCurrentSteps(1450);
        db.close();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(Widget.class, R.layout.step_widget_layout);
        // Creating the widget queues a start of WidgetUpdateService, which is then run with that
        // intent to fill the widget's views.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(WidgetUpdateService.class.getName(), update.getComponent().getClassName());
        Robolectric.buildService(WidgetUpdateService.class, update).create().startCommand(0, 1);
        View view = widgets.getViewFor(id);
        assertEquals("450", ((TextView) view.findViewById(R.id.widgetsteps)).getText().toString());
        // Tapping the widget's root view opens SplashActivity.
        view.findViewById(R.id.widget).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void bootWritesBackAndStartsTheService() {
        // The database stays open across the broadcast, so the values written by the boot handling
        // are read through it.
        StepDatabase db = StepDatabase.getInstance(app);
        db.insertNewDay(AppUtils.getStartOfDayMillis(), 1000);
        db.saveCurrentSteps(1200);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(StepListenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The sensor starts again from 0 after a reboot; the 200 steps made before it stay.
        assertEquals(200, today(db));
        // With the reading set to 0, today's stored value alone must be 200, so later readings
        // from 0 add on top of it.
        assertEquals(0, db.getCurrentSteps());
        db.close();
    }

    @Test
    public void powerConnectedAndDisconnectedToggleThePause() {
        // Connecting power starts StepListenService with the pause action; disconnecting sends the
        // same action.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(StepListenService.class.getName(), start.getComponent().getClassName());
        assertEquals("pause", start.getStringExtra("action"));
        // The service is not run here, so pauseCount is written by hand to make the disconnect
        // happen in a paused state.
        app.getSharedPreferences("pedometer", 0).edit().putInt("pauseCount", 5).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals("pause", shadowOf(app).getNextStartedService().getStringExtra("action"));
    }

    @Test
    public void healthSwitchIsDisabledWithoutTheSensor() {
        // No sensor is added, so the health switch must be disabled and the info text must say the
        // device lacks support.
        AtivoSettingsActivity settings = Robolectric.buildActivity(AtivoSettingsActivity.class).setup().get();
        assertFalse(settings.findViewById(R.id.switchButton_health).isEnabled());
        assertTrue(((TextView) settings.findViewById(R.id.textView_health_info)).getText().toString()
                .startsWith("Your device does not support"));
    }

    @Test
    public void dashboardShowsStepsOnlyWithTheHealthFlag() {
        addSensor();
        StepDatabase db = StepDatabase.getInstance(app);
        db.insertNewDay(AppUtils.getStartOfDayMillis(), 1000);
        db.saveCurrentSteps(1450);
        db.close();
        PreferenceHelper.setLoggedIn(true, app);
        PreferenceHelper.setUserLoginWay(app, "email");
        PreferenceHelper.setHealthFlag(app, false);
        // Offline the dashboard opens at once, with no requests in flight.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<MainClass> main = Robolectric.buildActivity(MainClass.class).setup();
        TextView steps = main.get().findViewById(R.id.textView_step);
        assertFalse(steps.isShown());
        // With the flag off the count stays hidden even though a sensor exists; pause then resume
        // must pick up the new flag and show it.
        PreferenceHelper.setHealthFlag(app, true);
        main.pause().resume();
        assertTrue(steps.isShown());
        // 1450 - 1000 = 450 steps today.
        assertEquals("450", steps.getText().toString());
    }

    @Test
    public void dayRowsCloseAtMidnight() {
        long today = AppUtils.getStartOfDayMillis();
        StepDatabase db = StepDatabase.getInstance(app);
        // With no row for today getSteps() gives Integer.MIN_VALUE, and getDays() reports 1 before
        // any insert.
        assertEquals(Integer.MIN_VALUE, db.getSteps(today));
        assertEquals(1, db.getDays());
        db.insertNewDay(today - DAY, 1000);
        db.saveCurrentSteps(4000);
        // Yesterday is still open: its offset plus the last reading.
        assertEquals(3000, db.getPreviousSteps());
        assertEquals(2, db.getDays());
        // Opening today closes yesterday at 4000 - 1000 = 3000; the second insert for the same day
        // is ignored, so today's value stays based on 4000 and a reading of 4200 gives 200.
        db.insertNewDay(today, 4000);
        db.insertNewDay(today, 4200);
        assertEquals(3000, db.getSteps(today - DAY));
        db.saveCurrentSteps(4200);
        assertEquals(3000, db.getPreviousSteps());
        assertEquals(200, today(db));
        // Still two day rows despite the repeated insert for today.
        assertEquals(2, db.getDays());
        db.close();
    }

    @Test
    public void powerChangesReachTheRunningService() {
        // Marks StepListenService as running in the activity manager; the power broadcasts must
        // start the pause intents in this state as well.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, StepListenService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        Intent pause = shadowOf(app).getNextStartedService();
        assertNotNull(pause);
        assertEquals("pause", pause.getStringExtra("action"));
        app.getSharedPreferences("pedometer", 0).edit().putInt("pauseCount", 5).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        ShadowLooper.idleMainLooper();
        Intent resume = shadowOf(app).getNextStartedService();
        assertNotNull(resume);
        assertEquals("pause", resume.getStringExtra("action"));
    }

    @Test
    public void stepDetectorServiceStopsListeningWhenDestroyed() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A step detector sensor, not the step counter, is what StepsService registers with.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR));
        ServiceController<StepsService> service = Robolectric.buildService(StepsService.class).create();
        // Creating StepsService registers the service itself as a listener; destroying it must
        // remove that same instance.
        assertTrue(shadowOf(sensors).hasListener(service.get()));
        service.destroy();
        assertFalse(shadowOf(sensors).hasListener(service.get()));
    }
}
