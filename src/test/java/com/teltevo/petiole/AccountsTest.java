/*
 * Drives the account screens and auth listeners under Robolectric by clicking their buttons and
 * delivering their results. Each test checks which activity starts next, what AuthService stored,
 * and what reached the Firestore leads collection and the users database path. Every test starts
 * signed out of FirebaseAuth. Lead counts are compared with a count taken just before the action,
 * so the checks still hold if earlier tests left leads behind.
 */
package com.teltevo.petiole;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltevo.petiole.activity.*;
import com.teltevo.petiole.firebase.LoginStateListener;
import com.teltevo.petiole.firebase.SignUpStateListener;
import com.teltevo.petiole.models.User;
import com.teltevo.petiole.models.UserCredentials;
import com.teltevo.petiole.models.slack.SignupRequest;
import com.teltevo.petiole.services.AuthService;
import com.teltevo.petiole.services.UserAuthorizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;
import java.util.Map;

/**
 * Robolectric runs the activities on the JVM with shadows that record started intents and can
 * deliver activity results.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * A plain activity that serves as the context for the listeners and for AuthService flag
     * changes.
     */
    private Activity host;
    private FirebaseAuth auth;

    @Before
    public void setUp() {
        // The listeners are handed the screen that registers them.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        auth = FirebaseAuth.getInstance();
        // Signing out means no test sees a current user unless it signs one in itself.
        auth.signOut();
    }

    /**
     * Compares the class name of the started intent's component, and fails with a named message
     * when nothing was started.
     */
    private static void assertOpens(Class<?> expected, Intent started) {
        assertNotNull("no activity started, expected " + expected.getSimpleName(), started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    private static Button button(Activity activity, int id) {
        return activity.findViewById(id);
    }

    // The continue button of a success screen leads to the welcome screen.
    private static void assertContinueOpensWelcome(Class<? extends Activity> screen) {
        // A fresh instance of the screen goes through full setup on its own, apart from the
        // activity that opened it.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        button(activity, R.id.continue_button).performClick();
        assertOpens(WelcomeActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Reads every document now in the leads collection, which LeadsCloudCollection.add appends to.
     */
    private static List<Object> leads() {
        return FirebaseFirestore.getInstance().collection("leads").documents();
    }

    @Test
    public void getStarted_continueOnlyForAnEmail_storesItAndOpensCameraSetup() {
        GetStartedActivity activity = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        EditText email = activity.findViewById(R.id.email_edit);
        Button go = button(activity, R.id.continue_button);
        // The button is checked after each edit, so its enabled state must be recomputed on every
        // text change, including a change back to empty.
        assertFalse("disabled while empty", go.isEnabled());
        email.setText("ann@mail");
        assertFalse("ann@mail", go.isEnabled());
        email.setText("ann@mail.example");
        assertTrue("a valid address enables continue", go.isEnabled());
        email.setText("ann.mail.example");
        assertFalse("a broken address disables it again", go.isEnabled());
        email.setText("");
        assertFalse("an emptied field disables it again", go.isEnabled());

        // The address is entered again because the field was just emptied; the click must store it
        // and open camera setup, as UserEmailChecker.check does.
        email.setText("ann@mail.example");
        go.performClick();
        assertEquals("ann@mail.example", AuthService.userEmail(activity));
        assertOpens(CameraSetupActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Clicking login must start Google's sign-in hub for a result. The started-activity queue is
     * then cleared, so later checks see only what the result causes.
     */
    private static IntentForResult clickLogin(GoogleLoginActivity activity) {
        button(activity, R.id.login_button).performClick();
        IntentForResult sign_in = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("login starts the Google sign-in intent", sign_in);
        // Only the end of the class name is checked, not its package.
        assertTrue(sign_in.intent.getComponent().getClassName().endsWith("SignInHubActivity"));
        shadowOf(activity).clearNextStartedActivities();
        return sign_in;
    }

    @Test
    public void googleLogin_signedIn_storesAccountAddsLeadAndOpensWelcome() {
        GoogleLoginActivity activity = Robolectric.buildActivity(GoogleLoginActivity.class).setup().get();
        IntentForResult sign_in = clickLogin(activity);

        // A mocked account supplies the email, name and photo that the success path must copy into
        // AuthService and the new lead.
        GoogleSignInAccount account = mock(GoogleSignInAccount.class);
        when(account.getEmail()).thenReturn("ann@mail.example");
        when(account.getDisplayName()).thenReturn("Ann Lee");
        when(account.getPhotoUrl()).thenReturn(Uri.parse("https://photos.example/ann.png"));
        int before = leads().size();
        // CALLS_REAL_METHODS leaves every other GoogleSignIn static real. The stub holds only
        // inside this block, so the result has to be delivered here.
        try (MockedStatic<GoogleSignIn> sign_in_api = mockStatic(GoogleSignIn.class, CALLS_REAL_METHODS)) {
            sign_in_api.when(() -> GoogleSignIn.getSignedInAccountFromIntent(any()))
                    .thenReturn(Tasks.forResult(account));
            shadowOf(activity).receiveResult(sign_in.intent, Activity.RESULT_OK, new Intent());
        }

        assertEquals("ann@mail.example", AuthService.userEmail(activity));
        assertTrue(AuthService.isUserLoggedIn(activity));
        // Exactly one lead must be added, at index before, with the photo URI stored as its string
        // form.
        assertEquals(before + 1, leads().size());
        assertEquals(Map.of("name", "Ann Lee", "email", "ann@mail.example",
                "photo_url", "https://photos.example/ann.png"), leads().get(before));
        assertOpens(WelcomeActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void googleLogin_failedResult_staysSignedOut() {
        GoogleLoginActivity activity = Robolectric.buildActivity(GoogleLoginActivity.class).setup().get();
        IntentForResult sign_in = clickLogin(activity);
        int before = leads().size();

        // The real client turns an empty result into an ApiException.
        shadowOf(activity).receiveResult(sign_in.intent, Activity.RESULT_CANCELED, new Intent());

        // A cancelled result must start nothing, keep the login screen open, leave the flag false
        // and add no lead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertFalse(AuthService.isUserLoggedIn(activity));
        assertEquals(before, leads().size());
    }

    @Test
    public void profileLogOut_clearsFlagSignsOutAndShowsLogOutScreen() {
        // Both the Firebase user and the stored flag are set, so the profile opens signed in;
        // log-out must clear both before showing the log-out screen.
        auth.signIn(new FirebaseUser("u1", "ann@mail.example", "Ann Lee"));
        AuthService.isUserLoggedIn(host, true);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        button(activity, R.id.log_out_button).performClick();

        assertFalse(AuthService.isUserLoggedIn(activity));
        assertFalse("signed out of Firebase", UserAuthorizer.is_logged());
        assertOpens(LogOutSuccessActivity.class, shadowOf(activity).getNextStartedActivity());
        assertContinueOpensWelcome(LogOutSuccessActivity.class);
    }

    @Test
    public void loginStateListener_opensLoginSuccessOnlyWhenSignedIn() {
        // The listener is called directly with the shared auth object: with no current user it
        // starts nothing, and with one it opens login success.
        new LoginStateListener(host).onAuthStateChanged(auth);
        assertNull("signed out: stays", shadowOf(host).getNextStartedActivity());

        auth.signIn(new FirebaseUser("u1", "ann@mail.example", "Ann Lee"));
        new LoginStateListener(host).onAuthStateChanged(auth);
        assertOpens(LoginSuccessActivity.class, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void signUpStateListener_namesAndSavesUserThenOpensSignUpSuccess() {
        // The user starts with no display name, so the check below proves the listener set the
        // name it was given.
        auth.signIn(new FirebaseUser("u7", "ann@mail.example", null));

        new SignUpStateListener(host, "Ann Lee").onAuthStateChanged(auth);
        // Idling the main looper runs any work queued there before the checks read the name, the
        // saved user and the started screen.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Ann Lee", auth.getCurrentUser().getDisplayName());
        // The user is read from users/u7, matching the users/<uid> path UserCloudSaver writes to.
        User saved = (User) FirebaseDatabase.getInstance().value_at("users/u7");
        assertNotNull("user saved under users/<uid>", saved);
        assertEquals("u7", saved.getUid());
        assertEquals("Ann Lee", saved.getName());
        assertEquals("ann@mail.example", saved.getEmail());
        assertOpens(SignUpSuccessActivity.class, shadowOf(host).getNextStartedActivity());
        assertContinueOpensWelcome(SignUpSuccessActivity.class);
    }

    @Test
    public void signupRequest_serialisesToSlackShape() {
        JsonObject json = new Gson().toJsonTree(
                new SignupRequest(host, new UserCredentials("Ann Lee", "ann@mail.example"))).getAsJsonObject();

        assertEquals("Ann Lee <ann@mail.example>", json.get("text").getAsString());
        JsonObject attachment = json.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertTrue(attachment.getAsJsonArray("fields").size() > 0);
        for (JsonElement e : attachment.getAsJsonArray("fields")) {
            JsonObject field = e.getAsJsonObject();
            assertTrue(field + " has a title", field.has("title"));
            assertTrue(field + " has a value", field.has("value"));
            // Every attachment field must carry a title, a value and short set to true, and the
            // first field's value must be the user's name.
            assertTrue(field + " is short", field.has("short") && field.get("short").getAsBoolean());
        }
        assertEquals("Ann Lee", attachment.getAsJsonArray("fields").get(0).getAsJsonObject().get("value").getAsString());
    }
}
