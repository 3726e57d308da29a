/*
 * Checks the start state of the list tab, and that switching among the List, Gadgets and Inventory
 * tabs shows each screen with only its own toolbar controls.
 */
package com.lanvitix.pokewiki;

import static com.lanvitix.pokewiki.Screens.*;
import static org.junit.Assert.*;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tall 360 by 1200 dp screen, the size the expected row counts are checked at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class AppTest {

    @Test
    public void startsOnTheListTab() {
        MainActivity activity = start();
        assertEquals("Wiki", text(activity, R.id.toolbar_title));
        assertTrue(shown(activity, R.id.toolbar_title));
        assertEquals(10, names(activity).size());
        assertEquals("Pidgey", names(activity).get(0));
        assertTrue(shown(activity, R.id.sortBtn) && shown(activity, R.id.flipBtn));
    }

    @Test
    public void eachTabSetsTheScreenAndToolbar() {
        MainActivity activity = start();

        tab(activity, "Gadgets");
        assertTrue(shown(activity, R.id.gadget_choices));
        assertFalse(shown(activity, R.id.toolbar_title) || shown(activity, R.id.sortBtn) || shown(activity, R.id.flipBtn));
        // Quality is the gadget selected when the tab first opens, so its IV fields show.
        assertEquals("Quality", ((Spinner) activity.findViewById(R.id.gadget_choices)).getSelectedItem());
        assertTrue(shown(activity, R.id.iv_attack));

        tab(activity, "Inventory");
        assertTrue(shown(activity, R.id.toolbar_title) && shown(activity, R.id.login_question));
        assertFalse(shown(activity, R.id.gadget_choices) || shown(activity, R.id.sortBtn));
        assertTrue(shown(activity, R.id.loginBtn));

        tab(activity, "List");
        assertTrue(shown(activity, R.id.sortBtn) && shown(activity, R.id.flipBtn));
        assertFalse(shown(activity, R.id.login_question) || shown(activity, R.id.gadget_choices));
        // Coming back to List still shows all ten rows.
        assertEquals(10, names(activity).size());
    }
}
