// Stand-in for the banner slider library's ss.com.bannerslider.event.OnSlideClickListener (the library
// is served by no registry here). The app passes it as a lambda to Slider.setOnSlideClickListener.
package ss.com.bannerslider.event;

public interface OnSlideClickListener {

    void onSlideClick(int position);
}
