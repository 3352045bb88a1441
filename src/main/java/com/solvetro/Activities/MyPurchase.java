/*
 * Sets up the review-order screen. onCreate inflates the layout, binds the recycler and
 * coordinator layout, and installs the toolbar with its title and back button. The recycler gets a
 * one-column grid, which lays items out like a vertical list. With a network it logs the blogs
 * endpoint URL; without one it shows the no-internet dialog.
 */
package com.solvetro.Activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvetro.Modals.BlogModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;

import org.json.JSONObject;

public class MyPurchase extends AppCompatActivity {
    Context context;
    @BindView(R.id.recycler_view_purchase)
    RecyclerView recyclerViewPurchase;
    @BindView(R.id.coordinatorLayout_mypurchase)
    CoordinatorLayout coordinatorLayoutMypurchase;
    AppUtils loader;
    private String pendingResponse = "";
    private String tag = getClass().getSimpleName();
    JSONObject orderJson = null;
    public Dialog dialog = null;
    Toolbar toolbar = null;
    BlogModal.BlogListResponse blogItem = null;
    private String statusText = "";
    /**
     * Uses the toolbar's own title TextView and back ImageButton instead of the action bar's title
     * and up arrow; the button runs onBackPressed.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView heading = toolbar.findViewById(R.id.textView_toolbar_Title);
        ImageButton imageButtonToolBack = toolbar.findViewById(R.id.imageButton_toolbar_back);
        heading.setText(R.string.review_order);
        imageButtonToolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purchase);
        context = this;
        ButterKnife.bind(this);
        loader = new AppUtils(context);
        setupToolbar();
        // A fixed size lets the recycler skip re-measuring itself when its contents change.
        recyclerViewPurchase.setHasFixedSize(true);
        // Span count 1 gives each item the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerViewPurchase.setLayoutManager(layoutManager);
        if (loader.isNetworkAvailable(context)) {
            Log.e(tag, context.getResources().getString(R.string.base_url_local) +
                    context.getResources().getString(R.string.blogs_api));
        } else {
            loader.showNoInternetDialog(context);
        }

    }
}
