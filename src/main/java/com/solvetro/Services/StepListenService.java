/*
 * Keeps a step-counter listener registered for as long as the service lives: onCreate registers it
 * and onDestroy removes it. Every onStartCommand first puts the service in the foreground with the
 * shared notification. Each sensor event writes the cumulative reading to StepDatabase, first
 * creating a row for today from that reading when none exists. A "pause" start toggles a stored
 * baseline in the pedometer preferences, and the toggle that resumes subtracts the steps taken in
 * between and broadcasts them. Every database use gets the instance and closes it again in the
 * same method.
 */
package com.solvetro.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.solvetro.Activities.StepCounterActivity;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.database.StepDatabase;

/**
 * Foreground service that listens to the step counter sensor and stores its readings in
 * StepDatabase. Started with the extra action="pause", it pauses counting, or resumes it and
 * takes the steps made during the pause out of today's count.
 */
public class StepListenService extends Service implements SensorEventListener {

    public static final String CHANNEL_ID = "step_counter";
    /**
     * The same id on every start, so repeated onStartCommand calls update one notification instead
     * of adding more.
     */
    private static final int NOTIFICATION_ID = 1001;

    private SensorManager sensorManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound, so bindService gets no binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // On a device without a step counter nothing is registered, so the service stays in the
        // foreground but records nothing.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service started with startForegroundService must call startForeground.
        startForeground(NOTIFICATION_ID, buildNotification(this));
        // A START_STICKY restart delivers a null intent, hence the check. Any start without the
        // pause extra only refreshes the foreground state.
        if (intent != null && "pause".equals(intent.getStringExtra("action"))) {
            togglePause();
        }
        // Asks the system to recreate the service after it is killed, with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    /**
     * Pausing stores the current reading as "pauseCount" in prefs "pedometer". Resuming removes
     * it, takes the steps counted since from today and broadcasts them as "stepsDuringPause"
     * with "PAUSE_CHANGED".
     */
    private void togglePause() {
        SharedPreferences prefs = getSharedPreferences("pedometer", Context.MODE_PRIVATE);
        StepDatabase db = StepDatabase.getInstance(this);
        // The last reading saved by onSensorChanged, used as the baseline on pause and as the end
        // point on resume.
        int current = db.getCurrentSteps();
        int stepsDuringPause = 0;
        if (prefs.contains("pauseCount")) {
            // Example: paused at 5000 and resumed at 5300 gives 300, so addToLastEntry receives
            // -300.
            stepsDuringPause = current - prefs.getInt("pauseCount", current);
            db.addToLastEntry(-stepsDuringPause);
            // commit writes synchronously, so the next toggle sees at once whether a pause is
            // open.
            prefs.edit().remove("pauseCount").commit();
        } else {
            prefs.edit().putInt("pauseCount", current).commit();
        }
        db.close();
        // Sent on both toggles. A pause sends 0, and a resume sends the steps taken out.
        sendBroadcast(new Intent("PAUSE_CHANGED").putExtra("stepsDuringPause", stepsDuringPause));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings of 0 or beyond int range are dropped, as on the step screen.
        if (event.values[0] > Integer.MAX_VALUE || event.values[0] == 0) {
            return;
        }
        int reading = (int) event.values[0];
        StepDatabase db = StepDatabase.getInstance(this);
        long today = AppUtils.getStartOfDayMillis();
        // Integer.MIN_VALUE is taken as "no row for today", so the first reading of each local day
        // creates that day's row with the reading itself.
        if (db.getSteps(today) == Integer.MIN_VALUE) {
            db.insertNewDay(today, reading);
        }
        // Every accepted reading, the first of a day included, is stored as the latest value,
        // which togglePause reads back through getCurrentSteps.
        db.saveCurrentSteps(reading);
        db.close();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** The step counter's notification, on its channel; WidgetUpdateService shows it while it runs too. */
    static Notification buildNotification(Context context) {
        NotificationCompat.Builder builder;
        // Channels exist from API 26. Creating a channel again with the same id keeps the existing
        // one, so each call can do it. IMPORTANCE_LOW shows the notification without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            // Before API 26 builders take no channel.
            builder = new NotificationCompat.Builder(context);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls. A tap
        // opens StepCounterActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, StepCounterActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // setOngoing keeps the user from swiping the notification away while counting runs.
        return builder.setSmallIcon(R.drawable.ic_stat_playstore_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Counting your steps")
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }
}
