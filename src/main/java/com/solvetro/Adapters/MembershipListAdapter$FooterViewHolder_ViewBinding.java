/*
 * Fills and clears the four view fields of MembershipListAdapter.FooterViewHolder.
 * Utils.findRequiredViewAsType throws when an id is missing from source, so construction either
 * sets all four fields or fails.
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

/**
 * Assigns the footer holder's four views by resource id from the given source view. unbind clears
 * them again.
 */
public class MembershipListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the target only from construction until unbind. A null value marks the binding as
   * cleared.
   */
  private MembershipListAdapter.FooterViewHolder target;

  public MembershipListAdapter$FooterViewHolder_ViewBinding(MembershipListAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // The quoted name is used in the error raised when this id is absent from source.
    target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.loading_fl, "field 'loadingFrameLayout'", FrameLayout.class);
    target.errorRelativeLayout = Utils.findRequiredViewAsType(source, R.id.error_rl, "field 'errorRelativeLayout'", RelativeLayout.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'loadingProgressBar'", ProgressBar.class);
    target.reloadButton = Utils.findRequiredViewAsType(source, R.id.reload_btn, "field 'reloadButton'", Button.class);
  }

  @Override
  public void unbind() {
    MembershipListAdapter.FooterViewHolder target = this.target;
    // unbind may run only once. A second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    // Nulls each view field so the holder stops referencing views from the old layout.
    target.loadingFrameLayout = null;
    target.errorRelativeLayout = null;
    target.loadingProgressBar = null;
    target.reloadButton = null;
  }
}
