/*
 * Shows the review screen for a deal and runs a payment through the Paytm SDK. onCreate fills the
 * deal views from a JSON extra, and the plus and minus buttons keep a quantity between 1 and 10.
 * Tapping buy now makes a random order id and posts the order fields as JSON to a checksum
 * endpoint on a background AsyncTask. On a 200 reply the body is parsed into a PaymentOrder, its
 * checksum is stored, and startPayment is called. startPayment reads the orderId and checksumHash
 * fields, so both must be set first, and it reports gateway outcomes only through toasts and logs.
 */
package com.solvetro.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvetro.Modals.DealDetailModal;
import com.solvetro.Modals.PaymentOrder;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveTextview;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewOrderActivity extends AppCompatActivity
{


    @BindView(R.id.imageButton_toolbar_back)
    ImageButton imageButtonToolbarBack;

    @BindView(R.id.textView_toolbar_Title)
    ActiveTextview textViewToolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.textView_package_of_deal)
    ActiveTextview textViewPackageOfDeal;


    @BindView(R.id.textView_deal_package_price)
    ActiveTextview textViewDealPackagePrice;


    @BindView(R.id.textView_quantity)
    ActiveTextview textViewQuantity;

    @BindView(R.id.textView_deal_offer_save_price)
    ActiveTextview textViewDealOfferSavePrice;

    @BindView(R.id.textView_total_payable_amt)
    ActiveTextview textViewTotalPayableAmt;

    @BindView(R.id.textView_deal_package_price_with_tax)
    ActiveTextview textViewDealPackagePriceWithTax;

    @BindView(R.id.textView_include_all_taxes_lable)
    ActiveTextview textViewIncludeAllTaxesLable;

    @BindView(R.id.button_buy_now)
    ActiveButton buttonBuyNow;

    @BindView(R.id.textView_establishment_name)
    ActiveTextview textViewEstablishmentName;

    @BindView(R.id.textView_km_away)
    ActiveTextview textViewKmAway;

    @BindView(R.id.imageButton_minus)
    ImageButton imageButtonMinus;

    @BindView(R.id.imageButton_plus)
    ImageButton imageButtonPlus;


    /**
     * Value of the "from" extra. Only 3 makes onCreate fill the deal views; any other value leaves
     * them as laid out.
     */
    int fromScreen;
    /**
     * The last checksum reply parsed by handleResponse, replaced on each 200 reply whose body
     * parses.
     */
    PaymentOrder paymentParams;
    private String responseString = "";
    private String className = getClass().getSimpleName();
    /**
     * Parsed form of the last 200 reply. It starts null and keeps its earlier value if a new body
     * fails to parse.
     */
    JSONObject responseJson = null;
    private String pendingValue = "";
    /**
     * Number part of the last id from generateOrderId, in the range 0 to 999,999,999.
     */
    private int orderNumber = 0;
    /**
     * Set to this activity in onCreate. The toasts, dialogs and loader all use it, so it must be
     * set before any of them runs.
     */
    Context context;
    private PaytmPGService paytmService = null;
    /**
     * Replaced on each buy-now tap and read by startPayment for ORDER_ID and the callback query.
     */
    String orderId;
    String merchantId = "YOUR_MERCHANT_ID";
    /**
     * Filled from the PaymentOrder in handleResponse just before startPayment, which sends this
     * field as CHECKSUMHASH.
     */
    String checksumHash = ""; //(Value comes from Server)
    String customerId = "CUSTOMER001";
    /**
     * Built in onCreate around context. It shows and hides the progress view around the checksum
     * request.
     */
    AppUtils loader;
    /**
     * Units chosen on screen, starting at 1 and kept within 1 to 10 by onClick.
     */
    int quantity = 1;


    // The transaction is built from the orderId and checksumHash fields, not from the arguments
    public synchronized void startPayment(String checksum, String paymentOrderId) {
        // A new staging service object is taken on every call.
        PaytmPGService service = PaytmPGService.getStagingService();
        // These keys and values are the same ones onClick posts for the checksum, with amount
        // "5.0" in both, plus the CHECKSUMHASH entry added here.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("MID", merchantId);
        paramMap.put("ORDER_ID", orderId);
        paramMap.put("CUST_ID", customerId);
        paramMap.put("INDUSTRY_TYPE_ID", "Retail");
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("TXN_AMOUNT", "5.0");
        // Order amount
        paramMap.put("WEBSITE", "APPSTAGING");
        // The callback address carries the same orderId as a query parameter, so it changes with
        // every order.
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID="
                + orderId);
        paramMap.put("CHECKSUMHASH", checksumHash);
        // Checksum provided by the server .
        PaytmOrder paytmOrder = new PaytmOrder(paramMap);
        // initialize attaches the order to the service, and it must come before
        // startPaymentTransaction.
        service.initialize(paytmOrder, null);
        // Each callback below only reports the outcome through a toast, the log or nothing at all;
        // none of them changes this activity's state.
        service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void networkNotAvailable() {
                AppUtils.showToast(context, "No Internet");
            }

            @Override
            public void onTransactionResponse(Bundle inResponse) {
                // The whole response bundle is logged and shown as text; it is not read for a
                // status.
                Log.e("LOG", "Payment Transaction : " + inResponse);
                AppUtils.showToast(context, "Payment Transaction response " + inResponse);

            }

            @Override
            public void someUIErrorOccurred(String s) {

                if (s != null) {
                    AppUtils.showToast(context, s);
                }
            }

            @Override
            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                Log.e("LOG", "Payment Transaction Failed " + inErrorMessage);
                AppUtils.showToast(context, "Payment Transaction Failed ");
            }

            // Backing out of the payment page is silent.
            @Override
            public void onBackPressedCancelTransaction() {
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                if (inErrorMessage != null) {
                    AppUtils.showToast(context, inErrorMessage);
                }

            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {

                // The check is made on the message, but the toast shows the failing URL and the
                // error code instead.
                if (inErrorMessage != null) {
                    try {
                        AppUtils.showToast(context, "inFailing Url : " + inFailingUrl + " iniErrorCode : " + iniErrorCode);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }

            }

        });

    }


    /**
     * Runs the POST on an AsyncTask. onPreExecute shows the loader on the UI thread,
     * doInBackground sends the request, and onPostExecute passes the result map to handleResponse
     * on the UI thread. The anonymous task holds this activity, which is the warning the lint
     * suppression silences.
     */
    @SuppressLint("StaticFieldLeak")
    public void postToServer(final String url, final JSONObject body) {

        AsyncTask asyncTask = new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                loader.showProgress();
            }

            @Override
            protected HashMap<String, String> doInBackground(Object[] params) {
                // execute is given an empty String[], so the raw varargs array really is a
                // String[] and this cast holds. The URL and body come from the captured parameters
                // instead.
                return sendRequest((String[]) params);
            }

            @Override
            protected void onPostExecute(Object o) {
                handleResponse((HashMap<String, String>) o);
            }


            // Returns a map holding "code", the status number as text, and "response", the body
            // read in full on this background thread. It returns null when the helper gives no
            // response or throws one of the caught exceptions.
            protected HashMap<String, String> sendRequest(String... params) {
                try {
                    Response response = HttpHelper.postJson(url, body);
                    if (response != null) {

                        final HashMap<String, String> resultHashMap = new HashMap<String, String>();
                        resultHashMap.put("code", response.code() + "");
                        resultHashMap.put("response", response.body().string());
                        return resultHashMap;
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

            protected void handleResponse(HashMap<String, String> result) {
                // Calls AsyncTask's own onPostExecute, which adds nothing to the handling below.
                super.onPostExecute(result);
                if (result != null) {

                    // "code" always holds response.code() as text, so parsing cannot fail here. A
                    // 200 starts the payment, 400 and 500 each get their own message, and any
                    // other status shows the authentication message.
                    switch (Integer.parseInt(result.get("code"))) {

                        case 200:
                            // Every branch, including the null result, hides the loader first, so
                            // it never stays on screen after a reply.
                            loader.hideProgress();
                            responseString = result.get("response");
                            // With a null body nothing more happens and no payment starts.
                            if (responseString != null) {


                                try {
                                    Log.e("RESPONSE_STR", responseString);
                                    // If parsing fails, responseJson keeps its earlier value. On a
                                    // first failure that value is null, so the toString call below
                                    // throws, the catch swallows it, and no payment starts.
                                    responseJson = new JSONObject(responseString);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                Gson gson = new Gson();
                                try {
                                    paymentParams = gson.fromJson(responseJson.toString(), PaymentOrder.class);
                                    if (paymentParams != null) {
                                        checksumHash = paymentParams.getChecksumHash();
                                        Log.e("check", checksumHash);
                                        // The field assignment above must stay before this call,
                                        // because startPayment takes the checksum from the field.
                                        startPayment(paymentParams.getChecksumHash(), paymentParams.getOrderId());
                                    }
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }

                            }
                            break;
                        case 400:
                            loader.hideProgress();
                            String errorMessage1 = null;
                            // errorMessage1 is always null here, so the fixed text is shown. The
                            // 500 and default branches follow the same pattern.
                            AppUtils.showAlertDialog(context, errorMessage1 != null ? errorMessage1 : "Server refused the request", 2);
                            break;
                        case 500:
                            loader.hideProgress();
                            String errorMessage2 = null;
                            AppUtils.showAlertDialog(context, errorMessage2 != null ? errorMessage2 : "Issue on server side", 2);
                            break;
                        default:
                            loader.hideProgress();
                            String errorMessage3 = null;
                            AppUtils.showAlertDialog(context, errorMessage3 != null ? errorMessage3 : "Error in Authentication", 2);
                            break;

                    }

                } else {
                    // A null result means sendRequest got no response or caught an exception.
                    loader.hideProgress();
                    AppUtils.showAlertDialog(context, "Oops something went wrong!", 2);
                }
            }
        };
        asyncTask.execute(new String[0]);
    }


    /**
     * This must run after ButterKnife.bind, because it uses the bound toolbar field.
     */
    public void setupToolbar() {

        setSupportActionBar(toolbar);
        // Finds the title and back views again inside the toolbar, using the same ids as the bound
        // fields.
        TextView title = toolbar.findViewById(R.id.textView_toolbar_Title);
        ImageButton backButton = toolbar.findViewById(R.id.imageButton_toolbar_back);
        title.setText(R.string.review_order);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }

    /**
     * Draws a number from SecureRandom in the range 0 to 999,999,999, stores it in orderNumber and
     * adds the prefix, so 42 gives "Order42". Repeated ids are not checked for.
     */
    public String generateOrderId() {
        Random random = new SecureRandom();
        this.orderNumber = random.nextInt(1000000000);
        String pendingOrder = "Order" + orderNumber;

        return pendingOrder;
    }


    @OnClick({R.id.imageButton_minus, R.id.imageButton_plus, R.id.button_buy_now})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageButton_minus:


                // quantity never drops below 1. For example, 3 becomes 2 and the label reads " 2
                // ". At 1 the button shakes and a toast shows instead.
                if (quantity > 1) {
                    quantity--;
                    textViewQuantity.setText(" " + quantity + " ");
                } else {
                    AppUtils.shakeView(context, imageButtonMinus);
                    AppUtils.showToast(context, "Already at minimum value");
                }


                break;
            case R.id.imageButton_plus:

                // The upper bound is 10. At 10 the plus button shakes and a toast shows instead.
                if (quantity < 10) {
                    quantity++;
                    textViewQuantity.setText(" " + quantity + " ");
                } else {

                    AppUtils.shakeView(context, imageButtonPlus);
                    AppUtils.showToast(context, "You reached maximum value");

                }

                break;
            case R.id.button_buy_now:
                // A new id is made on every tap, before the network check, so an offline tap still
                // replaces orderId.
                orderId = generateOrderId();

                if (AppUtils.isNetworkAvailable(context)) {
                    JSONObject jsonObject = new JSONObject();

                    // A JSONException is only printed, and the body is then posted with whatever
                    // keys were already added.
                    try {
                        jsonObject.put("ORDER_ID", orderId);
                        jsonObject.put("CHANNEL_ID", "WAP");
                        jsonObject.put("INDUSTRY_TYPE_ID", "Retail");
                        jsonObject.put("TXN_AMOUNT", "5.0");
                        jsonObject.put("WEBSITE", "APPSTAGING");
                        jsonObject.put("CUST_ID", customerId);
                        jsonObject.put("MID", merchantId);
                        jsonObject.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID="
                                + orderId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The endpoint is two string resources joined together, and the reply comes
                    // back through handleResponse.
                    postToServer(getString(R.string.base_url_local) + getString(R.string.generate_checksum), jsonObject);


                } else {
                    loader.showNoInternetDialog(context);
                }

                break;

        }

    }


    /**
     * The lint suppression covers the concatenated text set on the views below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_order);
        // context must be set before the loader is built, and bind must run before setupToolbar
        // uses the toolbar field.
        context = ReviewOrderActivity.this;
        ButterKnife.bind(this);
        loader = new AppUtils(context);
        setupToolbar();
        Intent intent = getIntent();
        if (intent != null) {

            // The "data" extra holds a DealDetailModal as JSON. Without it the deal views keep
            // their layout text.
            if (intent.hasExtra("data")) {

                String jsonData = intent.getStringExtra("data");
                // "from" defaults to 0, which matches no case.
                fromScreen = intent.getIntExtra("from", 0);
                Type dealType = null;
                DealDetailModal dealDetailModal = null;

                dealType = new TypeToken<DealDetailModal>() {
                }.getType();
                dealDetailModal = new Gson().fromJson(jsonData, dealType);

                switch (fromScreen) {

                    case 3:

                        textViewEstablishmentName.setText(dealDetailModal.getName() + "(" + dealDetailModal.getLocality() + ")");
                        // A null distance shows as 0.0. Otherwise the value is formatted to one
                        // decimal in the default locale, so 2.36 becomes "2.4".
                        String distance = String.format("%.1f", dealDetailModal.getDistance() != null ? (dealDetailModal.getDistance()) : 0.0);


                        textViewKmAway.setText(distance + " Km away from current location");

                        // For example, name X, locality Y and service Z give "X(Y)On Z".
                        textViewPackageOfDeal.setText(dealDetailModal.getName() + "(" + dealDetailModal.getLocality() + ")"
                                + "On " + dealDetailModal.getService());


                        break;

                }

            }
        }

    }

}
