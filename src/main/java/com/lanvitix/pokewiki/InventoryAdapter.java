/*
 * Binds a list of Pokemon objects to inventory rows in a RecyclerView, showing name, CP, HP, both
 * moves and an IV-based quality percentage with a five-star rating. The adapter holds two lists:
 * the master list it was given, which it sorts in place, and a separate display list that the row
 * callbacks read. Both filter and updateList rebuild the display list from the master list. The
 * master list is held by reference, so a caller that changes it must call updateList and notify
 * the adapter before the rows show the change. Any sort refills the display list with every entry,
 * which drops an active filter.
 */
package com.lanvitix.pokewiki;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pokegoapi.api.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InventoryAdapter extends RecyclerView.Adapter<InventoryAdapter.MyViewHolder> {

    /**
     * Master list, held by reference to the caller's list, so sorting here reorders the caller's
     * list as well.
     */
    private List<Pokemon> myPokemonList;
    /**
     * Rows actually shown; getItemCount and onBindViewHolder read only this list, which filter and
     * updateList rebuild from the master list.
     */
    private List<Pokemon> listCopy;
    private Context ctx;
    /**
     * Font set in the constructor; each new holder applies it to the name, CP, HP and quality
     * text.
     */
    Typeface tf;
    private int density = 0;

    /**
     * Looks up the row's views once per inflated row so that binding a recycled row does not
     * repeat the lookups; it reads the adapter's font field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView pokemon_letter, pkmn_name, cp, hp, quality, fastAtk, spAtk;
        public ImageView star1, star2, star3, star4, star5;

        public MyViewHolder(View view) {
            super(view);

            pokemon_letter = (TextView) view.findViewById(R.id.pokemon_letter);
            pkmn_name = (TextView) view.findViewById(R.id.pkmn_name);
            cp = (TextView) view.findViewById(R.id.cp);
            hp = (TextView) view.findViewById(R.id.hp);
            quality = (TextView) view.findViewById(R.id.quality);
            fastAtk = (TextView) view.findViewById(R.id.fastAtk);
            spAtk = (TextView) view.findViewById(R.id.spAtk);
            pkmn_name.setTypeface(tf);
            cp.setTypeface(tf);
            hp.setTypeface(tf);
            quality.setTypeface(tf);
            star1 = (ImageView) view.findViewById(R.id.star1);
            star2 = (ImageView) view.findViewById(R.id.star2);
            star3 = (ImageView) view.findViewById(R.id.star3);
            star4 = (ImageView) view.findViewById(R.id.star4);
            star5 = (ImageView) view.findViewById(R.id.star5);
        }
    }

    /**
     * Copies every entry of the given list into the display list, so all items show until a filter
     * is applied.
     */
    public InventoryAdapter(List<Pokemon> pkmnList, Context ctx) {
        this.myPokemonList = pkmnList;
        this.listCopy = new ArrayList<Pokemon>();
        this.listCopy.addAll(pkmnList);
        this.ctx = ctx;
        tf = Utilities.getWorkSans(ctx);
        density = Math.round(ctx.getResources().getDisplayMetrics().density);
    }

    /**
     * Restores the display list to the full master list in its current order. It does not notify
     * the adapter, so callers must notify afterwards.
     */
    public void updateList(){
        this.listCopy.clear();
        for(Pokemon pkmn : this.myPokemonList) {
            this.listCopy.add(pkmn);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inventory_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Pokemon myPokemon = listCopy.get(position);
        holder.pkmn_name.setText(proper(myPokemon.getPokemonId().name()));
        holder.cp.setText("CP: " + myPokemon.getCp());
        holder.hp.setText("HP: " + myPokemon.getStamina());
        int iv_atk = myPokemon.getIndividualAttack();
        int iv_def = myPokemon.getIndividualDefense();
        int iv_stm = myPokemon.getIndividualStamina();
        // Quality is the sum of the three individual values over 45, as a percentage; for example
        // 10, 8 and 6 give 24/45 = 53.33%.
        double pkm_quality = ((iv_atk+iv_def+iv_stm)/45.0)*100.0;
        // Each band is 20 points wide with an inclusive lower bound: 53.33% gives 3 stars and
        // exactly 80% gives 5. Anything below 20% still gives 1, so at least one star is always
        // filled.
        int num_stars = 1;
        if(pkm_quality<20){
            num_stars = 1;
        } else if(pkm_quality<40){
            num_stars = 2;
        } else if(pkm_quality<60){
            num_stars = 3;
        } else if(pkm_quality<80){
            num_stars = 4;
        } else {
            num_stars = 5;
        }

        // Every star is set explicitly, filled or empty, because holders are recycled and would
        // otherwise keep the previous row's icons.
        if(num_stars>0){
            holder.star1.setImageResource(R.drawable.filled_star_icon);
        } else {
            holder.star1.setImageResource(R.drawable.empty_star_icon);
        }
        if(num_stars>1){
            holder.star2.setImageResource(R.drawable.filled_star_icon);
        } else {
            holder.star2.setImageResource(R.drawable.empty_star_icon);
        }
        if(num_stars>2){
            holder.star3.setImageResource(R.drawable.filled_star_icon);
        } else {
            holder.star3.setImageResource(R.drawable.empty_star_icon);
        }
        if(num_stars>3){
            holder.star4.setImageResource(R.drawable.filled_star_icon);
        } else {
            holder.star4.setImageResource(R.drawable.empty_star_icon);
        }
        if(num_stars>4){
            holder.star5.setImageResource(R.drawable.filled_star_icon);
        } else {
            holder.star5.setImageResource(R.drawable.empty_star_icon);
        }

        holder.quality.setText("Quality:" + String.format("%.2f", pkm_quality) + "%");

        // The badge letter is the first character of the id's name, uppercased.
        holder.pokemon_letter.setText(myPokemon.getPokemonId().name().substring(0,1).toUpperCase());
        // proper lowercases everything after the first letter, so the suffix strip matches
        // "_fast". For example, VINE_WHIP_FAST becomes Vine_whip_fast and then Vine whip.
        holder.fastAtk.setText(proper(myPokemon.getMove1().name()).replace("_fast","").replace("_"," "));
        holder.spAtk.setText(proper(myPokemon.getMove2().name()).replace("_fast","").replace("_"," "));
    }

    @Override
    public int getItemCount() {
        return this.listCopy.size();
    }

    /**
     * Matching is a case-insensitive substring test on the id's name across the whole master list,
     * so a search can both narrow and widen. An empty string shows every entry; either way the
     * view is refreshed.
     */
    public void filter(String text) {
        if(text.isEmpty()){
            this.updateList();
        } else {
            this.listCopy.clear();
            for(Pokemon pkmn : this.myPokemonList){
                if(pkmn.getPokemonId().name().toLowerCase().contains(text.toLowerCase())){
                    this.listCopy.add(pkmn);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    public List<Pokemon> getList(){
        return this.listCopy;
    }

    /**
     * Returns null for null input. Otherwise the first character is uppercased and the rest
     * lowercased, so CHARMANDER gives Charmander; a one-character string is only uppercased.
     */
    public String proper(String txt){
        String tmpName = txt;
        if (tmpName == null) {
            tmpName = null;
        } else {
            tmpName = tmpName.toUpperCase();
            if (tmpName.length() > 1) {
                tmpName = tmpName.substring(0, 1).toUpperCase() + tmpName.substring(1).toLowerCase();
            }
        }
        return tmpName;
    }

    /**
     * Orders by the raw id name string, using case-sensitive lexicographic order.
     */
    private Comparator<Pokemon> nameSort() {

        Comparator<Pokemon> comp = new Comparator<Pokemon>() {

            @Override
            public int compare(Pokemon lhs, Pokemon rhs) {
                int returnValue = lhs.getPokemonId().name().compareTo(rhs.getPokemonId().name());
                return returnValue;
            }
        };

        return comp;
    }

    /**
     * Ascending by CP; a negative result puts lhs first.
     */
    private Comparator<Pokemon> cpSort() {

        Comparator<Pokemon> comp = new Comparator<Pokemon>() {

            @Override
            public int compare(Pokemon lhs, Pokemon rhs) {
                int returnValue = lhs.getCp() - rhs.getCp();
                return returnValue;
            }
        };

        return comp;
    }

    private Comparator<Pokemon> hpSort() {

        Comparator<Pokemon> comp = new Comparator<Pokemon>() {

            @Override
            public int compare(Pokemon lhs, Pokemon rhs) {
                int returnValue = lhs.getStamina() - rhs.getStamina();
                return returnValue;
            }
        };

        return comp;
    }

    /**
     * Ascending by IV ratio in whole percentage points after rounding. Ratios closer than half a
     * point compare equal, and because Collections.sort is stable they keep their previous
     * relative order.
     */
    private Comparator<Pokemon> qualitySort() {

        Comparator<Pokemon> comp = new Comparator<Pokemon>() {

            @Override
            public int compare(Pokemon lhs, Pokemon rhs) {
                int returnValue = (int) Math.round((lhs.getIvRatio()*100.0) - (rhs.getIvRatio()*100.0));
                return returnValue;
            }
        };

        return comp;
    }

    /**
     * Sorts the master list ascending by the chosen key, and any value other than CP, HP or Name
     * falls back to quality. It then reverses the list when descending order is asked for. Finally
     * it refills the display list from the whole master list and refreshes the view, which
     * discards any filter in effect.
     */
    public void sortList(String sortBy, boolean reverse){
        if(sortBy.equals("CP")){
            Collections.sort(myPokemonList, cpSort());
        } else if(sortBy.equals("HP")){
            Collections.sort(myPokemonList, hpSort());
        } else if(sortBy.equals("Name")){
            Collections.sort(myPokemonList, nameSort());
        } else {
            Collections.sort(myPokemonList, qualitySort());
        }
        if(reverse) {
            Collections.reverse(this.myPokemonList);
        }
        this.updateList();
        this.notifyDataSetChanged();
    }
}
