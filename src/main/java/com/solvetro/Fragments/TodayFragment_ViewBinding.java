/*
 * Binds TodayFragment's three view fields from the inflated layout: the card RecyclerView, the
 * empty-state layout and the swipe-refresh layout. Each is found by id and cast, and binding fails
 * at once if one is missing or has the wrong type. unbind nulls all three and throws if called a
 * second time.
 */
package com.solvetro.Fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;

public class TodayFragment_ViewBinding implements Unbinder {
    private TodayFragment target;

    public TodayFragment_ViewBinding(TodayFragment target, View source) {
        this.target = target;

        target.cardRecyclerView = Utils.findRequiredViewAsType(source, R.id.card_recycler_view, "field 'cardRecyclerView'", RecyclerView.class);

        target.linNoDataView = Utils.findRequiredViewAsType(source, R.id.lin_no_data_view, "field 'linNoDataView'", LinearLayout.class);

        target.swipeRefreshLayoutToday = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_today, "field 'swipeRefreshLayoutToday'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TodayFragment target = this.target;
        // The target is nulled before the fields are cleared, so a repeated unbind hits this check
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardRecyclerView = null;
        target.linNoDataView = null;
        target.swipeRefreshLayoutToday = null;
    }
}
