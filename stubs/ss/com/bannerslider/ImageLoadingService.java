// Stand-in for the banner slider library's ss.com.bannerslider.ImageLoadingService (the library is
// served by no registry here). The slider hands every slide image to this service; the app's
// slider/PicassoImageLoadingService implements it.
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {

    /** Loads the image at url into imageView (ImageSlideViewHolder.bindImageSlide(String)). */
    void loadImage(String url, ImageView imageView);

    /** Loads a drawable resource into imageView (ImageSlideViewHolder.bindImageSlide(int)). */
    void loadImage(int resource, ImageView imageView);
}
