/*
 * Shows one web page in a WebView beneath a toolbar, with the page address and title taken from
 * the starting Intent. onCreate binds the views, reads the "url" and "header_text" extras, builds
 * the toolbar, configures the WebView, shows progress and finally loads the address. The
 * WebViewClient hides the progress when a page finishes, raises an alert on load errors, and keeps
 * clicked links inside the same WebView.
 */
package com.solvetro.Activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvetro.R;
import com.solvetro.Utility.AppUtils;

public class ActiveWebViewActivity extends AppCompatActivity {

    /**
     * Used as the log tag in onPageFinished.
     */
    public String tag = "ActiveWebViewActivity";
    String url=null;
    String headerText = null;
    Context context;
    AppUtils webHelper;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.webview) WebView webview;

    /**
     * Reads headerText, so it must run after onCreate has read the extra; a null header falls back
     * to the app name.
     */
    public void setupToolbar(){
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(headerText != null ? headerText :getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        Typeface font = Typeface.createFromAsset(getAssets(), "ProximaNova_Bold.ttf");

        // Takes the toolbar's first child as the title view; the cast throws ClassCastException if
        // that child is not a TextView.
        TextView titleTextView = (TextView) toolbar.getChildAt(0);

        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTextView.setGravity(Gravity.CENTER);

        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) titleTextView.getLayoutParams();
        layoutParams.width = Toolbar.LayoutParams.MATCH_PARENT;
        // The right margin is 80 raw pixels, not dp, so its visible width changes with screen
        // density.
        layoutParams.setMargins(0, 0, 80, 0);

        toolbar.requestLayout();
        titleTextView.setTypeface(font);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_web_view);
        // Fills toolbar and webview by id; setupToolbar then looks the toolbar up again by the
        // same id.
        ButterKnife.bind(this);
        // Each extra is null when the Intent does not carry it.
        url=getIntent().getStringExtra("url");
        headerText =getIntent().getStringExtra("header_text");
        setupToolbar();
        context=this;
        // Both context and webHelper must be set before the client below is created, because its
        // callbacks use them.
        webHelper=new AppUtils(this);

        WebSettings settings = webview.getSettings();
        // getDimension returns pixels scaled for the display; the WebView wants CSS pixels, which it
        // scales itself, so the density is divided out again.
        int defaultFontSize = (int) (getResources().getDimension(
                R.dimen.val_15sp) / getResources().getDisplayMetrics().density);
        settings.setDefaultFontSize(defaultFontSize);
        settings.setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setUseWideViewPort(true);
        // Shown before any load starts and hidden only in onPageFinished.
        webHelper.showProgress();

        webview.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                Log.i(tag, "Finished loading URL: " + url);
                webHelper.hideProgress();
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The alert text is the WebView's error description after the prefix "Oh no! ".
                AppUtils.showAlertDialog(context,"Oh no! " + description,3);
            }

            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        webview.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater=getMenuInflater();
        // Adds menu_temp's items to the toolbar set as the action bar in setupToolbar.
        menuInflater.inflate(R.menu.menu_temp, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
