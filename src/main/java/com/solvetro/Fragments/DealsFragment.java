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

import com.solvetro.Adapters.DealsAdapter;
import com.solvetro.permissions.LoadMoreListener;
import com.solvetro.Modals.DealsModal;
import com.solvetro.Modals.DetailModal;
import com.solvetro.R;
import com.solvetro.Utility.ActiveApplication;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.GpsLocationService;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;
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

/**
 * Shows deals fetched by POST to baseUrl in pages of 5. The first page is requested from
 * onCreateView or setUserVisibleHint(boolean). Later pages come from the adapter's load-more callback, which
 * appends a placeholder row while the request runs.
 */
public class DealsFragment extends Fragment {


    private boolean loading = false;
    @BindView(R.id.card_recycler_view)
    RecyclerView cardRecyclerView;
    DealsAdapter adapter = null;
    ArrayList<DealsModal> deals = new ArrayList<>();
    /**
     * The services the adapter's filter was last given; "" until a filter is chosen.
     */
    private String appliedServices = "";
    Unbinder unbinder;
    AppUtils connectionHelper;
    private String baseUrl = "";
    private int offset = 0;
    private String responseBody = "";
    @BindView(R.id.lin_no_data_view)
    LinearLayout linNoDataView;
    JSONObject responseJson = null;
    public String tag = getClass().getName();
    @BindView(R.id.swipe_refresh_layout_deals)
    SwipeRefreshLayout swipeRefreshLayoutDeals;
    private Context context;
    private DetailModal detailModal = null;
    /**
     * pendingLoad marks a load that was requested before the view existed, and onCreateView runs
     * it. visibilityKnown stays false until setUserVisibleHint(boolean) has been called with true.
     */
    private boolean dataLoaded = false, pendingLoad, visibilityKnown;


    public DealsFragment() {
    }

    @SuppressLint("ValidFragment")
    public DealsFragment(Context context) {
        this.context = context;
    }

    // Load the first page using start and length paging
    private void loadDeals() {
        // No request is made once 5 or more items are held, so a recreated view does not fetch the
        // first page again on top of the existing items.
        if (deals.size() < 5) {
            // This is read from the class, not from adapter, so it works even before onViewCreated
            // has created the adapter. Its value is shared by every DealsAdapter.
            if (DealsAdapter.canLoadMore) {

                linNoDataView.setVisibility(View.GONE);
                JSONObject params = new JSONObject();
                try {
                    params.put("userId", PreferenceHelper.getUserId(context));
                    // A coordinate of exactly 0.0 is sent as an empty string instead of a number.
                    params.put("latitude", new GpsLocationService(context).getLatitude() != 0.0 ? new GpsLocationService(context).getLatitude() : "");
                    params.put("longitude", new GpsLocationService(context).getLongitude() != 0.0 ? new GpsLocationService(context).getLongitude() : "");
                    // offset is never changed in this class, so this request always starts at 0.
                    params.put("start", offset);
                    params.put("length", 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (AppUtils.isNetworkAvailable(context)) {
                    fetchDeals(baseUrl, params, false);
                    Log.e(tag + " Params :", params.toString());
                    Log.e(tag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_deals));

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
    private void refreshDeals() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed runnable can run after unbind has set the view fields to null; the
                // clear, whose first-page request goes through the list, is skipped then too.
                if (swipeRefreshLayoutDeals != null) {
                    adapter.clearDeals();
                    swipeRefreshLayoutDeals.setRefreshing(false);
                }
            }
        }, 1500);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_deals, container, false);
        // Binding must come first, because the bound views are used in the lines below.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        connectionHelper = new AppUtils(context);
        cardRecyclerView.setHasFixedSize(true);
        cardRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // baseUrl must be set before loadDeals below and before any load-more request.
        baseUrl = context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_deals);

        // The first page is loaded here only when setUserVisibleHint(true) came before the view existed.
        if (!dataLoaded && pendingLoad) {
            loadDeals();
        } else {
            // The empty-state view stays until a load starts, and loadDeals hides it again before
            // requesting. A rebuilt view that holds deals shows them instead.
            linNoDataView.setVisibility(deals.isEmpty() ? View.VISIBLE : View.GONE);
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayoutDeals.setColorSchemeResources(R.color.detail_colorTabIndicator, R.color.colorGreen, R.color.colorPrimary);
        swipeRefreshLayoutDeals.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDeals();
            }
        });

        adapter = new DealsAdapter(context, deals);
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Placeholder item, removed again when the next page arrives
                deals.add(new DealsModal(9));
                // The request is sent 1 s after the placeholder is added.
                cardRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The placeholder is excluded from the count. For example, 5 deals plus
                        // the placeholder give a size of 6, so start is 5.
                        int start = deals.size() - 1;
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
                            fetchDeals(baseUrl, params, true);
                            Log.e(tag + " Params :", params.toString());
                            Log.e(tag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_deals));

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
     * Posts params to url off the main thread and merges the "data" object of a successful reply
     * into deals. ifFromLoadMore chooses placeholder handling and toasts over the progress dialog.
     */
    @SuppressLint("StaticFieldLeak")
    public void fetchDeals(final String url, final JSONObject params, final boolean ifFromLoadMore) {


        new AsyncTask<String, String, HashMap<String, String>>() {

            @Override
            protected HashMap<String, String> doInBackground(String... strings) {
                try {
                    // This returns null, and onPostExecute sees null, when any listed exception is
                    // thrown or no response comes back.
                    Response response = HttpHelper.postJson(url, params);
                    if (response != null) {
                        HashMap<String, String> mapResponse = new HashMap<>();
                        mapResponse.put("code", "" + response.code());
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

                // Load-more requests use the placeholder row instead of the progress dialog.
                if (!ifFromLoadMore) {
                    connectionHelper.showProgress();
                }
            }

            @Override
            protected void onPostExecute(HashMap<String, String> result) {
                super.onPostExecute(result);
                JSONObject jObject = null;
                // A null map means the background request threw or returned nothing.
                if (result != null) {
                    // The "code" entry is stored as a string in doInBackground and parsed back
                    // here.
                    switch (Integer.parseInt(result.get("code"))) {
                        case 200:

                            if (!ifFromLoadMore) {
                                connectionHelper.hideProgress();
                            }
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
                                    // The resulting exception is caught below, so nothing is added
                                    // and resetLoadMore is not reached; a load-more drops its
                                    // placeholder there, as a failed request does.
                                    detailModal = new Gson().fromJson(jObject.toString(), DetailModal.class);

                                    if (detailModal != null) {

                                        // Each page is sorted on its own. Load-more pages are
                                        // appended after the existing items, so the list is
                                        // ordered by distance only within each page.
                                        Collections.sort(detailModal.getDeals(), new DealsModal.DealsModalDistanceComparator());

                                        if (!ifFromLoadMore) {
                                            for (DealsModal deal : detailModal.getDeals()) {
                                                deal.setBelongsTo(3);
                                                deals.add(deal);
                                            }
                                            if (deals.size() > 0) {
                                                Collections.sort(deals, new DealsModal.DealsModalDistanceComparator());
                                                // Fewer than 5 after the first page means the server
                                                // sent a short page, so paging stops.
                                                if (deals.size() < 5) {
                                                    adapter.setCanLoadMore(false);
                                                }
                                            } else if (linNoDataView != null) {
                                                // null once the user has left and the view is unbound
                                                linNoDataView.setVisibility(View.VISIBLE);
                                            }

                                        } else {
                                            // Drop the placeholder added before loading more
                                            deals.remove(deals.size() - 1);
                                            // An empty load-more page ends paging.
                                            if (detailModal.getDeals().size() > 0) {
                                                for (DealsModal deal : detailModal.getDeals()) {
                                                    deal.setBelongsTo(3);
                                                    deals.add(deal);
                                                }
                                            } else {
                                                adapter.setCanLoadMore(false);
                                                Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    } else {
                                        linNoDataView.setVisibility(View.VISIBLE);
                                    }


                                    // This runs after every parsed 200 reply, including replies
                                    // that just turned paging off.
                                    adapter.resetLoadMore();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (ifFromLoadMore) {
                                        deals.remove(deals.size() - 1);
                                        adapter.resetLoadMore();
                                    }
                                }
                            }
                            break;
                        // Any code other than 200 adds no deals. Load-more shows a toast, drops its
                        // placeholder and resets loading, so paging goes on: the last row, bound
                        // again, asks for the same page. The first page only closes the progress
                        // dialog.
                        case 400:
                            if (ifFromLoadMore) {
                                AppUtils.showToast(context, "Server refused the request");
                                deals.remove(deals.size() - 1);
                                adapter.resetLoadMore();
                            } else {
                                connectionHelper.hideProgress();
                            }
                            break;
                        case 500:
                            if (ifFromLoadMore) {
                                AppUtils.showToast(context, "Server refused the request");
                                deals.remove(deals.size() - 1);
                                adapter.resetLoadMore();
                            } else {
                                connectionHelper.hideProgress();
                            }
                            break;
                        default:
                            if (ifFromLoadMore) {
                                AppUtils.showToast(context, "Server refused the request");
                                deals.remove(deals.size() - 1);
                                adapter.resetLoadMore();
                            } else {
                                connectionHelper.hideProgress();
                            }
                            break;
                    }


                } else {
                    if (ifFromLoadMore) {
                        AppUtils.showToast(context, "Oops! Something went wrong,Check connection and try again");
                        deals.remove(deals.size() - 1);
                        adapter.resetLoadMore();
                    } else {
                        connectionHelper.hideProgress();
                    }
                }
            }
        }.execute();

    }

    /**
     * After this call the bound view fields are null. A second unbind throws
     * IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If isResumed() is true, the load runs at once and the view-time load is cleared.
        if (isVisibleToUser && isResumed()) {
            dataLoaded = true;
            pendingLoad = false;
            visibilityKnown = true;
            loadDeals();
        } else {
            // If isResumed() is false, the load is deferred to onCreateView through pendingLoad.
            if (isVisibleToUser) {
                dataLoaded = false;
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
        if (adapter != null && deals.size() > 0 && !ActiveApplication.selectedServices.equals(appliedServices)) {
            appliedServices = ActiveApplication.selectedServices;
            adapter.getFilter().filter(appliedServices);
        }
    }

}
