/*
 * Shows the privacy policy page, taken from a URL string resource, in a WebView with JavaScript,
 * wide-viewport scaling and zoom controls. A progress indicator appears when loading starts and
 * hides when a page finishes. A load error raises an alert that includes the error description.
 * Links the page opens load in the same WebView.
 */
package com.solvetro.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvetro.R;
import com.solvetro.Utility.AppUtils;

public class PrivacyPolicyFragment extends Fragment {

    @BindView(R.id.webview)
    WebView webview;
    Unbinder binder;
    AppUtils loader;

    private Context context;
    private boolean isLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_policy, container, false);

        binder = ButterKnife.bind(this, view);
        context = getActivity();
        loader = new AppUtils(context);

        // Runs after binding because loadPolicy reads the bound webview.
        loadPolicy();

        return view;
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void loadPolicy() {
        final WebSettings webSettings = webview.getSettings();
        // getDimension returns the dimension resource in pixels, and it is cast to int for the
        // default font size.
        webSettings.setDefaultFontSize((int) getResources().getDimension(R.dimen.val_18sp));
        webSettings.setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        //Load web url in smaller screen devices
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setUseWideViewPort(true);

        // Shown before the URL loads and hidden only when onPageFinished fires.
        loader.showProgress();

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("PrivacyPolicyFragment", "Finished loading URL: " + url);

                loader.hideProgress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                AppUtils.showAlertDialog(context, "Oh no! " + description, 3);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        // The URL comes from a string resource, so changing the page needs only that resource.
        webview.loadUrl(getActivity().getResources().getString(R.string.privacy_policy_url));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }
}
