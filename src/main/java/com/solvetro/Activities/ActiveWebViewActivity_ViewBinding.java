package com.solvetro.Activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.solvetro.R;

/**
 * The constructor fills the bound fields from source by id. a() clears them and may run only once.
 */
public class ActiveWebViewActivity_ViewBinding implements Unbinder {
  private ActiveWebViewActivity target;

  public ActiveWebViewActivity_ViewBinding(ActiveWebViewActivity target, View source) {
    this.target = target;

    target.toolbar = b.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = b.a(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void a() {
    ActiveWebViewActivity target = this.target;
    // A second a() call throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webview = null;
  }
}
