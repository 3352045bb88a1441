/*
 * Runs the forgot-password screen, where the user enters an email and asks the server to send a
 * reset message. A click on the button validates the field, builds a JSON body and, when the
 * network is up, passes it to sendForgotRequest. That method runs an AsyncTask: onPreExecute shows
 * progress, doInBackground posts the body and packs the status code and body text into a map, and
 * onPostExecute hides progress and branches on the code. A 200 with a JSON body opens
 * LoginActivity and closes this screen. onCreate must bind the views and set context and appUtils
 * before any click, because the click handler and the task both use them.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetro.Modals.UserModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends AppCompatActivity {

    /**
     * ButterKnife fills these fields through ForgetActivity_ViewBinding when bind runs in
     * onCreate, so they are null before that.
     */
    @BindView(R.id.edittext_emailor_username)
    EditText edittextEmailorUsername;
    @BindView(R.id.til_email)
    TextInputLayout tilEmail;
    @BindView(R.id.button_forgot)
    Button buttonForgot;
    /**
     * Set in setupToolbar with findViewById, not by ButterKnife.
     */
    Toolbar toolbar = null;
    @BindView(R.id.coordinatorLayout_forgot_password)
    CoordinatorLayout coordinatorLayoutForgotPassword;
    /**
     * The instance handles the progress indicator and the no-internet dialog, while the static
     * AppUtils helpers handle alerts, toasts and snackbars.
     */
    AppUtils appUtils;
    /**
     * Set to this in onCreate and read by the click handler and by the task callbacks.
     */
    public Context context;
    public String tag = "ForgetActivity";
    /**
     * Holds the token fetched in onCreate, which is also copied into preferences; the request body
     * does not include it.
     */
    private String fcmToken = "";
    /**
     * Written in onPostExecute with the body text of the last finished request.
     */
    private String response = "";
    UserModal userModal = null;

    /**
     * The blank check runs before the format check, so an empty field gets the blank message. Each
     * failed check sets the error, focuses the field, shakes the layout and returns without
     * sending anything.
     */
    @OnClick(R.id.button_forgot)
    public void onClick() {
        // The text is trimmed first, so a field holding only spaces counts as blank.
        if (tilEmail.getEditText().getText().toString().trim().isEmpty()){
            tilEmail.setError("Email cant be blank");
            edittextEmailorUsername.requestFocus();
            AppUtils.shakeView(context, tilEmail);
            return;
        }
        // The format check gets the untrimmed text.
        if (!AppUtils.isValidEmail(tilEmail.getEditText().getText().toString())) {
            edittextEmailorUsername.requestFocus();
            tilEmail.setError("Enter correct email format");
            AppUtils.shakeView(context, tilEmail);
            return;
        }else{
            // Clears the errors on both the layout and the edit text, so a message from an earlier
            // failed attempt does not stay on screen.
            tilEmail.setError(null);
            edittextEmailorUsername.setError(null);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", AppUtils.emptyIfNull(edittextEmailorUsername.getText().toString()));
            jsonObject.put("deviceType","Android") ;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no network, only the dialog appears and no request or progress indicator is
        // started.
        if (AppUtils.isNetworkAvailable(context)) {
            // The URL is the two string resources joined with no separator added between them.
            sendForgotRequest(getResources().getString(R.string.base_url_local)+getResources().getString(R.string.forgotPassword),jsonObject);
            Log.e(tag,jsonObject.toString());
            Log.e(tag,getResources().getString(R.string.base_url_local)+getResources().getString(R.string.forgotPassword));
        }else {
            appUtils.showNoInternetDialog(context);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         // The theme is chosen before setContentView so that the inflated views use it. API 19
         // gets AppTheme, and every other level gets the transparent-status-bar theme.
         if (Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT) {
              setTheme(R.style.AppTheme);
         }else{
             setTheme(R.style.AppTheme_ForTransparent_status); // Transparent Status Bar
         }
        setContentView(R.layout.activity_forgot);
        // Binding has to follow setContentView, because the views it looks up only exist after
        // inflation.
        ButterKnife.bind(this);
        context = this;
        setupToolbar();
        appUtils = new AppUtils(this);

        // The token is read when the screen is created and saved to preferences under the current
        // context.
        fcmToken = FirebaseInstanceId.getInstance().getToken();
        PreferenceHelper.setFcmToken(context, fcmToken);


    }


    /**
     * Each call creates and runs a new task that captures url and body; the varargs params are not
     * used. The lint warning is suppressed because the anonymous task holds a reference to the
     * activity.
     */
    @SuppressLint("StaticFieldLeak")
    public void sendForgotRequest(final String url, final JSONObject body) {
        new AsyncTask<String, Void, HashMap<String, String>>() {

            @Override
            protected HashMap<String, String> doInBackground(final String... params) {


                try {

                    // Each checked exception from the call is printed and falls through to return
                    // null, as does a null response.
                    Response httpResponse = HttpHelper.postJson(url,body);

                    if (httpResponse != null) {
                        HashMap<String, String> resultMap = new HashMap<>();
                        // The status code is stored as a decimal string, for example "400", and
                        // parsed back in onPostExecute.
                        resultMap.put("code", httpResponse.code() + "");
                        // The body stream is read once here, on the background thread, so
                        // onPostExecute only handles strings.
                        resultMap.put("response", httpResponse.body().string());

                        return resultMap;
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
                // A null result takes the else branch in onPostExecute, which shows the connection
                // error dialog.
                return null;
            }

            @Override
            protected void onPostExecute(final HashMap<String, String> result) {
                super.onPostExecute(result);

                // Every branch hides the progress indicator that onPreExecute showed.
                if (result != null) {
                    response = result.get("response");

                    switch (Integer.parseInt(result.get("code"))) {

                        case 200:
                            appUtils.hideProgress();

                            // The success path runs only if the body parses as JSON. It then shows
                            // an alert and a toast, starts LoginActivity and finishes. If parsing
                            // fails, only the stack trace is printed and the user stays on this
                            // screen.
                            if (response != null) {
                                Log.e("RESPONSE STRING:>", response);

                                try {
                                    // parsed only to make sure the body is valid JSON
                                    new JSONObject(response);
                                    AppUtils.showAlertDialog(context,"Successfully Sent! Please check on registered mail id",2);
                                    AppUtils.showToast(context,"Successfully Sent! Please check on registered mail id");
                                    startActivity(new Intent(context,LoginActivity.class));
                                    finish();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            break;

                        // The snackbar shows the body's "message" field. For {"message":"Email not
                        // found"} it shows that text; a body that is not JSON, or has no message
                        // field, leaves message null and the fixed fallback text is shown.
                        case 400:
                            appUtils.hideProgress();
                            String message = null;
                            try {
                                message = new JSONObject(result.get("response")).getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showSnackbar(coordinatorLayoutForgotPassword, message == null ? "Server refused the request" : message, Snackbar.LENGTH_LONG);
                            break;

                        // Any code other than 200, 400 or 500, such as 404, falls to the default
                        // branch and its generic alert.
                        case 500:
                            appUtils.hideProgress();
                            AppUtils.showAlertDialog(context, "Issue on server side", 2);
                            break;

                        default:
                            appUtils.hideProgress();
                            AppUtils.showAlertDialog(context, "Error in Authentication", 2);
                            break;
                    }
                } else {
                    appUtils.hideProgress();
                    AppUtils.showAlertDialog(context, "Oops! Something went wrong,Check connection and try again", 2);
                }

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Runs on the main thread before doInBackground starts.
                appUtils.showProgress();
            }
        }.execute();
    }

    /**
     * Sets a title, color, size and font on the toolbar, centers the title and makes the back
     * arrow close the screen.
     */
    public void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.forget_password_without_qmark));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        Typeface face = Typeface.createFromAsset(getAssets(), "ProximaNova_Bold.ttf");
        // This relies on setTitle having already added the title view, and the cast takes child 0
        // to be that TextView.
        TextView textView = (TextView) toolbar.getChildAt(0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        textView.setAllCaps(true);
        Toolbar.LayoutParams p = (Toolbar.LayoutParams) textView.getLayoutParams();
        // The title spans the full toolbar width with an 80-pixel right margin, so the centered
        // text sits left of the true center by that margin.
        p.width = Toolbar.LayoutParams.MATCH_PARENT;
        p.setMargins(0, 0, 80, 0);
        // Asks the toolbar to lay out again so the changed layout params take effect.
        toolbar.requestLayout();
        textView.setTypeface(face);

        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.back_arrow_icon);

        // The navigation arrow finishes the activity, returning to whatever started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

    }

    /**
     * Back leaves this screen, just like the toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
