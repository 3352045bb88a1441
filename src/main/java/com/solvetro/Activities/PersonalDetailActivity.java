/*
 * Shows one tutor's details fetched from the server using the "id" intent extra. onCreate picks a
 * theme, binds views and builds a JSON body with that id, the stored user id and the current
 * location. If the network is up, it posts the body through fetchPersonalDetail's AsyncTask. On
 * HTTP 200 the body is parsed into personalDetail, which fills the text views and a tabbed pager
 * and sets up the profile image and a slideshow. A Timer drives the slideshow through a
 * main-thread Handler. Later calls depend on this loaded state: the call button reads
 * personalDetail, the email actions read the email text view, and onDestroy cancels slideTimer.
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

import com.solvetro.Adapters.PersonalDetailPagerAdapter;
import com.solvetro.Modals.PersonalDetailModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.GpsLocationService;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.ImagePagerAdapter;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.Widgets.ActiveTextview;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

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

public class PersonalDetailActivity extends AppCompatActivity  {

    Context context;
    AppUtils progressHelper;

    @BindView(R.id.textView_Name)
    ActiveTextview textViewName;
    @BindView(R.id.textView_address)
    ActiveTextview textViewAddress;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.textView_services)
    ActiveTextview textViewServices;
    @BindView(R.id.textView_Email_value)
    ActiveTextview textViewEmailValue;
    @BindView(R.id.appbar_relative)
    RelativeLayout appbarRelative;
    @BindView(R.id.imageview_call)
    ImageButton imageviewCall;
    @BindView(R.id.pager)
    ViewPager pager;

    private String responseString = "";
    private String tag = getClass().getSimpleName();

    JSONObject responseJson = null;
    public Dialog dialog = null;
    Toolbar toolbar = null;
    PersonalDetailModal personalDetail = null;

    PersonalDetailPagerAdapter pagerAdapter = null;
    @BindView(R.id.textView_Availability_value)
    ActiveTextview textViewAvailabilityValue;
    @BindView(R.id.image_pager)
    ViewPager imagePager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    /**
     * Index of the next slide to show; advanced and wrapped inside the slideshow runnable.
     */
    int currentPage = 0;
    /**
     * Milliseconds before the first slide change.
     */
    final long DELAY_MS = 500;
    /**
     * Milliseconds between later slide changes.
     */
    final long PERIOD_MS = 3000;
    /**
     * Stays null unless a load returned at least one picture, which is why onDestroy checks it
     * before cancelling.
     */
    Timer slideTimer;

    @BindView(R.id.view_deafult)
    View viewDeafult;

    ImagePagerAdapter imagePagerAdapter;

    @BindView(R.id.profile_image)
    ImageView profileImage;

    /**
     * Walks the TabLayout's first child, the strip holding the tab views, and each tab's children,
     * applying the font to every TextView. It only finds tabs once setupWithViewPager has created
     * them, so it is called right after that step.
     */
    private void setTabFont() {
        //Setting tab typeface
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        Typeface tf = Typeface.createFromAsset(getAssets(), "Dosis_SemiBold.ttf");
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(tf);
                }
            }
        }
    }


    /**
     * ACTION_DIAL with a tel: URI opens the dialer with the number prefilled and places no call.
     */
    public void dialPhone(String phoneNo) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNo));
        startActivity(intent);
    }

    /**
     * The message/rfc822 type limits the chooser to apps that handle email messages. The single
     * address goes in as a one-element recipient array.
     */
    public void sendEmail(String subject, String msg, String chooserTitle, String emailId) {

        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, msg);
        /* Send it off to the Activity-Chooser */
        startActivity(Intent.createChooser(i, chooserTitle));

    }

    /**
     * Performs the POST off the main thread and hands the result to the UI thread. doInBackground
     * returns a map with "code" and "response", or null when HttpHelper returns null or any caught
     * exception occurs. onPreExecute shows the progress indicator, and every branch of
     * onPostExecute hides it.
     */
    @SuppressLint("StaticFieldLeak")
    public void fetchPersonalDetail(final String url, final JSONObject json) {
        new AsyncTask<String, String, HashMap<String, String>>() {
            @Override
            protected HashMap<String, String> doInBackground(String... params) {
                HashMap<String, String> map = null;
                try {
                    Response response = HttpHelper.postJson(url, json);
                    if (response != null) {
                        map = new HashMap<>();
                        map.put("code", "" + response.code());
                        // The body is read into a String on the background thread, so the
                        // UI-thread handler does no network I/O.
                        map.put("response", response.body().string());
                        return map;
                    }
                } catch (
                        IOException e) {
                    e.printStackTrace();
                } catch (
                        CertificateException e) {
                    e.printStackTrace();
                } catch (
                        NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (
                        KeyStoreException e) {
                    e.printStackTrace();
                } catch (
                        KeyManagementException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressHelper.showProgress();
            }

            @Override
            protected void onPostExecute(HashMap<String, String> result) {
                super.onPostExecute(result);
                if (result != null) {
                    // The status code was stored as a string and is parsed back here. 200 is
                    // handled as success, 400 and 500 get specific alerts, and any other code
                    // falls to the default alert.
                    switch (Integer.parseInt(result.get("code"))) {
                        case 200://success
                            progressHelper.hideProgress();
                            responseString = result.get("response");
                            if (responseString != null) {
                                Log.e("RESPONSE STRING:>", responseString);
                                try {
                                    // A body that is not a JSON object throws JSONException here;
                                    // it is caught below and leaves the screen unfilled.
                                    responseJson = new JSONObject(responseString);
                                    personalDetail = new Gson().fromJson(responseJson.toString(), PersonalDetailModal.class);
                                    if (personalDetail != null) {
                                        textViewName.setText(personalDetail.getName());
                                        textViewAddress.setText(personalDetail.getStreetAddress()+", "+personalDetail.getLocality()+", "+personalDetail.getCity());
                                        // The regex strips a trailing comma-and-space only at the
                                        // very end, so "Yoga, Zumba, " becomes "Yoga, Zumba".
                                        textViewServices.setText(personalDetail.getServices().replaceAll(", $","").trim());
                                        textViewEmailValue.setText(personalDetail.getEmail());
                                        textViewAvailabilityValue.setText(personalDetail.getFromTime() + "-" + personalDetail.getToTime());
                                        // The detail pager gets the whole modal. The TabLayout is
                                        // then built from the pager, and setTabFont must follow
                                        // because it styles the tabs that step creates.
                                        PersonalDetailPagerAdapter detailPagerAdapter = new PersonalDetailPagerAdapter(context, personalDetail, getSupportFragmentManager());
                                        pager.setAdapter(detailPagerAdapter);
                                        pager.setCurrentItem(0);
                                        tabLayout.setupWithViewPager(pager);
                                        setTabFont();

                                        if (personalDetail.getProfilePic() != null) {
                                            if (!personalDetail.getProfilePic().trim().isEmpty()) {

                                                // The profile-picture field holds comma-separated
                                                // URLs. For "a.jpg,b.jpg", a.jpg becomes the profile
                                                // image and both URLs feed the slideshow.
                                                String imgUrlArray[] = personalDetail.getProfilePic().split(",");
                                                if (imgUrlArray[0].trim().length() > 0) {

                                                    // fit() scales the image to the ImageView's size,
                                                    // and the default gym drawable is shown while
                                                    // loading and if loading fails.
                                                    Picasso.with(context).load(imgUrlArray[0].trim().length() > 0 ? imgUrlArray[0].trim() : null).fit().placeholder(R.drawable.background_default_gym).error(R.drawable.background_default_gym).into(profileImage);
                                                } else {

                                                    profileImage.setImageResource(R.drawable.background_default_gym);
                                                }
                                                String slideUrls[] = personalDetail.getProfilePic().split(",");
                                                // String.split returns at least one element for this
                                                // non-blank string, so the slideshow is set up
                                                // whenever the field has text.
                                                if (slideUrls != null && slideUrls.length > 0) {
                                                    imagePagerAdapter = new ImagePagerAdapter(context, slideUrls);
                                                    imagePager.setAdapter(imagePagerAdapter);
                                                    indicator.setViewPager(imagePager);
                                                    // Registering the indicator's observer keeps its
                                                    // dots in step if the adapter's data set changes.
                                                    imagePagerAdapter.registerDataSetObserver(indicator.getDataSetObserver());


                                                    /*After setting the adapter use the timer */
                                                    final Handler handler = new Handler();
                                                    final Runnable showPage = new Runnable() {
                                                        public void run() {
                                                            // With 3 slides, the values shown are 0, 1 and 2;
                                                            // when currentPage reaches 3 it resets to 0, so the
                                                            // cycle repeats. The first change comes after
                                                            // DELAY_MS and later ones every PERIOD_MS.
                                                            if (currentPage == slideUrls.length) {
                                                                currentPage = 0;
                                                            }
                                                            imagePager.setCurrentItem(currentPage++, true);
                                                        }
                                                    };

                                                    // Each successful load with pictures creates a fresh
                                                    // Timer and stores it in slideTimer for onDestroy to
                                                    // cancel.
                                                    slideTimer = new Timer();
                                                    slideTimer.schedule(new TimerTask() {
                                                        @Override
                                                        public void run() {
                                                            handler.post(showPage);
                                                        }
                                                    }, DELAY_MS, PERIOD_MS);
                                                }


                                            } else {

                                                // For a blank picture field the placeholder view is
                                                // revealed. The visibility check makes sure the
                                                // click listener is attached and the view shown only
                                                // once.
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

                                        } else {

                                            // For a missing picture field the blank-field handling
                                            // is repeated: the placeholder is shown once with a
                                            // toast on click.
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


                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            break;

                        case 400:
                            progressHelper.hideProgress();
                            // The 400 case shows a refusal message; the meaning of the last
                            // argument is defined inside AppUtils.
                            AppUtils.showAlertDialog(context, "Server refused the request", 2);
                            break;

                        case 500:
                            progressHelper.hideProgress();
                            AppUtils.showAlertDialog(context, "Issue on server side", 2);
                            break;
                        default:
                            progressHelper.hideProgress();
                            AppUtils.showAlertDialog(context, "Error in Authentication", 2);
                            break;
                    }

                } else {
                    // A null result means HttpHelper returned no response or a caught exception
                    // occurred during the request.
                    progressHelper.hideProgress();
                    AppUtils.showAlertDialog(context, "Oops! Something went wrong,Check connection and try again", 2);
                }
            }
        }.execute();
    }


    /**
     * Installs the toolbar as the action bar with a back arrow that routes to onBackPressed.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Before Android M the permission is granted at install, so this returns true. On M and later
     * it returns false when not granted. It either shows a toast, when a rationale is
     * due, or requests the permission with request code 1.
     */
    public boolean checkCallPermission() {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    Toast.makeText(context, "Permission not grant", Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    System.out.println("this is in requestPermissions");
                }
            }
        } else {
            granted = true;
        }
        return granted;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() is called after the superclass handling, so both the toolbar arrow and the
        // system back key end this activity.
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

    @OnClick({R.id.imageview_call, R.id.linear_email, R.id.textEmail, R.id.textView_Email_value})
    public void onClick(View view) {
        // All three email targets send to whatever the email text view currently shows, so the
        // recipient is correct only after a successful load.
        switch (view.getId()) {
            case R.id.imageview_call:
                // Dialling needs a loaded record with a non-empty number, and no permission, since
                // ACTION_DIAL only opens the dialer.
                if (personalDetail != null && personalDetail.getContactNumber().length() > 0) {
                    dialPhone(personalDetail.getContactNumber());
                } else {
                    Toast.makeText(context, "Contact number not present", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_email:
                // This target differs from the other two only in the chooser title passed to
                // sendEmail.
                sendEmail("Your Subject", "", "Select from these", textViewEmailValue.getText().toString());
                break;
            case R.id.textEmail:
                sendEmail("Your Subject", "", "From Ativo App", textViewEmailValue.getText().toString());
                break;
            case R.id.textView_Email_value:
                sendEmail("Your Subject", "", "From Ativo App", textViewEmailValue.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // KitKat gets the plain theme and every other level gets the transparent-status theme.
        // Both are set before setContentView so the inflated layout uses them.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            setTheme(R.style.AppTheme);

        } else {

            setTheme(R.style.AppTheme_ForTransparent_status);
        }

        setContentView(R.layout.activity_personal_detail);
        context = this;

        // Binding has to follow setContentView, because it looks the @BindView ids up in the
        // inflated layout.
        ButterKnife.bind(this);
        progressHelper = new AppUtils(context);
        setupToolbar();
        // Without the "id" extra no request is made and the views keep their layout defaults.
        String tutorId = getIntent().getStringExtra("id");
        if (tutorId != null) {
            JSONObject object = new JSONObject();
            try

            {
                object.put("id", tutorId);
                object.put("userId", PreferenceHelper.getUserId(context));
                // A coordinate of exactly 0.0 is treated as unknown and sent as an empty string.
                // Each coordinate creates two new GpsLocationService instances, one for the test
                // and one for the value.
                object.put("latitude", new GpsLocationService(context).getLatitude() != 0.0 ? new GpsLocationService(context).getLatitude() : "");
                object.put("longitude", new GpsLocationService(context).getLongitude() != 0.0 ? new GpsLocationService(context).getLongitude() : "");

            } catch (
                    JSONException e) {
                e.printStackTrace();
            }
            // The request URL is the base URL resource joined with the detail-path resource. With
            // no network, only the no-internet dialog appears.
            if (AppUtils.isNetworkAvailable(context)) {
                fetchPersonalDetail(context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.personalTutorDetail), object);
                Log.e(tag, object.toString());
                Log.e(tag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.personalTutorDetail));
            } else {
                progressHelper.showNoInternetDialog(context);
            }
        }

    }
}
