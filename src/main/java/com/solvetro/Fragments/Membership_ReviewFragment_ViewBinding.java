/*
 * Connects the fragment's four view fields and both buttons' clicks to views in the inflated
 * layout, and undoes all of it on unbind. The constructor looks up each required view by id,
 * casting it to the field's type, and sends both buttons to the fragment's single onClick through
 * a debouncing listener. unbind clears the target, every field and listener it set, and refuses a
 * second call.
 */
package com.solvetro.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveButton;

public class Membership_ReviewFragment_ViewBinding implements Unbinder
{
  private Membership_ReviewFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewMoreReview;

  private View viewAddReview;

  public Membership_ReviewFragment_ViewBinding(final Membership_ReviewFragment target, View source)
  {
    this.target = target;

    View view;
    target.reviewRecyclerView = Utils.findRequiredViewAsType(source, R.id.review_recycler_view, "field 'reviewRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_moreReview, "field 'buttonMoreReview' and method 'onClick'");
    target.buttonMoreReview = Utils.castView(view, R.id.button_moreReview, "field 'buttonMoreReview'", ActiveButton.class);
    viewMoreReview = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_addReview, "field 'buttonAddReview' and method 'onClick'");
    target.buttonAddReview = Utils.castView(view, R.id.button_addReview, "field 'buttonAddReview'", ActiveButton.class);
    viewAddReview = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.linNoDataView = Utils.findRequiredViewAsType(source, R.id.lin_no_data_view, "field 'linNoDataView'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    final Membership_ReviewFragment target = this.target;
    // target becomes null on the first unbind, so a second call throws instead of clearing again.
    if (target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.reviewRecyclerView = null;
    target.buttonMoreReview = null;
    target.buttonAddReview = null;
    target.linNoDataView = null;

    viewMoreReview.setOnClickListener(null);
    viewMoreReview = null;
    viewAddReview.setOnClickListener(null);
    viewAddReview = null;
  }
}
