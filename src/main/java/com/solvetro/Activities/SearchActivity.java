/*
 * Builds the search screen. It has a toolbar with a styled, centered title and a back arrow, plus
 * a ViewPager of SearchPagerAdapter pages tied to a TabLayout. onCreate binds the views, sets up
 * the toolbar, and attaches the adapter and tabs. Only then does it restyle the tab labels,
 * because the tab views exist only after setupWithViewPager.
 */
package com.solvetro.Activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvetro.Adapters.SearchPagerAdapter;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;

import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity
{

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String searchQuery = "";
    private String className = getClass().getSimpleName();
    /**
     * Set to this activity in onCreate, before the loader and applyTabFont use it.
     */
    Context context ;
    AppUtils loader;
    JSONObject jsonData = null;
    public Dialog dialog = null;
    Toolbar toolbar = null;


    /**
     * Treats the TabLayout's first child as the tab strip and walks each tab's children, giving
     * every TextView the bold font from assets. Other children are left alone. The font is loaded
     * once and reused for all tabs.
     */
    private void applyTabFont()
    {
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "Dosis_Bold.ttf");
        int tabsCount = vg.getChildCount();
        for (int i = 0; i < tabsCount; i++)
        {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(i);
            int tabChildsCount = vgTab.getChildCount();
            for (int j = 0; j < tabChildsCount; j++)
            {
                View tabViewChild = vgTab.getChildAt(j);
                if (tabViewChild instanceof TextView)
                {
                    ((TextView) tabViewChild).setTypeface(typeFace);
                }
            }
        }
    }

    /**
     * Looks the toolbar up by id rather than through binding, then styles the title before making
     * the toolbar the action bar.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.action_search);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        Typeface titlefont = Typeface.createFromAsset(this.getAssets(), "ProximaNova_Bold.ttf");
        // The first child of the toolbar is taken as its title view
        TextView titleTextView = (TextView) toolbar.getChildAt(0);

        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        titleTextView.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        titleTextView.setTypeface(titlefont);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A custom icon and listener replace the default up behaviour, so the arrow calls
        // onBackPressed.
        toolbar.setNavigationIcon(R.drawable.back_arrow_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);
        context =SearchActivity.this;
        loader = new AppUtils(context);
        setupToolbar();

        SearchPagerAdapter adapter = new SearchPagerAdapter(context,getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // Page 0 is the first tab shown.
        viewpager.setCurrentItem(0);
        tabs.setupWithViewPager(viewpager);


        applyTabFont();

    }
}
