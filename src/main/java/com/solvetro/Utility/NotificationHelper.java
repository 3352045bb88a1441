/*
 * Builds and posts a status-bar notification whose tap opens the given activity class. When a JSON
 * object is given, its title and message fill in the content; otherwise only the app name is
 * shown. On API 26 and above a notification channel is created first. Each post uses a fresh
 * random id, so new notifications usually appear alongside older ones rather than replacing them.
 */
package com.solvetro.Utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.solvetro.R;

import java.util.Random;

import org.json.JSONObject;

public class NotificationHelper {

    public static void showNotification(Context context, JSONObject data, Class cls) {
        NotificationCompat.Builder builder;
        // On API 26 and above the builder is created with the channel id "ativo_notification_id",
        // which is created here first; older versions get no channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager channelManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // This runs on every notification; creating a channel whose id already exists does not
            // add a second channel.
            channelManager.createNotificationChannel(new NotificationChannel("ativo_notification_id",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new NotificationCompat.Builder(context, "ativo_notification_id");
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        // Tapping the notification opens cls.
        Intent intent = new Intent(context, cls);
        // NEW_TASK lets a non-activity context, such as a service, start the activity; CLEAR_TOP
        // reuses an existing instance and finishes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, so the most recent intent replaces the earlier ones.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        Bitmap largeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        if (data != null) {

            // The title falls back to the app name when "title" is absent. A missing "message"
            // yields an empty string, which is used for the text, the ticker and the expanded
            // big-text style alike.
            builder.setSmallIcon(R.drawable.ic_stat_playstore_icon).setLargeIcon(largeBitmap)
                    .setContentTitle(data.optString("title", context.getString(R.string.app_name)))
                    .setContentText(data.optString("message")).
                    setWhen(System.currentTimeMillis()).setTicker(data.optString("message")).setAutoCancel(true).
                    setColor(context.getResources().getColor(R.color.colorPrimary)).setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data.optString("message")));

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is drawn from 0 to 149999; if two posts draw the same id, the later one
            // replaces the earlier.
            notificationManager.notify(new Random().nextInt(150000), builder.build());
        } else {
            // With no data, the notification shows only the app-name title and has no body text.
            builder.setSmallIcon(R.drawable.ic_stat_playstore_icon).setLargeIcon(largeBitmap)
                    .setContentTitle(context.getString(R.string.app_name)).
                    setWhen(System.currentTimeMillis())
                    .setAutoCancel(true).
                    setColor(context.getResources().getColor(R.color.colorPrimary)).setDefaults(NotificationCompat.DEFAULT_ALL);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(new Random().nextInt(150000), builder.build());

        }
    }

}
