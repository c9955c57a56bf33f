// Stand-in for the game center's exit callback (the real SDK is not served).
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
