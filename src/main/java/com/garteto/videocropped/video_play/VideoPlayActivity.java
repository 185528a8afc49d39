/*
 * Reads the parcelled SelectedVideo, adds a MediaController for pausing and seeking, and starts
 * playback right after setting the path.
 */
package com.garteto.videocropped.video_play;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.garteto.videocropped.R;
import com.garteto.videocropped.video_selector.ImageDir;
import com.lafonapps.common.base.BaseActivity;

/**
 * Plays the video handed on under "selectedVideo", with playback controls.
 */
public class VideoPlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // The extra must be present; if it is missing, video is null and getFilePath throws.
        ImageDir.SelectedVideo video = getIntent().getParcelableExtra("selectedVideo");
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(video.getFilePath());
        videoView.start();
    }
}
