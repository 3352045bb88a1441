/*
 * Drives the app's Firebase messaging and instance-ID services under Robolectric and checks what
 * they leave behind: the posted notifications, the activity a tap opens, the stored token and the
 * token StubServer records. Each message is an Intent with a JSON "data" extra, delivered by
 * deliver() as a MESSAGING_EVENT start of the messaging service. setUp fetches the shadow
 * notification manager so each test can count and inspect what was posted. The server rule wraps
 * every test, so the sign-in made in the token test has a server to answer it.
 */
package com.solvetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.solvetro.Activities.MainActivity;
import com.solvetro.Activities.MainClass;
import com.solvetro.Services.MyFirebaseInstanceIDService;
import com.solvetro.Services.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import server.StubServer;

/** Push messages shown as notifications, and the device token the app stores and sends. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Set fresh before each test; Robolectric gives every test a new application, so posted
     * notifications and started activities do not carry over between tests.
     */
    private Application app;
    private ShadowNotificationManager notifications;

    /**
     * Built by TestSupport.server() and applied around each test method; the token test later
     * reads the device token it received through StubServer.
     */
    @Rule
    public final TestRule server = TestSupport.server();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a message with these extras as Android starts the app's messaging service. */
    private void deliver(Intent message) {
        // The action is set on the caller's Intent itself, so the passed Intent is changed;
        // startCommand(0, 1) passes flags 0 and start id 1, the first start of the freshly created
        // service.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                message.setAction("com.google.firebase.MESSAGING_EVENT")).create().startCommand(0, 1);
    }

    @Test
    public void dataMessageShowsItsTitleAndMessage() {
        deliver(new Intent().putExtra("from", "sender")
                .putExtra("data", "{\"title\":\"New deal\",\"message\":\"50% off today\"}"));
        // Exactly one notification is expected, with the JSON title as EXTRA_TITLE and the JSON
        // message as EXTRA_TEXT.
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("New deal", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("50% off today", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void messageWithoutDataShowsNothing() {
        // With no "data" extra the service posts nothing; any other extra, such as "other", does
        // not count.
        deliver(new Intent().putExtra("from", "sender").putExtra("other", "x"));
        assertEquals(0, notifications.size());
    }

    @Test
    public void tappingTheNotificationOpensMainClass() throws Exception {
        deliver(new Intent().putExtra("data", "{\"title\":\"T\",\"message\":\"M\"}"));
        // Fires the notification's PendingIntent; the activity it starts is then taken from the
        // application's queue of started activities.
        notifications.getAllNotifications().get(0).contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainClass.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void notificationPostsOnItsCreatedChannel() {
        deliver(new Intent().putExtra("data", "{\"title\":\"T\",\"message\":\"M\"}"));
        // The notification names the channel, and the manager must also hold a channel with that
        // id, so it exists by the time the notification is posted.
        assertEquals("ativo_notification_id", notifications.getAllNotifications().get(0).getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("ativo_notification_id"));
    }

    @Test
    public void refreshedTokenIsStoredAndSent() {
        // The first token starts the app's INSTANCE_ID_EVENT service, as the library does.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Fetching the token queues a start of the app's instance-ID service rather than running
        // it; the queued Intent is taken and the service is run with it, which must write the same
        // token under fcm_token in the default shared preferences.
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(MyFirebaseInstanceIDService.class.getName(), refresh.getComponent().getClassName());
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(app).getString("fcm_token", null));

        // The sign-in screen keeps that token and sends it with a sign-in.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setting up the sign-in screen must leave the stored token unchanged.
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(app).getString("fcm_token", null));
        // The arguments are passed as they stand; the request goes out in the background, so the
        // server's record for that e-mail is polled until it appears before it is compared with
        // the token.
        screen.registerSocialUser("ann@example.com", "Ann Lee", "g-1", 2);
        TestSupport.await(() -> StubServer.start().deviceToken("ann@example.com") != null);
        assertEquals(token, StubServer.start().deviceToken("ann@example.com"));
    }
}
