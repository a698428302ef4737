// Stand-in for the banner slider library's ss.com.bannerslider.adapters.SliderAdapter (the library is
// served by no registry here). The app's slider/MainSliderAdapter and PageSliderAdapter extend it.
package ss.com.bannerslider.adapters;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public abstract class SliderAdapter {

    public abstract int getItemCount();

    public abstract void onBindImageSlide(int position, ImageSlideViewHolder viewHolder);
}
