/*
 * Presents one course item taken from the static data field, as audio, video or a document,
 * depending on its type. onResume calls setData every time the activity comes to the front.
 * setData picks one of three sections and wires it: setSound, setVideo or setDoc. Audio uses a
 * MediaPlayer with a seek bar, refreshed by a Handler loop every 50 ms. A pause position of 0
 * tells startPlaying to rebuild the player from the start rather than resume it. Video uses a
 * VideoView with a MediaController and a blocking progress dialog. Documents load in a WebView
 * through an online viewer and retry a failed main page once. onDestroy stops the seek loop and
 * releases the player.
 */
package com.miteza.kanonrelief.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.model.EducationModel;

import java.io.IOException;
import java.util.Objects;

public class ActivityCourse extends AppCompatActivity {

    private static final String TAG = "ActivityCourse";

    Context context = this;

    /**
     * Must be set by the caller before the activity is created, because mFileName reads it during
     * construction and setData reads it on resume.
     */
    public static EducationModel data;
    static MyClass MYC = new MyClass();

    RelativeLayout video, sound, doc;
    TextView tvPos, tvDur, tvTitle;
    private Toolbar toolbar;
    SeekBar seekBar;
    ImageButton ibVoice;
    ImageView ivOrientation;
    ProgressDialog pDialog;
    MediaController vidControl;
    Uri vidUri;

    ProgressBar pbWebView;
    WebView webView;

    VideoView videoView;

    /**
     * Playback position in ms kept between pause and play; 0 means the next play starts a new
     * player from the beginning.
     */
    int mPlayerPausePos = 0;
    boolean playing = false;
    /**
     * Field initializer runs at construction, before onCreate; if the static data is null the file
     * name stays null and setData's null check finishes the activity.
     */
    private final String mFileName = data == null ? null : data.getUrl();
    /**
     * Starts as an unprepared player, so the first play always goes through the rebuild path in
     * startPlaying while the pause position is 0.
     */
    private MediaPlayer mPlayer = new MediaPlayer();

    private final Handler seekHandler = new Handler();
    /**
     * One shared Runnable instance, so removeCallbacks can cancel the exact callback that
     * updateSeekBar posted.
     */
    private final Runnable seekUpdater = this::updateSeekBar;
    /**
     * Set once the document has been reloaded after a main page error, so a second failure does
     * not loop.
     */
    private boolean docReloaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_season2);

        bindViews();
        setupSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the chosen section's setup is repeated
        // whenever the activity returns to the foreground.
        setData();
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);

        video = findViewById(R.id.video);
        sound = findViewById(R.id.sound);
        doc = findViewById(R.id.doc);

        tvPos = findViewById(R.id.tvPos);
        tvDur = findViewById(R.id.tvDur);
        seekBar = findViewById(R.id.seekBar);
        ibVoice = findViewById(R.id.btn_voice);
        ivOrientation = findViewById(R.id.ivOrientation);
        videoView = findViewById(R.id.videoView);

        pbWebView = findViewById(R.id.pbWebView);
        webView = findViewById(R.id.webView);
    }

    private void setupSettings() {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
    }

    private void setData() {
        if (data == null) {
            MYC.toast(context, "خطا در پردازش اطلاعات");
            finish();
            return;
        } else {
            setTitle(data.title);
        }

        // Type 0 is audio, 1 video and 2 document; any other value changes no section visibility
        // and sets nothing up.
        switch (data.getType()) {
            case 0:
                sound.setVisibility(View.VISIBLE);
                video.setVisibility(View.GONE);
                doc.setVisibility(View.GONE);
                setSound();
                break;
            case 1:
                sound.setVisibility(View.GONE);
                video.setVisibility(View.VISIBLE);
                doc.setVisibility(View.GONE);
                setVideo();
                break;
            case 2:
                sound.setVisibility(View.GONE);
                video.setVisibility(View.GONE);
                doc.setVisibility(View.VISIBLE);
                setDoc();
                break;
        }
    }

    private void setSound() {
        // The seek bar stays disabled until playback first starts in startPlaying, since there is
        // no duration to seek within before then.
        seekBar.setEnabled(false);

        ibVoice.setOnClickListener(v -> {
            onPlay();
            // Starting the seek loop here keeps the bar and position text updating from the first
            // press on.
            updateSeekBar();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Saving the value also makes a later play resume there, for
                // example a drag to 30000 while paused resumes at 30 s.
                if (fromUser) {
                    mPlayer.seekTo(progress);
                    mPlayerPausePos = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void setVideo1() {
        ivOrientation.setOnClickListener(v -> {
            SharedPrefrencesHelper.setIntPref(context, "CurrentPosition", videoView.getCurrentPosition());
            if (getScreenOrientation() == 0) {
                setRequestedOrientation(0);
            } else if (getScreenOrientation() == 1) {
                setRequestedOrientation(1);
            }

            videoView.seekTo(G.CurrentPosition);
            videoView.start();
        });

        videoView.setOnErrorListener((mp, what, extra) -> {
            MYC.toast(context, "اشکال در اتصال");
            pDialog.dismiss();
            finish();
            return false;
        });

        Log.i(TAG, "bindViews: getUrl " + data.getUrl());

        vidControl = new MediaController(context);
        vidUri = Uri.parse(data.getUrl());
        videoView.setVideoURI(vidUri);
        videoView.start();

        vidControl.setAnchorView(videoView);
        videoView.setMediaController(vidControl);
        pDialog = new ProgressDialog(context);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        videoView.requestFocus();

        videoView.setOnPreparedListener(mp -> {
            pDialog.dismiss();
            videoView.start();

        });

        video.setOnClickListener(view -> {
            if (vidControl.isShowing())
                vidControl.hide();
            else
                vidControl.show();
        });
    }

    private void setVideo() {
        ivOrientation.setOnClickListener(v -> {
            // Saves the current video position to preferences before changing the requested
            // orientation, then reads it back to seek and resume playback.
            SharedPrefrencesHelper.setIntPref(context, "CurrentPosition", videoView.getCurrentPosition());
            if (getScreenOrientation() == 0) {
                setRequestedOrientation(0);
            } else if (getScreenOrientation() == 1) {
                setRequestedOrientation(1);
            }

            videoView.seekTo(SharedPrefrencesHelper.getIntPref(context, "CurrentPosition"));
            videoView.start();
        });


        vidControl = new MediaController(context);
        vidUri = Uri.parse(data.getUrl());
        // The controller is attached before the URI is set, so its controls are available while
        // the video loads.
        vidControl.setAnchorView(videoView);
        videoView.setMediaController(vidControl);
        videoView.setVideoURI(vidUri);
        videoView.start();

        // The dialog cannot be cancelled; it closes only in the prepared or error listener below.
        pDialog = new ProgressDialog(context);
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
        videoView.requestFocus();

        videoView.setOnPreparedListener(mp -> {
            pDialog.dismiss();
            videoView.start();
        });

        video.setOnClickListener(view -> {
            if (vidControl.isShowing())
                vidControl.hide();
            else
                vidControl.show();
        });

        // On a playback error the dialog is closed and the activity finishes. Returning false does
        // not mark the error as handled.
        videoView.setOnErrorListener((mp, what, extra) -> {
            MYC.toast(context, "اشکال در اتصال");
            pDialog.dismiss();
            finish();
            return false;
        });


    }

    /**
     * Returns the default display's rotation value, which the orientation button compares with 0
     * and 1.
     */
    private int getScreenOrientation() {
        return Objects.requireNonNull((WindowManager) getSystemService(WINDOW_SERVICE)).
                getDefaultDisplay().getOrientation();
    }

    /////////////////Doc////////////////
    private void setDoc() {
        // The WebView stays hidden behind the progress bar until a page finishes loading.
        webView.loadUrl("https://docs.google.com/viewerng/viewer?url=" + mFileName);
        webView.setVisibility(View.GONE);
        pbWebView.setVisibility(View.VISIBLE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Waits 1000 ms after the page finishes before swapping the progress bar for the
                // WebView.
                new Handler().postDelayed(() -> {
                    pbWebView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }, 1000);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A main page error reloads the whole document once.
                if (request.isForMainFrame() && !docReloaded) {
                    docReloaded = true;
                    setDoc();
                }
            }

        });
    }



    /////////////////Sound////////////////

    private void updateSeekBar() {
        // Progress is in milliseconds, matching the seek bar maximum set from the player's
        // duration once prepared.
        seekBar.setProgress(mPlayer.getCurrentPosition());
        tvPos.setText(MyClass.convertMilliSecToTimeString(mPlayer.getCurrentPosition()));
        // Reschedules itself every 50 ms until the activity is destroyed; only one loop runs.
        seekHandler.removeCallbacks(seekUpdater);
        seekHandler.postDelayed(seekUpdater, 50);
    }

    private void onPlay() {
        if (playing) {
            stopPlaying();
        } else {
            startPlaying();
        }
    }

    private void startPlaying() {

        // A position of 0 means a fresh start: the player is rebuilt and prepared off the UI
        // thread, and plays once prepared. Any other value resumes the existing player there.
        if (mPlayerPausePos == 0) {
            // Releasing the old player before creating a new one frees its resources. Preparing
            // asynchronously keeps the network load off the UI thread.
            mPlayer.release();
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(mFileName);
            } catch (IOException e) {
                Log.e(TAG, "startPlaying: " + e.getMessage(), e);
                MYC.toast(context, "اشکال در اتصال");
                // Returns before the playing flag and icon change, so the button stays in its play
                // state after a failed source.
                return;
            }
            mPlayer.setOnPreparedListener(mp -> {
                // The duration is known once prepared; the seek bar range is in milliseconds.
                seekBar.setMax(mp.getDuration());
                tvDur.setText(MyClass.convertMilliSecToTimeString(mp.getDuration()));
                mp.start();
            });
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                MYC.toast(context, "اشکال در اتصال");
                return false;
            });
            mPlayer.prepareAsync();
        } else {
            mPlayer.seekTo(mPlayerPausePos);
            mPlayer.start();
        }

        // The flag and pause icon are set right away, before async preparation finishes, so a
        // second press before then pauses the player.
        seekBar.setEnabled(true);
        playing = true;
        ibVoice.setImageResource(R.drawable.ic_pause_circle);

        // After completion the pause position goes back to 0, so the next press rebuilds the
        // player and plays from the start.
        mPlayer.setOnCompletionListener(mp -> {
            playing = false;
            mPlayerPausePos = 0;
            ibVoice.setImageResource(R.drawable.ic_play_circle_2);
        });
    }

    private void stopPlaying() {
        // The position is read before pausing so the next startPlaying can seek back to it.
        mPlayerPausePos = mPlayer.getCurrentPosition();
        mPlayer.pause();
        playing = false;
        ibVoice.setImageResource(R.drawable.ic_play_circle_2);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Pausing through stopPlaying stores the position and resets the icon before the activity
        // closes.
        if(mPlayer.isPlaying()) {
            stopPlaying();
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The seek loop is cancelled before release, so a pending updateSeekBar cannot query the
        // released player.
        seekHandler.removeCallbacks(seekUpdater);
        mPlayer.release();
        super.onDestroy();
    }

}
