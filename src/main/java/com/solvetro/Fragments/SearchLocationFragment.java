/*
 * Searches by location. The user types a query, or taps one of six preset city buttons to fill it
 * in, and then starts the search from the keyboard's search action or the search button.
 * performSearch hides the presets, builds a JSON body with the lowercased query, the user id and
 * the current coordinates, and hands it to fetchSearchResults, which posts it on a background
 * thread. On a 200 reply the body is parsed with Gson, and events, deals, memberships and personal
 * entries are flattened into one sorted CommonSearchModal list shown in the RecyclerView; other
 * outcomes end in an alert. onCreateView must run first, because it binds the views and sets up
 * context and messenger for every later step.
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

public class SearchLocationFragment extends Fragment {

    private Context context;
    @BindView(R.id.imagebutton_search)
    ImageButton imagebuttonSearch;
    @BindView(R.id.edittext_search)
    ActiveEditext edittextSearch;
    @BindView(R.id.imagebutton_cancel)
    ImageButton imagebuttonCancel;
    @BindView(R.id.search_recycler_view_location)
    RecyclerView searchRecyclerViewLocation;
    @BindView(R.id.coordinatorLayout_report)
    CoordinatorLayout coordinatorLayoutReport;
    @BindView(R.id.layout_search)
    RelativeLayout layoutSearch;
    @BindView(R.id.textView_tiltle_popularsearch)
    ActiveTextview textViewTiltlePopularsearch;
    @BindView(R.id.lin_first_city)
    LinearLayout linFirstCity;
    @BindView(R.id.lin_second_cities)
    LinearLayout linSecondCities;
    @BindView(R.id.cities_layout)
    LinearLayout citiesLayout;
    @BindView(R.id.city1)
    ActiveButton city1;
    @BindView(R.id.city2)
    ActiveButton city2;
    @BindView(R.id.city3)
    ActiveButton city3;
    @BindView(R.id.city4)
    ActiveButton city4;
    @BindView(R.id.city5)
    ActiveButton city5;
    @BindView(R.id.city6)
    ActiveButton city6;
    public Dialog dialog = null;
    Unbinder unbinder;
    /**
     * Shows and hides the progress indicator and alert dialogs; it is built from context in
     * onCreateView.
     */
    AppUtils messenger;
    Handler handler = new Handler();
    long lastInputTime = 0;
    private String tag = getClass().getSimpleName();

    public SearchLocationFragment() {
        // Required empty public constructor
    }

    /**
     * context is set by this constructor. The no-argument one, which the system uses when it
     * recreates the fragment, leaves it null, and onCreateView then sets it to the activity. Every
     * use below depends on it: AppUtils, the divider, toasts, the request URL and preferences.
     */
    @SuppressLint("ValidFragment")
    public SearchLocationFragment(Context context) {
        this.context = context;
    }

    long debounceDelay = 1000;

    /**
     * responseBody, responseJson and searchResult are overwritten by each 200 reply and keep the
     * last reply between searches.
     */
    private String responseBody = "";
    JSONObject responseJson = null;

    Toolbar toolbar = null;
    SearchData searchResult = null;
    SearchResultsAdapter adapter = null;
    /**
     * A single list is reused for every search: it is cleared and refilled on each 200 reply
     * before a new adapter is built on it.
     */
    ArrayList<CommonSearchModal> results = new ArrayList<>();

    private Runnable debounceRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() > lastInputTime + debounceDelay - 500) {

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_location_search, container, false);
        // The Unbinder is kept so onDestroyView() can release the bindings.
        unbinder = ButterKnife.bind(this, layout);
        // The fallback must come before messenger is built, because AppUtils is constructed from
        // this context.
        if (context == null) {
            context = getActivity();
        }
        messenger = new AppUtils(context);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds a vertical divider between result rows. Each onCreateView inflates a new
        // RecyclerView, so one decoration is added per created view.
        searchRecyclerViewLocation.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL));

        // Only IME_ACTION_SEARCH is acted on. For any other action, handled stays false and the
        // keyboard's default handling still happens.
        edittextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Text of only spaces counts as empty, because "   " trims to "". It gets the
                    // toast instead of a request, and the action is reported as unhandled.
                    if (!edittextSearch.getText().toString().trim().isEmpty()) {
                        performSearch();
                        handled = true;
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.search_empty_message));
                    }
                }

                return handled;
            }
        });
    }

    /**
     * Runs the POST on an AsyncTask. onPreExecute shows progress on the main thread, and
     * doInBackground performs the blocking request. onPostExecute, back on the main thread, hides
     * the progress in every branch and then either fills the list or shows an alert. The task may
     * finish after the view has been destroyed, which the RecyclerView null check in the 200
     * branch allows for.
     */
    @SuppressLint("StaticFieldLeak")
    public void fetchSearchResults(final String url, final JSONObject params) {
        new AsyncTask<String, Void, HashMap<String, String>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                messenger.showProgress();
            }

            @Override
            protected HashMap<String, String> doInBackground(String... strings) {
                Response response;
                try {
                    // HttpHelper.postJson may return null; that case, like every caught exception,
                    // falls through to return null.
                    response = HttpHelper.postJson(url, params);
                    if (response != null) {
                        HashMap<String, String> map = new HashMap<>();
                        // The status code is stored as text because the map holds only strings;
                        // onPostExecute parses it back with Integer.parseInt.
                        map.put("code", "" + response.code());
                        // The body is read here, off the main thread, because reading it performs
                        // network I/O.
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
                // A null map means no usable response at all, which is handled by the connection
                // alert in the final else.
                if (map != null) {
                    int responseCode = Integer.parseInt(map.get("code"));
                    switch (responseCode) {
                        case 200:
                            messenger.hideProgress();
                            responseBody = map.get("response");
                            if (responseBody != null) {
                                Log.e("RESPONSE STRING:>", responseBody);
                                try {
                                    responseJson = new JSONObject(responseBody);
                                    // The body is first parsed as a JSONObject, so text that is
                                    // not a JSON object throws JSONException and ends in the
                                    // server-side alert before Gson runs.
                                    searchResult = new Gson().fromJson(responseJson.toString(), SearchData.class);
                                    // The views are unbound (null) once the user has left the
                                    // screen; then there is nothing to show.
                                    if (searchResult != null && searchRecyclerViewLocation != null) {
                                        searchRecyclerViewLocation.setHasFixedSize(true);
                                        // A grid with span count 1 lays the results out as a
                                        // single column.
                                        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                                        searchRecyclerViewLocation.setLayoutManager(gridLayoutManager);

                                        // Clearing first keeps entries from an earlier search out
                                        // of the new list.
                                        results.clear();

                                        // Each category is copied into CommonSearchModal with a
                                        // belongsTo code: events 2, deals 3, memberships 1,
                                        // personal 4. Events and deals take their name from
                                        // getHeader, the other two from getName. A null or empty
                                        // category adds nothing.
                                        if (searchResult.getData().getEvents() != null && searchResult.getData().getEvents().size() > 0) {
                                            for (int i = 0; i < searchResult.getData().getEvents().size(); i++) {
                                                CommonSearchModal commonSearchModal = new CommonSearchModal();
                                                SearchEventModal searchEventModal = searchResult.getData().getEvents().get(i);
                                                commonSearchModal.setBelongsTo(2);
                                                commonSearchModal.setDistance(searchEventModal.getDistance());
                                                commonSearchModal.setId(searchEventModal.getId());
                                                commonSearchModal.setLocality(searchEventModal.getLocality());
                                                commonSearchModal.setName(searchEventModal.getHeader());
                                                results.add(commonSearchModal);
                                            }
                                        }

                                        if (searchResult.getData().getDeals() != null && searchResult.getData().getDeals().size() > 0) {
                                            for (int i = 0; i < searchResult.getData().getDeals().size(); i++) {
                                                CommonSearchModal commonSearchModal = new CommonSearchModal();
                                                SearchDealsModal searchDealsModal = searchResult.getData().getDeals().get(i);
                                                commonSearchModal.setBelongsTo(3);
                                                commonSearchModal.setDistance(searchDealsModal.getDistance());
                                                commonSearchModal.setId(searchDealsModal.getId());
                                                commonSearchModal.setLocality(searchDealsModal.getLocality());
                                                commonSearchModal.setName(searchDealsModal.getHeader());
                                                results.add(commonSearchModal);
                                            }
                                        }

                                        if (searchResult.getData().getMembership() != null && searchResult.getData().getMembership().size() > 0) {
                                            for (int i = 0; i < searchResult.getData().getMembership().size(); i++) {
                                                CommonSearchModal commonSearchModal = new CommonSearchModal();
                                                SearchMembershipModal searchMembershipModal = searchResult.getData().getMembership().get(i);
                                                commonSearchModal.setBelongsTo(1);
                                                commonSearchModal.setDistance(searchMembershipModal.getDistance());
                                                commonSearchModal.setId(searchMembershipModal.getId());
                                                commonSearchModal.setLocality(searchMembershipModal.getLocality());
                                                commonSearchModal.setName(searchMembershipModal.getName());
                                                results.add(commonSearchModal);
                                            }
                                        }

                                        if (searchResult.getData().getPersonal() != null && searchResult.getData().getPersonal().size() > 0) {
                                            for (int i = 0; i < searchResult.getData().getPersonal().size(); i++) {
                                                CommonSearchModal commonSearchModal = new CommonSearchModal();
                                                SearchPersonalModal searchPersonalModal = searchResult.getData().getPersonal().get(i);
                                                commonSearchModal.setBelongsTo(4);
                                                commonSearchModal.setDistance(searchPersonalModal.getDistance());
                                                commonSearchModal.setId(searchPersonalModal.getId());
                                                commonSearchModal.setLocality(searchPersonalModal.getLocality());
                                                commonSearchModal.setName(searchPersonalModal.getName());
                                                results.add(commonSearchModal);
                                            }
                                        }

                                        // Example: a reply with 2 events, 1 deal and no other
                                        // entries leaves 3 entries here, with codes 2, 2 and 3 in
                                        // category order. The sort then reorders them with
                                        // CommonSearchModalDistanceComparator, so the displayed
                                        // order comes from that comparator and not from category
                                        // order.
                                        if (results.size() > 0) {
                                            Collections.sort(results, new CommonSearchModal.CommonSearchModalDistanceComparator());
                                            // A new adapter is created for every successful search
                                            // instead of updating the previous one.
                                            adapter = new SearchResultsAdapter(context, results);
                                            searchRecyclerViewLocation.setAdapter(adapter);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // An empty result only shows this alert; the
                                            // RecyclerView's adapter is not replaced.
                                            AppUtils.showAlertDialog(context, "No results found", 5);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    AppUtils.showAlertDialog(context, "Issue on server side", 2);
                                }
                            }
                            break;
                        // A 400 reply may carry a "message" field. If the body is not JSON or
                        // lacks that key, the exception is swallowed and errorMessage stays null,
                        // so the fixed fallback text is shown.
                        case 400:
                            messenger.hideProgress();
                            String errorMessage = null;
                            try {
                                JSONObject json = new JSONObject(map.get("response"));
                                errorMessage = json.getString("message");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (errorMessage == null) {
                                errorMessage = "Server refused the request";
                            }

                            AppUtils.showAlertDialog(context, errorMessage, 5);
                            break;
                        // 500, and any code not listed such as 401 or 404, end in fixed alerts;
                        // only the 200 and 400 branches read the body.
                        case 500:
                            messenger.hideProgress();
                            messenger.showAlertDialog(context, "Issue on server side", 2);
                            break;
                        default:
                            messenger.hideProgress();
                            messenger.showAlertDialog(context, "Error in Authentication", 2);
                            break;
                    }
                } else {
                    // map is null when the request threw or returned no response, so the message
                    // points at connectivity.
                    messenger.hideProgress();
                    messenger.showAlertDialog(context, "Oops! Something went wrong,Check connection and try again", 2);
                }
            }


        }.execute();
    }

    /**
     * Starts a search for the current text. Both callers check beforehand that the text is not
     * blank; performSearch does not check it itself.
     */
    public void performSearch() {
        // Hiding the preset cities makes room for results; the cancel button shows them again.
        citiesLayout.setVisibility(View.GONE);
        JSONObject obj = new JSONObject();
        try {
            // The query is lowercased with the device locale but not trimmed, so " Abc " is sent
            // as " abc ".
            obj.put("searchdata", edittextSearch.getText().toString().toLowerCase(Locale.getDefault()));
            obj.put("userId", PreferenceHelper.getUserId(context));
            // A fresh GpsLocationService is built for the check and another for the value. A
            // nonzero coordinate is put as a number, but exactly 0.0 is put as the string "0.0",
            // so 12.5 becomes 12.5 while 0.0 becomes "0.0".
            obj.put("latitude", new GpsLocationService(context).getLatitude() != 0.0 ? new GpsLocationService(context).getLatitude() : "0.0");
            obj.put("longitude", new GpsLocationService(context).getLongitude() != 0.0 ? new GpsLocationService(context).getLongitude() : "0.0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without a network the request is never started and no progress is shown.
        if (messenger.isNetworkAvailable(context)) {
            fetchSearchResults(context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.searchData), obj);

            // Every search logs its request body and URL at error level.
            Log.e(tag, obj.toString());
            Log.e(tag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.searchData));
        } else {
            messenger.showNoInternetDialog(context);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, every @BindView field is null, so a task still running finds
        // searchRecyclerViewLocation null in its 200 branch; onCreateView binds again if the view
        // is recreated.
        unbinder.unbind();
    }

    /**
     * One handler serves all eight bound views, which are told apart by id.
     */
    @OnClick({R.id.imagebutton_search, R.id.imagebutton_cancel, R.id.city1, R.id.city2, R.id.city3, R.id.city4, R.id.city5, R.id.city6})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imagebutton_search:
                // Uses the same blank check as the keyboard action, so both ways of starting a
                // search behave the same.
                if (edittextSearch.getText().toString().trim().isEmpty()) {
                    AppUtils.showToast(context, getResources().getString(R.string.search_empty_message));
                } else {
                    performSearch();
                }
                break;
            // Cancel clears the text and brings back the city presets, but it leaves the last
            // results in the list.
            case R.id.imagebutton_cancel:
                edittextSearch.setText("");
                citiesLayout.setVisibility(View.VISIBLE);
                break;
            // A city button only fills the field with its trimmed label and moves the cursor to
            // the end; the search still has to be started separately. Example: a label of "Abc "
            // yields "Abc" with the selection at 3.
            case R.id.city1:
                edittextSearch.setText(city1.getText().toString().trim());
                edittextSearch.setSelection(edittextSearch.getText().length());
                break;
            case R.id.city2:
                edittextSearch.setText(city2.getText().toString().trim());
                edittextSearch.setSelection(edittextSearch.getText().length());
                break;
            case R.id.city3:
                edittextSearch.setText(city3.getText().toString().trim());
                edittextSearch.setSelection(edittextSearch.getText().length());
                break;
            case R.id.city4:
                edittextSearch.setText(city4.getText().toString().trim());
                edittextSearch.setSelection(edittextSearch.getText().length());
                break;
            case R.id.city5:
                edittextSearch.setText(city5.getText().toString().trim());
                edittextSearch.setSelection(edittextSearch.getText().length());
                break;
            case R.id.city6:
                edittextSearch.setText(city6.getText().toString().trim());
                edittextSearch.setSelection(edittextSearch.getText().length());
                break;
        }
    }
}
