/*
 * Shows a one-column list of events and deals sorted by distance, fetched from a server endpoint
 * five rows per request. setUserVisibleHint and onCreateView decide when the first page is
 * requested through loadMore, which calls requestData. Later pages come from the adapter's
 * load-more callback, which first appends a placeholder row. requestData sends the POST on an
 * AsyncTask, then on the main thread maps the response's events and deals into CommonPojo rows in
 * the items list it shares with the adapter. ButterKnife binds the view fields in onCreateView and
 * clears them in onDestroyView, while items and the adapter outlive the view.
 */
package com.solvetro.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvetro.Adapters.OffersAdapter;
import com.solvetro.Modals.CommonPojo;
import com.solvetro.Modals.DealsModal;
import com.solvetro.Modals.DetailModal;
import com.solvetro.Modals.EventsModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.GpsLocationService;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.permissions.LoadMoreListener;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayFragment extends Fragment {
    @BindView(R.id.card_recycler_view)
     RecyclerView cardRecyclerView;
    @BindView(R.id.lin_no_data_view)
     LinearLayout linNoDataView;
    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.swipe_refresh_layout_today)
     SwipeRefreshLayout swipeRefreshLayoutToday;
    /**
     * Null until onViewCreated creates it over items. The load-more and refresh paths both assume
     * it exists.
     */
    OffersAdapter adapter = null;
    /**
     * Log tag, set to the fully qualified class name.
     */
    public String tag = getClass().getName();
    /**
     * The most recently parsed response page, overwritten by each successful request.
     */
    private DetailModal detailModal = null;
    /**
     * Taken from getActivity() in onCreateView. Every request, dialog and toast uses it.
     */
    private Context context;
    /**
     * Shows and hides the blocking progress dialog for first-page loads and shows the no-internet
     * dialog.
     */
    AppUtils dialogHelper;
    /**
     * The three flags below record whether a load ran while visible, or is owed once the view
     * exists. They are set in setUserVisibleHint(boolean) and read in onCreateView.
     */
    private boolean isDataLoaded = false;
    private boolean pendingLoad = false;
    private boolean visibilityChecked = false;
    /**
     * The same list instance is handed to OffersAdapter, so rows added or removed here are the
     * rows the adapter shows. While a page is loading, its last element is the placeholder built
     * by CommonPojo(1).
     */
    ArrayList<CommonPojo> items = new ArrayList<>();
    /**
     * Empty until onCreateView joins the base URL and the endpoint path from string resources.
     * Every request in this class posts to it.
     */
    private String requestUrl = "";
    /**
     * Sent as start by loadMore. Nothing in this class assigns it after initialisation, so
     * loadMore always asks for start 0.
     */
    private int startIndex = 0;
    /**
     * Raw body of the last 200 response, kept on the fragment between parse steps.
     */
    private String responseBody = "";
    JSONObject responseJson = null;

    public TodayFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_today, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        context = getActivity();
        dialogHelper = new AppUtils(context);
        cardRecyclerView.setHasFixedSize(true);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 1);
        cardRecyclerView.setLayoutManager(gridLayoutManager);
        // Built on each view creation, so a load started here or later sees the current resource
        // values.
        requestUrl = context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_todays);
        // Loads here only when a visible call arrived before the view existed (pendingLoad) and no
        // load has run yet. Otherwise the empty-state view is shown, unless a rebuilt view holds rows.
        if (!isDataLoaded && pendingLoad) {
            loadMore();
        } else
            linNoDataView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh spinner cycles through these three colours.
        swipeRefreshLayoutToday.setColorSchemeResources(R.color.detail_colorTabIndicator,
                R.color.colorGreen,
                R.color.colorPrimary);
        swipeRefreshLayoutToday.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        adapter = new OffersAdapter(context, items);
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // placeholder row shown while the next page loads
                items.add(new CommonPojo(1));
                cardRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This is the placeholder's position, which equals the number of real
                        // rows. With 5 rows loaded, the placeholder makes 6 and start is sent as
                        // 5, the offset of the next page.
                        int index = items.size() - 1;
                        JSONObject params = new JSONObject();
                        try {
                            params.put("userId", PreferenceHelper.getUserId(context));
                            // A coordinate of exactly 0.0 is treated as unknown and sent as an
                            // empty string instead of a number. A new GpsLocationService is built
                            // for both the check and the value.
                            params.put("latitude", new GpsLocationService(context).getLatitude() != 0.0 ? new GpsLocationService(context).getLatitude() : "");
                            params.put("longitude", new GpsLocationService(context).getLongitude() != 0.0 ? new GpsLocationService(context).getLongitude() : "");
                            params.put("start", index);
                            params.put("length", 5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // hasMore is a static field on OffersAdapter, so the flag is shared by
                        // every adapter instance, not just this fragment's.
                        if (OffersAdapter.hasMore) {
                            if (AppUtils.isNetworkAvailable(context)) {
                                requestData(requestUrl, params, true);
                                Log.e(tag + " Params :", params.toString());
                                Log.e(tag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_todays));
                            } else
                                dialogHelper.showNoInternetDialog(context);

                        } else {
                            AppUtils.showToast(context, "No more data to load");
                        }
                    }
                }, 1000);
            }
        });
        cardRecyclerView.setHasFixedSize(true);
        cardRecyclerView.setAdapter(adapter);
    }

    @SuppressLint("StaticFieldLeak")
    public void requestData(final String url, final JSONObject params, final boolean isLoadMore) {
        // The task captures the fragment's fields. Its callbacks run on the main thread and may
        // run after onDestroyView, when the bound views are null.
        new AsyncTask<String, Void, HashMap<String, String>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Only first-page loads block with the progress dialog; a load-more relies on the
                // placeholder row instead.
                if (!isLoadMore)
                    dialogHelper.showProgress();
            }

            @Override
            protected HashMap<String, String> doInBackground(String... strings) {
                try {
                    // send request and receive response
                    Response response = HttpHelper.postJson(url, params);
                    if (response != null) {
                        HashMap<String, String> responseMap = new HashMap<>();
                        // The status code is stored as a string, so onPostExecute can parse it
                        // back with Integer.parseInt without error.
                        responseMap.put("code", "" + response.code());
                        // Reads the whole body into memory while still on the background thread.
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
                // Reached after any caught exception. onPostExecute treats null the same as no
                // response: a connection failure.
                return null;

            }

            @Override
            protected void onPostExecute(HashMap<String, String> result) {
                super.onPostExecute(result);
                if (result != null) {
                    // Only 200 is parsed. 400, 500 and every other code take identical paths that
                    // differ from the 200 path only in not parsing.
                    switch (Integer.parseInt(result.get("code"))) {
                        case 200:
                            // The dialog is hidden before parsing, so a parse failure on a first
                            // load leaves no dialog open.
                            if (!isLoadMore)
                                dialogHelper.hideProgress();
                            responseBody = result.get("response");
                            if (responseBody != null) {
                                try {
                                    responseJson = new JSONObject(responseBody);
                                    // A body that is not a JSON object, or that lacks a "data"
                                    // object, throws JSONException and is handled by the outer
                                    // catch.
                                    JSONObject data = responseJson.getJSONObject("data");
                                    try {
                                        detailModal = new Gson().fromJson(data.toString(), DetailModal.class);

                                        if (detailModal != null) {
                                            // Each list is sorted on its own first. A load-more
                                            // page is appended as events then deals, each in
                                            // distance order, so the two are not interleaved
                                            // unless the whole list is sorted afterwards.
                                            Collections.sort(detailModal.getDeals(), new DealsModal.DealsModalDistanceComparator());
                                            Collections.sort(detailModal.getEvents(), new EventsModal.DistanceComparator());
                                            if (!isLoadMore) {
                                                // First-page path: events become rows marked with
                                                // belongsTo 2 and deals rows marked with 3. The two
                                                // kinds map different fields; only deals carry a
                                                // value, and events take their title from getHeader
                                                // rather than getName.
                                                for (EventsModal eventsM : detailModal.getEvents()) {
                                                    CommonPojo modal = new CommonPojo();
                                                    modal.setName_header(eventsM.getHeader());
                                                    modal.setServices(eventsM.getService());
                                                    modal.setId(eventsM.getId());
                                                    modal.setStartDate(eventsM.getStartDate());
                                                    modal.setEndDate(eventsM.getEndDate());
                                                    modal.setImgUrl(eventsM.getImageUrl());
                                                    modal.setDistance(eventsM.getDistance());
                                                    modal.setType(eventsM.getType());
                                                    modal.setStreetAddress(eventsM.getStreetAddress());
                                                    modal.setCity(eventsM.getCity());
                                                    modal.setLocality(eventsM.getLocality());
                                                    modal.setBelongsTo(2);
                                                    items.add(modal);
                                                }

                                                for (DealsModal dealsM : detailModal.getDeals()) {
                                                    CommonPojo modal = new CommonPojo();
                                                    modal.setName_header(dealsM.getName());
                                                    modal.setServices(dealsM.getService());
                                                    modal.setId(dealsM.getId());
                                                    modal.setStartDate(dealsM.getStartDate());
                                                    modal.setEndDate(dealsM.getEndDate());
                                                    modal.setImgUrl(dealsM.getImageUrl());
                                                    modal.setValue(dealsM.getValue());
                                                    modal.setDistance(dealsM.getDistance());
                                                    modal.setStreetAddress(dealsM.getStreetAddress());
                                                    modal.setCity(dealsM.getCity());
                                                    modal.setType(dealsM.getType());
                                                    modal.setLocality(dealsM.getLocality());
                                                    modal.setBelongsTo(3);
                                                    items.add(modal);
                                                }
                                                if (items.size() > 0) {
                                                    // The combined sort interleaves events and deals by
                                                    // distance. For example, an event at distance 2 ends
                                                    // up between deals at 1 and 3.
                                                    Collections.sort(items, new CommonPojo.CommonPojoDistanceComparator());
                                                    // One page asks for 5 rows, so fewer than 5 on the
                                                    // first page means there is no second page.
                                                    if (items.size() < 5)
                                                        adapter.setHasMore(false);
                                                } else if (linNoDataView != null)  // null once the user left and unbind ran
                                                    linNoDataView.setVisibility(View.VISIBLE);
                                            } else {
                                                // drop the loading placeholder row
                                                items.remove(items.size() - 1);
                                                if (detailModal.getEvents().size() > 0 || detailModal.getDeals().size() > 0) {
                                                    for (EventsModal eventsM : detailModal.getEvents()) {
                                                        CommonPojo modal = new CommonPojo();
                                                        modal.setName_header(eventsM.getHeader());
                                                        modal.setServices(eventsM.getService());
                                                        modal.setId(eventsM.getId());
                                                        modal.setStartDate(eventsM.getStartDate());
                                                        modal.setEndDate(eventsM.getEndDate());
                                                        modal.setImgUrl(eventsM.getImageUrl());
                                                        modal.setDistance(eventsM.getDistance());
                                                        modal.setType(eventsM.getType());
                                                        modal.setStreetAddress(eventsM.getStreetAddress());
                                                        modal.setCity(eventsM.getCity());
                                                        modal.setLocality(eventsM.getLocality());
                                                        modal.setBelongsTo(2);
                                                        items.add(modal);
                                                    }

                                                    for (DealsModal dealsM : detailModal.getDeals()) {
                                                        CommonPojo modal = new CommonPojo();
                                                        modal.setName_header(dealsM.getName());
                                                        modal.setServices(dealsM.getService());
                                                        modal.setId(dealsM.getId());
                                                        modal.setStartDate(dealsM.getStartDate());
                                                        modal.setEndDate(dealsM.getEndDate());
                                                        modal.setImgUrl(dealsM.getImageUrl());
                                                        modal.setValue(dealsM.getValue());
                                                        modal.setDistance(dealsM.getDistance());
                                                        modal.setStreetAddress(dealsM.getStreetAddress());
                                                        modal.setCity(dealsM.getCity());
                                                        modal.setType(dealsM.getType());
                                                        modal.setLocality(dealsM.getLocality());
                                                        modal.setBelongsTo(3);
                                                        items.add(modal);
                                                    }
                                                    // a refreshed first page is merged and sorted as the first load's is
                                                    if (params.optInt("start") == 0)
                                                        Collections.sort(items, new CommonPojo.CommonPojoDistanceComparator());
                                                } else {
                                                    // An empty page ends paging for every adapter
                                                    // through the shared flag, and the user sees a long
                                                    // toast.
                                                    adapter.setHasMore(false);
                                                    Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                                                }
                                            }

                                        } else
                                            linNoDataView.setVisibility(View.VISIBLE);
                                        // Runs after both the first-page and the load-more path,
                                        // including when detailModal is null, so the adapter is
                                        // ready for its next load-more.
                                        adapter.resetLoading();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // A load-more drops its placeholder here and below, as a
                                        // failed request does.
                                        if (isLoadMore) {
                                            // Assumes the placeholder is still the last row,
                                            // because nothing else appends to items while a
                                            // load-more request is open.
                                            items.remove(items.size() - 1);
                                            adapter.resetLoading();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (isLoadMore) {
                                        items.remove(items.size() - 1);
                                        adapter.resetLoading();
                                    }
                                }
                            }
                            break;
                        // A failed load-more drops its placeholder row and resets loading, so
                        // paging goes on: the last row, bound again, asks for the same page.
                        case 400:
                            if (isLoadMore) {
                                AppUtils.showToast(context, "Server refused the request");
                                items.remove(items.size() - 1);
                                adapter.resetLoading();
                            } else
                                dialogHelper.hideProgress();
                            break;
                        case 500:
                            if (isLoadMore) {
                                AppUtils.showToast(context, "Server refused the request");
                                items.remove(items.size() - 1);
                                adapter.resetLoading();
                            } else
                                dialogHelper.hideProgress();
                            break;
                        default:
                            if (isLoadMore) {
                                AppUtils.showToast(context, "Server refused the request");
                                items.remove(items.size() - 1);
                                adapter.resetLoading();
                            } else
                                dialogHelper.hideProgress();
                            break;
                    }

                } else {
                    // A null result means no response arrived or an exception was caught in
                    // doInBackground.
                    if (isLoadMore) {
                        AppUtils.showToast(context, "Oops! Something went wrong,Check connection and try again");
                        // Same cleanup as a failed status code, so the next load-more can retry
                        // the same page.
                        items.remove(items.size() - 1);
                        adapter.resetLoading();
                    } else
                        dialogHelper.hideProgress();
                }
            }
        }.execute();
    }

    /**
     * After 3000 ms the adapter is reloaded. The null check guards the case where unbind cleared
     * the view fields during the delay; the reload, whose first-page request goes through the
     * list, is skipped then too.
     */
    private void refreshData() {
        // The Handler is created in onRefresh, on the main thread, so the delayed runnable also
        // runs there and may touch views.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayoutToday != null) {
                    adapter.reload();
                    swipeRefreshLayoutToday.setRefreshing(false);
                }
            }
        }, 3000);
    }

    /**
     * Requests the first page only while fewer than 5 rows are held and the shared hasMore flag is
     * still set. Otherwise it does nothing, apart from a log line when hasMore is off. It is
     * called from onCreateView and setUserVisibleHint, both of which require linNoDataView to be
     * bound.
     */
    private void loadMore() {
        if (items.size() < 5) {
            if (OffersAdapter.hasMore) {
                // The empty-state view is hidden before the request goes out. It is shown again
                // only by the response handler when the page comes back empty.
                linNoDataView.setVisibility(View.GONE);
                JSONObject params = new JSONObject();
                try {
                    params.put("userId", PreferenceHelper.getUserId(context));
                    params.put("latitude", new GpsLocationService(context).getLatitude() != 0.0 ? new GpsLocationService(context).getLatitude() : "");
                    params.put("longitude", new GpsLocationService(context).getLongitude() != 0.0 ? new GpsLocationService(context).getLongitude() : "");
                    params.put("start", startIndex);
                    params.put("length", 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (AppUtils.isNetworkAvailable(context)) {
                    // false marks a first-page load: the progress dialog is shown and no
                    // placeholder is expected.
                    requestData(requestUrl, params, false);
                    Log.e(tag + " Params :", params.toString());
                    Log.e(tag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_todays));
                } else
                    dialogHelper.showNoInternetDialog(context);

            } else {
                Log.i(tag, "No more data to load");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound view fields. items, adapter and the load flags survive, so a
        // rebuilt view shows the existing rows without a new request.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When visible and isResumed() holds, data loads at once and the fragment is marked loaded. When
        // visible otherwise, the load is deferred through pendingLoad for onCreateView. A hidden
        // call after a visible one resets both flags, so the next visible call loads again.
        if (isVisibleToUser && isResumed()) {
            isDataLoaded = true;
            pendingLoad = false;
            visibilityChecked = true;
            // isResumed() implies the view was created, so linNoDataView, which loadMore uses, is
            // bound at this point.
            loadMore();
        } else if (isVisibleToUser) {
            isDataLoaded = false;
            pendingLoad = true;
            visibilityChecked = true;
        } else if (!isVisibleToUser && visibilityChecked) {
            pendingLoad = false;
            isDataLoaded = false;
        }
    }
}
