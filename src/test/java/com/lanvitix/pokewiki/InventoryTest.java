/*
 * Exercises the Inventory tab end to end: the sign-in form's checks and links, a trainer-club
 * sign-in whose choices carry over into a new activity, a Google-code sign-in that stores its
 * tokens, sign-in across a recreate, and then search, sort, flip, refresh and the notice dialog on
 * the signed-in list. Sign-in results are awaited with waitFor rather than checked right away.
 */
package com.lanvitix.pokewiki;

import static com.lanvitix.pokewiki.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class InventoryTest {

    /**
     * Returns the title of the most recent AlertDialog Robolectric saw shown.
     */
    private static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getTitle().toString();
    }

    /**
     * Shared setup for the signed-in tests: it returns only after the list shows the five
     * inventory names.
     */
    private static MainActivity signInWithTrainerClub() throws InterruptedException {
        final MainActivity activity = start();
        tab(activity, "Inventory");
        click(activity, R.id.login_ptc);
        type(activity, R.id.userNameorEmail, "ash");
        type(activity, R.id.user_password, "secret");
        click(activity, R.id.loginBtn);
        waitFor(() -> shown(activity, R.id.recycler_view) && names(activity).size() == 5);
        return activity;
    }

    @Test
    public void signInScreen() {
        MainActivity activity = start();
        tab(activity, "Inventory");
        click(activity, R.id.login_question);
        assertEquals("Disclaimer", dialogTitle());

        click(activity, R.id.loginBtn);
        // The first error asks for a Google code, so Google is the mode the form opens in.
        assertEquals("Please enter the code from Google login", text(activity, R.id.login_error_msgs));
        click(activity, R.id.login_ptc);
        assertFalse(shown(activity, R.id.auth_code));
        type(activity, R.id.userNameorEmail, "ash");
        click(activity, R.id.loginBtn);
        // A username alone is still rejected, with the password message.
        assertEquals("Please enter the pass_word", text(activity, R.id.login_error_msgs));

        click(activity, R.id.login_google);
        click(activity, R.id.googleBtn);
        // The Google button opens a browser view intent on accounts.google.com rather than signing
        // in inside the app.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("accounts.google.com", browser.getData().getHost());
    }

    @Test
    public void trainerClubSignInOpensTheListAndIsRemembered() throws InterruptedException {
        MainActivity activity = signInWithTrainerClub();
        assertTrue(shown(activity, R.id.refresh_inventory) && shown(activity, R.id.block_notice));
        assertFalse(shown(activity, R.id.login_question));

        // A fresh activity restores the trainer-club choice and both credentials saved by the
        // sign-in above.
        MainActivity next = start();
        tab(next, "Inventory");
        assertEquals(R.id.login_ptc, ((RadioGroup) next.findViewById(R.id.login_group)).getCheckedRadioButtonId());
        assertEquals("ash", text(next, R.id.userNameorEmail));
        assertEquals("secret", text(next, R.id.user_password));
    }

    @Test
    public void googleCodeSignInSavesItsRefreshToken() throws InterruptedException {
        final MainActivity activity = start();
        tab(activity, "Inventory");
        type(activity, R.id.auth_code, "4/code");
        click(activity, R.id.loginBtn);
        waitFor(() -> shown(activity, R.id.recycler_view));
        // Both values live in the activity's own preferences, which getPreferences keys by the
        // activity's class.
        assertNotNull(activity.getPreferences(Context.MODE_PRIVATE).getString("refreshToken", null));
        assertEquals("4/code", activity.getPreferences(Context.MODE_PRIVATE).getString("authCode", null));
    }

    @Test
    public void rotatingDuringGoogleSignInKeepsItsRefreshToken() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tab(controller.get(), "Inventory");
        type(controller.get(), R.id.auth_code, "4/code");
        click(controller.get(), R.id.loginBtn);
        // recreate swaps in a new activity while sign-in is pending; the wait passes only if the
        // token still reaches the new instance's preferences.
        final SharedPreferences preferences = controller.recreate().get().getPreferences(Context.MODE_PRIVATE);
        waitFor(() -> preferences.getString("refreshToken", null) != null);
    }

    @Test
    public void inventoryListSearchSortFlipRefreshAndNotice() throws InterruptedException {
        final MainActivity activity = signInWithTrainerClub();
        // Sorted by quality, lowest first.
        assertEquals(Arrays.asList("Pidgey", "Lapras", "Eevee", "Pidgey", "Pikachu"), names(activity));
        View row = ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildAt(4);
        assertEquals("CP: 412", ((TextView) row.findViewById(R.id.cp)).getText().toString());
        // 97.78% is 44 / 45, the highest-quality entry sorting last.
        assertEquals("Quality:97.78%", ((TextView) row.findViewById(R.id.quality)).getText().toString());
        assertEquals("Thunder shock", ((TextView) row.findViewById(R.id.fastAtk)).getText().toString());
        assertEquals("Discharge", ((TextView) row.findViewById(R.id.spAtk)).getText().toString());

        type(activity, R.id.searchList, "PI");
        // The upper-case "PI" still matches Pidgey and Pikachu, so the search ignores case.
        assertEquals(Arrays.asList("Pidgey", "Pidgey", "Pikachu"), names(activity));

        click(activity, R.id.sortBtn);
        ((ViewGroup) activity.findViewById(R.id.navigation)).getChildAt(2).performClick(); // Sort by CP
        idle();
        // All five names are back, so choosing a sort also dropped the "PI" search, as sortList
        // does in the list tab; the order is by CP, lowest first.
        assertEquals(Arrays.asList("Pidgey", "Pidgey", "Pikachu", "Eevee", "Lapras"), names(activity));
        click(activity, R.id.flipBtn);
        // The flip reverses it, putting the highest-CP entry, Lapras, first.
        assertEquals("Lapras", names(activity).get(0));

        type(activity, R.id.searchList, "lap");
        click(activity, R.id.refresh_inventory);
        waitFor(() -> names(activity).size() == 5);
        // A refresh with "lap" typed ends with all five rows and an empty search box.
        assertEquals("", text(activity, R.id.searchList));

        click(activity, R.id.block_notice);
        assertEquals("Announcement", dialogTitle());
    }
}
