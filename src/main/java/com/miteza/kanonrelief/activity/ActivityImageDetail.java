/*
 * Shows one image full screen in a zoomable view, taking its path from the static setImageURL that
 * the opening screen fills before it starts this one. With no path it shows a toast and closes at
 * once; when the screen finishes, the path is cleared so the next opening does not reuse it.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.iriis.libzoomableimageview.ZoomableImageView;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.MyClass;

public class ActivityImageDetail extends AppCompatActivity {
    ZoomableImageView imgImage;
    /**
     * Static, so it must be set before the activity starts; a null value makes onCreate close the
     * screen.
     */
    public static String setImageURL;
    MyClass MYC = new MyClass();
    Context context  = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_detail);
        imgImage = findViewById(R.id.imgImage);
        if(setImageURL != null)LoadImage(setImageURL);
        else{
            MYC.toast(context,"تصویری یافت نشد");
            finish();
        }

    }

    private void LoadImage(String ImageURL) {
        imgImage.setPath(ImageURL);
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        imgImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }
    /**
     * The path is cleared when the screen closes; a re-created screen (after a rotation) still
     * finds it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) setImageURL = null;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back press clears the path as well; onPause would also clear it, since the screen is
        // finishing.
        setImageURL = null;
    }
}
