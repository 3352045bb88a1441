/*
 * Connects MainActivity's annotated fields to views under the given root and routes guest button
 * taps to target.onClick(). The constructor looks up each required view by id, casting it where a
 * concrete type is needed. unbind releases those references and the listener once, and throws if
 * called again.
 */
package com.solvetro.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View buttonGuestView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.coordinatorLayoutMainActivity = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_main_activity, "field 'coordinatorLayoutMainActivity'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.button_guest, "field 'buttonGuest' and method 'onClick'");
    target.buttonGuest = Utils.castView(view, R.id.button_guest, "field 'buttonGuest'", ActiveButton.class);
    buttonGuestView = view;
    // The debouncing listener ignores a tap that follows the previous one before the listener has
    // been re-enabled on the main thread, so a quick double tap starts one guest request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.closeImgBtn = Utils.findRequiredViewAsType(source, R.id.close_img_btn, "field 'closeImgBtn'", ImageButton.class);
    target.rrContain = Utils.findRequiredViewAsType(source, R.id.rr_contain, "field 'rrContain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayoutMainActivity = null;
    target.buttonGuest = null;
    target.closeImgBtn = null;
    target.rrContain = null;

    // The listener is removed from the view itself, because clearing the target's fields does not
    // detach it.
    buttonGuestView.setOnClickListener(null);
    buttonGuestView = null;
  }
}
