/*
 * Connects Facebook SDK login to a ProfileListener. The constructor initialises the SDK if needed
 * and registers a login callback on this helper's CallbackManager. The host Activity must forward
 * its onActivityResult here, or that callback never runs. A successful login calls requestProfile,
 * which runs asynchronously and reports to the listener. Cancel and error are only logged.
 * revokePermissions works on its own and also logs out.
 */
package com.solvetro.Utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.List;

/**
 * Facebook login on the Facebook SDK: LoginManager logs in, CallbackManager takes the login
 * activity's result, and a Graph "me" request reads the profile, which goes to the
 * ProfileListener.
 */
public class FacebookLoginHelper {

    private static final String TAG = FacebookLoginHelper.class.getSimpleName();

    /**
     * Called only when a profile request returns data, never on failure or cancel.
     */
    public interface ProfileListener {
        void onProfileReceived(String id, String email, String name, String middle_name, String last_name);
    }

    private final Activity activity;
    private final ProfileListener profileListener;
    private final CallbackManager callbackManager;

    public FacebookLoginHelper(Activity activity, ProfileListener profileListener) {
        this.activity = activity;
        this.profileListener = profileListener;
        // Guarded so the SDK is initialised once, with the application context so it gets a
        // context that outlives this Activity.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
        }
        callbackManager = CallbackManager.Factory.create();
        // The callback is tied to this helper's CallbackManager, so only results fed through
        // onActivityResult below reach it.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                requestProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "Facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "Facebook login failed", error);
            }
        });
    }

    /**
     * Revokes the app's permissions for the logged-in user, if any, and logs out, so the next
     * login asks for them afresh.
     */
    public void revokePermissions() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            // A DELETE on /me/permissions removes every granted permission. executeAsync does not
            // wait, so logOut below runs before the revoke completes.
            new GraphRequest(token, "/me/permissions/", null, HttpMethod.DELETE).executeAsync();
        }
        LoginManager.getInstance().logOut();
    }

    /**
     * The Activity passed here, not the one from the constructor, hosts the login screen, and its
     * onActivityResult must call the method below.
     */
    public void logInWithReadPermissions(Activity activity, List<String> permissions) {
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    /**
     * Must be called from the host Activity's onActivityResult with its arguments unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads id, email, name, middle_name and last_name; a missing field is given as "".
     */
    public void requestProfile(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // object is null when the request fails. The listener is then not called, so a
                // caller waiting on it hears nothing.
                if (object == null) {
                    Log.e(TAG, "Facebook profile request failed: " + response.getError());
                    return;
                }
                profileListener.onProfileReceived(object.optString("id"), object.optString("email"),
                        object.optString("name"), object.optString("middle_name"), object.optString("last_name"));
            }
        });
        Bundle parameters = new Bundle();
        // Graph returns only the fields named here, so any field read in onCompleted must also be
        // listed here.
        parameters.putString("fields", "id,name,email,middle_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
