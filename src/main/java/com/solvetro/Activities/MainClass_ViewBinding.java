/*
 * Looks up MainClass's drawer, toolbar, navigation entries and header views in a root view with
 * ButterKnife's Utils helpers, and writes each one into the matching field of MainClass. Twelve of
 * these views also get a click listener, and every listener forwards to MainClass.onClick. Each of
 * those twelve views is also kept in a private field here so that unbind can detach its listener.
 * The constructor must run before unbind, and unbind may run only once: it clears MainClass's view
 * fields, detaches every listener, and throws on any later call.
 */
package com.solvetro.Activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvetro.R;
import com.solvetro.Widgets.ActiveButton;
import com.solvetro.Widgets.ActiveTextview;

public class MainClass_ViewBinding implements Unbinder {
  /**
   * The bound object, kept until unbind; null means the bindings have already been cleared.
   */
  private MainClass target;

  /**
   * Each private View field holds one clickable view only so that unbind can remove its listener
   * later.
   */
  private View homeView;

  private View aboutUsView;

  private View rateUsView;

  private View settingsView;

  private View privacyPolicyView;

  private View shareAppView;

  /**
   * This holds textView_logout, not the view that MainClass keeps in its own logoutView field,
   * which is the separate R.id.logoutView layout.
   */
  private View logoutView;

  private View linearHeaderView;

  private View contactUsView;

  private View loginButtonView;

  private View purchaseSectionView;

  /**
   * This holds textView_help, while target.helpView is the separate R.id.helpView layout.
   */
  private View helpView;

  /**
   * Utils throws IllegalStateException when an id is not found or its view has the wrong type, so
   * a layout missing any of these ids fails here and leaves target only partly bound.
   */
  public MainClass_ViewBinding(MainClass target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; the quoted string is used
    // only in the exception message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A clickable view is found once as a plain View and then cast for the target field, so the
    // same instance fills the field, gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.textView_home, "field 'textViewHome' and method 'onClick'");
    target.textViewHome = Utils.castView(view, R.id.textView_home, "field 'textViewHome'", ActiveTextview.class);
    homeView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, and then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onClick, so MainClass has to tell the entries apart by the
        // clicked view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_aboutus, "field 'textViewAboutus' and method 'onClick'");
    target.textViewAboutus = Utils.castView(view, R.id.textView_aboutus, "field 'textViewAboutus'", ActiveTextview.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_rateus, "field 'textViewRateus' and method 'onClick'");
    target.textViewRateus = Utils.castView(view, R.id.textView_rateus, "field 'textViewRateus'", ActiveTextview.class);
    rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_settings, "field 'textViewSettings' and method 'onClick'");
    target.textViewSettings = Utils.castView(view, R.id.textView_settings, "field 'textViewSettings'", ActiveTextview.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_privacy_policy, "field 'textViewPrivacyPolicy' and method 'onClick'");
    target.textViewPrivacyPolicy = Utils.castView(view, R.id.textView_privacy_policy, "field 'textViewPrivacyPolicy'", ActiveTextview.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_shareapp, "field 'textViewShareapp' and method 'onClick'");
    target.textViewShareapp = Utils.castView(view, R.id.textView_shareapp, "field 'textViewShareapp'", ActiveTextview.class);
    shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_logout, "field 'textViewLogout' and method 'onClick'");
    target.textViewLogout = Utils.castView(view, R.id.textView_logout, "field 'textViewLogout'", ActiveTextview.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only by type get no listener, so unbind needs nothing more for them than
    // clearing the field.
    target.imageViewBlur = Utils.findRequiredViewAsType(source, R.id.imageView_blur, "field 'imageViewBlur'", ImageView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.textviewUsername = Utils.findRequiredViewAsType(source, R.id.textview_username, "field 'textviewUsername'", ActiveTextview.class);
    target.textviewEmailAddress = Utils.findRequiredViewAsType(source, R.id.textview_email_address, "field 'textviewEmailAddress'", ActiveTextview.class);
    target.navItemsParentView = Utils.findRequiredViewAsType(source, R.id.navItemsParentView, "field 'navItemsParentView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linearHeader, "field 'linearHeader' and method 'onClick'");
    target.linearHeader = Utils.castView(view, R.id.linearHeader, "field 'linearHeader'", LinearLayout.class);
    linearHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_contact_us, "field 'textViewContactUs' and method 'onClick'");
    target.textViewContactUs = Utils.castView(view, R.id.textView_contact_us, "field 'textViewContactUs'", ActiveTextview.class);
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.coordinatorLayoutMainClass = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_main_class, "field 'coordinatorLayoutMainClass'", CoordinatorLayout.class);
    // This LinearLayout is a different view from textView_logout, which is stored in this class's
    // private logoutView field.
    target.logoutView = Utils.findRequiredViewAsType(source, R.id.logoutView, "field 'logoutView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'onClick'");
    target.buttonLogin = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", ActiveButton.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets no listener; the clickable purchase entry is lin_purchase_section, bound just
    // below.
    target.textViewMyPurchase = Utils.findRequiredViewAsType(source, R.id.textView_my_purchase, "field 'textViewMyPurchase'", ActiveTextview.class);
    view = Utils.findRequiredView(source, R.id.lin_purchase_section, "field 'linPurchaseSection' and method 'onClick'");
    target.linPurchaseSection = Utils.castView(view, R.id.lin_purchase_section, "field 'linPurchaseSection'", LinearLayout.class);
    purchaseSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_help, "field 'textViewHelp' and method 'onClick'");
    target.textViewHelp = Utils.castView(view, R.id.textView_help, "field 'textViewHelp'", ActiveTextview.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound only as a field; the clickable help entry is textView_help, kept in this class's
    // private helpView.
    target.helpView = Utils.findRequiredViewAsType(source, R.id.helpView, "field 'helpView'", LinearLayout.class);
  }

  /**
   * Clears MainClass's view references and detaches all twelve click listeners.
   */
  @Override
  public void unbind() {
    MainClass target = this.target;
    // target is set to null before anything else is cleared, so a second unbind call fails here
    // instead of hitting null view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navView = null;
    target.toolbar = null;
    target.textViewHome = null;
    target.textViewAboutus = null;
    target.textViewRateus = null;
    target.textViewSettings = null;
    target.textViewPrivacyPolicy = null;
    target.textViewShareapp = null;
    target.textViewLogout = null;
    target.imageViewBlur = null;
    target.profileImage = null;
    target.textviewUsername = null;
    target.textviewEmailAddress = null;
    target.navItemsParentView = null;
    target.linearHeader = null;
    target.textViewContactUs = null;
    target.coordinatorLayoutMainClass = null;
    target.logoutView = null;
    target.buttonLogin = null;
    target.textViewMyPurchase = null;
    target.linPurchaseSection = null;
    target.textViewHelp = null;
    target.helpView = null;

    // Each anonymous listener holds the target passed to the constructor, so removing it stops the
    // view from keeping MainClass reachable; the field is then cleared too.
    homeView.setOnClickListener(null);
    homeView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    shareAppView.setOnClickListener(null);
    shareAppView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    linearHeaderView.setOnClickListener(null);
    linearHeaderView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    purchaseSectionView.setOnClickListener(null);
    purchaseSectionView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
