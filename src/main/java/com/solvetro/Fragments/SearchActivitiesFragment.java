/*
 * Runs a search screen where the user types a query or taps one of six suggestion buttons to fill
 * the box. performSearch builds a JSON body from the lower-cased query, the stored user id and the
 * GPS position, then hands it to postSearchRequest. That method posts on a background AsyncTask
 * and, back on the main thread, turns the HTTP status into either a result list or an alert
 * dialog. Results from four groups are merged into one reused list, sorted, and shown in a
 * single-column RecyclerView. Views are bound in onCreateView and released in onDestroyView, and
 * context and loader must be set there before any search runs.
 */
package com.solvetro.Fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvetro.Adapters.SearchResultsAdapter;
import com.solvetro.Modals.CommonSearchModal;
import com.solvetro.Modals.SearchData;
import com.solvetro.Modals.SearchDealsModal;
import com.solvetro.Modals.SearchEventModal;
import com.solvetro.Modals.SearchMembershipModal;
import com.solvetro.Modals.SearchPersonalModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.GpsLocationService;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveEditext;
import com.solvetro.Widgets.ActiveTextview;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivitiesFragment extends Fragment {


    @BindView(R.id.edittext_search)
    ActiveEditext edittextSearch;
    @BindView(R.id.imagebutton_search)
    ImageButton imagebuttonSearch;
    @BindView(R.id.imagebutton_cancel)
    ImageButton imagebuttonCancel;
    @BindView(R.id.textView_tiltle_popularsearch)
    ActiveTextview textViewTiltlePopularsearch;
    @BindView(R.id.activity1)
    ActiveButton activity1;
    @BindView(R.id.activity2)
    ActiveButton activity2;
    @BindView(R.id.activity3)
    ActiveButton activity3;
    @BindView(R.id.activity4)
    ActiveButton activity4;
    @BindView(R.id.activity5)
    ActiveButton activity5;
    @BindView(R.id.activity6)
    ActiveButton activity6;
    @BindView(R.id.lin_first_activity)
    LinearLayout linFirstActivity;
    @BindView(R.id.lin_second_activities)
    LinearLayout linSecondActivities;
    @BindView(R.id.coordinatorLayout_activities_search)
    CoordinatorLayout coordinatorLayoutActivitiesSearch;
    @BindView(R.id.activities_layout)
    LinearLayout activitiesLayout;
    @BindView(R.id.search_recycler_view_activities)
    RecyclerView searchRecyclerViewActivities;
    @BindView(R.id.layout_activity)
    RelativeLayout layoutActivity;

    /**
     * Built in onCreateView from context and used around every request to show and hide progress,
     * so a search needs onCreateView to have run first.
     */
    AppUtils loader;
    public Dialog dialog = null;
    Handler handler = new Handler();
    long lastSearchTime = 0;
    Unbinder unbinder;
    private String logTag = getClass().getSimpleName();
    /**
     * debounceRunnable subtracts 500 from this, so its condition holds once the current time is
     * more than 500 ms past lastSearchTime.
     */
    long debounceDelay = 1000; // 1000 ms = 1 second

    /**
     * Hold the raw text, parsed JSON and Gson model of the last 200 response, and are overwritten
     * by each new one.
     */
    private String responseString = "";
    JSONObject responseJson = null;
    Toolbar toolbar = null;

    SearchData searchData = null;
    SearchResultsAdapter searchAdapter = null;
    /**
     * One list is reused for every search: it is cleared when a 200 response arrives, refilled,
     * and then handed to a new adapter.
     */
    ArrayList<CommonSearchModal> searchResults = new ArrayList<>();

    private Context context;

    /**
     * Every later call uses this context field. With the no-argument constructor, which the system
     * uses when it recreates the fragment, onCreateView sets it to the activity.
     */
    @SuppressLint("ValidFragment")
    public SearchActivitiesFragment(Context context) {
        this.context = context;
    }

    public SearchActivitiesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_activity_search, container, false);
        // Kept so onDestroyView() can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Falls back to the activity only when the constructor gave no context, so a context
        // passed in takes priority.
        if (context == null) {
            context = getActivity();
        }
        loader = new AppUtils(context);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Divider lines go between vertical rows; the layout manager itself is set later, when
        // results arrive.
        searchRecyclerViewActivities.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        edittextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes the
                // action, while empty or whitespace-only text shows a toast and returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!edittextSearch.getText().toString().trim().isEmpty()) {
                        performSearch();
                        return true;
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.search_empty_message));
                    }
                    return false;
                }
                return false;
            }
        });
    }


    private Runnable debounceRunnable = new Runnable() {
        @Override
        public void run() {
            // Elapsed-time check only; no action is taken
            if (System.currentTimeMillis() > (lastSearchTime + debounceDelay - 500)) {
            }
        }
    };

    /**
     * onPreExecute shows progress on the main thread. doInBackground posts the JSON and returns a
     * map holding "code" and "response" strings, or null. onPostExecute reads that map on the main
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    public void postSearchRequest(final String url, final JSONObject json) {
        new AsyncTask() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loader.showProgress();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    Response response = HttpHelper.postJson(url, json);
                    if (response != null) {
                        // The status and body both go into one string map because the task's
                        // result type is Object; onPostExecute parses "code" back with
                        // Integer.parseInt, so a 404 travels as "404" and lands in the default
                        // branch.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("code", "" + response.code());
                        // The whole body is read here, on the background thread, because the main
                        // thread may not do network I/O.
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
                // Null covers both a null response and each caught exception; onPostExecute then
                // shows the check-connection message.
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                HashMap<String, String> map = (HashMap<String, String>) o;
                String errorMessage = null;

                if (map != null) {
                    // The status picks the branch: 200 builds the results, 400 reads "message"
                    // from the body, and 500 or any other code, such as 401, shows fixed text.
                    // errorMessage is set only in the 400 case, so 500 and default always use
                    // their fixed text.
                    switch (Integer.parseInt(map.get("code"))) {
                        case 200:
                            // Every branch, including the null-map case, hides the progress before
                            // doing anything else.
                            loader.hideProgress();
                            responseString = map.get("response");
                            if (responseString != null) {
                                Log.e("RESPONSE STRING:>", responseString);
                                try {
                                    // Parsing with JSONObject first makes malformed text raise
                                    // JSONException, which shows "Issue on server side"; Gson then
                                    // maps the same text onto SearchData.
                                    responseJson = new JSONObject(responseString);
                                    searchData = new Gson().fromJson(responseJson.toString(), SearchData.class);
                                    // The views are unbound (null) once the user has left the
                                    // screen; then there is nothing to show.
                                    if (searchData != null && searchRecyclerViewActivities != null) {
                                        searchRecyclerViewActivities.setHasFixedSize(true);
                                        // A span count of 1 lays the grid out as a single-column
                                        // list.
                                        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,1);
                                        searchRecyclerViewActivities.setLayoutManager(gridLayoutManager);
                                        searchResults.clear();
                                        /**------------------------ Setting Events Data to Model Class -------------------------*/
                                        if (searchData.getData().getEvents() != null && searchData.getData().getEvents().size() > 0) {
                                            for (int i = 0; i < searchData.getData().getEvents().size(); i++) {
                                                CommonSearchModal commonSearchModal = new CommonSearchModal();
                                                SearchEventModal searchEventModal = searchData.getData().getEvents().get(i);
                                                // Each row is tagged with its source group, using
                                                // events 2, deals 3, memberships 1 and personal 4;
                                                // events and deals take their name from getHeader,
                                                // while memberships and personal use getName.
                                                commonSearchModal.setBelongsTo(2);
                                                commonSearchModal.setDistance(searchEventModal.getDistance());
                                                commonSearchModal.setId(searchEventModal.getId());
                                                commonSearchModal.setLocality(searchEventModal.getLocality());
                                                commonSearchModal.setName(searchEventModal.getHeader());
                                                searchResults.add(commonSearchModal);
                                            }
                                        }
                                        /**------------------------ Setting Deals Data to Model Class -------------------------*/
                                        if (searchData.getData().getDeals() != null && searchData.getData().getDeals().size() > 0) {
                                            for (int i = 0; i < searchData.getData().getDeals().size(); i++) {
                                                CommonSearchModal commonSearchModal = new CommonSearchModal();
                                                SearchDealsModal searchDealsModal = searchData.getData().getDeals().get(i);
                                                commonSearchModal.setBelongsTo(3);
                                                commonSearchModal.setDistance(searchDealsModal.getDistance());
                                                commonSearchModal.setId(searchDealsModal.getId());
                                                commonSearchModal.setLocality(searchDealsModal.getLocality());
                                                commonSearchModal.setName(searchDealsModal.getHeader());
                                                searchResults.add(commonSearchModal);
                                            }
                                        }
                                        /**------------------------ Setting Membership Data to Model Class -------------------------*/
                                        if (searchData.getData().getMembership() != null && searchData.getData().getMembership().size() > 0) {
                                            for (int i = 0; i < searchData.getData().getMembership().size(); i++) {
                                                CommonSearchModal commonSearchModal = new CommonSearchModal();
                                                SearchMembershipModal searchMembershipModal = searchData.getData().getMembership().get(i);
                                                commonSearchModal.setBelongsTo(1);
                                                commonSearchModal.setDistance(searchMembershipModal.getDistance());
                                                commonSearchModal.setId(searchMembershipModal.getId());
                                                commonSearchModal.setLocality(searchMembershipModal.getLocality());
                                                commonSearchModal.setName(searchMembershipModal.getName());
                                                searchResults.add(commonSearchModal);
                                            }
                                        }

                                        /**------------------------ Setting Personal Data to Model Class -------------------------*/
                                        if (searchData.getData().getPersonal() != null && searchData.getData().getPersonal().size() > 0) {
                                            for (int i = 0; i < searchData.getData().getPersonal().size(); i++) {
                                                CommonSearchModal commonSearchModal = new CommonSearchModal();
                                                SearchPersonalModal searchPersonalModal = searchData.getData().getPersonal().get(i);
                                                commonSearchModal.setBelongsTo(4);
                                                commonSearchModal.setDistance(searchPersonalModal.getDistance());
                                                commonSearchModal.setId(searchPersonalModal.getId());
                                                commonSearchModal.setLocality(searchPersonalModal.getLocality());
                                                commonSearchModal.setName(searchPersonalModal.getName());
                                                searchResults.add(commonSearchModal);
                                            }
                                        }

                                        if (searchResults.size() > 0) {
                                            // The sort runs after all four groups are appended, so
                                            // rows from different groups can interleave by the
                                            // comparator's distance order instead of staying in
                                            // the append order: events, deals, memberships,
                                            // personal.
                                            Collections.sort(searchResults, new CommonSearchModal.CommonSearchModalDistanceComparator());
                                            // A new adapter over the shared list replaces the
                                            // previous one on every successful search.
                                            searchAdapter = new SearchResultsAdapter(context, searchResults);
                                            searchRecyclerViewActivities.setAdapter(searchAdapter);
                                            searchAdapter.notifyDataSetChanged();
                                        } else {
                                            // errorMessage is still null on this path, so the
                                            // no-match text is shown whenever all four groups come
                                            // back empty.
                                            AppUtils.showAlertDialog(context, errorMessage == null ? "No results found" : errorMessage, 5);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    AppUtils.showAlertDialog(context, "Issue on server side", 2);
                                }
                            }
                            break;
                        case 400:
                            loader.hideProgress();
                            String res = map.get("response");
                            try {
                                // This local responseJson hides the field, so a 400 body never
                                // replaces the last successful response.
                                JSONObject responseJson = new JSONObject(res);
                                // If the body is not JSON or lacks "message", the exception is
                                // caught below, errorMessage stays null and "Server refused the
                                // request" is shown.
                                errorMessage = responseJson.getString("message");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppUtils.showAlertDialog(context, errorMessage == null ? "Server refused the request" : errorMessage, 5);
                            break;
                        case 500:
                            loader.hideProgress();
                            AppUtils.showAlertDialog(context, errorMessage == null ? "Issue on server side" : errorMessage, 2);
                            break;
                        default:
                            loader.hideProgress();
                            AppUtils.showAlertDialog(context, errorMessage == null ? "Error in Authentication" : errorMessage, 2);
                            break;
                    }
                } else {
                    loader.hideProgress();
                    // The null map from doInBackground, whether from an exception or a null
                    // response, ends here.
                    AppUtils.showAlertDialog(context, "Oops! Something went wrong," +
                            "Check connection and try again", 2);
                }
            }

        }.execute();
    }

    /**
     * To perform Search
     */
    public void performSearch() {
        // The suggestion panel is hidden as soon as a search starts; only the cancel button shows
        // it again.
        activitiesLayout.setVisibility(View.GONE);
        JSONObject jObj = new JSONObject();
        try {
            // The query is lower-cased with the device's default locale before it is sent.
            jObj.put("searchdata", edittextSearch.getText().toString().toLowerCase(Locale.getDefault()));
            jObj.put("userId", PreferenceHelper.getUserId(context));
            // Two GpsLocationService instances are made per coordinate, one for the test and one
            // for the value. When the reading is exactly 0.0, the string "0.0" is sent instead of
            // a number, so the JSON type of the field differs between the two cases.
            jObj.put("latitude", new GpsLocationService(context).getLatitude() != 0.0 ? new GpsLocationService(context).getLatitude() : "0.0");
            jObj.put("longitude", new GpsLocationService(context).getLongitude() != 0.0 ? new GpsLocationService(context).getLongitude() : "0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a network connection no request is made, and the loader shows its no-internet
        // dialog instead.
        if (AppUtils.isNetworkAvailable(context)) {
            String url = context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.searchByService);
            postSearchRequest(url, jObj);
            Log.e(logTag, jObj.toString());
            Log.e(logTag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.searchByService));
        } else
            loader.showNoInternetDialog(context);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder saved in onCreateView sets the bound view fields to null; the results code
        // checks searchRecyclerViewActivities before using it.
        unbinder.unbind();
    }

    /**
     * A single handler serves the search and cancel buttons and the six suggestion buttons,
     * telling them apart by view id.
     */
    @OnClick({R.id.imagebutton_search, R.id.imagebutton_cancel, R.id.activity1, R.id.activity2, R.id.activity3, R.id.activity4, R.id.activity5, R.id.activity6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imagebutton_search:
                // This is the same empty-text check as the keyboard search action, so both paths
                // refuse a blank query.
                if (edittextSearch.getText().toString().trim().isEmpty()) {
                    AppUtils.showToast(context, getResources().getString(R.string.search_empty_message));
                } else {
                    performSearch();
                }
                break;
            case R.id.imagebutton_cancel:
                // Cancel clears the text and brings back the suggestions but leaves the earlier
                // results in the list.
                edittextSearch.setText("");
                activitiesLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.activity1:
                // A suggestion tap only copies the button's trimmed label into the box and puts
                // the cursor at the end; the user still has to start the search.
                edittextSearch.setText(activity1.getText().toString().trim());
                edittextSearch.setSelection(edittextSearch.getText().length());
                break;
            case R.id.activity2:
                edittextSearch.setText(activity2.getText().toString().trim());
                edittextSearch.setSelection(edittextSearch.getText().length());
                break;
            case R.id.activity3:
                edittextSearch.setText(activity3.getText().toString().trim());
                edittextSearch.setSelection(edittextSearch.getText().length());
                break;
            case R.id.activity4:
                edittextSearch.setText(activity4.getText().toString().trim());
                edittextSearch.setSelection(edittextSearch.getText().length());
                break;
            case R.id.activity5:
                edittextSearch.setText(activity5.getText().toString().trim());
                edittextSearch.setSelection(edittextSearch.getText().length());
                break;
            case R.id.activity6:
                edittextSearch.setText(activity6.getText().toString().trim());
                edittextSearch.setSelection(edittextSearch.getText().length());
                break;
            // No other ids are registered in the annotation, so this branch does nothing.
            default:
                break;
        }
    }
}
