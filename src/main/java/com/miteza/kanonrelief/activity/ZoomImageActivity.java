/*
 * Decodes a Base64 picture handed over in the launching intent and shows it in the screen's single
 * image view; nothing else is read or written.
 */
package com.miteza.kanonrelief.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.miteza.kanonrelief.R;

/**
 * Shows one picture full screen. The callers pass it in the extra "image"; with "typeImage" set
 * to "bitmap" that extra is the picture's Base64 text.
 */
public class ZoomImageActivity extends AppCompatActivity {

    ImageView imgZoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        imgZoom = findViewById(R.id.imgZoom);

        // Both extras must be present. Any other typeImage, or a missing image, leaves imgZoom as
        // the layout draws it, and no message is shown.
        String image = getIntent().getStringExtra("image");
        if ("bitmap".equals(getIntent().getStringExtra("typeImage")) && image != null) {
            // The DEFAULT flag accepts line-wrapped Base64, which is the form
            // Converter.bitmapToString produces with the same flag.
            byte[] bytes = Base64.decode(image, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            imgZoom.setImageBitmap(bitmap);
        }
    }
}
