/*
 * Shows two user-picked Pokémon side by side and, for each one, lists its fast and special moves
 * with damage and damage per second. Each move's damage is scaled by a type-effectiveness chart
 * against the other side's types and by a 1.25 same-type bonus. onActivityCreated loads the id
 * map, the chart and the move JSON, and wires the views. Each pick returns through
 * onActivityResult, which stores it and rebuilds both panels, because each side's numbers depend
 * on the opponent. The fragment view must be created before a result arrives, since every view and
 * data field used by the updates is assigned in onActivityCreated.
 */
package com.lanvitix.pokewiki;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BattleFragment extends Fragment {

    private View view;
    private Context context;
    private MainActivity activity;
    /**
     * Each stays null until a pick succeeds; while the opponent is null, a side's moves are shown
     * with no effectiveness scaling (multiplier starts at 1).
     */
    MyPokemon myPokemon1;
    MyPokemon myPokemon2;

    Button changebtn1;
    Button changebtn2;

    /**
     * Request codes tell onActivityResult which side the picker was opened for; both buttons
     * launch the same activity.
     */
    private static int CHANGE_BTN_1 = 10;
    private static int CHANGE_BTN_2 = 20;

    TextView pokemon1_battle_data;
    TextView pokemon2_battle_data;

    NestedScrollView pokemon1_battle_data_view;
    NestedScrollView pokemon2_battle_data_view;

    ImageView pokemon1_img;
    ImageView pokemon2_img;

    TextView pokemon1_name;
    TextView pokemon2_name;

    TextView pokemon_letter1;
    TextView pokemon_letter2;

    LoadHelper loadHelper;
    /**
     * Keyed by the "pkmn_id" string extra returned from SelectItemActivity.
     */
    HashMap<String,MyPokemon> id_pkmn_map;
    /**
     * Indexed as [attacking move type][defending type], both through PokemonType.getIndex; one
     * entry is read per defending type and the entries are multiplied together.
     */
    float effective_moves[][];
    /**
     * Maps a move name to an object with "type", "duration_ms", "damage" and "energy"; stays null
     * if parsing fails, and then the move lists are never filled.
     */
    JSONObject moves;

    LinearLayout battle_layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; the root
        // is kept so onActivityCreated can look up child views.
        view = inflater.inflate(R.layout.fragment_battle,container,false);
        setHasOptionsMenu(false);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be MainActivity with its loadHelper already set, otherwise
        // this throws before any view is wired.
        activity = ((MainActivity)getActivity());
        loadHelper = activity.loadHelper;
        id_pkmn_map = loadHelper.getPokemonMap(getContext());


        effective_moves = PokemonType.effectiveChart();
        battle_layout = view.findViewById(R.id.battle_layout);

        // Asks for a sampled decode targeting 60 by 34 rather than loading the resource at full
        // size.
        Bitmap bitmap = Utilities.decodeSampledBitmapFromResource(getResources(), R.drawable.battle_bkg,60, 34);
        Drawable d =  new BitmapDrawable(getResources(),bitmap);
        battle_layout.setBackgroundDrawable(d);

        // On a parse error only the move text is lost; the updates still show the name, frame
        // image and initial.
        try{
            moves = new JSONObject(Utilities.readFromAssets(getContext(), "json/Moves.json"));
        }catch (JSONException e){
            e.printStackTrace();
            moves = null;
        }


        changebtn1 = view.findViewById(R.id.changebtn1);
        changebtn2 = view.findViewById(R.id.changebtn2);

        pokemon1_battle_data = view.findViewById(R.id.pokemon1_battle_data);
        pokemon2_battle_data = view.findViewById(R.id.pokemon2_battle_data);

        pokemon1_name = view.findViewById(R.id.pokemon1_name);
        pokemon2_name = view.findViewById(R.id.pokemon2_name);

        pokemon_letter1 = view.findViewById(R.id.pokemon_letter1);
        pokemon_letter2 = view.findViewById(R.id.pokemon_letter2);
        pokemon1_battle_data_view = view.findViewById(R.id.pokemon1_battle_data_view);
        pokemon2_battle_data_view = view.findViewById(R.id.pokemon2_battle_data_view);

        pokemon1_img = view.findViewById(R.id.pokemon1_img);
        pokemon2_img = view.findViewById(R.id.pokemon2_img);

        changebtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(),SelectItemActivity.class);
                startActivityForResult(i,CHANGE_BTN_1);
            }
        });

        changebtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(),SelectItemActivity.class);
                startActivityForResult(i,CHANGE_BTN_2);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with other request codes, or that are not RESULT_OK (for example a cancelled
        // pick), leave the current selection and views unchanged.
        if(requestCode == CHANGE_BTN_1){
            if(resultCode == Activity.RESULT_OK){
                String pkmn_id = data.getStringExtra("pkmn_id");
                // An id missing from the map yields null, after which updateData1 does nothing and
                // the panel keeps whatever it showed before.
                myPokemon1 = id_pkmn_map.get(pkmn_id);
                changebtn1.setText("Change");
                // Both panels are refreshed because the new pick changes the opponent types used
                // to scale the other side's moves.
                updateData1();
                updateData2();
            }
        }
        else if(requestCode == CHANGE_BTN_2){
            if(resultCode == Activity.RESULT_OK){
                String pkmn_id = data.getStringExtra("pkmn_id");
                myPokemon2 = id_pkmn_map.get(pkmn_id);
                changebtn2.setText("Change");
                updateData1();
                updateData2();
            }
        }
    }

    private void updateData1(){
        if(myPokemon1 != null){
            pokemon1_battle_data_view.setVisibility(View.VISIBLE);
            pokemon1_img.setImageResource(R.drawable.pokemonframe);
            pokemon1_name.setText(myPokemon1.getName());
            // Takes the first character as the initial; an empty name would throw
            // StringIndexOutOfBoundsException here.
            pokemon_letter1.setText(myPokemon1.getName().substring(0,1).toUpperCase());

            if(moves != null){
                StringBuilder builder = new StringBuilder();
                // Any exception inside this block is swallowed by the empty catch, so text for
                // moves appended before the failure is still shown and the rest are dropped; a
                // missing JSON key or a getIndex failure ends the list early.
                try {
                    ArrayList fast_atk = myPokemon1.getFast_Att();
                    ArrayList sp_atk = myPokemon1.getSpec_Att();

                    for (Object fatk : fast_atk) {
                        String move = fatk.toString();
                        // Moves absent from the JSON are skipped without output.
                        if(moves.has(move)){
                            JSONObject moves_detail = moves.getJSONObject(move);
                            String moveType = moves_detail.getString("type");
                            double moveDuration = moves_detail.getDouble("duration_ms");
                            double moveDmg = moves_detail.getDouble("damage");
                            moves_detail.getInt("energy");
                            float dmg_multiplier = 1;

                            if(myPokemon2 != null){
                                ArrayList pokemonTypes = myPokemon2.getTypes();
                                for(Object pkType: pokemonTypes){
                                    // One factor per defending type; with a hypothetical chart
                                    // giving 1.6 for one type and 0.625 for the other, the product
                                    // is 1.0.
                                    dmg_multiplier *= effective_moves[PokemonType.getIndex(moveType)][PokemonType.getIndex(pkType.toString())];
                                }
                            }

                            // same-type attack bonus
                            ArrayList pokemonTypes1 = myPokemon1.getTypes();
                            // Each of the attacker's own types equal to the move type multiplies
                            // by 1.25, e.g. damage 10 with a neutral opponent becomes 12.5.
                            for(Object pkType: pokemonTypes1){
                                if(pkType.toString().equals(moveType)){
                                    dmg_multiplier *= 1.25;
                                }
                            }

                            moveDmg *= dmg_multiplier;
                            // duration_ms is turned into seconds before dividing: 12.5 damage over
                            // 500 ms gives 25.00 dps; a zero duration gives an infinite double
                            // rather than an exception.
                            double dps = moveDmg/(moveDuration/1000);
                            // String.format uses the default locale, so the decimal separator may
                            // be a comma.
                            String dps_string = String.format("%.2f",dps);
                            // Each move produces two lines, e.g. "name - type" then "12.5
                            // dmg/25.00 dps", followed by a blank line.
                            builder.append(move + " - " + moveType + "\n");
                            builder.append(String.format("%.1f",moveDmg) + " dmg/" + dps_string + " dps\n\n");
                        }
                    }

                    // Special moves use the same computation and are appended after the fast moves
                    // in the same text.
                    for (Object spatk : sp_atk){
                        String move = spatk.toString();
                        if(moves.has(move)){
                            JSONObject moves_detail = moves.getJSONObject(move);
                            String moveType = moves_detail.getString("type");
                            double moveDuration = moves_detail.getDouble("duration_ms");
                            double moveDmg = moves_detail.getDouble("damage");
                            moves_detail.getInt("energy");
                            float dmg_multiplier = 1;

                            if(myPokemon2 != null){
                                ArrayList pokemonTypes = myPokemon2.getTypes();
                                for(Object pkType: pokemonTypes){
                                    dmg_multiplier *= effective_moves[PokemonType.getIndex(moveType)][PokemonType.getIndex(pkType.toString())];
                                }
                            }

                            // same-type attack bonus
                            ArrayList pokemonTypes1 = myPokemon1.getTypes();
                            for(Object pkType: pokemonTypes1){
                                if(pkType.toString().equals(moveType)){
                                    dmg_multiplier *= 1.25;
                                }
                            }

                            moveDmg *= dmg_multiplier;
                            double dps = moveDmg/(moveDuration/1000);
                            String dps_string = String.format("%.2f",dps);
                            builder.append(move + " - " + moveType + "\n");
                            builder.append(String.format("%.1f",moveDmg) + " dmg/" + dps_string + " dps\n\n");
                        }
                    }
                }catch (Exception e){}
                // Replaces the previous text even when the try block stopped early.
                pokemon1_battle_data.setText(builder.toString());
            }
        }
    }

    /**
     * Mirror of updateData1 with roles swapped: the second Pokémon attacks and the first one's
     * types set the effectiveness factors.
     */
    private void updateData2(){
        if(myPokemon2 != null){
            pokemon2_battle_data_view.setVisibility(View.VISIBLE);
            pokemon2_img.setImageResource(R.drawable.pokemonframe);
            pokemon2_name.setText(myPokemon2.getName());
            pokemon_letter2.setText(myPokemon2.getName().substring(0,1).toUpperCase());

            if(moves != null){
                StringBuilder builder = new StringBuilder();
                try{
                    ArrayList fast_atk = myPokemon2.getFast_Att();
                    ArrayList sp_atk = myPokemon2.getSpec_Att();

                    for(Object fatk: fast_atk){
                        String move = fatk.toString();
                        if(moves.has(move)){
                            JSONObject moves_detail = moves.getJSONObject(move);
                            String moveType = moves_detail.getString("type");
                            double moveDuration = moves_detail.getDouble("duration_ms");
                            double moveDmg = moves_detail.getDouble("damage");
                            moves_detail.getInt("energy");
                            float dmg_multiplier = 1;

                            // Without a first pick the multiplier stays 1 apart from the same-type
                            // bonus.
                            if(myPokemon1 != null){
                                ArrayList pokemonTypes = myPokemon1.getTypes();
                                for(Object pkType: pokemonTypes){
                                    dmg_multiplier *= effective_moves[PokemonType.getIndex(moveType)][PokemonType.getIndex(pkType.toString())];
                                }
                            }

                            // same-type attack bonus
                            ArrayList pokemonTypes1 = myPokemon2.getTypes();
                            for(Object pkType: pokemonTypes1){
                                if(pkType.toString().equals(moveType)){
                                    dmg_multiplier *= 1.25;
                                }
                            }

                            moveDmg *= dmg_multiplier;
                            double dps = moveDmg/(moveDuration/1000);
                            String dps_string = String.format("%.2f",dps);
                            builder.append(move + " - " + moveType + "\n");
                            builder.append(String.format("%.1f",moveDmg) + " dmg/" + dps_string + " dps\n\n");
                        }
                    }
                    // Special moves for the second side, appended after its fast moves.
                    for(Object satk : sp_atk){
                        String move = satk.toString();
                        if(moves.has(move)){
                            JSONObject moves_detail = moves.getJSONObject(move);
                            String moveType = moves_detail.getString("type");
                            double moveDuration = moves_detail.getDouble("duration_ms");
                            double moveDmg = moves_detail.getDouble("damage");
                            moves_detail.getInt("energy");
                            float dmg_multiplier = 1;

                            if(myPokemon1 != null){
                                ArrayList pokemonTypes = myPokemon1.getTypes();
                                for(Object pkType: pokemonTypes){
                                    dmg_multiplier *= effective_moves[PokemonType.getIndex(moveType)][PokemonType.getIndex(pkType.toString())];
                                }
                            }

                            // same-type attack bonus
                            ArrayList pokemonTypes1 = myPokemon2.getTypes();
                            for(Object pkType: pokemonTypes1){
                                if(pkType.toString().equals(moveType)){
                                    dmg_multiplier *= 1.25;
                                }
                            }

                            moveDmg *= dmg_multiplier;
                            double dps = moveDmg/(moveDuration/1000);
                            String dps_string = String.format("%.2f",dps);
                            builder.append(move + " - " + moveType + "\n");
                            builder.append(String.format("%.1f",moveDmg) + " dmg/" + dps_string + " dps\n\n");
                        }
                    }
                }catch (Exception e){}
                // Set even if the swallowed exception cut the list short.
                pokemon2_battle_data.setText(builder.toString());
            }
        }
    }
}
