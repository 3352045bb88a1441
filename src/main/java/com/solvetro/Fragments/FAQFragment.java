/*
 * Shows an FAQ page in a WebView. onCreateView inflates the layout, binds the webview field,
 * builds an AppUtils around the hosting activity and calls setupWebView. setupWebView configures
 * the view, shows a progress indicator and loads the URL held in the faq_url string resource. Its
 * WebViewClient hides the progress when a page finishes, reports load errors in an alert dialog
 * and keeps followed links inside the same WebView. onDestroyView releases the binding.
 */
package com.solvetro.Fragments;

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

public class FAQFragment extends Fragment {

  Unbinder unbinder;

  @BindView(R.id.webview)
  WebView webview;

  AppUtils utils;

  private Context context;

  private boolean pageLoaded = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.faq_fragment, container, false);

    // Binding has to come before setupWebView, which dereferences webview straight away.
    unbinder = ButterKnife.bind(this, view);
    context = getActivity();
    // utils must exist before setupWebView, because that method calls showProgress before starting
    // the load and the client callbacks use it later.
    utils = new AppUtils(context);
    setupWebView();

    return view;
  }

  public void setupWebView() {
    final WebSettings settings = webview.getSettings();
    // getDimension returns the 15sp value already scaled to pixels for this device, and the int
    // cast truncates any fraction before it becomes the default font size.
    settings.setDefaultFontSize((int) getResources().getDimension(R.dimen.val_15sp));
    settings.setJavaScriptEnabled(true);
    webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    webview.getSettings().setLoadWithOverviewMode(true);
    webview.getSettings().setBuiltInZoomControls(true);
    webview.getSettings().setUseWideViewPort(true);
    utils.showProgress();
    webview.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        Log.i("FAQ", "Finished loading URL: " + url);
        utils.hideProgress();

      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        utils.showAlertDialog(context, "Oh no! " + description, 3);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every followed link inside this WebView
        // instead of handing it to another app.
        view.loadUrl(url);
        return true;
      }
    });

    webview.loadUrl(getActivity().getResources().getString(R.string.faq_url));
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }


}
