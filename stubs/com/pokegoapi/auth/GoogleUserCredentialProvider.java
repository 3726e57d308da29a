// Stand-in for the game API client's GoogleUserCredentialProvider. Google's sign-in is not
// rebuilt: any code from Google is taken, and its refresh token is made here.
package com.pokegoapi.auth;

import com.pokegoapi.exceptions.LoginFailedException;
import com.pokegoapi.exceptions.RemoteServerException;

import java.util.UUID;

import okhttp3.OkHttpClient;

public class GoogleUserCredentialProvider extends CredentialProvider {
    private String refreshToken;

    public GoogleUserCredentialProvider(OkHttpClient client) throws LoginFailedException, RemoteServerException {
    }

    public GoogleUserCredentialProvider(OkHttpClient client, String refreshToken)
            throws LoginFailedException, RemoteServerException {
        this.refreshToken = refreshToken;
    }

    public void login(String authCode) throws LoginFailedException, RemoteServerException {
        if (authCode.trim().isEmpty()) {
            throw new LoginFailedException("No code from Google");
        }
        refreshToken = UUID.randomUUID().toString();
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
