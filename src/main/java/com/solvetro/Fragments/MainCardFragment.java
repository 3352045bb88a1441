/*
 * Builds the main dashboard screen. onCreateView inflates the layout, binds its cards and styles
 * the activity toolbar. It then fills the quote from the fragment arguments or from stored
 * notification data, shows today's step total when the device has the needed sensors, and resets
 * the load-more flags of four list adapters. Clicking a section card replaces the activity's
 * fragmentContainer with a HomeFragment opened at a fixed tab; the step text, more card and filter
 * button start activities instead. onResume refreshes the step count and the quote each time the
 * screen returns.
 */
package com.solvetro.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvetro.Activities.BlogsActivity;
import com.solvetro.Activities.FilterActivity;
import com.solvetro.Activities.StepCounterActivity;
import com.solvetro.Adapters.DealsAdapter;
import com.solvetro.Adapters.EventsAdapter;
import com.solvetro.Adapters.OffersAdapter;
import com.solvetro.Adapters.PersonalAdapter;
import com.solvetro.database.StepDatabase;
import com.solvetro.Modals.ItemListResponse;
import com.solvetro.Modals.ItemModal;
import com.solvetro.Modals.StepModal;
import com.solvetro.R;
import com.solvetro.Utility.ActiveApplication;
import com.solvetro.Utility.AppUtils;
import com.solvetro.Utility.PreferenceHelper;
import com.solvetro.Widgets.ActiveTextview;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;

public class MainCardFragment extends Fragment {

  Unbinder unbinder;

  @BindView(R.id.textView_quote)
  ActiveTextview textViewQuote;
  @BindView(R.id.imageView)
  ImageView imageView;
  @BindView(R.id.cardview_today)
  CardView cardviewToday;
  @BindView(R.id.cardview_deals)
  CardView cardviewDeals;
  @BindView(R.id.imageView_testPaper)
  ImageView imageViewTestPaper;
  @BindView(R.id.cardview_membership)
  CardView cardviewMembership;
  @BindView(R.id.cardview_personal)
  CardView cardviewPersonal;
  @BindView(R.id.cardview_events)
  CardView cardviewEvents;
  @BindView(R.id.cardview_more)
  CardView cardviewMore;
  @BindView(R.id.scrollView)
  ScrollView scrollView;
  @BindView(R.id.textView_step)
  ActiveTextview textViewStep;
  @BindView(R.id.home_background)
  View homeBackground;
  @BindView(R.id.fab_filter)
  FloatingActionButton fabFilter;
  @BindView(R.id.imageView2)
  ImageView imageView2;

  AppUtils utils;
  ItemListResponse quotes;

  private String pendingQuote = "";
  private String className = this.getClass().getSimpleName();
  StepDatabase stepData;

  JSONObject json = null;
  /**
   * Static and shared by all instances; the default locale is read once when the class
   * initializes, so grouping follows that locale even if the user changes it while the process is
   * alive.
   */
  public static final NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
  /**
   * Set to the hosting activity in onCreateView. onClick and onResume read it, so both depend on
   * onCreateView having run first.
   */
  public static Context appContext;

  private ArrayList<StepModal> steps = new ArrayList<>();


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.activity_home, container, false);

    unbinder = ButterKnife.bind(this, view);
    appContext = getActivity();
    utils = new AppUtils(appContext);
    setupToolbar();
    Bundle bundle = getArguments();
    // A non-empty Quote argument is used only while the quote view is still empty; stored
    // notification data below can overwrite it.
    if (bundle != null) {
      String quoteText = bundle.getString("Quote");
      if (quoteText.length() > 0) {
        if (textViewQuote.getText().toString().length() == 0) {
          textViewQuote.setText(bundle.getString("Quote"));
        }
      }
    }

    // Show today's steps if the required sensors are available
    if (AppUtils.hasRequiredSensors(appContext)) {
      stepData = StepDatabase.getInstance(appContext);
      // Today's total is the count stored since the start of the day plus getCurrentSteps, clamped
      // at zero. For example, 4200 + 300 is shown as 4,500 in an English locale, and 0 + (-20) is
      // shown as 0.
      int stepsToday = stepData.getSteps(AppUtils.getStartOfDayMillis());
      int offset = stepData.getCurrentSteps();
      String steps = numberFormat.format(Math.max(stepsToday + offset, 0));
      textViewStep.setText(steps);
    }
    if(PreferenceHelper.getNotificationData(appContext) != null) {
      // The stored JSON is parsed into an ItemListResponse and its items are reversed, so the last
      // stored item moves to index 0 and its title becomes the quote. An empty list leaves the
      // quote unchanged here.
      quotes = new Gson().fromJson(PreferenceHelper.getNotificationData(appContext), ItemListResponse.class);
      if (quotes != null) {
        ArrayList<ItemModal> allPush = quotes.getItems();
        Collections.reverse(allPush);

        if (allPush.size() > 0) {
          textViewQuote.setText(allPush.get(0).getTitle());
        }
      }
    }

    // Sets the static load-more flags of the offers, personal, deals and events adapters back to
    // true every time the dashboard view is created.
    OffersAdapter.hasMore = true;
    PersonalAdapter.canLoadMore = true;
    DealsAdapter.canLoadMore = true;
    EventsAdapter.canLoadMore = true;

    return view;
  }

  /**
   * Replaces whatever is in the activity's fragmentContainer without adding the transaction to the
   * back stack, so Back does not step back to this dashboard through the fragment manager. A null
   * fragment is ignored.
   */
  public void showFragment(Fragment fragment, String tag) {
    if (fragment != null) {
      FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.fragmentContainer, fragment, tag);
      transaction.commit();
    }

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

  }

  /**
   * Reads the toolbar from the hosting activity, so the activity's layout must already contain
   * R.id.toolbar. setTitle runs first so the title TextView exists as a child. The loop then gives
   * every direct TextView child 20sp text, centered layout params with a 10px right margin, and
   * the asset typeface.
   */
  public void setupToolbar() {
    Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.app_name);
    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Electro_Shackle.otf");


    for (int j = 0; j < toolbar.getChildCount(); j++) {

      View v = toolbar.getChildAt(j);

      if (v instanceof TextView) {
        TextView tv = (TextView) v;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        final int rightMargin = 10;
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.rightMargin = rightMargin;
        tv.setLayoutParams(lp);
        tv.setTypeface(typeface);
      }
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Every bound clickable view comes here and is told apart by id. The five section cards each
   * open HomeFragment at positions 0 to 4, under a tag naming the section. For example, the deals
   * card passes 3, which HomeFragment reads in onCreateView and hands to setCurrentItem.
   */
  @OnClick({R.id.textView_step, R.id.cardview_today, R.id.cardview_membership, R.id.cardview_personal,R.id.cardview_deals, R.id.cardview_events, R.id.cardview_more, R.id.fab_filter
  })
  public void onClick(View view) {
    Fragment fragment = null;
    Intent intent;
    Bundle bundle = new Bundle();
    switch (view.getId()) {
      case R.id.textView_step:
        // Step details open only for a logged-in user whose login way is not "Skip"; anyone else
        // gets an alert and a shake of the step view.
        if (PreferenceHelper.isLoggedIn(appContext)
            && !PreferenceHelper.getUserLoginWay(appContext).equals("Skip")) {
          intent = new Intent(appContext, StepCounterActivity.class);
          startActivity(intent);
        } else {
          AppUtils.showAlertDialog(appContext, "Please Login or Register to view your health data.", 5);
          AppUtils.shakeView(appContext, textViewStep);
        }
        break;
      case R.id.cardview_today:
        fragment = new HomeFragment();
        bundle.putInt("position", 0);
        fragment.setArguments(bundle);
        showFragment(fragment, "TODAY");
        break;
      case R.id.cardview_membership:
        fragment = new HomeFragment();
        bundle.putInt("position", 1);
        fragment.setArguments(bundle);
        showFragment(fragment, "MEMBERSHIP");
        break;
      case R.id.cardview_personal:
        fragment = new HomeFragment();
        bundle.putInt("position", 2);
        fragment.setArguments(bundle);
        showFragment(fragment, "PERSONAL");
        break;

      case R.id.cardview_deals:
        fragment = new HomeFragment();
        bundle.putInt("position", 3);
        fragment.setArguments(bundle);
        showFragment(fragment, "DEALS");
        break;

      case R.id.cardview_events:
        fragment = new HomeFragment();
        bundle.putInt("position", 4);
        fragment.setArguments(bundle);
        showFragment(fragment, "EVENTS");
        break;
      case R.id.cardview_more:
        intent = new Intent(appContext, BlogsActivity.class);
        startActivity(intent);
        break;
      case R.id.fab_filter:
        intent = new Intent(appContext, FilterActivity.class);
        startActivity(intent);
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    ActiveApplication.counterO = 0;
    ActiveApplication.textN = "";
    // stepData is set only when onCreateView found the required sensors, so devices without them
    // skip this. The count replaces the text only when it is positive and the health flag is set.
    // Here it is written without numberFormat, so 4500 appears as 4500 rather than 4,500.
    if (stepData != null) {
      int stepsToday = stepData.getSteps(AppUtils.getStartOfDayMillis());
      int offset = stepData.getCurrentSteps();
      int n = Math.max(stepsToday + offset, 0);
      if (n > 0 && PreferenceHelper.getHealthFlag(appContext)) {
        textViewStep.setText("" + n);
        textViewStep.setVisibility(View.VISIBLE);
      }
    }

    // Unlike onCreateView, an empty stored list resets the quote to quote_default. When nothing is
    // stored at all, the current text stays.
    if(PreferenceHelper.getNotificationData(appContext) != null) {
      quotes = new Gson().fromJson(PreferenceHelper.getNotificationData(appContext), ItemListResponse.class);
      if(quotes != null) {
        ArrayList<ItemModal> allPush = quotes.getItems();
        Collections.reverse(allPush);
        if (allPush.size() > 0) {
          textViewQuote.setText(allPush.get(0).getTitle());
        } else {
          textViewQuote.setText(appContext.getString(R.string.quote_default));
        }
      }
    }

  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

}
