/*
 * Refreshes every home-screen widget of class Widget with today's step count and then stops
 * itself. The count is the since-boot value plus the value stored for the start of today, both
 * taken from StepDatabase and read once before the widgets are updated.
 */
package com.solvetro.Services;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.Widget;
import com.solvetro.database.StepDatabase;

public class WidgetUpdateService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A service started with startForegroundService must call startForeground; stopSelf below
    // takes its notification away again.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForeground(1002, StepListenService.buildNotification(this));
    }
    StepDatabase db = StepDatabase.getInstance(this);
    int since_boot = db.getCurrentSteps();
    int todayOffset = db.getSteps(AppUtils.getStartOfDayMillis());
    // For example, an offset of -1200 and 1500 steps since boot give 300; Math.max turns any
    // negative sum into 0.
    int stepsToday = since_boot + todayOffset;
    final int steps = Math.max(stepsToday, 0);
    db.close();

    AppWidgetManager manager = AppWidgetManager.getInstance(this);
    int[] widgetIds = manager.getAppWidgetIds(new ComponentName(this, Widget.class));
    for (int widgetId : widgetIds) manager.updateAppWidget(widgetId,
            Widget.buildRemoteViews(widgetId, this, steps));
    stopSelf();
    return Service.START_NOT_STICKY;
  }
}
