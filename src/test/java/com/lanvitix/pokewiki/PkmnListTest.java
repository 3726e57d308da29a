package com.lanvitix.pokewiki;

import static com.lanvitix.pokewiki.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * names() and number() read only the rows laid out as the list's children, so the screen is tall
 * enough for all ten rows to be laid out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PkmnListTest {

    /** Opens the entry with this name from the list that the app starts on. */
    private static ListDetailActivity open(String name) {
        MainActivity main = start();
        // The first row is clicked, so the name must make the wanted entry the first match of the
        // search.
        type(main, R.id.searchList, name);
        ((ViewGroup) main.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        return next(main, ListDetailActivity.class);
    }

    /**
     * The resource id that the image's drawable was made from, as Robolectric records it.
     */
    private static int drawable(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String number(Activity activity, int row) {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.recycler_view);
        return ((TextView) list.getChildAt(row).findViewById(R.id.pkmn_number)).getText().toString();
    }

    /**
     * The first and third cells of a row joined by a space, such as "Quick Attack 10dmg/7.52dps";
     * the middle cell is skipped.
     */
    private static String cells(TableLayout table, int row) {
        TableRow cells = (TableRow) table.getChildAt(row);
        return ((TextView) cells.getChildAt(0)).getText() + " " + ((TextView) cells.getChildAt(2)).getText();
    }

    @Test
    public void browseSearchSortAndFlip() {
        MainActivity activity = start();
        // Upper-case "EON" finds these three, so the search ignores case; they come in number
        // order.
        type(activity, R.id.searchList, "EON");
        assertEquals(Arrays.asList("Vaporeon", "Jolteon", "Flareon"), names(activity));
        type(activity, R.id.searchList, "");
        assertEquals(10, names(activity).size());

        click(activity, R.id.sortBtn);
        ViewGroup drawer = (ViewGroup) activity.findViewById(R.id.navigation);
        assertTrue(drawer.isShown());
        // The drawer's rows are the menu's items in order, and the third one sorts by attack.
        drawer.getChildAt(2).performClick(); // Sort by attack
        idle();
        assertFalse(drawer.isShown());
        assertEquals("Pidgey", names(activity).get(0));
        assertEquals("Flareon", names(activity).get(9));

        click(activity, R.id.sortBtn);
        drawer.getChildAt(0).performClick(); // Sort by number
        idle();
        // Number order runs from No.016 in the first row to No.136 in the tenth.
        assertEquals("No.016", number(activity, 0));
        assertEquals("No.136", number(activity, 9));

        // Flipping reverses the shown order and swaps the button's icon.
        click(activity, R.id.flipBtn);
        assertEquals("Flareon", names(activity).get(0));
        assertEquals("No.016", number(activity, 9));
        assertEquals(R.mipmap.down_arrow, drawable(activity, R.id.flipBtn));

        // Leaving the tab and coming back keeps the flipped order.
        tab(activity, "Gadgets");
        tab(activity, "List");
        assertEquals("Flareon", names(activity).get(0));
    }

    @Test
    public void maxCpOrderHoldsForValuesLessThanOneApart() throws JSONException {
        // These values are less than one apart, so an order that held only for whole-number
        // differences would fail here.
        List<MyPokemon> list = new ArrayList<>();
        for (double maxCp : new double[] {101.5, 100.7, 100.2}) {
            list.add(new MyPokemon(new JSONObject().put("Max CP", maxCp)));
        }
        Collections.sort(list, LoadHelper.getInstance().cpComparator());
        // The smallest comes first and the largest last; a delta of 0 asks for exact values.
        assertEquals(100.2, list.get(0).getMaxCP(), 0);
        assertEquals(101.5, list.get(2).getMaxCP(), 0);
    }

    @Test
    public void detailShowsStatsTiersEvolutionTypesAndMoves() {
        ListDetailActivity activity = open("Pidgey");
        assertEquals("Pidgey", text(activity, R.id.pkmn_name));
        assertEquals("No.016", text(activity, R.id.pkmn_number));
        assertEquals("2 km", text(activity, R.id.egg_km));
        assertEquals("Avg. Evo CP Multiplier: 1.79x", text(activity, R.id.evoMultiplier));
        assertEquals("Max CP: 679.93", text(activity, R.id.max_cp));
        assertEquals("Base Capture Rate: 40.0%", text(activity, R.id.base_capture));
        assertEquals(R.drawable.tier_d, drawable(activity, R.id.tier_hp_img));
        assertEquals(R.drawable.tier_f, drawable(activity, R.id.tier_rarity_img));

        // Pidgey has three stages, so the third-stage layout shows.
        assertTrue(shown(activity, R.id.thirdLayout));
        assertEquals("Pidgeotto", text(activity, R.id.pokemon_evo2_name));
        assertEquals("Pidgeot", text(activity, R.id.pokemon_evo3_name));
        // Candy for each step, 12 for the first and 50 for the second.
        assertEquals("12", text(activity, R.id.candy1));
        assertEquals("50", text(activity, R.id.candy2));

        // Weak to electric, ice and rock; fighting's 1.25 x 0.8 is neither.
        TableLayout effective = (TableLayout) activity.findViewById(R.id.effective_table);
        // One row of three cells, one for each weakness named above.
        assertEquals(1, effective.getChildCount());
        assertEquals(3, ((TableRow) effective.getChildAt(0)).getChildCount());
        TableLayout ineffective = (TableLayout) activity.findViewById(R.id.ineffective_table);
        assertEquals(2, ineffective.getChildCount());

        TableLayout fast = (TableLayout) activity.findViewById(R.id.fast_atk_tbl);
        assertEquals(2, fast.getChildCount());
        assertEquals("Quick Attack 10dmg/7.52dps", cells(fast, 0));
        TableLayout charge = (TableLayout) activity.findViewById(R.id.sp_atk_tbl);
        assertEquals(3, charge.getChildCount());
        // The third and last row of charge moves.
        assertEquals("Twister 25dmg/9.26dps", cells(charge, 2));
    }

    @Test
    public void detailOfTwoStagesEeveeAndNoEvolution() {
        ListDetailActivity pikachu = open("Pikachu");
        assertEquals("Raichu", text(pikachu, R.id.pokemon_evo2_name));
        // A two-stage line hides the third-stage layout.
        assertFalse(shown(pikachu, R.id.thirdLayout));
        // Eevee's line uses its own layout for its branching evolutions.
        assertTrue(shown(open("Jolteon"), R.id.evee_evo_Layout));
        ListDetailActivity lapras = open("Lapras");
        // With no evolutions, the message shows and the evolution layout does not.
        assertTrue(shown(lapras, R.id.noEvos));
        assertFalse(shown(lapras, R.id.evolutionLayout));
    }

    @Test
    public void upArrowOrUnknownIdCloses() {
        // No entry has id 999, so the detail finishes during setup.
        Intent unknown = new Intent().putExtra("pkmn_id", "999");
        assertTrue(Robolectric.buildActivity(ListDetailActivity.class, unknown).setup().get().isFinishing());

        ListDetailActivity activity = open("Pidgey");
        assertFalse(activity.isFinishing());
        ViewGroup toolbar = (ViewGroup) activity.findViewById(R.id.toolbar);
        // The up arrow has no id, so every ImageButton in the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickerListsAllOrOnlyThoseThatEvolve() {
        // Spinner position 2 is the gadget whose slot button starts the picker.
        MainActivity activity = gadget(2);
        click(activity, R.id.changebtn1);
        SelectItemActivity all = next(activity, SelectItemActivity.class);
        assertEquals(10, names(all).size());
        // Back leaves the picker with RESULT_CANCELED; the result is handed back by hand, because
        // activities built apart pass no results.
        all.onBackPressed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, shadowOf(all).getResultCode(), shadowOf(all).getResultIntent());
        idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(all).getResultCode());
        // A cancelled pick leaves the slot empty and labelled Add.
        assertEquals("Add", text(activity, R.id.changebtn1));

        ((Spinner) activity.findViewById(R.id.gadget_choices)).setSelection(1);
        idle();
        click(activity, R.id.addBtn);
        SelectItemActivity evolving = next(activity, SelectItemActivity.class);
        assertEquals(Arrays.asList("Pidgey", "Pidgeotto", "Pikachu", "Eevee"), names(evolving));
    }
}
