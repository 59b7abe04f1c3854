/*
 * Serves as the entry screen. A user with a stored session token is sent straight to a home screen
 * chosen by the stored role. Everyone else sees the landing layout, which has a bundled background
 * video and login and register buttons. onCreate returns before any layout is set when it
 * redirects, so onStart and onStop must allow a null videoView. Playback starts in onStart only
 * when playVideo is set, and pauses in onStop.
 */
package com.oops.wheelhub;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.core.view.ViewCompat;

import unnamed.PaddingSnapshot;
import unnamed.VideoPreparedListener;
import unnamed.VideoErrorListener;
import unnamed.LandingNavigationListener;
import unnamed.BaseActivity;

public class LandingActivity extends BaseActivity {

    public VideoView videoView;
    public boolean playVideo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A token that is null, empty or only whitespace counts as no session.
        String token = getApplicationContext().getSharedPreferences("wheelhub_session", Context.MODE_PRIVATE).getString("token", null);
        if (token != null && !token.trim().isEmpty()) {
            String role = getApplicationContext().getSharedPreferences("wheelhub_session", Context.MODE_PRIVATE).getString("role", null);
            // Role matching ignores case: AGENT or OWNER opens AgentHomeActivity, and any other
            // value opens MainActivity. For example, "owner" goes to AgentHomeActivity, while a
            // null role goes to MainActivity.
            Class<?> target = !"AGENT".equalsIgnoreCase(role) && !"OWNER".equalsIgnoreCase(role) ? MainActivity.class
                    : AgentHomeActivity.class;
            Intent intent = new Intent(this, target);
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the home screen cannot
            // return here. finish() and return then skip all layout setup.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_landing);

        View content = findViewById(R.id.landingContent);
        // The layout's own padding is read before any insets are applied and handed to the insets
        // listener. requestApplyInsets then asks for a fresh dispatch so the listener runs for
        // this view.
        int paddingLeft = content.getPaddingLeft();
        int paddingTop = content.getPaddingTop();
        int paddingRight = content.getPaddingRight();
        int paddingBottom = content.getPaddingBottom();
        PaddingSnapshot insetsListener = new PaddingSnapshot(paddingLeft, paddingTop, paddingRight, paddingBottom,
                0);
        ViewCompat.setOnApplyWindowInsetsListener(content, insetsListener);
        ViewCompat.requestApplyInsets(content);

        videoView = findViewById(R.id.landingVideo);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.setOnErrorListener(new VideoErrorListener());
        // The android.resource URI names the raw video by its numeric resource id under this
        // package.
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.landing_video);
        videoView.setVideoURI(videoUri);

        findViewById(R.id.btnLogin).setOnClickListener(
                new LandingNavigationListener(this, 0));
        findViewById(R.id.btnRegister).setOnClickListener(
                new LandingNavigationListener(this, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // videoView is null when onCreate redirected. The isPlaying check keeps a running video
        // from being restarted.
        if (playVideo && videoView != null && !videoView.isPlaying()) videoView.start();
    }

    @Override
    public final void onStop() {
        // Pausing before super.onStop stops playback while the screen is hidden.
        if (videoView != null && videoView.isPlaying()) videoView.pause();
        super.onStop();
    }
}
