/*
 * Binds the review list and the no-data layout of UserReviewActivity by id and clears both on
 * unbind.
 */
package com.solvetro.Activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;

public class UserReviewActivity_ViewBinding implements Unbinder {
  private UserReviewActivity target;

  /**
   * Each lookup throws if the id is absent or the view has the wrong type.
   */
  public UserReviewActivity_ViewBinding(UserReviewActivity target, View source) {
    this.target = target;

    target.reviewRecyclerView = Utils.findRequiredViewAsType(source, R.id.review_recycler_view, "field 'reviewRecyclerView'", RecyclerView.class);
    target.linNoDataView = Utils.findRequiredViewAsType(source, R.id.lin_no_data_view, "field 'linNoDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserReviewActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewRecyclerView = null;
    target.linNoDataView = null;
  }
}
