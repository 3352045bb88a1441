/*
 * Shows the help screen: a toolbar with a custom title and back button above two tabs, FAQ and
 * Privacy Policy, in a ViewPager. onCreate binds the views, sets up the toolbar, fills the pager
 * through TabFragmentAdapter, links the tabs to the pager, and finally applies a font to the tab
 * labels. The order matters, because setupWithViewPager creates the tab views that
 * applyTabTypeface then walks.
 */
package com.solvetro.Activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvetro.Fragments.FAQFragment;
import com.solvetro.Fragments.PrivacyPolicyFragment;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HelpActivity extends AppCompatActivity {

    Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String emptyText = "";
    /**
     * Taken from the runtime class, so it reads HelpActivity unless a subclass is used.
     */
    private String className = getClass().getSimpleName();
    AppUtils appUtils;
    JSONObject json = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        context = this;
        ButterKnife.bind(this);
        appUtils = new AppUtils(context);
        setupToolbar();

        setupViewPager(viewpager);
        tabs.setupWithViewPager(viewpager);
        applyTabTypeface();
    }

    /**
     * Keeps two parallel lists in which the title at index i belongs to the fragment at index i.
     * addFragment is the only method that adds to them, so both always have the same length.
     */
    class TabFragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragments are created up front in setupViewPager; the pager asks for a position
            // only when it has no fragment for it yet.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * The order of addFragment calls sets the tab order, so FAQ is at position 0 and Privacy
     * Policy at 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());

        adapter.addFragment(new FAQFragment(), "FAQ");
        adapter.addFragment(new PrivacyPolicyFragment(), "Privacy Policy");
        viewPager.setAdapter(adapter);
    }


    /**
     * Child 0 of the TabLayout is the strip that holds one view per tab. Each TextView inside a
     * tab view gets the bold font.
     */
    private void applyTabTypeface() {
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Dosis_Bold.ttf");
        // Only tabs that exist at this point get the font, so tabs added later keep the default
        // typeface.
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }

    /**
     * Uses the title view and back button inside the toolbar layout rather than the action bar's
     * own title.
     */
    public void setupToolbar() {

        //        Add toolbar as a main toolbar.
        setSupportActionBar(toolbar);

        TextView textToolbarTitle = toolbar.findViewById(R.id.textView_toolbar_Title);
        ImageButton backButton = toolbar.findViewById(R.id.imageButton_toolbar_back);

        textToolbarTitle.setText(R.string.help);
        // The back button takes the same path as the system Back key.
        backButton.setOnClickListener(v -> onBackPressed());
    }
}
