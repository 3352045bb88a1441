/*
 * Handles a received broadcast by settling the step database and restarting step listening: unless
 * the "pedometer" preferences flag a clean shutdown, the saved current-step count is added to the
 * last entry; then negative entries are clamped, the count is reset to zero, the flag is cleared,
 * and StepListenService is started if it is not running.
 */
package com.solvetro.Recivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.solvetro.Services.StepListenService;
import com.solvetro.Utility.AppUtils;
import com.solvetro.database.StepDatabase;

public class BootReceiver extends BroadcastReceiver {
    AppUtils appUtils;

    public BootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("pedometer", Context.MODE_PRIVATE);
        StepDatabase db = StepDatabase.getInstance(context);
        appUtils = new AppUtils(context);
        if (!prefs.getBoolean("correctShutdown", false)) {
            int steps = db.getCurrentSteps();
            // Math.max keeps a negative count from lowering the entry, e.g. a count of -5 adds 0.
            db.addToLastEntry(Math.max(0, steps));
        }
        db.clampNegativeEntries();
        db.saveCurrentSteps(0);
        db.close();
        prefs.edit().remove("correctShutdown").apply();
        if (!appUtils.isServiceRunning(StepListenService.class, context)) {
            Intent i = new Intent(context, StepListenService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(i);
            } else {
                context.startService(i);
            }
        }
    }
}
