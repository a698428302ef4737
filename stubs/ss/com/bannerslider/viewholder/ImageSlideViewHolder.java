// Stand-in for the banner slider library's ss.com.bannerslider.viewholder.ImageSlideViewHolder (the
// library is served by no registry here). It puts a slide's image into the slider's image view through
// the ImageLoadingService given to Slider.init.
package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import ss.com.bannerslider.ImageLoadingService;
import ss.com.bannerslider.Slider;

public class ImageSlideViewHolder {

    private final ImageView imageView;

    public ImageSlideViewHolder(ImageView imageView) {
        this.imageView = imageView;
    }

    public void bindImageSlide(String imageUrl) {
        service().loadImage(imageUrl, imageView);
    }

    public void bindImageSlide(int imageResourceId) {
        service().loadImage(imageResourceId, imageView);
    }

    private static ImageLoadingService service() {
        ImageLoadingService service = Slider.getImageLoadingService();
        if (service == null) {
            throw new IllegalStateException("Call Slider.init(ImageLoadingService) before showing slides");
        }
        return service;
    }
}
