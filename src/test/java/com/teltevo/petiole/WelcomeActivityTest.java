/*
 * Tests the welcome screen and the screens it leads to under Robolectric. welcome() builds the
 * activity and drains the main looper. opened() takes the next started intent and checks its
 * target class. The tests cover the welcome dialog shown only until continued, the drawer's
 * screens and support mail, the drawer header signed out and signed in, the onboarding and
 * how-it-works pagers, capture data before and after calibration, and the account button.
 */
package com.teltevo.petiole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.teltevo.petiole.activity.*;
import com.teltevo.petiole.models.Plant;
import com.teltevo.petiole.services.AuthService;
import com.teltevo.petiole.services.SharedData;
import com.teltevo.petiole.views.CaptureDataDialog;
import com.teltevo.petiole.views.SignUpButton;
import com.teltevo.petiole.views.WelcomeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // Signing out first means every test starts signed out, whatever an earlier test signed
        // in.
        FirebaseAuth.getInstance().signOut();
        app = RuntimeEnvironment.getApplication();
    }

    private WelcomeActivity welcome() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Each call consumes one started intent, so successive calls see successive screens in the
     * order they were started.
     */
    private Intent opened(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void launcherShowsWelcomeDialogUntilContinuePressed() {
        welcome();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WelcomeDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.continue_button).performClick();
        assertFalse(dialog.isShowing());

        welcome();
        // The second launch shows no new dialog: the dismissal outlives the first activity.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void drawerItemsOpenTheirScreens() {
        Menu menu = ((NavigationView) welcome().findViewById(R.id.nav_view)).getMenu();
        // Each row pairs a drawer item with the text view of the screen it opens; screens lists
        // those screens in the same order.
        int[][] items = {{R.id.nav_about, R.id.about_text}, {R.id.nav_terms, R.id.terms_text},
                {R.id.nav_privacy, R.id.privacy_text}};
        Class<?>[] screens = {AboutActivity.class, TermOfServiceActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction returns true only when the item was handled.
            assertTrue(menu.performIdentifierAction(items[i][0], 0));
            Intent intent = opened(screens[i]);
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup().get();
            String text = ((TextView) screen.findViewById(items[i][1])).getText().toString();
            // HTML rendered: text present, tags gone
            assertFalse(text.isEmpty());
            assertFalse(text.contains("<"));
        }

        // Email support starts a chooser that wraps a SENDTO intent with a mailto address.
        assertTrue(menu.performIdentifierAction(R.id.nav_email_support, 0));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        // Robolectric's own check: startActivity throws ActivityNotFoundException for an intent
        // that no installed activity resolves (no mail app, no chooser here).
        shadowOf(app).checkActivities(true);
        menu.performIdentifierAction(R.id.nav_email_support, 0);
        // The screen answers the failed start with a toast instead of crashing.
        assertEquals(app.getString(R.string.no_email_clients), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutHeaderOpensGetStarted() {
        NavigationView nav = welcome().findViewById(R.id.nav_view);
        assertEquals(1, nav.getHeaderCount());
        // The drawer holds 4 items whether signed in or out; only the header changes.
        assertEquals(4, nav.getMenu().size());
        View header = nav.getHeaderView(0);
        assertTrue(header instanceof SignUpButton);
        header.performClick();
        opened(GetStartedActivity.class);
    }

    @Test
    public void signedInHeaderShowsFirebaseUser() {
        FirebaseAuth.getInstance().signIn(new FirebaseUser("u1", "ann@mail.example", "Ann Leaf"));
        NavigationView nav = welcome().findViewById(R.id.nav_view);
        assertEquals(1, nav.getHeaderCount());
        assertEquals(4, nav.getMenu().size());
        View header = nav.getHeaderView(0);
        assertEquals("ann@mail.example", ((TextView) header.findViewById(R.id.user_email_text)).getText().toString());
        assertEquals("Ann Leaf", ((TextView) header.findViewById(R.id.user_name_text)).getText().toString());
    }

    /**
     * Page count and indicator dots must both equal the number of titles. Each page is found by a
     * tag equal to its index, which the pager's adapter has to set.
     */
    private void check_pages(ViewPager pager, CircleIndicator indicator, int... titles) {
        assertEquals(titles.length, pager.getAdapter().getCount());
        assertEquals(titles.length, indicator.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            // Jumping without smooth scroll and then idling makes sure the target page exists
            // before it is searched.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            ArrayList<View> found = new ArrayList<>();
            pager.findViewWithTag(i).findViewsWithText(found, app.getString(titles[i]), View.FIND_VIEWS_WITH_TEXT);
            assertFalse("page " + i, found.isEmpty());
        }
    }

    @Test
    public void boardingShowsThreePages() {
        WelcomeActivity activity = welcome();
        check_pages(activity.view_pager, activity.indicator,
                R.string.boarding_0_title, R.string.boarding_1_title, R.string.boarding_2_title);
    }

    @Test
    public void howItWorksOpensFourPagesWithoutActionBar() {
        welcome().findViewById(R.id.how_works_button).performClick();
        HowItWorksActivity activity =
                Robolectric.buildActivity(HowItWorksActivity.class, opened(HowItWorksActivity.class)).setup().get();
        // How it works hides the action bar.
        assertFalse(activity.getSupportActionBar().isShowing());
        check_pages(activity.view_pager, activity.indicator, R.string.how_works_0_title,
                R.string.how_works_1_title, R.string.how_works_2_title, R.string.how_works_3_title);
    }

    @Test
    public void captureDataBeforeCalibrationShowsDialogLeadingToGetStarted() {
        welcome().findViewById(R.id.capture_data_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CaptureDataDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.continue_button).performClick();
        opened(GetStartedActivity.class);
    }

    @Test
    public void captureDataAfterCalibrationMeasuresNewPlant() {
        // Marks calibration as done, so capture data skips the dialog.
        SharedData.homography_calculated(app, true);
        welcome().findViewById(R.id.capture_data_button).performClick();
        // A null latest dialog also passes, since instanceof is false for null.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CaptureDataDialog);
        Intent intent = opened(CameraMeasurementActivity.class);
        String guid = intent.getStringExtra("plant_guid");
        assertNotNull(guid);
        assertNotNull(Plant.find_by_guid(guid));
        // Defaults of -1 make a missing extra fail both checks.
        assertEquals(1L, intent.getLongExtra("plant_number", -1));
        assertEquals(0.0, intent.getDoubleExtra("plant_total_area", -1), 0);
    }

    @Test
    public void accountOpensGoogleSignInOrProfile() {
        WelcomeActivity activity = welcome();
        activity.findViewById(R.id.account_button).performClick();
        opened(GoogleLoginActivity.class);
        // Setting the signed-in flag changes where the same button leads on its next click.
        AuthService.isUserLoggedIn(activity, true);
        activity.findViewById(R.id.account_button).performClick();
        opened(ProfileActivity.class);
    }
}
