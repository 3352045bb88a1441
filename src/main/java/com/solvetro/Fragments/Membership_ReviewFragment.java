/*
 * Shows a membership's reviews in a list and lets a logged-in user post a rating with a remark.
 * loadReviews sends the typeId to the rating list endpoint through requestReviews with type 0, and
 * the rating dialog posts through the same method with type 1. requestReviews does the HTTP call
 * in an AsyncTask, then on the main thread branches on the status code and the type to fill the
 * adapter, show a toast, or show an alert dialog. Both buttons first check the stored login state
 * and may show a login prompt that reports back through onResult. typeId is kept across recreation
 * in onSaveInstanceState.
 */
package com.solvetro.Fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvetro.Activities.MainActivity;
import com.solvetro.Activities.UserReviewActivity;
import com.solvetro.Adapters.ReviewsAdapter;
import com.solvetro.Interfaces.OnAlertListener;
import com.solvetro.Modals.MembershipDetailModal;
import com.solvetro.Modals.ReviewListResponse;
import com.solvetro.Modals.ReviewModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.Widgets.ActiveButton;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnAlertListener so this fragment can be handed to AppUtils.showLoginPrompt; onResult
 * is that listener's callback.
 */
public class Membership_ReviewFragment extends Fragment implements OnAlertListener {

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, and the bound
     * view fields are null from then on.
     */
    Unbinder unbinder;
    @BindView(R.id.review_recycler_view)
    RecyclerView reviewRecyclerView;
    @BindView(R.id.button_moreReview)
    ActiveButton buttonMoreReview;
    @BindView(R.id.button_addReview)
    ActiveButton buttonAddReview;
    /**
     * The rating dialog that is open, or null; showRatingDialog replaces any showing one, and Send
     * or Cancel dismiss it and set this back to null.
     */
    public Dialog ratingDialog = null;
    /**
     * Null until a type 0 reply with a review list arrives. setUserVisibleHint treats null as
     * "still needs loading", and the More button passes this list to UserReviewActivity as JSON.
     */
    ArrayList<ReviewModal> reviews;
    ReviewsAdapter reviewAdapter = null;
    /**
     * Body of the last reply with status 200, whichever type it was for.
     */
    private String responseString = "";
    private String tag = getClass().getSimpleName();
    JSONObject responseJson = null;
    /**
     * Sent as typeId in both the list request and the rating post; empty means there is nothing to
     * ask about.
     */
    String typeId = "";
    /**
     * Stars picked in the open rating dialog; 0 means none were picked, and Send refuses to post.
     */
    public float rating = 0;
    /**
     * Set by the two-argument constructor, or to the activity in onCreateView when the system
     * recreated the fragment through the no-argument one. Every network call, dialog and toast
     * here uses it.
     */
    private Context context;@BindView(R.id.lin_no_data_view)
    LinearLayout linNoDataView;
    /**
     * Set from setUserVisibleHint(boolean). onViewCreated fetches the list only when this is true
     * at that moment; otherwise setUserVisibleHint fetches it.
     */
    private boolean userVisible = false;
    /**
     * Source of typeId; null when the fragment came through the no-argument constructor.
     */
    MembershipDetailModal membership;
    /**
     * Built in onCreateView with the resolved context; it shows and hides the progress indicator
     * and all alert dialogs.
     */
    AppUtils utility;
    /**
     * Parsed form of the last list reply; only its review list is read.
     */
    private ReviewListResponse reviewResponse;

    /**
     * Leaves context and membership null and typeId empty. onCreateView then takes the activity as
     * context, and the typeId saved in onSaveInstanceState when the system recreated the fragment.
     */
    public Membership_ReviewFragment() {

    }

    /**
     * The only place membership is set. Whoever creates the fragment must use this constructor for
     * it to load or submit anything.
     */
    @SuppressLint("ValidFragment")
    public Membership_ReviewFragment(Context context, MembershipDetailModal membership) {
        this.context = context;
        this.membership = membership;
    }

    /**
     * Order matters here: typeId and context are settled before AppUtils is built, because
     * AppUtils takes that context.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_membership__review, container, false);
        // Fills the @BindView fields and wires both buttons to onClick through the generated
        // binding class; the fields stay non-null until onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        // With no membership and no saved typeId, typeId stays "". onViewCreated then shows the
        // empty view instead of sending a request.
        if (membership != null) {
            typeId = membership.getId();
        } else if (savedInstanceState != null) {
            typeId = savedInstanceState.getString("typeId", "");
        }
        if (context == null) {
            context = getActivity();
        }
        utility = new AppUtils(context);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list's size does not change with its content, so the RecyclerView can skip relayout
        // when items change.
        reviewRecyclerView.setHasFixedSize(true);
        // A one-column grid lays rows out like a vertical list; this manager takes the Facebook
        // SDK's application context rather than the fragment's.
        GridLayoutManager layoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 1);
        reviewRecyclerView.setLayoutManager(layoutManager);
        reviewRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // Reviews load here when the fragment is already visible; otherwise setUserVisibleHint
        // loads them once it becomes visible.
        if (userVisible) {
            loadReviews();
        }
    }

    /**
     * Requests the list when there is a typeId to ask about, else shows the no-data view.
     */
    private void loadReviews() {
        if (typeId.length() > 0) {
            // Same typeId and type code 1001 that the rating post sends, so both requests refer to
            // the same membership.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("typeId", typeId);
                jsonObject.put("type", 1001);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With no network the no-internet dialog appears and the no-data view is left as it
            // was.
            if (AppUtils.isNetworkAvailable(context)) {
                // Type 0 runs without a progress indicator and, on status 200, fills the list from
                // the reply.
                requestReviews(context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.getRating_api), jsonObject, 0);
                Log.e(tag + " Params :", jsonObject.toString());
                Log.e(tag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.getRating_api));
            } else {
                utility.showNoInternetDialog(context);
            }
        } else {
            linNoDataView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onResult(Object result) {
        onLoginChecked((String) result);
    }

    /**
     * type chooses both the progress handling and what a 200 body means: 0 fills the list, 1 shows
     * the server's message as a toast. Only type 1 shows and hides the progress indicator.
     */
    @SuppressLint("StaticFieldLeak")
    public void requestReviews(final String url, final JSONObject jsonObject, final int type) {
        // Raw AsyncTask, so params and result are Object; the result is either null or a map
        // holding the "code" and "response" strings.
        new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (type == 1)
                    utility.showProgress();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // Stays null when postJson returns null or throws one of the caught exceptions;
                // onPostExecute treats null as a connection failure.
                HashMap<String, String> result = null;
                try {
                    Response response = HttpHelper.postJson(url, jsonObject);
                    if (response != null) {
                        result = new HashMap<>();
                        result.put("code", "" + response.code());
                        // The body is read here on the background thread, since reading it does
                        // I/O.
                        result.put("response", response.body().string());
                        return result;
                    } else {
                        return result;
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
                return result;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (o != null) {
                    HashMap<String, String> map = (HashMap<String, String>) o;
                    // "code" was built from response.code(), so parseInt gets a plain integer such
                    // as "200" back as 200.
                    switch (Integer.parseInt(map.get("code"))) {

                        // Only a 200 reply is used as data; every other status ends in an alert
                        // dialog.
                        case 200:
                            if (type == 1) {
                                utility.hideProgress();
                            }
                            responseString = map.get("response");
                            if (responseString != null) {
                                switch (type) {
                                    case 0:
                                        Log.e("RESPONSE STRING:>", responseString);
                                        try {
                                            // The body is parsed twice: JSONObject first, so a
                                            // malformed body lands in the catch below, then Gson
                                            // maps it to ReviewListResponse.
                                            responseJson = new JSONObject(responseString);
                                            reviewResponse = new Gson().fromJson(responseJson.toString(), ReviewListResponse.class);
                                            // The views are unbound (null) once the user has
                                            // left the tab; then there is nothing to fill.
                                            if (reviewResponse != null && reviewRecyclerView != null) {
                                                reviews = reviewResponse.getReviews();
                                                // An empty list shows the no-data view instead of an
                                                // adapter; for example, a reply with 3 reviews gives
                                                // an adapter of 3 rows.
                                                if (reviews.size() > 0) {
                                                    reviewAdapter = new ReviewsAdapter(context, reviews);
                                                    reviewRecyclerView.setAdapter(reviewAdapter);
                                                    reviewAdapter.notifyDataSetChanged();
                                                } else {
                                                    linNoDataView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        break;
                                    case 1:
                                        Log.e("RESPONSE STRING:>", responseString);
                                        try {
                                            responseJson = new JSONObject(responseString);
                                            // A reply without a "message" key shows nothing, and
                                            // the list is not requested again after a rating is
                                            // posted.
                                            if (responseJson.has("message")) {
                                                String message = responseJson.getString("message");
                                                AppUtils.showToast(context, message);
                                            }
                                        } catch (JSONException ex) {
                                            ex.printStackTrace();
                                        }
                                        break;
                                }
                            }
                            break;
                        case 400:
                            if (type == 1)
                                utility.hideProgress();
                            try {
                                // A 400 body that is not JSON, or has no "message" key, makes
                                // the parse or getString throw. The catch then shows the default
                                // text instead.
                                JSONObject serverResponse = new JSONObject(map.get("response"));
                                String message = serverResponse.getString("message");
                                // The no-data view is shown on a 400 with a readable message; the
                                // catch branch shows only the dialog.
                                linNoDataView.setVisibility(View.VISIBLE);
                                utility.showAlertDialog(context, message == null ? "Server refused the request" : message, 2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                utility.showAlertDialog(context, "Server refused the request", 2);
                            }
                            break;
                        // Status 500 gets a fixed text; the body is not read.
                        case 500:
                            if (type == 1)
                                utility.hideProgress();
                            utility.showAlertDialog(context, "Issue on server side", 2);
                            break;
                        // Any other status, such as 401 or 404, ends here with the same fixed
                        // text.
                        default:
                            if (type == 1)
                                utility.hideProgress();
                            utility.showAlertDialog(context, "Error in Authentication", 2);
                            break;
                    }
                } else {
                    // Reached when postJson returned null or threw, so no status code exists.
                    if (type == 1)
                        utility.hideProgress();
                    utility.showAlertDialog(context, "Oops! Something went wrong,Check connection and try again", 2);
                }
            }
        }.execute();
    }

    /**
     * Only one rating dialog exists at a time: a showing one is dismissed and dropped before a new
     * one is built.
     */
    public void showRatingDialog() {
        if (ratingDialog != null && ratingDialog.isShowing()) {
            ratingDialog.dismiss();
            ratingDialog = null;
        }
        // A new dialog starts with no stars, so Send checks and posts this dialog's rating.
        rating = 0;
        ratingDialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ratingDialog.setContentView(R.layout.rate_layout);
        // Not cancelable, so the back key does not close it; only Send, once its checks pass, or
        // Cancel does.
        ratingDialog.setCancelable(false);
        final Button sendButton = ratingDialog.findViewById(R.id.buttonSendFeedback);
        final TextView remarkView = ratingDialog.findViewById(R.id.textview_remark);
        final RatingBar ratingBar = ratingDialog.findViewById(R.id.ratingBar);
        final Button cancelButton = ratingDialog.findViewById(R.id.buttonCancel);
        // Each change is stored in the fragment's rating field; the listener's own rating
        // parameter shadows that field, hence the qualified name below.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                AppUtils.showToast(context, "New Rating: " + rating);
                Membership_ReviewFragment.this.rating = rating;
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, remark first and then stars, so a blank remark is reported
                // even when no stars are set.
                if (remarkView.getText().toString().trim().isEmpty()) {
                    remarkView.setError("Please mention your remark");
                    AppUtils.shakeView(context, remarkView);
                } else if (rating <= 0) {
                    AppUtils.showToast(context, "Please Rate this Establishment!");
                    AppUtils.shakeView(context, ratingBar);
                } else {
                    remarkView.setError(null);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The user id comes from stored preferences; the other fields repeat what
                        // the list request sends plus the rating and remark.
                        jsonObject.put("userId", PreferenceHelper.getUserId(context));
                        jsonObject.put("typeId", typeId);
                        jsonObject.put("type", 1001);
                        // Sent as a string, so 3.5f goes out as "3.5".
                        jsonObject.put("rating", rating + "");
                        jsonObject.put("remark", remarkView.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The dialog closes before the request starts; the server's reply arrives
                    // later through requestReviews with type 1.
                    ratingDialog.dismiss();
                    ratingDialog = null;
                    String url = context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.rating_api);
                    Log.e(tag, url);
                    Log.e(tag + ": Params", jsonObject.toString());
                    requestReviews(url, jsonObject, 1);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingDialog.dismiss();
                ratingDialog = null;
            }
        });
        ratingDialog.show();
    }


    /**
     * Only the string "1" opens MainActivity, with extra "from" set to "Skip"; any other value
     * does nothing.
     */
    public void onLoginChecked(String isLoggedIn) {
        Log.e("call", isLoggedIn);
        if (isLoggedIn.equals("1")) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("from", "Skip");
            startActivity(intent);
        }
    }

    /**
     * Stores typeId so onCreateView can restore it when the system recreates the fragment through
     * the no-argument constructor.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("typeId", typeId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound view fields to null, which is why the list reply and
        // setUserVisibleHint check them before use.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps userVisible equal to the last value passed in, and loads the list the first time
        // the fragment becomes visible after its view exists.
        if (isVisibleToUser) {
            userVisible = true;
            // A non-null linNoDataView means the view is bound; reviews still null means no list
            // has arrived. Example: after a list came, swiping away and back loads nothing again.
            if (linNoDataView != null && reviews == null) {
                loadReviews();
            }
        } else {
            userVisible = false;
        }
    }

    /**
     * Both buttons need a real login: a stored login way of "Skip", or no login at all, shows the
     * login prompt with this fragment as listener.
     */
    @OnClick({R.id.button_moreReview, R.id.button_addReview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_moreReview:
                if (PreferenceHelper.getUserLoginWay(context).equals("Skip") || !PreferenceHelper.isLoggedIn(context)) {
                    AppUtils.showLoginPrompt(context, "Alert!", "You are not allowed to rate, because it seems that you are not register with us!Please login or sign up.", this);
                } else
                    startActivity(new Intent(context, UserReviewActivity.class).putExtra("reviews", new Gson().toJson(reviews)));
                break;
            case R.id.button_addReview:
                if (PreferenceHelper.getUserLoginWay(context).equals("Skip") || !PreferenceHelper.isLoggedIn(context)) {
                    AppUtils.showLoginPrompt(context, "Alert!", "You are not allowed to rate, because it seems that you are not register with us!Please login or sign up.", this);
                } else
                    showRatingDialog();
                break;
        }
    }
}
