// Stand-in for the game API client's PtcCredentialProvider. The trainer club's sign-in is not
// rebuilt: any user name with a password is taken.
package com.pokegoapi.auth;

import com.pokegoapi.exceptions.LoginFailedException;
import com.pokegoapi.exceptions.RemoteServerException;

import okhttp3.OkHttpClient;

public class PtcCredentialProvider extends CredentialProvider {
    public PtcCredentialProvider(OkHttpClient client, String username, String password)
            throws LoginFailedException, RemoteServerException {
        if (username.isEmpty() || password.isEmpty()) {
            throw new LoginFailedException("No user name or password");
        }
    }
}
