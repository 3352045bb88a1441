/*
 * Lists events fetched by POSTing JSON (user id, GPS coordinates, start and length) to baseUrl in
 * pages of five. loadEvents requests the first page, either straight from setUserVisibleHint(true)
 * when the fragment is resumed or from onCreateView when that hint came earlier. Later pages come
 * from the adapter's load-more callback, which appends a placeholder row and then requests from
 * the current row count. fetchEvents runs the request on an AsyncTask and, back on the main
 * thread, adds parsed events to the events list that the adapter shares, drops the placeholder and
 * resets the adapter's loading state. onResume reapplies the services filter when it has changed.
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

import com.solvetro.Adapters.EventsAdapter;
import com.solvetro.permissions.LoadMoreListener;
import com.solvetro.Modals.DetailModal;
import com.solvetro.Modals.EventsModal;
import com.solvetro.R;
import com.solvetro.Utility.ActiveApplication;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.GpsLocationService;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;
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

public class EventsFragment extends Fragment {


    @BindView(R.id.card_recycler_view)
    RecyclerView cardRecyclerView;
    Unbinder unbinder;
    @BindView(R.id.lin_no_data_view)
    LinearLayout linNoDataView;
    @BindView(R.id.swipe_refresh_layout_events)
    SwipeRefreshLayout swipeRefreshLayoutEvents;
    /**
     * Built in onViewCreated over the events list itself, so adding to or removing from events
     * changes what the adapter holds; null until the first view exists.
     */
    EventsAdapter adapter = null;
    AppUtils connectionHelper;
    public String tag = getClass().getName();
    private DetailModal detailModal = null;
    /**
     * Set true only when setUserVisibleHint started the load directly; together with pendingLoad
     * false it keeps onCreateView from requesting the same page a second time.
     */
    private boolean dataLoaded = false;
    private boolean pendingLoad = false;
    /**
     * pendingLoad marks a load requested before the view
     * existed, and onCreateView runs it.
     */
    private boolean visibilityKnown = false;
    /**
     * Null until onCreateView assigns the activity; every request, toast and dialog in this class
     * goes through it.
     */
    private Context context;
    /**
     * While a load-more request is pending, its last item is the placeholder EventsModal(3), and
     * fetchEvents removes it when that response is handled.
     */
    ArrayList<EventsModal> events = new ArrayList<>();
    /**
     * The services the adapter's filter was last given; "" until a filter is chosen.
     */
    private String appliedServices = "";
    private String baseUrl = "";
    /**
     * Never changed in this class, so the first-page request always asks for start 0.
     */
    private int offset = 0;
    private String responseBody = "";
    JSONObject responseJson = null;

    public EventsFragment() {
    }

    /**
     * Requests the first page only while fewer than five events are held and EventsAdapter's
     * static canLoadMore flag is set, so a view rebuilt over a full list sends nothing. The
     * empty-state view is hidden before the request; without a network only the no-internet dialog
     * is shown and nothing is requested.
     */
    private void loadEvents() {
        if (events.size() < 5) {
            if (EventsAdapter.canLoadMore) {

                linNoDataView.setVisibility(View.GONE);
                JSONObject params = new JSONObject();
                try {
                    params.put("userId", PreferenceHelper.getUserId(context));
                    // A coordinate reading of exactly 0.0 is sent as an empty string rather than a
                    // number, for example "latitude":"" instead of 0.0.
                    params.put("latitude", new GpsLocationService(context).getLatitude() != 0.0 ? new GpsLocationService(context).getLatitude() : "");
                    params.put("longitude", new GpsLocationService(context).getLongitude() != 0.0 ? new GpsLocationService(context).getLongitude() : "");
                    params.put("start", offset);
                    params.put("length", 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (AppUtils.isNetworkAvailable(context)) {
                    fetchEvents(baseUrl, params, false);
                    Log.e(tag + " Params :", params.toString());
                    Log.e(tag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_events));

                } else {
                    connectionHelper.showNoInternetDialog(context);
                }
            } else {
                Log.i(tag, "No more data to load");
            }
        }
    }


    /**
     * After 1.5 s this clears through the adapter, which asks for the first page again, and stops
     * the spinner.
     */
    private void refreshEvents() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed runnable can run after unbind has set the view fields to null; the
                // clear, whose first-page request goes through the list, is skipped then too.
                if (swipeRefreshLayoutEvents != null) {
                    adapter.clearEvents();
                    swipeRefreshLayoutEvents.setRefreshing(false);
                }
            }
        }, 1500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        connectionHelper = new AppUtils(context);
        cardRecyclerView.setHasFixedSize(true);
        // One span makes the grid a single column of cards.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(FacebookSdk.getApplicationContext(), 1);
        cardRecyclerView.setLayoutManager(gridLayoutManager);
        // Must be set before the deferred loadEvents call below, which posts to it.
        baseUrl = context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_events);
        // This is true only after setUserVisibleHint(true) ran while isResumed() was false, so the deferred first page
        // loads here. A rebuilt view that holds events shows them instead of the empty-state view.
        if (!dataLoaded && pendingLoad) {
            loadEvents();
        } else {
            // Also covers the case where the deferred load did not run, for example a view built
            // before any visibility hint.
            linNoDataView.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayoutEvents.setColorSchemeResources(R.color.detail_colorTabIndicator, R.color.colorGreen, R.color.colorPrimary);
        swipeRefreshLayoutEvents.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshEvents();
            }
        });

        // The adapter is created again on every new view, over the same events list, so rows
        // fetched before the old view was destroyed still show.
        adapter = new EventsAdapter(context, events);
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Placeholder item, removed again when the next page arrives
                events.add(new EventsModal(3));
                // The request is built one second after the placeholder is added, and start is
                // read inside the runnable, after that delay.
                cardRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // start counts the held rows without the placeholder: with five events
                        // plus the placeholder, size is 6 and start is 5, so the next request asks
                        // for start 5, length 5.
                        int start = events.size() - 1;
                        JSONObject params = new JSONObject();
                        try {
                            params.put("userId", PreferenceHelper.getUserId(context));
                            params.put("latitude", new GpsLocationService(context).getLatitude() != 0.0 ? new GpsLocationService(context).getLatitude() : "");
                            params.put("longitude", new GpsLocationService(context).getLongitude() != 0.0 ? new GpsLocationService(context).getLongitude() : "");
                            params.put("start", start);
                            params.put("length", 5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (AppUtils.isNetworkAvailable(context)) {
                            fetchEvents(baseUrl, params, true);
                            Log.e(tag + " Params :", params.toString());
                            Log.e(tag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_events));

                        } else {
                            connectionHelper.showNoInternetDialog(context);
                        }
                    }
                }, 1000);
            }
        });
        cardRecyclerView.setHasFixedSize(true);
        cardRecyclerView.setAdapter(adapter);
    }


    /**
     * ifFromLoadMore picks the flow: false shows and later hides the progress dialog and fills the
     * list from an empty or rebuilt state; true leaves the dialog alone and must remove the
     * trailing placeholder whatever the outcome.
     */
    @SuppressLint("StaticFieldLeak")
    public void fetchEvents(final String url, final JSONObject params, final boolean ifFromLoadMore) {
        new AsyncTask<String, String, HashMap<String, String>>() {

            @Override
            protected HashMap<String, String> doInBackground(String... strings) {
                try {
                    Response response = HttpHelper.postJson(url, params);
                    if (response != null) {
                        HashMap<String, String> mapResponse = new HashMap<>();
                        mapResponse.put("code", "" + response.code());
                        // The whole body is read here, on the background thread, so onPostExecute
                        // only parses a string.
                        mapResponse.put("response", response.body().string());
                        return mapResponse;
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
            protected void onPreExecute() {
                super.onPreExecute();
                if (!ifFromLoadMore) {
                    connectionHelper.showProgress();
                }
            }

            @Override
            protected void onPostExecute(HashMap<String, String> result) {
                super.onPostExecute(result);
                JSONObject jObject = null;
                if (result != null) {
                    // The code was stored as text, so it is parsed back to an int; it always comes
                    // from response.code(), so parsing cannot fail.
                    switch (Integer.parseInt(result.get("code"))) {
                        case 200:
                            if (!ifFromLoadMore) {
                                connectionHelper.hideProgress();
                            }
                            // Kept in a field, as is responseJson below, and overwritten by every
                            // 200 response.
                            responseBody = result.get("response");
                            if (responseBody != null) {
                                try {
                                    responseJson = new JSONObject(responseBody);
                                    jObject = responseJson.getJSONObject("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // A missing or malformed "data" object leaves jObject null.
                                    // The exception is caught below, so nothing is added and
                                    // resetLoadMore is not reached; a load-more drops its
                                    // placeholder there, as a failed request does.
                                    detailModal = new Gson().fromJson(jObject.toString(), DetailModal.class);

                                    if (detailModal != null) {

                                        // Sorts only this page. A first page is then sorted again
                                        // together with the whole list, while a load-more page is
                                        // appended after the existing rows, ordered only among
                                        // itself.
                                        Collections.sort(detailModal.getEvents(), new EventsModal.DistanceComparator());

                                        if (!ifFromLoadMore) {
                                            for (EventsModal event : detailModal.getEvents()) {
                                                event.setBelongsTo(2);
                                                events.add(event);
                                            }
                                            if (events.size() > 0) {
                                                Collections.sort(events, new EventsModal.DistanceComparator());
                                                // The page held fewer than five rows, for example
                                                // three, so there is nothing further to page through
                                                // and load-more is turned off.
                                                if (events.size() < 5) {
                                                    adapter.setCanLoadMore(false);
                                                }
                                            } else if (linNoDataView != null) {
                                                // null once the user has left and the view is unbound
                                                linNoDataView.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // Drop the placeholder added before loading more
                                            events.remove(events.size() - 1);
                                            // An empty page ends paging: load-more is turned off
                                            // and a toast is shown, with the placeholder already
                                            // gone.
                                            if (detailModal.getEvents().size() > 0) {
                                                for (EventsModal event : detailModal.getEvents()) {
                                                    event.setBelongsTo(2);
                                                    events.add(event);
                                                }
                                            } else {
                                                adapter.setCanLoadMore(false);
                                                Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    } else {
                                        // Gson produced no object, so nothing is added and the
                                        // empty-state view is shown.
                                        linNoDataView.setVisibility(View.VISIBLE);
                                    }
                                    // Reached by both flows once the page has been handled, so the
                                    // adapter can ask for the next page.
                                    adapter.resetLoadMore();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // A first page that fails here only leaves the dialog closed
                                    // and the list unchanged; a load-more also gives back its
                                    // placeholder so paging can try again.
                                    if (ifFromLoadMore) {
                                        events.remove(events.size() - 1);
                                        adapter.resetLoadMore();
                                    }
                                }
                            }
                            break;
                        // Any code other than 200 adds no events. Load-more shows a toast, drops its
                        // placeholder and resets loading, so paging goes on: the last row, bound
                        // again, asks for the same page. The first page only closes the progress
                        // dialog.
                        case 400:
                            if (ifFromLoadMore) {
                                AppUtils.showToast(context, "Server refused the request");
                                events.remove(events.size() - 1);
                                adapter.resetLoadMore();
                            } else {
                                connectionHelper.hideProgress();
                            }
                            break;
                        case 500:
                            if (ifFromLoadMore) {
                                AppUtils.showToast(context, "Server refused the request");
                                events.remove(events.size() - 1);
                                adapter.resetLoadMore();
                            } else {
                                connectionHelper.hideProgress();
                            }
                            break;
                        default:
                            if (ifFromLoadMore) {
                                AppUtils.showToast(context, "Server refused the request");
                                events.remove(events.size() - 1);
                                adapter.resetLoadMore();
                            } else {
                                connectionHelper.hideProgress();
                            }
                            break;

                    }
                } else {
                    // A null result means postJson returned nothing or threw, so no status code is
                    // available.
                    if (ifFromLoadMore) {
                        AppUtils.showToast(context, "Oops! Something went wrong,Check connection and try again");
                        events.remove(events.size() - 1);
                        adapter.resetLoadMore();
                    } else {
                        connectionHelper.hideProgress();
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view fields are cleared; adapter, events and the paging flags stay, which is
        // what lets onCreateView show the held rows on a rebuilt view.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A false hint clears both flags only after a true hint has been seen; before that it
        // changes nothing.
        super.setUserVisibleHint(isVisibleToUser);
        // If isResumed() is true, the load runs at once and the view-time load is cleared.
        if (isVisibleToUser && isResumed()) {
            dataLoaded = true;
            pendingLoad = false;
            visibilityKnown = true;
            // isResumed() means onCreateView has already run, so linNoDataView, context and
            // baseUrl, which loadEvents uses, are set.
            loadEvents();
        } else {
            // If isResumed() is false, the load is deferred to onCreateView through pendingLoad.
            if (isVisibleToUser) {
                dataLoaded = false;
                // The load waits for the next onCreateView, which sees pendingLoad true and
                // dataLoaded false.
                pendingLoad = true;
                visibilityKnown = true;
            } else if (!isVisibleToUser && visibilityKnown) {
                pendingLoad = false;
                dataLoaded = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the services chosen in FilterActivity through the adapter's filter. The filter
        // swaps the adapter's visible list, so it runs only once rows are held and the choice
        // has changed.
        if (adapter != null && events.size() > 0 && !ActiveApplication.selectedServices.equals(appliedServices)) {
            // Stored before filtering, so the next onResume filters again only if the choice
            // changes once more.
            appliedServices = ActiveApplication.selectedServices;
            adapter.getFilter().filter(appliedServices);
        }
    }
}
