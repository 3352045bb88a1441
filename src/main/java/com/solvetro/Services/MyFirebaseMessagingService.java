/*
 * Turns incoming Firebase messages into notifications: onMessageReceived logs the sender and, when
 * the message carries a data payload, passes its "data" value to handleDataPayload, which parses
 * it as a JSON object and hands it to NotificationHelper together with MainClass.class.
 */
package com.solvetro.Services;

import android.util.Log;

import com.solvetro.Activities.MainClass;
import com.solvetro.Utility.NotificationHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            String data = remoteMessage.getData().get("data");
            handleDataPayload(data);
        }
    }


    /**
     * Parses the data payload and shows it as a notification
     */
    private void handleDataPayload(String data) {
        // A missing "data" key or text that is not a JSON object throws here and is only printed,
        // so no notification is shown.
        try {
            NotificationHelper.showNotification(getApplicationContext(), new JSONObject(data), MainClass.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
