/*
 * Drives the account screens end to end under Robolectric. Each test builds an activity, fills
 * fields with type, presses buttons with click, and then polls with TestSupport.await until the
 * activity finishes or a snackbar, toast or dialog appears. The account helper registers users
 * directly through HttpHelper, so the log-in, forgot-password and contact flows find an existing
 * record. Results are read from three places: the next started intent, the TextInputLayout errors,
 * and what PreferenceHelper stored. A passing test therefore checks both the navigation and the
 * saved session.
 */
package com.solvetro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.facebook.FacebookActivity;
import com.solvetro.Activities.ActiveWebViewActivity;
import com.solvetro.Activities.ContactActivity;
import com.solvetro.Activities.ForgetActivity;
import com.solvetro.Activities.LoginActivity;
import com.solvetro.Activities.MainActivity;
import com.solvetro.Activities.MainClass;
import com.solvetro.Activities.RegistrationActivity;
import com.solvetro.Utility.HttpHelper;
import com.solvetro.Utility.PreferenceHelper;

import org.json.JSONObject;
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

import okhttp3.Response;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens against the stub server: choice screen, sign up, log in, forgot password, guest, Google, Facebook, contact. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * JUnit applies this rule around every test method, and every request made here goes to the
     * base_url_local address.
     */
    @Rule
    public final TestRule server = TestSupport.server();

    /** Registers an account on the server through the app's HttpHelper and gives the reply body. */
    private static String account(String email, String password) throws Exception {
        // The fixed name and mobile number are read back later, for example as the contact form's
        // prefilled name and as the stored mobilenumber after log in.
        JSONObject body = new JSONObject().put("name", "Ann Lee").put("email", email).put("password", password)
                .put("mobileNumber", "9876543210").put("loginType", "Email");
        // try-with-resources closes the okhttp Response even when an assertion inside fails.
        try (Response reply = HttpHelper.postJson(RuntimeEnvironment.getApplication().getString(R.string.base_url_local)
                + RuntimeEnvironment.getApplication().getString(R.string.userRegistraion), body)) {
            // A non-200 reply stops the calling test here, before any screen is built on an
            // account that does not exist.
            assertEquals(200, reply.code());
            // The raw reply JSON is returned so contactPrefillsAndSendsMessage can store it as the
            // user data.
            return reply.body().string();
        }
    }

    /**
     * Replaces the field's text in one step; the id must name an EditText, or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and lets the main looper run (ButterKnife's click listener re-enables itself there). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns null when the layout shows no error. The tests use this to show that validation
     * stopped at the first failing field.
     */
    private static CharSequence error(Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getError();
    }

    private static String snackbar(Activity activity) {
        // The design library's snackbar text view exists in the decor view only while a Snackbar
        // is attached. This helper therefore gives null until one is shown, which makes it usable
        // as an await condition.
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next start, or null when there is none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // ---- choice screen ----

    @Test
    public void choiceScreenOpensLoginAndSignUp() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are live before the clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The three button labels must appear consecutively, in this order, in the text that
        // TestSupport.texts collects.
        assertTrue(TestSupport.texts(main.getWindow().getDecorView()).contains("Log in\nSign up\nContinue as guest"));
        // Without a "from" extra the close button stays hidden; compare
        // choiceScreenFromSkipShowsCloseNotGuest.
        assertEquals(View.GONE, main.findViewById(R.id.close_img_btn).getVisibility());
        click(main, R.id.button_login);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent must carry the FROM extra set to MAIN.
        assertEquals("MAIN", login.getStringExtra("FROM"));
        // A new activity is built so the sign-up click is the only start left to read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.button_signup);
        assertEquals(RegistrationActivity.class.getName(), started(main));
    }

    @Test
    public void choiceScreenFromSkipShowsCloseNotGuest() {
        // This extra key is lowercase "from", unlike the "FROM" key the login intent carries.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("from", "Skip")).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.close_img_btn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.button_guest).getVisibility());
    }

    // ---- sign up ----

    private RegistrationActivity filledSignUp(String email) {
        // Every field gets a valid value and the terms box is ticked, so a test can spoil a single
        // field to reach a single validation rule.
        RegistrationActivity signUp = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(signUp, R.id.edittext_firstName, "Ann");
        type(signUp, R.id.edittext_LastName, "Lee");
        type(signUp, R.id.edittext_Email, email);
        type(signUp, R.id.edittext_number, "9876543210");
        type(signUp, R.id.edittext_Password, "secret1");
        ((CheckBox) signUp.findViewById(R.id.checkbox_TOS)).setChecked(true);
        return signUp;
    }

    @Test
    public void signUpStoresUserAndOpensHome() {
        RegistrationActivity signUp = filledSignUp("ann@example.com");
        click(signUp, R.id.button_signup);
        // The reply arrives asynchronously; the screen finishes only after a successful sign-up,
        // so await polls for that.
        TestSupport.await(signUp::isFinishing);
        assertEquals(MainClass.class.getName(), started(signUp));
        assertTrue(PreferenceHelper.isLoggedIn(signUp));
        // The stored user JSON is checked by substring, so key order and extra fields don't
        // matter, but the exact unspaced "key":"value" form does.
        assertTrue(PreferenceHelper.getUserData(signUp).contains("\"email\":\"ann@example.com\""));
        assertTrue(PreferenceHelper.getUserData(signUp).contains("\"name\":\"Ann Lee\""));
        assertNotNull(PreferenceHelper.getUserId(signUp));
    }

    @Test
    public void signUpChecksFirstNameFirst() {
        RegistrationActivity signUp = filledSignUp("ann@example.com");
        type(signUp, R.id.edittext_firstName, "");
        type(signUp, R.id.edittext_Email, "not-an-email");
        click(signUp, R.id.button_signup);
        // Both the first name and the email are invalid, yet only the first-name error is set,
        // which shows the checks stop at the first failure; the double space is the screen's exact
        // message.
        assertEquals("Enter First  Name", error(signUp, R.id.til_firstname).toString());
        assertNull(error(signUp, R.id.til_email));
        // No request is made, so the screen stays open.
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void signUpWithTakenEmailShowsServerMessage() throws Exception {
        // The address is registered beforehand with a different password, so the form's sign-up
        // hits an existing account.
        account("ann@example.com", "other");
        RegistrationActivity signUp = filledSignUp("ann@example.com");
        click(signUp, R.id.button_signup);
        TestSupport.await(() -> snackbar(signUp) != null);
        // The server's message is shown verbatim in the snackbar.
        assertEquals("This email is already registered. Please log in.", snackbar(signUp));
        // A refused sign-up must not leave a logged-in session behind.
        assertFalse(PreferenceHelper.isLoggedIn(signUp));
    }

    @Test
    public void termsButtonOpensTermsPage() {
        RegistrationActivity signUp = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        click(signUp, R.id.button_TOS);
        Intent terms = shadowOf(signUp).getNextStartedActivity();
        assertEquals(ActiveWebViewActivity.class.getName(), terms.getComponent().getClassName());
        // The "url" extra must equal the term_of_services_url resource.
        assertEquals(signUp.getString(R.string.term_of_services_url), terms.getStringExtra("url"));
    }

    // ---- log in ----

    private LoginActivity login(String email, String password) {
        // Returns right after the click, before any reply arrives; callers wait for the outcome
        // themselves.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edittext_emailor_username, email);
        type(login, R.id.edittext_password, password);
        click(login, R.id.button_login);
        return login;
    }

    @Test
    public void logInStoresUserAndOpensHome() throws Exception {
        account("ann@example.com", "secret1");
        LoginActivity login = login("ann@example.com", "secret1");
        TestSupport.await(login::isFinishing);
        assertEquals(MainClass.class.getName(), started(login));
        assertTrue(PreferenceHelper.getUserData(login).contains("\"email\":\"ann@example.com\""));
        // The stored key is lowercase "mobilenumber", unlike the "mobileNumber" sent at
        // registration, and its value is the number account registered.
        assertTrue(PreferenceHelper.getUserData(login).contains("\"mobilenumber\":\"9876543210\""));
    }

    @Test
    public void logInWithWrongPasswordShowsServerMessage() throws Exception {
        account("ann@example.com", "secret1");
        LoginActivity login = login("ann@example.com", "wrong");
        TestSupport.await(() -> snackbar(login) != null);
        // The wrong-password message comes from the server and is shown in a snackbar.
        assertEquals("Incorrect password", snackbar(login));
        assertFalse(PreferenceHelper.isLoggedIn(login));
    }

    @Test
    public void logInChecksEmailFirst() {
        // A lone space counts as a blank email, and the empty password gets no error because
        // checking stops at the email.
        LoginActivity login = login(" ", "");
        assertEquals("Email cant be blank", error(login, R.id.til_email).toString());
        assertNull(error(login, R.id.til_password));
    }

    @Test
    public void forgotButtonOpensForgotScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.button_forgot);
        assertEquals(ForgetActivity.class.getName(), started(login));
    }

    // ---- forgot password ----

    private ForgetActivity forgot(String email) {
        ForgetActivity forgot = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forgot, R.id.edittext_emailor_username, email);
        click(forgot, R.id.button_forgot);
        return forgot;
    }

    @Test
    public void forgotPasswordSendsAndReturnsToLogin() throws Exception {
        account("ann@example.com", "secret1");
        ForgetActivity forgot = forgot("ann@example.com");
        // On success the screen toasts, opens login and finishes; the await waits for the finish.
        TestSupport.await(forgot::isFinishing);
        assertEquals("Successfully Sent! Please check on registered mail id", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(forgot));
    }

    @Test
    public void forgotPasswordUnknownEmailShowsServerMessage() {
        // No account was registered in this test, so the address is unknown to the server.
        ForgetActivity forgot = forgot("nobody@example.com");
        TestSupport.await(() -> snackbar(forgot) != null);
        assertEquals("No account is registered with this email", snackbar(forgot));
        // A failed request leaves the user on the screen to correct the address.
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void forgotPasswordChecksEmailFirst() {
        ForgetActivity forgot = forgot("");
        // An empty field is rejected locally, before any request.
        assertEquals("Email cant be blank", error(forgot, R.id.til_email).toString());
    }

    // ---- guest ----

    @Test
    public void guestGetsAnIdAndOpensHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.button_guest);
        // The guest request is asynchronous; the choice screen finishes once the id has been
        // stored.
        TestSupport.await(main::isFinishing);
        assertEquals(MainClass.class.getName(), started(main));
        // A guest is recorded with login way "Skip" yet counts as logged in, with an id of its
        // own.
        assertEquals("Skip", PreferenceHelper.getUserLoginWay(main));
        assertNotNull(PreferenceHelper.getUserId(main));
        assertTrue(PreferenceHelper.isLoggedIn(main));
    }

    // ---- Google ----

    @Test
    public void googleSignInResultRegistersGoogleUser() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.button_google);
        // The started sign-in intent is kept so the result can be delivered against it.
        Intent signIn = shadowOf(main).getNextStartedActivity();
        // the account as the library reads it back from its JSON form (zaa is its ProGuard name for that)
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", "g-1").put("email", "gee@example.com")
                .put("displayName", "Gee Oh").put("expirationTime", "0").put("obfuscatedIdentifier", "x")
                .put("grantedScopes", new org.json.JSONArray()).toString());
        // receiveResult hands the result to the activity as if the sign-in screen had returned,
        // with the account under the "googleSignInAccount" extra.
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        TestSupport.await(main::isFinishing);
        assertEquals(MainClass.class.getName(), started(main));
        // A Google account is stored with login way "Google".
        assertEquals("Google", PreferenceHelper.getUserLoginWay(main));
        assertTrue(PreferenceHelper.getUserData(main).contains("\"email\":\"gee@example.com\""));
    }

    @Test
    public void cancelledGoogleSignInShowsErrorAndStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.button_google);
        // left without signing in: no result data
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // A cancelled result with null data produces this toast and no request.
        assertEquals("Oops! Google SignIn error, Please try with other method.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    // ---- Facebook ----

    @Test
    public void facebookProfileRegistersFacebookUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.button_fb);
        // The Facebook button only opens the SDK's login screen; the profile is delivered directly
        // below.
        assertEquals(FacebookActivity.class.getName(), started(main));
        // the Graph "me" reply, as FacebookLoginHelper hands it to its ProfileListener
        main.onProfileReceived("fb-7", "fay@example.com", "Fay Bee", "", "Bee");
        TestSupport.await(main::isFinishing);
        assertEquals(MainClass.class.getName(), started(main));
        assertEquals("Facebook", PreferenceHelper.getUserLoginWay(main));
        // The stored image URL contains the Facebook id, so it is built from that id.
        assertTrue(PreferenceHelper.getUserImageUrl(main).contains("fb-7"));
    }

    @Test
    public void facebookUserWhoSharesNoEmailSignsInByIdToTheSameAccount() {
        // Three sign-ins share an empty email. The two with fb-8 must get the same user id and
        // fb-9 a different one, so ids[0] equals ids[1] and differs from ids[2].
        String[] ids = new String[3];
        String[] facebookIds = {"fb-8", "fb-8", "fb-9"};
        for (int i = 0; i < 3; i++) {
            // A new choice screen is built each round because the previous one finished.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // FacebookLoginHelper gives "" for the email the user did not share
            main.onProfileReceived(facebookIds[i], "", "Gil Dee", "", "Dee");
            TestSupport.await(main::isFinishing);
            assertEquals(MainClass.class.getName(), started(main));
            ids[i] = PreferenceHelper.getUserId(main);
        }
        assertEquals(ids[0], ids[1]);
        assertNotEquals(ids[0], ids[2]);
    }

    // ---- contact ----

    @Test
    public void contactPrefillsAndSendsMessage() throws Exception {
        // Storing the registration reply as user data is what lets the contact screen prefill the
        // name and email from it.
        PreferenceHelper.setUserData(RuntimeEnvironment.getApplication(), account("ann@example.com", "secret1"));
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals("Ann Lee", ((EditText) contact.findViewById(R.id.edittext_name)).getText().toString());
        assertEquals("ann@example.com", ((EditText) contact.findViewById(R.id.edittext_emailor_username)).getText().toString());
        type(contact, R.id.edittext_message, "Hello there");
        click(contact, R.id.button_submit);
        // ProgressDialog is itself an AlertDialog, so the instanceof check skips the progress
        // dialog and waits for the result dialog.
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertTrue(TestSupport.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView())
                .contains("Thank you for contacting us."));
        // The stub server records each contact message it receives; the first one must carry the
        // typed text.
        assertEquals("Hello there", StubServer.start().contactMessages().get(0).get("message").getAsString());
        // After a successful send the message field is cleared.
        assertEquals("", ((EditText) contact.findViewById(R.id.edittext_message)).getText().toString());
    }

    @Test
    public void contactChecksNameFirst() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        click(contact, R.id.button_submit);
        // With every field empty, only the name error is set.
        assertEquals("Name cant be blank", error(contact, R.id.til_name).toString());
        assertNull(error(contact, R.id.til_email));
    }
}
