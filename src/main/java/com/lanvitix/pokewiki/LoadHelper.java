/*
 * Loads the Pokemon records from the bundled JSON asset once per process and provides comparators
 * for sorting them. A single lazily created instance holds one list and one map keyed by id, both
 * filled in the same pass, so the two getters return shared objects built from the same records.
 * The first getter call that runs the load uses its Context to read the asset, and later calls
 * ignore the Context and return the cached collections. getComparator builds each comparator on
 * first request and reuses it afterwards.
 */
package com.lanvitix.pokewiki;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadHelper {

    /**
     * Holds every parsed record in file order, including records whose ids repeat.
     */
    private ArrayList<MyPokemon> myPokemonList = null;
    /**
     * Maps each id to its record. When two records share an id, the later one in the file wins, so
     * this map can hold fewer entries than the list.
     */
    private HashMap<String, MyPokemon> id_pkmn_map = null;
    private static LoadHelper mInstance = null;

    private LoadHelper() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, so all callers
     * share its cached list, map and comparators.
     */
    public static LoadHelper getInstance() {
        if (mInstance == null) {
            mInstance = new LoadHelper();
            Log.d("Robin", "new LoadHelper created");
        }
        return mInstance;
    }

    private void loadPkmnFromJSON(Context context) {
        // Both collections are assigned before parsing starts. If parsing throws, neither is null,
        // so the getters will not retry, and each keeps whatever records were added before the
        // failure.
        myPokemonList = new ArrayList<MyPokemon>();
        id_pkmn_map = new HashMap<String, MyPokemon>();
        try {
            String json = Utilities.readFromAssets(context, "json/Pokemons.json");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("pokemons");
            MyPokemon pkmn;
            for (int i = 0; i < jsonArray.length(); i++) {
                pkmn = new MyPokemon(jsonArray.getJSONObject(i));
                myPokemonList.add(pkmn);
                id_pkmn_map.put(pkmn.getId(), pkmn);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public ArrayList<MyPokemon> getPokemonList(Context context) {

        // Checking either field lets both getters share one load. After that load both fields are
        // set, so the Context is used only on the first call.
        if (id_pkmn_map == null || myPokemonList == null) {
            loadPkmnFromJSON(context);
            Log.d("Robin","Loaded MyPokemon from JSON");
        }

        return myPokemonList;
    }

    public HashMap<String, MyPokemon> getPokemonMap(Context context) {

        if (id_pkmn_map == null || myPokemonList == null) {
            loadPkmnFromJSON(context);
            Log.d("Robin","Loaded MyPokemon from JSON");
        }

        return id_pkmn_map;
    }

    public enum SORTERS {ID, NAME, ATK, DEF, STAM, CP};
    Comparator<MyPokemon> nameComp;
    Comparator<MyPokemon> idComp;
    Comparator<MyPokemon> atkComp;
    Comparator<MyPokemon> defComp;
    Comparator<MyPokemon> stamComp;
    Comparator<MyPokemon> cpComp;

    /**
     * Returns the cached comparator for a sorter, creating it on demand. A null sorter matches no
     * branch and falls through to the id comparator. Every comparator here sorts in ascending
     * order.
     */
    public Comparator<MyPokemon> getComparator(SORTERS sorter) {
        Comparator<MyPokemon> comp = null;
        if (sorter == SORTERS.ID) {
            if (idComp == null)
                idComp = idComparator();
            comp = idComp;
        } else if (sorter == SORTERS.NAME) {
            if (nameComp == null)
                nameComp = nameComparator();
            comp = nameComp;
        } else if (sorter == SORTERS.ATK) {
            if (atkComp == null)
                atkComp = atkComparator();
            comp = atkComp;
        } else if (sorter == SORTERS.DEF) {
            if (defComp == null)
                defComp = defComparator();
            comp = defComp;
        } else if (sorter == SORTERS.STAM) {
            if (stamComp == null)
                stamComp = stamComparator();
            comp = stamComp;
        } else if (sorter == SORTERS.CP) {
            if (cpComp == null)
                cpComp = cpComparator();
            comp = cpComp;
        } else {
            if (idComp == null)
                idComp = idComparator();
            comp = idComp;
        }
        return comp;
    }

    public Comparator<MyPokemon> nameComparator() {
        return new Comparator<MyPokemon>() {
            @Override
            public int compare(MyPokemon lhs, MyPokemon rhs) {
                int returnValue = lhs.getName().compareTo(rhs.getName());
                return returnValue;
            }
        };
    }

    public Comparator<MyPokemon> idComparator() {
        return new Comparator<MyPokemon>() {
            @Override
            public int compare(MyPokemon lhs, MyPokemon rhs) {
                // Ids compare as strings, character by character, so "10" sorts before "9".
                int returnValue = lhs.getId().compareTo(rhs.getId());
                return returnValue;
            }
        };
    }

    public Comparator<MyPokemon> atkComparator() {
        return new Comparator<MyPokemon>() {
            @Override
            public int compare(MyPokemon lhs, MyPokemon rhs) {
                // Sorts ascending by base attack: 45 against 60 gives -15, which places the first
                // record earlier. A missing stat reads as 0.
                int returnValue = lhs.getBaseAttack() - rhs.getBaseAttack();
                return returnValue;
            }
        };
    }

    public Comparator<MyPokemon> defComparator() {
        return new Comparator<MyPokemon>() {
            @Override
            public int compare(MyPokemon lhs, MyPokemon rhs) {
                int returnValue = lhs.getBaseDefense() - rhs.getBaseDefense();
                return returnValue;
            }
        };
    }

    public Comparator<MyPokemon> stamComparator() {
        return new Comparator<MyPokemon>() {
            @Override
            public int compare(MyPokemon lhs, MyPokemon rhs) {
                int returnValue = lhs.getBaseStamina() - rhs.getBaseStamina();
                return returnValue;
            }
        };
    }

    public Comparator<MyPokemon> cpComparator() {
        return new Comparator<MyPokemon>() {
            @Override
            public int compare(MyPokemon lhs, MyPokemon rhs) {
                // Double.compare orders by max CP in ascending order and places NaN after all
                // other values.
                int returnValue = Double.compare(lhs.getMaxCP(), rhs.getMaxCP());
                return returnValue;
            }
        };
    }

}
