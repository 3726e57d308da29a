// Stand-in for the game API client's CredentialProvider: what PokemonGo signs in with.
package com.pokegoapi.auth;

public abstract class CredentialProvider {
}
