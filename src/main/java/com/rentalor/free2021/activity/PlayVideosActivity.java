/*
 * Reads three extras from the launching intent and shows the chosen path in one of two views,
 * hiding the other.
 */
package com.rentalor.free2021.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.rentalor.free2021.R;

import java.util.ArrayList;

/**
 * Shows the entry "item" of the "videoPath" list: an image when "isImage" is set, otherwise a
 * video (or audio file) played in a VideoView.
 */
public class PlayVideosActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_videos);
        VideoView videoView = findViewById(R.id.videoView);
        ImageView imageView = findViewById(R.id.imageView);
        // Without an "item" extra the index is 0, so the first path is shown; an index outside the
        // list throws.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("videoPath");
        String path = paths.get(getIntent().getIntExtra("item", 0));
        if (getIntent().getBooleanExtra("isImage", false)) {
            videoView.setVisibility(View.GONE);
            // Glide loads the path asynchronously into the image view.
            Glide.with(this).load(path).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
            // The MediaController gives the video its play, pause and seek controls.
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoPath(path);
            videoView.start();
        }
    }
}
