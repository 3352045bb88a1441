/*
 * Each getInstance call builds a new connector. The caller attaches a listener with the chained
 * setConnectionListener and then calls connect. connect only reads values already held by
 * FirebaseRemoteConfig and fetches nothing, so the result follows whatever values or defaults were
 * active at that moment. It also records the outcome in the static
 * ActiveApplication.forceUpdateRequired flag, which other code can read.
 */
package com.solvetro.Utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Checks the remote configuration that ActiveApplication sets up for a forced update, and asks
 * its listener to show the update dialog when the installed version is not the current one.
 */
public class ApiConnector {

    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";

    private static final String TAG = ApiConnector.class.getSimpleName();

    public interface ConnectionListener {
        void showUpdateDialog(String url);
    }

    private final Context context;
    /**
     * Optional. Without a listener, connect still sets the static flag but shows nothing.
     */
    private ConnectionListener connectionListener;

    private ApiConnector(Context context) {
        this.context = context;
    }

    public static ApiConnector getInstance(Context context) {
        return new ApiConnector(context);
    }

    public ApiConnector setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
        return this;
    }

    /**
     * When force_update_required is true and force_update_current_version differs from the
     * installed version name, the listener gets force_update_store_url.
     */
    public void connect() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // When the remote flag is false, forceUpdateRequired keeps whatever value it had before.
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            String currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION);
            String appVersion = getAppVersion(context);
            String updateUrl = remoteConfig.getString(KEY_UPDATE_URL);
            // Any difference counts, not only an older install: remote "2.0" against installed
            // "2.1" still forces an update. If the version name could not be read, appVersion is
            // "", so any non-empty remote version forces one as well.
            ActiveApplication.forceUpdateRequired = !currentVersion.equals(appVersion);
            if (ActiveApplication.forceUpdateRequired && connectionListener != null) {
                connectionListener.showUpdateDialog(updateUrl);
            }
        }
    }

    private String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "version name not found", e);
            // The empty string makes the comparison in connect treat the install as outdated
            // unless the remote version is empty too.
            return "";
        }
    }
}
