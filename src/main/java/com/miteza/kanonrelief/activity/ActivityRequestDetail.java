/*
 * Shows one request held in the static dataRequests field, which the opening screen must set
 * before this one starts. It shows the request's picture, texts, location and an optional voice
 * file, plus action buttons chosen by the request's status string. onCreate binds the views and
 * calls LoadData, which fills the texts, attaches the button listeners and ends with LoadBtn to
 * decide which buttons show. Delete, cancel and confirm each ask for confirmation, then send a
 * JSON object with iUserReqest and, where set, a new status through Async.SendRequest. Rejecting
 * needs a photo first: ShowPickup asks for storage permissions, the camera writes to a fixed file,
 * and onActivityResult loads and resizes it into BitmapSendNotOk for the next press of the reject
 * button. Voice playback shares mPlayer, playing and mPlayerPausePos between the play button, the
 * seek bar, a 50 ms handler loop and the back and destroy callbacks.
 */
package com.miteza.kanonrelief.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.DataRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRequestDetail extends AppCompatActivity {
    /**
     * Static hand-off from the opening screen, read in field initialisation, onCreate, LoadData,
     * the button handlers and onBackPressed. Being static, it keeps whatever request was assigned
     * last.
     */
    public static DataRequest dataRequests;

    TextView strReqestStatusComment, strDefectType_strComment, strAddress, strReqestCode, strComment, strlastdate;
    TextView tvPos, tvDur;
    ImageView ivDet, ivCap, iv;

    Button btnOk, btnNok, btnDelete, btnCancel;
    /**
     * tiReqestStatus is the request's status code as a string, copied in LoadData and switched on
     * by LoadBtn; mlat and mlong are copied in LoadData and passed as extras to the location
     * screen.
     */
    String tiReqestStatus, mlat, mlong;
    /**
     * Frame around the captured photo; onResume makes it visible once a captured bitmap exists.
     */
    public static CardView cvFrameCam;
    CardView cvVoice;
    Uri imageURI;
    final int CropperImageCode = 103;
    /**
     * Photo taken for rejecting, null until onActivityResult stores a resized capture. The reject
     * button checks it to choose between asking for a photo and sending.
     */
    Bitmap BitmapSendNotOk = null;
    /**
     * Name of the file the camera writes to, set in openCamera and read back in onActivityResult
     * to rebuild the same path.
     */
    private static String imageName = "";
    Async async = new Async();
    Activity activity = this;
    Context context = this;

    ImageButton btn_voice;

    SeekBar seekBar;

    /**
     * Playback position in milliseconds to resume from; 0 means a fresh player is needed. It is
     * set on pause and on a seek by the user, and reset to 0 on completion.
     */
    int mPlayerPausePos = 0;
    /**
     * True while audio is meant to be playing; onPlay uses it to choose between pausing and
     * starting.
     */
    boolean playing = false;

    /**
     * Built during field initialisation, before onCreate runs; if dataRequests is null the file
     * name stays null and the null check in onCreate ends the screen.
     */
    private final String mFileName = dataRequests == null ? null : G.ImageURL + G.cfg.getVoiceUserRequest() + dataRequests.getiUserReqest() + G.cfg.getVoiceType();
    /**
     * Full URL of the request's picture, built in LoadData and handed to ActivityImageDetail when
     * the picture is tapped.
     */
    String ImageURL = "";

    /**
     * Starts as an unused player, so isPlaying, release and the seek bar reads have an object to
     * work on before the first play; startPlaying replaces it on fresh playback.
     */
    private MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Created during field initialisation on the UI thread, so the seek bar updates it posts run
     * on that thread.
     */
    private final Handler seekHandler = new Handler();
    /**
     * A single Runnable instance, so removeCallbacks can find and drop the pending update.
     */
    private final Runnable seekUpdater = this::updateSeekBar;
    Toolbar toolbar;
    private MyClass MYC = new MyClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_detail);

        context = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Without a request the screen shows a toast and stops setting up, so the remaining views
        // are never bound and LoadData is not called.
        if (dataRequests == null) {
            MYC.toast(this, "خطا در برنامه- سعی مجدد");
            return;
        }
        setTitle(dataRequests.getStrDefectType_strComment());

        // Shows the up arrow; its press arrives in onOptionsItemSelected as android.R.id.home.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);
        btnDelete = findViewById(R.id.btn_delete);
        btnNok = findViewById(R.id.btn_nok);

        cvVoice = findViewById(R.id.cvVoice);
        btn_voice = findViewById(R.id.btn_voice);

        seekBar = findViewById(R.id.seekBar);
        tvDur = findViewById(R.id.tvDur);
        tvPos = findViewById(R.id.tvPos);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; progress set by updateSeekBar has fromUser false
                // and is ignored here. Storing the position makes the next start resume there, but
                // a drag to 0 makes the next start build a fresh player.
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


        ivDet = findViewById(R.id.det_img);

        strReqestStatusComment = findViewById(R.id.strReqestStatusComment);
        strDefectType_strComment = findViewById(R.id.strDefectType_strComment);
        strAddress = findViewById(R.id.strAddress);
        strReqestCode = findViewById(R.id.strReqestCode);
        strComment = findViewById(R.id.strComment);
        strlastdate = findViewById(R.id.strlastdate);

        cvFrameCam = findViewById(R.id.cvFrameCam);
        ivCap = findViewById(R.id.imgcap);
        iv = findViewById(R.id.imgvw);
        BitmapSendNotOk = null;


        // Must run after all views are found, as it fills them and attaches the button listeners.
        LoadData();

        //// goto location
        Button btn_location = findViewById(R.id.btn_location);
        // The coordinates come from mlat and mlong, set by LoadData just above.
        btn_location.setOnClickListener(v -> MyClass.gotoActivity(context, new Intent(context, ActivityShowLocation.class).putExtra("sndtit", strDefectType_strComment.getText().toString()).putExtra("sndlat", mlat).putExtra("sndlong", mlong)));


        // Tapping the capture image starts the same permission and camera flow as the reject
        // button.
        iv.setOnClickListener(v -> ShowPickup());

        ivDet.setOnClickListener(v -> {
            if (ivDet != null) {
                // The URL is passed through ActivityImageDetail's static field before that screen
                // is opened.
                ActivityImageDetail.setImageURL = ImageURL;
                MyClass.gotoActivity(context, ActivityImageDetail.class);
            }
        });
    }

    /**
     * Fills the views from dataRequests and stores the status and coordinates. It shows the voice
     * card only when the request has a voice file, attaches every button listener, and calls
     * LoadBtn last so the button choice sees the stored status.
     */
    public void LoadData() {
        if (dataRequests != null) {

            // The picture is looked up by request id with a .png suffix under the base URL;
            // Picasso shows a placeholder while loading and an error drawable on failure.
            ImageURL = G.ImageURL + G.cfg.getUserRequest() + dataRequests.getiUserReqest() + ".png";
            Picasso.get()
                .load(ImageURL)
                .placeholder(R.drawable.ic_load_picture)
                .error(R.drawable.ic_error_picture)
                .into(ivDet);

            // The first line joins status text, date and time with bar separators.
            strReqestStatusComment
                .setText(String.format("%s    |    %s    %s", dataRequests.getStrReqestStatusComment(), dataRequests.getStrDate(), dataRequests.getStrTime()));
            strDefectType_strComment.setText(dataRequests.getStrDefectType_strComment());
            strAddress.setText(String.format("آدرس: %s", dataRequests.getStrAddress()));
            strReqestCode.setText(String.format("کد رهگیری: %s", dataRequests.getStrReqestCode()));
            strlastdate.setText(String.format("آخرین اقدام: %s", dataRequests.getStrLastDate()));
            strComment.setText(String.format("ارگان مربوطه: %s\nتوضیحات اجرا: %s\nتوضیحات: %s", dataRequests.getStrOfficeComment(), dataRequests.getStrCommentRuner(), dataRequests.getStrComment()));

            tiReqestStatus = dataRequests.getTiReqestStatus();

            mlat = dataRequests.getFlat();
            mlong = dataRequests.getFlong();


            // The seek bar stays disabled until playback starts, since its range is only set once
            // the player is prepared.
            if (dataRequests.isbVoiceFile()) {
                cvVoice.setVisibility(View.VISIBLE);
                seekBar.setEnabled(false);
            } else
                cvVoice.setVisibility(View.GONE);

            btnDelete = findViewById(R.id.btn_delete);
            btnCancel = findViewById(R.id.btn_cancel);
            btnOk = findViewById(R.id.btn_ok);
            btnNok = findViewById(R.id.btn_nok);
        } else {
            finish();
            MYC.toast(this, "خطا در برنامه،سعی مجدد");
        }


        // play voice
        btn_voice.setOnClickListener(v -> {

            onPlay();

            // Starts the seek bar refresh loop with the press.
            updateSeekBar();
        });


        // Delete asks for confirmation, then sends only the request id under the action name
        // DeleteRequest; declining just closes the dialog.
        btnDelete.setOnClickListener(view -> {

            try {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);
                builder.setMessage("از حذف درخواست اطمینان دارید؟");
                builder.setPositiveButton("بله", (dialog, which) -> {

                    JSONObject jData = new JSONObject();
                    try {
                        jData.put("iUserReqest", dataRequests.getiUserReqest());
                    } catch (JSONException e) {
                        // A failed put is only logged, and the request is still sent with whatever
                        // was added.
                        e.printStackTrace();
                    }

                    this.async = new Async();
                    this.async.SendRequest(activity, context, "DeleteRequest", jData);
                });

                builder.setNegativeButton("خیر", (dialog, which) -> dialog.dismiss());
                builder.show();
            } catch (Exception e) {
                MYC.toast(this, "خطا - سعی مجدد");
            }

        });

        // Cancel sends the id with status "2" as UpdateRequest; LoadBtn hides all four buttons for
        // status 2.
        btnCancel.setOnClickListener(view -> {
            try {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);
                builder.setMessage("انصراف از ثبت درخواست؟");
                builder.setPositiveButton("بله", (dialog, which) -> {

                    JSONObject jData = new JSONObject();
                    try {
                        jData.put("iUserReqest", dataRequests.getiUserReqest());
                        jData.put("tiReqestStatus", "2");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    this.async = new Async();
                    this.async.SendRequest(activity, context, "UpdateRequest", jData);
                });

                builder.setNegativeButton("خیر", (dialog, which) -> dialog.dismiss());
                builder.show();
            } catch (Exception e) {
                MYC.toast(this, "خطا - سعی مجدد");
            }
        });

        // Confirm sends status "5" as UpdateRequest; in LoadBtn, status 5 leaves only Delete
        // visible.
        btnOk.setOnClickListener(view -> {
            try {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);
                builder.setMessage("درخواست ثبت گردد؟");
                builder.setPositiveButton("بله", (dialog, which) -> {


                    JSONObject jData = new JSONObject();
                    try {
                        jData.put("iUserReqest", dataRequests.getiUserReqest());
                        jData.put("tiReqestStatus", "5");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    this.async = new Async();
                    this.async.SendRequest(activity, context, "UpdateRequest", jData);

                });

                builder.setNegativeButton("خیر", (dialog, which) -> dialog.dismiss());
                builder.show();
            } catch (Exception e) {
                MYC.toast(context, "خطا - سعی مجدد");
            }
        });

        btnNok.setOnClickListener(view -> {
            try {
                // Reject needs a photo: with none captured yet it offers to take one; once
                // onActivityResult has stored a bitmap, the next press sends it.
                if (BitmapSendNotOk == null) {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(context);
                    builder.setMessage("برای عدم تایید عکس تهیه نمایید");
                    builder.setPositiveButton("گرفتن عکس", (dialog, which) -> ShowPickup());
                    builder.setNegativeButton("انصراف", (dialog, which) -> dialog.dismiss());
                    builder.show();
                } else
                    SendDataNotok();
            } catch (Exception e) {
                MYC.toast(context, "خطا در برنامه ، سعی مجدد");
            }
        });

        LoadBtn();
    }

    /**
     * Copies the player's position in milliseconds to the seek bar and the position label, then
     * queues itself again.
     */
    private void updateSeekBar() {
        seekBar.setProgress(mPlayer.getCurrentPosition());
        tvPos.setText(MyClass.convertMilliSecToTimeString(mPlayer.getCurrentPosition()));
        // Reschedules itself every 50 ms until the activity is destroyed; only one loop runs.
        seekHandler.removeCallbacks(seekUpdater);
        seekHandler.postDelayed(seekUpdater, 50);
    }

    /**
     * Toggles on the playing flag rather than on mPlayer.isPlaying, so startPlaying, stopPlaying
     * and the completion listener must keep the flag in step.
     */
    private void onPlay() {
        if (playing) {
            stopPlaying();
        } else {
            startPlaying();
        }
    }

    private void startPlaying() {


        // A pause position of 0 means fresh playback. That covers the first play and play after
        // completion, because the completion listener resets it to 0. Only then is a new player
        // created and prepared, off the UI thread; it plays once prepared.
        if (mPlayerPausePos == 0) {
            mPlayer = new MediaPlayer();
            try {
                // A voice that cannot be set or prepared is reported and nothing is started.
                mPlayer.setDataSource(mFileName);
            } catch (IOException e) {
                MYC.toast(context, "اشکال در اتصال");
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

        // Enabled here even on fresh playback, where the range is only set later by the prepared
        // listener.
        seekBar.setEnabled(true);

        playing = true;
        btn_voice.setImageResource(R.drawable.ic_pause_circle);
        // Set on every start so the listener sits on whichever player is current. For example, a
        // 30000 ms voice played to its end sets mPlayerPausePos back to 0, so the next press
        // builds and prepares a new player.
        mPlayer.setOnCompletionListener(mediaPlayer -> {
            playing = false;
            mPlayerPausePos = 0;
            btn_voice.setImageResource(R.drawable.ic_play_circle_2);

        });

    }

    /**
     * Pauses rather than stops, keeping the prepared player so startPlaying can seek back. For
     * example, pausing at 12500 ms stores 12500, and the next start seeks there and resumes.
     */
    private void stopPlaying() {
        mPlayerPausePos = mPlayer.getCurrentPosition();
        mPlayer.pause();
        playing = false;
        btn_voice.setImageResource(R.drawable.ic_play_circle_2);
    }

    /**
     * Sends status "6" with the photo compressed as JPEG at quality 80 and Base64 text under
     * RequestImage, as UpdateRequestNotOK. Without a photo it starts the capture flow instead of
     * sending.
     */
    private void SendDataNotok() {

        JSONObject jData = new JSONObject();
        try {
            jData.put("iUserReqest", dataRequests.getiUserReqest());
            jData.put("tiReqestStatus", "6");
            if (BitmapSendNotOk != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                BitmapSendNotOk.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                // Base64.DEFAULT wraps the encoded text with line breaks.
                jData.put("RequestImage", Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));


                this.async = new Async();
                this.async.SendRequest(activity, context, "UpdateRequestNotOK", jData);
            } else
                ShowPickup();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks for both storage permissions through Dexter and opens the camera only when all are
     * granted; a denial or a rationale request does nothing here.
     */
    private void ShowPickup() {
        Dexter.withContext(G.context)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            openCamera();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {

                    }
                }).check();
    }

    /**
     * Creates the AE folder in external storage and asks the camera app to write the photo to
     * ABC.png there, under request code 1004. Every capture targets that same path.
     */
    void openCamera() {
        // default VM policy so that a file:// uri can be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        String folder_main = Environment.getExternalStorageDirectory().toString();
        String folder1 = folder_main + "/AE";
        String fname = "ABC.png";
        File f = new File(folder1);
        f.mkdirs();
        imageName = fname;

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(folder1, fname)));
        startActivityForResult(cameraIntent, 1004);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture under code 1004 is handled; a cancelled camera leaves any
        // earlier photo in place.
        if (resultCode == RESULT_OK && requestCode == 1004) {
            String folder_main = Environment.getExternalStorageDirectory().toString();
            String folder1 = folder_main + "/AE";
            // Rebuilt from the same folder and imageName that openCamera used.
            imageURI = Uri.fromFile(new File(folder1, imageName));
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), imageURI);
                // Passed through MyClass.resizeBitmap with 800 before being kept; any failure to
                // read or resize is only logged and leaves BitmapSendNotOk as it was.
                Bitmap b = MYC.resizeBitmap(bm, 800);
                BitmapSendNotOk = b;

                // The photo replaces the request's picture in the main image view; onResume, which
                // runs after onActivityResult, also shows it in the capture frame.
                ivDet.setImageBitmap(BitmapSendNotOk);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows the buttons that fit the status. Statuses 0, 5 and 7 show Delete; 1 and 3 show Cancel;
     * 8 shows Delete and Cancel; 4 shows Confirm and Reject; 6 shows only Confirm; 2 shows none.
     * Any other value leaves the visibility from the layout unchanged.
     */
    public void LoadBtn() {

        switch (tiReqestStatus) {
            case "0":
                btnDelete.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.GONE);
                btnNok.setVisibility(View.GONE);
                break;
            case "1":
                btnDelete.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.GONE);
                btnNok.setVisibility(View.GONE);
                break;
            case "3":
                btnDelete.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.GONE);
                btnNok.setVisibility(View.GONE);
                break;
            case "2":
                btnDelete.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.GONE);
                btnNok.setVisibility(View.GONE);
                break;
            case "4":
                btnDelete.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnNok.setVisibility(View.VISIBLE);
                break;
            case "5":
                btnDelete.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.GONE);
                btnNok.setVisibility(View.GONE);
                break;
            case "6":
                btnDelete.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.VISIBLE);
                btnNok.setVisibility(View.GONE);
                break;
            case "7":
                btnDelete.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                btnOk.setVisibility(View.GONE);
                btnNok.setVisibility(View.GONE);
                break;
            case "8":
                btnDelete.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.VISIBLE);
                btnOk.setVisibility(View.GONE);
                btnNok.setVisibility(View.GONE);
                break;


        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen directly, without the notify handling done in
        // onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();


        // Shows the captured photo in its frame when returning from the camera.
        if (BitmapSendNotOk != null) {
            ivCap.setImageBitmap(BitmapSendNotOk);
            cvFrameCam.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Pauses audio so it does not keep playing after the screen closes. The player itself is
        // released in onDestroy.
        if (mPlayer.isPlaying())
            stopPlaying();
        super.onBackPressed();
        try {
            // When the request's notify flag is set, the request badge is cleared and the main
            // screen is opened before closing; otherwise, or if reading the flag throws, the
            // screen just closes.
            if (dataRequests.getNotify()) {
                MYC.removeBadgerView(this, "request");
                MyClass.gotoActivity(context, ActivityMain.class);
                finish();
            } else
                finish();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the seek bar loop first, so no queued update reads the player after it is
        // released.
        seekHandler.removeCallbacks(seekUpdater);
        mPlayer.release();
        super.onDestroy();
    }
}
