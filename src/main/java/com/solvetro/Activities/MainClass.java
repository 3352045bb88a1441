/*
 * Runs the app's main screen: a navigation drawer whose entries swap the fragment in
 * fragmentContainer or start other screens, a toolbar with search and notification actions, and a
 * prompt to turn on location. onCreate binds the views, starts the step service if it is not
 * running, clears the shared item lists in ActiveApplication and, when online, posts the user id
 * and coordinates to the home endpoint. A successful home response is parsed into a DetailModal,
 * sorted, published to the ActiveApplication lists and merged into commonItems, and then
 * loadQuotes fetches quotes and rebuilds the home fragment with the newest quote as its argument.
 * While location is off, onResume shows a snackbar whose Settings action calls
 * requestLocationSettings; an accepted resolution returns to onActivityResult under request code 1
 * and reloads the home data. The async callbacks share state with openDrawerItem through fields
 * such as quote, responseBody and detail.
 */
package com.solvetro.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.Fragments.MainCardFragment;
import com.solvetro.Fragments.ProfileFragment;
import com.solvetro.Modals.CommonPojo;
import com.solvetro.Modals.DealsModal;
import com.solvetro.Modals.DetailModal;
import com.solvetro.Modals.EventsModal;
import com.solvetro.Modals.ItemListResponse;
import com.solvetro.Modals.ItemModal;
import com.solvetro.Modals.MembershipModal;
import com.solvetro.Modals.PersonalModal;
import com.solvetro.Modals.UserModal;
import com.solvetro.Services.StepListenService;
import com.solvetro.Utility.ActiveApplication;
import com.solvetro.Utility.ApiConnector;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.CircleTransform;
import com.solvetro.Utility.GpsLocationService;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PermissionHelper2;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveTextview;
import com.solvetro.permissions.ActivityCallback;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interface callbacks arrive as the onPermission methods, onImagePicked, showUpdateDialog and
 * onRequestPermissionsResult; this activity is also registered with ApiConnector as its connection
 * listener in onCreate.
 */
public class MainClass extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        ProfileFragment.ImageSelectListener, ApiConnector.ConnectionListener, ActivityCallback {

    /**
     * Taken from ActiveApplication in onCreate and used only by logAnalytics, so it is null until
     * onCreate has run.
     */
    private FirebaseAnalytics analytics;
    /**
     * Set by the first back press and cleared by a delayed runnable 5000 ms later;
     * super.onBackPressed runs only for a press made while it is true.
     */
    private boolean backPressedOnce = false;
    /**
     * Set to this in onCreate; it is null before then, so every helper call that receives it must
     * run after onCreate.
     */
    Context context = null;
    private boolean locationPrompted = false;
    ArrayList<String> stringList = new ArrayList<>();
    /**
     * Holds the body of the latest 200 response. The onPostExecute of all three async tasks writes
     * it, so whichever callback runs last wins. The doInBackground locals with the same name
     * shadow it and do not touch it.
     */
    private String responseBody = "";
    /**
     * Log tag; getSimpleName gives "MainClass" for this activity.
     */
    private String tag = this.getClass().getSimpleName();
    /**
     * Root object of the last home response that parsed; its "data" member feeds detail.
     */
    JSONObject responseJson = null;
    /**
     * Parsed "data" section of the home response; it is also stored serialized through
     * PreferenceHelper.setDetailCode.
     */
    DetailModal detail = null;
    /**
     * Filled from the stored user JSON in onCreate; it stays null for guests.
     */
    UserModal user = null;
    /**
     * Shown only when no stored user data exists; onClick opens MainActivity with the "from" extra
     * set to "Skip".
     */
    @BindView(R.id.button_login)
    ActiveButton buttonLogin;
    /**
     * Null until the first location-settings request; each later request replaces it.
     */
    GoogleApiClient apiClient = null;
    /**
     * Anchor for the location snackbar; the swipe re-show always uses this layout, whatever layout
     * the first call was given.
     */
    @BindView(R.id.coordinatorLayout_main_class)
    CoordinatorLayout coordinatorLayoutMainClass;
    /**
     * Title of the newest quote, passed to MainCardFragment as the "Quote" argument. It stays
     * empty until loadQuotes succeeds with at least one item.
     */
    private String quote = "";
    /**
     * The snackbar most recently built by showSnackbar; dismissSnackbar sets it back to null, but
     * only when it was showing.
     */
    Snackbar snackbar = null;
    /**
     * Last parsed quotes response from loadQuotes.
     */
    ItemListResponse quotesModal;
    /**
     * Instance helper for progress, dialogs, opening URLs and sharing; AppUtils' static helpers
     * are called on the class instead.
     */
    AppUtils appUtils;
    /**
     * Receives the permission results that onRequestPermissionsResult forwards.
     */
    PermissionHelper2 permissionHelper;
    /**
     * Asks Play Services whether the device settings allow a high-accuracy location request. Only
     * the RESOLUTION_REQUIRED outcome acts; it opens the system dialog under request code 1, which
     * onActivityResult matches to reload the home data.
     */
    private void requestLocationSettings(Context context){
        // A new client is built on every call, for example on each tap of the snackbar's Settings
        // action. The one built before is disconnected first, and onDestroy disconnects the last.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        apiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        // The settings check is issued straight after connect, on the same client.
        apiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // 10000 ms is a 10 second update interval; the fastest interval below is 5000 ms, 5
        // seconds.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // setAlwaysShow(true) asks that the resolution dialog be offered for this request.
        builder.setAlwaysShow(true);
        // The result comes back later on this callback; the SUCCESS and
        // SETTINGS_CHANGE_UNAVAILABLE branches only log.
        LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i(tag, "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i(tag, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            // Request code 1 must match the case 1 branch of onActivityResult;
                            // with any other code the accepted change would not trigger a reload.
                            status.startResolutionForResult(MainClass.this, 1);
                        } catch (IntentSender.SendIntentException e) {
                            // When the dialog cannot start, the failure is only logged and the
                            // user sees nothing.
                            Log.i(tag, "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i(tag, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }});
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW for it; showUpdateDialog uses it.
     * FLAG_ACTIVITY_NEW_TASK starts that app in its own task.
     */
    private void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(browserIntent);
    }

    /**
     * Diplaying fragment view for selected nav drawer list item
     */
    private void openDrawerItem(int position) {
        // update the main content by replacing fragments
        Fragment fragment = null;
        // Position map: 1 home fragment, 2 about page in the web view, 3 rate URL, 4 settings, 5
        // privacy page in the web view, 6 share, 8 contact, 9 help. Position 7 and any other value
        // fall to default and do nothing here.
        switch (position) {
            case 1:
                // The only case that sets fragment, so it is the only one that passes the current
                // quote to the new home fragment.
                fragment = new MainCardFragment();
                break;
            case 2:
                // The page address and title are passed as the "url" and "header_text" extras;
                // case 5 uses the same keys for the privacy page.
                Intent intent = new Intent(this, ActiveWebViewActivity.class);
                intent.putExtra("url", getResources().getString(R.string.about_us_url));
                intent.putExtra("header_text", getResources().getString(R.string.about_us));
                startActivity(intent);
                break;
            case 3:
                // Uses the AppUtils instance, not this class's openUrl, to open the rating page.
                appUtils.openUrl(context,getResources().getString(R.string.rate_us_url));
                break;
            case 4:
                startActivity(new Intent(this, AtivoSettingsActivity.class));
                break;
            case 5:
                Intent privacy_intent = new Intent(this, ActiveWebViewActivity.class);
                privacy_intent.putExtra("url", getResources().getString(R.string.privacy_policy_url));
                privacy_intent.putExtra("header_text", getResources().getString(R.string.privacy_policy));
                startActivity(privacy_intent);
                break;
            case 6:
                // The toolbar keeps this title after the share sheet closes; nothing shown here
                // resets it.
                toolbar.setTitle(getResources().getString(R.string.share_app));
                appUtils.shareText(context, "Let me recommend you this application");
                break;
            case 8:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case 9:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            default:
                break;
        }

        // Every position except 1 leaves fragment null, so the else branch still puts a fresh
        // MainCardFragment in the container, without a Quote argument. For example, tapping Help
        // starts HelpActivity and rebuilds the home fragment behind it with no quote.
        if (fragment != null) {
            // Inserting bundle values to fragment
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("Quote", quote);
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.fragmentContainer, fragment);
            // commitAllowingStateLoss lets this replace go through even after the activity has
            // saved its state, as can happen when an async callback calls openDrawerItem(1) while
            // the activity is stopped.
            fragmentTransaction.commitAllowingStateLoss();

        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, new MainCardFragment());
            fragmentTransaction.commit();
        }

        // closing the drawer
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Each permission outcome reported to this activity is only logged under the PERMISSION tags,
     * whatever the request code; none of them changes the screen.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        Log.e("PERMISSION", "GRANTED");
    }

    @Override
    public void onPermissionPartiallyGranted(int requestCode, ArrayList<String> granted) {
        Log.e("PERMISSION PARTIALLY", "GRANTED");

    }

    @Override
    public void onPermissionDenied(int requestCode) {
        Log.e("PERMISSION", "DENIED");

    }

    @Override
    public void onPermissionNeverAskAgain(int requestCode) {
        Log.e("PERMISSION", "NEVER ASK AGAIN");
    }

    /**
     * Logout Dialog
     */
    public void confirmLogout() {
        // The dialog uses a themed context and cannot be cancelled, so only Yes or No closes it.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.styleDialogTransparent))
                .setTitle("Logout").setCancelable(false)
                .setIcon(getResources().getDrawable(R.mipmap.ic_launcher))
                .setMessage("Are you sure you want to  logout?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // MainActivity is started first; then the logout request is built, the
                        // preferences are cleared and this activity finishes.
                        startActivity(new Intent(MainClass.this, MainActivity.class));

                        JSONObject json = new JSONObject();
                        try {
                            // The user id must be read here, before clearPreferences below wipes
                            // it, or the logout request would not carry it.
                            json.put("userId", PreferenceHelper.getUserId(context));
                            // A coordinate of exactly 0 is sent as an empty string instead of the
                            // number. Each ternary builds a GpsLocationService for the test and
                            // another for the value.
                            json.put("latitude",new GpsLocationService(context).getLatitude() != 0 ? new GpsLocationService(context).getLatitude() : "");
                            json.put("longitude", new GpsLocationService(context).getLongitude() != 0 ? new GpsLocationService(context).getLongitude() : "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Offline, the server call is skipped, but the local data is still cleared
                        // and the activity still finishes.
                        if(AppUtils.isNetworkAvailable(context)){
                            // postRequest runs in the background and its callback only logs a 200
                            // body; because finish follows at once, the result never reaches the
                            // screen.
                            postRequest(getResources().getString(R.string.base_url_local)
                                            + getResources().getString(R.string.logout),
                                    json);
                            Log.e(tag, json.toString());
                        }
                        PreferenceHelper.clearPreferences(MainClass.this);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                })
                .show();
    }

    //Navigation Drawer
    @BindView(R.id.nav_view)
    NavigationView navView;
    //Toolbar view
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    //Drawer Layout
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    //Navigation items
    @BindView(R.id.navItemsParentView)
    LinearLayout navItemsParentView;
    //HelpView layout
    @BindView(R.id.helpView)
    LinearLayout helpView;
    /**
     * These drawer entries are routed by onClick to openDrawerItem positions or to confirmLogout.
     */
    @BindView(R.id.textView_settings)
    ActiveTextview textViewSettings;

    @BindView(R.id.textView_contact_us)
    ActiveTextview textViewContactUs;
    @BindView(R.id.textView_help)
    ActiveTextview textViewHelp;
    @BindView(R.id.textView_logout)
    ActiveTextview textViewLogout;
    //Logout layout
    @BindView(R.id.logoutView)
    LinearLayout logoutView;
    @BindView(R.id.textView_aboutus)
    ActiveTextview textViewAboutus;
    @BindView(R.id.textView_rateus)
    ActiveTextview textViewRateus;
    @BindView(R.id.textView_privacy_policy)
    ActiveTextview textViewPrivacyPolicy;
    @BindView(R.id.textView_shareapp)
    ActiveTextview textViewShareapp;
    /**
     * Shows the stored user's name, or "Guest" when no user data is stored.
     */
    @BindView(R.id.textview_username)
    ActiveTextview textviewUsername;
    /**
     * Hidden for guests and shown with the stored email otherwise.
     */
    @BindView(R.id.textview_email_address)
    ActiveTextview textviewEmailAddress;
    /**
     * onCreate fills it from a local image path, else from an image URL, else from the default
     * icon; onImagePicked replaces it when a new image is chosen.
     */
    @BindView(R.id.profile_image)
    ImageView profileImage;

    @BindView(R.id.imageView_blur)
    ImageView imageViewBlur;
    //Header Imageview
    @BindView(R.id.linearHeader)
    LinearLayout linearHeader;
    @BindView(R.id.textView_home)
    ActiveTextview textViewHome;
    @BindView(R.id.textView_my_purchase)
    ActiveTextview textViewMyPurchase;
    /**
     * Opens MyPurchase directly, without going through openDrawerItem.
     */
    @BindView(R.id.lin_purchase_section)
    LinearLayout linPurchaseSection;
    /**
     * Only request code 1, the location-settings resolution started in requestLocationSettings, is
     * handled; every other code is passed to super and ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        Log.i(tag, "User agreed to make required location settings changes.");
                        // Waits 3000 ms (3 s) after the user accepts before reading the
                        // coordinates. Here a zero coordinate is sent as the number 0, not as the
                        // empty string that onCreate sends.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject json = new JSONObject();
                                double latitude = new GpsLocationService(context).getLatitude();
                                double longitude = new GpsLocationService(context).getLongitude();
                                try {
                                    json.put("userId", PreferenceHelper.getUserId(context));
                                    json.put("latitude", latitude);
                                    json.put("longitude", longitude);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if(AppUtils.isNetworkAvailable(context)){
                                    loadHomeData(getResources().getString(R.string.base_url_local)
                                                    + getResources().getString(R.string.homeActivities),
                                            json,true);
                                    Log.e(tag, json.toString());
                                    Log.e(tag,getResources().getString(R.string.base_url_local)
                                            + getResources().getString(R.string.homeActivities));
                                }
                            }
                        }, 3000);

                        break;
                    case Activity.RESULT_CANCELED:
                        // The user was asked to change settings, but chose not to
                        Log.i(tag, "User chose not to make required location settings changes.");
                        break;
                }
                break;
        }
    }
    /**
     * Back press is a double-press exit. The first press shows a toast, closes the drawer if it is
     * open and, when the back stack is empty, puts a fresh home fragment in the container. A
     * second press within 5 s exits. For example, presses at 0 s and 3 s exit, while a press at 6
     * s counts as a first press again.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            // Need to exit app;
            super.onBackPressed();
            return;
        }
        this.backPressedOnce = true;
        // The fragment is created before the checks, so only the back-stack count decides whether
        // the home fragment is reinstated.
        MainCardFragment mainCardFragment = new MainCardFragment();
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            if (getSupportFragmentManager().getBackStackEntryCount() == 0 && mainCardFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, mainCardFragment);
                fragmentTransaction.commit();
            }
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0 && mainCardFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, mainCardFragment);
                fragmentTransaction.commit();
            }
        }
        // Clears the flag 5000 ms later, which closes the window for a second press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 5000);
    }

    @OnClick
    public void onClick(View view) {
        // Dispatches by view id; drawer entries map to openDrawerItem positions, while the login
        // button, profile header, purchase section and logout are handled here.
        switch (view.getId()) {
            case R.id.button_login:
                Intent intent = new Intent(this,MainActivity.class);
                // The "from" extra with the value "Skip" is handed to MainActivity so it knows the
                // login was opened from this button.
                intent.putExtra("from","Skip");
                startActivity(intent);
                break;
            case R.id.textView_home:
                openDrawerItem(1);
                break;
            case R.id.textView_aboutus:
                openDrawerItem(2);
                break;
            case R.id.textView_rateus:
                openDrawerItem(3);
                break;
            case R.id.textView_settings:
                // Settings open only for a logged-in user whose stored login way is not "Skip";
                // everyone else gets an alert with the argument 5.
                if(PreferenceHelper.isLoggedIn(context) && !(PreferenceHelper.getUserLoginWay(context).equals("Skip"))){
                    openDrawerItem(4);
                }else{
                    AppUtils.showAlertDialog(context,"Configure your app settings you need to Login or Register.",5);
                }
                break;
            case R.id.textView_privacy_policy:
                openDrawerItem(5);
                break;
            case R.id.textView_shareapp:
                openDrawerItem(6);
                break;
            case R.id.textView_contact_us:
                openDrawerItem(8);
                break;
            case R.id.textView_help:
                openDrawerItem(9);
                break;
            case R.id.textView_logout:
                confirmLogout();
                break;
            case R.id.linearHeader:
                // The profile fragment replaces the container directly, with no arguments and no
                // back-stack entry, and the drawer is then closed.
                FragmentTransaction profileTransaction = getSupportFragmentManager().beginTransaction();
                profileTransaction.replace(R.id.fragmentContainer, new ProfileFragment());
                profileTransaction.commit();
                drawerLayout.closeDrawer(Gravity.START);
                break;
            case R.id.lin_purchase_section:
                startActivity(new Intent(this, MyPurchase.class));
                break;
            default:
                break;
        }
    }
    /**
     * Order matters: ButterKnife.bind must run before any bound view is used, and context must be
     * set before appUtils and the helpers that receive it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_class);
        ButterKnife.bind(this);
        context = this;
        analytics = ActiveApplication.getAnalytics();
        //Application Utils
        appUtils = new AppUtils(context);
        permissionHelper = new PermissionHelper2(this);
        setSupportActionBar(toolbar);
        ApiConnector api = ApiConnector.getInstance(this);
        // The activity registers itself as the connection listener before connect is called.
        api.setConnectionListener(this).connect();
        if (!appUtils.isServiceRunning(StepListenService.class, context)) {
            Intent intent = new Intent(this, StepListenService.class);
            // On Android O and later, a background start needs startForegroundService, and the
            // service must then call startForeground within the system's time limit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        // Clears the shared lists so a new load does not add to items left by an earlier instance;
        // membershipItems is not cleared here but is reassigned when a home load succeeds.
        ActiveApplication.commonItems.clear();
        ActiveApplication.eventsItems.clear();
        ActiveApplication.dealsItems.clear();
        ActiveApplication.personalItems.clear();
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // The custom icon is set after syncState, which installs the toggle's own indicator, so
        // the custom icon is the one shown.
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        navView.getHeaderView(0);
        JSONObject json = new JSONObject();
        try {
            json.put("userId", PreferenceHelper.getUserId(context));
            // As at logout, a coordinate of exactly 0 is sent as an empty string.
            json.put("latitude", new GpsLocationService(context).getLatitude() != 0 ?
                    new GpsLocationService(context).getLatitude() : "");
            json.put("longitude", new GpsLocationService(context).getLongitude() != 0 ?
                    new GpsLocationService(context).getLongitude() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Online, the home fragment appears only after the quotes request finishes. Offline, it is
        // shown at once with an empty quote, and the no-internet dialog follows.
        if(AppUtils.isNetworkAvailable(context)){
            loadHomeData(getResources().getString(R.string.base_url_local)
                            + getResources().getString(R.string.homeActivities),
                    json,false);
            Log.e(tag, json.toString());
            Log.e(tag,getResources().getString(R.string.base_url_local)
                    + getResources().getString(R.string.homeActivities));
        }else{
            openDrawerItem(1);
            appUtils.showNoInternetDialog(context);
        }
        // The stored user data is a JSON string; a non-empty value switches the drawer header to
        // the signed-in layout, while null or empty shows the guest layout.
        String userInfo = PreferenceHelper.getUserData(context);
        if (userInfo != null && userInfo.length() > 0) {
            user = new Gson().fromJson(userInfo,UserModal.class);
            textviewUsername.setText(user.getName());
            textviewEmailAddress.setText(user.getEmail());
            Bundle bundle = new Bundle();
            // The analytics bundle carries the mobile number as ITEM_ID and the name as ITEM_NAME.
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, user.getMobilenumber());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, user.getName());
            logAnalytics(bundle,user.getEmail(),user.getName());
            buttonLogin.setVisibility(View.GONE);
            logoutView.setVisibility(View.VISIBLE);
            textviewEmailAddress.setVisibility(View.VISIBLE);
        }else{
            buttonLogin.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.GONE);
            textviewUsername.setText("Guest");
            textviewEmailAddress.setVisibility(View.GONE);
        }
        // The image source is chosen in order: a local file path, then an image URL, then the
        // default icon. Picasso falls back to the default icon when loading fails, and fit sizes
        // the image to the view.
        if(PreferenceHelper.getUserImagePath(context) != null){
            Picasso.with(context).
                    load(new File(PreferenceHelper.getUserImagePath(context))).
                    transform(new CircleTransform()).
                    fit().
                    error(R.drawable.default_user_icon).
                    into(profileImage);
        }else if(PreferenceHelper.getUserImageUrl(context) != null){
            Picasso.with(context).
                    load(PreferenceHelper.getUserImageUrl(context)).
                    transform(new CircleTransform()).
                    fit().
                    error(R.drawable.default_user_icon).
                    into(profileImage);
        }
        else {
            profileImage.setImageResource(R.drawable.default_user_icon);
        }
        if(PreferenceHelper.isLoggedIn(context) && !(PreferenceHelper.getUserLoginWay(context).equals("Skip"))){
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_class, menu);
        // Returning true makes the inflated menu, with its search and notification actions,
        // visible.
        return true;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the last client built by requestLocationSettings, if one was built.
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }
    /**
     * Search and notification each start their activity and consume the click; every other item
     * goes to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            startActivity(new Intent(MainClass.this, SearchActivity.class));
            result = true;
        } else if (id == R.id.action_notification) {
            startActivity(new Intent(MainClass.this, NotificationActivity.class));
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
    /**
     * Logs a SELECT_CONTENT event with the given bundle, turns collection on, sets a 20000 ms (20
     * s) minimum session and a 500 ms session timeout, then uses the email as the user id and the
     * name as the "User" property.
     */
    public void logAnalytics(Bundle bundle,String emailId,String username){
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        analytics.setAnalyticsCollectionEnabled(true);
        analytics.setMinimumSessionDuration(20000);
        analytics.setSessionTimeoutDuration(500);
        analytics.setUserId(emailId);
        analytics.setUserProperty("User", username);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can resolve the outcome of the permission requests it made.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Builds and shows a snackbar with a coloured background, white text and a Settings action
     * that calls requestLocationSettings. The cast of the layout params requires the coordinator's
     * parent to supply FrameLayout.LayoutParams; otherwise it throws ClassCastException. Each call
     * replaces the snackbar field.
     */
    public void showSnackbar(CoordinatorLayout coordinatorLayout,String message,int duration){
        snackbar = Snackbar.make(coordinatorLayout, message, duration);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.parseColor("#32C4B9"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coordinatorLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        coordinatorLayout.setLayoutParams(params);
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.setAction("Settings", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationSettings(context);
            }
        });
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.white));
        // Only a swipe brings the prompt back. A dismissal by the action, by timeout or through
        // dismissSnackbar ends it.
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                // show the prompt again when it is swiped away
                if(event==Snackbar.Callback.DISMISS_EVENT_SWIPE){
                    showSnackbar(coordinatorLayoutMainClass,"For Better Results,Turn on Location",Snackbar.LENGTH_INDEFINITE);
                }
            }
        });
        snackbar.show();
    }
    /**
     * Every resume re-checks location, so returning from the system settings either hides the
     * prompt or shows a new one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppUtils.isLocationEnabled(context)) {
            showSnackbar(coordinatorLayoutMainClass,"For Better Results,Turn on Location",Snackbar.LENGTH_INDEFINITE);
        }else{
            dismissSnackbar();
        }
    }
    /**
     * A null path leaves the current profile image unchanged.
     */
    @Override
    public void onImagePicked(String imagePath) {
        if(imagePath != null){
            Picasso.with(context).
                    load(new File(imagePath)).
                    transform(new CircleTransform()).
                    fit().
                    error(R.drawable.default_user_icon).
                    into(profileImage);
        }

    }
    /**
     * Posts the JSON in the background and hands the status code and body to onPostExecute as
     * strings. Only a 200 is acted on, by storing and logging the body; other codes, a null
     * response and the caught exceptions all end silently.
     */
    @SuppressLint("StaticFieldLeak")
    public void postRequest(final String url, final JSONObject json) {
        AsyncTask<String, Void, HashMap<String, String>> asyncTask = new AsyncTask<String, Void, HashMap<String, String>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HashMap<String, String> doInBackground(String... strings) {
                try {
                    Response response = HttpHelper.postJson(
                            url,
                            json);
                    if (response != null) {
                        HashMap<String, String> map = new HashMap<>();
                        int code = response.code();
                        // OkHttp's body().string() reads the whole body in one go, which is why it
                        // is copied into the map here on the background thread.
                        String responseBody = response.body().string();
                        // The code is stored as a string and turned back into an int with
                        // Integer.parseInt in onPostExecute.
                        map.put("code", "" + code);
                        map.put("response", responseBody);
                        return map;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (CertificateException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyStoreException e) {
                    e.printStackTrace();
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                }

                // Reached when the response is null or one of the caught exceptions was thrown;
                // onPostExecute then gets null.
                return null;
            }

            @Override
            protected void onPostExecute(HashMap<String, String> map) {
                super.onPostExecute(map);
                if (map != null) {
                    switch (Integer.parseInt(map.get("code"))) {
                        case 200:
                            responseBody = map.get("response");
                            if (responseBody != null) {
                                Log.e("RESPONSE STRING:>",responseBody);

                            }
                            break;
                    }
                }
            }
        };
        // execute takes no arguments because the URL and JSON are captured from the final
        // parameters.
        asyncTask.execute();
    }

    /**
     * Shows the progress indicator, posts the request, and on a 200 parses "data" into
     * DetailModal, sorts and publishes its lists, builds commonItems, saves the detail and chains
     * loadQuotes. With swipe true, the shared lists are cleared first so a refresh does not
     * duplicate items.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadHomeData(final String url, final JSONObject json, boolean swipe) {
        if (swipe) {
            ActiveApplication.commonItems.clear();
            ActiveApplication.eventsItems.clear();
            ActiveApplication.dealsItems.clear();
            ActiveApplication.personalItems.clear();

        }
        AsyncTask<String, Void, HashMap<String, String>> asyncTask = new AsyncTask<String, Void, HashMap<String, String>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown before the request; it is hidden on every failure path here, and by
                // loadQuotes after a success.
                appUtils.showProgress();
            }

            @Override
            protected HashMap<String, String> doInBackground(String... strings) {
                try {
                    Response response = HttpHelper.postJson(
                            url,
                            json);
                    if (response != null) {
                        HashMap<String, String> map = new HashMap<>();
                        int code = response.code();
                        String responseBody = response.body().string();
                        map.put("code", "" + code);
                        map.put("response", responseBody);
                        return map;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (CertificateException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyStoreException e) {
                    e.printStackTrace();
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(HashMap<String, String> map) {
                super.onPostExecute(map);
                if (map != null) {
                    // errorMessage is still null when the switch runs, so each failure case shows
                    // its fixed text.
                    String errorMessage = null;
                    switch (Integer.parseInt(map.get("code"))) {
                        case 200:
                            responseBody = map.get("response");
                            if (responseBody != null) {
                                Log.e("RESPONSE STRING:>",responseBody);
                                JSONObject jsonObject = null;
                                try {
                                    // If the body is not JSON or lacks "data", jsonObject stays
                                    // null and jsonObject.toString() below throws; the catch of
                                    // the following block then hides the progress, shows the
                                    // server alert and opens the home fragment.
                                    responseJson = new JSONObject(responseBody);
                                    jsonObject = responseJson.getJSONObject("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    detail =
                                            new Gson().
                                                    fromJson(jsonObject.toString(),
                                                            DetailModal.class);
                                    if (detail != null) {
                                        // Each list is sorted with its own modal's comparator. A
                                        // null list makes Collections.sort throw, which is also
                                        // handled by the catch at the end of this block.
                                        Collections.sort(detail.getMembership(),new MembershipModal.DistanceComparator());
                                        Collections.sort(detail.getDeals(),new DealsModal.DealsModalDistanceComparator());
                                        Collections.sort(detail.getPersonal(),new PersonalModal.DistanceComparator());
                                        Collections.sort(detail.getEvents(),new EventsModal.StartDateComparator());
                                        // The shared fields are given the same list objects as
                                        // detail, not copies; personalItems is stored but is never
                                        // merged into commonItems below.
                                        ActiveApplication.dealsItems = detail.getDeals();
                                        ActiveApplication.eventsItems = detail.getEvents();
                                        ActiveApplication.personalItems = detail.getPersonal();
                                        ActiveApplication.membershipItems = detail.getMembership();
                                        // Only deals running now, with start at or before now and
                                        // now at or before the end, become common items. For
                                        // example, a deal that started yesterday and ends tomorrow
                                        // is added, while one that ended yesterday is skipped.
                                        if (ActiveApplication.dealsItems != null) {
                                            for (DealsModal model : ActiveApplication.dealsItems) {
                                                if (AppUtils.parseDateToMillis(model.getStartDate()) <= AppUtils.getNowMillis() &&
                                                        (AppUtils.getNowMillis()
                                                                <= AppUtils.parseDateToMillis(model.getEndDate()))) {
                                                    CommonPojo commonPojo = new CommonPojo();
                                                    commonPojo.setName_header(model.getName());
                                                    commonPojo.setServices(model.getService());
                                                    commonPojo.setId(model.getId());
                                                    commonPojo.setStartDate(model.getStartDate());
                                                    commonPojo.setEndDate(model.getEndDate());
                                                    commonPojo.setImgUrl(model.getImageUrl());
                                                    commonPojo.setValue(model.getValue());
                                                    commonPojo.setDistance(model.getDistance());
                                                    commonPojo.setStreetAddress(model.getStreetAddress());
                                                    commonPojo.setCity(model.getCity());
                                                    commonPojo.setLocality(model.getLocality());
                                                    // belongsTo tags the source of a common item: 3 for
                                                    // deals, 2 for events, 1 for memberships.
                                                    // commonItems therefore holds deals first, then
                                                    // events, then memberships.
                                                    commonPojo.setBelongsTo(3);
                                                    if((AppUtils.getNowMillis()<=AppUtils.parseDateToMillis(model.getEndDate()))){
                                                        ActiveApplication.commonItems.add(commonPojo);
                                                    }
                                                }
                                            }
                                        }
                                        // Events use the same start and end window as deals, and
                                        // also carry their type.
                                        if (ActiveApplication.eventsItems != null) {
                                            for (EventsModal model : ActiveApplication.eventsItems) {
                                                if (AppUtils.parseDateToMillis(model.getStartDate()) <= AppUtils.getNowMillis() &&
                                                        (AppUtils.getNowMillis()
                                                                <= AppUtils.parseDateToMillis(model.getEndDate()))) {
                                                    CommonPojo commonPojo = new CommonPojo();
                                                    commonPojo.setName_header(model.getHeader());
                                                    commonPojo.setServices(model.getService());
                                                    commonPojo.setId(model.getId());
                                                    commonPojo.setStartDate(model.getStartDate());
                                                    commonPojo.setEndDate(model.getEndDate());
                                                    commonPojo.setImgUrl(model.getImageUrl());
                                                    commonPojo.setDistance(model.getDistance());
                                                    commonPojo.setType(model.getType());
                                                    commonPojo.setStreetAddress(model.getStreetAddress());
                                                    commonPojo.setCity(model.getCity());
                                                    commonPojo.setLocality(model.getLocality());
                                                    commonPojo.setBelongsTo(2);
                                                    if((AppUtils.getNowMillis()
                                                            <= AppUtils.parseDateToMillis(model.getEndDate()))){
                                                        ActiveApplication.commonItems.add(commonPojo);
                                                    }
                                                }
                                            }
                                        }
                                        // Memberships have no date filter and are all added. Their
                                        // address joins street, locality and city with commas; for
                                        // example, street S, locality L and city C give "S,L,C".
                                        if (ActiveApplication.membershipItems != null) {
                                            for (MembershipModal model : ActiveApplication.membershipItems) {
                                                CommonPojo commonPojo = new CommonPojo();
                                                commonPojo.setName_header(model.getName());
                                                commonPojo.setId(model.getId());
                                                commonPojo.setLocality(model.getLocality());
                                                commonPojo.setAddress(model.getStreetAddress() + "," + model.getLocality() + "," + model.getCity());
                                                commonPojo.setImgUrl(model.getImageUrl());
                                                commonPojo.setDistance(model.getDistance());
                                                commonPojo.setBelongsTo(1);
                                                ActiveApplication.commonItems.add(commonPojo);
                                            }
                                        }
                                        // The whole detail object is saved as JSON through
                                        // PreferenceHelper.setDetailCode.
                                        PreferenceHelper.setDetailCode(context,
                                                new Gson()
                                                        .toJson(detail));
                                        // Quotes are fetched only after the home data has parsed
                                        // into a non-null detail. This success branch leaves the
                                        // progress indicator showing, and loadQuotes hides it
                                        // whatever its outcome.
                                        loadQuotes(getResources().getString(R.string.base_url_local) +
                                                getResources().getString(R.string.quotes_api));
                                        Log.e(tag,getResources().getString(R.string.base_url_local) +
                                                getResources().getString(R.string.quotes_api));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    appUtils.hideProgress();
                                    AppUtils.showAlertDialog(context, "Issue on server side", 2);
                                    openDrawerItem(1);
                                }
                            }
                            break;
                        // The 400, 500 and other-code cases hide the progress and show an alert
                        // but, unlike the null-map path below, do not rebuild the home fragment.
                        case 400:
                            appUtils.hideProgress();
                            if (errorMessage == null) {
                                errorMessage = "Server refused the request";
                            }
                            AppUtils.showAlertDialog(context, errorMessage, 2);
                            break;
                        case 500:
                            appUtils.hideProgress();
                            if (errorMessage == null) {
                                errorMessage = "Issue on server side";
                            }
                            AppUtils.showAlertDialog(context, errorMessage, 2);
                            break;
                        default:
                            appUtils.hideProgress();
                            if (errorMessage == null) {
                                errorMessage = "Error in Authentication";
                            }
                            AppUtils.showAlertDialog(context, errorMessage, 2);
                    }
                } else {
                    // A null map means no response or a caught exception; the user gets the
                    // connection alert and the home fragment is rebuilt without a quote.
                    appUtils.hideProgress();
                    AppUtils.showAlertDialog(context, "Oops! Something went wrong," +
                            "Check connection and try again", 2);
                    openDrawerItem(1);
                }
            }
        };
        asyncTask.execute();
    }
    /**
     * The Update button opens the given URL through openUrl; "No, thanks" only closes the dialog.
     */
    @Override
    public void showUpdateDialog(final String url) {
        new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue fit with Ativo.")
                .setPositiveButton("Update", (dialog, which) -> openUrl(url))
                .setNegativeButton("No, thanks", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    /**
     * GETs the quotes. This method shows no progress of its own; it hides the progress that
     * loadHomeData left showing. On a 200, the last item's title becomes quote and the raw JSON is
     * saved as notification data along with today's date.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadQuotes(final String url) {
        AsyncTask<String, Void, HashMap<String, String>> asyncTask = new AsyncTask<String, Void, HashMap<String, String>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HashMap<String, String> doInBackground(String... strings) {
                try {
                    Response response = HttpHelper.get(
                            url);
                    if (response != null) {
                        HashMap<String, String> map = new HashMap<>();
                        int code = response.code();
                        String responseBody = response.body().string();
                        map.put("code", "" + code);
                        map.put("response", responseBody);
                        return map;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (CertificateException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyStoreException e) {
                    e.printStackTrace();
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(HashMap<String, String> map) {
                super.onPostExecute(map);
                if (map != null) {
                    String errorMessage = null;
                    switch (Integer.parseInt(map.get("code"))) {
                        case 200:
                            // The progress left by a successful home load is hidden here, and
                            // below the switch for every other outcome.
                            appUtils.hideProgress();
                            responseBody = map.get("response");
                            if (responseBody != null) {
                                Log.e("RESPONSE STRING:>",responseBody);
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(responseBody);
                                    if (jsonObject != null) {
                                        quotesModal =
                                                new Gson().
                                                        fromJson(jsonObject.toString(),
                                                                ItemListResponse.class);
                                        // The items are reversed so the last item comes first; for
                                        // items A, B, C, the quote becomes C's title. An empty
                                        // list leaves the previous quote in place.
                                        ArrayList<ItemModal> items = quotesModal.getItems();
                                        Collections.reverse(items);
                                        if (items.size() > 0) {
                                            quote = items.get(0).getTitle();
                                        }
                                        openDrawerItem(1);
                                    }
                                    // The whole quotes JSON is saved as notification data, and the
                                    // date is formatted as a two-digit day, short month name and
                                    // four-digit year.
                                    PreferenceHelper.setNotificationData(context, jsonObject.toString());
                                    PreferenceHelper.setNotificationDate(context,
                                            AppUtils.formatMillis(AppUtils.getNowMillis(), "dd MMM yyyy"));

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }else{
                                openDrawerItem(1);
                            }
                            break;
                        case 400:
                            // Uses the "message" field of the 400 body when it parses; otherwise
                            // it falls back to the fixed refusal text.
                            String errorMsg = null;
                            try {
                                JSONObject jsonObject = new JSONObject(map.get("response"));
                                errorMsg = jsonObject.getString("message");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showAlertDialog(context, (errorMsg != null) ? errorMsg : "Server refused the request", 2);

                            break;
                        case 500:
                            if (errorMessage == null) {
                                errorMessage = "Issue on server side";
                            }
                            AppUtils.showAlertDialog(context, errorMessage, 2);
                            break;
                        default:
                            if (errorMessage == null) {
                                errorMessage = "Error in Authentication";
                            }
                            AppUtils.showAlertDialog(context, errorMessage, 2);
                    }
                } else {
                    // A null map, meaning no response or a caught exception, only shows the
                    // connection alert; the progress and home fragment are handled after the if.
                    AppUtils.showAlertDialog(context, "Oops! Something went wrong," +
                            "Check connection and try again", 2);
                }
                // The progress is hidden and the home fragment is rebuilt here whatever the outcome,
                // so it always carries the latest quote. On the 200 path it is replaced twice.
                appUtils.hideProgress();
                openDrawerItem(1);
            }
        };
        asyncTask.execute();
    }

    /**
     * Dismisses the snackbar only when it is showing, so the swipe callback does not bring it
     * back; a snackbar that exists but is not shown stays in the field.
     */
    public void dismissSnackbar(){
        if((snackbar != null) && (snackbar.isShown())){
            snackbar.dismiss();
            snackbar = null;
        }
    }
}
