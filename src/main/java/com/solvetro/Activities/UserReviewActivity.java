/*
 * Lists user reviews passed in the launching intent as a JSON string, or shows a no-data view when
 * there are none. onCreate binds the views, styles the toolbar, parses the "reviews" extra with
 * Gson into ReviewModal objects and attaches a ReviewsAdapter to the one-column list.
 */
package com.solvetro.Activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvetro.Adapters.ReviewsAdapter;
import com.solvetro.Modals.ReviewModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserReviewActivity extends AppCompatActivity {

    @BindView(R.id.review_recycler_view)
    RecyclerView reviewRecyclerView;
    @BindView(R.id.lin_no_data_view)
    LinearLayout linNoDataView;
    Context context;
    AppUtils appUtility;
    ArrayList<ReviewModal> reviews;
    private String emptyText = "";
    private String className =getClass().getSimpleName();
    JSONObject jsonResponse = null;
    public Dialog progressDialog = null;
    Toolbar toolbar = null;
    ReviewsAdapter reviewsAdapter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_review);

        ButterKnife.bind(this);
        context = this;
        appUtility = new AppUtils(context);
        setupToolbar();
        // The reviews come as the JSON array string extra "reviews".
        if (getIntent().hasExtra("reviews")) {
            reviews = new Gson().fromJson(getIntent().getStringExtra("reviews"), new TypeToken<ArrayList<ReviewModal>>() {
            }.getType());
        }

        reviewRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);

        reviewRecyclerView.setLayoutManager(layoutManager);

        reviewRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // A missing extra leaves reviews null, and an empty array yields an empty list; both show
        // linNoDataView and set no adapter.
        if (reviews != null && reviews.size()>0) {

            reviewsAdapter = new ReviewsAdapter(context, reviews);
            reviewRecyclerView.setAdapter(reviewsAdapter);
            reviewsAdapter.notifyDataSetChanged();

        }
        else
        {
            linNoDataView.setVisibility(View.VISIBLE);
        }

    }

    public void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.user_review);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "ProximaNova_Bold.ttf");
        TextView textView = (TextView) toolbar.getChildAt(0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        // The title view's existing layout params are edited in place, so requestLayout is needed
        // to apply the new width and the 80-pixel right margin.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) textView.getLayoutParams();
        params.width = Toolbar.LayoutParams.MATCH_PARENT;
        params.setMargins(0,0,80, 0);
        toolbar.requestLayout();
        textView.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_arrow_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


}
