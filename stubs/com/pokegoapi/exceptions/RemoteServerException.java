// Stand-in for the game API client's RemoteServerException: the game's server gave no usable answer.
package com.pokegoapi.exceptions;

public class RemoteServerException extends Exception {
    public RemoteServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
