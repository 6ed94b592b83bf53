package com.raltavel.RSL;

/**
 * Network game engine stub.
 *
 */
public class NetworkGameEngine {

    public int numPlayers() {
        return 0;
    }
}
