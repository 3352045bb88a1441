/*
 * Handles Firebase instance ID token refreshes: onTokenRefresh fetches the current token and
 * saveToken stores it through PreferenceHelper, while the log line records only that a refresh
 * happened, not the token itself.
 */
package com.solvetro.Services;

import android.util.Log;

import com.solvetro.Utility.PreferenceHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token received");

        // Save token locally
        saveToken(refreshedToken);
    }

    private void saveToken(String token) {
        PreferenceHelper.setFcmToken(getApplicationContext(), token);
    }
}
