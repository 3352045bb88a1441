/*
 * Looks up the fragment's recycler view and no-data layout by id in the inflated view and assigns
 * them to its fields. unbind sets them back to null and forgets the target, so a second unbind
 * throws IllegalStateException.
 */
package com.solvetro.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvetro.R;

public class MembershipFragment_ViewBinding implements Unbinder {
    private MembershipFragment target;

    public MembershipFragment_ViewBinding(MembershipFragment target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type makes this lookup throw, naming the field in
        // the message.
        target.cardRecyclerView = Utils.findRequiredViewAsType(source, R.id.card_recycler_view, "field 'cardRecyclerView'", RecyclerView.class);
        target.linNoDataView = Utils.findRequiredViewAsType(source, R.id.lin_no_data_view, "field 'linNoDataView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MembershipFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardRecyclerView = null;
        target.linNoDataView = null;
    }
}
