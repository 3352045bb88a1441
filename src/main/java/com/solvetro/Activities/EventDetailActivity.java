/*
 * Shows the details of one event. onCreate binds the views and sets up the toolbar. It then builds
 * a JSON request from the intent's event id, the stored user id and the current GPS position, and
 * posts it through fetchEventDetails when the network is available. The background task hands back
 * the HTTP status and body as strings; on 200 the body is parsed with Gson into eventDetail, which
 * fills the text views and starts an image slideshow driven by a Timer and a main-thread Handler.
 * The click handlers read eventDetail and fall back to a toast while it is still null, and
 * onDestroy cancels the slideshow timer.
 */
package com.solvetro.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetro.Modals.EventDetailModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.GpsLocationService;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.ImagePagerAdapter;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveTextview;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailActivity extends AppCompatActivity {

    @BindView(R.id.image_pager)
    ViewPager imagePager;

    @BindView(R.id.indicator)
    CircleIndicator indicator;

    @BindView(R.id.textView_Name)
    ActiveTextview textViewName;
    @BindView(R.id.imageview_call)
    ImageButton imageviewCall;

    @BindView(R.id.textView_locality)
    ActiveTextview textViewLocality;
    @BindView(R.id.textView_deal_description)
    ActiveTextview textViewDealDescription;
    @BindView(R.id.textView_event_type)
    ActiveTextview textViewEventType;
    @BindView(R.id.textView_startDate)
    ActiveTextview textViewStartDate;
    @BindView(R.id.textView_endDate)
    ActiveTextview textViewEndDate;

    @BindView(R.id.textView_hostedby_value)
    ActiveTextview textViewHostedbyValue;

    @BindView(R.id.textView_viewonmap)
    ActiveTextview textViewViewonmap;

    /**
     * Created only when the event has a usable first image URL; it stays null otherwise.
     */
    ImagePagerAdapter imageAdapter;
    /**
     * Set in onCreate before any fetch starts, because onPreExecute and every result branch use it
     * to show and hide progress and alerts.
     */
    AppUtils helper;
    Context context;
    /**
     * Holds the raw body of a 200 response; it starts empty and is replaced on each successful
     * fetch.
     */
    private String responseBody = "";
    private String logTag = this.getClass().getSimpleName();
    JSONObject responseJson = null;
    public Dialog loadingDialog = null;

    Toolbar toolbar = null;

    /**
     * Index of the next slide to show. With three URLs the pager shows 0, 1, 2, then wraps to 0,
     * because the runnable resets the index once it equals the array length.
     */
    int imageIndex = 0;
    /**
     * Created only when images exist and null otherwise, which is why onDestroy checks it before
     * cancelling.
     */
    Timer slideTimer;
    /**
     * Milliseconds before the first slide change; slidePeriod is the gap between later changes.
     */
    final long initialDelay = 500;
    final long slidePeriod = 3000;
    /**
     * Null until a 200 response parses; the call and map handlers check it before use.
     */
    EventDetailModal eventDetail;

    @BindView(R.id.lin_call_to_register)
    LinearLayout linCallToRegister;

    @BindView(R.id.view_deafult)
    View viewDeafult;

    @BindView(R.id.button_call_to_register)
    ActiveButton buttonCallToRegister;

    public void dialPhone(String contact) {
        // ACTION_DIAL opens the dialer with the number filled in, so the "tel:" prefix turns a
        // contact such as 12345 into the URI tel:12345.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + contact));
        startActivity(dialIntent);
    }

    /**
     * Runs the POST on a worker thread and applies the result on the main thread. The anonymous
     * AsyncTask holds a reference to this activity, hence the lint suppression. Progress is shown
     * in onPreExecute and hidden in every outcome of onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public void fetchEventDetails(final String url, final JSONObject body) {

        new AsyncTask<String, String, HashMap<String, String>>() {

            @Override
            protected HashMap<String, String> doInBackground(String... strings) {
                try {
                    // A null response skips the map and falls through to return null, which
                    // onPostExecute handles like a connection failure.
                    Response response = HttpHelper.postJson(url, body);
                    if (response != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("code", response.code() + "");
                        // string() reads the whole body, so it runs here on the worker thread; the
                        // status travels as text and is parsed back to an int in onPostExecute.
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
                // Reached after any of the caught exceptions or a null response.
                return null;
            }

            @Override
            protected void onPostExecute(HashMap<String, String> result) {
                super.onPostExecute(result);
                if (result != null) {
                    String errorMessage = null;
                    // Only 200 fills the screen; 400 and 500 get their own alert text, and any
                    // other status gets the authentication message.
                    switch (Integer.parseInt(result.get("code"))) {
                        case 200:
                            helper.hideProgress();
                            responseBody = result.get("response");
                            if (responseBody != null) {
                                Log.e("RESPONSE STRING:>", responseBody);
                                try {
                                    responseJson = new JSONObject(responseBody);
                                    Gson gson = new Gson();
                                    // Building a JSONObject first makes malformed text raise
                                    // JSONException. That exception is only logged, so eventDetail
                                    // keeps its previous value.
                                    eventDetail = gson.fromJson(responseJson.toString(), EventDetailModal.class);
                                    if (eventDetail != null) {
                                        textViewLocality.setText(eventDetail.getStreetAddress() + ", " + eventDetail.getLocality() + ", " + eventDetail.getCity());
                                        textViewDealDescription.setText(eventDetail.getDescription());
                                        textViewEventType.setText(eventDetail.getType());
                                        // The ISO dates from the server are shown as day, short
                                        // month name and four-digit year.
                                        textViewStartDate.setText(AppUtils.formatDate(AppUtils.parseIsoDate(eventDetail.getStartDate()), "dd MMM yyyy"));
                                        textViewEndDate.setText(AppUtils.formatDate(AppUtils.parseIsoDate(eventDetail.getEndDate()), "dd MMM yyyy"));
                                        textViewName.setText(eventDetail.getHeader());
                                        textViewHostedbyValue.setText(eventDetail.getHostName());

                                        // The image field holds comma-separated URLs. A null or
                                        // blank value shows the default view instead of the pager,
                                        // and the GONE check means its listener is set only while
                                        // it is hidden.
                                        if (eventDetail.getImageUrl() != null) {
                                            if (!eventDetail.getImageUrl().trim().isEmpty()) {
                                                final String[] imageUrls = eventDetail.getImageUrl().split(",");
                                                // Only the first entry is checked for content; for
                                                // "a.jpg,b.jpg" the pager gets two pages.
                                                if (imageUrls[0].trim().length() > 0) {
                                                    imageAdapter = new ImagePagerAdapter(context, imageUrls);
                                                    imagePager.setAdapter(imageAdapter);
                                                    indicator.setViewPager(imagePager);
                                                    // Registering the indicator's observer keeps its
                                                    // dots in step with the adapter's page count.
                                                    imageAdapter.registerDataSetObserver(indicator.getDataSetObserver());
                                                    // Created on the main thread here, so posted
                                                    // runnables run on the main thread, where the
                                                    // ViewPager may be changed.
                                                    final Handler handler = new Handler();
                                                    // cycles through the images, wrapping back to the first one
                                                    final Runnable runnable = new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (imageIndex == imageUrls.length) {
                                                                imageIndex = 0;
                                                            }

                                                            // The post-increment shows the current index and
                                                            // then advances it for the next tick.
                                                            imagePager.setCurrentItem(imageIndex++, true);
                                                        }
                                                    };
                                                    slideTimer = new Timer();
                                                    // The TimerTask runs on the timer's own thread, so
                                                    // it only posts to the handler. It first fires after
                                                    // 500 ms and then every 3000 ms.
                                                    slideTimer.schedule(new TimerTask() {
                                                        @Override
                                                        public void run() {
                                                            handler.post(runnable);
                                                        }
                                                    }, initialDelay, slidePeriod);
                                                }
                                            } else {
                                                if (viewDeafult.getVisibility() == View.GONE) {
                                                    viewDeafult.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            AppUtils.showToast(context, "No images to load");
                                                        }
                                                    });
                                                    viewDeafult.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            if (viewDeafult.getVisibility() == View.GONE) {
                                                viewDeafult.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        AppUtils.showToast(context, "No images to load");
                                                    }
                                                });
                                                viewDeafult.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 400:
                            helper.hideProgress();
                            AppUtils.showAlertDialog(context, (errorMessage != null) ? errorMessage : "Server refused the request", 2);
                            break;
                        case 500:
                            helper.hideProgress();
                            AppUtils.showAlertDialog(context, (errorMessage != null) ? errorMessage : "Issue on server side", 2);
                            break;
                        default:
                            helper.hideProgress();
                            AppUtils.showAlertDialog(context, (errorMessage != null) ? errorMessage : "Error in Authentication", 2);
                            break;

                    }
                } else {
                    helper.hideProgress();
                    // Reached when the request threw or produced no response.
                    AppUtils.showAlertDialog(context, "Oops! Something went wrong,Check connection and try again", 2);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                helper.showProgress();
            }
        }.execute();
    }

    /**
     * getSupportActionBar returns the toolbar only after setSupportActionBar, so the order matters
     * here. The navigation arrow routes to onBackPressed.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Returns true below Android M or when CALL_PHONE is already granted. Otherwise it shows a
     * toast when a rationale is due, or asks for the permission, and returns false in both cases.
     */
    public boolean checkCallPermission() {
        boolean isPermissionGrant = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    Toast.makeText(context, "Permission not grant", Toast.LENGTH_SHORT).show();
                } else {
                    // Request code 1. This method returns false right away.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    System.out.println("this is in requestPermissions");
                }
            } else {
                isPermissionGrant = true;
            }
        } else {
            isPermissionGrant = true;
        }

        return isPermissionGrant;
    }

    /**
     * Dialing needs a non-empty contact number, and no permission, since ACTION_DIAL only opens the
     * dialer. Before the fetch succeeds, eventDetail is null and the toast is shown.
     */
    public void callContactNumber() {
        if (eventDetail != null && eventDetail.getContactNumber() != null && eventDetail.getContactNumber().length() > 0) {
            dialPhone(eventDetail.getContactNumber());
        } else {
            Toast.makeText(context, "Contact number not present", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the slideshow's timer thread would keep posting to this screen's pager
        if (slideTimer != null) {
            slideTimer.cancel();
        }
    }

    /**
     * The call icon, the register row and the register button all go to callContactNumber, and the
     * map link opens MapActivity.
     */
    @OnClick({R.id.imageview_call,R.id.textView_viewonmap,R.id.lin_call_to_register,R.id.button_call_to_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageview_call:
                callContactNumber();
                break;
            case R.id.textView_viewonmap:
                // The map needs a loaded eventDetail; before the fetch completes, a toast is shown
                // instead.
                if (eventDetail != null) {
                    Intent intent = new Intent(this, MapActivity.class);
                    String address = "";
                    Bundle args = new Bundle();
                    address = eventDetail.getStreetAddress() + ", " + eventDetail.getLocality() + ", " + eventDetail.getCity();
                    args.putString("address", address);
                    // A null distance becomes 0.0 and is formatted with one decimal in the default
                    // locale, so 3.456 becomes "3.5".
                    double distance = 0.0;
                    if (eventDetail.getDistance() != null) {
                        distance = eventDetail.getDistance();
                    }
                    String distanceKM = String.format("%.1f", distance);
                    args.putString("distance", distanceKM);
                    // Coordinates are passed as strings, with "0.0" when missing, and every value
                    // travels in one Bundle under the extra "value".
                    args.putString("lat", eventDetail.getLatitude() != null ? eventDetail.getLatitude() : "0.0");
                    args.putString("lng", eventDetail.getLongitude() != null ? eventDetail.getLongitude() : "0.0");
                    args.putString("name", eventDetail.getHostName() != null ? eventDetail.getHostName() : "ATIVO");
                    args.putString("title", "Event");
                    intent.putExtra("value", args);
                    startActivity(intent);
                } else {
                    AppUtils.showToast(context, "Oops! Something went wrong,Check connection and try again");
                }
                break;
            case R.id.lin_call_to_register:
                callContactNumber();
                break;
            case R.id.button_call_to_register:
                callContactNumber();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // KitKat gets the plain theme and every other version gets the transparent-status theme.
        // setTheme has to run before setContentView to take effect.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppTheme_ForTransparent_status);
        }

        setContentView(R.layout.activity_event_detail);
        context = this;
        // Fills the @BindView fields and attaches the click listeners, so no bound view may be
        // used before this call.
        ButterKnife.bind(this);
        helper = new AppUtils(context);
        setupToolbar();
        // A latitude of exactly 0 counts as no location fix, and in that case the map link is
        // hidden.
        String userLat = new GpsLocationService(context).getLatitude() != 0 ?
                new GpsLocationService(context).getLatitude() + "" : "";
        if (userLat.isEmpty()) {
            textViewViewonmap.setVisibility(View.GONE);
        } else {
            textViewViewonmap.setVisibility(View.VISIBLE);
        }

        // Without an "id" extra nothing is fetched and the screen keeps its layout defaults.
        String eventId = getIntent().getStringExtra("id");

        if (eventId != null) {
            //creating Json Object to be passed in asyncTask
            JSONObject sendData = new JSONObject();
            try {
                sendData.put("id", eventId);
                sendData.put("userId", PreferenceHelper.getUserId(context));
                // Unknown coordinates are sent as empty strings instead of numbers.
                sendData.put("latitude", new GpsLocationService(context).getLatitude() != 0 ?
                        new GpsLocationService(context).getLatitude() : "");
                sendData.put("longitude", new GpsLocationService(context).getLongitude() != 0 ?
                        new GpsLocationService(context).getLongitude() : "");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // When offline, no request is made and the no-internet dialog is shown instead.
            if (AppUtils.isNetworkAvailable(context)) {
                //url to be hit to fetch the event detail
                final String url = context.getResources().getString(R.string.base_url_local) +
                        context.getResources().getString(R.string.eventDetail);
                fetchEventDetails(url, sendData);
                Log.e(logTag,sendData.toString());
                Log.e(logTag,context.getResources().getString(R.string.base_url_local) +
                        context.getResources().getString(R.string.eventDetail));
            }
            else {

                helper.showNoInternetDialog(context);
            }
        }

    }
}
