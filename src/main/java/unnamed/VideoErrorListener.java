/*
 * Swallows every media player error for the landing video and reports it as handled, so no further
 * error handling follows.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * A landing video that cannot play is passed over: returning true keeps the player's error dialog
 * away, so the buttons stay usable.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    /**
     * Called with the error codes, which are ignored; every kind of failure is handled the same
     * way.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // A false return would let the player go on to its own error handling; true ends it here.
        return true;
    }
}
