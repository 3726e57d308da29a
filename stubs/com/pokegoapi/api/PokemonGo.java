// Stand-in for the game API client's PokemonGo. The game's server is not rebuilt: the account's
// Pokémon come from the data file stubs/pokebank.json, read again on each getInventories().
package com.pokegoapi.api;

import com.pokegoapi.api.inventory.Inventories;
import com.pokegoapi.auth.CredentialProvider;
import com.pokegoapi.exceptions.LoginFailedException;
import com.pokegoapi.exceptions.RemoteServerException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;

public class PokemonGo {
    private static final File DATA = new File("stubs/pokebank.json");

    /**
     * Both arguments are ignored; the real client signs in here.
     */
    public PokemonGo(CredentialProvider provider, OkHttpClient client)
            throws LoginFailedException, RemoteServerException {
    }

    public Inventories getInventories() throws LoginFailedException, RemoteServerException {
        try {
            return new Inventories(new JSONObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new RemoteServerException("No inventory from the server", e);
        }
    }
}
