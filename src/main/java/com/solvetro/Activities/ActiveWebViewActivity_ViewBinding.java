package com.solvetro.Activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;

/**
 * The constructor fills the bound fields from source by id. unbind() clears them and may run only once.
 */
public class ActiveWebViewActivity_ViewBinding implements Unbinder {
  private ActiveWebViewActivity target;

  public ActiveWebViewActivity_ViewBinding(ActiveWebViewActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    ActiveWebViewActivity target = this.target;
    // A second unbind() call throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webview = null;
  }
}
