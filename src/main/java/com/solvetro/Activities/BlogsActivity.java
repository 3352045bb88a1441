/*
 * Lists blog posts. onCreate builds the toolbar and a one-column RecyclerView, then calls
 * loadBlogs with the base URL plus the blogs path when the network is available. loadBlogs
 * performs a GET on an AsyncTask, passing the status code and body text back in a map. On the UI
 * thread, a 200 body is parsed with Gson into BlogListResponse, reversed and handed to a new
 * BlogAdapter. Other codes and failed requests hide the progress indicator and show a snackbar or
 * an alert dialog.
 */
package com.solvetro.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvetro.Adapters.BlogAdapter;
import com.solvetro.Modals.BlogModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.HttpHelper;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogsActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view_blog)
    RecyclerView recyclerViewBlog;
    @BindView(R.id.coordinatorLayout_blogs)
    CoordinatorLayout coordinatorLayoutBlogs;

    Context context;
    JSONObject json = null;
    public Dialog dialog = null;
    BlogAdapter adapter;
    AppUtils helper;
    Toolbar toolbar = null;
    private String response = "";
    /**
     * Holds the most recent successfully parsed list; it stays null until a 200 response parses.
     */
    BlogModal.BlogListResponse blogList = null;
    private String message = "";
    private String tag = getClass().getSimpleName();

    /**
     * The anonymous AsyncTask keeps a reference to this activity until it completes; the
     * annotation silences the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    public void loadBlogs(String url) {
        new AsyncTask<String, String, HashMap<String, String>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the UI thread before the background work; every branch of onPostExecute
                // hides the progress again.
                helper.showProgress();
            }

            @Override
            protected HashMap<String, String> doInBackground(String... params) {
                try {
                    Response response = HttpHelper.get(url);
                    if (response != null) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("code", response.code() + "");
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
                // Only the 400 branch assigns this, from the body's "message" field. In the 500
                // and default branches it is still null, so those always show their fixed text.
                String message = null;
                if (result != null) {
                    // The status comes back as a string and is parsed again here; case 400 shows a
                    // snackbar, while 500 and any other code show an alert dialog.
                    switch (Integer.parseInt(result.get("code"))) {
                        case 200:
                            helper.hideProgress();
                            response = result.get("response");

                            if (response != null) {

                                Log.e("RESPONSE STRING:>", response);

                                try {
                                    // The body is first parsed as a JSON object, so a body that is
                                    // not a JSON object throws JSONException, which is printed,
                                    // and the list stays empty. Gson then maps the same text into
                                    // BlogListResponse.
                                    JSONObject obj = new JSONObject(response);

                                    blogList = new Gson().fromJson(obj.toString(), BlogModal.BlogListResponse.class);
                                    if (blogList != null && blogList.getData() != null) {

                                        // Reverses in place, so the list is shown in the reverse
                                        // of the server's order: A, B, C arrives and is shown as
                                        // C, B, A.
                                        Collections.reverse(blogList.getData());

                                        // Each successful load creates a new adapter instead of
                                        // updating an existing one.
                                        adapter = new BlogAdapter(context, blogList.getData());
                                        recyclerViewBlog.setAdapter(adapter);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            break;


                        case 400:
                            helper.hideProgress();
                            try {
                                JSONObject obj = new JSONObject(result.get("response"));
                                message = obj.getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The fallback text is used when the body is not JSON or has no
                            // "message" key, because getString throws and the exception is caught.
                            AppUtils.showSnackbar(coordinatorLayoutBlogs, message == null ? "Server refused the request" : message, Snackbar.LENGTH_LONG);
                            break;
                        case 500:
                            helper.hideProgress();
                            AppUtils.showAlertDialog(context, message == null ? "Issue on server side" : message, 2);

                            break;
                        default:
                            helper.hideProgress();
                            AppUtils.showAlertDialog(context, message == null ? "Error in Authentication" : message, 2);

                            break;
                    }
                } else {
                    // A null result means the background step got no response or threw.
                    helper.hideProgress();
                    AppUtils.showAlertDialog(context, "Oops! Something went wrong,Check connection and try again", 2);

                }
            }
        }.execute();
    }

    /**
     * Same toolbar setup as the detail screen, except for the title string; it must run after
     * setContentView.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.blog);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        Typeface typeface = Typeface.createFromAsset(BlogsActivity.this.getAssets(), "ProximaNova_Bold.ttf");

        // The first child of the toolbar is its title view
        TextView tv = (TextView) toolbar.getChildAt(0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.rightMargin = 10;
        tv.setLayoutParams(params);

        tv.setTypeface(typeface);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blogs);

        context = this;

        ButterKnife.bind(this);

        helper = new AppUtils(context);

        setupToolbar();

        // Tells the RecyclerView that its own size does not depend on its contents, so adapter
        // changes need not relayout the view itself.
        recyclerViewBlog.setHasFixedSize(true);

        // A span count of 1 places one item per row, which works like a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerViewBlog.setLayoutManager(layoutManager);


        // When no network is reported, no request is made, and the list stays empty behind the
        // dialog.
        if (AppUtils.isNetworkAvailable(context)) {
            loadBlogs(context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.blogs_api));

            Log.e(tag, context.getResources().getString(R.string.base_url_local) + context.getResources().getString(R.string.blogs_api));

        } else {
            // Show no internet Dialog
            helper.showNoInternetDialog(context);
        }
    }
}
