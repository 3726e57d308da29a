/*
 * Shows the inventory screen's closed state: a title in a font loaded from the app assets, a line
 * of text in the font from Utilities.getWorkSans, and a stop button. The layout is inflated in
 * onCreateView, and onActivityCreated looks up its children and casts the host to MainActivity.
 * Pressing the button asks that activity to show a disclaimer dialog saying the inventory feature
 * has been shut down.
 */
package com.lanvitix.pokewiki;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;

public class InventoryClosedFragment extends Fragment {
    private String userDetails;
    private View view;
    private LoadHelper loadHelper;
    private MainActivity activity;
    private HashMap<String, MyPokemon> id_pkmn_map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onActivityCreated finds the child views through it.
        view = inflater.inflate(R.layout.fragment_inventory_closed, container, false);
        setHasOptionsMenu(false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast requires the host to be a MainActivity; any other host would throw a
        // ClassCastException here.
        activity = (MainActivity) getActivity();

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Pokemon Solid.ttf");
        Typeface worksans = Utilities.getWorkSans(getContext());
        TextView inventory_title = (TextView) view.findViewById(R.id.inventory_title);
        inventory_title.setTypeface(tf);
        TextView connect_go_txt = (TextView) view.findViewById(R.id.connect_go_txt);
        connect_go_txt.setTypeface(worksans);

        ImageButton stopBtn = (ImageButton) view.findViewById(R.id.stopBtn);
        // The dialog text is fixed; the activity supplies the dialog itself.
        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = "As per Niantic's intent to stop third-party apps to connect via APIs, PokeWiki has decided to shutdown the feature of Inventory+.\nWe sincerely thank you for all the support and in the future will come up with better features that will not violate the ToS";
                activity.displayErrorDialog("Disclaimer", message);
            }
        });
    }
}
