package com.zennenor.sampark.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a micro-learning module (extras "authoringId", "pageCount"). Kept plain here: it names the
 * module and its number of pages.
 */
public class AuthoringCoursePlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("Micro-learning " + getIntent().getIntExtra("authoringId", 0) + "\nPages: " + getIntent().getIntExtra("pageCount", 0));
        setContentView(text);
    }
}
