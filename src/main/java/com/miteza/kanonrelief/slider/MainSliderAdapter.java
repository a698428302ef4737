/*
 * Feeds the banner slider from G.dataSlider1, one slide per entry. It falls back to a single
 * default banner when that list is null, empty or cannot be read.
 */
package com.miteza.kanonrelief.slider;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {

    @Override
    public int getItemCount() {
        // A null or empty list yields 1 rather than 0, so the slider keeps one slot for the
        // default banner; with three entries the count is 3.
        if (G.dataSlider1!= null && G.dataSlider1.size() != 0)
        {
            return G.dataSlider1.size();
        }
        else
        {
            return 1;
        }
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {

        try {
            if ( G.dataSlider1 != null
                    && G.dataSlider1.size() > 0){
                for(int i = 0 ;i < G.dataSlider1.size( ); ++i){
                    viewHolder.bindImageSlide(
                            G.
                                    dataSlider1.
                                    get(
                                            position
                                    ).
                                    getiAds()
                    );


                }
            }else{
                viewHolder.bindImageSlide(
                        R.drawable.baner_defult
                );

            }
        }catch (Exception e){
            // Any exception while reading the entry at position, such as an out-of-range index,
            // still shows the default banner.
            viewHolder.bindImageSlide(
                    R.drawable.baner_defult
            );
        }
    }
}
