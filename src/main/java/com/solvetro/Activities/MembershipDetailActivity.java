/*
 * Shows one membership's details. onCreate picks a theme, binds views and sets up the toolbar.
 * When an "id" extra and a network are present, it posts that id, the user id and the current
 * coordinates to the detail endpoint through fetchDetails. A background task returns the status
 * code and body, and onPostExecute maps the body with Gson into the membership field, fills the
 * text views, attaches a tab pager with its typeface, and starts a timed image slider or shows a
 * placeholder. The call button and map link read that same field, and onDestroy stops the slider
 * timer.
 */
package com.solvetro.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetro.Adapters.MembershipPagerAdapter;
import com.solvetro.Modals.MembershipDetailModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.GpsLocationService;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.ImagePagerAdapter;
import com.solvetro.Utility.PreferenceHelper;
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

public class MembershipDetailActivity extends AppCompatActivity {
    /**
     * Raw body of the latest 200 response, kept before parsing; empty until one arrives.
     */
    private String lastResponse = "";
    /**
     * Log tag, taken from the runtime class's simple name.
     */
    private String tag = getClass().getSimpleName();
    @BindView(R.id.textView_Name)
  ActiveTextview textViewName;
    @BindView(R.id.imageview_call)
    ImageButton imageviewCall;
    @BindView(R.id.textView_locality)
  ActiveTextview textViewLocality;
    @BindView(R.id.profile_image)
  ImageView profileImage;
    @BindView(R.id.appbar_relative)
  RelativeLayout appbarRelative;
    /**
     * Set to this activity in onCreate and used as the context for dialogs, toasts, adapters and
     * the loader.
     */
    Context context;
    @BindView(R.id.textView_available_days)
   ActiveTextview textViewAvailableDays;
    @BindView(R.id.textView_sunday_status)
  ActiveTextview textViewSundayStatus;
    @BindView(R.id.textView_timings)
  ActiveTextview textViewTimings;
    @BindView(R.id.textView_contactPerson_name)
  ActiveTextview textViewContactPersonName;
    @BindView(R.id.tabLayout)
  TabLayout tabLayout;
    @BindView(R.id.pager)
  ViewPager pager;
    /**
     * Set on a 200 response from lastResponse; its string form is what Gson maps into membership.
     */
    JSONObject detailJson = null;
    public Dialog dialog = null;
    Toolbar toolbar = null;
    /**
     * Progress and alert helper created in onCreate; fetchDetails shows its progress before the
     * request and each outcome in onPostExecute hides it.
     */
    AppUtils loader;
    /**
     * Created only by a successful fetch that has images; onDestroy cancels it.
     */
    Timer sliderTimer;
    /**
     * Stays null until a 200 response parses; onClick checks it before reading any field.
     */
    MembershipDetailModal membership = null;
    MembershipPagerAdapter pagerAdapter = null;
    @BindView(R.id.image_pager)
  ViewPager imagePager;
    @BindView(R.id.indicator)
  CircleIndicator indicator;
    ImagePagerAdapter imageSliderAdapter;

    @BindView(R.id.textView_viewonmap)
    ActiveTextview textViewViewonmap;
    /**
     * Index of the next slide the timer shows; the slider runnable wraps it to 0 once it reaches
     * the image count.
     */
    int slideIndex = 0;
    @BindView(R.id.view_deafult)
    View viewDeafult;
    /**
     * Milliseconds before the first slide change and between later changes.
     */
    final long initialDelay = 500;
    final long slidePeriod = 3000;

    /**
     * Walks the tab strip, which is the TabLayout's first child, and sets the bundled bold font on
     * each TextView inside each tab, leaving non-text children alone. Tabs exist only after
     * setupWithViewPager has created them, so fetchDetails calls this right after that step.
     */
    private void applyTabTypeface() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

        // Loaded from assets on every call; createFromAsset throws if the font file is missing.
        Typeface tf = Typeface.createFromAsset(getAssets(), "Dosis_Bold.ttf");

        int tabsCount = vg.getChildCount();

        for (int j = 0; j < tabsCount; j++) {

            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);

            int tabChildCount = vgTab.getChildCount();

            for (int i = 0; i < tabChildCount; i++) {

                View tabViewChild = vgTab.getChildAt(i);

                if (tabViewChild instanceof TextView) {

                    ((TextView) tabViewChild).setTypeface(tf);

                }
            }
        }

    }

    /**
     * Opens the dialer with the given number.
     */
    public void callNumber(String number) {

        // ACTION_DIAL opens the dialer with the number prefilled and leaves the user to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);

        intent.setData(Uri.parse("tel:" + number));

        startActivity(intent);
    }
    /**
     * Fetches the membership details and fills the views with them.
     */
    @SuppressLint("StaticFieldLeak")
    public void fetchDetails(final String url, final JSONObject params) {

        // Runs the POST off the main thread and hands back a map with "code" and "response"
        // strings, or null when the call throws or gives no response. onPostExecute runs on the
        // main thread and is the only place views are touched.
        new AsyncTask<String, Integer, HashMap<String, String>>() {
            @Override
            protected HashMap<String, String> doInBackground(String... strings) {
                try {
                    // Each of the I/O and TLS-setup exceptions caught below ends in a null result,
                    // which onPostExecute reports as a connection problem.
                    Response response = HttpHelper.postJson(url, params);
                    if (response != null) {
                        HashMap<String, String> data = new HashMap<>();
                        // Stored as text so both values fit one String map; onPostExecute parses
                        // it back, e.g. "200" becomes 200.
                        data.put("code", "" + response.code());
                        // body().string() reads the whole body and can be consumed only once.
                        data.put("response", response.body().string());
                        return data;
                    }

                } catch (final IOException e) {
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
                if (result != null) {
                    // Only 200 fills the screen. 400 and 500 get their own alerts, and any other
                    // code, such as 401 or 404, gets the authentication alert.
                    switch (Integer.parseInt(result.get("code"))) {
                        case 200:
                            loader.hideProgress();
                            lastResponse = result.get("response");
                            if (lastResponse != null) {
                                Log.e("RESPONSE STRING:>", lastResponse);
                                try {
                                    // A body that is not a JSON object throws here and leads to
                                    // the server-side alert; Gson then maps the same JSON into
                                    // MembershipDetailModal.
                                    detailJson = new JSONObject(lastResponse);
                                     membership = new Gson().fromJson(detailJson.toString(),
                                            MembershipDetailModal.class);
                                     if(membership!=null){
                                         textViewName.setText(membership.getName());
                                         textViewLocality.setText(membership.getStreetAddress()+", "+membership.getLocality()+", "+
                                         membership.getCity());
                                         // An empty contact person shows "Not Available".
                                         textViewContactPersonName.setText(membership.getContactPerson().length()>0?membership.getContactPerson():
                                             "Not Available");
                                         // A 24-hour flag of "1" overrides both timing fields;
                                         // otherwise an empty weekday time shows "N/A" and an
                                         // empty Sunday time shows "Closed".
                                         if(membership.get24hours().equals("1")) {
                                             textViewTimings.setText("24 Hours");
                                             textViewSundayStatus.setText("Open");
                                         }
                                         else {
                                             textViewTimings.setText(membership.getOpenCloseTime().length() > 0 ? membership.getOpenCloseTime() : "N/A");
                                             textViewSundayStatus.setText(membership.getSundayOpenCloseTime().length() > 0?
                                                 membership.getSundayOpenCloseTime():"Closed");
                                         }
                                        // setupWithViewPager then creates one tab per adapter
                                        // page, and only after that can applyTabTypeface reach the
                                        // tab views.
                                        MembershipPagerAdapter adapter = new MembershipPagerAdapter(context,membership,getSupportFragmentManager());
                                        pager.setAdapter(adapter);
                                        pager.setCurrentItem(0);
                                        tabLayout.setupWithViewPager(pager);
                                        applyTabTypeface();
                                         if (membership.getImageUrl() != null) {
                                             if (!membership.getImageUrl().trim().isEmpty()) {
                                                 // Image URLs arrive as one comma-separated string,
                                                 // e.g. "a.jpg,b.jpg,c.jpg" gives three slides.
                                                 final String[] images = membership.getImageUrl().split(",");
                                                 if (images != null && images.length > 0) {
                                                     imageSliderAdapter = new ImagePagerAdapter(context, images);
                                                     imagePager.setAdapter(imageSliderAdapter);
                                                     // The indicator is attached to the pager and also
                                                     // observes the adapter, so its dots follow the page
                                                     // count.
                                                     indicator.setViewPager(imagePager);
                                                     imageSliderAdapter.registerDataSetObserver(indicator.getDataSetObserver());
                                                     // Created here on the main thread, so the runnables
                                                     // it receives run there too; the Timer's own thread
                                                     // never touches the pager directly.
                                                     final Handler handler = new Handler();
                                                     final Runnable runnable = new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             // With three images the timer shows 0, 1 and 2, then
                                                             // finds slideIndex at 3, resets it and shows 0
                                                             // again.
                                                             if (slideIndex == images.length) {
                                                                 slideIndex = 0;
                                                             }
                                                             imagePager.setCurrentItem(slideIndex++, true);
                                                         }
                                                     };
                                                     // The first tick comes after initialDelay (500 ms)
                                                     // and shows slide 0, then one follows every
                                                     // slidePeriod (3000 ms).
                                                     sliderTimer = new Timer();
                                                     sliderTimer.schedule(new TimerTask() { // task to be scheduled
                                                         @Override
                                                         public void run() {
                                                             handler.post(runnable);
                                                         }
                                                     }, initialDelay, slidePeriod);
                                                 }
                                             } else {
                                                 // A blank image string reveals the placeholder,
                                                 // whose click only explains that there are no
                                                 // images; the GONE check lets this run only while
                                                 // the placeholder is hidden.
                                                 if (viewDeafult.getVisibility() == View.GONE) {
                                                     viewDeafult.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                             AppUtils.showToast(context, "No images to load");
                                                         }
                                                     });
                                                     viewDeafult.setVisibility(View.VISIBLE);
                                                 }
                                             }
                                         }else {

                                             // A null image URL takes the same placeholder path as
                                             // a blank one.
                                             if(viewDeafult.getVisibility()==View.GONE) {
                                                 viewDeafult.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         AppUtils.showToast(context, "No images to load");
                                                     }
                                                 });
                                                 viewDeafult.setVisibility(View.VISIBLE);
                                             }
                                         }
                                     }
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                    AppUtils.showAlertDialog(context, "Issue on server side", 2);
                                }
                            }
                            break;
                        case 400:
                            loader.hideProgress();
                            AppUtils.showAlertDialog(context, "Server refused the request", 2);
                            break;
                        case 500:
                            loader.hideProgress();
                            AppUtils.showAlertDialog(context, "Issue on server side", 2);

                            break;
                        default:
                            loader.hideProgress();
                            AppUtils.showAlertDialog(context, "Error in Authentication", 2);
                            break;
                    }
                } else {
                    // No map means the request threw or gave no response, so the message points at
                    // the connection.
                    loader.hideProgress();
                    AppUtils.showAlertDialog(context, "Oops! Something went wrong,Check connection and try again", 2);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shown before the request starts; each branch of onPostExecute hides it again.
                loader.showProgress();
            }
        }.execute();
    }

    /**
     * Installs the layout's toolbar as the action bar with a back arrow whose click runs
     * onBackPressed. It must run after setContentView, because it looks up R.id.toolbar in the
     * inflated layout.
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
     * Returns true only when CALL_PHONE is granted or the SDK is below 23, where it is granted at
     * install time. While a request is pending or after a denial it returns false.
     */
    public boolean checkCallPermission() {
        boolean permissionGrant = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            //If permission has not been granted
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // After an earlier denial the system asks for a rationale, so only a toast is
                // shown and no new request is made.
                if (ActivityCompat
                        .shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    Toast.makeText(context, "Permission not grant", Toast.LENGTH_SHORT).show();
                } else {
                    // Request code 1 tags this request in the permission-result callback; the
                    // method still returns false while the dialog is open.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            1);
                    System.out.println("this is in requestPermissions");
                }
            } else {
                permissionGrant = true;

            }
        } else {
            permissionGrant = true;

        }

        return  permissionGrant;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the slider's timer thread would keep posting to this screen's pager
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }
    }

    /**
     * Both bound views reach this method through debounced listeners, and the view id picks the
     * action.
     */
    @OnClick({R.id.imageview_call, R.id.textView_viewonmap})
    public  void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageview_call:
                // membership stays null until a fetch succeeds. Dialling needs no permission.
                if (membership!=null&&membership.getContactNumber().length() > 0) {
                    callNumber(membership.getContactNumber());
                } else {
                    Toast.makeText(context,"Contact number not present",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textView_viewonmap:
              if(membership!=null){
                  // The map screen's inputs travel in one Bundle under the "value" extra.
                  // Coordinates, distance and name have fallbacks, so a missing field becomes
                  // "0.0", 0.0 or a fixed name.
                  Intent detailIntent = new Intent(this, MapActivity.class);
                  Bundle bundle = new Bundle();
                  bundle.putString("address", membership.getStreetAddress()+","+
                      membership.getLocality()+" , "+membership.getCity());
                  // Distance is formatted to one decimal, e.g. 2.36 becomes "2.4"; String.format
                  // uses the device locale, so the separator may be a comma.
                  bundle.putString("distance", String.format("%.1f", membership.getDistance() != null ? membership.getDistance() : 0.0));
                  bundle.putString("lat", membership.getLatitude() != null ? membership.getLatitude() : "0.0");
                  bundle.putString("lng", membership.getLongitude() != null ? membership.getLongitude() : "0.0");
                  bundle.putString("name", membership.getName() != null ? membership.getName() : "ATIVO");
                  bundle.putString("title", "Membership");
                  detailIntent.putExtra("value",bundle);
                  startActivity(detailIntent);

              }else {
                  AppUtils.showToast(context,"Oops! Something went wrong,Check connection and try again");
              }
               break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView inflates the layout. Only API 19 gets the
        // plain theme; every other version gets the transparent-status one.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppTheme_ForTransparent_status);
        }
        setContentView(R.layout.membership_detail_layout);
        // context must be set and the views bound before the loader, toolbar and fetch code use
        // them.
        context = this;
        ButterKnife.bind(this);
        loader = new AppUtils(context);
        setupToolbar();
        // A latitude of exactly 0.0 counts as no location fix and hides the map link; the text
        // form is kept only to test whether it is empty.
        String currentLatitude = (new GpsLocationService(context).getLatitude()!= 0.0?new GpsLocationService(context).getLatitude()+"": "");
        if(currentLatitude.isEmpty()){
            textViewViewonmap.setVisibility(View.GONE);
        }else {
            textViewViewonmap.setVisibility(View.VISIBLE);
        }
        String id = getIntent().getStringExtra("id");
        // Without an "id" extra nothing is fetched, membership stays null, and both click actions
        // fall back to their messages.
        if(id!=null) {
            JSONObject object = new JSONObject();
            try {
                object.put("id", id);
                object.put("userId", PreferenceHelper.getUserId(context));
                // Coordinates go as numbers, or as an empty string when the service reports 0.0,
                // e.g. a latitude of 12.97 is sent as 12.97.
                object.put("latitude", (new GpsLocationService(context).getLatitude() != 0.0 ? new GpsLocationService(context).getLatitude() : ""));
                object.put("longitude", (new GpsLocationService(context).getLongitude() != 0.0 ? new GpsLocationService(context).getLongitude() : ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Offline, the no-internet dialog shows instead and the screen stays unfilled.
            if (loader.isNetworkAvailable(context)) {
                fetchDetails(context.getResources().getString(R.string.base_url_local) +
                        context.getResources().getString(R.string.homeActivitiesDetail), object);
                Log.e(tag, object.toString());
                Log.e(tag, context.getResources().getString(R.string.base_url_local) +
                        context.getResources().getString(R.string.homeActivitiesDetail));
            } else {
                loader.showNoInternetDialog(context);
            }
        }
    }
}
