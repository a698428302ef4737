/*
 * Shows one course item whose data is placed in the static field `data` before launch: bindViews
 * loads that item's URL into a WebView with JavaScript and file access enabled, and setupSettings
 * turns the toolbar into a right-to-left action bar with a back arrow. The rest is media handling
 * built on one MediaPlayer. onPlay toggles between startPlaying and stopPlaying. The `playing`
 * flag and the saved position `mPlayerPausePos` decide whether playback starts fresh or resumes.
 * While audio plays, updateSeekBar polls the player to move the seek bar and the position text.
 */
package com.miteza.kanonrelief.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.EducationModel;

import java.io.IOException;

public class ActivityCourse1 extends AppCompatActivity {
    private static final String TAG = "ActivityCourse";
    Context context = this;
    static MyClass MYC = new MyClass();
    private Toolbar toolbar;
    /**
     * Read without a null check in bindViews, so it must be non-null by the time onCreate runs.
     */
    public static EducationModel data;
    WebView webView;
    MediaController vidControl;
    TextView tvTitle;
    RelativeLayout doc;
    RelativeLayout sound;
    RelativeLayout video;
    TextView tvPos;
    TextView tvDur;
    SeekBar seekBar;
    ImageButton ibVoice;
    ImageView ivOrientation;
    /**
     * Position in milliseconds saved by a pause or a user seek. 0 means the next play creates and
     * prepares a new player instead of resuming.
     */
    int mPlayerPausePos = 0;
    /**
     * Decides which way onPlay goes. startPlaying sets it, while stopPlaying and the completion
     * listener clear it.
     */
    boolean playing = false;
    private final String mFileName = null;
    private MediaPlayer mPlayer = new MediaPlayer();
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_season1);
        // Runs before setupSettings because setupSettings hands the toolbar found here to
        // setSupportActionBar.
        bindViews();
        setupSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        doc = (RelativeLayout) findViewById(R.id.doc);
        tvPos = (TextView) findViewById(R.id.tvPos);
        tvDur = (TextView) findViewById(R.id.tvDur);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        ibVoice = (ImageButton) findViewById(R.id.btn_voice);
        ivOrientation = (ImageView) findViewById(R.id.ivOrientation);
        webView = (WebView) findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        Log.i(TAG, "bindViews: getUrl " +
                data.getUrl());
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The loaded page may depend on scripts, so JavaScript is enabled before loadUrl is
        // called.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        // A WebChromeClient lets the page run JavaScript dialogs and report progress, which a bare
        // WebView ignores.
        webView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links the page opens load inside this WebView instead of being
        // handed to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(data.getUrl());
    }

    private void setupSettings() {
        // Forces the whole window to lay out right to left, whatever the device locale is.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setSupportActionBar(toolbar);
        // Shows an up arrow that reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
    }


    /**
     * Chooses one of three panels from the item's type: 0 shows the sound panel and wires the
     * audio controls, 1 shows the video panel only, and 2 shows the document panel and loads it
     * into the WebView.
     */
    private void setData() {
        if (data == null) {
            MYC.toast(context, "خطا در پردازش اطلاعات");
            finish();
        } else setTitle(data.title);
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
                break;
            case 2:
                sound.setVisibility(View.GONE);
                video.setVisibility(View.GONE);
                doc.setVisibility(View.VISIBLE);
                setDoc();
                break;
        }
    }

    /**
     * Wires the audio controls. The seek bar stays disabled until the first play, so it cannot be
     * dragged before the player has a length.
     */
    private void setSound() {
        seekBar.setEnabled(false);
        ibVoice.setOnClickListener(view -> {
            onPlay();
            // The duration is read after onPlay, so on a first play it comes from the newly
            // prepared player. The seek bar's range then equals the track length in milliseconds.
            int duration = mPlayer.getDuration();
            seekBar.setMax(duration);
            tvDur.setText(MyClass.convertMilliSecToTimeString(duration));
            updateSeekBar();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Only drags by the user move the player. The seek bar's own updates from
                // updateSeekBar also fire this callback with fromUser false and must not seek.
                // Storing the position lets a later resume start where the user dragged to.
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

    /**
     * Returns the default display's rotation value as reported by WindowManager.
     */
    private int getScreenOrientation() {
        return ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay()
                .getOrientation();
    }

    /**
     * Builds a viewer URL by appending mFileName to a fixed viewer address and loads it with the
     * WebView hidden.
     */
    private void setDoc() {
        String url = "https://docs.google.com/viewerng/viewer?url=" + mFileName;
        webView.loadUrl(url);
        webView.setVisibility(View.GONE);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         // The page is revealed one second after it finishes
                                         // loading, on a Handler for the current thread.
                                         new Handler().postDelayed(() -> {
                                             webView.setVisibility(View.VISIBLE);
                                         }, 1000);
                                     }

                                     @Override
                                     public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                         super.onReceivedError(view, request, error);
                                         // A load error runs setDoc again from the start, which
                                         // reloads the viewer URL and installs a new client.
                                         setDoc();
                                     }
                                 }
        );
        String frameVideo = "<iframe src=\"http://mixlr.com/enikaasradio/embed/?autoplay=true\"></iframe>";
        // loadData replaces whatever the earlier loadUrl started with this inline HTML frame, and
        // the same client handles it.
        webView.loadData(frameVideo, "text/html", "utf-8");
    }

    /**
     * Sets both the bar and the time text from the player's current position, then reposts itself
     * every 50 ms. The bar therefore tracks playback; for example, at 61,000 ms the bar sits at
     * 61000 of the duration.
     */
    private void updateSeekBar() {
        seekBar.setProgress(mPlayer.getCurrentPosition());
        tvPos.setText(MyClass.convertMilliSecToTimeString(mPlayer.getCurrentPosition()));
        new Handler().postDelayed(this::updateSeekBar, 50);
    }

    private void onPlay() {
        if (playing) {
            stopPlaying();
        } else {
            startPlaying();
        }
    }

    private void startPlaying() {
        // A saved position of 0 means a first play or a finished track. A new player is built,
        // given mFileName and prepared synchronously. Otherwise the existing player is resumed at
        // the saved spot; for example, a pause at 12,500 ms seeks back to 12500.
        if (mPlayerPausePos == 0) {
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(mFileName);
                mPlayer.prepare();
            } catch (IOException e) {

            }
        } else {
            mPlayer.seekTo(mPlayerPausePos);
        }
        seekBar.setEnabled(true);
        mPlayer.start();
        playing = true;
        ibVoice.setImageResource(R.drawable.ic_pause_circle);

        // At track end the saved position returns to 0, so the next press starts from the
        // beginning with a new player.
        mPlayer.setOnCompletionListener(mp -> {
            playing = false;
            mPlayerPausePos = 0;
            ibVoice.setImageResource(R.drawable.ic_play_circle_2);
        });
    }

    private void stopPlaying() {
        // The position is saved before pausing so the next startPlaying can seek back to it.
        mPlayerPausePos = mPlayer.getCurrentPosition();
        mPlayer.pause();
        playing = false;
        ibVoice.setImageResource(R.drawable.ic_play_circle_2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Pauses audio before leaving so it does not keep playing after the activity closes.
        if (mPlayer.isPlaying())
            stopPlaying();
        super.onBackPressed();
    }

}
