/*
 * Gives PersonalFragment its three view fields by looking up their ids in the inflated layout, and
 * sets them back to null on unbind. Each lookup fails with an error naming the field if the view
 * is missing or of the wrong type.
 */
package com.solvetro.Fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.solvetro.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    this.target = target;

    target.recyclerViewTutor = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view_tutor, "field 'recyclerViewTutor'", RecyclerView.class);
    target.swipeRefreshLayoutPersonal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_personal, "field 'swipeRefreshLayoutPersonal'", SwipeRefreshLayout.class);
    target.linNoDataView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lin_no_data_view, "field 'linNoDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw. Nulling the fields lets the fragment's delayed
    // work tell that its views are gone.
    this.target = null;

    target.recyclerViewTutor = null;
    target.swipeRefreshLayoutPersonal = null;
    target.linNoDataView = null;
  }
}
