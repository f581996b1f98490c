package com.zennenor.sampark.view;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a YouTube module (extra "youTubeVideoId") in YouTube's embedded player, in a WebView: no
 * served library plays YouTube videos in a native view.
 */
public class ActivityYouTubePlayer extends AppCompatActivity {
    static final String EMBED_URL = "https://www.youtube.com/embed/";

    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        setContentView(mWebView);
        mWebView.loadUrl(EMBED_URL + getIntent().getStringExtra("youTubeVideoId") + "?autoplay=1");
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
