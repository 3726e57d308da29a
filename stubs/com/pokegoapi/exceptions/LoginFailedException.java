// Stand-in for the game API client's LoginFailedException: the sign-in was refused.
package com.pokegoapi.exceptions;

public class LoginFailedException extends Exception {
    public LoginFailedException(String message) {
        super(message);
    }
}
