/*
 * Exercises the home screen, MainClass, end to end under Robolectric against the stub server, as a
 * member or as a guest. The static member helper registers an account through HttpHelper and
 * writes the login preferences; HomeScreensTest reuses it, so it must stay callable before any
 * screen exists. home() builds the activity and blocks until the quotes are stored, the dashboard
 * fragment is in place and the quote text is filled. Only then do tests click views, idle the main
 * looper and read the next started activity, dialog or fragment. Several tests inspect the static
 * lists on ActiveApplication and the dialogs Robolectric records as shown.
 */
package com.solvetro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvetro.Activities.AtivoSettingsActivity;
import com.solvetro.Activities.BlogsActivity;
import com.solvetro.Activities.ContactActivity;
import com.solvetro.Activities.FilterActivity;
import com.solvetro.Activities.HelpActivity;
import com.solvetro.Activities.MainActivity;
import com.solvetro.Activities.MainClass;
import com.solvetro.Activities.MyPurchase;
import com.solvetro.Activities.NotificationActivity;
import com.solvetro.Activities.SearchActivity;
import com.solvetro.Activities.StepCounterActivity;
import com.solvetro.Fragments.HomeFragment;
import com.solvetro.Fragments.MainCardFragment;
import com.solvetro.Fragments.ProfileFragment;
import com.solvetro.Modals.EventsModal;
import com.solvetro.Activities.ActiveWebViewActivity;
import com.solvetro.Utility.ActiveApplication;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.database.StepDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: its drawer, header, dashboard, profile, logout, notifications and prompts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestRule server = TestSupport.server();

    /** Registers an account through the app's HttpHelper and stores it as LoginActivity does. */
    static String member(Application app) throws Exception {
        // The reply's name, email and mobile number are compared later against the header and the
        // profile text, so changing any value here means changing those assertions.
        JSONObject body = new JSONObject().put("name", "Ann Lee").put("email", "ann@example.com").put("password", "secret1")
                .put("mobileNumber", "9876543210").put("loginType", "Email");
        String reply = HttpHelper.postJson(app.getString(R.string.base_url_local) + app.getString(R.string.userRegistraion), body)
                .body().string();
        // The login flag, login way, raw user JSON and user id are all written, so the home screen
        // treats this run as a member login.
        PreferenceHelper.setLoggedIn(true, app);
        PreferenceHelper.setUserLoginWay(app, "email");
        PreferenceHelper.setUserData(app, reply);
        PreferenceHelper.setUserId(app, new JSONObject(reply).getString("userid"));
        return new JSONObject(reply).getString("userid");
    }

    /**
     * A logged-in flag with way "Skip" gives the guest state; the guest login button later passes
     * that same "Skip" value on as its "from" extra.
     */
    private void guest() {
        PreferenceHelper.setLoggedIn(true, app);
        PreferenceHelper.setUserLoginWay(app, "Skip");
    }

    /** Starts the home screen and waits until the dashboard shows the loaded quote. */
    private static MainClass home() {
        MainClass home = Robolectric.buildActivity(MainClass.class).setup().get();
        // All three conditions are needed: the stored notification data shows the quotes request
        // finished, the fragment check shows the dashboard is attached, and a non-empty quote view
        // shows the data reached the UI.
        TestSupport.await(() -> PreferenceHelper.getNotificationData(home) != null
                && home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MainCardFragment
                && ((TextView) home.findViewById(R.id.textView_quote)).length() > 0);
        return home;
    }

    private static Intent clickAndNext(Activity activity, View view) {
        view.performClick();
        // Click handlers may post their work to the main looper, so it is idled before the
        // started-activity queue is read; getNextStartedActivity returns null when nothing was
        // started, which the guest checks rely on.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent clickAndNext(Activity activity, int id) {
        return clickAndNext(activity, activity.findViewById(id));
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void memberHomeLoadsDataAndShowsNewestQuote() throws Exception {
        member(app);
        MainClass home = home();
        // The name and email come from the registration reply that member stored.
        assertEquals("Ann Lee", ((TextView) home.findViewById(R.id.textview_username)).getText().toString());
        assertEquals("ann@example.com", ((TextView) home.findViewById(R.id.textview_email_address)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.button_login).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.logoutView).getVisibility());
        // homeActivities filled the shared lists, and today's items hold the running deals and events
        assertFalse(ActiveApplication.dealsItems.isEmpty());
        assertFalse(ActiveApplication.personalItems.isEmpty());
        assertFalse(ActiveApplication.eventsItems.isEmpty());
        assertTrue(ActiveApplication.commonItems.size() > 0);
        // the newest of the stored quotes (today's, the server's last) is shown
        JSONObject quotes = new JSONObject(PreferenceHelper.getNotificationData(home));
        // The newest quote is the last entry of the stored "items" array, so the dashboard is
        // expected to show the server's final item, not its first.
        String newest = quotes.getJSONArray("items").getJSONObject(quotes.getJSONArray("items").length() - 1).getString("title");
        assertEquals(newest, ((TextView) home.findViewById(R.id.textView_quote)).getText().toString());
        // a member's Settings opens the settings screen
        assertEquals(AtivoSettingsActivity.class.getName(), className(clickAndNext(home, R.id.textView_settings)));
    }

    @Test
    public void guestHeaderOffersLoginAndRefusesSettingsAndSteps() {
        guest();
        MainClass home = home();
        assertEquals("Guest", ((TextView) home.findViewById(R.id.textview_username)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.button_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.logoutView).getVisibility());
        // A null intent proves no screen opened; the refusal shows as an alert instead, and
        // getLatestAlertDialog reads the one just raised.
        assertNull(clickAndNext(home, R.id.textView_settings));
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).contains("Login or Register"));
        assertNull(clickAndNext(home, R.id.textView_step));
        assertEquals("Please Login or Register to view your health data.", message(ShadowAlertDialog.getLatestAlertDialog()));
        Intent login = clickAndNext(home, R.id.button_login);
        assertEquals(MainActivity.class.getName(), className(login));
        assertEquals("Skip", login.getStringExtra("from"));
    }

    @Test
    public void dashboardShowsTodaysStepsAndOpensItsCards() throws Exception {
        member(app);
        // The Facebook init provider is registered under the app's authority before the screen is
        // built.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, "com.solvetro.FacebookInitProvider");
        SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // The day starts with a baseline of 5000 and the saved current reading is 6234, so the
        // dashboard is expected to show 6234 − 5000 = 1234 steps taken today.
        StepDatabase.getInstance(app).insertNewDay(AppUtils.getStartOfDayMillis(), 5000);
        StepDatabase.getInstance(app).saveCurrentSteps(6234);
        MainClass home = home();
        TextView steps = home.findViewById(R.id.textView_step);
        assertEquals(View.VISIBLE, steps.getVisibility());
        assertEquals("1234", steps.getText().toString());
        assertEquals(StepCounterActivity.class.getName(), className(clickAndNext(home, steps)));
        assertEquals(BlogsActivity.class.getName(), className(clickAndNext(home, R.id.cardview_more)));
        assertEquals(FilterActivity.class.getName(), className(clickAndNext(home, R.id.fab_filter)));
        // The deals card swaps a fragment instead of starting an activity, so the container's
        // fragment, its tag and its "position" argument are checked after idling the looper.
        home.findViewById(R.id.cardview_deals).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(shown instanceof HomeFragment);
        assertEquals("DEALS", shown.getTag());
        assertEquals(3, shown.getArguments().getInt("position"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        // A guest is enough here, because none of these drawer entries is gated on login.
        guest();
        MainClass home = home();
        Intent about = clickAndNext(home, R.id.textView_aboutus);
        assertEquals(ActiveWebViewActivity.class.getName(), className(about));
        assertEquals(app.getString(R.string.about_us_url), about.getStringExtra("url"));
        assertEquals(app.getString(R.string.about_us), about.getStringExtra("header_text"));
        Intent privacy = clickAndNext(home, R.id.textView_privacy_policy);
        assertEquals(app.getString(R.string.privacy_policy_url), privacy.getStringExtra("url"));
        assertEquals(app.getString(R.string.privacy_policy), privacy.getStringExtra("header_text"));
        Intent rate = clickAndNext(home, R.id.textView_rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(app.getString(R.string.rate_us_url), rate.getDataString());
        Intent share = clickAndNext(home, R.id.textView_shareapp);
        // Share starts a chooser, so the ACTION_SEND intent is the one carried in the chooser's
        // EXTRA_INTENT, not the started intent itself.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals(ContactActivity.class.getName(), className(clickAndNext(home, R.id.textView_contact_us)));
        assertEquals(HelpActivity.class.getName(), className(clickAndNext(home, R.id.textView_help)));
        assertEquals(MyPurchase.class.getName(), className(clickAndNext(home, R.id.lin_purchase_section)));
        // The search action comes from the options menu, not from the drawer.
        assertEquals(SearchActivity.class.getName(), className(menu(home, R.id.action_search)));
    }

    private static Intent menu(MainClass home, int id) {
        // Calls the menu handler directly with a fake item, so no menu needs to be inflated or
        // opened; the looper is not idled, so the handler must start its activity synchronously.
        home.onOptionsItemSelected(new RoboMenuItem(id));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void headerOpensProfileWhosePictureReachesTheHeader() throws Exception {
        member(app);
        MainClass home = home();
        home.findViewById(R.id.linearHeader).performClick();
        ShadowLooper.idleMainLooper();
        Fragment profile = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(profile instanceof ProfileFragment);
        // TestSupport.texts joins the profile's visible texts with newlines, so the contains check
        // needs name, mobile number and email adjacent and in that order.
        String texts = TestSupport.texts(profile.getView());
        assertTrue(texts, texts.contains("Ann Lee\n9876543210\nann@example.com"));
        // without the permissions the gallery choice asks for them, and the answer reaches the helper
        profile.getView().findViewById(R.id.profile_image).performClick();
        ShadowLooper.idleMainLooper();
        android.support.v7.app.AlertDialog choose = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the picture dialog is the gallery choice; item 1, used later, is the camera.
        choose.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // The same pending request is read twice: once for the permission names, then again for
        // its request code.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        int[] granted = new int[asked.length];
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, asked, granted);
        // granted: the gallery opens, and the picked picture is stored and shown in the header
        profile.getView().findViewById(R.id.profile_image).performClick();
        ShadowLooper.idleMainLooper();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(app.getCacheDir(), "me.png");
        // A real 8×8 PNG is written so that decoding the stored path can yield a BitmapDrawable
        // for the header.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // the system picker answers with a media document; MediaStore knows its file by the document's id
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
            public boolean onCreate() { return true; }
            public android.database.Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                android.database.MatrixCursor rows = new android.database.MatrixCursor(columns);
                if ("_id=?".equals(where) && "42".equals(args[0])) {
                    rows.addRow(new Object[]{picture.getPath()});
                }
                return rows;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
        });
        // "%3A" is the encoded ":" in a media document id of the form "image:42"; the number after
        // the colon is the id the fake provider matches.
        Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals(picture.getPath(), PreferenceHelper.getUserImagePath(app));
        android.widget.ImageView header = home.findViewById(R.id.profile_image);
        // The header picture loads asynchronously, so the test waits for a BitmapDrawable instead
        // of asserting at once.
        TestSupport.await(() -> header.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // the camera choice shares its output file through the FileProvider, and its result is kept too
        android.content.ComponentName camera = new android.content.ComponentName("com.example.camera", "Camera");
        // A camera activity with an ACTION_IMAGE_CAPTURE filter is added so the capture intent
        // resolves; without one, the app could find no camera to launch.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE));
        profile.getView().findViewById(R.id.profile_image).performClick();
        ShadowLooper.idleMainLooper();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The output URI must come from the app's own FileProvider authority rather than be a raw
        // file URI.
        assertEquals("com.solvetro.provider", output.getAuthority());
        // The camera result carries no data intent, because the picture is written to the
        // EXTRA_OUTPUT location; the stored path is matched by that URI's last segment.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertTrue(PreferenceHelper.getUserImagePath(app).endsWith(output.getLastPathSegment()));
    }

    private static android.content.IntentFilter filter(String action) {
        android.content.IntentFilter filter = new android.content.IntentFilter(action);
        // Implicit activity intents resolve only through filters that include CATEGORY_DEFAULT, so
        // the filter adds it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    @Test
    public void logoutYesPostsLogoutClearsPreferencesAndOpensLogin() throws Exception {
        member(app);
        MainClass home = home();
        home.findViewById(R.id.textView_logout).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The expected text is compared exactly, including its spacing.
        assertEquals("Are you sure you want to  logout?", message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After confirming, the login screen opens, the login flag and stored user data are
        // cleared, and the home screen finishes itself.
        assertEquals(MainActivity.class.getName(), className(shadowOf(home).getNextStartedActivity()));
        assertFalse(PreferenceHelper.isLoggedIn(app));
        assertNull(PreferenceHelper.getUserData(app));
        assertTrue(home.isFinishing());
    }

    @Test
    public void notificationsListTheStoredQuotesOrShowNoData() throws Exception {
        guest();
        MainClass home = home();
        Intent open = menu(home, R.id.action_notification);
        assertEquals(NotificationActivity.class.getName(), className(open));
        // The list is built from the intent that the menu action produced.
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        RecyclerView recycler = list.findViewById(R.id.notification_recycler_view);
        // The expected count is the number of quote items the stub server returns for the quotes
        // request.
        assertEquals(7, recycler.getAdapter().getItemCount());
        // with an empty stored list, the no-data view shows
        PreferenceHelper.setNotificationData(app, "{\"items\":[]}");
        NotificationActivity empty = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lin_no_data_view).getVisibility());
    }

    @Test
    public void locationPromptAndFixSentWithRequests() {
        guest();
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // Both providers are turned off before home() so that the screen shows its location prompt
        // while it starts.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainClass home = home();
        // location off: the snackbar asks for it, and its Settings action runs the play-services
        // settings check, which gets no answer here (no Play services)
        TextView prompt = home.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("For Better Results,Turn on Location", prompt.getText().toString());
        home.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        ShadowLooper.idleMainLooper();
        // No activity starts, because the settings check never answers in this environment.
        assertNull(shadowOf(home).getNextStartedActivity());
        // location on with a fix at Lotus Yoga Studio: the request carries it, so deal d1 is 0 km away
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The fix is placed where the stub's deal d1 is located, so a request that carries it
        // makes d1 the nearest deal, at about 0 km.
        fix.setLatitude(18.5074);
        fix.setLongitude(73.8077);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The fine-location permission is granted as well as the fix set, so the second home
        // screen can read the last known location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainClass located = home();
        assertEquals("d1", ActiveApplication.dealsItems.get(0).getId());
        assertEquals(0.0, ActiveApplication.dealsItems.get(0).getDistance(), 0.01);
        // findViewById returns null when no snackbar was shown at all.
        assertNull(located.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text));
    }

    @Test
    public void updateDialogWhenRemoteConfigRequiresIt() {
        guest();
        Map<String, Object> config = new HashMap<>();
        config.put("force_update_required", true);
        config.put("force_update_current_version", "2.0");
        config.put("force_update_store_url", "market://details?id=com.solvetro");
        // Remote-config defaults stand in for fetched values, so the home screen reads these
        // values while it starts.
        FirebaseRemoteConfig.getInstance().setDefaults(config);
        // Built directly instead of through home(), because the update dialog is checked without
        // waiting for the dashboard.
        MainClass home = Robolectric.buildActivity(MainClass.class).setup().get();
        AlertDialog update = null;
        // Several dialogs may be showing at once, so every shown dialog is scanned and the last
        // one titled "New version available" is kept.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && "New version available".equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle()))) {
                update = (AlertDialog) shown;
            }
        }
        assertNotNull(update);
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.solvetro", store.getDataString());
    }

    @Test
    public void homeLoadPutsMembershipsInTheMergedFeed() {
        guest();
        home();
        assertFalse(ActiveApplication.membershipItems.isEmpty());
        java.util.List<String> merged = new java.util.ArrayList<>();
        for (com.solvetro.Modals.CommonPojo item : ActiveApplication.commonItems) {
            // getBelongsTo() of 1 marks the memberships merged into the shared feed; their count
            // and the first one's name must match membershipItems, so order is kept through the
            // merge.
            if (item.getBelongsTo() == 1) {
                merged.add(item.getName_header());
            }
        }
        assertEquals(ActiveApplication.membershipItems.size(), merged.size());
        assertEquals(ActiveApplication.membershipItems.get(0).getName(), merged.get(0));
    }

    @Test
    public void failedHomeAnswersHideTheProgress() throws Exception {
        guest();
        MainClass home = home();
        // a home answer without its data object
        home.loadHomeData(app.getString(R.string.base_url_local) + app.getString(R.string.quotes_api), new JSONObject(), false);
        assertTrue(progressShowing());
        // After the pending work drains, the progress dialog must be gone, the server-error alert
        // shown, and the dashboard fragment left in place.
        TestSupport.drain();
        assertFalse(progressShowing());
        assertEquals("Issue on server side", message(ShadowAlertDialog.getLatestAlertDialog()));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MainCardFragment);

        // the home data answers, then the server goes away before the quotes are asked for
        java.util.concurrent.CountDownLatch hold = TestSupport.holdRequests();
        Robolectric.buildActivity(MainClass.class).setup();
        java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this marker counts down
        // only after every task queued before it has finished.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
        hold.countDown();
        assertTrue(answered.await(10, java.util.concurrent.TimeUnit.SECONDS));
        // The outage starts only once the home answer is in, so the quotes request that follows is
        // the one that fails; it is switched off again afterwards so the stub stays usable.
        StubServer.start().outage("true");
        TestSupport.drain();
        StubServer.start().outage("false");
        assertFalse(progressShowing());
    }

    private static boolean progressShowing() {
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            // Only a ProgressDialog that is still showing counts; dismissed ones can stay in
            // Robolectric's list of shown dialogs.
            if (shown instanceof android.app.ProgressDialog && shown.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void dashboardEventsSortByStartOnA24HourClock() {
        EventsModal noon = new EventsModal(2);
        // All three starts fall on one day, so only the times decide the order; 12:30 must sort
        // after 09:00 and before 18:00, which a 24-hour reading of the hour gives.
        noon.setStartDate("2025-03-05 12:30:00");
        EventsModal morning = new EventsModal(2);
        morning.setStartDate("2025-03-05 09:00:00");
        EventsModal evening = new EventsModal(2);
        evening.setStartDate("2025-03-05 18:00:00");
        List<EventsModal> events = new ArrayList<>(Arrays.asList(evening, noon, morning));
        Collections.sort(events, new EventsModal.StartDateComparator());
        assertEquals(Arrays.asList(morning, noon, evening), events);
    }

    @Test
    public void cameraPictureReachesAProfileRecreatedMeanwhile() throws Exception {
        // The FileProvider cache is cleared before the test, and again after the capture intent is
        // built, so the recreated screen resolves paths for this test's folders.
        forgetFileProviderFolders();
        member(app);
        // The permissions are granted up front so that choosing the camera starts it directly,
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.content.ComponentName camera = new android.content.ComponentName("com.example.camera", "Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE));
        org.robolectric.android.controller.ActivityController<MainClass> controller = Robolectric.buildActivity(MainClass.class).setup();
        MainClass home = controller.get();
        // The stored-quotes condition of home() is left out here; only the dashboard fragment and
        // the quote text are awaited.
        TestSupport.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MainCardFragment
                && ((TextView) home.findViewById(R.id.textView_quote)).length() > 0);
        home.findViewById(R.id.linearHeader).performClick();
        ShadowLooper.idleMainLooper();
        Fragment profile = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        profile.getView().findViewById(R.id.profile_image).performClick();
        ShadowLooper.idleMainLooper();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        forgetFileProviderFolders();
        // the system recreates the screen while the camera is open; its new home load waits meanwhile
        java.util.concurrent.CountDownLatch hold = TestSupport.holdRequests();
        try {
            MainClass again = controller.recreate().get();
            assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ProfileFragment);
            // The result goes to the new activity instance, using the request code of the capture
            // started by the old one.
            shadowOf(again).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        } finally {
            hold.countDown();
        }
        assertTrue(PreferenceHelper.getUserImagePath(app).endsWith(output.getLastPathSegment()));
    }

    /** FileProvider keeps the folders it first found in a static cache, but each test has folders of its own. */
    private static void forgetFileProviderFolders() throws ReflectiveOperationException {
        // The static map is cleared through reflection; the field name "sCache" must match the
        // support library's FileProvider.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
