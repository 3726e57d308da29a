// Stand-in for the game API client's PokeBank: the Pokémon an account holds.
package com.pokegoapi.api.inventory;

import com.pokegoapi.api.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PokeBank {
    private final List<Pokemon> pokemons = new ArrayList<Pokemon>();

    PokeBank(JSONArray entries) throws JSONException {
        for (int i = 0; i < entries.length(); i++) {
            pokemons.add(new Pokemon(entries.getJSONObject(i)));
        }
    }

    public List<Pokemon> getPokemons() {
        return pokemons;
    }
}
