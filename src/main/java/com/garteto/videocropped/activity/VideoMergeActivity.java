package com.garteto.videocropped.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garteto.videocropped.video_selector.ImageDir;
import com.lafonapps.common.base.BaseActivity;

import java.util.ArrayList;

/**
 * The merge screen, as far as the first commit's callers need it: it lists the titles of the
 * videos handed on under "selectVideos".
 */
public class VideoMergeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list comes back with the intent, so it must have been put under "selectVideos" by
        // the caller.
        ArrayList<ImageDir.SelectedVideo> videos = getIntent().getParcelableArrayListExtra("selectVideos");
        StringBuilder titles = new StringBuilder();
        // Each title ends with a newline, so three videos give three lines and a trailing break.
        for (ImageDir.SelectedVideo video : videos) {
            titles.append(video.getTitles()).append('\n');
        }
        // The screen is a single TextView built in code, with no layout file.
        TextView textView = new TextView(this);
        textView.setText(titles);
        setContentView(textView);
    }
}
