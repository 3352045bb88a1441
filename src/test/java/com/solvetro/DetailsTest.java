/*
 * Tests the membership, trainer and event detail screens, the membership's review tab and rating
 * dialog, and the map screen. Each test runs inside the server rule after setUp, which starts the
 * SDK's init provider and calls locate. The static helpers locate, open, tap, click and texts are
 * also used by DetailsOrderTest. Screens are opened with an "id" extra, and open waits until the
 * given pager has an adapter before a test reads anything. The membership tabs are taken by index:
 * 0 about, 1 facilities, 2 services, 3 reviews.
 */
package com.solvetro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solvetro.Activities.EventDetailActivity;
import com.solvetro.Activities.MapActivity;
import com.solvetro.Activities.MembershipDetailActivity;
import com.solvetro.Activities.PersonalDetailActivity;
import com.solvetro.Activities.UserReviewActivity;
import com.solvetro.Adapters.ReviewsAdapter;
import com.solvetro.Modals.ReviewModal;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;

import butterknife.internal.DebouncingOnClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Membership (with its reviews), trainer and event detail screens and the map, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen: the review list needs the height
public class DetailsTest {
    /**
     * The application context, used for resources and PreferenceHelper.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestRule server = TestSupport.server();

    /**
     * The provider is set up before any activity is built, and locate runs last so each test
     * starts with its permissions and fix.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        // the SDK's init provider, which the platform runs at process start
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, "com.solvetro.FacebookInitProvider");
        locate();
    }

    /** Calls and location allowed, and the device's last fix in Pune. */
    public static void locate() throws ReflectiveOperationException {
        // ButterKnife's click debouncer is static; a test that ended before it re-armed leaves it off
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so setBoolean takes null as the instance.
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        Application app = RuntimeEnvironment.getApplication();
        // Without these grants the call and location paths would take their denied branches;
        // single tests revoke one permission afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.5204);
        here.setLongitude(73.8567);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * pagerId is the pager whose adapter shows the screen has loaded: R.id.pager for membership
     * and trainer, R.id.image_pager for deals and events.
     */
    public static <T extends Activity> T open(Class<T> type, String id, int pagerId) {
        T screen = Robolectric.buildActivity(type, new Intent().putExtra("id", id)).setup().get();
        ViewPager pager = screen.findViewById(pagerId);
        // The adapter is set only after the detail data arrives, so await polls until then.
        TestSupport.await(() -> pager.getAdapter() != null);
        return screen;
    }

    public static String texts(Activity screen) {
        return TestSupport.texts(screen.getWindow().getDecorView());
    }

    /** Taps the view and lets the main looper run (ButterKnife's click debouncer re-arms there). */
    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns null when the tap started nothing; callers that read the intent would then throw.
     */
    public static Intent click(Activity screen, int id) {
        tap(screen.findViewById(id));
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A member signed up on the stub server and stored as the app stores one. */
    private void member() throws Exception {
        // Registers on the stub server, then stores the session as logged in, with login way
        // "email" and the user id taken from the reply's "userid" field.
        JSONObject body = new JSONObject().put("name", "Ann Lee").put("email", "ann@example.com")
                .put("password", "secret1").put("mobileNumber", "9999999999").put("loginType", "Email");
        JSONObject user = new JSONObject(HttpHelper.postJson(app.getString(R.string.base_url_local)
                + app.getString(R.string.userRegistraion), body).body().string());
        PreferenceHelper.setLoggedIn(true, app);
        PreferenceHelper.setUserLoginWay(app, "email");
        PreferenceHelper.setUserId(app, user.getString("userid"));
    }

    @Test
    public void membership() {
        // Opening m1 must show its header, its timings and the about tab's text.
        MembershipDetailActivity screen = open(MembershipDetailActivity.class, "m1", R.id.pager);
        String shown = texts(screen);
        for (String text : new String[]{"Iron Temple Gym", "12 North Main Road, Koregaon Park, Pune", "Amit Joshi",
                "06:00 AM - 10:00 PM", "07:00 AM - 12:00 PM", "ABOUT", "FACILITIES", "SERVICES", "REVIEWS",
                "Free weights, racks and a crossfit box."}) {
            assertTrue(text, shown.contains(text));
        }
        // m1 has two pictures in its image slider.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.image_pager)).getAdapter().getCount());
        ViewPager pager = screen.findViewById(R.id.pager);
        // Tab 1 loads its facilities text when selected, so await polls for it.
        pager.setCurrentItem(1);
        TestSupport.await(() -> texts(screen).contains("Lockers, Showers, Parking"));
        pager.setCurrentItem(2);
        TestSupport.await(() -> texts(screen).contains("Gym, Crossfit"));
        Intent dial = click(screen, R.id.imageview_call);
        // The call icon uses ACTION_DIAL, which needs no call permission.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9820000001", dial.getDataString());
        Intent map = click(screen, R.id.textView_viewonmap);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());

        MembershipDetailActivity bare = open(MembershipDetailActivity.class, "m4", R.id.pager);
        // m4 has no pictures, so the default view is shown instead.
        assertEquals(View.VISIBLE, bare.findViewById(R.id.view_deafult).getVisibility());
    }

    @Test
    public void reviews() throws Exception {
        member();
        MembershipDetailActivity screen = reviewsOfM1();
        Dialog rate = ratedFourStars(screen);
        // The dialog holds a remark and four stars, so sending posts the rating and toasts thanks.
        tap(rate.findViewById(R.id.buttonSendFeedback));
        TestSupport.await(() -> "Thank you for rating".equals(ShadowToast.getTextOfLatestToast()));
        // the next dialog starts with no stars, and Send asks for them rather than posting the last ones
        tap(screen.findViewById(R.id.button_addReview));
        Dialog again = ShadowDialog.getLatestDialog();
        ((TextView) again.findViewById(R.id.textview_remark)).setText("Still clean.");
        tap(again.findViewById(R.id.buttonSendFeedback));
        assertEquals("Please Rate this Establishment!", ShadowToast.getTextOfLatestToast());
        // The second dialog is closed so the more-reviews button beneath can be tapped.
        again.dismiss();
        Intent more = click(screen, R.id.button_moreReview);
        // The review list is built from the button's intent; idleMainLooper lets its rows bind
        // before the text is read.
        UserReviewActivity list = Robolectric.buildActivity(UserReviewActivity.class, more).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(list).contains("Friendly trainers."));
    }

    @Test
    public void reviewChecks() throws Exception {
        PreferenceHelper.setLoggedIn(true, app);
        PreferenceHelper.setUserLoginWay(app, "Skip");
        MembershipDetailActivity guest = open(MembershipDetailActivity.class, "m1", R.id.pager);
        ((ViewPager) guest.findViewById(R.id.pager)).setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        tap(guest.findViewById(R.id.button_addReview));
        // A guest, with login way "Skip", gets an "Alert!" dialog instead of the rating dialog.
        assertEquals("Alert!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The same screen now has a member stored, so the check reads the preferences at the time
        // of the tap.
        member();
        tap(guest.findViewById(R.id.button_addReview));
        Dialog rate = ShadowDialog.getLatestDialog();
        TextView remark = rate.findViewById(R.id.textview_remark);
        tap(rate.findViewById(R.id.buttonSendFeedback));
        // An empty remark is refused with an error on the field.
        assertEquals("Please mention your remark", remark.getError().toString());
        remark.setText("Nice");
        tap(rate.findViewById(R.id.buttonSendFeedback));
        assertEquals("Please Rate this Establishment!", ShadowToast.getTextOfLatestToast());
        // With a remark but no stars, only the toast appears and the dialog stays open.
        assertTrue(rate.isShowing());
    }

    @Test
    public void trainer() {
        PersonalDetailActivity screen = open(PersonalDetailActivity.class, "p1", R.id.pager);
        String shown = texts(screen);
        for (String text : new String[]{"Rohan Mehta", "Karve Road, Kothrud, Pune", "Gym, Crossfit", "rohan@example.com",
                "06:00 AM-11:00 AM", "ABOUT", "Strength coach for beginners and athletes."}) {
            assertTrue(text, shown.contains(text));
        }
        // the server's "Gym, Crossfit, " loses its trailing separator
        assertEquals("Gym, Crossfit", ((TextView) screen.findViewById(R.id.textView_services)).getText().toString());
        // The trainer has two pictures in the image slider.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.image_pager)).getAdapter().getCount());
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // Tab 1 holds the certification text, loaded on selection.
        TestSupport.await(() -> texts(screen).contains("ACE Certified Personal Trainer"));
        assertEquals("tel:9830000001", click(screen, R.id.imageview_call).getDataString());
        Intent mail = click(screen, R.id.linear_email);
        // The email link starts a chooser; the wrapped ACTION_SEND carries the trainer's address
        // as the first EXTRA_EMAIL entry.
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("rohan@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        PersonalDetailActivity bare = open(PersonalDetailActivity.class, "p3", R.id.pager); // no pictures: tabs all the same
        // p3 has no pictures, so the default view is visible while the about text still shows.
        assertEquals(View.VISIBLE, bare.findViewById(R.id.view_deafult).getVisibility());
        assertTrue(texts(bare).contains("Karate and self-defence classes at home."));
    }

    /**
     * Native graphics give the loaded bitmaps real pixels, so the colours can be compared below.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void event() {
        EventDetailActivity screen = open(EventDetailActivity.class, "e1", R.id.image_pager);
        String shown = texts(screen);
        for (String text : new String[]{"Pune Sunrise 10K", "Empress Garden, Camp, Pune", "A 10 km road run along the river.",
                "Paid", "Pune Runners"}) {
            assertTrue(text, shown.contains(text));
        }
        ViewPager slider = screen.findViewById(R.id.image_pager);
        assertEquals(2, slider.getAdapter().getCount());
        // The slideshow moves to the second picture on its own; waiting for it ensures both pages
        // have been created.
        TestSupport.await(() -> slider.getCurrentItem() == 1);
        // a tapped picture opens full screen at that picture (the pictures differ in colour)
        for (int i = 0; i < slider.getChildCount(); i++) {
            ImageView page = slider.getChildAt(i).findViewById(R.id.imageView);
            TestSupport.await(() -> page.getDrawable() instanceof BitmapDrawable);
            tap(page);
            Dialog full = ShadowDialog.getLatestDialog();
            ImageView opened = full.findViewById(R.id.myimage);
            TestSupport.await(() -> opened.getDrawable() instanceof BitmapDrawable);
            assertEquals(((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0),
                    ((BitmapDrawable) opened.getDrawable()).getBitmap().getPixel(0, 0));
            full.dismiss();
        }
        // The event's register button dials the organiser's number.
        assertEquals("tel:9840000001", click(screen, R.id.button_call_to_register).getDataString());
        Bundle value = click(screen, R.id.textView_viewonmap).getBundleExtra("value");
        // The map bundle is titled "Event" and named after the organiser.
        assertEquals("Event", value.getString("title"));
        assertEquals("Pune Runners", value.getString("name"));
    }

    @Test
    public void map() {
        // The map intent is taken from the membership screen before location is revoked.
        Intent fromMembership = click(open(MembershipDetailActivity.class, "m1", R.id.pager), R.id.textView_viewonmap);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapActivity screen = Robolectric.buildActivity(MapActivity.class, fromMembership).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(screen).contains("12 North Main Road,Koregaon Park , Pune"));
        assertTrue(texts(screen).contains("4.3 Km"));
        // The toolbar title's case may differ, so both sides are compared in upper case.
        assertEquals("MEMBERSHIP", ((TextView) ((ViewGroup) screen.findViewById(R.id.toolbar)).getChildAt(0)).getText().toString().toUpperCase());
        // A one-element array lets the lambda hand the map out.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Runs the posted getMapAsync callback so map[0] is filled.
        ShadowLooper.idleMainLooper();
        // Play services can't connect here, so no fix comes and nothing is placed; the user has not
        // yet answered the location request (99), so no client waits either, and the fix is handed
        // to the activity's LocationListener as the fused provider would hand it.
        assertTrue(map[0].markers.isEmpty());
        Location fix = new Location("fused");
        fix.setLatitude(18.5204);
        fix.setLongitude(73.8567);
        // The fix uses the same coordinates locate stores.
        screen.onLocationChanged(fix);
        // The fix places two markers: first the user's position, then the destination.
        assertEquals(2, map[0].markers.size());
        assertEquals("You are here", map[0].markers.get(0).getTitle());
        assertEquals(new LatLng(18.5204, 73.8567), map[0].cameraTarget);
        // The camera centres on the fix at zoom 10.
        assertEquals(10f, map[0].cameraZoom, 0);
        Marker destination = map[0].markers.get(1);
        assertEquals(new LatLng(18.5362, 73.8940), destination.getPosition());
        assertEquals("Iron Temple Gym", destination.getTitle());
        // The destination marker's snippet is the address exactly as the screen shows it.
        assertEquals("12 North Main Road,Koregaon Park , Pune", destination.getSnippet());
    }

    @Test
    public void callButtonsDialWithoutTheCallPermission() {
        // Call permission is refused for all three screens; each must still produce its tel:
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        assertEquals("tel:9820000001", click(open(MembershipDetailActivity.class, "m1", R.id.pager), R.id.imageview_call).getDataString());
        assertEquals("tel:9830000001", click(open(PersonalDetailActivity.class, "p1", R.id.pager), R.id.imageview_call).getDataString());
        assertEquals("tel:9840000001", click(open(EventDetailActivity.class, "e1", R.id.image_pager), R.id.button_call_to_register).getDataString());
    }

    @Test
    public void slideshowsStopWithTheirScreens() throws InterruptedException {
        // Each slider belongs to a screen that loaded its pictures and was then destroyed.
        ViewPager[] sliders = {destroyed(MembershipDetailActivity.class, "m1"), destroyed(PersonalDetailActivity.class, "p1"),
                destroyed(EventDetailActivity.class, "e1")};
        Thread.sleep(4000); // past the second slide's time: 0.5 s after the load, then every 3 s
        // Runs every callback that has come due; a slideshow still running would have moved off
        // item 0.
        ShadowLooper.idleMainLooper();
        for (ViewPager slider : sliders) {
            // Every slider must still show its first picture.
            assertEquals(0, slider.getCurrentItem());
        }
    }

    /** The image slider of a detail screen that loaded its pictures and was then destroyed. */
    private static ViewPager destroyed(Class<? extends Activity> type, String id) {
        org.robolectric.android.controller.ActivityController<? extends Activity> screen =
                Robolectric.buildActivity(type, new Intent().putExtra("id", id)).setup();
        ViewPager slider = screen.get().findViewById(R.id.image_pager);
        TestSupport.await(() -> slider.getAdapter() != null);
        screen.pause().stop().destroy();
        return slider;
    }

    @Test
    public void aReviewWithoutPictureShowsTheDefaultIconInARowThatShowedAPicture() {
        // The picture URL points at an image on the stub server, derived from base_url_local by
        // replacing "api/" with the image's path.
        String picture = app.getString(R.string.base_url_local).replace("api/", "pages/img/d1a.png");
        ArrayList<ReviewModal> reviews = new Gson().fromJson("[{\"name\":\"Kunal Verma\",\"rating\":\"4.0\",\"image\":\"" + picture
                + "\",\"created\":\"2025-01-12\"},{\"name\":\"Priya Iyer\",\"rating\":\"5.0\",\"image\":\"\",\"created\":\"2025-02-02\"}]",
                new TypeToken<ArrayList<ReviewModal>>() {}.getType());
        ReviewsAdapter adapter = new ReviewsAdapter(app, reviews);
        // A single holder is bound twice, as a recycled row would be.
        ReviewsAdapter.ReviewViewHolder row = adapter.inflateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        // Waits until the first review's picture has loaded and replaced the default icon.
        TestSupport.await(() -> row.photo.getDrawable() != null
                && shadowOf(row.photo.getDrawable()).getCreatedFromResId() != R.drawable.default_user_icon);
        adapter.onBindViewHolder(row, 1);
        // Rebinding to a review with an empty image must reset the photo to the default icon, not
        // keep the previous picture.
        assertEquals(R.drawable.default_user_icon, shadowOf(row.photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void reviewsOfARecreatedScreen() {
        org.robolectric.android.controller.ActivityController<MembershipDetailActivity> controller =
                Robolectric.buildActivity(MembershipDetailActivity.class, new Intent().putExtra("id", "m1")).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        TestSupport.await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(3);
        // The reviews must show before recreating, so the recreated tab has real content to
        // restore.
        TestSupport.await(() -> texts(controller.get()).contains("Friendly trainers."));
        // the system recreates the tabs through their no-argument constructors
        MembershipDetailActivity again = controller.recreate().get();
        ViewPager tabs = again.findViewById(R.id.pager);
        TestSupport.await(() -> tabs.getAdapter() != null);
        tabs.setCurrentItem(3);
        // the restored tab's list gets the membership's two reviews (the pager doesn't lay out the
        // restored tabs anew, so its rows are not drawn here)
        android.support.v7.widget.RecyclerView list = again.findViewById(R.id.review_recycler_view);
        // The restored list must have an adapter holding both reviews.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void reviewsAnsweringAfterTheTabIsGone() {
        MembershipDetailActivity screen = open(MembershipDetailActivity.class, "m1", R.id.pager);
        ViewPager pager = screen.findViewById(R.id.pager);
        // Selecting tab 3 requests its reviews.
        pager.setCurrentItem(3);
        // the user leaves the tab before its reviews come, and the pager drops it
        pager.setCurrentItem(0);
        // Lets the pending reviews reply arrive while the tab is gone; it must not break the
        // screen.
        TestSupport.drain();
        pager.setCurrentItem(3);
        // Returning to the tab must show the reviews again.
        TestSupport.await(() -> texts(screen).contains("Friendly trainers."));
    }

    /** Membership m1's screen on its reviews tab, once the reviews are shown. */
    private static MembershipDetailActivity reviewsOfM1() {
        MembershipDetailActivity screen = open(MembershipDetailActivity.class, "m1", R.id.pager);
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(3);
        // Tab 3 is the reviews tab; await waits for a known review to show.
        TestSupport.await(() -> texts(screen).contains("Friendly trainers."));
        return screen;
    }

    /** The rating dialog of {@code screen}, opened and given a remark and four stars. */
    private static Dialog ratedFourStars(MembershipDetailActivity screen) {
        // The caller must be a member, or this tap opens the guest alert instead of the rating
        // dialog.
        tap(screen.findViewById(R.id.button_addReview));
        Dialog rate = ShadowDialog.getLatestDialog();
        ((TextView) rate.findViewById(R.id.textview_remark)).setText("Clean and quiet.");
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        return rate;
    }

    @Test
    public void aRatingWhoseRequestFailsClosesItsProgress() throws Exception {
        member();
        MembershipDetailActivity screen = reviewsOfM1();
        Dialog rate = ratedFourStars(screen);
        // Makes the stub server fail requests, so sending the rating hits the error path.
        StubServer.start().outage("true");
        tap(rate.findViewById(R.id.buttonSendFeedback));
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Oops! Something went wrong,Check connection and try again"
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The outage is switched off again before the checks below.
        StubServer.start().outage("false");
        int progresses = 0;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof android.app.ProgressDialog) {
                progresses++;
                // Every progress dialog shown during the attempt must be closed again.
                assertTrue(!shown.isShowing());
            }
        }
        // At least one progress dialog must have been shown, so the loop above checked something.
        assertTrue(progresses > 0);
    }
}
