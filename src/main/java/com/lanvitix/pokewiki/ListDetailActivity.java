/*
 * Shows the details of one entry, picked by the "pkmn_id" string extra on the launching intent.
 * onCreate binds the layout's views, gets the id-to-MyPokemon map from the LoadHelper singleton
 * and parses the Moves.json and Rarity.json assets into fields. It then hands the extras to
 * setDetails, which fills stats, tier badges, the evolution chain, type matchup tables and attack
 * tables. setDetails reads the views, map and JSON fields that onCreate sets, so it must run after
 * them. getRarity turns a name into a tier letter, and setTierImage turns a letter into a badge
 * image.
 */
package com.lanvitix.pokewiki;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListDetailActivity extends AppCompatActivity {

    /**
     * Views bound once in onCreate and filled later by setDetails.
     */
    TextView pkmn_name, pkmn_number, pkmn_height, pkmn_weight, egg_km, cp_growth, evoMultiplier,
    base_stamina, base_attack, max_cp, base_defense, base_capture, base_flee, pokemon_letter,
    evo_letter1, evo_letter2, evo_letter3;
    ImageView pkmn_pic, attr1, attr2, evo1, evo2, evo3, tier_hp_img, tier_hp_img2, tier_rarity_img;
    TableLayout fast_atk_tbl, sp_atk_tbl, effective_table, ineffective_table;
    /**
     * Keyed by the same id strings the caller passes as "pkmn_id"; the evolution lists of each
     * entry also hold keys into this map.
     */
    HashMap<String, MyPokemon> id_pkmn_map;

    /**
     * Screen density scale rounded to a whole number and used as a pixel factor for margins and
     * scaled bitmaps; a scale of 2.625 becomes 3, so an 8 margin becomes 24 pixels.
     */
    int density;

    LoadHelper loadHelper;

    /**
     * Both stay null if parsing throws. moves maps a move name to an object with type,
     * duration_ms, damage and energy, and rarity maps each tier letter to an array of names.
     */
    JSONObject moves, rarity;
    Typeface worksans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set view to pkmn_list_detail.xml
        setContentView(R.layout.pkmn_list_detail);
        worksans = Utilities.getWorkSans(getApplicationContext());

        loadHelper = LoadHelper.getInstance();
        id_pkmn_map = loadHelper.getPokemonMap(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        density = Math.round(this.getResources().getDisplayMetrics().density);

        // The toolbar title gets its own asset font, and the default action bar title is hidden
        // below, so only this view shows a title.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Pokemon Solid.ttf");
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setTypeface(tf);
        toolbar_title.setTextSize(30);
        toolbar_title.setTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both files share one try, so if Moves.json fails to parse, Rarity.json is never read and
        // both fields stay null; later code checks each for null rather than failing.
        try {
            moves = new JSONObject(Utilities.readFromAssets(getApplicationContext(), "json/Moves.json"));
            rarity = new JSONObject(Utilities.readFromAssets(getApplicationContext(), "json/Rarity.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        pkmn_name = (TextView) findViewById(R.id.pkmn_name);
        pokemon_letter = (TextView) findViewById(R.id.pokemon_letter);
        pkmn_number = (TextView) findViewById(R.id.pkmn_number);
        pkmn_height = (TextView) findViewById(R.id.pkmn_height);
        pkmn_weight = (TextView) findViewById(R.id.pkmn_weight);
        egg_km = (TextView) findViewById(R.id.egg_km);
        cp_growth = (TextView) findViewById(R.id.cp_growth);
        evoMultiplier = (TextView) findViewById(R.id.evoMultiplier);
        base_stamina = (TextView) findViewById(R.id.base_stamina);
        base_attack = (TextView) findViewById(R.id.base_attack);
        max_cp = (TextView) findViewById(R.id.max_cp);
        base_defense = (TextView) findViewById(R.id.base_defense);
        base_capture = (TextView) findViewById(R.id.base_capture);
        base_flee = (TextView) findViewById(R.id.base_flee);
        TextView hp_label = (TextView) findViewById(R.id.hp_label);
        TextView rarity_label = (TextView) findViewById(R.id.rarity_label);

        pkmn_name.setTypeface(worksans);
        pkmn_number.setTypeface(worksans);
        pkmn_height.setTypeface(worksans);
        pkmn_weight.setTypeface(worksans);
        egg_km.setTypeface(worksans);
        cp_growth.setTypeface(worksans);
        evoMultiplier.setTypeface(worksans);
        base_stamina.setTypeface(worksans);
        base_attack.setTypeface(worksans);
        max_cp.setTypeface(worksans);
        base_defense.setTypeface(worksans);
        base_capture.setTypeface(worksans);
        base_flee.setTypeface(worksans);
        hp_label.setTypeface(worksans);
        rarity_label.setTypeface(worksans);

        fast_atk_tbl = (TableLayout) findViewById(R.id.fast_atk_tbl);
        sp_atk_tbl = (TableLayout) findViewById(R.id.sp_atk_tbl);
        effective_table = (TableLayout) findViewById(R.id.effective_table);
        ineffective_table = (TableLayout) findViewById(R.id.ineffective_table);

        pkmn_pic = (ImageView) findViewById(R.id.pkmn_pic);
        attr1 = (ImageView) findViewById(R.id.attr1);
        attr2 = (ImageView) findViewById(R.id.attr2);
        tier_hp_img = (ImageView) findViewById(R.id.tier_hp_img);
        tier_hp_img2 = (ImageView) findViewById(R.id.tier_hp_img2);
        tier_rarity_img = (ImageView) findViewById(R.id.tier_rarity_img);

        evo1 = (ImageView) findViewById(R.id.evo1);
        evo2 = (ImageView) findViewById(R.id.evo2);
        evo3 = (ImageView) findViewById(R.id.evo3);

        evo_letter1 = (TextView) findViewById(R.id.evo_letter1);
        evo_letter2 = (TextView) findViewById(R.id.evo_letter2);
        evo_letter3 = (TextView) findViewById(R.id.evo_letter3);

        // With no extras the views keep their layout defaults. A JSONException from setDetails is
        // caught here, so the screen keeps whatever was filled before the step that threw.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            try {
                setDetails(extra);
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Fills every view from the entry whose id is under "pkmn_id". The matchup and attack tables
     * are appended to and never cleared, so a second call on the same views would add a second set
     * of rows.
     */
    public void setDetails(Bundle extra) throws JSONException {
        //Extract the data
        String pkmn_id = extra.getString("pkmn_id");

        // An unknown id closes the screen. finish only schedules the close, so the return is what
        // stops the rest of the method from running on a null entry.
        if (!id_pkmn_map.containsKey(pkmn_id)) {
            this.finish();
            Log.e("PokeWiki Error", "Does not contain details for pkmn id " + pkmn_id);
            return;
        }

        MyPokemon myPokemon = id_pkmn_map.get(pkmn_id);

        pkmn_name.setText(myPokemon.getName());
        // Takes the first character of the name as the placeholder letter, so the name must be
        // non-empty; the evolution letters below follow the same rule.
        pokemon_letter.setText(myPokemon.getName().substring(0, 1).toUpperCase());

        // A distance of 0 marks an entry that is not listed for eggs; otherwise a value such as 5
        // shows as "5 km".
        if (myPokemon.getEgg_Dist_km() == 0) {
            egg_km.setText("Not available through Eggs");
        } else {
            egg_km.setText(myPokemon.getEgg_Dist_km() + " km");
        }

        // A name found in no rarity list, or rarity data that failed to load, gives null and
        // leaves the rarity badge as the layout set it.
        String rarity = getRarity(myPokemon.getName());
        if (rarity != null) {
            setTierImage(rarity, tier_rarity_img);
        }

        // The same HP tier badge is shown in two places.
        setTierImage(myPokemon.getHPTier(), tier_hp_img);
        setTierImage(myPokemon.getHPTier(), tier_hp_img2);

        pkmn_number.setText("No." + pkmn_id);
        pkmn_height.setText("Height: " + myPokemon.getHeight_m() + "m");
        pkmn_weight.setText("Weight: " + myPokemon.getWeight_kg() + "kg");
        cp_growth.setText("CP Growth: " + myPokemon.getCPGrowth());
        double evoCPM = myPokemon.getEvoCPM();
        // An exact 0.0 serves as the no-data marker; a value of 1.5 shows as "1.50x".
        // String.format uses the default locale, so the decimal separator can differ by device.
        if (evoCPM == 0.0d) {
            evoMultiplier.setText("Avg. Evo CP Multiplier: N/A");
        } else {
            evoMultiplier.setText("Avg. Evo CP Multiplier: " + String.format("%.2fx", evoCPM));
        }

        base_stamina.setText("Base Stamina: " + myPokemon.getBaseStamina());
        base_attack.setText("Base Attack: " + myPokemon.getBaseAttack());
        max_cp.setText("Max CP: " + String.format("%.2f", myPokemon.getMaxCP()));
        base_defense.setText("Base Defense: " + myPokemon.getBaseDefense());
        // The rate is stored as a fraction and scaled to a percentage; 0.16 shows as "16.0%".
        base_capture.setText("Base Capture Rate: " + String.format("%.1f", myPokemon.getBaseCaptureRate() * 100 ) + "%");
        base_flee.setText("Base Flee Rate: " + String.format("%.1f", (myPokemon.getBaseFleeRate()*100)) + "%");

        LinearLayout evee_evo_Layout = (LinearLayout) findViewById(R.id.evee_evo_Layout);
        LinearLayout evolutionLayout = (LinearLayout) findViewById(R.id.evolutionLayout);
        LinearLayout thirdLayoutArrow = (LinearLayout) findViewById(R.id.thirdLayoutArrow);
        LinearLayout thirdLayout = (LinearLayout) findViewById(R.id.thirdLayout);

        TextView noEvos = (TextView) findViewById(R.id.noEvos);

        ArrayList evos = myPokemon.getEvo();

        // The evolution list includes the entry's own line. A size below 2 shows the no-evolution
        // text instead of a chain; only a size of exactly 2 or 3 fills the chain views, and any
        // other size leaves them unchanged.
        if (evos.size() < 2) {
            // Doesn't evo
            noEvos.setVisibility(View.VISIBLE);
        } else {
            noEvos.setVisibility(View.GONE);
            // These four ids show the separate evolution layout instead of the generic chain, and
            // their evolution requirements are never read.
            if (pkmn_id.equals("133") || pkmn_id.equals("134") || pkmn_id.equals("135") || pkmn_id.equals("136")) {
                evee_evo_Layout.setVisibility(View.VISIBLE);
                evolutionLayout.setVisibility(View.GONE);
            } else {
                // evo_reqs supplies the text for candy1 (index 0, between the first and second
                // entries) and candy2 (index 1, between the second and third). Every id in evos
                // must be in id_pkmn_map, since the name lookups below dereference the result.
                ArrayList evo_reqs = myPokemon.getEvo_Req();
                evee_evo_Layout.setVisibility(View.GONE);
                evolutionLayout.setVisibility(View.VISIBLE);
                TextView pokemon_evo1_name = (TextView) findViewById(R.id.pokemon_evo1_name);
                TextView pokemon_evo2_name = (TextView) findViewById(R.id.pokemon_evo2_name);
                TextView pokemon_evo3_name = (TextView) findViewById(R.id.pokemon_evo3_name);

                pokemon_evo1_name.setTypeface(worksans);
                pokemon_evo2_name.setTypeface(worksans);
                pokemon_evo3_name.setTypeface(worksans);

                TextView candy2 = (TextView) findViewById(R.id.candy2);
                TextView candy1 = (TextView) findViewById(R.id.candy1);

                if (evos.size() == 2) {
                    // Two evolutions
                    thirdLayoutArrow.setVisibility(View.GONE);
                    thirdLayout.setVisibility(View.GONE);
                    candy1.setText(evo_reqs.get(0) + "");
                    MyPokemon evo1_p = id_pkmn_map.get(evos.get(0));
                    MyPokemon evo2_p = id_pkmn_map.get(evos.get(1));
                    evo1.setImageResource(R.drawable.pokemonframe);
                    evo2.setImageResource(R.drawable.pokemonframe);
                    pokemon_evo1_name.setText(evo1_p.getName());
                    evo_letter1.setText(evo1_p.getName().substring(0, 1).toUpperCase());
                    pokemon_evo2_name.setText(evo2_p.getName());
                    evo_letter2.setText(evo2_p.getName().substring(0, 1).toUpperCase());
                } else if (evos.size() == 3) {
                    // Three evolutions
                    thirdLayoutArrow.setVisibility(View.VISIBLE);
                    thirdLayout.setVisibility(View.VISIBLE);
                    candy1.setText(evo_reqs.get(0) + "");
                    candy2.setText(evo_reqs.get(1) + "");
                    MyPokemon evo1_p = id_pkmn_map.get(evos.get(0));
                    MyPokemon evo2_p = id_pkmn_map.get(evos.get(1));
                    MyPokemon evo3_p = id_pkmn_map.get(evos.get(2));
                    evo1.setImageResource(R.drawable.pokemonframe);
                    evo2.setImageResource(R.drawable.pokemonframe);
                    evo3.setImageResource(R.drawable.pokemonframe);
                    pokemon_evo1_name.setText(evo1_p.getName());
                    pokemon_evo2_name.setText(evo2_p.getName());
                    pokemon_evo3_name.setText(evo3_p.getName());
                    evo_letter1.setText(evo1_p.getName().substring(0, 1).toUpperCase());
                    evo_letter2.setText(evo2_p.getName().substring(0, 1).toUpperCase());
                    evo_letter3.setText(evo3_p.getName().substring(0, 1).toUpperCase());
                }
            }
        }

        ArrayList<String> types = myPokemon.getTypes();

        // Cleared first, so an entry with one type leaves the second slot blank instead of keeping
        // whatever image the view held.
        attr1.setImageResource(android.R.color.transparent);
        attr2.setImageResource(android.R.color.transparent);

        String type1 = null;
        String type2 = null;

        if (types.size() > 0) {
            type1 = types.get(0);
            attr1.setImageResource(PokemonType.getDrawableId(type1));
            if (types.size() > 1) {
                type2 = types.get(1);
                attr2.setImageResource(PokemonType.getDrawableId(type2));
            }
        }

        // type1 and type2 stay null when the entry has fewer types and are passed to Utilities
        // that way.
        ArrayList<String> effs = Utilities.getEffectives(type1, type2);
        ArrayList<String> ineffs = Utilities.getInEffectives(type1, type2);

        // One LayoutParams instance, with vertical margins of 8 times density, is shared by every
        // matchup row of both tables.
        TableLayout.LayoutParams params2 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, 8*density, 0, 8*density);

        TableRow trow_eff = null;

        // Lays out three type icons per row. A new row starts at each index divisible by 3, and
        // the previous full row is added at that point. With 7 types, rows start at 0, 3 and 6;
        // the first two are added at 3 and 6, and the last one, holding one icon, is added after
        // the loop.
        for (int i = 0; i < effs.size(); i++) {

            if (i % 3 == 0) {
                // At index 0 no row exists yet, so nothing is added before the first row is
                // created.
                if (i > 0) {
                    if (trow_eff != null) {
                        effective_table.addView(trow_eff, params2);
                    }
                }
                trow_eff = new TableRow(this);
                trow_eff.setLayoutParams(params2);
            }

            ImageView imgView = new ImageView(this);

            Bitmap bm = BitmapFactory.decodeResource(getResources(), PokemonType.getDrawableId(effs.get(i)));

            // Icons are scaled to 90 by 36 times the rounded density, which is 270 by 108 pixels
            // at density 3.
            Bitmap scaledbm = Bitmap.createScaledBitmap(bm, 90*density, 36*density, true);

            imgView.setImageBitmap(scaledbm);
            trow_eff.addView(imgView);

        }

        // Adds the last row, whether full or partial; an empty list leaves it null and adds
        // nothing.
        if (trow_eff != null) {
            effective_table.addView(trow_eff, params2);
        }

        // Stretching is turned on only when the table has content.
        if (effs.size() > 0) {
            effective_table.setStretchAllColumns(true);
        }

        // Without this reset, an empty ineffective list would reach the final add below holding
        // the last effective row. That row already has a parent, and adding it to a second table
        // would throw.
        trow_eff = null;

        // Same three-per-row grouping as the effective table, into ineffective_table.
        for (int i = 0; i < ineffs.size(); i++) {

            if (i % 3 == 0) {
                if (i > 0) {
                    if (trow_eff != null) {
                        ineffective_table.addView(trow_eff, params2);
                    }
                }
                trow_eff = new TableRow(this);
                trow_eff.setLayoutParams(params2);
            }

            ImageView imgView = new ImageView(this);

            Bitmap bm = BitmapFactory.decodeResource(getResources(), PokemonType.getDrawableId(ineffs.get(i)));

            Bitmap scaledbm = Bitmap.createScaledBitmap(bm, 90*density, 36*density, true);

            imgView.setImageBitmap(scaledbm);
            trow_eff.addView(imgView);
        }

        if (trow_eff != null) {
            ineffective_table.addView(trow_eff, params2);
        }

        if (ineffs.size() > 0) {
            ineffective_table.setStretchAllColumns(true);
        }

        // When Moves.json failed to load, both attack tables are left empty.
        if (moves != null) {

            ArrayList fast_atk = myPokemon.getFast_Att();
            ArrayList sp_atk = myPokemon.getSpec_Att();

            int fast_atks_added = 0;
            int sp_atks_added = 0;

            // Move names missing from Moves.json are skipped without notice and do not count
            // toward fast_atks_added.
            for (Object o : fast_atk) {
                String move = o.toString();

                if (moves.has(move)) {
                    JSONObject moves_detail = moves.getJSONObject(move);
                    String moveType = moves_detail.getString("type");
                    int moveDuration = moves_detail.getInt("duration_ms");
                    int moveDmg = moves_detail.getInt("damage");
                    // The energy value is read and discarded, but getInt still throws if the key
                    // is missing or not numeric, which ends setDetails early.
                    moves_detail.getInt("energy");
                    // Dividing by 1000.0 converts milliseconds to seconds in floating point;
                    // damage 12 over 1100 ms gives 12 / 1.1 = 10.909..., shown as "10.91".
                    double dps = moveDmg / ( moveDuration / 1000.0);
                    String dps_string = String.format("%.2f", dps);
                    fast_atks_added++;
                    TableRow row = new TableRow(this);

                    // Unlike the matchup rows, each attack row gets its own LayoutParams with the
                    // same density-scaled margins.
                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 8*density, 0, 8*density);

                    row.setLayoutParams(params);

                    TextView atkTxt = new TextView(this);
                    atkTxt.setTypeface(worksans);
                    atkTxt.setText(move);
                    atkTxt.setTextSize(14);
                    row.addView(atkTxt);

                    ImageView imgView = new ImageView(this);

                    Bitmap bm = BitmapFactory.decodeResource(getResources(), PokemonType.getDrawableId(moveType));

                    // Type icons here are 50 by 20 times density, which is 150 by 60 pixels at
                    // density 3.
                    Bitmap scaledbm = Bitmap.createScaledBitmap(bm, 50 * density, 20 * density, true);

                    imgView.setImageBitmap(scaledbm);
                    row.addView(imgView);

                    TextView dmgTxt = new TextView(this);
                    dmgTxt.setTypeface(worksans);
                    // The third cell reads, for example, "12dmg/10.91dps".
                    dmgTxt.setText(moveDmg + "dmg/" + dps_string + "dps");
                    dmgTxt.setTextSize(14);
                    row.addView(dmgTxt);

                    fast_atk_tbl.addView(row, params);
                }
            }

            // The counter only decides whether to stretch the columns.
            if (fast_atks_added > 0) {
                fast_atk_tbl.setStretchAllColumns(true);
            }

            // Special attacks use the same lookup, formula and three-cell row as fast attacks, but
            // go into sp_atk_tbl.
            for (Object o : sp_atk) {
                String move = o.toString();

                if (moves.has(move)) {
                    JSONObject moves_detail = moves.getJSONObject(move);
                    String moveType = moves_detail.getString("type");
                    int moveDuration = moves_detail.getInt("duration_ms");
                    int moveDmg = moves_detail.getInt("damage");
                    moves_detail.getInt("energy");
                    double dps = moveDmg / ( moveDuration / 1000.0);
                    String dps_string = String.format("%.2f", dps);
                    sp_atks_added++;
                    TableRow row = new TableRow(this);

                    TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 8*density, 0, 8*density);

                    row.setLayoutParams(params);

                    TextView atkTxt = new TextView(this);
                    atkTxt.setText(move);
                    atkTxt.setTypeface(worksans);
                    atkTxt.setTextSize(14);
                    row.addView(atkTxt);

                    ImageView imgView = new ImageView(this);

                    Bitmap bm = BitmapFactory.decodeResource(getResources(), PokemonType.getDrawableId(moveType));

                    Bitmap scaledbm = Bitmap.createScaledBitmap(bm, 50 * density, 20 * density, true);

                    imgView.setImageBitmap(scaledbm);
                    row.addView(imgView);

                    TextView dmgTxt = new TextView(this);
                    dmgTxt.setTypeface(worksans);
                    dmgTxt.setText(moveDmg + "dmg/" + dps_string + "dps");
                    dmgTxt.setTextSize(14);
                    row.addView(dmgTxt);

                    sp_atk_tbl.addView(row, params);
                }
            }

            if (sp_atks_added > 0) {
                sp_atk_tbl.setStretchAllColumns(true);
            }
        }
    }

    /**
     * Maps a tier letter to its badge drawable. Only F, D, C, B, A and S are recognised, and any
     * other string leaves the image unchanged. tier must not be null, because equals is called on
     * it.
     */
    private void setTierImage(String tier, ImageView imgView) {
        if (tier.equals("F")) {
            imgView.setImageResource(R.drawable.tier_f);
        } else if (tier.equals("D")) {
            imgView.setImageResource(R.drawable.tier_d);
        } else if (tier.equals("C")) {
            imgView.setImageResource(R.drawable.tier_c);
        } else if (tier.equals("B")) {
            imgView.setImageResource(R.drawable.tier_b);
        } else if (tier.equals("A")) {
            imgView.setImageResource(R.drawable.tier_a);
        } else if (tier.equals("S")) {
            imgView.setImageResource(R.drawable.tier_s);
        }
    }

    /**
     * Returns the letter of the first rarity list that holds name as an exact, case-sensitive
     * match, checking the lists in the order F, D, C, B, A, S, so a name listed twice gets the
     * earlier letter. getJSONArray throws when a tier key is absent, and the catch turns that into
     * null, so one missing key hides matches in every later list. Null also means there was no
     * match or no rarity data.
     */
    private String getRarity(String name) {
        try {
            if (rarity != null) {
                JSONArray tier_F = rarity.getJSONArray("F");
                for (int i = 0; i < tier_F.length(); i++) {
                    String pname = tier_F.getString(i);
                    if (name.equals(pname)) {
                        return "F";
                    }
                }
                JSONArray tier_D = rarity.getJSONArray("D");
                for (int i = 0; i < tier_D.length(); i++) {
                    String pname = tier_D.getString(i);
                    if (name.equals(pname)) {
                        return "D";
                    }
                }
                JSONArray tier_C = rarity.getJSONArray("C");
                for (int i = 0; i < tier_C.length(); i++) {
                    String pname = tier_C.getString(i);
                    if (name.equals(pname)) {
                        return "C";
                    }
                }
                JSONArray tier_B = rarity.getJSONArray("B");
                for (int i = 0; i < tier_B.length(); i++) {
                    String pname = tier_B.getString(i);
                    if (name.equals(pname)) {
                        return "B";
                    }
                }
                JSONArray tier_A = rarity.getJSONArray("A");
                for (int i = 0; i < tier_A.length(); i++) {
                    String pname = tier_A.getString(i);
                    if (name.equals(pname)) {
                        return "A";
                    }
                }
                JSONArray tier_S = rarity.getJSONArray("S");
                for (int i = 0; i < tier_S.length(); i++) {
                    String pname = tier_S.getString(i);
                    if (name.equals(pname)) {
                        return "S";
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The toolbar's up arrow closes this screen; the event is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
