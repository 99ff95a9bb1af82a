/*
 * Robolectric tests for the passcode screen. They cover setting a new PIN with a confirmation,
 * saving a security question and answer, unlocking with the stored PIN, and resetting it through
 * the forgotten-passcode path. Each test launches the app and takes the next activity, Home, as
 * its starting point. The openPasscode, type and setPasscode helpers are package-visible and
 * static, so ImageShowActivityTest reuses them to set up the vault. The number of filled indicator
 * dots shows how many digits are entered.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.adconfig.AdConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vault's passcode screen, reached from Home's drawer → Private. */
@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {
    private AdConfigServer server;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        server = AppRun.serveConfig("stubs/adconfig/config.json");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Home is the activity AppRun.next returns after launch, waited for with the 10000 value
        // passed.
        home = AppRun.next(AppRun.launch(), 10000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Drawer → Private: the passcode screen. */
    static Activity openPasscode(Activity home) {
        home.findViewById(R.id.menu_private).performClick();
        // Opens the screen that the Private tap started.
        return AppRun.open(shadowOf(home).getNextStartedActivity());
    }

    /** Taps the digits on the keypad. */
    static void type(Activity screen, String digits) {
        int[] keys = {R.id.b0, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9};
        for (char c : digits.toCharArray()) {
            // Subtracting '0' turns a digit character into an index into keys, for example '7' to
            // 7. Any character other than 0-9 falls outside the array and throws
            // ArrayIndexOutOfBoundsException.
            screen.findViewById(keys[c - '0']).performClick();
        }
    }

    /** First use: the passcode twice, then question 2 with its answer and Save; returns the vault's intent. */
    static android.content.Intent setPasscode(Activity home, String passcode, String answer) {
        Activity screen = openPasscode(home);
        // The PIN is typed twice: "1234" becomes "12341234", the entry and then its confirmation.
        type(screen, passcode + passcode);
        ((Spinner) screen.findViewById(R.id.questionSpinner)).setSelection(2);
        ((TextView) screen.findViewById(R.id.securityAnswer)).setText(answer);
        screen.findViewById(R.id.saveQuestion).performClick();
        // This is the screen started after Save, PrivateActivity in these tests, or null if
        // nothing was started.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static int dots(Activity screen) {
        int n = 0;
        for (int id : new int[]{R.id.p1, R.id.p2, R.id.p3, R.id.p4}) {
            // Counts how many of the four dots show iv_selected, from 0 to 4.
            n += shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.iv_selected ? 1 : 0;
        }
        return n;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String startedScreen(Activity screen) {
        android.content.Intent next = shadowOf(screen).getNextStartedActivity();
        // The short name is relative to the package, for example ".activity.PrivateActivity". It
        // returns null when no screen was started.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void aNewPasscodeIsTakenTwiceThenTheQuestionAndAnswerThenTheVaultOpens() {
        Activity closed = openPasscode(home);
        closed.findViewById(R.id.close).performClick();
        assertTrue(closed.isFinishing());

        Activity screen = openPasscode(home);
        assertEquals("Enter new PIN", text(screen, R.id.title));
        assertEquals(View.GONE, screen.findViewById(R.id.forgot).getVisibility());
        type(screen, "12");
        assertEquals(2, dots(screen));
        // Clear removes one digit, so two dots become one. Typing "234" then completes "1234",
        // which resets the dots to zero and asks for confirmation.
        screen.findViewById(R.id.clear).performClick();
        assertEquals(1, dots(screen));
        type(screen, "234");
        assertEquals(0, dots(screen));
        assertEquals("Enter confirm passcode", text(screen, R.id.title));
        // A confirmation of 5678 differs from 1234, so entry starts again from a new passcode, and
        // the next eight digits then set it.
        type(screen, "5678");
        assertEquals("Passcodes do not match, please confirm again", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter new passcode", text(screen, R.id.title));
        type(screen, "12341234");
        assertEquals("Passcode set successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_lay).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.passcode_lay).getVisibility());

        // Save with an empty answer is refused and starts no screen.
        screen.findViewById(R.id.saveQuestion).performClick();
        assertEquals("Please enter the answer", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen(screen));
        ((Spinner) screen.findViewById(R.id.questionSpinner)).setSelection(2);
        ((TextView) screen.findViewById(R.id.securityAnswer)).setText("Paris");
        screen.findViewById(R.id.saveQuestion).performClick();
        assertEquals(".activity.PrivateActivity", startedScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongPasscodeIsRefusedAndClearedAndTheRightOneOpensTheVaultOnANewScreen() {
        setPasscode(home, "1234", "Paris");

        Activity screen = openPasscode(home);
        assertEquals("Enter PIN", text(screen, R.id.title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.forgot).getVisibility());
        // A wrong PIN is cleared back to zero dots, and the vault does not open.
        type(screen, "1235");
        assertEquals("Please enter the correct passcode", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dots(screen));
        assertNull(startedScreen(screen));
        type(screen, "1234");
        assertEquals(".activity.PrivateActivity", startedScreen(screen));
    }

    @Test
    public void forgotShowsTheStoredQuestionAndOnlyTheRightAnswerLetsANewPasscodeBeSet() {
        setPasscode(home, "1234", "Paris");

        Activity screen = openPasscode(home);
        screen.findViewById(R.id.forgot).performClick();
        Device.idle();
        Spinner question = screen.findViewById(R.id.questionSpinner);
        // The stored question is shown, and the spinner is disabled so it cannot be changed.
        assertEquals("In which city were you born?", ((TextView) question.getSelectedView().findViewById(R.id.spinner_item)).getText().toString());
        assertFalse(question.isEnabled());
        ((TextView) screen.findViewById(R.id.securityAnswer)).setText("paris");
        screen.findViewById(R.id.saveQuestion).performClick();
        assertEquals("Please enter the correct security answer", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.question_lay).getVisibility());

        ((TextView) screen.findViewById(R.id.securityAnswer)).setText("Paris");
        screen.findViewById(R.id.saveQuestion).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.passcode_lay).getVisibility());
        assertEquals("Enter New Passcode", text(screen, R.id.title));
        // The new passcode 9876 is typed twice and opens the vault.
        type(screen, "98769876");
        assertEquals(".activity.PrivateActivity", startedScreen(screen));

        Activity again = openPasscode(home);
        // The old PIN no longer opens the vault; only the new one does.
        type(again, "1234");
        assertNull(startedScreen(again));
        type(again, "9876");
        assertEquals(".activity.PrivateActivity", startedScreen(again));
    }
}
