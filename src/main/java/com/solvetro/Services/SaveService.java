/*
 * Sends the user's notification and health settings to the server when an intent arrives.
 * onHandleIntent sets the context and AppUtils fields, then syncUserSettings reads the stored user
 * JSON and builds a body from the user id and the two flags as 0 or 1. If the network is up,
 * postJson runs sendRequest on an AsyncTask and passes its result to handleResponse. The context
 * and systemHelper fields must be set before syncUserSettings runs, because it reads both.
 */
package com.solvetro.Services;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.solvetro.Modals.UserModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;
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

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SaveService extends IntentService {
    /**
     * Holds the parsed body of the last 200 response; it stays null when parsing fails.
     */
    JSONObject responseJson = null;
    Context context;
    AppUtils systemHelper;
    private String responseBody="";
    private String logTag = getClass().getSimpleName();

    public SaveService() {
        super("SaveService");
    }
    public void syncUserSettings(){
        String userobject=PreferenceHelper.getUserData(context);
        // Nothing is sent when no user data is stored or the stored text is empty.
        if (userobject!=null && userobject.length()>0) {
            Gson gson = new Gson();
            UserModal userModal = gson.fromJson(userobject, UserModal.class);
            JSONObject params = new JSONObject();
            try {
                params.put("userId", userModal.getUserid());
                // Booleans are sent as integers: true becomes 1 and false becomes 0.
                int notif=PreferenceHelper.getNotificationFlag(context)?1:0;
                int health=PreferenceHelper.getHealthFlag(context)?1:0;
                params.put("notificationStatus", notif);
                params.put("healthStatus", health);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When offline, the settings are not sent, and no retry is made here.
            if (systemHelper.isNetworkAvailable(context)) {
                postJson(context.getResources().getString(R.string.base_url_local) +
                        context.getResources().getString(R.string.userSettings),
                        params);
                Log.e("params", params.toString());
            }
        }
    }
    @SuppressLint("StaticFieldLeak")
    public void postJson(final  String url, final JSONObject json) {

        // run the request off the main thread and handle the result on it
        new AsyncTask<String, String, HashMap<String, String>>() {

            // send the request in the background
            @Override
            protected HashMap<String, String> doInBackground(String... params) {
                // Runs on a background thread; url and json come from the enclosing call, so
                // execute() takes no arguments.
                return sendRequest(url, json);
            }

            // handle the response once the request completes
            @Override
            protected void onPostExecute(HashMap<String, String> response) {
                handleResponse(response);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();

    }
    /**
     * Posts json to url and returns a map with "code" (the HTTP status as text) and "response"
     * (the body text), or null when there is no response or any of the listed exceptions occurs.
     */
    protected HashMap<String, String> sendRequest(String url, JSONObject json)
    {

        try
        {
            //Get response from HTTP
            Response response = HttpHelper.postJson( url, json);

            // If response is not null return it.
            if (response != null)
            {
                // Collect the status code and body
                HashMap<String, String> resp = new HashMap<String, String>();

                resp.put("code", response.code() + "");
                // body().string() reads the whole body and can be called only once per response.
                resp.put("response", response.body().string());
                return resp;
            }
            else
            {
                return null;
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();

        }
        catch (CertificateException e)
        {
            e.printStackTrace();

        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Runs on the main thread after the request; it logs 400, 500 and any other code, and for 200
     * stores and parses the body. A null map means the request produced no result.
     */
    protected void handleResponse(HashMap<String, String> response) {
        if (response != null) {
            // The code was stored as text, e.g. "200", so it is parsed back to an int to choose
            // the case.
            switch (Integer.parseInt(response.get("code"))) {
                case 400:
                    Log.e(logTag, "Server refused the request: 400");
                    break;
                case 500:
                    Log.e(logTag, "Issue on server side: 500");
                    break;
                case 200:

                    responseBody = response.get("response");
                    if (responseBody != null) {
                        Log.e("RESPONSE STRING:>", responseBody);
                        try {
                            responseJson = new JSONObject(responseBody);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    break;



                default:
                    Log.e(logTag, "Error in Authentication Default");
                    break;
            }

        }
        else
        {
            systemHelper.hideProgress();
        }
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e("Save","HI");
        context = this;
        systemHelper = new AppUtils(context);
        syncUserSettings();
    }
}
