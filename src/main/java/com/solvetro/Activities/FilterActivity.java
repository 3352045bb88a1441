/*
 * Lets the user pick a sort mode and a set of service tags, then stores the choice in the static
 * fields of ActiveApplication and closes. onCreate binds the views, builds the toolbar and starts
 * fetchServices. It then highlights the current sortType and preloads selectedFilters from the
 * comma-separated ActiveApplication.selectedServices. fetchServices downloads the service list on
 * a worker thread and adds each name, prefixed with '#', to filterNames. populateFilters turns
 * every name into a tappable tag in flowContainer that toggles its entry in selectedFilters. Apply
 * joins the set with commas and reset stores an empty string; both end through returnResult.
 */
package com.solvetro.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetro.Modals.DetailModal;
import com.solvetro.R;
import com.solvetro.Utility.ActiveApplication;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.FlowLayout;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveTextview;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterActivity extends AppCompatActivity {
    @BindView(R.id.flow_container)
    FlowLayout flowContainer;
    @BindView(R.id.imageview_location)
    ImageView imageviewLocation;
    @BindView(R.id.textView_location_filter)
    ActiveTextview textViewLocationFilter;
    @BindView(R.id.lin_filter_location)
    LinearLayout linFilterLocation;
    @BindView(R.id.imageview_price_down)
    ImageView imageviewPriceDown;
    @BindView(R.id.textView_price_down)
    ActiveTextview textViewPriceDown;
    @BindView(R.id.lin_filter_pricedown)
    LinearLayout linFilterPricedown;
    @BindView(R.id.imageview_price_up)
    ImageView imageviewPriceUp;
    @BindView(R.id.textView_price_up)
    ActiveTextview textViewPriceUp;
    @BindView(R.id.lin_filter_priceup)
    LinearLayout linFilterPriceup;
    @BindView(R.id.button_apply_filter)
    ActiveButton buttonApplyFilter;
    @BindView(R.id.coordinatorLayout_forgot_password)
    CoordinatorLayout coordinatorLayoutForgotPassword;
    Toolbar toolbar = null;
    AppUtils appUtils;
    public Context context;
    public String logTag = "FilterActivity";
    /**
     * Holds the raw body of the last 200 response, kept as a field so it outlives onPostExecute.
     */
    private String responseText = "";
    /**
     * Display strings, each one "#" plus a server name, in server array order; each successful
     * fetch appends to this list.
     */
    ArrayList<String> filterNames = new ArrayList<>();
    /**
     * Stores names without the leading '#', so every lookup strips the first character of the tag
     * text. Being a set, a name picked twice counts once. Its iteration order is unspecified, so
     * the order of the joined string is not fixed.
     */
    Set<String> selectedFilters = new HashSet<>();
    /**
     * Comma-joined result built when Apply is pressed and emptied by resetFilters.
     */
    public String selectedFilterString = "";
    DetailModal detailModal = null;

    /**
     * Rebuilds the whole flow layout, so calling it again (as resetFilters does) redraws each
     * tag's selected state from selectedFilters. An empty list leaves the current tags in place
     * and only shows a toast.
     */
    private void populateFilters(ArrayList<String> stringArrayList) {
        if (stringArrayList.size() > 0) {
            flowContainer.removeAllViews();

            for (int i = 0; i < stringArrayList.size(); i++) {
                TextView tagView = new TextView(getApplicationContext());
                // The typeface is loaded from assets once per tag and captured as final so the
                // click listener can reapply it.
                final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "ProximaNova_Regular.otf");
                tagView.setText(stringArrayList.get(i));
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // names are shown with a leading '#', which is not part of the stored value
                        if (selectedFilters.contains(tagView.getText().toString().trim().substring(1))) {
                            // Tapping a selected tag removes its key and restores the grey style;
                            // tapping an unselected one adds the key and applies the
                            // white-on-selected style. For example, text "#Cleaning" toggles the
                            // key "Cleaning".
                            selectedFilters.remove(tagView.getText().toString().trim().substring(1));
                            //Deselect button
                            tagView.setGravity(Gravity.CENTER);
                            tagView.setTypeface(typeface);
                            tagView.setTextColor(Color.parseColor("#202020"));
                            tagView.setPadding(4, 4, 4, 4);
                            tagView.setBackgroundResource(R.drawable.textview_bg_without_stroke);
                        } else {
                            selectedFilters.add(tagView.getText().toString().trim().substring(1));
                            //Select button
                            tagView.setGravity(Gravity.CENTER);
                            tagView.setTypeface(typeface);
                            tagView.setTextColor(Color.parseColor("#FFFFFF"));
                            tagView.setPadding(4, 4, 4, 4);
                            tagView.setBackgroundResource(R.drawable.filter_activity_selected_text_bg);
                        }

                    }
                });
                // Gravity, typeface and padding are shared by both states; only the text colour
                // and background depend on selection.
                tagView.setGravity(Gravity.CENTER);
                tagView.setTypeface(typeface);
                tagView.setPadding(4, 4, 4, 4);

                // Tags whose name was preloaded from ActiveApplication.selectedServices start out
                // drawn as selected.
                if (selectedFilters.contains(tagView.getText().toString().trim().substring(1))) {
                    tagView.setTextColor(Color.parseColor("#FFFFFF"));
                    tagView.setBackgroundResource(R.drawable.filter_activity_selected_text_bg);
                } else {
                    tagView.setTextColor(Color.parseColor("#202020"));
                    tagView.setBackgroundResource(R.drawable.textview_bg_without_stroke);
                }

                // Each tag is sized to its own text.
                flowContainer.addView(tagView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

        } else {
            // Reached when the list is empty, for example when the server's "data" array had no
            // elements.
            AppUtils.showToast(context, "Oops Something went wrong");
        }

    }


    /**
     * sortType does not change the outcome. Any value stores message as the selected services and
     * closes the screen.
     */
    public void returnResult(int sortType, String message) {
        // The result travels only through the static field; no Intent result is set before
        // finish().
        switch (sortType) {
            case 1:
                ActiveApplication.selectedServices = message;
                finish();
                break;
            case 2:
                ActiveApplication.selectedServices = message;
                finish();
                break;
            default:
                ActiveApplication.selectedServices = message;
                finish();
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void fetchServices(final String url) {

        new AsyncTask<String, Void, HashMap<String, String>>() {

            @Override
            protected HashMap<String, String> doInBackground(String... strings) {
                HashMap<String, String> hashMap = null;

                try {
                    // The certificate, key store and algorithm exceptions are declared by
                    // HttpHelper.get; each one is only printed and leaves hashMap null.
                    Response response = HttpHelper.get(url);
                    if (response != null) {

                        hashMap = new HashMap<>();
                        hashMap.put("code", String.valueOf(response.code()));
                        // body().string() reads the whole body, which is why it happens here on
                        // the worker thread.
                        hashMap.put("response", response.body().string());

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

                return hashMap;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                appUtils.showProgress();

            }

            @Override
            protected void onPostExecute(HashMap<String, String> result) {
                super.onPostExecute(result);
                String message = null;
                JSONObject object;
                if (result != null) {
                    // The code stored as a string is parsed back to pick a branch. For example,
                    // 404 falls to default and shows "Error in Authentication".
                    switch (Integer.parseInt(result.get("code"))) {
                        case 200:

                            appUtils.hideProgress();
                            responseText = result.get("response");
                            if (responseText != null) {

                                Log.e("RESPONSE STRING:>", responseText);
                                try {
                                    object = new JSONObject(responseText);
                                    if (object != null) {
                                        // Expects a JSON object with a "data" array; a missing or
                                        // non-array "data" throws JSONException and shows the
                                        // toast.
                                        JSONArray jsonArray = object.getJSONArray("data");
                                        // Each element must have a "name". A missing key throws
                                        // JSONException, which is caught with a toast, and
                                        // populateFilters is then never called.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // The '#' added here is what substring(1) strips again
                                            // when tags are compared with selectedFilters.
                                            filterNames.add("#" + jsonArray.getJSONObject(i).getString("name"));
                                        }

                                        populateFilters(filterNames);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    AppUtils.showToast(context, "Oops Something went wrong");
                                }
                            }
                            break;
                        case 400:
                            appUtils.hideProgress();

                            JSONObject errorJson;
                            String errorMsg = null;
                            try {
                                // For a 400 the body is read for a "message" field. Any parse
                                // failure leaves errorMsg null, so the fixed text is shown.
                                errorJson = new JSONObject(result.get("response"));
                                errorMsg = errorJson.getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            appUtils.showAlertDialog(context, (errorMsg == null) ? "Server refused the request" : errorMsg, 2);
                            break;
                        case 500:
                            appUtils.hideProgress();
                            // message is still null at this point, so the fixed text is the one
                            // displayed.
                            appUtils.showAlertDialog(context, (message == null) ? "Issue on server side" : message, 2);
                            break;
                        default:
                            appUtils.hideProgress();
                            appUtils.showAlertDialog(context, (message == null) ? "Error in Authentication" : message, 2);
                            break;
                    }


                } else {
                    // A null result means no response was received or an exception was caught in
                    // doInBackground.
                    appUtils.hideProgress();
                    AppUtils.showAlertDialog(context, "Oops! Something went wrong,Check connection and try again", 2);
                }
            }
        }.execute();
    }

    /**
     * Uses context, so onCreate must assign context before calling this. The title view is taken
     * as the toolbar's child 0 and cast to TextView after setTitle has set the text.
     */
    public void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(getResources().getString(R.string.filter));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "ProximaNova_Bold.ttf");
        TextView titleText = (TextView) toolbar.getChildAt(0);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setAllCaps(true);
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) titleText.getLayoutParams();
        params.width = Toolbar.LayoutParams.MATCH_PARENT;
        params.setMargins(0, 0, 0, 0);
        toolbar.requestLayout();
        titleText.setTypeface(typeface);
        // Registering the toolbar as the action bar is what makes the reset item from
        // onCreateOptionsMenu appear on it.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing here leaves ActiveApplication.selectedServices unchanged, but any sort
                // option tapped has already been written to sortType.
                finish();

            }
        });

    }

    /**
     * Puts the sort back to 0 with location highlighted and clears the selection. Tags are redrawn
     * only if something was selected. It then stores "" through returnResult, which also closes
     * the screen.
     */
    public void resetFilters() {

        ActiveApplication.sortType = 0;
        imageviewLocation.setImageResource(R.drawable.location_track_active);
        textViewLocationFilter.setTextColor(Color.parseColor("#32C4B9"));


        imageviewPriceDown.setImageResource(R.drawable.price_down);
        textViewPriceDown.setTextColor(Color.parseColor("#202020"));

        imageviewPriceUp.setImageResource(R.drawable.price_up);
        textViewPriceUp.setTextColor(Color.parseColor("#202020"));

        selectedFilterString = "";
        if (selectedFilters.size() > 0) {
            selectedFilters.clear();
            populateFilters(filterNames);
        }
        returnResult(ActiveApplication.sortType, "");


    }

    /**
     * The ids are not listed in the annotation; FilterActivity_ViewBinding wires the location,
     * price-down, price-up and Apply views to this method.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_apply_filter:

                if (selectedFilters.size() > 0) {
                    for (String filter : selectedFilters) {
                        // Each name gets a trailing comma and the last one is stripped below. For
                        // example, {"A","B"} becomes "A,B," and then "A,B". With nothing selected
                        // the stored string is "".
                        selectedFilterString = selectedFilterString + filter + ",";
                    }
                }
                selectedFilterString = selectedFilterString.replaceAll(",$", "");
                Log.e("selectedString", selectedFilterString.trim());
                returnResult(ActiveApplication.sortType, selectedFilterString.trim());
                break;
            case R.id.lin_filter_location:

                imageviewLocation.setImageResource(R.drawable.location_track_active);
                textViewLocationFilter.setTextColor(Color.parseColor("#32C4B9"));

                // The sort choice is written to the static field at once, not on Apply, and each
                // sort case highlights only its own option.
                ActiveApplication.sortType = 0;

                imageviewPriceDown.setImageResource(R.drawable.price_down);
                textViewPriceDown.setTextColor(Color.parseColor("#202020"));

                imageviewPriceUp.setImageResource(R.drawable.price_up);
                textViewPriceUp.setTextColor(Color.parseColor("#202020"));

                break;
            case R.id.lin_filter_pricedown:

                imageviewPriceDown.setImageResource(R.drawable.price_down_active);
                textViewPriceDown.setTextColor(Color.parseColor("#32C4B9"));
                ActiveApplication.sortType = 1;

                imageviewLocation.setImageResource(R.drawable.location_track);
                textViewLocationFilter.setTextColor(Color.parseColor("#202020"));

                imageviewPriceUp.setImageResource(R.drawable.price_up);
                textViewPriceUp.setTextColor(Color.parseColor("#202020"));

                break;
            case R.id.lin_filter_priceup:

                imageviewPriceUp.setImageResource(R.drawable.price_up_active);
                textViewPriceUp.setTextColor(Color.parseColor("#32C4B9"));
                ActiveApplication.sortType = 2;

                imageviewLocation.setImageResource(R.drawable.location_track);
                textViewLocationFilter.setTextColor(Color.parseColor("#202020"));

                imageviewPriceDown.setImageResource(R.drawable.price_down);
                textViewPriceDown.setTextColor(Color.parseColor("#202020"));

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        context = this;
        setupToolbar();
        appUtils = new AppUtils(context);
        if (AppUtils.isNetworkAvailable(context)) {
            fetchServices(getResources().getString(R.string.base_url_local) + getResources().getString(R.string.fetch_services));
        } else {
            appUtils.showNoInternetDialog(context);
        }


        // sortType is static and so survives between openings of this screen. Only the active
        // option is restyled here; the others keep their layout defaults. Values outside 0 to 2
        // show location as active.
        switch (ActiveApplication.sortType) {
            case 0:
                imageviewLocation.setImageResource(R.drawable.location_track_active);
                textViewLocationFilter.setTextColor(Color.parseColor("#32C4B9"));

                break;
            case 1:
                imageviewPriceDown.setImageResource(R.drawable.price_down_active);
                textViewPriceDown.setTextColor(Color.parseColor("#32C4B9"));

                break;
            case 2:
                imageviewPriceUp.setImageResource(R.drawable.price_up_active);
                textViewPriceUp.setTextColor(Color.parseColor("#32C4B9"));

                break;
            default:
                imageviewLocation.setImageResource(R.drawable.location_track_active);
                textViewLocationFilter.setTextColor(Color.parseColor("#32C4B9"));
                break;
        }

        // fetchServices has already started, but onPostExecute runs on the main thread only after
        // onCreate returns, so populateFilters sees these preloaded names. For example, "A,B" adds
        // "A" and "B".
        if (ActiveApplication.selectedServices.length() > 0) {
            List<String> selected = Arrays.asList(ActiveApplication.selectedServices.split(","));
            selectedFilters.addAll(selected);
            System.out.print(selected.toString());
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_reset:
                resetFilters();
                break;
        }

        return true;
    }
}
