/*
 * Asks for the given runtime permissions with fixed request code 42, which the activity's result
 * callback receives. It needs API 23 or higher.
 */
package com.solvetro.Utility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionHelper
{
    public static void requestPermissions(Activity activity, String[] permissions)
    {
        activity.requestPermissions(permissions, 42);
    }
}
