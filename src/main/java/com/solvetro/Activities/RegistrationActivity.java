/*
 * Runs the email sign-up screen, where the user enters name, email, phone and password and ticks
 * the terms checkbox. onVerify checks the fields in a fixed order and, once all pass, builds a
 * JSON body and hands it to postRegistration. postRegistration posts it off the main thread and
 * acts on the status code: it either saves the new user's session through PreferenceHelper and
 * opens MainClass, or shows the server's message in a snackbar. onCreate must run first, since it
 * binds the views and sets context, appUtils and deviceToken, which the later steps read.
 * cameFromMain, taken from the launching intent, decides where back navigation leads.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetro.Modals.UserModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.CustomTypefaceSpan;
import com.solvetro.Utility.GpsLocationService;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveTextview;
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

public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edittext_firstName)
    EditText edittextFirstName;
    @BindView(R.id.til_firstname)
    TextInputLayout tilFirstname;
    @BindView(R.id.edittext_LastName)
    EditText edittextLastName;
    @BindView(R.id.til_lastName)
    TextInputLayout tilLastName;
    @BindView(R.id.edittext_Email)
    EditText edittextEmail;
    @BindView(R.id.til_email)
    TextInputLayout tilEmail;
    @BindView(R.id.edittext_number)
    EditText edittextNumber;
    @BindView(R.id.til_phonenumber)
    TextInputLayout tilPhonenumber;
    @BindView(R.id.edittext_Password)
    EditText edittextPassword;
    @BindView(R.id.til_password)
    TextInputLayout tilPassword;
    @BindView(R.id.checkbox_TOS)
    CheckBox checkboxTOS;
    @BindView(R.id.button_TOS)
    Button buttonTOS;
    @BindView(R.id.button_signup)
    ActiveButton buttonSignup;
    @BindView(R.id.textView_agree)
    ActiveTextview textViewAgree;
    @BindView(R.id.lin_tos)
    LinearLayout linTos;
    @BindView(R.id.coordinatorLayout_register)
    CoordinatorLayout coordinatorLayoutRegister;

    /**
     * Set in onCreate and used by validation, the request callbacks and back handling, so they are
     * null before then.
     */
    AppUtils appUtils;
    Context context;
    /**
     * Can be null when Firebase has no token yet; org.json then leaves deviceToken out of the
     * request body rather than sending a null.
     */
    String deviceToken;
    public String logTag = "RegistrationActivity";
    /**
     * Set only by a 200 response: responseBody to its raw text, and user to the parsed UserModal.
     */
    public String responseBody = "";
    UserModal user = null;
    /**
     * True only when the launching intent's FROM extra is exactly MAIN; it makes back navigation
     * reopen MainActivity.
     */
    private boolean cameFromMain = false;

    @SuppressLint("StaticFieldLeak")
    public void postRegistration(final String url, final JSONObject body) {

        new AsyncTask<String, Boolean, HashMap<String, String>>() {

            @Override
            protected HashMap<String, String> doInBackground(String... strings) {
                try {

                    // A null response and each caught exception both yield a null map, which
                    // onPostExecute reports as a connection problem.
                    Response response = HttpHelper.postJson(url, body);
                    if (response != null) {
                        // The status code is stored as text and parsed back in onPostExecute. The
                        // body is read in full here because OkHttp's string() is blocking network
                        // I/O and must stay off the main thread.
                        HashMap<String, String> responseMap = new HashMap<>();
                        responseMap.put("code", "" + response.code());
                        responseMap.put("response", response.body().string());
                        return responseMap;
                    } else {
                        return null;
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
            protected void onPostExecute(HashMap<String, String> responseMap) {
                super.onPostExecute(responseMap);
                if (responseMap != null) {
                    // Only 200, 400 and 500 get their own branches; any other code, such as 201 or
                    // 401, falls to default with its own fallback text.
                    switch (Integer.parseInt(responseMap.get("code"))) {
                        case 200: {
                            //success
                            appUtils.hideProgress();
                            //parse used modal class here
                            responseBody = responseMap.get("response");
                            // If the body is missing or is not valid JSON, the progress is hidden
                            // but no message is shown and the screen stays as it is.
                            if (responseBody != null) {
                                Log.e("RESPONSE STRING:>", responseBody);

                                try {
                                    JSONObject jsonObject = new JSONObject(responseBody);

                                    // The body is parsed once by org.json, then its text is handed
                                    // to Gson to fill UserModal.
                                    user = new Gson().fromJson(jsonObject.toString(), UserModal.class);

                                    appUtils.showToast(context, "Register Successfully");

                                    // Clearing comes first so values from any earlier session are
                                    // wiped before the new login state, email, user JSON and id
                                    // are written. Clearing afterwards would erase them.
                                    PreferenceHelper.clearPreferences(context);
                                    PreferenceHelper.setLoggedIn(true, RegistrationActivity.this);
                                    PreferenceHelper.setUserLoginWay(context,"email");
                                    PreferenceHelper.setEmail(context, tilEmail.getEditText().getText().toString().trim());
                                    PreferenceHelper.setUserData(RegistrationActivity.this, new Gson().toJson(user));
                                    PreferenceHelper.setUserId(context, user.getUserid() + "");

                                    // CLEAR_TOP closes activities above an existing MainClass in
                                    // the task, and finish() drops this screen so back does not
                                    // return to sign-up.
                                    Intent intent = new Intent(RegistrationActivity.this, MainClass.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            break;
                        }
                        case 400: {
                            //bad request
                            appUtils.hideProgress();
                            String errorMessageString = null;
                            try {
                                // The error text comes from the body's message key. A body that is
                                // not JSON or lacks that key throws, is caught, and the fallback
                                // is shown. For example, {"message":"Email already taken"} shows
                                // that sentence, while an HTML error page shows Server refused the
                                // request.
                                JSONObject jsonObject = new JSONObject(responseMap.get("response"));
                                errorMessageString = jsonObject.getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showSnackbar(coordinatorLayoutRegister, errorMessageString != null ? errorMessageString : "Server refused the request", Snackbar.LENGTH_LONG);
                            break;
                        }
                        case 500: {
                            //internal server error
                            appUtils.hideProgress();
                            String errorMessageString = null;
                            try {
                                JSONObject jsonObject = new JSONObject(responseMap.get("response"));
                                errorMessageString = jsonObject.getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showSnackbar(coordinatorLayoutRegister, errorMessageString != null ? errorMessageString : "Issue on server side", Snackbar.LENGTH_LONG);
                            break;
                        }
                        default: {
                            //any other status code
                            appUtils.hideProgress();
                            String errorMessageString = null;
                            try {
                                // Same extraction as the 400 branch; a 401 with an unparsable
                                // body, for example, shows Error in Authentication.
                                JSONObject jsonObject = new JSONObject(responseMap.get("response"));
                                errorMessageString = jsonObject.getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showSnackbar(coordinatorLayoutRegister, errorMessageString != null ? errorMessageString : "Error in Authentication", Snackbar.LENGTH_LONG);

                            break;
                        }
                    }
                } else {
                    appUtils.hideProgress();
                    AppUtils.showMessage(context, "Oops! Something went wrong,Check connection and try again", 2);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before doInBackground, so the progress shows for the
                // whole request.
                appUtils.showProgress();
            }
        }.execute();
    }

    public void setupToolbar() {
        // setTitle runs before getChildAt(0), and setNavigationIcon only after the cast, so the
        // navigation button is not yet a child when the first child is treated as the title
        // TextView.
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("SIGN UP");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        Typeface type = Typeface.createFromAsset(getAssets(), "ProximaNova_Bold.ttf");
        TextView textView = (TextView) toolbar.getChildAt(0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.rightMargin = 10;
        textView.setLayoutParams(lp);
        textView.setTypeface(type);
        // The navigation click goes through onBackPressed, so the close icon and the back key take
        // the same path.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Called only after every check in onVerify passes, so an error set by an earlier failed
     * attempt stays on its field until then, even once the field is corrected.
     */
    public void clearErrors() {
        tilFirstname.setError(null);
        tilLastName.setError(null);
        tilEmail.setError(null);
        tilPhonenumber.setError(null);
        tilPassword.setError(null);


    }

    @Override
    public void onBackPressed() {
        // The super call normally finishes the activity, but this method still continues and may
        // start MainActivity below.
        super.onBackPressed();

        // MainActivity is reopened only when this screen came from main; the Skip extra is added
        // when a user id is already stored.
        if (cameFromMain) {
            if (PreferenceHelper.getUserId(context) != null) {
                Intent intent = new Intent(RegistrationActivity.this, MainActivity.class);
                intent.putExtra("from", "Skip");
                startActivity(intent);
            } else {
                startActivity(new Intent(RegistrationActivity.this, MainActivity.class));
            }
        }
        // Ensures the screen closes even if the super call handled the press without finishing.
        finish();
    }

    @Override
    @OnClick({R.id.button_TOS, R.id.button_signup})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_signup: {
                onVerify(v);
                break;
            }
            case R.id.button_TOS: {
                Intent intent = new Intent(RegistrationActivity.this, ActiveWebViewActivity.class);
                intent.putExtra("url", getResources().getString(R.string.term_of_services_url));
                intent.putExtra("header_text", "Term of Services");
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //SETTING THEME ACCORDING TO API LEVEL
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppTheme_ForTransparent_status);
        }
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);
        setupToolbar();
        cameFromMain = false;
        Intent intent = getIntent();
        // A missing extra, an empty value or anything other than exactly MAIN leaves cameFromMain
        // false; FROM=main in lower case, for example, does not count.
        if (intent.hasExtra("FROM")) {
            if (!intent.getStringExtra("FROM").isEmpty()) {
                if (intent.getStringExtra("FROM").equals("MAIN")) {
                    cameFromMain = true;
                } else {
                    cameFromMain = false;
                }
            } else {
                cameFromMain = false;
            }
        }

        // Read once here, so a token that arrives later is not picked up by this screen.
        deviceToken = FirebaseInstanceId.getInstance().getToken();
        context = this;
        appUtils = new AppUtils(RegistrationActivity.this);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Electro_Shackle.otf");
        String s = "I agree with Ativo App";
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        // Indices 13 to 19 cover Ativo and the space after it in the 22-character sentence, so
        // that word is drawn in the asset font. EXCLUSIVE_INCLUSIVE would let text appended at the
        // span's end take the font too.
        ssb.setSpan(new CustomTypefaceSpan("", typeface), 13, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textViewAgree.setText(ssb);
    }

    public void onVerify(View view) {
        // Without a network nothing is validated; the user only gets the no-internet notice.
        if (AppUtils.isNetworkAvailable(context)) {
            // Names and password are checked trimmed, as they are sent, so whitespace-only input
            // counts as empty.
            if (tilFirstname.getEditText().getText().toString().trim().isEmpty()) {
                edittextFirstName.requestFocus();
                tilFirstname.setError("Enter First  Name");
                AppUtils.shakeView(context, tilFirstname);
            } else if (tilLastName.getEditText().getText().toString().trim().isEmpty()) {
                edittextLastName.requestFocus();
                tilLastName.setError("Enter Last  Name");
                AppUtils.shakeView(context, tilLastName);
            } else if (tilEmail.getEditText().getText().toString().isEmpty()) {
                edittextEmail.requestFocus();
                tilEmail.setError("Enter Email");
                AppUtils.shakeView(context, tilEmail);
            } else if (!AppUtils.isValidEmail(tilEmail.getEditText().getText().toString())) {
                edittextEmail.requestFocus();
                tilEmail.setError("Enter correct email format");
                AppUtils.shakeView(context, tilEmail);
            } else if (tilPhonenumber.getEditText().getText().toString().isEmpty()) {
                edittextNumber.requestFocus();
                tilPhonenumber.setError("Enter Phone Number");
                AppUtils.shakeView(context, tilPhonenumber);
            } else if (tilPhonenumber.getEditText().getText().toString().length() < 10) {
                edittextNumber.requestFocus();
                tilPhonenumber.setError("Enter correct number");
                AppUtils.shakeView(context, tilPhonenumber);
            } else if (tilPassword.getEditText().getText().toString().trim().isEmpty()) {
                edittextPassword.requestFocus();
                tilPassword.setError("Enter Password");
                AppUtils.shakeView(context, tilPassword);
            } else if (!checkboxTOS.isChecked()) {
                AppUtils.shakeView(context, linTos);
                appUtils.showToast(context, "Please check terms of services");
            } else {
                JSONObject jsonObject = new JSONObject();
                clearErrors();
                try {
                    // The name is sent as one string; first " Ann " and last "Lee" give "Ann Lee".
                    jsonObject.put("name", tilFirstname.getEditText().getText().toString().trim() + " " + tilLastName.getEditText().getText().toString().trim());
                    jsonObject.put("email", tilEmail.getEditText().getText().toString().trim());
                    jsonObject.put("password", tilPassword.getEditText().getText().toString().trim());
                    jsonObject.put("deviceType", "Android");
                    jsonObject.put("deviceToken", deviceToken);
                    jsonObject.put("facebookToken", "N/A");
                    jsonObject.put("googleToken", "N/A");
                    jsonObject.put("dob", "N/A");
                    // Each call builds a new GpsLocationService, four in all. A reading of exactly
                    // 0 is treated as no fix and sent as an empty string instead of a number.
                    jsonObject.put("latitude", new GpsLocationService(context).getLatitude() != 0 ? new GpsLocationService(context).getLatitude() : "");
                    jsonObject.put("longitude", new GpsLocationService(context).getLongitude() != 0 ? new GpsLocationService(context).getLongitude() : "");
                    jsonObject.put("gender", "N/A");
                    jsonObject.put("image", "N/A");
                    jsonObject.put("mobileNumber", tilPhonenumber.getEditText().getText().toString().trim());
                    jsonObject.put("loginType", "Email");
                    // An id already stored in preferences is sent along, otherwise an empty
                    // string.
                    jsonObject.put("userId", PreferenceHelper.getUserId(context) != null ? PreferenceHelper.getUserId(context) : "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The endpoint is the base_url_local string resource followed by the
                // userRegistraion path resource.
                postRegistration(getResources().getString(R.string.base_url_local) + getResources().getString(R.string.userRegistraion), jsonObject);
                Log.e(logTag, getResources().getString(R.string.base_url_local) + getResources().getString(R.string.userRegistraion));

            }
        } else
            appUtils.showNoInternet(context);
    }


}
