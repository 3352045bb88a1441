/*
 * Stores the app's session and settings values in the default SharedPreferences, one fixed key per
 * setter and getter pair. Every setter opens its own editor and uses commit(), which writes to
 * disk synchronously on the calling thread, and it ignores the returned success flag. String
 * getters return null when nothing was saved. The login flag defaults to false, while the health
 * and notification flags default to true. clearPreferences wipes the whole default file, so after
 * it every getter reports its default again.
 */
package com.solvetro.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    /**
     * Saved under "fcm_token"; nothing in this class reads that key back.
     */
    public static void setFcmToken(Context context, String token) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("fcm_token", token);
        editor.commit();
    }

    /**
     * Unlike the other setters here, this one takes the value before the context.
     */
    public static void setLoggedIn(boolean val, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("pref_islogin", val);
        editor.commit();
    }

    public static boolean isLoggedIn(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Returns false until setLoggedIn(true) has run, and again after clearPreferences.
        return prefs.getBoolean("pref_islogin", false);
    }

    public static void setUserLoginWay(Context context, String loginWay) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("user_logged_in_way", loginWay);
        editor.commit();
    }

    public static String getUserLoginWay(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString("user_logged_in_way", null);
    }

    /**
     * The id is stored under "user_id", and getUserId reads it back.
     */
    public static void setUserId(Context context, String userId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("user_id", userId);
        editor.commit();
    }

    public static String getUserId(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString("user_id", null);
    }

    /**
     * The JSON text is stored verbatim; nothing here parses or validates it.
     */
    public static void setUserData(Context context, String json) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("user_data", json);
        editor.commit();
    }

    public static String getUserData(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString("user_data", null);
    }

    /**
     * The image URL and the image path (set below) are separate keys, and updating one leaves the
     * other as it was.
     */
    public static void setUserImageUrl(Context context, String url) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("user_image_url", url);
        editor.commit();
    }

    public static String getUserImageUrl(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString("user_image_url", null);
    }

    public static void setUserImagePath(Context context, String path) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("user_image_path", path);
        editor.commit();
    }

    public static String getUserImagePath(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString("user_image_path", null);
    }

    public static void setHealthFlag(Context context, boolean flag) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("health_flag", flag);
        editor.commit();
    }

    public static boolean getHealthFlag(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Defaults to true, so a fresh install or a cleared store reports this flag as set.
        return prefs.getBoolean("health_flag", true);
    }

    public static void setNotificationFlag(Context context, boolean flag) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("notification_flag", flag);
        editor.commit();
    }

    public static boolean getNotificationFlag(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Also defaults to true when the key has never been written.
        return prefs.getBoolean("notification_flag", true);
    }

    /**
     * Stored as an opaque string, like setUserData; the caller does any JSON encoding and
     * decoding.
     */
    public static void setNotificationData(Context context, String json) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("notification_data", json);
        editor.commit();
    }

    public static String getNotificationData(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString("notification_data", null);
    }

    public static void setEmail(Context context, String email) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The key is the upper-case "EMAIL", unlike most keys here; any reader must use exactly
        // that case, as with "DETAIL_CODE" below.
        editor.putString("EMAIL", email);
        editor.commit();
    }

    public static void setDetailCode(Context context, String json) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("DETAIL_CODE", json);
        editor.commit();
    }

    /**
     * The date is kept as whatever string the caller formatted; no parsing or validation takes
     * place.
     */
    public static void setNotificationDate(Context context, String date) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("notification_date", date);
        editor.commit();
    }

    public static void clearPreferences(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // clear() removes every key in the default preferences file, including keys written by
        // other code that shares the file, and commit applies the change before returning.
        editor.clear();
        editor.commit();
    }
}
