package com.zennenor.sampark.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.sampark.R;
import com.zennenor.sampark.dialog.CustomAlertDialog;
import com.zennenor.sampark.model.ModelAlertDialog;
import com.zennenor.sampark.model.ModelContentCompletion;
import com.zennenor.sampark.model.ModelCourseModules;
import com.zennenor.sampark.service.APIInterface;
import com.zennenor.sampark.service.Connectivity;
import com.zennenor.sampark.service.ServiceClass;
import com.zennenor.sampark.utils.CommonFunctions;
import com.zennenor.sampark.utils.DataSecurity;
import com.zennenor.sampark.utils.LogPrint;
import com.zennenor.sampark.utils.SessionStore;
import com.zennenor.sampark.utils.StaticValues;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is used to open video content, either from a locally stored file or from an online path.
 */
public class VideoOpenerActivity extends AppCompatActivity {

    /**
     * TAG is {@link String} with TAG name of current class
     */
    private static final String TAG = "VideoOpenerActivity";
    /*media controller  {@link MediaController}    */
    private MediaController mediacontroller;

    @BindView(R.id.videoView)
    VideoView mVideoView;

    @BindView(R.id.videoPlayerProgressBar)
    ProgressBar mVideoPlayerProgressBar;

    @BindView(R.id.play_video_button)
    ImageButton mPlayVideoButton;

    /*file with the path {@link File}  */
    private File secureFile;

    /**
     *  modelCourseModules {@link ModelCourseModules} holds the selected module passed in the intent;
     *  its module id is used when posting the content completion
     **/
    private ModelCourseModules modelCourseModules;


    /**
     * OnLineFilePath {@link String} to hold the OnlineFilePath of video
     */

    private String OnLineFilePath = "";
    /**
     * isOnLine {@link Boolean} to hold the IsOnline value if boolean
     */
    private boolean isOnLine = false;
    /**
     * localFileName {@link String} to hold the FileName
     */
    private String localFileName;
    /**
     * moduleVideoLocation {@link String} to hold the previously watched video location used to resume playback
     */
    private String moduleVideoLocation = "";
    /**
     * latestVideoLocation {@link Integer} to hold the latest watched video time in int value
     */
    private int latestVideoLocation = 0;

    /*  AlertDialog.Builder  {@link AlertDialog.Builder}  */
    AlertDialog.Builder builder;
    APIInterface courseBaseAPIService;
    /*  editor {@link SharedPreferences.Editor}  */
    SharedPreferences.Editor editor;
    /*  pref {@link SharedPreferences}  */
    SharedPreferences pref;
    /*modulePath returns path of Module*/
    private String modulePath = "";
    /*    courseId send by intent of type {@link Integer}    */
    private Integer courseId;
    /*    videoWatchedDuration is the current position of the video of type Integer    */
    private Integer videoWatchedDuration;
    /*videoPausedLocation {@link String}  to hold the video Paused Location if the video is Paused and is further to use in API */
    private String videoPausedLocation = "";

    /*access_token is the authorization header value used to post the content completion */
    private String access_token = "";

    private boolean flag = true;


    /*moduleName {@link String}*/
    private String moduleName = "";

    private String type = "";

    ImageButton FrdButton;
    SeekBar seekBarVideo;
    SharedPreferences sharedpreferences;


    /**
     * onCreate sets the activity to full screen, reads the intent extras and starts the video.
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_opener);
        // Binds after setContentView so the annotated views exist; a missing view id throws here.
        ButterKnife.bind(this);
        if (StaticValues.IS_SCREENSHOT_DISABLED)
        {
            // FLAG_SECURE keeps the video out of screenshots and screen recordings while this
            // screen is shown.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        }
        builder = new AlertDialog.Builder(this);
        // "mypref" and "MyPref" are separate preference files, because file names are
        // case-sensitive.
        sharedpreferences = getSharedPreferences("mypref",
                Context.MODE_PRIVATE);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        try {
            // The header value is the token type, a space, then the token, e.g. "Bearer abc". If
            // the session is not set, the exception is logged, the header stays empty and
            // courseBaseAPIService stays null, so sendCompletion only logs.
            access_token = SessionStore.modelLoginResponse.getToken_type() + " " + SessionStore.modelLoginResponse.getAccess_token();
            courseBaseAPIService = ServiceClass.courseBaseUrlRetrofitClient().create(APIInterface.class);
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
            /*  modelCourseModules model of selected {@link ModelCourseModules} */
        modelCourseModules  = getIntent().getParcelableExtra("Module");

        modulePath  = getIntent().getStringExtra("ModulePath");
        moduleName = getIntent().getStringExtra("ModuleName");
        type = getIntent().getStringExtra("Type");
        if (getIntent().hasExtra("IsOnline")) {
            isOnLine = getIntent().getBooleanExtra("IsOnline", false);
        }

        if (getIntent().hasExtra("OnLinePath"))
            OnLineFilePath = getIntent().getStringExtra("OnLinePath");

        if (getIntent().hasExtra("FileName"))
            localFileName = getIntent().getStringExtra("FileName");

        if (getIntent().hasExtra("videoSeekedLocation"))
            moduleVideoLocation = getIntent().getStringExtra("videoSeekedLocation");

        if (getIntent().hasExtra("courseID"))
            courseId = getIntent().getIntExtra("courseID",0);


        // Runs before setVideoView, which reads secureFile when the video is not online; a null
        // secureFile makes setVideoView throw, and the error is only printed.
        if (!isOnLine)
            setSecureFilePath();

        mPlayVideoButton.setVisibility(View.GONE);
        try {
            setVideoView();


        } catch (Exception e) {
            e.printStackTrace();
        }



        mPlayVideoButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
            }
        });




    }

    /**
     * Builds the controller, picks the online path or the local file, starts playback and installs
     * the completion, error and prepared handlers.
     */
    private void setVideoView() throws Exception {

        mediacontroller = new MediaController(this){
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Back pressed while the controller holds focus closes the screen directly,
                // without the exit dialog shown by onBackPressed.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                {
                    if (!isFinishing()) {
                        videoWatchedDuration = mVideoView.getCurrentPosition();
                        videoPausedLocation = getFormedSeekVideoTime(videoWatchedDuration) + "/" + getFormedSeekVideoTime(videoWatchedDuration);
                        sendCompletion(modelCourseModules, "inprogress", videoPausedLocation);
                    }
                    finish();
                }
                return super.dispatchKeyEvent(event);
            }
        };
        mediacontroller.setAnchorView(mVideoView);

        mVideoView.setMediaController(mediacontroller);
        if(isOnLine)
            mVideoView.setVideoPath(OnLineFilePath);
        else
            mVideoView.setVideoURI(Uri.parse(secureFile.getAbsolutePath()));
        mVideoView.requestFocus();
        final MediaPlayer.OnPreparedListener bufferingPreparedListener = new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                mVideoPlayerProgressBar.setVisibility(View.GONE);

                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        if (isOnLine) {
                            // Playback position as a whole percentage of the duration, e.g. 30000
                            // of 120000 ms gives 25. It is compared with the buffered percent
                            // below.
                            int currentPositionInPercent = (mp.getCurrentPosition() * 100) / mp.getDuration();

                            if (!mp.isPlaying()) {
                                // Paused: the spinner shows only when playback has reached the
                                // buffered point and buffering is not complete.
                                if (currentPositionInPercent == percent && percent != 100) {
                                    mVideoPlayerProgressBar.setVisibility(View.VISIBLE);
                                } else {
                                    mVideoPlayerProgressBar.setVisibility(View.GONE);
                                }
                            } else if (mp.isPlaying()) {
                                // Playing: the spinner shows once playback catches up with or
                                // passes the buffered point.
                                if (currentPositionInPercent >= percent) {
                                    mVideoPlayerProgressBar.setVisibility(View.VISIBLE);

                                } else {
                                    mVideoPlayerProgressBar.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            mVideoPlayerProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        };

        // start is called before the video is prepared; VideoView begins playback once preparation
        // finishes.
        mVideoView.start();
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    // At completion the current position is taken as the total length, so the
                    // message is that time twice, e.g. "65.65000/65.65000".
                    String videoTimeTotal = getFormedSeekVideoTime(mVideoView.getCurrentPosition());
                    sendCompletion(modelCourseModules, "completed", videoTimeTotal + "/" + videoTimeTotal);
                    Toast.makeText(getApplicationContext(), "Video over", Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    LogPrint.errorStack(e);
                }
            }
        });

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.d("API123", "What " + what +  " extra " + extra);
                // Returning false leaves the error to VideoView's default handling.
                return false;
            }
        });
        // Replaces the fast-forward and seek bar behaviour of the media controller so the user cannot skip ahead
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                bufferingPreparedListener.onPrepared(mediaPlayer);
                mVideoPlayerProgressBar.setVisibility(View.GONE);
                // Looks up the platform's internal controller ids by name; getIdentifier returns 0
                // when the name does not exist on the device.
                @SuppressLint("ResourceType") int id= getResources().getIdentifier("ffwd","id","android");

                FrdButton = (ImageButton)mediacontroller.findViewById(id);
                // The empty listener replaces the controller's own, so fast-forward does nothing.
                FrdButton.setOnClickListener(new View.OnClickListener() {
                    @Override   public void onClick(View view) {


                    }
                });
                @SuppressLint("ResourceType") int idSeekBar= getResources().getIdentifier("mediacontroller_progress","id","android");

                seekBarVideo = (SeekBar)mediacontroller.findViewById(idSeekBar);
                seekBarVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                        // Disabling on touch stops dragging. Nothing in this class enables the
                        // seek bar again, so it stays disabled.
                        seekBar.setEnabled(false);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        seekBar.setEnabled(false);
                    }
                });
            }
        });

    }
    /**
     *
     * setSecureFilePath {@link #setSecureFilePath()} is used to set the path of the locally stored video file.
     * The file is looked up by localFileName inside the "Document" directory of the app's files directory, which is created if missing.
     */
    private void setSecureFilePath() {
        File secureFileDir = null;
        try {

            ContextWrapper cw = new ContextWrapper(this);
            File fileDir = cw.getFilesDir();
            secureFileDir = new File(fileDir, "Document");
            if (!secureFileDir.exists()) {
                secureFileDir.mkdirs();
            }
            String extractOriginalFileName[] = modulePath.split("/");
            secureFile = new File(secureFileDir + "/"  + localFileName);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Back does not call super: it pauses and leaves closing to the exit dialog.
     */
    public void onBackPressed() {
        mVideoView.pause();
        showExitAlertDialog();
    }
    /**
     * Leaving the screen records the position as "inprogress" and finishes the activity, so this
     * screen does not survive going to the background. A screen already finishing (exit or end of
     * the video) has sent its own report.
     */
    protected void onPause() {
        super.onPause();
        try {
            if (mVideoView != null && !isFinishing()) {
                mVideoView.pause();
                flag = false;
                videoWatchedDuration = mVideoView.getCurrentPosition();
                // The same time appears on both sides of "/", e.g. 65000 ms gives
                // "65.65000/65.65000"; launchResumedVideo reads the part before "/".
                videoPausedLocation = getFormedSeekVideoTime(videoWatchedDuration) + "/" + getFormedSeekVideoTime(videoWatchedDuration);
                sendCompletion(modelCourseModules, "inprogress", videoPausedLocation);
                finish();
            }
        } catch (Exception e) {
            LogPrint.e(TAG, "--> " + e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Asks to resume only for modules whose status is "inprogress". A missing module or
            // status throws into the catch and is only logged.
            if (modelCourseModules.getStatus().equalsIgnoreCase("inprogress")) {

                mVideoView.pause();
                showVideoResumeAlertDialog();

            }
        } catch (Exception e)
        {
            LogPrint.e("VideoPlayerActivity","Exception"+e.toString());
        }
    }
    /**
     * Posts the status without waiting. The result goes to checkStatusCode, failures are only
     * logged, and nothing is retried. Callers usually finish right after enqueueing.
     */
    private void sendCompletion(ModelCourseModules modelCourseModules, String completionStatus, String completionMessage) {
        try {
                    Integer moduleId = modelCourseModules.getModuleId();
                    // The text handed to EncryptServerBody is the course id followed by the
                    // status, e.g. 12 and "completed" give "12completed".
                    ModelContentCompletion modelContentCompletion = new ModelContentCompletion(courseId, moduleId, DataSecurity.EncryptServerBody(courseId + completionStatus), completionMessage);
                    Call<ModelContentCompletion> callPostContentCompletion = courseBaseAPIService.postContentCompletion(access_token, modelContentCompletion);
                    callPostContentCompletion.enqueue(new Callback<ModelContentCompletion>() {
                        @Override
                        public void onResponse(Call<ModelContentCompletion> call, Response<ModelContentCompletion> response) {
                            try {
                                new CommonFunctions<>().checkStatusCode(response, VideoOpenerActivity.this);
                            } catch (Exception e) {
                                LogPrint.errorStack(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<ModelContentCompletion> call, Throwable t) {
                            try {
                                LogPrint.e(TAG,"--> "+t.toString());
                            } catch (Exception e) {
                                LogPrint.errorStack(e);
                            }
                        }
                    });
        } catch (Exception e) {
            LogPrint.errorStack(e);
        }
    }

    /**
     * Gives whole seconds, a dot, then the full millisecond count: 65000 gives "65.65000" and 500
     * gives "0.500". When parsed as a float later, the millisecond part becomes a fraction and is
     * then dropped.
     */
    private String getFormedSeekVideoTime(Integer totalDuration) {
        long millis = TimeUnit.MILLISECONDS.toMillis(totalDuration);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(totalDuration);
        return ((seconds) + "." + millis);
    }
    private void showExitAlertDialog() {

        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle("");
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.exitModule));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.yes));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.no));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);

        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // Online: store the position as "inprogress", then finish. Offline: finish without
                // posting here.
                if (Connectivity.isConnected(VideoOpenerActivity.this))
                {
                    try {
                        customAlertDialog.dismiss();

                        if (mVideoView != null) {
                            videoWatchedDuration = mVideoView.getCurrentPosition();
                            mVideoView.pause();
                            videoPausedLocation = getFormedSeekVideoTime(videoWatchedDuration) + "/" + getFormedSeekVideoTime(videoWatchedDuration);
                            sendCompletion(modelCourseModules, "inprogress", videoPausedLocation);
                            finish();
                        }
                    } catch (Exception e) {
                        LogPrint.errorStack(e);
                    }
                }
                else{
                    customAlertDialog.dismiss();
                    finish();
                }
            }
        });
        customAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
                // "No" resumes the playback that onBackPressed paused.
                mVideoView.start();
            }
        });
        customAlertDialog.show();
    }
    /**
     * Seeks to the saved location, if any, and starts playback. Only whole seconds are kept:
     * "65.65000/65.65000" parses to 65.65, truncates to 65 and seeks to 65000 ms. An empty
     * location starts from the current position.
     */
    private void launchResumedVideo() {

        if (!moduleVideoLocation.equalsIgnoreCase("")) {

            if(moduleVideoLocation.contains("/")){
               int indOfSplit =  moduleVideoLocation.indexOf("/");
               String savedTimeText = "";
               if(indOfSplit != -1)  savedTimeText = moduleVideoLocation.substring(0,indOfSplit);
                float savedSeconds = Float.parseFloat(savedTimeText);
                latestVideoLocation = (int) TimeUnit.SECONDS.toMillis((long) savedSeconds);

            }else{
                // A value without "/" is read the same way, e.g. "90.5" seeks to 90000 ms.
                float savedSeconds = Float.parseFloat(moduleVideoLocation);
                latestVideoLocation = (int) TimeUnit.SECONDS.toMillis((long)(savedSeconds));
            }


            mVideoView.seekTo(latestVideoLocation);
            mVideoView.start();
        } else {
            mVideoView.start();
        }
    }
    private void showVideoResumeAlertDialog() {

        ModelAlertDialog modelAlertDialog = new ModelAlertDialog();
        modelAlertDialog.setSuccess(true);
        modelAlertDialog.setInfo(true);
        modelAlertDialog.setAlertTitle("");
        modelAlertDialog.setAlertMsg(getResources().getString(R.string.alert_msg_video_resume));
        modelAlertDialog.setPositiveEnabled(true);
        modelAlertDialog.setNegativeEnabled(true);
        modelAlertDialog.setNeutralEnabled(false);
        modelAlertDialog.setTextPositiveBtn(getResources().getString(R.string.yes));
        modelAlertDialog.setTextNegativeBtn(getResources().getString(R.string.no));

        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, modelAlertDialog);
        customAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);

        customAlertDialog.setOnPositiveButtonClickListener(new CustomAlertDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // Without connectivity the saved location is not used, and playback continues from
                // the current position.
                if (Connectivity.isConnected(VideoOpenerActivity.this))
                {
                    launchResumedVideo();
                    customAlertDialog.dismiss();
                }
                else{
                    customAlertDialog.dismiss();
                    mVideoView.start();
                }
            }
        });

        customAlertDialog.setOnNegativeButtonClickListener(new CustomAlertDialog.OnNegativeButtonClickListener() {
            @Override
            public void onClick() {
                customAlertDialog.dismiss();
                // "No" restarts the video from the beginning.
                mVideoView.seekTo(0);
                mVideoView.start();
            }
        });
        customAlertDialog.show();
    }
}
