/*
 * Looks up PrivacyPolicyFragment's WebView by id in the inflated layout and sets it on the
 * fragment. Unbinding sets it back to null and throws if called a second time.
 */
package com.solvetro.Fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.solvetro.R;

public class PrivacyPolicyFragment_ViewBinding implements Unbinder {
  private PrivacyPolicyFragment target;

  public PrivacyPolicyFragment_ViewBinding(PrivacyPolicyFragment target, View source) {
    this.target = target;

    target.webview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
