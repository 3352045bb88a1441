/*
 * Hosts a tabbed pager. onCreateView inflates the layout, binds its views and reads the starting
 * page from the "position" argument, defaulting to 0. onViewCreated then attaches a
 * MainPagerAdapter built on the child fragment manager, selects that page, links the TabLayout to
 * the pager and applies an asset font to the tab labels. The floating filter button opens
 * FilterActivity, and onDestroyView releases the binding.
 */
package com.solvetro.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvetro.Activities.FilterActivity;
import com.solvetro.Adapters.MainPagerAdapter;
import com.solvetro.R;
import com.solvetro.Utility.AppUtils;

public class HomeFragment extends Fragment {

  public static String TAG = "HomeFragment";
  Unbinder unbinder;
  public int startPosition = 0;
  String positionKey = "position";

  @BindView(R.id.tabs)
  TabLayout tabs;
  @BindView(R.id.viewpager)
  ViewPager viewpager;
  @BindView(R.id.fab_filter)
  FloatingActionButton fabFilter;

  AppUtils utils;

  private Context context;

  /**
   * Treats the TabLayout's first child as a container of per-tab view groups and sets the Dosis
   * font on each TextView inside them. It must run after setupWithViewPager, which creates the
   * tabs from the adapter, or there is nothing to restyle.
   */
  private void setupTabFont() {
    ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
    Typeface font = Typeface.createFromAsset(getContext().getAssets(), "Dosis_Bold.ttf");
    int tabsCount = vg.getChildCount();
    for (int j = 0; j < tabsCount; j++) {
      ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
      int tabChildsCount = vgTab.getChildCount();
      for (int i = 0; i < tabChildsCount; i++) {
        View tabViewChild = vgTab.getChildAt(i);
        if (tabViewChild instanceof TextView) {
          ((TextView) tabViewChild).setTypeface(font);
        }
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);

    unbinder = ButterKnife.bind(this, view);
    context = getActivity();
    utils = new AppUtils(context);
    Log.e(TAG, "onCreateView");

    // Reset before the arguments are read, so a view recreated without a bundle opens on page 0; a
    // bundle holding position 3 opens page 3 instead.
    startPosition = 0;
    Bundle bundle = getArguments();
    if (bundle != null) {
      startPosition = bundle.getInt(positionKey);
    }
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    MainPagerAdapter adapter = new MainPagerAdapter(context, getChildFragmentManager());
    viewpager.setAdapter(adapter);
    viewpager.setCurrentItem(startPosition);
    // A limit of 4 keeps up to four pages on each side of the current one alive, so switching tabs
    // does not rebuild their fragments.
    viewpager.setOffscreenPageLimit(4);
    tabs.setupWithViewPager(viewpager);
    setupTabFont();
    Log.e(TAG, "onViewCreated");

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.fab_filter)
  public void onClick() {
    Intent intent = new Intent(context, FilterActivity.class);
    startActivity(intent);
  }
}
