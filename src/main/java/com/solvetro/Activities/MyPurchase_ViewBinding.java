/*
 * Assigns MyPurchase's recycler and coordinator fields from the inflated layout when
 * ButterKnife.bind runs, and throws if either id is missing or has the wrong type. unbind clears
 * both fields and throws if it is called a second time.
 */
package com.solvetro.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;

public class MyPurchase_ViewBinding implements Unbinder {
  private MyPurchase target;

  public MyPurchase_ViewBinding(MyPurchase target, View source) {
    this.target = target;

    target.recyclerViewPurchase = Utils.findRequiredViewAsType(source, R.id.recycler_view_purchase, "field 'recyclerViewPurchase'", RecyclerView.class);
    target.coordinatorLayoutMypurchase = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_mypurchase, "field 'coordinatorLayoutMypurchase'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    MyPurchase target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewPurchase = null;
    target.coordinatorLayoutMypurchase = null;
  }
}
