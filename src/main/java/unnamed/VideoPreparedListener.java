/*
 * Once the landing video is prepared, this sets it to loop silently, flags the landing activity
 * that the video may play, and posts a task to the activity's video view.
 */
package unnamed;

import android.media.MediaPlayer;

import com.oops.wheelhub.LandingActivity;

/**
 * Loops the landing video without sound and lets the landing screen place and start it.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Kept so the prepared callback can reach the activity's playVideo flag and its videoView.
     */
    public final LandingActivity activity;

    public VideoPreparedListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Looping and the zero volume are set on the player here, before the activity takes over,
        // so they are already in place when the video starts.
        player.setLooping(true);
        player.setVolume(0f, 0f);
        // The flag is set before the post below, so the posted task finds it already true.
        activity.playVideo = true;
        // Posting puts the work on the video view's message queue, so it runs after this callback
        // returns.
        activity.videoView.post(new ActionRunnable(20, activity));
    }
}
