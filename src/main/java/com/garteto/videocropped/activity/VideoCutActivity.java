package com.garteto.videocropped.activity;

import android.os.Bundle;
import android.widget.VideoView;

import com.garteto.videocropped.R;
import com.lafonapps.common.base.BaseActivity;

/**
 * The cut screen, as far as the first commit's callers need it: it shows the video at the path
 * handed on under "selectedVideo".
 */
public class VideoCutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the play screen's layout for its videoView; the path is set but playback is not
        // started here.
        setContentView(R.layout.activity_video_play);
        ((VideoView) findViewById(R.id.videoView)).setVideoPath(getIntent().getStringExtra("selectedVideo"));
    }
}
