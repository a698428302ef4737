/*
 * Serves the banner slider's loading hook for both a URL and a resource id, each handed to the
 * shared Picasso instance, which loads it and puts it into the given view.
 */
package com.miteza.kanonrelief.slider;

import android.widget.ImageView;

import com.miteza.kanonrelief.R;
import com.squareup.picasso.Picasso;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Loads the slider's pictures through Picasso; a picture that fails to load shows the default
 * banner.
 */
public class PicassoImageLoadingService implements ImageLoadingService {
    @Override
    public void loadImage(String url, ImageView imageView) {
        Picasso.get().load(url).error(R.drawable.baner_defult).into(imageView);
    }

    @Override
    public void loadImage(int resource, ImageView imageView) {
        // Sets no error picture, so a resource that fails to load leaves the view without the
        // default banner.
        Picasso.get().load(resource).into(imageView);
    }
}
