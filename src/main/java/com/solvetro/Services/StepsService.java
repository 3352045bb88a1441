/*
 * Counts steps from the device's step detector sensor and broadcasts the latest count. onCreate
 * registers this service as the listener only when a step detector exists, and creates the
 * StepCounter at that point. Each sensor event calls countStep, reads the step list and sends the
 * count of the last entry. onDestroy unregisters the listener, and START_STICKY asks the system to
 * recreate the service after it is killed.
 */
package com.solvetro.Services;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.solvetro.Modals.StepModal;
import com.solvetro.database.StepCounter;

import java.util.ArrayList;

public class StepsService extends Service implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor stepSensor;
    private StepCounter stepCounter;
    private ArrayList<StepModal> steps;

    public StepsService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Without a step detector nothing is registered and stepCounter stays null, so
        // onSensorChanged is never called.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null) {
            stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
            stepCounter = new StepCounter(getApplicationContext());
        }
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        {
            // The step detector sends one event for each detected step, so each event counts one
            // step.
            stepCounter.countStep();
            steps = stepCounter.getStepList();
            // Only the newest entry is sent, as a string extra "step" on action "com.solvetro". An
            // empty list sends nothing.
            if (steps.size() > 0) {
                final StepModal modal = steps.get(steps.size() - 1);
                if (modal != null) {
                    Intent localIntent = new Intent();
                    localIntent.putExtra("step", "" + modal.getStepCount());
                    localIntent.setAction("com.solvetro");
                    sendBroadcast(localIntent);
                }
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
