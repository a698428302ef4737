/*
 * Supplies slides for a second banner slider from G.dataSlider2, mirroring the main adapter. Each
 * entry gives one slide, and a null, empty or unreadable list gives one default banner.
 */
package com.miteza.kanonrelief.slider;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class PageSliderAdapter extends SliderAdapter {

    @Override
    public int getItemCount() {
        // The count is 1 rather than 0 when there is no data, so the fallback banner has a slot;
        // with five entries the count is 5.
        if (G.dataSlider2!= null && G.dataSlider2.size() != 0)
        {
            return G.dataSlider2.size();
        }
        else
        {
            return 1;
        }
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {

        try {
            if ( G.dataSlider2 != null
                    && G.dataSlider2.size() > 0){
                for(int i = 0 ;i < G.dataSlider2.size( ); ++i){
                    viewHolder.bindImageSlide(
                            G.
                                    dataSlider2.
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
            // If reading the entry at position throws for any reason, such as an index past the
            // end, the slot gets the default banner.
            viewHolder.bindImageSlide(
                    R.drawable.baner_defult
            );
        }
    }
}
