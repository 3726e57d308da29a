// Stand-in for the game API client's Inventories: the account's inventory as the stand-in server
// sends it.
package com.pokegoapi.api.inventory;

import org.json.JSONException;
import org.json.JSONObject;

public class Inventories {
    private final PokeBank pokebank;

    public Inventories(JSONObject inventory) throws JSONException {
        pokebank = new PokeBank(inventory.getJSONArray("pokemons"));
    }

    public PokeBank getPokebank() {
        return pokebank;
    }
}
