/*
 * Runs an email-and-password login screen. It checks the two fields, then builds a JSON body
 * holding location, device token and any stored user id, and posts it on a background task. The
 * reply is handled by status code: 200 parses the user, writes it to preferences and opens
 * MainClass with the old screens cleared, while any other code, or no reply, shows a server
 * message or a fixed fallback text. onCreate must bind the views and create progressHelper before
 * onClick can run. Leaving the screen returns to MainActivity only when the launching intent
 * carried FROM set to MAIN.
 */
package com.solvetro.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetro.Modals.UserModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.GpsLocationService;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveTextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edittext_emailor_username)
    EditText edittextEmailorUsername;
    @BindView(R.id.til_email)
    ActiveTextInputLayout tilEmail;
    @BindView(R.id.edittext_password)
    EditText edittextPassword;
    @BindView(R.id.til_password)
    TextInputLayout tilPassword;
    @BindView(R.id.button_forgot)
    ActiveButton buttonForgot;
    @BindView(R.id.button_login)
    ActiveButton buttonLogin;
    @BindView(R.id.coordinatorLayout_login)
    CoordinatorLayout coordinatorLayoutLogin;
    /**
     * Used as the log tag when the request URL is logged in onClick.
     */
    public String tag = LoginActivity.class.getSimpleName();
    /**
     * Filled in onCreate from Firebase and sent as "deviceToken". It can be null, so onClick swaps
     * in an empty string.
     */
    private String deviceToken = "";
    /**
     * Holds the body of the last 200 reply, set in handleResult before it is parsed.
     */
    private String response = "";
    /**
     * Set only when a 200 body parses. Its email and user id are then copied into preferences.
     */
    UserModal user = null;
    /**
     * Created in onCreate. It shows the progress indicator around the request and the no-internet
     * dialog.
     */
    AppUtils progressHelper;
    public Context context;
    /**
     * True only when the launching intent had FROM equal to MAIN. onBackPressed reads it to decide
     * whether to reopen MainActivity.
     */
    private boolean fromMain = false;

    /**
     * Posts params to url off the main thread and handles the result back on it. Each call builds
     * and starts a new task, so two calls send two requests.
     */
    @SuppressLint("StaticFieldLeak")
    public void requestLogin(final String url, final JSONObject params) {

        @SuppressLint("StaticFieldLeak") AsyncTask<String, Void, HashMap<String, String>> requestTask = new AsyncTask<String, Void, HashMap<String, String>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Progress is shown before the request starts, and every branch of handleResult
                // hides it again.
                progressHelper.showProgress();
            }

            @Override
            protected HashMap<String, String> doInBackground(String... args) {
                // execute passes no arguments, so args is empty. The URL and body come from the
                // enclosing final parameters.
                return request(args);
            }

            @Override
            protected void onPostExecute(HashMap<String, String> map) {
                handleResult(map);
            }

            protected void handleResult(HashMap<String, String> map) {
                super.onPostExecute(map);
                if (map != null) {
                    // "code" is always written by request as response.code() turned into text, so
                    // the parse cannot fail here. For example, "400" becomes 400 and takes the
                    // second case.
                    int code = Integer.parseInt(map.get("code"));
                    switch (code) {
                        case 200:

                            progressHelper.hideProgress();
                            response = map.get("response");
                            if (response != null) {
                                Log.e("RESPONSE STRING:>", response);
                                // A JSONException here leaves the screen open with a message.
                                // Progress is already hidden.
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    user = new Gson().fromJson(jsonObject.toString(), UserModal.class);
                                    AppUtils.showToast(context, "Login Successfully");
                                    // Earlier preferences are wiped first, so that only the new
                                    // user's login data remains.
                                    PreferenceHelper.clearPreferences(context);
                                    PreferenceHelper.setLoggedIn(true, LoginActivity.this);
                                    PreferenceHelper.setEmail(context, user.getEmail());
                                    PreferenceHelper.setUserLoginWay(context, "email");
                                    String json = new Gson().toJson(user);
                                    PreferenceHelper.setUserData(LoginActivity.this, json);
                                    // The user id is turned into a string by concatenating it with
                                    // an empty string.
                                    PreferenceHelper.setUserId(context, user.getUserid() + "");
                                    Intent intent = new Intent(LoginActivity.this, MainClass.class);
                                    // NEW_TASK together with CLEAR_TOP, followed by finish, keeps
                                    // the back button from returning to this login screen.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    AppUtils.showSnackbar(coordinatorLayoutLogin, "Issue on server side", Snackbar.LENGTH_LONG);
                                }
                            }

                            break;
                        case 400:
                            progressHelper.hideProgress();
                            // The text comes from the "message" key of the body. Any exception,
                            // such as a body that is not JSON or a missing key, leaves message
                            // null, and the fixed fallback is shown instead.
                            String message = null;
                            try {
                                JSONObject jsonObject = new JSONObject(map.get("response"));
                                message = jsonObject.getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (message == null) {
                                message = "Server refused the request";
                            }
                            AppUtils.showSnackbar(coordinatorLayoutLogin, message, Snackbar.LENGTH_LONG);
                            break;
                        // This case parses the body the same way as the 400 case but uses its own
                        // fallback text.
                        case 500:
                            progressHelper.hideProgress();
                            String message2 = null;
                            try {
                                JSONObject jsonObject = new JSONObject(map.get("response"));
                                message2 = jsonObject.getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (message2 == null) {
                                message2 = "Issue on server side";
                            }
                            AppUtils.showSnackbar(coordinatorLayoutLogin, message2, Snackbar.LENGTH_LONG);
                            break;
                        // Any code other than 200, 400 or 500 (for example 401 or 404) lands here.
                        default:
                            progressHelper.hideProgress();
                            String message3 = null;
                            try {
                                JSONObject jsonObject = new JSONObject(map.get("response"));
                                message3 = jsonObject.getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (message3 == null) {
                                message3 = "Error in Authentication";
                            }
                            AppUtils.showSnackbar(coordinatorLayoutLogin, message3, Snackbar.LENGTH_LONG);
                            break;
                    }
                } else {
                    // A null map means request got no HTTP reply, either because postJson returned
                    // null or because an exception was caught.
                    progressHelper.hideProgress();

                    AppUtils.showToast(context, "Oops! Something went wrong,Check connection and try again", 2);
                }
            }

            protected HashMap<String, String> request(String... args) {
                try {
                    // HttpHelper.postJson may return null, and then this method falls through to
                    // return null.
                    Response response = HttpHelper.postJson(url, params);
                    if (response != null) {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("code", response.code() + "");
                        // The body is read fully into a string here, on the background thread, so
                        // that handleResult only works with plain text.
                        data.put("response", response.body().string());
                        return data;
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
                // Reached after any caught exception or a null response. handleResult treats null
                // as a connection failure.
                return null;
            }
        };
        requestTask.execute();

    }

    /**
     * Sets up the toolbar title with a custom font, size and centring, then adds a close icon that
     * acts like the back button.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("LOG IN");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        Typeface tf = Typeface.createFromAsset(getAssets(), "ProximaNova_Bold.ttf");
        // The first child of the toolbar is taken as its title view
        TextView textView = (TextView) toolbar.getChildAt(0);
        // The title is set to 18 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // The title is centred using Toolbar layout params, with a right margin of 10 pixels.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams
                (Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);
        layoutParams.rightMargin = 10;
        textView.setLayoutParams(layoutParams);
        textView.setTypeface(tf);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the close icon through onBackPressed, so it follows the same fromMain
                // return logic.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Devices at API 19 or lower get the plain theme, and newer ones get the
        // transparent-status theme. The theme is set before setContentView so that it applies to
        // the inflated layout.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            setTheme(R.style.AppTheme);
        } else
            setTheme(R.style.AppTheme_ForTransparent_status);
        setContentView(R.layout.activity_login);
        // Views are bound before setupToolbar and any click handler touch them.
        ButterKnife.bind(this);
        context = this;
        setupToolbar();
        progressHelper = new AppUtils(this);
        // getToken can return null if no token exists yet. The value is stored in preferences and
        // later sent with the login.
        deviceToken = FirebaseInstanceId.getInstance().getToken();
        PreferenceHelper.setFcmToken(context, deviceToken);
        fromMain = false;
        Intent i = getIntent();
        // A missing FROM extra, an empty one, or any value other than MAIN leaves fromMain false.
        if (i.hasExtra("FROM")) {
            if (!i.getStringExtra("FROM").isEmpty()) {
                if (i.getStringExtra("FROM").equals("MAIN"))
                    fromMain = true;
                else
                    fromMain = false;
            } else
                fromMain = false;
        }
    }

    /**
     * Clears errors on both each layout and its EditText, so that no leftover message stays
     * visible after validation passes.
     */
    public void clearErrors() {
        tilPassword.setError(null);
        tilEmail.setError(null);
        edittextPassword.setError(null);
        edittextEmailorUsername.setError(null);
    }

    @Override
    public void onBackPressed() {
        // The parent back handling runs first. After that, MainActivity is started only when
        // fromMain is set, and it gets "from"="Skip" when a user id is already stored.
        super.onBackPressed();
        // When opened from the main screen, go back to it
        if (fromMain) {
            if (PreferenceHelper.getUserId(context) != null) {
                Intent i = new Intent(LoginActivity.this, MainActivity.class);
                i.putExtra("from", "Skip");
                startActivity(i);
            } else {
                Intent i = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(i);
            }
        }
        // This activity is closed in every case.
        finish();
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_forgot:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.button_login:
                // The fields are checked in order: blank email, email format, then blank password.
                // For example, a password of "   " trims to empty and shows the blank-password
                // error.
                if (tilEmail.getEditText().getText().toString().trim().isEmpty()) {
                    tilEmail.setError("Email cant be blank");
                    edittextEmailorUsername.requestFocus();
                    AppUtils.shakeView(context, tilEmail);
                } else if (!AppUtils.isValidEmail(tilEmail.getEditText().getText().toString())) {
                    edittextEmailorUsername.requestFocus();
                    tilEmail.setError("Enter correct email format");
                    AppUtils.shakeView(context, tilEmail);

                } else if (tilPassword.getEditText().getText().toString().trim().length() <= 0) {
                    tilPassword.setError("Password cant be blank!");
                    edittextPassword.requestFocus();
                    AppUtils.shakeView(context, tilPassword);
                } else {
                    clearErrors();
                    JSONObject params = new JSONObject();
                    try {
                        // Email and password are sent exactly as typed, without trimming.
                        params.put("email", AppUtils.emptyIfNull(edittextEmailorUsername.getText().toString()));
                        params.put("password", AppUtils.emptyIfNull(edittextPassword.getText().toString()));
                        params.put("loginType", "Email");
                        // A latitude of 0 is sent as the string "0", and any other value as a
                        // number, for example 12.5. A new GpsLocationService is created for each
                        // read.
                        params.put("latitude", new GpsLocationService(context).getLatitude() != 0 ? new GpsLocationService(context).getLatitude() : "0");
                        params.put("longitude", new GpsLocationService(context).getLongitude() != 0 ? new GpsLocationService(context).getLongitude() : "0");
                        params.put("deviceType", "Android");
                        // Without a stored user id, an empty string is sent.
                        params.put("userId", PreferenceHelper.getUserId(context) != null ? PreferenceHelper.getUserId(context) : "");
                        params.put("deviceToken", deviceToken != null ? deviceToken : "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With no network, only the dialog is shown. No request is made and no
                    // progress indicator appears.
                    if (AppUtils.isNetworkAvailable(this)) {
                        requestLogin(getResources().getString(R.string.base_url_new) + getResources().getString(R.string.userLogin), params);
                        Log.e(tag, getResources().getString(R.string.base_url_local) + getResources().getString(R.string.userLogin));
                    } else {
                        progressHelper.showNoInternetDialog(context);
                    }
                }
                break;
        }
    }
}
