/*
 * Feeds a RecyclerView with rows of Pokémon, each showing number, name, initial and up to two type
 * badges. The list passed in is kept whole, while listCopy holds the rows actually shown.
 * updateList and filter rebuild listCopy from the whole list, applying canEvolveOnly and a name
 * search, and every row position refers to listCopy.
 */
package com.lanvitix.pokewiki;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PkmnListAdapter extends RecyclerView.Adapter<PkmnListAdapter.MyViewHolder> {
    private ArrayList<MyPokemon> myPokemonList;
    /**
     * Rows currently displayed; it starts as a copy of the whole list and is what getItemCount,
     * onBindViewHolder and getList read.
     */
    private ArrayList<MyPokemon> listCopy;
    private ArrayList<Bitmap> allPokemon;
    private int imgWidth = 0;
    private int imgHeight = 0;
    private int density = 0;
    private Context ctx;

    /**
     * When true, list rebuilds keep only Pokémon whose canEvolve is set; it takes effect on the
     * next updateList or filter call, not when assigned.
     */
    public boolean canEvolveOnly = false;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView list_image;
        public TextView pokemon_letter;
        public TextView pkmn_number;
        public TextView pkmn_name;
        public ImageView attr1;
        public ImageView attr2;

        /**
         * Reads the enclosing adapter's ctx for the font, which the constructor sets before any
         * holder can be created.
         */
        public MyViewHolder(View view) {
            super(view);
            Typeface tf = Utilities.getWorkSans(ctx);
            list_image = (ImageView) view.findViewById(R.id.list_image);
            pokemon_letter = (TextView) view.findViewById(R.id.pokemon_letter);
            pkmn_number = (TextView) view.findViewById(R.id.pkmn_number);
            pkmn_name = (TextView) view.findViewById(R.id.pkmn_name);
            attr1 = (ImageView) view.findViewById(R.id.attr1);
            attr2 = (ImageView) view.findViewById(R.id.attr2);
            pkmn_number.setTypeface(tf);
            pkmn_name.setTypeface(tf);
        }
    }

    public PkmnListAdapter(ArrayList<MyPokemon> pkmnList, Context ctx) {
        this.myPokemonList = pkmnList;
        this.listCopy = new ArrayList<MyPokemon>();
        this.listCopy.addAll(pkmnList);
        this.ctx = ctx;

        // Display density rounded to a whole number, so 2.625 becomes 3; it scales the type badge
        // sizes.
        density = Math.round(ctx.getResources().getDisplayMetrics().density);
        imgWidth = density * 30;
        imgHeight = density * 30;
    }

    /**
     * Rebuilds the visible rows without a text filter. It does not notify the RecyclerView, so
     * callers other than filter must do that themselves.
     */
    public void updateList() {
        this.listCopy.clear();
        for (MyPokemon pkmn : this.myPokemonList) {
            if (canEvolveOnly) {
                if (pkmn.canEvolve) {
                    this.listCopy.add(pkmn);
                }
            } else {
                this.listCopy.add(pkmn);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pokemon_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyPokemon myPokemon = listCopy.get(position);
        holder.pkmn_number.setText("No." + myPokemon.getId());
        holder.pkmn_name.setText(myPokemon.getName());
        holder.pokemon_letter.setText(myPokemon.getName().substring(0, 1).toUpperCase());

        ArrayList<String> types = myPokemon.getTypes();
        // Recycled holders keep their previous badges, so both are blanked first; a single-type
        // Pokémon then leaves attr2 empty.
        holder.attr1.setImageResource(android.R.color.transparent);
        holder.attr2.setImageResource(android.R.color.transparent);

        if (types.size() > 0) {
            // Badge size uses integer math: density 3 gives 70 by 28, density 2 gives 46 by 18.
            holder.attr1.setImageBitmap(Utilities.decodeSampledBitmapFromResource(ctx.getResources(), PokemonType.getDrawableId(types.get(0)), density * 70/3, density * 28/3));
            if (types.size() > 1) {
                holder.attr2.setImageBitmap(Utilities.decodeSampledBitmapFromResource(ctx.getResources(), PokemonType.getDrawableId(types.get(1)), density * 70/3, density * 28/3));
            }
        }
    }

    @Override
    public int getItemCount() {
        return listCopy.size();
    }

    public void filter(String text) {
        // An empty query falls back to updateList, keeping only the canEvolveOnly rule.
        if (text.isEmpty()) {
            updateList();
        } else {
            this.listCopy.clear();
            for (MyPokemon pkmn : this.myPokemonList) {
                // Case-insensitive substring match on the name, so "EE" matches any name
                // containing "ee".
                if (pkmn.getName().toLowerCase().contains(text.toLowerCase())) {
                    if (canEvolveOnly) {
                        if (pkmn.canEvolve) {
                            this.listCopy.add(pkmn);
                        }
                    } else {
                        this.listCopy.add(pkmn);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the displayed list itself rather than a copy, so its indexes match adapter
     * positions.
     */
    public ArrayList<MyPokemon> getList() {
        return this.listCopy;
    }


}
