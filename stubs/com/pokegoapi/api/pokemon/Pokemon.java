// Stand-in for the game API client's Pokemon: one Pokémon of an account, read from the stand-in
// server's data. Species and moves are upper-case names, such as PIDGEY and QUICK_ATTACK_FAST.
package com.pokegoapi.api.pokemon;

import org.json.JSONException;
import org.json.JSONObject;

public class Pokemon {
    private final Name pokemonId, move1, move2;
    private final int cp, stamina, individualAttack, individualDefense, individualStamina;

    public Pokemon(JSONObject entry) throws JSONException {
        pokemonId = new Name(entry.getString("pokemonId"));
        move1 = new Name(entry.getString("move1"));
        move2 = new Name(entry.getString("move2"));
        cp = entry.getInt("cp");
        stamina = entry.getInt("stamina");
        individualAttack = entry.getInt("individualAttack");
        individualDefense = entry.getInt("individualDefense");
        individualStamina = entry.getInt("individualStamina");
    }

    public Name getPokemonId() {
        return pokemonId;
    }

    public Name getMove1() {
        return move1;
    }

    public Name getMove2() {
        return move2;
    }

    public int getCp() {
        return cp;
    }

    public int getStamina() {
        return stamina;
    }

    public int getIndividualAttack() {
        return individualAttack;
    }

    public int getIndividualDefense() {
        return individualDefense;
    }

    public int getIndividualStamina() {
        return individualStamina;
    }

    /** The three individual values summed over their most, 45. */
    public double getIvRatio() {
        return (individualAttack + individualDefense + individualStamina) / 45.0;
    }

    /** A species or move, named as the game's server names it. */
    public static final class Name {
        private final String name;

        Name(String name) {
            this.name = name;
        }

        public String name() {
            return name;
        }
    }
}
