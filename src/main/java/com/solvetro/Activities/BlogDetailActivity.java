/*
 * Shows one blog post that the launching intent carries as a serialized BlogModal under the
 * "blogModal" key. onCreate picks a theme, inflates the layout, binds views through ButterKnife
 * and styles the toolbar. It then fills the collapsing toolbar and name view with the heading,
 * shows the reformatted date and loads the first comma-separated image URL with Picasso. The
 * detail HTML is rendered into a text view, and the floating action button is hidden.
 */
package com.solvetro.Activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvetro.Modals.BlogModal;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Widgets.ActiveTextview;
import com.squareup.picasso.Picasso;

import java.util.Date;

import org.json.JSONObject;

public class BlogDetailActivity extends AppCompatActivity {
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.imageView_blog)
    ImageView imageViewBlog;
    @BindView(R.id.textView_blog_detail)
    ActiveTextview textViewBlogDetail;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.textView_blog_Name)
    ActiveTextview textViewBlogName;
    @BindView(R.id.textView_blogDate1)
    ActiveTextview textViewBlogDate1;

    private String text = "";
    private String tag = getClass().getSimpleName();
    Context context;
    JSONObject json = null;

    public Dialog dialog = null;
    AppUtils helper;
    Toolbar toolbar = null;

    /**
     * Needs the inflated layout, since it looks up the toolbar by id; it styles the title view,
     * installs the toolbar as the support action bar and routes the navigation arrow to
     * onBackPressed.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        Typeface typeface = Typeface.createFromAsset(BlogDetailActivity.this.getAssets(), "ProximaNova_Bold.ttf");

        // The first child of the toolbar is its title view
        TextView tv = (TextView) toolbar.getChildAt(0);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        // Replacing the title's layout params with wrap-content and Gravity.CENTER centers it in
        // the toolbar; the right margin is in raw pixels, not dp.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.rightMargin = 10;
        tv.setLayoutParams(params);

        tv.setTypeface(typeface);
        // getSupportActionBar on the next line depends on this call having installed the toolbar
        // as the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set after enabling the up button, so this drawable is the navigation icon shown.
        toolbar.setNavigationIcon(R.drawable.back_arrow_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only API level 19 itself gets the plain AppTheme; every other level, older or newer,
        // gets the transparent-status-bar theme. The theme is set before setContentView so the
        // inflated views use its attributes.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppTheme_ForTransparent_status);
        }

        setContentView(R.layout.activity_blog_detail);

        context = this;

        // Must follow setContentView, because the generated binding looks each @BindView id up in
        // the inflated layout.
        ButterKnife.bind(this);

        helper = new AppUtils(context);
        setupToolbar();

        BlogModal blogModal = (BlogModal) getIntent().getSerializableExtra("blogModal");
        // If the extra is absent, none of the views below are filled, and they keep their layout
        // defaults.
        if (blogModal != null) {

            collapsingToolbar.setTitle(blogModal.getHeading());
            textViewBlogName.setText(blogModal.getHeading());
            // The stored string is read with the pattern "yyyy-MM-dd hh:mm:ss" and rewritten as
            // day, abbreviated month name and four-digit year.
            Date date = AppUtils.parseDate(blogModal.getDate(), "yyyy-MM-dd hh:mm:ss");
            String datetime = AppUtils.formatDate(date, "dd MMM yyyy");

            textViewBlogDate1.setText(datetime);

            collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
            collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
            // This typeface only applies to the collapsed title; the expanded title takes its look
            // from the ExpandedAppBar style.
            Typeface typeface = Typeface.createFromAsset(BlogDetailActivity.this.getAssets(), "ProximaNova_Bold.ttf");
            collapsingToolbar.setCollapsedTitleTypeface(typeface);
            collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.white));

            // The URL field may hold several URLs joined by commas, and only the first is shown:
            // "a.jpg,b.jpg" loads "a.jpg". A leading comma makes the first part empty, so nothing
            // is loaded. Picasso shows the default gym background while loading and on failure,
            // and fit() scales the image to the view's measured size.
            if (blogModal.getImageUrl() != null && blogModal.getImageUrl().length() > 0) {
                String[] stringParts = blogModal.getImageUrl().split(",");
                if (!stringParts[0].isEmpty()) {
                    Picasso.with(context)
                            .load(stringParts[0])
                            .placeholder(R.drawable.background_default_gym)
                            .error(R.drawable.background_default_gym)
                            .fit()
                            .into(imageViewBlog);
                }
            }

            // API 24 and above use the overload that takes flags, where compact mode separates
            // block elements with single line breaks. Older levels use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textViewBlogDetail.setText(Html.fromHtml(blogModal.getDetail(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                textViewBlogDetail.setText(Html.fromHtml(blogModal.getDetail()));
            }

        }

        // Runs whether or not a post was supplied.
        fab.setVisibility(View.GONE);

    }
}
