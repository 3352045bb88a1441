/*
 * Binds SearchLocationFragment's layout into the fragment. The constructor looks up each required
 * view by id, casts it to its declared type and stores it in the fragment's field. For the search
 * button, the cancel button and the six city buttons it also attaches a debounced click listener
 * that forwards to the fragment's onClick. Those eight clicked views are also kept in this
 * object's own fields, so unbind can detach their listeners after the fragment's fields are
 * cleared. The constructor runs once, and unbind may run only once; a second call throws.
 */
package com.solvetro.Fragments;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveEditext;
import com.solvetro.Widgets.ActiveTextview;

public class SearchLocationFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which reads it to refuse a second unbind.
     */
    private SearchLocationFragment target;

    public SearchLocationFragment_ViewBinding(final SearchLocationFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, with a message naming the
        // field and the method. castView throws if the view is not an ImageButton. So a layout
        // mismatch fails at bind time, not later on a null field. The assignment inside the call
        // leaves the found view in the local view, so the listener can be attached to it next.
        target.imagebuttonSearch = Utils.castView(view = Utils.findRequiredView(source, R.id.imagebutton_search, "field 'imagebuttonSearch' and method 'onClick'")
                , R.id.imagebutton_search, "field 'imagebuttonSearch'", ImageButton.class);
        // Kept apart from target.imagebuttonSearch so unbind can still reach the view after it has
        // nulled the fragment's field.
        searchButton = view;
        // All eight listeners call the same target.onClick with the clicked view, so that one
        // method receives every click on this screen. Repeat clicks are debounced before they
        // reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Views without a click handler are found and cast in one step and need no saved-view
        // field here.
        target.edittextSearch = Utils.findRequiredViewAsType(source, R.id.edittext_search, "field 'edittextSearch'", ActiveEditext.class);

        target.imagebuttonCancel = Utils.castView(view = Utils.findRequiredView(source, R.id.imagebutton_cancel, "field 'imagebuttonCancel' and method 'onClick'"), R.id.imagebutton_cancel, "field 'imagebuttonCancel'", ImageButton.class);
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", RelativeLayout.class);

        target.textViewTiltlePopularsearch = Utils.findRequiredViewAsType(source, R.id.textView_tiltle_popularsearch, "field 'textViewTiltlePopularsearch'", ActiveTextview.class);

        // The city buttons follow the same pattern as the search and cancel buttons: required
        // lookup, cast to ActiveButton, saved view, and a debounced listener into the shared
        // onClick.
        target.city1 = Utils.castView(view = Utils.findRequiredView(source, R.id.city1, "field 'city1' and method 'onClick'"), R.id.city1, "field 'city1'", ActiveButton.class);
        city1Button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.city2 = Utils.castView(view = Utils.findRequiredView(source, R.id.city2, "field 'city2' and method 'onClick'"), R.id.city2, "field 'city2'", ActiveButton.class);
        city2Button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.city3 = Utils.castView(view = Utils.findRequiredView(source, R.id.city3, "field 'city3' and method 'onClick'"), R.id.city3, "field 'city3'", ActiveButton.class);
        city3Button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.linFirstCity = Utils.findRequiredViewAsType(source, R.id.lin_first_city, "field 'linFirstCity'", LinearLayout.class);

        target.city4 = Utils.castView(view = Utils.findRequiredView(source, R.id.city4, "field 'city4' and method 'onClick'"), R.id.city4, "field 'city4'", ActiveButton.class);
        city4Button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.city5 = Utils.castView(view = Utils.findRequiredView(source, R.id.city5, "field 'city5' and method 'onClick'"), R.id.city5, "field 'city5'", ActiveButton.class);
        city5Button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.city6 = Utils.castView(view = Utils.findRequiredView(source, R.id.city6, "field 'city6' and method 'onClick'"), R.id.city6, "field 'city6'", ActiveButton.class);
        city6Button = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.linSecondCities = Utils.findRequiredViewAsType(source, R.id.lin_second_cities, "field 'linSecondCities'", LinearLayout.class);

        target.citiesLayout = Utils.findRequiredViewAsType(source, R.id.cities_layout, "field 'citiesLayout'", LinearLayout.class);

        target.searchRecyclerViewLocation = Utils.findRequiredViewAsType(source, R.id.search_recycler_view_location, "field 'searchRecyclerViewLocation'", RecyclerView.class);

        target.coordinatorLayoutReport = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_report, "field 'coordinatorLayoutReport'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        // Reading the target into a local and nulling the field before anything else makes a
        // repeated unbind throw IllegalStateException instead of clearing the fragment twice.
        SearchLocationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so fragment code that runs later, such
        // as async callbacks, must check them before use.
        target.imagebuttonSearch = null;
        target.edittextSearch = null;
        target.imagebuttonCancel = null;
        target.layoutSearch = null;
        target.textViewTiltlePopularsearch = null;
        target.city1 = null;
        target.city2 = null;
        target.city3 = null;
        target.linFirstCity = null;
        target.city4 = null;
        target.city5 = null;
        target.city6 = null;
        target.linSecondCities = null;
        target.citiesLayout = null;
        target.searchRecyclerViewLocation = null;
        target.coordinatorLayoutReport = null;

        // Listeners are removed through the saved views because the fragment's fields were nulled
        // above. Each anonymous listener captures the fragment, so clearing it stops the views
        // from holding the fragment.
        searchButton.setOnClickListener(null);
        searchButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        city1Button.setOnClickListener(null);
        city1Button = null;
        city2Button.setOnClickListener(null);
        city2Button = null;
        city3Button.setOnClickListener(null);
        city3Button = null;
        city4Button.setOnClickListener(null);
        city4Button = null;
        city5Button.setOnClickListener(null);
        city5Button = null;
        city6Button.setOnClickListener(null);
        city6Button = null;
    }

    /**
     * Each is assigned only in the constructor, one per view with a click listener. unbind
     * dereferences all eight without a null check.
     */
    private View searchButton;
    private View cancelButton;
    private View city1Button;
    private View city2Button;
    private View city3Button;
    private View city4Button;
    private View city5Button;
    private View city6Button;
}
