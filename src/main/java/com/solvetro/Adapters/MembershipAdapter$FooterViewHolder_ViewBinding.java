/*
 * Wires the four view fields of MembershipAdapter.FooterViewHolder to the views with matching ids
 * in the footer layout, and clears them again on unbind.
 */
package com.solvetro.Adapters;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;

public class MembershipAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private MembershipAdapter.FooterViewHolder target;

  public MembershipAdapter$FooterViewHolder_ViewBinding(MembershipAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the source view
    // or has a different type.
    target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.loading_fl, "field 'loadingFrameLayout'", FrameLayout.class);
    target.errorRelativeLayout = Utils.findRequiredViewAsType(source, R.id.error_rl, "field 'errorRelativeLayout'", RelativeLayout.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'loadingProgressBar'", ProgressBar.class);
    target.reloadButton = Utils.findRequiredViewAsType(source, R.id.reload_btn, "field 'reloadButton'", Button.class);
  }

  @Override
  public void unbind() {
    MembershipAdapter.FooterViewHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingFrameLayout = null;
    target.errorRelativeLayout = null;
    target.loadingProgressBar = null;
    target.reloadButton = null;
  }
}
