/*
 * An instance wraps one Context and owns at most one ProgressDialog, created on the first
 * showProgress and closed by hideProgress. Every other helper is static or takes its Context per
 * call. showNoInternet, showNoInternetDialog and showMessage all end in showAlertDialog, which
 * picks a title from a type number. The date helpers share parseIsoDate and SimpleDateFormat. The
 * step helpers share STEPS_PER_KM and the local-midnight key, and getFilePathFromUri resolves
 * picked images through MediaStore.
 */
package com.solvetro.Utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.util.Patterns;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.solvetro.Interfaces.OnAlertListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers shared by the screens: a progress dialog per instance, and static helpers for
 * messages, network and location state, dates and sensors.
 */
public class AppUtils {

    /**
     * Average stride used to turn a step count into kilometres: 1250 steps per km, the figure
     * StepCounterActivity shows for today.
     */
    public static final float STEPS_PER_KM = 1250.0F;

    /**
     * Kept for the life of the instance, and only showProgress uses it; the other instance methods
     * take their own Context.
     */
    private Context context;
    /**
     * Created lazily and kept, so hideProgress dismisses the same dialog that showProgress opened.
     */
    private ProgressDialog progressDialog;

    public AppUtils(Context context) {
        this.context = context;
    }

    /**
     * Shows a "Please wait..." dialog that cannot be cancelled. A dialog needs an Activity, so
     * nothing is shown for another context (a service or the application).
     */
    public void showProgress() {
        // An activity that is finishing gets no dialog either, because its window is going away.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // The message and the cancel setting are applied once, when the dialog is first built.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        // Repeated calls while it is up do nothing, so overlapping loads share one dialog, and a
        // single hideProgress closes it however many times it was shown.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Does nothing when no dialog was ever built or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showNoInternetDialog(Context context) {
        // Type 2 gives the dialog the "Error" title.
        showAlertDialog(context, "No Internet Connection. Please check your connection and try again.", 2);
    }

    public void showNoInternet(Context context) {
        // Same result as showNoInternetDialog.
        showNoInternetDialog(context);
    }

    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a service or application context start the activity. startActivity throws
        // ActivityNotFoundException when no app handles the Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser appears every time, even when the user has a default app for sharing text.
        Intent chooser = Intent.createChooser(intent, "Share via");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From API 26 this list holds only the app's own services. A match is by full class name,
        // so two classes with the same simple name are not confused.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough, so GPS off with network location on still counts as enabled.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The type marks a message that needs reading (an error or a notice), so it stays up for
     * the long duration.
     */
    public static void showToast(Context context, String message, int type) {
        // Every type value gives the same long toast, and only the two-argument form is short.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Duration as Snackbar takes it: 0 is LENGTH_LONG, -1 LENGTH_SHORT, -2 LENGTH_INDEFINITE.
     */
    public static void showSnackbar(View view, String message, int duration) {
        Snackbar.make(view, message, duration).show();
    }

    /**
     * Type 2 is an error, 3 a page that failed to load, 4 an information or success, and 5 a
     * notice (any other value shows as a notice too).
     */
    public static void showAlertDialog(Context context, String message, int type) {
        // The dialog is cancellable, so back or tapping outside closes it as OK does. It takes an
        // Activity context, since a dialog needs a window.
        new AlertDialog.Builder(context)
                .setTitle(getAlertTitle(type))
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void showMessage(Context context, String message, int type) {
        showAlertDialog(context, message, type);
    }

    /**
     * Example: type 5, or any unknown number such as 0, falls to the default and gets "Alert!".
     */
    private static String getAlertTitle(int type) {
        switch (type) {
            case 2:
                return "Error";
            case 3:
                return "Oops";
            case 4:
                return "Info";
            default:
                return "Alert!";
        }
    }

    /**
     * Asks the user to log in. "Login" answers the listener with "1", "Cancel" with "0".
     */
    public static void showLoginPrompt(Context context, String title, String message, final OnAlertListener listener) {
        // Cancellable by default, so back or tapping outside closes it without calling the
        // listener at all.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onResult("1");
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onResult("0");
                    }
                })
                .show();
    }

    /**
     * Shakes the view sideways to point at a field that needs the user's attention.
     */
    public static void shakeView(Context context, View view) {
        // 10 dp is scaled to pixels by density, for example 20 px at density 2.0.
        // CycleInterpolator(5) swings the view between +10 dp and -10 dp five times within 500 ms,
        // 100 ms per cycle, and it ends where it started.
        TranslateAnimation shake = new TranslateAnimation(0, 10 * context.getResources().getDisplayMetrics().density, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(5));
        view.startAnimation(shake);
    }

    public static boolean isValidEmail(String email) {
        // Null gives false instead of throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * True when the text contains any of the terms, compared trimmed and without case. Empty
     * terms are skipped.
     */
    public static boolean containsAny(String text, String[] terms) {
        if (text == null || terms == null) {
            return false;
        }
        // The text and the terms are lowered with the same default locale, so the comparison
        // ignores case. Example: "Yoga Studio" with {" yoga ", ""} is true, and the empty term is
        // skipped.
        String lower = text.toLowerCase(Locale.getDefault());
        for (String term : terms) {
            String t = term.trim().toLowerCase(Locale.getDefault());
            if (t.length() > 0 && lower.contains(t)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the parsed date, or null when the value is null or does not match the pattern.
     */
    public static Date parseDate(String value, String pattern) {
        if (value == null) {
            return null;
        }
        try {
            // The format is lenient and parse(String) ignores trailing text, so "2019-03-05abc"
            // with "yyyy-MM-dd" still gives a date.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parses an ISO 8601 date-time, e.g. "2019-03-05T10:30:00.000Z", "2019-03-05T10:30:00+05:30",
     * "2019-03-05T10:30:00" (local time) or "2019-03-05". Returns null for anything else.
     */
    public static Date parseIsoDate(String value) {
        if (value == null) {
            return null;
        }
        // "Z" and "+05:30" become "+0000" and "+0530", which the "Z" pattern letter reads on
        // every API level.
        String text = value.trim().replaceAll("Z$", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        // Most detailed first: parse ignores trailing text, so trying "yyyy-MM-dd" earlier would
        // accept a full date-time and drop its time. The three forms without Z read local time.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
                "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            // Locale.US keeps digits and field layout independent of the device locale. A new
            // format per attempt means no SimpleDateFormat is shared between threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * Millis of an ISO date (see parseIsoDate), or 0 when it cannot be read.
     */
    public static long parseDateToMillis(String value) {
        Date date = parseIsoDate(value);
        // 0 is also the epoch, so a caller cannot tell "1970-01-01T00:00:00Z" from text that could
        // not be read.
        return date == null ? 0 : date.getTime();
    }

    /**
     * Formats the date with the pattern in the default locale; a null date gives "".
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // The default locale decides month and day names, so the same pattern reads differently on
        // devices set to other languages.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static long getNowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Midnight of today in the default time zone, in millis. Step rows are keyed by it.
     */
    public static long getStartOfDayMillis() {
        // Example: at 15:42 local time this gives today at 00:00 local. The key moves when the
        // device time zone changes, so a day's row can be missed after travelling.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * When the app was first installed, or now when the package cannot be found.
     */
    public static long getInstallTime(Context context) {
        try {
            // firstInstallTime stays the same across app updates.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return System.currentTimeMillis();
        }
    }

    /**
     * Step counting needs the step counter sensor.
     */
    public static boolean hasRequiredSensors(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing SensorManager counts the same as a missing sensor.
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }

    /**
     * Kilometres walked for a step count, at STEPS_PER_KM.
     */
    public static float stepsToKilometres(long steps) {
        // Float division, since STEPS_PER_KM is a float: 2500 steps give 2.0 km, and 600 give
        // 0.48.
        return steps / STEPS_PER_KM;
    }

    /**
     * A new file name for a camera picture, e.g. "IMG_20190305_103000.jpg".
     */
    public static String generateImageFileName() {
        // The name has one-second precision, so two calls within the same second give the same
        // name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    /**
     * The file path behind a picked content Uri (MediaStore's DATA column; a media document such
     * as ".../document/image:12" is looked up in MediaStore by its id), or the Uri's own path for a
     * file Uri. Null when it cannot be found.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            // A file Uri already holds the path, so no query is needed.
            return uri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = null;
        String[] selectionArgs = null;
        // A media document is always looked up in the external images table, whatever type its id
        // names, and the part after the colon is used as the _ID.
        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            selection = MediaStore.Images.Media._ID + "=?";
            selectionArgs = new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]};
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        // Any other content Uri is queried from its own provider for the DATA column, with no
        // filter.
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A provider without the DATA column gives -1, so the path stays null.
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
