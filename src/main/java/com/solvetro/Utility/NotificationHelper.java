package com.solvetro.Utility;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.aa;

import com.solvetro.R;

import java.util.Random;

import org.json.JSONObject;

public class NotificationHelper {

    public static void showNotification(Context context, JSONObject data, Class cls) {
        aa.c builder;
        // On API 26 and above the builder is created with the channel id "ativo_notification_id";
        // older versions get no channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new aa.c(context, "ativo_notification_id");
        } else {
            builder = new aa.c(context);
        }

        // The large icon is decoded from resources again on every call.
        Bitmap largeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        // A null payload still posts a notification, titled with the app name and with no message
        // text.
        if (data != null) {

            builder.a(R.drawable.ic_stat_playstore_icon).a(largeBitmap)
                    .a(data.optString("title", context.getString(R.string.app_name)))
                    .b(data.optString("message")).
                    a(System.currentTimeMillis()).c(data.optString("message")).a(true).
                    d(context.getResources().getColor(R.color.colorPrimary)).b(-1)
                    .a(new aa.b().a(data.optString("message")));

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is drawn from 0 to 149999, so each call usually adds a new notification
            // rather than replacing an earlier one.
            notificationManager.notify(new Random().nextInt(150000), builder.a());
        } else {
            builder.a(R.drawable.ic_stat_playstore_icon).a(largeBitmap)
                    .a(context.getString(R.string.app_name)).
                    a(System.currentTimeMillis())
                    .a(true).
                    d(context.getResources().getColor(R.color.colorPrimary)).b(-1);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(new Random().nextInt(150000), builder.a());

        }
    }

}
