/*
 * Home-screen widget provider. onUpdate starts WidgetUpdateService in the foreground.
 * buildRemoteViews builds the widget layout with a step count and a tap action that opens
 * SplashActivity.
 */
package com.solvetro.Utility;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.widget.RemoteViews;

import com.solvetro.Activities.SplashActivity;
import com.solvetro.R;
import com.solvetro.Services.WidgetUpdateService;

public class Widget extends AppWidgetProvider {
    public static final String WIDGET_PREFS_TAG = "Widgets";

    public static RemoteViews buildRemoteViews(int appWidgetId, Context context, int stepcounttoday) {
        final SharedPreferences prefs;
        prefs= context.getSharedPreferences(WIDGET_PREFS_TAG,
                Context.MODE_PRIVATE);
        final Intent intent = new Intent(context, SplashActivity.class);
        // Using appWidgetId as the request code gives each widget its own PendingIntent. With
        // flags 0, an existing PendingIntent with the same request code is reused.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);

        final RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.step_widget_layout);
        views.setOnClickPendingIntent(R.id.widget, pendingIntent);
        views.setTextViewText(R.id.widgetsteps, String.valueOf(stepcounttoday));
        return views;
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

    }



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent intent = new Intent(context, WidgetUpdateService.class);
        // From Android O, the started service must call startForeground soon or the system stops
        // it. The appWidgetIds are not passed on to the service.
        ContextCompat.startForegroundService(context, intent);
    }
}
