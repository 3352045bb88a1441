package com.solvetro.Recivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.solvetro.Services.StepListenService;
import com.solvetro.Utility.AppUtils;

public class PowerReceiver extends BroadcastReceiver {
    AppUtils appUtils;

    public PowerReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        appUtils=new AppUtils(context);
        // The same "pedometer" file that the step service and the step screen use.
        final SharedPreferences prefs = context.getSharedPreferences("pedometer", Context.MODE_MULTI_PROCESS);
        // Both branches send the same "pause" extra. They differ only in whether "pauseCount" must
        // be absent (on connect) or present (on disconnect).
        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            if (!prefs.contains("pauseCount")) {
                // Sent whether or not the service runs: a running one gets the extra in
                // onStartCommand, a stopped one is started with it.
                Intent i = new Intent(context, StepListenService.class).putExtra("action", "pause");
                // API 26 and later need startForegroundService when starting from a receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(i);
                } else {
                    context.startService(i);
                }
            }
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
            if (prefs.contains("pauseCount")) {
                Intent i = new Intent(context, StepListenService.class).putExtra("action", "pause");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(i);
                } else {
                    context.startService(i);
                }
            }
        }
    }
}
