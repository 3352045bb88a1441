/*
 * Pushes a step count to the app's home-screen widgets through AppWidgetManager, building each
 * widget's views with Widget.buildRemoteViews. Nothing is stored here, so the widgets show
 * whatever the last call passed in.
 */
package com.solvetro.app;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import com.solvetro.Utility.Widget;

/**
 * Application base for step counting. ActiveApplication extends it, so the app's one
 * Application can be cast to it.
 */
public class PedometerApplication extends Application {

    /**
     * Shows today's step count on every home-screen step widget.
     */
    public void updateTodaySteps(int steps) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        // The array is empty when no widget is placed, and then nothing is updated.
        int[] widgetIds = manager.getAppWidgetIds(new ComponentName(this, Widget.class));
        for (int widgetId : widgetIds) {
            // Each widget gets its own RemoteViews, built with its own id.
            manager.updateAppWidget(widgetId, Widget.buildRemoteViews(widgetId, this, steps));
        }
    }
}
