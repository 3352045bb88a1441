/*
 * Connects DealsFragment to its layout: the constructor looks up the recycler view, the
 * empty-state layout and the swipe-refresh layout by id in the given view and stores them in the
 * fragment's fields. unbind sets those three fields to null and drops its link to the fragment, so
 * a second call throws IllegalStateException.
 */
package com.solvetro.Fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.solvetro.R;

public class DealsFragment_ViewBinding implements Unbinder {
    private DealsFragment target;

    public DealsFragment_ViewBinding(DealsFragment target, View source) {
        this.target = target;

        target.cardRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.card_recycler_view, "field 'cardRecyclerView'", RecyclerView.class);
        target.linNoDataView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lin_no_data_view, "field 'linNoDataView'", LinearLayout.class);
        target.swipeRefreshLayoutDeals = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_deals, "field 'swipeRefreshLayoutDeals'", SwipeRefreshLayout.class);

    }

    @Override
    public void unbind() {
        DealsFragment target = this.target;
        // A null target is the already-unbound marker set by the line below.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cardRecyclerView = null;
        target.linNoDataView = null;
        target.swipeRefreshLayoutDeals = null;
    }
}
