/*
 * Exercises the search screen's two tabs, search by place or name and search by activity, and the
 * blog list and detail screens, with answers from StubServer. setUp stores user id 101, grants
 * fine location and sets a last known GPS fix, so every search has a user and a position to
 * measure distances from. tab() builds SearchActivity lazily and returns a tab's fragment view.
 * rows() binds every adapter item to its own holder so all results can be read. nearestFirst()
 * checks the distance order, alert() waits past the progress dialog, and click() keeps
 * back-to-back clicks from being dropped.
 */
package com.solvetro;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.Activities.BlogDetailActivity;
import com.solvetro.Activities.BlogsActivity;
import com.solvetro.Activities.DealDeatilActivity;
import com.solvetro.Activities.EventDetailActivity;
import com.solvetro.Activities.MembershipDetailActivity;
import com.solvetro.Activities.PersonalDetailActivity;
import com.solvetro.Activities.SearchActivity;
import com.solvetro.Fragments.SearchActivitiesFragment;
import com.solvetro.Fragments.SearchLocationFragment;
import com.solvetro.Modals.BlogModal;
import com.solvetro.Utility.PreferenceHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search by place or name, by activity, its alerts, and the blogs. */
@RunWith(RobolectricTestRunner.class)
public class SearchBlogsTest {

    /**
     * Built on first use by tab() and reused for the rest of the test; tests that need a recreated
     * or controlled screen assign it before their first tab() call.
     */
    private SearchActivity activity;

    @Rule
    public final TestRule server = TestSupport.server();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Searches send this user id; the refusal test clears it to get the missing-field answer.
        PreferenceHelper.setUserId(app, "101");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5204);   // central Pune
        here.setLongitude(73.8567);
        here.setTime(System.currentTimeMillis());
        // Set as the last known fix on the shadow location manager, so the app can read a position
        // at once without waiting for location updates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Returns the root view of the first fragment of the given type that the activity's fragment
     * manager holds; if neither tab of that type is attached after setup, the AssertionError names
     * the missing type.
     */
    private View tab(Class<? extends Fragment> type) {
        if (activity == null) {
            activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        }
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The rows of the list once a search has filled it, each bound by its adapter. */
    private static List<View> rows(View tab, int list) {
        RecyclerView rv = tab.findViewById(list);
        // The adapter is set only after the search answer arrives, so it is awaited first; each
        // item then gets a new holder of view type 0 and is bound, which yields every row even
        // when the RecyclerView has laid out none.
        TestSupport.await(() -> rv.getAdapter() != null);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** Asserts the rows are nearest first and gives their "name type" texts. */
    private static List<String> nearestFirst(List<View> rows) {
        List<String> shown = new ArrayList<>();
        // Starting at 0 means the first distance only has to be non-negative; each later one must
        // be at least the one before, so 1.2 then 3.4 passes while 3.4 then 1.2 fails, with the
        // offending text as the message.
        double last = 0;
        for (View row : rows) {
            String km = ((TextView) row.findViewById(R.id.textView_distance)).getText().toString();
            // The " Km" suffix is removed before parsing; a distance text in any other form throws
            // NumberFormatException and fails the test.
            assertTrue(km, Double.parseDouble(km.replace(" Km", "")) >= last);
            last = Double.parseDouble(km.replace(" Km", ""));
            // Expected entries are therefore written as the result text, one space, then the type
            // text.
            shown.add(((TextView) row.findViewById(R.id.textView_searchResult)).getText() + " "
                    + ((TextView) row.findViewById(R.id.textView_type)).getText());
        }
        return shown;
    }

    /** Clicks and lets ButterKnife's one-click-per-frame guard reset. */
    private static void click(View view) {
        view.performClick();
        // Without idling, a second click made before the main looper runs would be ignored, as
        // with the two city taps in a row below.
        ShadowLooper.idleMainLooper();
    }

    /** The message of the latest alert once one other than the progress is showing. */
    private static String alert() {
        // The latest dialog counts only once its message is not "Please wait...", so the answer's
        // alert is read instead of the progress dialog shown while the request runs.
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !"Please wait...".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void searchByPlaceListsNearestFirstAndOpensEachKind() {
        View tab = tab(SearchLocationFragment.class);
        EditText text = tab.findViewById(R.id.edittext_search);
        // Searching with an empty field gives a toast instead of a request.
        click(tab.findViewById(R.id.imagebutton_search));
        assertEquals("Enter something to search", ShadowToast.getTextOfLatestToast());

        click(tab.findViewById(R.id.city6));
        assertEquals("Hyderabad", text.getText().toString());
        // The second city tap replaces the first city's text rather than adding to it.
        click(tab.findViewById(R.id.city2));
        assertEquals("Pune", text.getText().toString());
        // The keyboard's search action runs the same search as the button and hides the city
        // shortcuts.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, tab.findViewById(R.id.cities_layout).getVisibility());
        List<View> rows = rows(tab, R.id.search_recycler_view_location);
        List<String> shown = nearestFirst(rows);
        assertEquals(11, shown.size());
        assertEquals("Yoga in the Park - Events", shown.get(0));
        // Each result id starts with a letter that selects its detail screen; every row click must
        // open the matching screen, and all four kinds must appear among the 11 rows.
        Map<Character, Class<?>> screens = new HashMap<>();
        screens.put('e', EventDetailActivity.class);
        screens.put('d', DealDeatilActivity.class);
        screens.put('m', MembershipDetailActivity.class);
        screens.put('p', PersonalDetailActivity.class);
        Set<String> opened = new HashSet<>();
        for (View row : rows) {
            click(row);
            // getNextStartedActivity removes the intent it returns, so each loop turn reads the
            // one its own click started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens.get(next.getStringExtra("id").charAt(0)).getName(), next.getComponent().getClassName());
            opened.add(next.getComponent().getClassName());
        }
        assertEquals(4, opened.size());

        // Cancel clears the field and brings the city shortcuts back.
        click(tab.findViewById(R.id.imagebutton_cancel));
        assertEquals("", text.getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cities_layout).getVisibility());
    }

    @Test
    public void searchByActivityFindsWhatOffersIt() {
        View tab = tab(SearchActivitiesFragment.class);
        EditText text = tab.findViewById(R.id.edittext_search);
        click(tab.findViewById(R.id.activity1));
        assertEquals("Yoga", text.getText().toString());
        click(tab.findViewById(R.id.imagebutton_search));
        assertEquals(View.GONE, tab.findViewById(R.id.activities_layout).getVisibility());
        // Four results, one of each kind, in distance order.
        assertEquals(Arrays.asList("Yoga in the Park - Events", "Lotus Yoga Studio - Deals", "Lotus Yoga Studio - Membership",
                "Anjali Rao - Personal"), nearestFirst(rows(tab, R.id.search_recycler_view_activities)));

        click(tab.findViewById(R.id.imagebutton_cancel));
        assertEquals("", text.getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.activities_layout).getVisibility());
    }

    @Test
    public void noMatchesAndARefusalShowAlerts() {
        View tab = tab(SearchLocationFragment.class);
        EditText text = tab.findViewById(R.id.edittext_search);
        text.setText("Atlantis");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A place with no results gives an alert rather than an empty list.
        assertEquals("No results found", alert());

        // Clearing the recorded dialogs makes alert() wait for a new one instead of returning "No
        // results found" again.
        ShadowAlertDialog.reset();
        // Without a user id the same Pune search is refused, and the refusal is shown as an alert.
        PreferenceHelper.setUserId(activity, null);
        text.setText("Pune");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Missing field: userId", alert());
    }

    @Test
    public void blogsNewestFirstAndTheirDetail() {
        BlogsActivity blogs = Robolectric.buildActivity(BlogsActivity.class).setup().get();
        RecyclerView rv = blogs.findViewById(R.id.recycler_view_blog);
        // The list adapter is set only once the blogs have loaded.
        TestSupport.await(() -> rv.getAdapter() != null);
        String texts = TestSupport.texts(rv);
        // Newest first: the list opens with the 20 Feb 2025 post's heading, date and start of
        // text, and the 15 Jan 2025 post follows later.
        assertTrue(texts, texts.startsWith("Eating for energy\n20 Feb 2025\nEat carbohydrate")
                && texts.contains("\nYoga for desk workers\n15 Jan 2025"));
        assertEquals(4, rv.getAdapter().getItemCount());

        // The clickable card inside the first row, not the row itself, starts the detail screen
        // with the BlogModal in the blogModal extra.
        rv.getChildAt(0).findViewById(R.id.cardview_blog).performClick();
        Intent next = shadowOf(blogs).getNextStartedActivity();
        assertEquals("Eating for energy", ((BlogModal) next.getSerializableExtra("blogModal")).getHeading());
        // The detail screen is built from the very intent the click produced.
        BlogDetailActivity detail = Robolectric.buildActivity(BlogDetailActivity.class, next).setup().get();
        String shown = TestSupport.texts(detail.getWindow().getDecorView());
        // No literal <p> may remain, so the body's markup is rendered rather than shown as text.
        assertTrue(shown, shown.contains("Eating for energy") && shown.contains("20 Feb 2025")
                && shown.contains("\nEat carbohydrate and protein two hours before training.") && !shown.contains("<p>"));
        ImageView picture = detail.findViewById(R.id.imageView_blog);
        // The picture loads in the background; the wait ends once the drawable's class is
        // Picasso's.
        TestSupport.await(() -> picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void searchTabsOfARecreatedScreen() {
        // the system recreates the tabs through their no-argument constructors
        activity = Robolectric.buildActivity(SearchActivity.class).setup().recreate().get();
        View place = tab(SearchLocationFragment.class);
        ((EditText) place.findViewById(R.id.edittext_search)).setText("Pune");
        // Searches here go through the button rather than the keyboard action.
        click(place.findViewById(R.id.imagebutton_search));
        // The recreated tabs must give the same 11 and 4 results as a first-run screen.
        assertEquals(11, rows(place, R.id.search_recycler_view_location).size());
        View kind = tab(SearchActivitiesFragment.class);
        ((EditText) kind.findViewById(R.id.edittext_search)).setText("Yoga");
        click(kind.findViewById(R.id.imagebutton_search));
        assertEquals(4, rows(kind, R.id.search_recycler_view_activities).size());
    }

    @Test
    public void searchesAnsweringAfterTheScreenIsGone() {
        // The controller is kept so the screen can be taken through pause, stop and destroy while
        // its requests are held.
        org.robolectric.android.controller.ActivityController<SearchActivity> controller =
                Robolectric.buildActivity(SearchActivity.class).setup();
        activity = controller.get();
        // the requests wait until the user has left the screen
        java.util.concurrent.CountDownLatch hold = TestSupport.holdRequests();
        try {
            EditText place = tab(SearchLocationFragment.class).findViewById(R.id.edittext_search);
            place.setText("Pune");
            place.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            EditText kind = tab(SearchActivitiesFragment.class).findViewById(R.id.edittext_search);
            kind.setText("Yoga");
            kind.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Both searches are still waiting when the screen is destroyed.
            controller.pause().stop().destroy();
        } finally {
            // Released in finally, so a failure above still lets held requests go.
            hold.countDown();
        }
        // After the latch opens, drain() runs before the last check; the test fails if handling
        // either answer for the destroyed screen throws.
        TestSupport.drain();
        assertTrue(activity.isDestroyed());
    }
}
