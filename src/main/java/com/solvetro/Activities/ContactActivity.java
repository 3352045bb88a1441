/*
 * Sends a contact message. onCreate fills the name and email fields from the user JSON that
 * PreferenceHelper has saved, and enables them for users who skipped login. The submit click
 * validates the fields in order, builds a JSON body and passes it to submitContact. submitContact
 * POSTs the body on an AsyncTask, then on the UI thread reads the "message" field from the reply
 * for an alert or snackbar. A 200 reply also empties the message field.
 */
package com.solvetro.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetro.Modals.UserModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveEditext;
import com.solvetro.Widgets.ActiveTextInputLayout;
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

public class ContactActivity extends AppCompatActivity {

    @BindView(R.id.coordinatorLayout_login)
    CoordinatorLayout coordinatorLayoutLogin;
    @BindView(R.id.edittext_name)
    ActiveEditext edittextName;
    @BindView(R.id.edittext_emailor_username)
    ActiveEditext edittextEmailorUsername;
    @BindView(R.id.edittext_message)
    ActiveEditext edittextMessage;

    @BindView(R.id.til_name)
    ActiveTextInputLayout tilName;
    @BindView(R.id.til_email)
    ActiveTextInputLayout tilEmail;
    @BindView(R.id.til_subject)
    TextInputLayout tilSubject;
    @BindView(R.id.til_message)
    TextInputLayout tilMessage;
    @BindView(R.id.edittext_subject)
    ActiveEditext edittextSubject;

    @BindView(R.id.button_submit)
    ActiveButton buttonSubmit;
    Toolbar toolbar = null;
    Context context;
    private String response = "";
    private String tag = getClass().getSimpleName();

    JSONObject json = null;
    public Dialog dialog = null;
    AppUtils helper;


    /**
     * Lint's leak warning is silenced; the anonymous AsyncTask refers to this activity until it
     * finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public void submitContact(String url, JSONObject jsonObject) {
        new AsyncTask<String, String, HashMap<String, String>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                helper.showProgress();
            }

            @Override
            protected HashMap<String, String> doInBackground(String... params) {
                try {
                    Response response = HttpHelper.postJson(url, jsonObject);
                    if (response != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("code", response.code() + "");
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
            protected void onPostExecute(HashMap<String, String> result) {
                super.onPostExecute(result);
                if (result != null) {
                    switch (Integer.parseInt(result.get("code"))) {
                        case 200:
                            helper.hideProgress();
                            response = result.get("response");

                            // On success, only the message field is cleared; name and email stay
                            // filled for another message.
                            if (response != null) {
                                Log.e("RESPONSE STRING:>", response);
                                String message = null;
                                try {
                                    // Each branch parses the body on its own, and any parse
                                    // failure or missing "message" key leaves the local null, so
                                    // the fixed fallback text is shown.
                                    JSONObject obj = new JSONObject(result.get("response"));
                                    message = obj.getString("message");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                clearMessage();
                                AppUtils.showAlertDialog(context, message == null ? "Success" : message, 4);
                            }

                            break;
                        // Unlike the blog list screen, the 500, 400 and default branches all
                        // report through a snackbar on the coordinator layout rather than a
                        // dialog.
                        case 500:
                            helper.hideProgress();
                            String message1 = null;
                            try {
                                JSONObject obj = new JSONObject(result.get("response"));
                                message1 = obj.getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showSnackbar(coordinatorLayoutLogin, message1 == null ? "Issue on server side" : message1, Snackbar.LENGTH_LONG);
                            break;
                        case 400:
                            helper.hideProgress();
                            String message = null;
                            try {
                                JSONObject obj = new JSONObject(result.get("response"));
                                message = obj.getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showSnackbar(coordinatorLayoutLogin, message == null ? "Server refused the request" : message, Snackbar.LENGTH_LONG);
                            break;
                        default:
                            helper.hideProgress();
                            String message2 = null;
                            try {
                                JSONObject obj = new JSONObject(result.get("response"));
                                message2 = obj.getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showSnackbar(coordinatorLayoutLogin, message2 == null ? "Error in Authentication" : message2, Snackbar.LENGTH_LONG);
                            break;
                    }
                } else {
                    helper.hideProgress();
                    // A null result means no response came back or an exception was thrown in the
                    // background step.
                    AppUtils.showAlertDialog(context, "Oops! Something went wrong,Check connection and try again", 2);

                }
            }
        }.execute();

    }


    /**
     * Unlike the blog screens, this edits the title's existing layout params in place: a
     * match-parent width with centered text, and a 100-pixel right margin that narrows the title
     * from the right.
     */
    public void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.contact_us);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        Typeface typeface = Typeface.createFromAsset(ContactActivity.this.getAssets(), "ProximaNova_Bold.ttf");

        TextView tv = (TextView) toolbar.getChildAt(0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setAllCaps(false);

        Toolbar.LayoutParams params = (Toolbar.LayoutParams) tv.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.setMargins(0, 0, 100, 0);
        // The params were changed in place without setLayoutParams, so the toolbar is asked to lay
        // out again for the new width and margin to apply.
        toolbar.requestLayout();

        tv.setTypeface(typeface);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationIcon(R.drawable.back_arrow_icon);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Clears error text on the name, email and message inputs, on both their layouts and their
     * edit texts.
     */
    public void clearErrors() {
        tilName.setError(null);
        tilEmail.setError(null);
        tilMessage.setError(null);
        edittextName.setError(null);
        edittextEmailorUsername.setError(null);
        edittextMessage.setError(null);

    }

    public void clearMessage() {
        edittextMessage.setText("");

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Checks run in a fixed order: blank name, blank email, email format, then blank message. The
     * first one that fails sets its error, moves focus, shakes its input and stops the submit.
     * Errors from earlier clicks stay visible until every check passes and clearErrors runs. So if
     * a blank name was flagged and the next click fails on email, the name error is still shown.
     */
    @OnClick({R.id.button_submit})
    public void onClick() {
        if (tilName.getEditText().getText().toString().trim().isEmpty()) {
            tilName.setError("Name cant be blank");
            edittextName.requestFocus();
            AppUtils.shakeView(context, tilName);
        } else if (tilEmail.getEditText().getText().toString().trim().isEmpty()) {
            tilEmail.setError("Email cant be blank");
            edittextEmailorUsername.requestFocus();
            AppUtils.shakeView(context, tilEmail);

        } else if (!AppUtils.isValidEmail(tilEmail.getEditText().getText().toString())) {
            edittextEmailorUsername.requestFocus();
            tilEmail.setError("Enter correct email format");
            AppUtils.shakeView(context, tilEmail);
        } else if (tilMessage.getEditText().getText().toString().trim().length() <= 0) {
            tilMessage.setError("Message cant be blank!");
            tilMessage.requestFocus();
            AppUtils.shakeView(context, tilMessage);
        } else {
            clearErrors();

            // The body carries email, the saved user id, name, message and device type. The
            // subject is always sent as an empty string; the subject field's text is not read.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("email", AppUtils.emptyIfNull(edittextEmailorUsername.getText().toString()));
                jsonObject.put("userId", PreferenceHelper.getUserId(context));
                jsonObject.put("name", AppUtils.emptyIfNull(edittextName.getText().toString()));
                jsonObject.put("subject", "");
                jsonObject.put("message", AppUtils.emptyIfNull(edittextMessage.getText().toString()));
                jsonObject.put("deviceType", "Android");

            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Without network, nothing is sent and the form keeps its contents.
            if (AppUtils.isNetworkAvailable(this)) {
                submitContact(getResources().getString(R.string.base_url_local) + getResources().getString(R.string.contact_us_api), jsonObject);
                Log.e(tag, jsonObject.toString());
                Log.e(tag, getResources().getString(R.string.base_url_local) + getResources().getString(R.string.contact_us_api));
            } else {
                // Show no internet Dialog
                helper.showNoInternetDialog(context);
            }
        }
    }


    /**
     * The layout is inflated before and again after setTheme. ButterKnife binds to the second
     * inflation, which is created under the chosen theme; as on the detail screen, only API 19
     * gets the plain theme.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppTheme_ForTransparent_status);
        }
        setContentView(R.layout.contact_us);

        context = this;

        ButterKnife.bind(this);

        helper = new AppUtils(context);

        setupToolbar();

        // Saved user data is a JSON string that Gson maps to UserModal; when it is null or empty,
        // the fields keep whatever the layout gives them.
        String userData = PreferenceHelper.getUserData(context);
        if (userData != null && userData.length() > 0) {
            UserModal userModal = new Gson().fromJson(userData, UserModal.class);
            edittextName.setText(userModal.getName());
            edittextEmailorUsername.setText(userModal.getEmail());

            // When the saved email is blank, the email field is enabled so the user can type one.
            if (edittextEmailorUsername.getText().toString().trim().isEmpty()) {
                edittextEmailorUsername.setEnabled(true);
            }

        }
        // Users whose login way is "Skip" can edit both name and email.
        if (PreferenceHelper.getUserLoginWay(context) != null && PreferenceHelper.getUserLoginWay(context).equals("Skip")) {

            edittextEmailorUsername.setEnabled(true);
            edittextName.setEnabled(true);
        }


    }
}
