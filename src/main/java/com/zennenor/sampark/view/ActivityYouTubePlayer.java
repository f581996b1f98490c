package com.zennenor.sampark.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a YouTube module (extra "youTubeVideoId"). Kept plain here: it names the video.
 */
public class ActivityYouTubePlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("YouTube video " + getIntent().getStringExtra("youTubeVideoId"));
        setContentView(text);
    }
}
