/*
 * Looks up the events fragment's card recycler view, swipe-refresh layout and no-data container by
 * id in an inflated layout and stores them in the fragment's fields. unbind clears those fields
 * again. The constructor is expected to run once against the fragment's root view before the
 * fields are read. A second unbind finds target already null and throws.
 */
package com.solvetro.Fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;

public class EventsFragment_ViewBinding implements Unbinder {
  private EventsFragment target;

  public EventsFragment_ViewBinding(EventsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a
    // mismatched layout fails while binding rather than later with a null field.
    target.cardRecyclerView = Utils.findRequiredViewAsType(source, R.id.card_recycler_view, "field 'cardRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayoutEvents = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_events, "field 'swipeRefreshLayoutEvents'", SwipeRefreshLayout.class);
    target.linNoDataView = Utils.findRequiredViewAsType(source, R.id.lin_no_data_view, "field 'linNoDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardRecyclerView = null;
    target.swipeRefreshLayoutEvents = null;
    target.linNoDataView = null;
  }
}
