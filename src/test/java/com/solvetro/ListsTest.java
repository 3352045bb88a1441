/*
 * Exercises the five home tabs of MainClass against the stub server rule. setUp resets the static
 * filter fields in ActiveApplication, marks the user logged in and sets a last known GPS fix, so
 * every test starts from the same state. open builds MainClass, taps a dashboard card and waits
 * for the HomeFragment's ViewPager; list then switches tab and waits until that page's
 * RecyclerView has bound row 0. The controller and pager fields are set by open, so open must run
 * before list, page or row. Paging, failures and refresh are provoked by scrolling to the end,
 * toggling the stub server's outage, and calling a SwipeRefreshLayout's listener read by
 * reflection.
 */
package com.solvetro;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.solvetro.Activities.DealDeatilActivity;
import com.solvetro.Activities.EventDetailActivity;
import com.solvetro.Activities.FilterActivity;
import com.solvetro.Activities.MainClass;
import com.solvetro.Activities.MembershipDetailActivity;
import com.solvetro.Activities.PersonalDetailActivity;
import com.solvetro.Fragments.HomeFragment;
import com.solvetro.Fragments.MainCardFragment;
import com.solvetro.Utility.ActiveApplication;
import com.solvetro.Utility.PreferenceHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The five home tabs, their paging, refresh and rows, and the filter. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * List view id per tab position 0 to 4; only tab 2 uses a different id.
     */
    private static final int[] LISTS = {R.id.card_recycler_view, R.id.card_recycler_view, R.id.recycler_view_tutor,
            R.id.card_recycler_view, R.id.card_recycler_view};
    /**
     * Set by open; tests use it to read started intents and to drive the activity's lifecycle.
     */
    private ActivityController<MainClass> controller;
    private ViewPager pager;

    @Rule
    public final TestRule server = TestSupport.server();

    @Before
    public void setUp() {
        // the platform creates this provider at start, and it initialises the SDK the lists use
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.solvetro.FacebookInitProvider");
        Context app = RuntimeEnvironment.getApplication();
        // These are static fields that the filter writes, so they are reset here to empty services
        // and sort 0 before each test.
        ActiveApplication.selectedServices = "";
        ActiveApplication.sortType = 0;
        PreferenceHelper.setLoggedIn(true, app);
        PreferenceHelper.setUserLoginWay(app, "Skip");
        // the user stands in Kothrud, Pune
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Set before any test opens a tab, so the first requests of every tab see this fix.
        stand(18.5074, 73.8077);
    }

    /**
     * Enables the GPS provider and replaces its last known fix. The fix time is now, so it reads
     * as current. Only requests made after this call see the new place, which is how the refresh
     * test tells old rows from new ones.
     */
    private static void stand(double latitude, double longitude) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Opens the home tabs from the dashboard card, as the user does, and waits for the tab's rows. */
    private RecyclerView open(int card, int tab) {
        controller = Robolectric.buildActivity(MainClass.class).setup();
        MainClass home = controller.get();
        TestSupport.await(() -> home.findViewById(card) != null);
        // click idles the looper, so the fragment transaction started by the tap runs before the
        // wait below.
        click(home.findViewById(card));
        TestSupport.await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HomeFragment
                && home.findViewById(R.id.viewpager) != null);
        pager = home.findViewById(R.id.viewpager);
        return list(tab);
    }

    /** The list of the tab shown, once it holds rows. */
    private RecyclerView list(int tab) {
        pager.setCurrentItem(tab);
        // A page the pager has not reached yet may have no view, so the lookup waits for it.
        TestSupport.await(() -> page(tab).getView() != null);
        RecyclerView list = page(tab).getView().findViewById(LISTS[tab]);
        // Waiting for a bound holder at position 0 keeps row(list, 0) from returning null in
        // callers.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private Fragment page(int tab) {
        // Asks the pager's adapter for the page at this position; the cast assumes the adapter
        // hands out support fragments.
        return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    /** Taps a view and lets the main looper run, as the time between two taps does. */
    private static void click(View view) {
        // performClick returns false when the view has no click listener, so a dead control fails
        // here.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException if the position is not bound yet, which is why callers wait
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Index of the last item; for five memberships plus the footer that is 6 - 1 = 5. Bringing
        // it on screen is what triggers the next page.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        TestSupport.await(() -> list.findViewHolderForAdapterPosition(last) != null);
    }

    @Test
    public void eachTabShowsItsNearestFirstPage() {
        String[] nearest = {"Lotus Yoga Studio", "Lotus Yoga Studio", "Rohan Mehta", "Lotus Yoga Studio", "Yoga in the Park"};
        // -1 skips the exact count for Today, which is checked by the lower bound above instead.
        int[] size = {-1, 6, 5, 5, 5};  // membership: five rows and the paging footer
        RecyclerView today = open(R.id.cardview_today, 0);
        assertTrue(today.getAdapter().getItemCount() >= 7);  // five deals running today and the events under way
        for (int tab = 0; tab < 5; tab++) {
            RecyclerView list = list(tab);
            assertTrue(TestSupport.texts(row(list, 0)).contains(nearest[tab]));
            if (size[tab] > 0) {
                assertEquals(size[tab], list.getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilOneComesBackEmpty() {
        RecyclerView deals = open(R.id.cardview_deals, 3);
        scrollToEnd(deals);
        // the placeholder row shows while the next page loads; then the one deal left takes its place
        assertEquals(1, deals.getAdapter().getItemViewType(5));
        TestSupport.await(() -> deals.getAdapter().getItemViewType(5) == 0);
        scrollToEnd(deals);
        assertTrue(TestSupport.texts(row(deals, 5)).contains("Indiranagar Dance Loft"));
        // the page after it comes back empty, which ends paging
        TestSupport.await(() -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        // Scrolls to the end once more after the empty page and idles 2 s; the count staying at 6
        // shows no row was added.
        scrollToEnd(deals);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(6, deals.getAdapter().getItemCount());
    }

    @Test
    public void membershipPagingStopsAfterAShortPage() {
        RecyclerView memberships = open(R.id.cardview_membership, 1);
        scrollToEnd(memberships);
        // the second page holds the two memberships left: no footer after them, and no further request
        TestSupport.await(() -> memberships.getAdapter().getItemCount() == 7);
        scrollToEnd(memberships);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(7, memberships.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(row(memberships, 6)).contains("Hauz Khas CrossBox"));
    }

    @Test
    public void aFailedPageShowsTheFooterErrorAndReloadFetchesItAgain() {
        RecyclerView memberships = open(R.id.cardview_membership, 1);
        // Turned on only after the first page has loaded, so only the next page fails.
        StubServer.start().outage("true");
        scrollToEnd(memberships);
        TestSupport.await(() -> "Oops! Something went wrong,Check connection and try again".equals(ShadowToast.getTextOfLatestToast()));
        // Position 5 is the footer that follows the five rows.
        View footer = row(memberships, 5);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.error_rl).getVisibility());
        StubServer.start().outage("false");
        assertTrue(footer.findViewById(R.id.reload_btn).performClick());
        // The loading view shows at once, before any reply arrives.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.loading_fl).getVisibility());
        TestSupport.await(() -> memberships.getAdapter().getItemCount() == 7);
        scrollToEnd(memberships);
        assertTrue(TestSupport.texts(row(memberships, 6)).contains("Hauz Khas CrossBox"));
    }

    @Test
    public void swipeToRefreshAsksTheFirstPageAgainForWhereTheUserIsNow() throws Exception {
        int[] tabs = {3, 4, 2, 0};
        int[] swipes = {R.id.swipe_refresh_layout_deals, R.id.swipe_refresh_layout_events,
                R.id.swipe_refresh_layout_personal, R.id.swipe_refresh_layout_today};
        // in Bangalore
        String[] nearest = {"Indiranagar Dance Loft", "Bollywood Dance Workshop", "Arjun Nair", "Indiranagar Dance Loft"};
        open(R.id.cardview_deals, 3);
        // the pull gesture and the spinner's animation are the library's: hand its listener the pull
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        for (int i = 0; i < tabs.length; i++) {
            String expected = nearest[i];
            // Each tab first loads from the Pune fix, so the Bangalore row must not lead; moving
            // and then refreshing proves the refresh reads the new location.
            stand(18.5074, 73.8077);
            RecyclerView list = list(tabs[i]);
            assertFalse(TestSupport.texts(row(list, 0)).contains(expected));
            stand(12.9719, 77.6412);
            SwipeRefreshLayout swipe = page(tabs[i]).getView().findViewById(swipes[i]);
            // The spinner is switched on by hand so the test can check that the refresh turns it
            // off.
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            // Three seconds covers the longest of the tabs' delays.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);  // Today's refresh waits 3 s, the others 1.5 s
            assertFalse(swipe.isRefreshing());
            TestSupport.await(() -> list.getAdapter().getItemCount() > 1 && list.findViewHolderForAdapterPosition(0) != null
                    && TestSupport.texts(row(list, 0)).contains(expected));
        }
    }

    @Test
    public void aRowOpensItsDetailScreenWithItsId() {
        // screens, cards and ids line up by tab; cards holds the clickable view inside row 0 of
        // that tab.
        Class<?>[] screens = {DealDeatilActivity.class, MembershipDetailActivity.class, PersonalDetailActivity.class,
                DealDeatilActivity.class, EventDetailActivity.class};
        int[] cards = {R.id.cardview_deals, R.id.cardView_membership, R.id.cardview_tutor, R.id.cardview_deals, R.id.cardview_event};
        String[] ids = {"d1", "m2", "p1", "d1", "e2"};
        open(R.id.cardview_today, 0);
        for (int tab = 0; tab < 5; tab++) {
        click(row(list(tab), 0).findViewById(cards[tab]));
            // Taking the intent off the queue means each pass sees only its own tab's start.
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(screens[tab].getName(), next.getComponent().getClassName());
            assertEquals(ids[tab], next.getStringExtra("id"));
        }
    }

    private static TextView tag(FilterActivity filter, String name) {
        ViewGroup tags = filter.findViewById(R.id.flow_container);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(name)) {
                return (TextView) tags.getChildAt(i);
            }
        }
        // Fails with the tag's name instead of returning null, so a missing tag is easy to spot.
        throw new AssertionError("no tag " + name);
    }

    @Test
    public void filterStoresTheChosenOrderAndServicesAndResetClearsThem() {
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        // Waits until all ten service tags have been added to the flow container.
        TestSupport.await(() -> ((ViewGroup) filter.findViewById(R.id.flow_container)).getChildCount() == 10);
        click(filter.findViewById(R.id.lin_filter_pricedown));
        click(tag(filter, "#Yoga"));
        // Dance is tapped twice and so ends up not chosen; only Yoga is stored, without its
        // leading '#'.
        click(tag(filter, "#Dance"));
        click(tag(filter, "#Dance"));
        click(filter.findViewById(R.id.button_apply_filter));
        assertTrue(filter.isFinishing());
        assertEquals(1, ActiveApplication.sortType);
        assertEquals("Yoga", ActiveApplication.selectedServices);

        FilterActivity again = Robolectric.buildActivity(FilterActivity.class).setup().get();
        TestSupport.await(() -> ((ViewGroup) again.findViewById(R.id.flow_container)).getChildCount() == 10);
        assertEquals(0xFFFFFFFF, tag(again, "#Yoga").getCurrentTextColor());  // shown as chosen
        // Runs the options-item handler for the reset entry, as a menu tap would.
        shadowOf(again).clickMenuItem(R.id.action_reset);
        assertTrue(again.isFinishing());
        assertEquals(0, ActiveApplication.sortType);
        assertEquals("", ActiveApplication.selectedServices);
    }

    @Test
    public void chosenServicesNarrowTheDealsEventsAndTrainers() {
        open(R.id.cardview_personal, 2);
        // Visiting tabs 3 and 4 gives those pages views and lists before the filter is opened.
        list(3);
        list(4);
        click(controller.get().findViewById(R.id.fab_filter));
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // The home screen is paused and stopped while the filter runs, then restarted, as on a
        // return from another activity.
        controller.pause().stop();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        TestSupport.await(() -> ((ViewGroup) filter.findViewById(R.id.flow_container)).getChildCount() == 10);
        click(tag(filter, "#Yoga"));
        click(filter.findViewById(R.id.button_apply_filter));
        controller.restart().start().resume();
        String[] only = {"Anjali Rao", "Lotus Yoga Studio", "Yoga in the Park"};
        for (int tab = 2; tab < 5; tab++) {
            RecyclerView list = page(tab).getView().findViewById(LISTS[tab]);
            // Each filtered tab must end with exactly one row.
            TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
            assertTrue(TestSupport.texts(list).contains(only[tab - 2]));
        }
    }

    @Test
    public void aFailedNextPageIsAskedAgainAndPagingGoesOn() {
        int[] tabs = {0, 3, 4, 2};
        // more lines up with tabs: 0 for Today, 1 for deals, 1 for events, 2 for trainers.
        int[] more = {0, 1, 1, 2};  // what the next page holds; Today's first page has all that runs today
        open(R.id.cardview_today, 0);
        for (int i = 0; i < tabs.length; i++) {
            RecyclerView list = list(tabs[i]);
            int held = list.getAdapter().getItemCount();
            StubServer.start().outage("true");
            scrollToEnd(list);
            // Read while the placeholder sits at index held, so the wait below can tell it from a
            // real row.
            int loading = list.getAdapter().getItemViewType(held);  // the placeholder row
            TestSupport.await(() -> "Oops! Something went wrong,Check connection and try again".equals(ShadowToast.getTextOfLatestToast()));
            StubServer.start().outage("false");
            // the placeholder row goes, the page is asked again and its rows follow
            int rows = held + more[i];
            // For deals, held is 5 and rows is 5 + 1 = 6; the last row must no longer be the
            // placeholder type.
            TestSupport.await(() -> list.getAdapter().getItemCount() == rows && list.getAdapter().getItemViewType(rows - 1) != loading);
            scrollToEnd(list);
            TestSupport.await(() -> "No More Data Available".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void aFailedMembershipPageIsAskedAgainWhenTheUserScrollsBackToTheEnd() {
        RecyclerView memberships = open(R.id.cardview_membership, 1);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the no-network round.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // the next page fails twice: the server is down, then the phone has no network
        for (int down = 0; down < 2; down++) {
            if (down == 0) {
                StubServer.start().outage("true");
            } else {
                // A null active network makes the phone look offline for the second failure.
                shadowOf(connectivity).setActiveNetworkInfo(null);
            }
            // Going back to the top and then to the end again is what makes the list ask for the
            // failed page once more.
            memberships.scrollToPosition(0);
            ShadowLooper.idleMainLooper();
            scrollToEnd(memberships);
            TestSupport.await(() -> memberships.findViewHolderForAdapterPosition(5) != null
                    && row(memberships, 5).findViewById(R.id.error_rl).getVisibility() == View.VISIBLE);
            StubServer.start().outage("false");
            // Both failure causes are cleared after each round, so only one is active at a time.
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
        memberships.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        scrollToEnd(memberships);
        // The third attempt succeeds and adds the two memberships: 5 + 2 = 7.
        TestSupport.await(() -> memberships.getAdapter().getItemCount() == 7);
        scrollToEnd(memberships);
        assertTrue(TestSupport.texts(row(memberships, 6)).contains("Hauz Khas CrossBox"));
    }

    @Test
    public void aTabWhoseViewIsRebuiltShowsItsRowsAgain() {
        open(R.id.cardview_today, 0);
        for (int tab : new int[] {1, 2, 3, 4, 0}) {
            list(tab);
            // as the platform does when it detaches a fragment and attaches it again
            Fragment fragment = page(tab);
            // commitNow runs at once; detaching drops the fragment's view and attaching builds a
            // new one, so the next list(tab) waits on the rebuilt list.
            fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
            fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
            list(tab);
            // The no-data view staying hidden shows the rebuilt list got its rows back.
            assertEquals(View.GONE, fragment.getView().findViewById(R.id.lin_no_data_view).getVisibility());
        }
    }

    @Test
    public void leavingTheTabsWhileTheirPullToRefreshWaitsKeepsTheAppRunning() throws Exception {
        int[] tabs = {3, 4, 2, 0};
        int[] swipes = {R.id.swipe_refresh_layout_deals, R.id.swipe_refresh_layout_events,
                R.id.swipe_refresh_layout_personal, R.id.swipe_refresh_layout_today};
        open(R.id.cardview_deals, 3);
        for (int tab : tabs) {
            list(tab);
        }
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        for (int i = 0; i < tabs.length; i++) {
            SwipeRefreshLayout swipe = page(tabs[i]).getView().findViewById(swipes[i]);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        }
        // back to the dashboard before the refreshes are due
        controller.get().onBackPressed();
        // The pending refreshes come due during this idle, after the tabs are gone.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The dashboard is still shown, so the late refreshes did not crash or replace it.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MainCardFragment);
    }
}
