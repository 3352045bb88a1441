/*
 * Wraps the Android runtime permission flow around an ActivityCallback. checkPermissions asks the
 * system. The Activity must route its onRequestPermissionsResult to this instance's method of the
 * same name, which sorts the answer into granted, partly granted, never-ask-again or denied. The
 * static pair works on a fixed camera and storage set and leaves the answer to the Activity's own
 * result handling.
 */
package com.solvetro.Utility;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.solvetro.permissions.ActivityCallback;

import java.util.ArrayList;

/**
 * Asks for runtime permissions for an Activity that implements ActivityCallback, and reports
 * the answer to it. The static pair checks and asks for the camera and storage permissions that
 * picture picking needs.
 */
public class PermissionHelper2 {

    /**
     * Request code of requestPermissions(Context).
     */
    public static final int CAMERA_STORAGE_REQUEST_CODE = 100;

    /**
     * The set that hasPermissions checks and requestPermissions asks for. The system's answer
     * arrays follow this order.
     */
    private static final String[] CAMERA_STORAGE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity activity;
    private final ActivityCallback callback;

    public PermissionHelper2(Activity activity) {
        this.activity = activity;
        // The Activity must implement ActivityCallback, or this cast throws ClassCastException
        // when the helper is built.
        this.callback = (ActivityCallback) activity;
    }

    /**
     * Reports onPermissionGranted at once when every permission is held. Otherwise asks for the
     * missing ones, first showing the rationale when the system says one is due.
     */
    public void checkPermissions(ArrayList<String> permissions, String rationale, final int requestCode) {
        final ArrayList<String> missing = new ArrayList<>();
        // Becomes true when the system says any missing permission needs explaining. It is false
        // on a first request and after the user chose never ask again.
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        // When nothing is missing, the callback fires synchronously, before checkPermissions
        // returns.
        if (missing.isEmpty()) {
            callback.onPermissionGranted(requestCode);
        } else if (showRationale) {
            // The dialog can't be dismissed with back or by tapping outside. The user must pick
            // OK, which asks the system, or Cancel, which reports denial without asking the
            // system.
            new AlertDialog.Builder(activity)
                    .setTitle("Permission needed")
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the missing permissions are asked for, so the result arrays
                            // hold only those.
                            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onPermissionDenied(requestCode);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Turns the system's answer into one ActivityCallback call.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> granted = new ArrayList<>();
        boolean neverAskAgain = false;
        // Empty arrays, which the system sends when a request is interrupted, fall through to
        // onPermissionDenied below.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                neverAskAgain = true;
            }
        }
        // Example: three asked and two granted gives onPermissionPartiallyGranted with those two.
        // None granted with one set to never ask again gives onPermissionNeverAskAgain, even if
        // the others were only denied.
        if (permissions.length > 0 && granted.size() == permissions.length) {
            callback.onPermissionGranted(requestCode);
        } else if (granted.size() > 0) {
            callback.onPermissionPartiallyGranted(requestCode, granted);
        } else if (neverAskAgain) {
            callback.onPermissionNeverAskAgain(requestCode);
        } else {
            callback.onPermissionDenied(requestCode);
        }
    }

    /**
     * Returns false as soon as any one of the three is not held.
     */
    public static boolean hasPermissions(Context context) {
        for (String permission : CAMERA_STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the camera and storage permissions; the context must be an Activity. The answer
     * reaches its onRequestPermissionsResult with CAMERA_STORAGE_REQUEST_CODE.
     */
    public static void requestPermissions(Context context) {
        // Any other context makes the cast throw. No ActivityCallback call follows unless the
        // Activity hands the answer to a PermissionHelper2 instance.
        ActivityCompat.requestPermissions((Activity) context, CAMERA_STORAGE_PERMISSIONS, CAMERA_STORAGE_REQUEST_CODE);
    }
}
