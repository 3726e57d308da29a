/*
 * Computes an evolution plan for one chosen Pokémon from the user's candy count and the number of
 * that Pokémon owned. It shows how many evolutions are possible, the XP they give, the time they
 * take and how many Lucky Eggs to use. The user picks a Pokémon through SelectItemActivity, and
 * its reply is looked up in the map loaded from the activity's LoadHelper. The two number fields
 * and the transfer switch each trigger calculate, which reads the shared fields quantity_value,
 * candy_value and currentMyPokemon. Views are only looked up in onActivityCreated, so onCreateView
 * must already have inflated the layout.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class PidgeyFragment extends Fragment {
    LoadHelper loadHelper;
    /**
     * Maps the id string returned by SelectItemActivity to its MyPokemon; filled in
     * onActivityCreated.
     */
    HashMap<String, MyPokemon> id_pkmn_map;
    Button addBtn;
    ImageView pokemon_pic;

    ImageView lucky_egg_img;
    Switch transfer_switch;
    EditText quantity;
    EditText candy;

    TextView pokemon_name;
    TextView pokemon_letter;
    TextView transfer_label;
    TextView numEvolve;
    TextView earnXP;
    TextView timeFinish;
    TextView finalSuggestion;

    /**
     * Pokémon chosen in the picker; it is null until a selection succeeds, and while it is null
     * calculate does nothing.
     */
    MyPokemon currentMyPokemon;

    Typeface worksans;

    private View view;

    private MainActivity activity;
    private Context context;

    /**
     * Last values parsed from the quantity and candy fields. A blank field sets its value to 0,
     * while text that fails to parse leaves the previous value in place.
     */
    int quantity_value = 0;
    int candy_value = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_pidgey, container, false);
        // This screen adds no items to the options menu.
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

        // The cast assumes the host is MainActivity, whose loadHelper supplies the Pokémon map.
        activity = (MainActivity) getActivity();
        loadHelper = activity.loadHelper;
        id_pkmn_map = loadHelper.getPokemonMap(getContext());

        worksans = Utilities.getWorkSans(getContext());
        pokemon_name = (TextView) view.findViewById(R.id.pokemon_name);
        pokemon_letter = (TextView) view.findViewById(R.id.pokemon_letter);
        transfer_label = (TextView) view.findViewById(R.id.transfer_label);
        numEvolve = (TextView) view.findViewById(R.id.numEvolve);
        earnXP = (TextView) view.findViewById(R.id.earnXP);
        timeFinish = (TextView) view.findViewById(R.id.timeFinish);
        finalSuggestion = (TextView) view.findViewById(R.id.finalSuggestion);

        pokemon_name.setTypeface(worksans);
        transfer_label.setTypeface(worksans);
        numEvolve.setTypeface(worksans);
        earnXP.setTypeface(worksans);
        timeFinish.setTypeface(worksans);
        finalSuggestion.setTypeface(worksans);

        pokemon_pic = (ImageView) view.findViewById(R.id.pokemon_pic);

        lucky_egg_img = (ImageView) view.findViewById(R.id.lucky_egg_img);
        transfer_switch = (Switch) view.findViewById(R.id.transfer_switch);
        // Flipping the switch recalculates with the new state, which adds 30% to the time estimate
        // when on.
        transfer_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calculate(isChecked);
            }
        });

        quantity = (EditText) view.findViewById(R.id.quantity);
        candy = (EditText) view.findViewById(R.id.candy);

        quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so it zeroes the value and clears the
                // results instead of attempting a parse.
                if (s.toString().trim().length() > 0) {
                    try {
                        // A failed parse (non-digits, or a number beyond int range) is caught and
                        // ignored, so both the value and the shown results stay as they were.
                        quantity_value = Integer.parseInt(quantity.getText().toString());
                        calculate(transfer_switch.isChecked());
                    } catch (Exception e) {

                    }
                } else {
                    quantity_value = 0;
                    reset();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        candy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    try {
                        // Same handling as the quantity field: parse failures keep the old
                        // candy_value.
                        candy_value = Integer.parseInt(candy.getText().toString());
                        calculate(transfer_switch.isChecked());
                    } catch (Exception e) {

                    }
                } else {
                    candy_value = 0;
                    reset();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addBtn = (Button) view.findViewById(R.id.addBtn);
        addBtn.setTypeface(worksans);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is asked to offer only Pokémon that can evolve; request code 14 ties
                // its reply to onActivityResult.
                Intent i = new Intent(getContext(), SelectItemActivity.class);
                i.putExtra("evolveOnly", true);
                startActivityForResult(i, 14);
            }
        });

        // Sets the button label to Add or Change depending on whether a Pokémon is already chosen.
        update();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 14:
                if (resultCode == Activity.RESULT_OK) {
                    // An id missing from the map yields null, which turns the button back to Add
                    // and makes calculate a no-op.
                    String pkmn_id = data.getStringExtra("pkmn_id");
                    currentMyPokemon = id_pkmn_map.get(pkmn_id);
                    update();
                    calculate(transfer_switch.isChecked());
                }
                break;
            default:
                break;
        }
    }

    private void update() {
        if (currentMyPokemon != null) {
            pokemon_name.setText(currentMyPokemon.getName());
            // Takes the first letter of the name as an avatar, so names must be non-empty.
            pokemon_letter.setText(currentMyPokemon.getName().substring(0, 1).toUpperCase());
            addBtn.setText("Change");
        } else {
            addBtn.setText("Add");
        }
    }

    /**
     * Needs a chosen Pokémon and both number fields non-blank, otherwise the results are cleared.
     * A Pokémon with fewer than two entries in its evolution list also gets cleared results.
     */
    private void calculate(boolean transfer) {
        if (currentMyPokemon != null) {
            if (candy.getText().toString().trim().length() >= 1 && quantity.getText().toString().trim().length() >= 1) {
                ArrayList<Integer> evos = currentMyPokemon.getEvo();
                if (evos.size() < 2) {
                    reset();
                } else {
                    // The Pokémon's position in its evolution line selects which candy requirement
                    // applies.
                    int stage = evos.indexOf(currentMyPokemon.getId());
                    double candyCount = (int) currentMyPokemon.getEvo_Req().get(stage);
                    // Evolutions are limited by candy, then capped by how many are owned: 100
                    // candy at 12 per evolution gives 8.33, truncated to 8, and a quantity of 5
                    // lowers it to 5. A requirement of 0 divides to Infinity, which the cast turns
                    // into Integer.MAX_VALUE, so the quantity cap then decides.
                    int numEvos = (int) (candy_value / candyCount);
                    if (numEvos > quantity_value) {
                        numEvos = quantity_value;
                    }
                    numEvolve.setText("You will be able to evolve " + numEvos + " " + currentMyPokemon.getName());
                    // Each evolution counts as 500 XP and a Lucky Egg doubles it: 5 evolutions
                    // give 2500, or 5000.
                    int xpGain = numEvos * 500;
                    int luckyEggXPGain = xpGain * 2;
                    earnXP.setText("You will be able to earn " + xpGain + " XP\n(" + luckyEggXPGain + " with Lucky Egg)");
                    // One minute per evolution, times 1.3 with the transfer switch on: 5
                    // evolutions take 6.5 minutes.
                    double timeTaken = numEvos;
                    if (transfer) {
                        timeTaken *= 1.3;
                    }
                    timeFinish.setText("It should take approximately " + String.format("%.1f", timeTaken) + " minutes to finish");
                    // Each Lucky Egg is taken to cover 30 minutes. Under 30 minutes none is
                    // suggested; otherwise the count is the whole number of 30-minute spans, so 65
                    // minutes gives 2 and 59 gives 1.
                    double timePerLuckyEgg = 30;
                    if (timeTaken < timePerLuckyEgg) {
                        finalSuggestion.setText("Don't use Lucky Eggs");
                        lucky_egg_img.setImageResource(R.drawable.lucky_egg_cross);
                    } else {
                        int numEggsToUse = (int) (timeTaken / timePerLuckyEgg);
                        if (numEggsToUse > 1) {
                            finalSuggestion.setText("Use " + numEggsToUse + " Lucky Eggs");
                        } else {
                            finalSuggestion.setText("Use " + numEggsToUse + " Lucky Egg");
                        }
                        lucky_egg_img.setImageResource(R.drawable.lucky_egg);
                    }
                }
            } else {
                reset();
            }
        }
    }

    /**
     * Clears every result text and blanks the Lucky Egg icon, leaving the selection and inputs
     * untouched.
     */
    private void reset() {
        numEvolve.setText("");
        earnXP.setText("");
        timeFinish.setText("");
        finalSuggestion.setText("");
        lucky_egg_img.setImageResource(android.R.color.transparent);
    }
}
