/*
 * Shows a list of entries sorted by distance in a swipe-to-refresh RecyclerView. Each request
 * posts the user id, the GPS position and a start/length window to one endpoint. The first five
 * rows load once the tab is visible and its view exists; setUserVisibleHint and onCreateView share
 * flags to decide when. Later pages come through the adapter's load-more callback, which appends a
 * placeholder row and then asks for the rows after those already held. requestPersonals runs each
 * POST on an AsyncTask and, back on the main thread, parses the data object with Gson and updates
 * the personals list. Paging turns off when the first page has fewer than five rows or a later
 * page comes back empty.
 */
package com.solvetro.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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

import com.solvetro.Adapters.PersonalAdapter;
import com.solvetro.Modals.DetailModal;
import com.solvetro.Modals.PersonalModal;
import com.solvetro.R;
import com.solvetro.Utility.ActiveApplication;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.GpsLocationService;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.permissions.LoadMoreListener;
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

public class PersonalFragment extends Fragment {

    @BindView(R.id.recycler_view_tutor)
    RecyclerView recyclerViewTutor;
    @BindView(R.id.swipe_refresh_layout_personal)
    SwipeRefreshLayout swipeRefreshLayoutPersonal;
    @BindView(R.id.lin_no_data_view)
    LinearLayout linNoDataView;

    /**
     * Set in onCreateView and used in onDestroyView, where unbinding sets the three bound views to
     * null.
     */
    Unbinder binder;
    /**
     * Created in onViewCreated, so it is still null while onCreateView runs; onResume tests it for
     * that reason.
     */
    PersonalAdapter adapter = null;
    /**
     * Helper for the progress indicator and the no-internet dialog, built from the activity in
     * onCreateView.
     */
    AppUtils loader;
    public String tag = getClass().getName();
    /**
     * The most recently parsed response; its personal list holds one page of rows.
     */
    private DetailModal detailModal = null;

    private Context context;
    /**
     * These flags coordinate the visibility callback in setUserVisibleHint(boolean) with onCreateView. The callback
     * can arrive before the view exists, in which case loading waits for onCreateView.
     */
    private boolean dataLoaded = false, pendingLoad = false, visibilityChanged = false;
    /**
     * Rows given to the adapter. While a load-more is in flight, its last element is the
     * placeholder added in onLoadMore.
     */
    ArrayList<PersonalModal> personals = new ArrayList<>();
    /**
     * The services the adapter's filter was last given; "" until a filter is chosen.
     */
    private String appliedServices = "";
    /**
     * Filled in onCreateView from two string resources; first-page and load-more requests both
     * post here.
     */
    private String apiUrl = "";
    /**
     * Only ever 0 in this class, so loadData always asks for the window that starts at row 0.
     */
    private int pageStart = 0;
    /**
     * Body text of the last 200 response, kept after onPostExecute returns.
     */
    private String responseBody = "";
    JSONObject responseJson = null;


    /**
     * Sends a first-page request only when fewer than five rows are held and the adapter class's
     * static canLoadMore flag is still true. A tab shown again after five or more rows have loaded
     * sends nothing.
     */
    private void loadData() {

        if (personals.size() < 5 && PersonalAdapter.canLoadMore) {

            // The no-data view is hidden before any response arrives; onPostExecute shows it again
            // if the first page comes back empty.
            linNoDataView.setVisibility(View.GONE);

            JSONObject requestParams = new JSONObject();
            try {
                requestParams.put("userId", PreferenceHelper.getUserId(context));
                // Each coordinate comes from a new GpsLocationService. A reading of exactly 0 is
                // sent as an empty string, so latitude 0.0 goes out as "" while 12.5 goes out as
                // 12.5.
                requestParams.put("latitude", new GpsLocationService(context).getLatitude() != 0 ? new GpsLocationService(context).getLatitude() : "");
                requestParams.put("longitude", new GpsLocationService(context).getLongitude() != 0 ? new GpsLocationService(context).getLongitude() : "");
                requestParams.put("start", pageStart);
                requestParams.put("length", 5);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (AppUtils.isNetworkAvailable(context)) {
                // false marks a first-page load: the progress indicator shows, rows are added
                // directly, and a page shorter than five rows turns paging off.
                requestPersonals(apiUrl, requestParams, false);
                Log.e(tag + " Params :", requestParams.toString());
                Log.e(tag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_personals));
            } else
                loader.showNoInternetDialog(context);
        }
    }

    /**
     * After a 1.5 s delay this clears the adapter's items, which asks for the first page again,
     * and stops the spinner.
     */
    private void refreshData() {
        // The Handler binds to the calling thread's looper. refreshData is called from the refresh
        // listener on the main thread, so the runnable runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check matters because unbinding sets the bound fields to null, and the
                // fragment may be unbound within the delay; the clear, whose first-page request goes
                // through the list, is skipped then too.
                if (swipeRefreshLayoutPersonal != null) {
                    adapter.clearItems();
                    swipeRefreshLayoutPersonal.setRefreshing(false);
                }

            }
        }, 1500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);

        binder = ButterKnife.bind(this, view);
        context = getActivity();
        loader = new AppUtils(context);
        recyclerViewTutor.setLayoutManager(new LinearLayoutManager(context));
        // Must be set before the loadData call below, which passes apiUrl on to requestPersonals.
        apiUrl = context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_personals);


        // Loads here only if the tab became visible before this view existed; setUserVisibleHint(boolean) records
        // that case in pendingLoad. Otherwise the no-data view shows until a later visibility
        // callback calls loadData, which hides it; a rebuilt view that holds items shows them.
        if (!dataLoaded && pendingLoad) {
            loadData();
        } else linNoDataView.setVisibility(personals.isEmpty() ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayoutPersonal.setColorSchemeResources(R.color.detail_colorTabIndicator, R.color.colorGreen, R.color.colorPrimary);
        swipeRefreshLayoutPersonal.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // The adapter is created after onCreateView. A request started from onCreateView reaches
        // onPostExecute, which uses the adapter, only in a later main-thread message, after this
        // line has run.
        adapter = new PersonalAdapter(context, personals);
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Appends the load-more placeholder row. The matching response removes the last
                // row before adding the page, and failed requests remove it too.
                personals.add(new PersonalModal(10));

                //Load more data for recyclerview
                recyclerViewTutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The placeholder is the last row, so size minus one counts the real rows.
                        // With five rows plus the placeholder, size is 6 and the request asks for
                        // start 5, length 5.
                        int listStartPoint = personals.size() - 1;
                        JSONObject requestParams = new JSONObject();
                        try {
                            requestParams.put("userId", PreferenceHelper.getUserId(context));
                            requestParams.put("latitude", new GpsLocationService(context).getLatitude() != 0 ? new GpsLocationService(context).getLatitude() : "");
                            requestParams.put("longitude", new GpsLocationService(context).getLongitude() != 0 ? new GpsLocationService(context).getLongitude() : "");
                            requestParams.put("start", listStartPoint);
                            requestParams.put("length", 5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        if (AppUtils.isNetworkAvailable(context)) {
                            // true marks a load-more: no progress indicator, and onPostExecute
                            // removes the placeholder before appending.
                            requestPersonals(apiUrl, requestParams, true);
                            Log.e(tag + " Params :", requestParams.toString());
                            Log.e(tag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_personals));
                        } else
                            loader.showNoInternetDialog(context);
                    }
                }, 1000);
            }
        });
        // Tells the RecyclerView its own size does not change when the adapter's contents change.
        recyclerViewTutor.setHasFixedSize(true);
        recyclerViewTutor.setAdapter(adapter);
    }

    /**
     * Posts the JSON on an AsyncTask and applies the result on the main thread. isLoadMore selects
     * the progress handling and placeholder handling, and how rows are merged into personals.
     */
    @SuppressLint("StaticFieldLeak")
    public void requestPersonals(final String url, final JSONObject jsonObject, final boolean isLoadMore) {
        new AsyncTask<String, String, HashMap<String, String>>() {

            @Override
            protected HashMap<String, String> doInBackground(String... params) {
                try {
                    // Runs on the background thread. Only the status code and body string are
                    // passed back to the main thread.
                    Response response = HttpHelper.postJson(url, jsonObject);
                    if (response != null) {

                        HashMap<String, String> responseHashMap = new HashMap<>();
                        // The code is kept as a string in the map and parsed back to an int by the
                        // switch in onPostExecute.
                        responseHashMap.put("code", "" + response.code());
                        responseHashMap.put("response", response.body().string());

                        return responseHashMap;
                    } else {
                        // A null result, whether from no response or from a caught exception, goes
                        // to the final else branch of onPostExecute.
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
            protected void onPreExecute() {
                super.onPreExecute();
                // A load-more already shows the placeholder row, so only first-page loads show the
                // progress indicator.
                if (!isLoadMore)
                    loader.showProgress();
            }


            @Override
            protected void onPostExecute(HashMap<String, String> result) {
                super.onPostExecute(result);
                if (result != null) {
                    switch (Integer.parseInt(result.get("code"))) {
                        case 200:
                            if (!isLoadMore)
                                loader.hideProgress();
                            responseBody = result.get("response");
                            if (responseBody != null) {

                                JSONObject data = null;
                                try {
                                    responseJson = new JSONObject(responseBody);
                                    // If parsing fails, data stays null and data.toString()
                                    // throws. The catch-all below absorbs that, so nothing is added
                                    // and resetLoadMore is not reached; a load-more drops its
                                    // placeholder there, as a failed request does.
                                    data = responseJson.getJSONObject("data");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                //Extract and store personal details in modal class
                                try {
                                    // The data object is turned back into text so Gson can map it
                                    // onto DetailModal.
                                    detailModal = new Gson().fromJson(data.toString(), DetailModal.class);
                                    if (detailModal != null) {
                                        // Each page is sorted by distance before it is added. A
                                        // load-more page is appended after the rows already held,
                                        // and the full list is not re-sorted.
                                        Collections.sort(detailModal.getPersonal(), new PersonalModal.DistanceComparator());
                                        if (!isLoadMore) {
                                            for (PersonalModal tutoring : detailModal.getPersonal()) {
                                                tutoring.setBelongsTo(4);
                                                personals.add(tutoring);
                                            }
                                            if (personals.size() > 0) {
                                                // Re-sorts the full list after a first-page load,
                                                // including any rows that were already held.
                                                Collections.sort(personals, new PersonalModal.DistanceComparator());
                                                // A first page shorter than the requested length
                                                // means no further page exists. For example, three
                                                // rows returned turns off load-more.
                                                if (personals.size() < 5)
                                                    adapter.setCanLoadMore(false);
                                            } else if (linNoDataView != null)  // null once the user left and unbind ran
                                                linNoDataView.setVisibility(View.VISIBLE);
                                        } else {

                                            // Removes the placeholder added in onLoadMore, so new
                                            // rows follow the real ones.
                                            personals.remove(personals.size() - 1);//Delete load more item

                                            //Add actual new items
                                            if (detailModal.getPersonal().size() > 0) {
                                                for (PersonalModal tutoring : detailModal.getPersonal()) {
                                                    tutoring.setBelongsTo(4);
                                                    personals.add(tutoring);
                                                }
                                            } else {
                                                // An empty later page ends paging, so scrolling to
                                                // the bottom asks nothing more.
                                                adapter.setCanLoadMore(false);
                                                Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } else {
                                        linNoDataView.setVisibility(View.VISIBLE);
                                    }
                                    // Runs after both branches, so the adapter can accept the next
                                    // load-more callback.
                                    adapter.resetLoadMore();
                                } catch (Exception je) {
                                    je.printStackTrace();
                                    if (isLoadMore) {
                                        personals.remove(personals.size() - 1);
                                        adapter.resetLoadMore();
                                    }
                                }

                            }
                            break;

                        // Codes 400, 500 and all others are handled identically. A load-more drops
                        // its placeholder row here too and resets loading, so paging goes on: the
                        // last row, bound again, asks for the same page.
                        case 400:
                            if (isLoadMore) {
                                AppUtils.showToast(context, "Server refused the request");
                                personals.remove(personals.size() - 1);
                                adapter.resetLoadMore();
                            } else
                                loader.hideProgress();
                            break;

                        case 500:
                            if (isLoadMore) {
                                AppUtils.showToast(context, "Server refused the request");
                                personals.remove(personals.size() - 1);
                                adapter.resetLoadMore();
                            } else
                                loader.hideProgress();
                            break;

                        default:
                            if (isLoadMore) {
                                AppUtils.showToast(context, "Server refused the request");
                                personals.remove(personals.size() - 1);
                                adapter.resetLoadMore();
                            } else
                                loader.hideProgress();
                            break;
                    }
                } else {
                    if (isLoadMore) {
                        AppUtils.showToast(context, "Oops! Something went wrong,Check connection and try again");
                        personals.remove(personals.size() - 1);
                        adapter.resetLoadMore();
                    } else
                        loader.hideProgress();
                }
            }
        }.execute();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Afterwards the bound views are null; refreshData's runnable and the empty-first-page
        // branch check for that.
        binder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads now only if the fragment is resumed. Otherwise pendingLoad lets onCreateView start
        // the load once the view exists.
        if (isVisibleToUser && isResumed()) {
            dataLoaded = true;
            pendingLoad = false;
            visibilityChanged = true;
            loadData();
        } else {
            if (isVisibleToUser) {
                dataLoaded = false;
                pendingLoad = true;
                visibilityChanged = true;
            } else if (!isVisibleToUser && visibilityChanged) {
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
        if (adapter != null && personals.size() > 0 && !ActiveApplication.selectedServices.equals(appliedServices)) {
            appliedServices = ActiveApplication.selectedServices;
            adapter.getFilter().filter(appliedServices);
        }
    }
}
