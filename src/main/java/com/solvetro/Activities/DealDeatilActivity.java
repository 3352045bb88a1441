/*
 * Shows one deal: onCreate reads the deal id from the launching intent and posts it with the user
 * id and current coordinates to the deal-detail endpoint. fetchDealDetails parses a 200 reply into
 * the deal field and fills the text views and image pager. The deal field is the state the rest of
 * the screen depends on: the call, map and redeem handlers in onClick act only once it is non-null
 * and otherwise show a message. Other status codes, a null reply or a transport error end in an
 * alert dialog, and the progress shown before the request is hidden in every outcome.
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

import com.solvetro.Modals.DealDetailModal;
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

import me.relex.circleindicator.CircleIndicator;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * THIS CLASS SUPPORT DEAL DETAIL,
 */

public class DealDeatilActivity extends AppCompatActivity {
  @BindView(R.id.activeTextview1)
  ActiveTextview activeTextview1;
  @BindView(R.id.textView_tandc)
  ActiveButton textViewTandc;
  @BindView(R.id.lin_button)
  LinearLayout linButton;
  @BindView(R.id.textView_viewonmap)
  ActiveTextview textViewViewonmap;
  @BindView(R.id.button_redeem_now)
  ActiveButton buttonRedeemNow;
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
  @BindView(R.id.textView_dealoffer)
  ActiveTextview textViewDealoffer;
  @BindView(R.id.textView_deal_offer_service)
  ActiveTextview textViewDealOfferService;
  @BindView(R.id.textView_deal_description)
  ActiveTextview textViewDealDescription;
  @BindView(R.id.textView_startDate)
  ActiveTextview textViewStartDate;
  @BindView(R.id.textView_endDate)
  ActiveTextview textViewEndDate;


  Context context;

  ImagePagerAdapter imageAdapter;

  /**
   * Raw body of the last 200 reply, set in onPostExecute.
   */
  private String responseBody = "";
  /**
   * Parsed form of responseBody; Gson maps its text again into deal.
   */
  JSONObject dealJson = null;

  private String tag = getClass().getSimpleName();
  public Dialog dialog = null;
  AppUtils helper;

  Toolbar toolbar = null;
  /**
   * Null until a 200 reply parses, so each handler that reads it checks for null first and falls
   * back to a toast.
   */
  DealDetailModal deal=null;
  private String redeemCode="";

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The theme has to be set before setContentView so the inflated layout uses it; only API 19
    // exactly gets AppTheme, every other level the transparent-status variant.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
      setTheme(R.style.AppTheme);
    } else {
      setTheme(R.style.AppTheme_ForTransparent_status);
    }
    setContentView(R.layout.activity_deal_deatil);
    context = this;
    // Binding must follow setContentView, since the lookups need the inflated views.
    ButterKnife.bind(this);
    helper = new AppUtils(context);
    setupToolbar();
    // Without an "id" extra no request is made, deal stays null and the screen keeps its layout
    // defaults.
    String dealId = getIntent().getStringExtra("id");

    if (dealId != null) {

      JSONObject obj = new JSONObject();

      try {
        obj.put("id", dealId);
        obj.put("userId", PreferenceHelper.getUserId(context));
        // A coordinate of exactly 0.0 is treated as no fix and sent as an empty string, e.g.
        // latitude 0.0 gives "latitude":"" while 28.61 is sent as the number 28.61.
        obj.put("latitude",new GpsLocationService(context).getLatitude()!=0.0?new GpsLocationService(context).getLatitude():"");
        obj.put("longitude",new GpsLocationService(context).getLongitude()!=0.0?new GpsLocationService(context).getLongitude():"");
      } catch (JSONException e) {
        e.printStackTrace();
      }


      if (AppUtils.isNetworkAvailable(context)) {

        // The endpoint is the two string resources joined with nothing between them, so any
        // separator must be part of one of them.
        fetchDealDetails(context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.dealDetail), obj);

        Log.e(tag, obj.toString());

        Log.e(tag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.dealDetail));
      } else {
        // Offline, only the dialog is shown and nothing is retried later.
        helper.showNoInternetDialog(context);
      }

    }
  }

  /**
   * lin_button and button_redeem_now both lead to onRedeemClicked, which opens the order review.
   */
  @OnClick({R.id.textView_tandc, R.id.lin_button, R.id.button_redeem_now,R.id.textView_viewonmap,R.id.imageview_call})
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.imageview_call:
          // Dialling needs no permission: ACTION_DIAL only opens the dialer.
          if (deal!=null && deal.getContactNumber().length()>0) {
            dialNumber(deal.getContactNumber());
          }else {
            Toast.makeText(context, "Contact number not present", Toast.LENGTH_SHORT).show();

          }
        break;
      case R.id.textView_viewonmap:
        if (deal!=null) {
          Intent i=new Intent(DealDeatilActivity.this,MapActivity.class);
          Bundle bundle=new Bundle();
          // The address joins street, locality and city with "," and then " , ".
          bundle.putString("address",deal.getStreetAddress()+","+deal.getLocality()+" , "+deal.getCity());
          // Distance is formatted to one decimal in the default locale, e.g. 2.36 becomes "2.4",
          // and a missing distance "0.0"; coordinates fall back to the string "0.0" and the name
          // to a fixed string.
          bundle.putString("distance",String.format("%.1f",deal.getDistance()!=null?deal.getDistance():0.0));
          bundle.putString("lat",deal.getLatitude()!=null?deal.getLatitude():"0.0");
          bundle.putString("lng",deal.getLongitude()!=null?deal.getLongitude():"0.0");
          bundle.putString("name",deal.getName()!=null?deal.getName():"ATIVO");
          bundle.putString("title","Deal");
          // MapActivity receives everything as strings inside one Bundle under the "value" extra.
          i.putExtra("value",bundle);
          startActivity(i);
        } else{
          AppUtils.showToast(context,"Oops! Something went wrong,Check connection and try again");

        }
        break;
      case R.id.textView_tandc:

        AppUtils.showAlertDialog(context,"No Term and Condition Right Now", 4);
        break;
      case R.id.lin_button:
        onRedeemClicked();
        break;
      case R.id.button_redeem_now:
        onRedeemClicked();
        break;
      default:
        break;
    }
  }

  public void dialNumber(String phoneNumber){
    Intent call = new Intent(Intent.ACTION_DIAL);
    call.setData(Uri.parse("tel:" + phoneNumber));
    startActivity(call);
  }
  /**
   * Hands the loaded deal's JSON to ReviewOrderActivity under "data", with "from" 3 for a deal.
   */
  public void onRedeemClicked(){
    if (deal!=null) {
      Intent i=new Intent(DealDeatilActivity.this,ReviewOrderActivity.class);
      i.putExtra("data",new Gson().toJson(deal));
      i.putExtra("from",3);
      startActivity(i);
    } else{
      AppUtils.showToast(context,"Oops! Something went wrong,Check connection and try again");
    }
  }

  /**
   * THIS METHOD SHOW TOOLBAR,
   */

  public void setupToolbar() {
    // getSupportActionBar() is non-null here because setSupportActionBar was just given the
    // layout's toolbar; a layout without R.id.toolbar leaves toolbar null and the navigation calls
    // below throw.
    toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    toolbar.setNavigationIcon(R.drawable.back_arrow_icon);
    // The back arrow goes through onBackPressed, so both ways out close the activity the same way.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        onBackPressed();
      }
    });
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  /**
   * THIS METHOD IS USED TO Parses the JSON response and fetches deals details
   */
  @SuppressLint("StaticFieldLeak")
  public void fetchDealDetails(final String url,final JSONObject json) {

    // Progress is shown in onPreExecute, the request runs in doInBackground off the main thread,
    // and onPostExecute fills the views back on the main thread; the task reaches this activity's
    // fields through its closure.
    AsyncTask<String, String, HashMap<String, String>> apiCaller = new AsyncTask<String, String, HashMap<String, String>>() {

      @Override
      protected void onPreExecute() {
        super.onPreExecute();
        helper.showProgress();
      }

      @Override
      protected HashMap<String, String> doInBackground(
              final String... params) {
        try {
          // The body is read to a string here, off the main thread, because reading it does
          // network I/O and an OkHttp body can be consumed only once.
          Response res = HttpHelper.postJson(url, json);
          if (res != null) {
            // The status code travels as a string in the map and is parsed back with
            // Integer.parseInt in onPostExecute.
            HashMap<String, String> map = new HashMap<>();
            map.put("code", "" + res.code());
            map.put("response", res.body().string());
            return map;

          }
        }  catch (final IOException e) {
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
        // A null response or any of the caught exceptions gives null, which onPostExecute turns
        // into the generic error dialog.
        return null;
      }

      @Override
      protected void onPostExecute(HashMap<String, String> result) {
        super.onPostExecute(result);
        String msg = null;
        if (result != null) {
          // Each branch hides the progress first, so it closes whatever the outcome.
          switch (Integer.parseInt(result.get("code"))) {
            case 200:
              helper.hideProgress();

              responseBody = result.get("response");

              if (responseBody != null) {
                Log.e("RESPONSE STRING:>", responseBody);

                try {
                  // A body that is not a JSON object throws here, before deal is assigned, leaving
                  // deal null and the views unfilled.
                  dealJson = new JSONObject(responseBody);
                  Gson gson = new Gson();
                  deal = gson.fromJson(dealJson.toString(), DealDetailModal.class);
                  if (deal != null) {
                    textViewName.setText(deal.getName());
                    textViewLocality.setText(deal.getStreetAddress() + ", " + deal.getLocality() + ", " + deal.getCity());
                    textViewDealDescription.setText(deal.getDescription());
                    // The offer reads as the value plus " off" and the service as " ON " plus its
                    // name, e.g. value "20%" and service "Spa" show "20% off" and " ON Spa".
                    textViewDealoffer.setText(deal.getValue() + " off");
                    textViewDealOfferService.setText(" ON " + deal.getService());
                    // Start and end are parsed from ISO form and shown as two-digit day, short
                    // month name and four-digit year.
                    textViewStartDate.setText(AppUtils.formatDate(AppUtils.parseIsoDate(deal.getStartDate()), "dd MMM yyyy"));
                    textViewEndDate.setText(AppUtils.formatDate(AppUtils.parseIsoDate(deal.getEndDate()), "dd MMM yyyy"));
                    redeemCode=deal.getRedeemCode();
                    // split never returns null and always yields at least one element, e.g.
                    // "a.jpg,b.jpg" gives two pages and an empty string gives one empty entry.
                    String[] imageUrls = deal.getImageUrl().split(",");
                    if (imageUrls != null && imageUrls.length > 0) {

                      imageAdapter = new ImagePagerAdapter(context, imageUrls);
                      imagePager.setAdapter(imageAdapter);
                      // The indicator is attached after the adapter so it counts the pages, and
                      // the observer keeps its dots in step if the adapter's data changes.
                      indicator.setViewPager(imagePager);
                      imageAdapter.registerDataSetObserver(indicator.getDataSetObserver());
                    }
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }

              }


              break;
            case 400:
              helper.hideProgress();

              // msg is still null at this point, so each status shows its fixed text.
              msg = msg != null ? msg : "Server refused the request";
              helper.showAlertDialog(context,msg, 2);
              break;
            case 500:
              helper.hideProgress();
              msg = msg != null ? msg : "Issue on server side";
              helper.showAlertDialog(context,msg, 2);
              break;
            // Any code other than 200, 400 and 500, such as 401 or 404, lands here with the
            // authentication message.
            default:
              helper.hideProgress();
              msg = msg != null ? msg : "Error in Authentication";
              helper.showAlertDialog(context,msg, 2);
              break;
          }
        } else
        {
          // Reached when doInBackground returned null, that is, no response or a caught exception.
          helper.hideProgress();

          AppUtils.showAlertDialog(context, "Oops! Something went wrong,Check connection and try again", 2);
        }
      }

    };
    apiCaller.execute();
  }

  /**
   * Returns true only below API 23 or when CALL_PHONE is already granted; otherwise it returns
   * false at once and either toasts, when a rationale should be shown, or asks with request code
   * 1, whose answer arrives later and asynchronously.
   */
  public boolean checkCallPermission() {
    boolean flag = false;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
          Toast.makeText(context, "Permission not grant", Toast.LENGTH_SHORT).show();
        } else {
          ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
          System.out.println("this is in requestPermissions");
        }
      } else {
        flag = true;
      }
    } else {
      flag = true;
    }
    return flag;
  }
}
