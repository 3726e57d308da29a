/*
 * Shows, for one chosen Pokémon, the forms it can evolve into and the CP range each form would
 * reach from a CP the user types. A picker activity returns an id, and the id is looked up in the
 * map loaded through the host activity's LoadHelper. populateDetails then decides which of up to
 * three evolution rows to show, based on the size of the evolution list and the chosen Pokémon's
 * position in it, and stores a min/max multiplier pair for each filled row in the p fields.
 * setCPValues multiplies those stored pairs by the typed CP. It runs on every edit and at the end
 * of populateDetails, so the multipliers must be set before it reads them.
 */
package com.lanvitix.pokewiki;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class EvoFragment extends Fragment {

    private View view;
    private MainActivity activity;
    private Context context;

    /**
     * Maps id strings to MyPokemon. It is filled once in onActivityCreated and used both to
     * resolve the picker's result and to find the names of later evolution stages from their ids.
     */
    HashMap<String, MyPokemon> id_pkmn_map;
    /**
     * Stays null until the picker returns a selection, so populateDetails paints nothing before
     * then.
     */
    MyPokemon currentMyPokemon;
    EditText currentCP;

    Button addBtn;
    ImageView pokemon_pic;
    ImageView pokemon_pic1;
    ImageView pokemon_pic2;
    ImageView pokemon_pic3;
    ImageView downArrow;

    TextView pokemon_name;
    TextView pokemon_name1;
    TextView pokemon_name2;
    TextView pokemon_name3;

    TextView pokemon_letter;
    TextView pokemon_letter1;
    TextView pokemon_letter2;
    TextView pokemon_letter3;

    TextView minMaxCPM1;
    TextView minMaxCPM2;
    TextView minMaxCPM3;

    TextView minMaxCP_value1;
    TextView minMaxCP_value2;
    TextView minMaxCP_value3;

    TextView max_cp;

    LinearLayout pokemon_layout_1;
    LinearLayout pokemon_layout_2;
    LinearLayout pokemon_layout_3;

    Typeface worksans;
    LoadHelper loadHelper;

    /**
     * Set to true when a selection arrives, at the same time as the button label changes to
     * "Change".
     */
    boolean pokemonAdded = false;
    /**
     * Factors that convert the typed CP into each row's CP, with p1 for row 1, p2 for row 2 and p3
     * for row 3. They keep their values across selections and change only in the branches of
     * populateDetails that fill those rows.
     */
    double p1Min=0, p1Max=0,p2Min=0,p2Max=0,p3Min=0,p3Max=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept because onActivityCreated finds every child widget through it.
        view = inflater.inflate(R.layout.fragment_evo, container, false);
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
        // The host must be a MainActivity, because its loadHelper supplies the id-to-Pokémon map.
        activity = (MainActivity) getActivity();
        worksans = Utilities.getWorkSans(getContext());
        loadHelper = activity.loadHelper;
        id_pkmn_map = loadHelper.getPokemonMap(getContext());

        pokemon_layout_1 = (LinearLayout) view.findViewById(R.id.pokemon_layout_1);
        pokemon_layout_2 = (LinearLayout) view.findViewById(R.id.pokemon_layout_2);
        pokemon_layout_3 = (LinearLayout) view.findViewById(R.id.pokemon_layout_3);

        addBtn = (Button) view.findViewById(R.id.addBtn);

        pokemon_pic = (ImageView) view.findViewById(R.id.pokemon_pic);
        pokemon_name = (TextView) view.findViewById(R.id.pokemon_name);
        pokemon_name1 = (TextView) view.findViewById(R.id.pokemon_name1);
        pokemon_name2 = (TextView) view.findViewById(R.id.pokemon_name2);
        pokemon_name3 = (TextView) view.findViewById(R.id.pokemon_name3);

        pokemon_letter = (TextView) view.findViewById(R.id.pokemon_letter);
        pokemon_letter1 = (TextView) view.findViewById(R.id.pokemon_letter1);
        pokemon_letter2 = (TextView) view.findViewById(R.id.pokemon_letter2);
        pokemon_letter3 = (TextView) view.findViewById(R.id.pokemon_letter3);

        minMaxCPM1 = (TextView) view.findViewById(R.id.minMaxCPM1);
        minMaxCPM2 = (TextView) view.findViewById(R.id.minMaxCPM2);
        minMaxCPM3 = (TextView) view.findViewById(R.id.minMaxCPM3);

        minMaxCP_value1 = (TextView) view.findViewById(R.id.minMaxCP_value1);
        minMaxCP_value2 = (TextView) view.findViewById(R.id.minMaxCP_value2);
        minMaxCP_value3 = (TextView) view.findViewById(R.id.minMaxCP_value3);

        max_cp = (TextView) view.findViewById(R.id.max_cp);

        pokemon_name.setTypeface(worksans);
        pokemon_name1.setTypeface(worksans);
        pokemon_name2.setTypeface(worksans);
        pokemon_name3.setTypeface(worksans);

        minMaxCPM1.setTypeface(worksans);
        minMaxCPM2.setTypeface(worksans);
        minMaxCPM3.setTypeface(worksans);

        minMaxCP_value1.setTypeface(worksans);
        minMaxCP_value2.setTypeface(worksans);
        minMaxCP_value3.setTypeface(worksans);

        max_cp.setTypeface(worksans);

        pokemon_pic1 = (ImageView) view.findViewById(R.id.pokemon_pic1);
        pokemon_pic2 = (ImageView) view.findViewById(R.id.pokemon_pic2);
        pokemon_pic3 = (ImageView) view.findViewById(R.id.pokemon_pic3);

        downArrow = (ImageView) view.findViewById(R.id.downArrow);

        currentCP = (EditText) view.findViewById(R.id.currentCP);

        // Recomputes all three CP ranges on every keystroke, using whatever multipliers
        // populateDetails stored last.
        currentCP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setCPValues(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Opens the picker with the evolveOnly flag set. Request code 13 is the code
        // onActivityResult checks for.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), SelectItemActivity.class);
                i.putExtra("evolveOnly", true);
                startActivityForResult(i, 13);
            }
        });

        // On a fresh instance currentMyPokemon is still null, so this paints nothing. It only
        // fills the screen when the field is already set, for example when a kept instance has its
        // view built again.
        populateDetails();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 13 that comes back with RESULT_OK changes the selection. A
        // cancelled pick keeps the previous Pokémon on screen.
        if(requestCode==13) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns the chosen id under the "pkmn_id" key, and that id is looked
                // up in the map.
                String pkmn_id = data.getStringExtra("pkmn_id");
                currentMyPokemon = id_pkmn_map.get(pkmn_id);
                pokemonAdded = true;
                addBtn.setText("Change");
                populateDetails();
            }
        }
    }

    /**
     * Blank or whitespace-only input shows "--" in all three rows. Otherwise the text is parsed as
     * an int and each row shows round(min × CP) to round(max × CP). For example, with p1Min 2.62,
     * p1Max 2.67 and input "100", row 1 reads "262CP - 267CP". Rows that populateDetails has
     * hidden still receive text.
     */
    private void setCPValues(String currentCPValue){

        if(currentCPValue.trim().length()==0){
            minMaxCP_value1.setText("--");
            minMaxCP_value2.setText("--");
            minMaxCP_value3.setText("--");
        }
        else
        {
            // Parses the text as given, not the trimmed copy used in the blank check above.
            int currentCPInt = Integer.parseInt(currentCPValue);
            minMaxCP_value1.setText(Math.round(p1Min*currentCPInt)+ "CP - " +Math.round(p1Max*currentCPInt)+ "CP");
            minMaxCP_value2.setText(Math.round(p2Min*currentCPInt)+ "CP - " +Math.round(p2Max*currentCPInt)+ "CP");
            minMaxCP_value3.setText(Math.round(p3Min*currentCPInt)+ "CP - " +Math.round(p3Max*currentCPInt)+ "CP");
        }
    }

    /**
     * Chooses a layout from the size of the evolution list. A list shorter than 2 hides every row.
     * A list of exactly 2 shows row 1 only for the first stage. A list of exactly 4 is treated as
     * one base with three branches, but only for id "133". Any other size is treated as a straight
     * chain, where index 0 shows two rows and index 1 shows one.
     */
    private void populateDetails(){

        if(currentMyPokemon != null) {
            pokemon_name.setText(currentMyPokemon.getName());
            pokemon_letter.setText(currentMyPokemon.getName().substring(0,1).toUpperCase());

            // The max CP is rounded to the nearest whole number before display.
            max_cp.setText("Max CP: " + Math.round(currentMyPokemon.getMaxCP()));

            ArrayList evo_ids = currentMyPokemon.getEvo();

            if(evo_ids.size()<2){
                pokemon_layout_1.setVisibility(View.GONE);
                pokemon_layout_2.setVisibility(View.GONE);
                pokemon_layout_3.setVisibility(View.GONE);
            }
            else if(evo_ids.size()==2){
                // The current Pokémon's position in its own family list. A value of 0 means it is
                // the base form and evolves into the entry at index 1. If the id is absent,
                // indexOf gives -1, which falls into the else branch and hides everything.
                int stage = evo_ids.indexOf(currentMyPokemon.getId());

                if(stage ==0) {
                    pokemon_layout_1.setVisibility(View.VISIBLE);
                    downArrow.setVisibility(View.VISIBLE);
                    pokemon_layout_2.setVisibility(View.GONE);
                    pokemon_layout_3.setVisibility(View.GONE);
                }
                else
                {
                    pokemon_layout_1.setVisibility(View.GONE);
                    downArrow.setVisibility(View.GONE);
                    pokemon_layout_2.setVisibility(View.GONE);
                    pokemon_layout_3.setVisibility(View.GONE);
                }


                // Only the base stage fills row 1. Its own multiplier range, taken from the
                // current Pokémon, is what applies to the evolved form at index 1.
                if(stage ==0) {

                    p1Min = currentMyPokemon.getEvoCPMin();
                    p1Max = currentMyPokemon.getEvoCPMax();

                    MyPokemon pkmn1 = id_pkmn_map.get(evo_ids.get(1));
                    pokemon_name1.setText(pkmn1.getName());
                    pokemon_letter1.setText(pkmn1.getName().substring(0, 1).toUpperCase());
                    minMaxCPM1.setText(String.format("%.2fx", currentMyPokemon.getEvoCPMin()) + " - " + String.format("%.2fx", currentMyPokemon.getEvoCPMax()));

                }
            }
            else if(evo_ids.size() == 4) {
                // With this id, the four entries are handled as one base with three branches. Any
                // other member of a four-entry family has every row hidden.
                if(currentMyPokemon.getId().equals("133")) // Eevee
                {
                    downArrow.setVisibility(View.VISIBLE);
                    pokemon_layout_1.setVisibility(View.VISIBLE);
                    pokemon_layout_2.setVisibility(View.VISIBLE);
                    pokemon_layout_3.setVisibility(View.VISIBLE);

                    ArrayList<String> evoids = new ArrayList<String>();
                    for(Object eis : evo_ids){
                        if(!eis.toString().equals(currentMyPokemon.getId())){
                            evoids.add(eis.toString());
                        }
                    }

                    // Branch rows use fixed multipliers and fixed names instead of map lookups.
                    // Each min/max pair is shown on its row and later applied by setCPValues.
                    p1Min = 2.62;
                    p1Max = 2.67;

                    p2Min = 2.01;
                    p2Max = 2.09;

                    p3Min = 2.46;
                    p3Max = 2.64;

                    pokemon_name1.setText("Vaporeon");
                    pokemon_letter1.setText("V");
                    pokemon_pic1.setImageResource(R.drawable.pokemonframe);
                    minMaxCPM1.setText(String.format("%.2fx", p1Min) + " - " + String.format("%.2fx", p1Max));

                    pokemon_name2.setText("Jolteon");
                    pokemon_letter2.setText("J");
                    pokemon_pic2.setImageResource(R.drawable.pokemonframe);
                    minMaxCPM2.setText(String.format("%.2fx", p2Min) + " - " + String.format("%.2fx", p2Max));

                    pokemon_name3.setText("Flareon");
                    pokemon_letter3.setText("F");
                    pokemon_pic3.setImageResource(R.drawable.pokemonframe);
                    minMaxCPM3.setText(String.format("%.2fx", p3Min) + " - " + String.format("%.2fx", p3Max));
                }
                else
                {
                    downArrow.setVisibility(View.GONE);
                    pokemon_layout_1.setVisibility(View.GONE);
                    pokemon_layout_2.setVisibility(View.GONE);
                    pokemon_layout_3.setVisibility(View.GONE);
                }


            }
            else
            {
                // Straight chain. Stage 0 shows the next two forms, and stage 1 shows only the
                // final form. The last stage, or an id missing from the list (-1), hides every
                // row.
                int stage = evo_ids.indexOf(currentMyPokemon.getId());

                if(stage == 0){
                    downArrow.setVisibility(View.VISIBLE);
                    pokemon_layout_1.setVisibility(View.VISIBLE);
                    pokemon_layout_2.setVisibility(View.VISIBLE);
                    pokemon_layout_3.setVisibility(View.GONE);
                }
                else if(stage == 1){
                    downArrow.setVisibility(View.VISIBLE);
                    pokemon_layout_1.setVisibility(View.VISIBLE);
                    pokemon_layout_2.setVisibility(View.GONE);
                    pokemon_layout_3.setVisibility(View.GONE);
                }
                else
                {
                    downArrow.setVisibility(View.GONE);
                    pokemon_layout_1.setVisibility(View.GONE);
                    pokemon_layout_2.setVisibility(View.GONE);
                    pokemon_layout_3.setVisibility(View.GONE);
                }

                // From the base, row 1 holds index 1 and row 2 holds index 2. Row 2's label shows
                // only the middle form's own factor, but p2 multiplies both factors together. For
                // example, factors of 1.5 then 2.0 give p2Min 3.0, so a CP of 100 shows 300 even
                // though the label reads 2.00x.
                if(stage ==0) {
                    MyPokemon pkmn1 = id_pkmn_map.get(evo_ids.get(1));
                    pokemon_name1.setText(pkmn1.getName());
                    pokemon_letter1.setText(pkmn1.getName().substring(0, 1).toUpperCase());
                    minMaxCPM1.setText(String.format("%.2fx", currentMyPokemon.getEvoCPMin()) + " - " + String.format("%.2fx", currentMyPokemon.getEvoCPMax()));

                    MyPokemon pkmn2 = id_pkmn_map.get(evo_ids.get(2));
                    pokemon_name2.setText(pkmn2.getName());
                    pokemon_letter2.setText(pkmn2.getName().substring(0, 1).toUpperCase());
                    minMaxCPM2.setText(String.format("%.2fx", pkmn1.getEvoCPMin()) + " - " + String.format("%.2fx", pkmn1.getEvoCPMax()));

                    p1Min = currentMyPokemon.getEvoCPMin();
                    p1Max = currentMyPokemon.getEvoCPMax();

                    p2Min = pkmn1.getEvoCPMin() * p1Min;
                    p2Max = pkmn1.getEvoCPMax() * p1Max;
                }
                else if(stage==1) {
                    // From the middle stage, the one remaining form sits at index 2 and goes in
                    // row 1, using the current Pokémon's multipliers.
                    MyPokemon pkmn1 = id_pkmn_map.get(evo_ids.get(2));
                    pokemon_name1.setText(pkmn1.getName());
                    pokemon_letter1.setText(pkmn1.getName().substring(0, 1).toUpperCase());
                    minMaxCPM1.setText(String.format("%.2fx", currentMyPokemon.getEvoCPMin()) + " - " + String.format("%.2fx", currentMyPokemon.getEvoCPMax()));

                    p1Min = currentMyPokemon.getEvoCPMin();
                    p1Max = currentMyPokemon.getEvoCPMax();

                }
            }

            // Refreshes the CP text so that a CP typed before the selection is applied to the new
            // multipliers straight away.
            setCPValues(currentCP.getText().toString());
        }
    }

}
