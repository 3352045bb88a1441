/*
 * Generated ButterKnife binding that connects FilterActivity's @BindView fields and its @OnClick
 * method to the views of the inflated layout. The constructor looks up each id, checks its type
 * and stores it in the target. It gives the four clickable views a DebouncingOnClickListener that
 * forwards to target.onClick. unbind clears every field and detaches those listeners, and it fails
 * if called twice.
 */
package com.solvetro.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Utility.FlowLayout;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveTextview;

public class FilterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which doubles as the marker that bindings were already cleared.
     */
    private FilterActivity target;

    /**
     * The clickable views are kept here only so unbind can remove their listeners.
     */
    private View linFilterLocationView;

    private View linFilterPricedownView;

    private View linFilterPriceupView;

    private View buttonApplyFilterView;

    public FilterActivity_ViewBinding(final FilterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is absent from the
        // layout or its view has another type.
        target.flowContainer = Utils.findRequiredViewAsType(source, R.id.flow_container, "field 'flowContainer'", FlowLayout.class);
        target.imageviewLocation = Utils.findRequiredViewAsType(source, R.id.imageview_location, "field 'imageviewLocation'", ImageView.class);
        target.textViewLocationFilter = Utils.findRequiredViewAsType(source, R.id.textView_location_filter, "field 'textViewLocationFilter'", ActiveTextview.class);
        // Clickable views are first fetched as plain View for the listener, then cast separately
        // for the typed field.
        view = Utils.findRequiredView(source, R.id.lin_filter_location, "field 'linFilterLocation' and method 'onClick'");
        target.linFilterLocation = Utils.castView(view, R.id.lin_filter_location, "field 'linFilterLocation'", LinearLayout.class);
        linFilterLocationView = view;
        // A debouncing listener filters out rapid repeat clicks before calling target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imageviewPriceDown = Utils.findRequiredViewAsType(source, R.id.imageview_price_down, "field 'imageviewPriceDown'", ImageView.class);
        target.textViewPriceDown = Utils.findRequiredViewAsType(source, R.id.textView_price_down, "field 'textViewPriceDown'", ActiveTextview.class);
        view = Utils.findRequiredView(source, R.id.lin_filter_pricedown, "field 'linFilterPricedown' and method 'onClick'");
        target.linFilterPricedown = Utils.castView(view, R.id.lin_filter_pricedown, "field 'linFilterPricedown'", LinearLayout.class);
        linFilterPricedownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imageviewPriceUp = Utils.findRequiredViewAsType(source, R.id.imageview_price_up, "field 'imageviewPriceUp'", ImageView.class);
        target.textViewPriceUp = Utils.findRequiredViewAsType(source, R.id.textView_price_up, "field 'textViewPriceUp'", ActiveTextview.class);
        view = Utils.findRequiredView(source, R.id.lin_filter_priceup, "field 'linFilterPriceup' and method 'onClick'");
        target.linFilterPriceup = Utils.castView(view, R.id.lin_filter_priceup, "field 'linFilterPriceup'", LinearLayout.class);
        linFilterPriceupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_apply_filter, "field 'buttonApplyFilter' and method 'onClick'");
        target.buttonApplyFilter = Utils.castView(view, R.id.button_apply_filter, "field 'buttonApplyFilter'", ActiveButton.class);
        buttonApplyFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.coordinatorLayoutForgotPassword = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_forgot_password, "field 'coordinatorLayoutForgotPassword'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        FilterActivity target = this.target;
        // A second unbind finds target null and throws instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flowContainer = null;
        target.imageviewLocation = null;
        target.textViewLocationFilter = null;
        target.linFilterLocation = null;
        target.imageviewPriceDown = null;
        target.textViewPriceDown = null;
        target.linFilterPricedown = null;
        target.imageviewPriceUp = null;
        target.textViewPriceUp = null;
        target.linFilterPriceup = null;
        target.buttonApplyFilter = null;
        target.coordinatorLayoutForgotPassword = null;

        // Listeners are removed so the views no longer call into the activity once it has been
        // unbound.
        linFilterLocationView.setOnClickListener(null);
        linFilterLocationView = null;
        linFilterPricedownView.setOnClickListener(null);
        linFilterPricedownView = null;
        linFilterPriceupView.setOnClickListener(null);
        linFilterPriceupView = null;
        buttonApplyFilterView.setOnClickListener(null);
        buttonApplyFilterView = null;
    }
}
