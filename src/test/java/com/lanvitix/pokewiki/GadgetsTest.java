/*
 * Drives each gadget and compares the text it produces after typing values and picking entries.
 * Each test starts with gadget(n) and checks the views for spinner index n: 0 shows the IV fields,
 * 1 the current-CP evolution view, 2 the two-sided battle view and 3 the Pidgey calculator, as the
 * assertions below check.
 */
package com.lanvitix.pokewiki;

import static com.lanvitix.pokewiki.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GadgetsTest {

    /**
     * Counts filled stars by asking Robolectric which drawable resource each star image was
     * created from, which works because QualityFragment sets them with setImageResource.
     */
    private static int filledStars(MainActivity activity) {
        int filled = 0;
        for (int id : new int[]{R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5}) {
            if (shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.filled_star_icon) {
                filled++;
            }
        }
        return filled;
    }

    @Test
    public void spinnerSwitchesGadgets() {
        MainActivity activity = gadget(1);
        assertTrue(shown(activity, R.id.currentCP));
        ((Spinner) activity.findViewById(R.id.gadget_choices)).setSelection(2);
        // Each selection is followed by idle() before views are checked, so the switch has time to
        // take effect.
        idle();
        assertTrue(shown(activity, R.id.changebtn1) && !shown(activity, R.id.currentCP));
        ((Spinner) activity.findViewById(R.id.gadget_choices)).setSelection(3);
        idle();
        assertTrue(shown(activity, R.id.quantity) && !shown(activity, R.id.changebtn1));
        ((Spinner) activity.findViewById(R.id.gadget_choices)).setSelection(0);
        idle();
        assertTrue(shown(activity, R.id.iv_attack) && !shown(activity, R.id.quantity));
    }

    @Test
    public void qualityFromThreeIVs() {
        MainActivity activity = gadget(0);
        type(activity, R.id.iv_attack, "15");
        type(activity, R.id.iv_defense, "15");
        // Stamina is still empty, so calculate clears the rating.
        assertEquals("", text(activity, R.id.quality));
        type(activity, R.id.iv_stamina, "6");
        // 15 + 15 + 6 = 36, and 36 / 45 is 80%, the lowest value that reaches 5 stars.
        assertEquals("Quality: 80.00%", text(activity, R.id.quality));
        assertEquals(5, filledStars(activity));
        type(activity, R.id.iv_attack, "3");
        // 3 + 15 + 6 = 24, 24 / 45 = 53.33%, and 53.33 / 20 truncates to 2, giving 3 stars.
        assertEquals("Quality: 53.33%", text(activity, R.id.quality));
        assertEquals(3, filledStars(activity));
        type(activity, R.id.iv_stamina, "16");
        assertEquals("", text(activity, R.id.quality));
        // 16 is above the 0 to 15 range, so every star goes back to empty.
        assertEquals(0, filledStars(activity));
        type(activity, R.id.iv_stamina, "");
        assertEquals("", text(activity, R.id.quality));
    }

    @Test
    public void evolutionRangesFromCurrentCP() {
        MainActivity activity = gadget(1);
        click(activity, R.id.addBtn);
        // Choosing a Pokémon to evolve starts the picker with evolveOnly set.
        assertTrue(shadowOf(activity).peekNextStartedActivity().getBooleanExtra("evolveOnly", false));
        assertTrue(pick(activity, "Pidgey").isFinishing());
        assertEquals("Change", text(activity, R.id.addBtn));
        assertEquals("Pidgeotto", text(activity, R.id.pokemon_name1));
        assertEquals("1.76x - 1.81x", text(activity, R.id.minMaxCPM1));
        assertEquals("Pidgeot", text(activity, R.id.pokemon_name2));
        // Pidgey has two evolutions shown, so the third slot stays hidden; Eevee below fills it.
        assertFalse(shown(activity, R.id.pokemon_layout_3));
        type(activity, R.id.currentCP, "100");
        // 100 CP times 1.76 and 1.81 gives 176 and 181.
        assertEquals("176CP - 181CP", text(activity, R.id.minMaxCP_value1));
        assertEquals("278CP - 308CP", text(activity, R.id.minMaxCP_value2));
        type(activity, R.id.currentCP, " ");
        assertEquals("--", text(activity, R.id.minMaxCP_value1));

        click(activity, R.id.addBtn);
        pick(activity, "Eevee");
        assertTrue(shown(activity, R.id.pokemon_layout_3));
        assertEquals("Vaporeon", text(activity, R.id.pokemon_name1));
        assertEquals("Flareon", text(activity, R.id.pokemon_name3));
        assertEquals("2.46x - 2.64x", text(activity, R.id.minMaxCPM3));
    }

    @Test
    public void battleMovesAgainstEachOther() {
        MainActivity activity = gadget(2);
        click(activity, R.id.changebtn1);
        // The battle picker is started without the evolveOnly extra, so it lists every entry.
        assertFalse(shadowOf(activity).peekNextStartedActivity().hasExtra("evolveOnly"));
        pick(activity, "Pikachu");
        // No opponent yet: only the same-type bonus.
        assertTrue(text(activity, R.id.pokemon1_battle_data).startsWith("Thunder Shock - electric\n6.3 dmg/10.42 dps"));
        click(activity, R.id.changebtn2);
        pick(activity, "Pidgey");
        assertEquals("Change", text(activity, R.id.changebtn2));
        // Electric on normal/flying is 1 x 1.25, then 1.25 for the same type.
        assertTrue(text(activity, R.id.pokemon1_battle_data).startsWith("Thunder Shock - electric\n7.8 dmg/13.02 dps"));
        String pidgey = text(activity, R.id.pokemon2_battle_data);
        assertTrue(pidgey.startsWith("Quick Attack - normal\n12.5 dmg/9.40 dps"));
        // Flying on electric is 0.8, and the same-type bonus brings it back to 1.
        assertTrue(pidgey.contains("Aerial Ace - flying\n30.0 dmg/10.34 dps"));
        assertTrue(pidgey.contains("Twister - dragon\n25.0 dmg/9.26 dps"));
    }

    @Test
    public void pidgeyCalculator() {
        MainActivity activity = gadget(3);
        assertEquals("Add", text(activity, R.id.addBtn));
        click(activity, R.id.addBtn);
        pick(activity, "Pidgey");
        type(activity, R.id.quantity, "10");
        type(activity, R.id.candy, "100");
        assertEquals("You will be able to evolve 8 Pidgey", text(activity, R.id.numEvolve));
        // 4000 XP over 8 evolutions is 500 each, and the Lucky Egg figure is twice that total.
        assertEquals("You will be able to earn 4000 XP\n(8000 with Lucky Egg)", text(activity, R.id.earnXP));
        assertEquals("It should take approximately 8.0 minutes to finish", text(activity, R.id.timeFinish));
        assertEquals("Don't use Lucky Eggs", text(activity, R.id.finalSuggestion));

        type(activity, R.id.quantity, "50");
        type(activity, R.id.candy, "1000");
        assertEquals("Use 1 Lucky Egg", text(activity, R.id.finalSuggestion));
        ((Switch) activity.findViewById(R.id.transfer_switch)).setChecked(true);
        idle();
        assertEquals("It should take approximately 65.0 minutes to finish", text(activity, R.id.timeFinish));
        assertEquals("Use 2 Lucky Eggs", text(activity, R.id.finalSuggestion));

        // Emptying the candy field clears the results instead of computing from a missing value.
        type(activity, R.id.candy, "");
        assertEquals("", text(activity, R.id.numEvolve));
        assertEquals("", text(activity, R.id.finalSuggestion));
    }
}
