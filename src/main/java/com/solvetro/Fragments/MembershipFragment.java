/*
 * Shows the user's memberships as a paged list, fetching five at a time from a server using the
 * user id and current location. The first page starts either in onCreateView or in
 * setUserVisibleHint, depending on whether the fragment is visible and resumed. The flags
 * dataLoaded and loadOnCreate decide which of the two fires. Later pages come from the scroll
 * listener or the retry footer through loadNextPage, which moves pageStart and calls
 * requestMemberships. That AsyncTask posts the JSON body off the main thread, then on the main
 * thread parses the "data" object with Gson, sorts it by distance and appends it to the adapter,
 * while isLoadingMore and hasReachedEnd gate further paging.
 */
package com.solvetro.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvetro.Activities.FilterActivity;
import com.solvetro.Adapters.BaseAdapter;
import com.solvetro.Adapters.MembershipListAdapter;
import com.solvetro.Modals.DetailModal;
import com.solvetro.Modals.MembershipModal;
import com.solvetro.R;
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
 * Serves as both the item-click and the retry listener of its own adapter; item clicks do nothing.
 */
public class MembershipFragment extends Fragment implements BaseAdapter.OnItemClickListener, BaseAdapter.OnRetryListener {

    public static String TAG = MembershipFragment.class.getName();

    FilterActivity filterActivity = null;
    @BindView(R.id.card_recycler_view)
    RecyclerView cardRecyclerView;

    @BindView(R.id.lin_no_data_view)
    LinearLayout linNoDataView;

    Unbinder unbinder;

    private MembershipListAdapter adapter;

    private boolean pendingInitialLoad = false;

    private LinearLayoutManager layoutManager;

    Context context;
    AppUtils dialogHelper;

    /**
     * Offset of the first page; loadFirstPage always sends this value, whatever pageStart holds.
     */
    private int initialStart = 0;

    /**
     * responseBody, responseJson and detailModal hold the last successful reply and are
     * overwritten by each one.
     */
    private String responseBody = "";

    JSONObject responseJson = null;

    DetailModal detailModal = null;

    GpsLocationService locationHelper;


    String baseUrl = null;

    /**
     * Holds only the most recent non-empty page, not the whole list; the adapter keeps every
     * loaded item.
     */
    ArrayList<MembershipModal> memberships = new ArrayList<>();

    /**
     * True when setUserVisibleHint has already started the first load, which stops onCreateView
     * from starting another.
     */
    private boolean dataLoaded = false;
    /**
     * Set when the fragment becomes visible before it is resumed, or kept from visibility when the
     * view is destroyed; onCreateView loads only while this is true and dataLoaded is false.
     */
    private boolean loadOnCreate = false;
    /**
     * Becomes true the first time the fragment is shown; only after that does hiding it clear the
     * two load flags.
     */
    private boolean visibilityChanged = false;
    /**
     * Offset of the last requested page. Each next page adds 5: 0, 5, 10, and so on; a next page
     * that fails or is not sent takes its 5 back, so scrolling or retry asks for it again.
     */
    private int pageStart = initialStart;
    /**
     * True from loadNextPage until the reply or failure is handled; while set, the scroll listener
     * sends no further page.
     */
    private boolean isLoadingMore = false;
    /**
     * Set after a page shorter than 5 and cleared only in onDestroyView, so paging stays stopped
     * for the rest of that view.
     */
    private boolean hasReachedEnd = false;

    /**
     * Both coordinates are read again before each request; a zero value is sent as a string rather
     * than a number.
     */
    double latitude;
    double longitude = 0.0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_membership, container, false);

        // Binding must come first, since the lines below use cardRecyclerView and linNoDataView.
        unbinder = ButterKnife.bind(this, view);

        context = getActivity();

        locationHelper = new GpsLocationService(context);

        dialogHelper = new AppUtils(context);

        layoutManager = new LinearLayoutManager(context);

        cardRecyclerView.setLayoutManager(layoutManager);

        // Every page request, first or later, posts to this joined URL.
        baseUrl = context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_membership);

        // The request finishes asynchronously, so the adapter made in onViewCreated exists before
        // onPostExecute uses it. Otherwise the empty view stays until setUserVisibleHint loads,
        // and loadFirstPage hides it again.
        if (!dataLoaded && loadOnCreate) {

            loadFirstPage();

        } else {
            linNoDataView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onItemClick(int position, View view) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The adapter and scroll listener are attached here for each new view; onDestroyView
        // removes the listener, so a rebuilt view never holds two.
        cardRecyclerView.setHasFixedSize(true);
        adapter = new MembershipListAdapter(context);

        adapter.setOnItemClickListener(this);

        adapter.setOnRetryListener(this);

        cardRecyclerView.setAdapter(adapter);

        cardRecyclerView.addOnScrollListener(scrollListener);

        cardRecyclerView.setNestedScrollingEnabled(false);


    }

    /**
     * This is the method to fetch data of each page.
     *
     * @param url        provide the request url
     * @param jsonObject request body
     * @param loadMore   whether this request loads a further page
     */
    @SuppressLint("StaticFieldLeak")
    public void requestMemberships(final String url, final JSONObject jsonObject, final boolean loadMore) {
        // onPreExecute and onPostExecute run on the main thread and doInBackground on a worker
        // thread. The result map carries the status code as text plus the body, or is null when no
        // response came or an exception was thrown.
        new AsyncTask<String, String, HashMap<String, String>>() {
            @Override
            protected HashMap<String, String> doInBackground(String... args) {
                try {
                    // The certificate, key store and key management exceptions caught below can
                    // come from this call.
                    Response response = HttpHelper.postJson(url, jsonObject);
                    isLoadingMore = false;
                    if (response != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("code", response.code() + "");
                        // The body is read here on the worker thread, because reading it consumes
                        // the network stream.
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
            protected void onPostExecute(HashMap<String, String> result) {
                super.onPostExecute(result);

                // A null result means no response at all and goes to the connection-error branch
                // at the end.
                if (result != null) {

                    switch (Integer.parseInt(result.get("code"))) {

                        case 200:
                            // loadMore separates the two ways a request ends: a later page clears
                            // its footer, while the first page closes the progress dialog.
                            if (loadMore) {
                                //load from success of loadMore
                                adapter.removeFooter();
                                isLoadingMore = false;
                            } else {
                                //load from success of first page
                                dialogHelper.hideProgress();
                            }

                            responseBody = result.get("response");
                            if (responseBody != null) {
                                JSONObject jsonObject = null;
                                try {
                                    responseJson = new JSONObject(responseBody);
                                    jsonObject = responseJson.getJSONObject("data");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    detailModal = new Gson().fromJson(jsonObject.toString(), DetailModal.class);

                                    if (detailModal != null) {

                                        // Sorting happens within each page only; a later page is
                                        // appended after the earlier items, not merged into their
                                        // order.
                                        Collections.sort(detailModal.getMembership(), new MembershipModal.DistanceComparator());

                                        if (detailModal.getMembership().size() > 0) {

                                            // Replaces the held page instead of adding to it,
                                            // which loadFirstPage's size check then reads.
                                            memberships = detailModal.getMembership();

                                            adapter.addAll(memberships);
                                        } else if (!loadMore && linNoDataView != null) {
                                            // null once the user has left and the view is unbound
                                            linNoDataView.setVisibility(View.VISIBLE);
                                        }

                                        // A full page of 5 suggests more may follow, so the footer
                                        // stays. For example, 5 items keeps paging, and 3 items or
                                        // an empty page ends it.
                                        if (detailModal.getMembership().size() >= 5)
                                            adapter.addLoadingFooter();
                                        else
                                            hasReachedEnd = true;
                                    } else {
                                        linNoDataView.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            break;

                        // The 400, 500 and default branches act the same way: an error footer, a
                        // toast and the offset taken back for a next page, or just closing the
                        // dialog for the first page.
                        case 400:

                            if (loadMore) {
                                adapter.showFooterState(BaseAdapter.FooterType.ERROR);
                                isLoadingMore = false;
                                pageStart -= 5;
                                AppUtils.showToast(context, "Server refused the request");
                            } else {
                                dialogHelper.hideProgress();
                            }

                            break;

                        case 500:

                            if (loadMore) {
                                adapter.showFooterState(BaseAdapter.FooterType.ERROR);
                                isLoadingMore = false;
                                pageStart -= 5;
                                AppUtils.showToast(context, "Server refused the request");
                            } else {
                                dialogHelper.hideProgress();
                            }

                            break;

                        default:

                            if (loadMore) {
                                adapter.showFooterState(BaseAdapter.FooterType.ERROR);
                                isLoadingMore = false;
                                pageStart -= 5;
                                AppUtils.showToast(context, "Server refused the request");
                            } else {
                                dialogHelper.hideProgress();
                            }

                            break;
                    }
                } else {

                    // Same handling as the error codes, but with a connection message, because the
                    // request itself failed.
                    if (loadMore) {
                        adapter.showFooterState(BaseAdapter.FooterType.ERROR);
                        isLoadingMore = false;
                        pageStart -= 5;
                        AppUtils.showToast(context, "Oops! Something went wrong,Check connection and try again");
                    } else {
                        dialogHelper.hideProgress();
                    }
                }


            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Only the first page blocks the screen with a dialog; later pages show progress
                // in the footer.
                if (!loadMore) {
                    dialogHelper.showProgress();
                }
            }
        }.execute();
    }


    @Override
    public void onResume() {


        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This must run before unbind, which sets cardRecyclerView to null.
        removeScrollListener();

        // Restarts paging from offset 0 when the view is rebuilt: the rebuilt view asks for its
        // first page again if the tab is visible, or when it next becomes visible.
        pageStart = 0;
        memberships.clear();
        hasReachedEnd = false;
        isLoadingMore = false;
        dataLoaded = false;
        loadOnCreate = getUserVisibleHint();

        // After this, a reply that is still in flight finds linNoDataView null, which the
        // empty-page branch checks for.
        unbinder.unbind();
    }


    private void removeScrollListener() {
        cardRecyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * load first page of memberships
     */
    private void loadFirstPage() {

        if (locationHelper != null) {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
        }

        // Sends only while fewer than 5 items are held. For example, after a full page of 5 a
        // repeat call sends nothing, but after a last page of 3 it requests offset 0 again.
        // onDestroyView empties the list, so a rebuilt view always sends.
        if (memberships.size() < 5) {
            linNoDataView.setVisibility(View.GONE);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", PreferenceHelper.getUserId(context));
                // A zero coordinate is sent as the string "0.0"; nonzero values are sent as
                // numbers.
                jsonObject.put("latitude", latitude != 0.0 ? latitude : "0.0");
                jsonObject.put("longitude", longitude != 0.0 ? longitude : "0.0");
                jsonObject.put("start", initialStart);
                jsonObject.put("length", 5);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Without a network only the dialog appears; no progress dialog was shown, because
            // requestMemberships never ran.
            if (AppUtils.isNetworkAvailable(context)) {

                requestMemberships(baseUrl, jsonObject, false);
                Log.e(TAG + " Params :", jsonObject.toString());
                Log.e(TAG, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_membership));
            } else {

                dialogHelper.showNoInternetDialog(context);
            }
        }
    }


    public void loadNextPage() {

        // Flag and offset change before the request, so a scroll during the call cannot send the
        // same page twice. For example, pageStart moves from 0 to 5 for the second page.
        adapter.showFooterState(BaseAdapter.FooterType.LOAD_MORE);

        isLoadingMore = true;

        pageStart += 5;


        JSONObject jsonObject = new JSONObject();
        if (locationHelper != null) {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();
        }


        try {
            jsonObject.put("userId", PreferenceHelper.getUserId(context));
            // Here a zero coordinate is sent as "0", whereas the first page sends "0.0".
            jsonObject.put("latitude", latitude != 0.0 ? latitude : "0");
            jsonObject.put("longitude", longitude != 0.0 ? longitude : "0");
            jsonObject.put("start", pageStart);
            jsonObject.put("length", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppUtils.isNetworkAvailable(context)) {

            requestMemberships(baseUrl, jsonObject, true);
            Log.e(TAG + " Params :", jsonObject.toString());
            Log.e(TAG, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.ativo_membership));
        } else {

            // Taking the 5 back means a retry asks for the same offset again.
            adapter.showFooterState(BaseAdapter.FooterType.ERROR);
            isLoadingMore = false;
            pageStart -= 5;
            dialogHelper.showNoInternetDialog(context);
        }

    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();

            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

            if (!isLoadingMore && !hasReachedEnd) {
                // The view is at its end when the visible count plus the first visible position
                // reaches the total; for example, 3 visible from position 2 out of 5 gives 5 >= 5
                // and loads. A total under 5 never pages, and a first position of -1 (no items
                // laid out) is excluded.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0 && totalItemCount >= 5) {
                    loadNextPage();
                }
            }
        }
    };

    @Override
    public void onRetry() {
        //user clicked retry in case of any error in pagination, so show the loading footer again and ask for that page again.
        adapter.showFooterState(BaseAdapter.FooterType.LOAD_MORE);
        // loadNextPage adds 5 again, which balances the 5 taken back by the failure.
        loadNextPage();
    }

    /**
     * Loads the first page when the fragment becomes visible while ready; if it becomes
     * visible before that, the load is left to view creation.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible && isResumed()) {
            // dataLoaded blocks the onCreateView load, so the first page is not requested twice.
            dataLoaded = true;
            loadOnCreate = false;
            visibilityChanged = true;
            loadFirstPage();
        } else if (visible) {
            dataLoaded = false;
            loadOnCreate = true;
            visibilityChanged = true;
        } else if (!visible && visibilityChanged) {
            dataLoaded = false;
            loadOnCreate = false;
        }
    }

}
