/*
 * Entry screen that signs a user in through Google, Facebook or as a guest, and links to the
 * separate login and registration screens. A Google or Facebook tap sets loginMode and launches
 * that provider. The result comes back through onActivityResult for Google, or through the
 * Facebook helper's onProfileReceived. Both paths end in registerSocialUser, which builds a JSON
 * body and hands it to requestRegistration. The guest button builds a smaller body for
 * requestGuestLogin. Both request methods post on a background AsyncTask. On success they write
 * login state to PreferenceHelper and replace this screen with MainClass; on failure they show the
 * server's message.
 */
package com.solvetro.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetro.Modals.UserModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.FacebookLoginHelper;
import com.solvetro.Utility.GpsLocationService;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PermissionHelper2;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.permissions.ActivityCallback;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, permission callback, Facebook profile listener and
 * Google connection failure listener, so the helpers built in initViews and onCreate all call back
 * into this instance.
 */
public class MainActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, FacebookLoginHelper.ProfileListener, ActivityCallback, GoogleApiClient.OnConnectionFailedListener {

    Context context;
    private Button loginButton, signupButton, facebookButton, googleButton;
    @BindView(R.id.button_guest)
    ActiveButton buttonGuest;

    PermissionHelper2 permissionHelper;
    private GoogleSignInOptions googleSignInOptions;
    // 1 = Facebook login, 2 = Google login
    int loginMode = 0;
    private GoogleApiClient googleApiClient;
    /**
     * The same value is passed to startActivityForResult and compared in onActivityResult, so the
     * two uses must stay equal.
     */
    private int googleSignInRequestCode = 30;
    /**
     * This instance is created in onCreate and drives the progress indicator and the no-internet
     * dialog. The static AppUtils methods cover network checks, toasts and snackbars.
     */
    AppUtils connectivityHelper;
    FacebookLoginHelper facebookLoginManager = null;
    @BindView(R.id.coordinatorLayout_main_activity)
    CoordinatorLayout coordinatorLayoutMainActivity;
    public String logTag = "MainActivity";
    /**
     * Holds the body of the most recent 200 response from either request method; each success
     * overwrites it.
     */
    public String responseBody = "";
    UserModal user = null;
    @BindView(R.id.close_img_btn)
    ImageButton closeImgBtn;
    @BindView(R.id.rr_contain)
    RelativeLayout rrContain;
    /**
     * The Firebase messaging token is read again right before each request, so a token issued
     * after onCreate is still sent. While it is null, an empty string is sent.
     */
    String deviceToken;

    /**
     * Written by the Google and Facebook callbacks just before registerSocialUser, and read later
     * in requestRegistration's success branch. It carries the picture of the last social sign-in
     * across the asynchronous request.
     */
    public String profileImageUrl = "";

    ArrayList<String> permissionList = new ArrayList<>();

    /**
     * Launches the Google account picker for a result only when a network is available. Otherwise
     * it shows the no-internet dialog and leaves loginMode unchanged.
     */
    private void startGoogleSignIn() {
        if (AppUtils.isNetworkAvailable(this)) {
            // Set before the launch because onActivityResult chooses the provider by loginMode,
            // not by request code.
            loginMode = 2;
            Intent googleIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(googleIntent, googleSignInRequestCode);
        } else {
            connectivityHelper.showNoInternetDialog(context);
        }
    }

    private void startFacebookLogin() {

        if (AppUtils.isNetworkAvailable(this)) {
            // Facebook results also arrive through onActivityResult, where mode 1 forwards them to
            // the helper.
            loginMode = 1;
            if (facebookLoginManager != null) {
                synchronized ("hello") {
                    facebookLoginManager.revokePermissions();
                    facebookLoginManager.logInWithReadPermissions(this,
                            Arrays.asList("public_profile", "email"));
                }
            }
        } else {
            connectivityHelper.showNoInternetDialog(context);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        Log.e("PERMISSION", "GRANTED");
        GpsLocationService gpsLocationService = new GpsLocationService(this);
        // When the service reports a location, latitude and longitude are read once. Otherwise
        // GpsLocationService shows its dialog asking the user to turn location on.
        if (gpsLocationService.isLocationAvailable()) {
            gpsLocationService.getLatitude();
            gpsLocationService.getLongitude();
        } else {
            gpsLocationService.showLocationSettingsDialog();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        Log.e("PERMISSION", "DENIED");
        //TODO handle...
    }

    @Override
    public void onPermissionNeverAskAgain(int requestCode) {
        Log.e("PERMISSION", "NEVER ASK AGAIN");
        //TODO handle...
    }

    @Override
    public void onPermissionPartiallyGranted(int requestCode, ArrayList<String> permissionPartiallyGranted) {
        Log.e("PERMISSION PARTIALLY", "GRANTED");
        //TODO handle...
    }

    /**
     * Looks up the four plain buttons by hand and builds both sign-in clients. The guest button,
     * close button and layouts come from ButterKnife instead. onCreate must call this before
     * attaching click listeners, or those four buttons are still null.
     */
    public void initViews() {

        loginButton = findViewById(R.id.button_login);
        signupButton = findViewById(R.id.button_signup);
        googleButton = findViewById(R.id.button_google);
        facebookButton = findViewById(R.id.button_fb);
        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage ties the client to this activity and reports connection problems to
        // onConnectionFailed here, which does nothing with them.
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions).build();

        // The second argument registers this activity as the ProfileListener, so a finished
        // Facebook login ends in onProfileReceived.
        facebookLoginManager = new FacebookLoginHelper(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginMode == 2) {
            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // The request code is checked only after parsing. With loginMode 2, a cancelled pick,
            // a failed sign-in and a result carrying a code other than 30 all reach the error
            // toast.
            if (signInResult != null && signInResult.isSuccess() && signInResult.getSignInAccount() != null && requestCode == googleSignInRequestCode) {
                GoogleSignInAccount account = signInResult.getSignInAccount();
                Log.e("ACCOUNT", account.toString());
                String userName = account.getDisplayName();
                String userEmail = account.getEmail();
                String socialId = account.getId();
                // Set to an empty string when the account has no photo, which later stops
                // requestRegistration from storing an image URL.
                profileImageUrl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "";
                Log.e("INFO:", userEmail + "," + userName);
                // With a missing email or display name, nothing is sent and no message is shown.
                if (userEmail != null && userName != null) {
                    registerSocialUser(userEmail, userName, socialId, 2);
                }
            } else {
                AppUtils.showToast(context, "Oops! Google SignIn error, Please try with other method.", 5);
                Log.e("GoogleStatus>", "Google SignIn Fail");
            }
        } else if (loginMode == 1) {
            if (facebookLoginManager != null) {
                facebookLoginManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API 19 uses the plain theme; every other version gets the transparent status bar
        // theme. The theme is set before setContentView so the inflated layout picks it up.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppTheme_ForTransparent_status);
        }
        // Window features must be requested before content is added, so this call and the
        // fullscreen flag come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        String from = getIntent().getStringExtra("from");
        // Binding looks up views in the inflated layout, so it must follow setContentView. It
        // fills the guest button, close button and coordinator fields used below.
        ButterKnife.bind(this);
        context = this;
        connectivityHelper = new AppUtils(context);
        // getToken can return null before a token has been issued. The value is stored as
        // returned, and the request methods read it again later.
        deviceToken = FirebaseInstanceId.getInstance().getToken();
        PreferenceHelper.setFcmToken(context, deviceToken);

        initViews();

        // A caller that passes from=Skip gets a close button to leave this screen and loses the
        // guest option.
        if (from != null && from.equals("Skip")) {
            closeImgBtn.setVisibility(View.VISIBLE);
            buttonGuest.setVisibility(View.GONE);
        }

        permissionHelper = new PermissionHelper2(this);

        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permissionHelper != null) {
            // Request code 1 identifies this location request, and the system's answer comes back
            // through onRequestPermissionsResult.
            permissionHelper.checkPermissions(permissionList, "Explain here why the app needs permissions", 1);
        }

        loginButton.setOnClickListener(this);
        signupButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        closeImgBtn.setOnClickListener(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects the Google client whenever the screen becomes visible, paired with the
        // disconnect in onStop.
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onProfileReceived(String id, String email, String name, String middle_name, String last_name) {

        Log.e("INFOFB:", id + "," + email + "," + name + "," + middle_name + "," + last_name);
        if (email != null && email.length() > 0) {
            profileImageUrl = getResources().getString(R.string.base_fb_url_1) + id
                    + getResources().getString(R.string.base_fb_url_2);
            Log.e("IMG_URL", profileImageUrl);
            registerSocialUser(email, name, id, 1);
        } else if (id.length() > 0) {
            profileImageUrl = getResources().getString(R.string.base_fb_url_1) + id
                    + getResources().getString(R.string.base_fb_url_2);
            Log.e("IMG_URL", profileImageUrl);
            registerSocialUser(email, name, id, 1);
        }
    }

    /**
     * Builds the JSON registration body for a social login and posts it through
     * requestRegistration. requestType 1 puts socialId under facebookToken, and 2 puts it under
     * googleToken; most other fields are blank placeholders. Any other requestType sends nothing
     * and only logs an empty object. A JSONException is printed and the request is skipped.
     */
    public void registerSocialUser(String emailId, String name, String socialId, int requestType) {

        JSONObject params = new JSONObject();

        //Socialtype 1 for facebook 2 for google.

        switch (requestType) {
            case 1:
                // The token is read again here so one that arrived after onCreate is included.
                deviceToken = FirebaseInstanceId.getInstance().getToken();
                try {
                    params.put("name", name);
                    params.put("email", emailId);
                    params.put("password", "");
                    params.put("deviceType", "Android");
                    params.put("deviceToken", deviceToken != null ? deviceToken : "");
                    params.put("facebookToken", socialId);
                    params.put("googleToken", "");
                    params.put("dob", "");
                    // A reading of exactly 0.0 is sent as the string "0.0". Any other reading is
                    // sent as a number, e.g. 12.97 goes out as 12.97.
                    params.put("latitude", (new GpsLocationService(context).getLatitude()) != 0.0 ?
                            new GpsLocationService(context).getLatitude() : "0.0");
                    params.put("longitude", (new GpsLocationService(context).getLongitude()) != 0.0 ?
                            new GpsLocationService(context).getLongitude() : "0.0");
                    params.put("gender", "");
                    params.put("image", "");
                    params.put("mobileNumber", "");
                    params.put("loginType", "Facebook");
                    // Sends any stored user id, such as one saved by an earlier guest login. This
                    // read happens before requestRegistration clears the preferences on success.
                    params.put("userId", (PreferenceHelper.getUserId(context) != null
                            ? PreferenceHelper.getUserId(context) : ""));

                    if (facebookLoginManager != null) {
                        synchronized ("hello") {
                            facebookLoginManager.revokePermissions();
                        }
                    }

                    // The endpoint is the base URL resource joined with the registration path
                    // resource. The email and login type travel along so the success branch can
                    // store them.
                    requestRegistration(getResources().getString(R.string.base_url_local)
                            + getResources().getString(R.string.userRegistraion), params, emailId, "Facebook");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                deviceToken = FirebaseInstanceId.getInstance().getToken();
                try {
                    params.put("name", name);
                    params.put("email", emailId);
                    params.put("password", "");
                    params.put("deviceType", "Android");
                    params.put("deviceToken", deviceToken != null ? deviceToken : "");
                    params.put("facebookToken", "");
                    params.put("googleToken", socialId);
                    params.put("dob", "");
                    params.put("latitude", (new GpsLocationService(context).getLatitude() != 0.0) ?
                            new GpsLocationService(context).getLatitude() : "0.0");
                    params.put("longitude", (new GpsLocationService(context).getLongitude() != 0.0) ?
                            new GpsLocationService(context).getLongitude() : "0.0");
                    params.put("gender", "");
                    params.put("image", "");
                    params.put("mobileNumber", "");
                    params.put("loginType", "Google");
                    params.put("userId", (PreferenceHelper.getUserId(context) != null
                            ? PreferenceHelper.getUserId(context) : ""));

                    requestRegistration(getResources().getString(R.string.base_url_local)
                            + getResources().getString(R.string.userRegistraion), params, emailId, "Google");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // This log runs after the switch, so for an unknown requestType it prints an empty object.
        Log.e(logTag, params.toString());
        Log.e(logTag, getResources().getString(R.string.base_url_local)
                + getResources().getString(R.string.userRegistraion));
    }

    @SuppressLint("StaticFieldLeak")
    public void requestGuestLogin(final String url, final JSONObject params) {
        AsyncTask<String, Void, HashMap<String, String>> task = new AsyncTask<String, Void, HashMap<String, String>>() {

            @Override
            protected void onPreExecute() {
                // Progress is shown on the UI thread before the request starts; every branch of
                // onPostExecute hides it again.
                super.onPreExecute();
                //Show progress and other things
                connectivityHelper.showProgress();
            }

            @Override
            protected HashMap<String, String> doInBackground(String... args) {
                Response response;
                try {
                    // Any listed exception, or a null response, falls through to return null,
                    // which onPostExecute treats as a connection failure.
                    response = HttpHelper.postJson(url, params);

                    if (response != null) {

                        HashMap<String, String> map = new HashMap<>();
                        map.put("code", "" + response.code());
                        // The body is read here on the background thread because reading it
                        // performs network I/O.
                        map.put("response", response.body().string());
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
                String message = null;
                if (map != null) {

                    // "code" always holds response.code() as text, so parsing it cannot fail; e.g.
                    // "404" lands in default.
                    switch (Integer.parseInt(map.get("code"))) {
                        //200 success, 400 request refused, 500 server error
                        case 200:
                            connectivityHelper.hideProgress();
                            responseBody = map.get("response");
                            if (responseBody != null) {
                                Log.e("RESPONSE STRING:>", responseBody);
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(responseBody);
                                    // userId is optional in the guest reply. Without it, only the
                                    // logged-in flag and login way are saved.
                                    if (jsonObject.has("userId")) {
                                        PreferenceHelper.setUserId(context, jsonObject.getString("userId"));
                                    }
                                    PreferenceHelper.setLoggedIn(true, context);
                                    PreferenceHelper.setUserLoginWay(context, "Skip");

                                    //Goto Home Activities.
                                    Intent intent = new Intent(MainActivity.this, MainClass.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // NEW_TASK with CLEAR_TOP, plus finish, leaves MainClass on
                                    // top with this screen gone, so Back does not return here.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;

                        case 400:
                            connectivityHelper.hideProgress();
                            try {
                                // Error bodies are read as JSON with a message field. Any parse
                                // problem leaves message null, and the fixed text is shown
                                // instead.
                                message = new JSONObject(map.get("response")).getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showSnackbar(
                                    coordinatorLayoutMainActivity,
                                    message == null ? "Server refused the request" : message,
                                    Snackbar.LENGTH_LONG);
                            break;

                        case 500:
                            connectivityHelper.hideProgress();
                            try {
                                message = new JSONObject(map.get("response")).getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showSnackbar(
                                    coordinatorLayoutMainActivity,
                                    message == null ? "Issue on server side" : message,
                                    Snackbar.LENGTH_LONG);
                            break;

                        // Every status other than 200, 400 and 500 ends here with the
                        // authentication fallback text.
                        default:
                            connectivityHelper.hideProgress();
                            try {
                                message = new JSONObject(map.get("response")).getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showSnackbar(
                                    coordinatorLayoutMainActivity,
                                    message == null ? "Error in Authentication" : message,
                                    Snackbar.LENGTH_LONG);
                            break;
                    }

                } else {
                    // No response reached the UI thread, so progress is hidden and the user is
                    // asked to check the connection.
                    connectivityHelper.hideProgress();
                    AppUtils.showToast(context, "Oops! Something went wrong,Check connection and try again", 2);
                }
            }
        };
        task.execute();
    }

    @SuppressLint("StaticFieldLeak")
    public void requestRegistration(final String url, final JSONObject params, final String email, final String loginType) {
        AsyncTask<String, Void, HashMap<String, String>> task = new AsyncTask<String, Void, HashMap<String, String>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //Show progress and other things
                connectivityHelper.showProgress();
            }

            @Override
            protected HashMap<String, String> doInBackground(String... args) {
                Response response;
                try {
                    response = HttpHelper.postJson(url, params);

                    if (response != null) {

                        HashMap<String, String> map = new HashMap<>();
                        map.put("code", "" + response.code());
                        map.put("response", response.body().string());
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
                String message = null;
                if (map != null) {

                    switch (Integer.parseInt(map.get("code"))) {
                        //200 success, 400 request refused, 500 server error
                        case 200:
                            connectivityHelper.hideProgress();
                            responseBody = map.get("response");
                            if (responseBody != null) {
                                Log.e("RESPONSE STRING:>", responseBody);
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(responseBody);
                                    // The whole reply is mapped onto UserModal with Gson, and the
                                    // result is later stored back as JSON under the user data
                                    // preference.
                                    user = new Gson().fromJson(
                                            jsonObject.toString(),
                                            UserModal.class
                                    );

                                    //Save values to preferences
                                    //Reset other preferences to fresh, previously if any exists
                                    PreferenceHelper.clearPreferences(context);

                                    // These writes follow the clear, so only values from this
                                    // reply and this login survive.
                                    PreferenceHelper.setLoggedIn(true, context);
                                    PreferenceHelper.setUserData(context, new Gson().toJson(user));
                                    PreferenceHelper.setUserLoginWay(context, loginType);
                                    PreferenceHelper.setEmail(context, email);
                                    // Concatenation stores the id as text whatever type getUserid
                                    // returns, e.g. 42 becomes "42".
                                    PreferenceHelper.setUserId(context, user.getUserid() + "");


                                    // An empty URL is not written, so after the clear a Google
                                    // user without a photo has no image URL saved.
                                    if (!profileImageUrl.isEmpty())
                                        PreferenceHelper.setUserImageUrl(context, profileImageUrl);

                                    //Goto Home Activities.
                                    Intent intent = new Intent(MainActivity.this, MainClass.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    // Finishing here means a later Back press from MainClass does
                                    // not return to the sign-in screen.
                                    finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;

                        case 400:
                            connectivityHelper.hideProgress();
                            try {
                                message = new JSONObject(map.get("response")).getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showSnackbar(
                                    coordinatorLayoutMainActivity,
                                    message == null ? "Server refused the request" : message,
                                    Snackbar.LENGTH_LONG);
                            break;

                        case 500:
                            connectivityHelper.hideProgress();
                            try {
                                message = new JSONObject(map.get("response")).getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showSnackbar(
                                    coordinatorLayoutMainActivity,
                                    message == null ? "Issue on server side" : message,
                                    Snackbar.LENGTH_LONG);
                            break;

                        default:
                            connectivityHelper.hideProgress();
                            try {
                                message = new JSONObject(map.get("response")).getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showSnackbar(
                                    coordinatorLayoutMainActivity,
                                    message == null ? "Error in Authentication" : message,
                                    Snackbar.LENGTH_LONG);
                            break;
                    }

                } else {
                    connectivityHelper.hideProgress();
                    AppUtils.showToast(context, "Oops! Something went wrong,Check connection and try again", 2);
                }
            }
        };
        task.execute();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            //LoginActivity Activity
            case R.id.button_login:
                Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
                loginIntent.putExtra("FROM", "MAIN");
                startActivity(loginIntent);
                finish();
                break;

            //Signup Activity
            case R.id.button_signup:
                Intent signupIntent = new Intent(MainActivity.this, RegistrationActivity.class);
                signupIntent.putExtra("FROM", "MAIN");
                startActivity(signupIntent);
                finish();
                break;

            case R.id.button_google:
                startGoogleSignIn();
                break;

            case R.id.button_fb:
                startFacebookLogin();
                break;

            case R.id.close_img_btn:
                finish();
                break;

        }
    }

    @OnClick(R.id.button_guest)
    public void onClick() {

        deviceToken = FirebaseInstanceId.getInstance().getToken();
        JSONObject params = new JSONObject();

        try {
            params.put("userId", "");
            params.put("deviceType", "Android");
            params.put("deviceToken", deviceToken != null ? deviceToken : "");
            params.put("loginType", "Skip");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request runs asynchronously, so the logs below print before any answer arrives.
        requestGuestLogin(getResources().getString(R.string.base_url_local) + getResources().getString(R.string.skip_register), params);

        Log.e(logTag, getResources().getString(R.string.base_url_local) + getResources().getString(R.string.skip_register));
        Log.e("PARAMS", params.toString());

    }
}
