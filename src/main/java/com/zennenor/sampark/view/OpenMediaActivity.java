/*
 * Shows one piece of media (an image, a video, an audio track or a PDF), picked by the "Type"
 * extra of the launching intent and taken either from a remote path or from a file in the app's
 * private "Document" directory. onCreate reads the extras and resolves the local file when not
 * online. It then hands off to one of four setup methods, each of which sets which of the shared
 * views is visible. While the activity is resumed it listens for countdown broadcasts from
 * CountdownTimerService and closes itself once the time is exhausted. onPause stops listening and
 * pauses audio, and onDestroy releases the audio player.
 */
package com.zennenor.sampark.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennenor.sampark.R;
import com.zennenor.sampark.service.CountdownTimerService;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.StaticValues;
import com.ortiz.touchview.TouchImageView;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * @purpose: Media Activity for Image, Video, Audio and PDF.
 */

public class OpenMediaActivity extends AppCompatActivity {
    AlertDialog.Builder builder;
    /**
     * False unless the intent carries "IsOnline". It picks OnLineFilePath over secureFile in the
     * image, video and audio setup; setPDFView reads OnLineFilePath in either case.
     */
    private boolean isOnLine = false;
    /**
     * Set only by setSecureFilePath, so it stays null whenever isOnLine is true; the offline
     * branches dereference it.
     */
    private File secureFile;
    private boolean isAdaptiveLearning;

    String modulePath;

    @BindView(R.id.imageType)
    TouchImageView mImageType;

    @BindView(R.id.videoView)
    VideoView mVideoView;
    @BindView(R.id.audioName)
    AppCompatTextView mAudioName;

    @BindView(R.id.btnPlayPause)
    AppCompatImageView mPlayPause;

    @BindView(R.id.btnReplay)

    AppCompatImageView mReplay;
    @BindView(R.id.audioLayout)
    RelativeLayout mAudioLayout;
    @BindView(R.id.videoPlayerProgressBar)
    ProgressBar mVideoPlayerProgressBar;

    @BindView(R.id.pdfwebView)
    WebView pdfViewer;

    @BindView(R.id.layoutAudioImg)
    LinearLayout audioLayoutImg;


    String moduleName;

    private MediaController mediacontroller;
    private MediaPlayer videoPlayer;

    private MediaPlayer audioPlayer;
    private String OnLineFilePath;
    String type;
    private String localFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_media);

        ButterKnife.bind(this);

//      prevent screenshots
        if (StaticValues.IS_SCREENSHOT_DISABLED) {
            // FLAG_SECURE keeps the window's content out of screenshots and off non-secure
            // displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        builder = new AlertDialog.Builder(this);

        modulePath = getIntent().getStringExtra("ModulePath");
        moduleName = getIntent().getStringExtra("ModuleName");
        type = getIntent().getStringExtra("Type");

        // Each extra is read only when present, so a missing one leaves the field at its default
        // (false or null).
        if (getIntent().hasExtra("IsOnline")) {
            isOnLine = getIntent().getBooleanExtra("IsOnline", false);
        }
        if (getIntent().hasExtra("OnLinePath")) {
            OnLineFilePath = getIntent().getStringExtra("OnLinePath");
        }
        if (getIntent().hasExtra("FileName")) {
            localFileName = getIntent().getStringExtra("FileName");
        }
        // Must run before the switch because the offline branches of the setup methods read
        // secureFile, and it needs localFileName, which is read just above.
        if (!isOnLine) {
            this.setSecureFilePath();
        }
        // Matching is case-insensitive, so "Video" and "VIDEO" both reach setVideoView; PDF is
        // matched by its MIME string, the others by bare words.
        switch (type.toLowerCase()) {
            case "image":
                this.setImageView();
                break;
            case "video":
                this.setVideoView();
                break;
            case "audio":
                this.setAudioView();
                break;
            case "application/pdf":
                this.setPDFView();
                break;
            default:
                Toast.makeText(this, getResources().getString(R.string.not_valid), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Countdown state as last reported: a tick sets both flags to true, and exhausted time sets
     * both to false.
     */
    boolean TimeRemains = true;
    boolean timerStarted = false;
    // This is our broadcast handler, fired from the service.
// It updates our UI with info gleaned from the service.
    private BroadcastReceiver br = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards every countdown broadcast to updateGUI; the receiver is registered in
            // onResume and unregistered in onPause.
            OpenMediaActivity.this.updateGUI(intent);
        }
    };


    /**
     * If the countdown has already finished, the activity closes at once. Otherwise it listens for
     * countdown updates until onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The static finished flag is checked on every resume, so returning to this screen after
        // the time has run out closes it at once instead of registering.
        if (!CountdownTimerService.isFinished) {
            registerReceiver(br, new IntentFilter(CountdownTimerService.COUNTDOWN_BR));
        } else {
            Toast toast = Toast.makeText(this, getResources().getString(R.string.timeExhausted), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
            TimeRemains = false;
            timerStarted = false;
        }
    }

    /**
     * A broadcast carrying "isFinished" ends the activity; any other broadcast with extras is a
     * tick carrying the remaining milliseconds.
     */
    private void updateGUI(Intent intent) {
        if (intent.getExtras() != null) {
            if (intent.hasExtra("isFinished")) {
                Toast toast = Toast.makeText(OpenMediaActivity.this, getResources().getString(R.string.timeExhausted), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                TimeRemains = false;
                timerStarted = false;
                finish();
            } else {
                long millisUntilFinished = intent.getLongExtra("countdown", 0);

                // Splits the remaining time into hours, minutes within the hour and seconds within
                // the minute; for example, 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3725 % 60 =
                // 5 s, which is "01:02:05".
                String countdown_time_format = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                TimeRemains = true;
                timerStarted = true;
            }
        }
    }

    private void setVideoView() {
        // The spinner stays visible from here until the player reports it is prepared.
        mVideoPlayerProgressBar.setVisibility(View.VISIBLE);
        mImageType.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        mAudioLayout.setVisibility(View.GONE);

        mediacontroller = new MediaController(this);
        mediacontroller.setAnchorView(mVideoView);
        mVideoView.setMediaController(mediacontroller);
        if (isOnLine) {
            mVideoView.setVideoPath(OnLineFilePath);
        } else {

            mVideoView.setVideoURI(Uri.parse(secureFile.getAbsolutePath()));
        }

        mVideoView.requestFocus();

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                mVideoPlayerProgressBar.setVisibility(View.GONE);

                // From then on, buffering updates decide whether the spinner shows, by comparing
                // playback progress with the buffered percentage.
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mpGetPlaying, int progressPercentknowledge) {

                        // Position as a percentage of duration; for example, 30,000 of 120,000 ms
                        // gives 25. When paused with 25 % buffered, the spinner shows because
                        // playback has caught up with the buffer. While playing, it shows whenever
                        // progress is at or past the buffered percentage (25 >= 20).
                        int currentProgress = mpGetPlaying.getCurrentPosition() * 100 / mpGetPlaying.getDuration();
                        if (!mpGetPlaying.isPlaying()) {
                            if (currentProgress == progressPercentknowledge && progressPercentknowledge != 100) {
                                mVideoPlayerProgressBar.setVisibility(View.VISIBLE);

                            } else {
                                mVideoPlayerProgressBar.setVisibility(View.GONE);
                            }
                        } else if (mpGetPlaying.isPlaying() && currentProgress >= progressPercentknowledge) {

                            mVideoPlayerProgressBar.setVisibility(View.VISIBLE);
                        } else {
                            mVideoPlayerProgressBar.setVisibility(View.GONE);
                        }

                    }
                });
            }
        });

        // Called before preparation finishes; VideoView remembers the request and begins playback
        // once prepared.
        mVideoView.start();
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Toast.makeText(getApplicationContext(), "Video over", Toast.LENGTH_SHORT).show();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d("API123", "What " + what + " extra " + extra);
                // Returning false leaves the error unhandled, so VideoView's default error
                // handling still runs after the log line.
                return false;
            }
        });
    }

    private void setAudioView() {
        builder = new AlertDialog.Builder(this);

        mImageType.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        pdfViewer.setVisibility(View.GONE);
        mAudioLayout.setVisibility(View.VISIBLE);
        mAudioName.setText(moduleName);

        // prepare() is synchronous, so start() runs only once the source is ready. Any failure in
        // setting the source, preparing or starting is printed and leaves the screen without
        // playback.
        audioPlayer = new MediaPlayer();

        try {
            if (isOnLine) {
                audioPlayer.setDataSource(OnLineFilePath);
            } else {
                audioPlayer.setDataSource(secureFile.getAbsolutePath());
            }

            audioPlayer.prepare();
            audioPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the action available next: the play icon while paused and the
                // pause icon while playing.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    mPlayPause.setImageDrawable(ContextCompat.getDrawable(OpenMediaActivity.this, R.drawable.ic_play));
                } else {
                    audioPlayer.start();
                    mPlayPause.setImageDrawable(ContextCompat.getDrawable(OpenMediaActivity.this, R.drawable.ic_pause));
                }
            }
        });
        mReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // stop() followed by reset() returns the player to its idle state, which
                    // setDataSource requires before the same source can be loaded and played again
                    // from the start.
                    audioPlayer.stop();
                    audioPlayer.reset();

                    if (isOnLine) {
                        audioPlayer.setDataSource(OnLineFilePath);
                    } else {
                        audioPlayer.setDataSource(secureFile.getAbsolutePath());
                    }
                    audioPlayer.prepare();
                    audioPlayer.start();
                    mPlayPause.setImageDrawable(ContextCompat.getDrawable(OpenMediaActivity.this, R.drawable.ic_pause));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After completion, a tap on Play/Pause calls start(), which plays the track again
                // from the beginning.
                mPlayPause.setImageDrawable(ContextCompat.getDrawable(OpenMediaActivity.this, R.drawable.ic_play));
            }
        });

    }

    private void setImageView() {
        mImageType.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
        pdfViewer.setVisibility(View.GONE);
        mAudioLayout.setVisibility(View.GONE);

        // Online images go through Glide, which shows the placeholder while loading and again on
        // error. Offline, the file is decoded only if it exists; otherwise the view is left empty.
        if (isOnLine) {
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.mipmap.placeholder)
                    .placeholder(R.mipmap.placeholder);
            Glide.with(OpenMediaActivity.this).load(OnLineFilePath).apply(requestOptions).into(mImageType);
        } else {
            if (secureFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(secureFile.getAbsolutePath());
                mImageType.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Builds <files dir>/Document/<FileName>, creating the directory if it is missing; for
     * example, the FileName "lesson1.mp4" resolves to Document/lesson1.mp4 under the app's files
     * directory. Whether the file itself exists is checked only by setImageView, and any exception
     * is printed, leaving secureFile null.
     */
    private void setSecureFilePath() {
        try {
            ContextWrapper cw = new ContextWrapper(this);
            File filePath = cw.getFilesDir();
            File secureDirectory = new File(filePath, "Document");
            if (!secureDirectory.exists()) {
                secureDirectory.mkdirs();
            }

            String[] currentModule = modulePath.split("/");

            secureFile = new File(secureDirectory + "/" + localFileName);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private void setPDFView() {
        mVideoPlayerProgressBar.setVisibility(View.GONE);
        mImageType.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        mAudioLayout.setVisibility(View.GONE);
        // Removes the audio controls' child views from this activity instance entirely, not just
        // from sight.
        mAudioLayout.removeAllViews();
        audioLayoutImg.removeAllViews();
        pdfViewer.setVisibility(View.VISIBLE);

        try {
            // The Google Docs viewer is a scripted page, so JavaScript must be on for the document
            // to render.
            pdfViewer.getSettings().setJavaScriptEnabled(true);
            pdfViewer.getSettings().setPluginState(WebSettings.PluginState.ON);
            pdfViewer.setWebViewClient(new Callback());
            // The PDF is shown through the Google Docs embedded viewer. Uri.encode escapes the
            // file URL's reserved characters so that it arrives intact as the value of the url
            // query parameter.
            pdfViewer.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(OnLineFilePath));
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }

    }

    /**
     * Of the media only audio is paused here, so that Play/Pause resumes it on return; the player
     * is released when the activity is destroyed.
     */
    @Override
    protected void onPause() {
        try {
            // Registration is skipped in onResume when the countdown has already finished, so
            // unregistering can throw IllegalArgumentException, which is ignored here.
            unregisterReceiver(br);
        } catch (IllegalArgumentException e) {
            // Not registered: the countdown had already finished when the activity resumed.
        }

        // Compared case-insensitively, as in onCreate's switch.
        if (type.equalsIgnoreCase("audio")) {
            try {

                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // audioPlayer exists only when setAudioView ran; releasing it frees the player's native
        // resources.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        super.onDestroy();
    }


    /**
     * Returning false from shouldOverrideUrlLoading lets the WebView load every navigation itself
     * instead of passing it to another app.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }
    }
}
