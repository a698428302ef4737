// Stand-in for the banner slider library's ss.com.bannerslider.Slider (the library is served by no
// registry here). Written from the app's calls: a FrameLayout that shows the adapter's slides one at a
// time through the ImageLoadingService given to init, moves on every interval milliseconds (back to
// the first after the last), moves on a swipe (past either end only when loopSlides is set), shows a
// row of indicators and reports a tap on the slide to the OnSlideClickListener with its position.
package ss.com.bannerslider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {

    private static ImageLoadingService imageLoadingService;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable slideTimer = new Runnable() {
        @Override
        public void run() {
            int count = itemCount();
            if (count > 1) {
                showSlide(position + 1 < count ? position + 1 : 0);
            }
            scheduleTimer();
        }
    };
    private final GestureDetector gestureDetector;

    private SliderAdapter adapter;
    private ImageView slideView;
    private ImageSlideViewHolder viewHolder;
    private LinearLayout indicatorRow;
    private int position;
    private int interval;
    private boolean loopSlides;
    private boolean animateIndicators;
    private boolean indicatorsShown;
    private int indicatorStyle;
    private int indicatorSize;
    private Drawable selectedSlideIndicator;
    private Drawable unSelectedSlideIndicator;
    private OnSlideClickListener onSlideClickListener;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorSize = Math.round(8 * getResources().getDisplayMetrics().density);
        setClickable(true);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                swipe(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    /** Sets the service every slider loads its images with. */
    public static void init(ImageLoadingService imageLoadingService) {
        Slider.imageLoadingService = imageLoadingService;
    }

    /** The service given to init; ImageSlideViewHolder loads through it. */
    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    /** Builds the slide and indicator views (the app calls removeAllViews() first) and shows slide 0. */
    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        slideView = new ImageView(getContext());
        slideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(slideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewHolder = new ImageSlideViewHolder(slideView);
        indicatorRow = new LinearLayout(getContext());
        indicatorRow.setOrientation(LinearLayout.HORIZONTAL);
        indicatorRow.setVisibility(indicatorsShown ? VISIBLE : GONE);
        LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rowParams.bottomMargin = indicatorSize;
        addView(indicatorRow, rowParams);
        position = 0;
        rebuildIndicators();
        if (itemCount() > 0) {
            showSlide(0);
        }
        scheduleTimer();
    }

    /** 0 draws round indicators, any other value square ones, when no indicator drawables are set. */
    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        rebuildIndicators();
    }

    public void setSelectedSlideIndicator(Drawable selectedSlideIndicator) {
        this.selectedSlideIndicator = selectedSlideIndicator;
        rebuildIndicators();
    }

    public void setUnSelectedSlideIndicator(Drawable unSelectedSlideIndicator) {
        this.unSelectedSlideIndicator = unSelectedSlideIndicator;
        rebuildIndicators();
    }

    /** Milliseconds between automatic slide changes; 0 or less stops them. */
    public void setInterval(int interval) {
        this.interval = interval;
        scheduleTimer();
    }

    /** Width and height of each indicator, in pixels. */
    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
        rebuildIndicators();
    }

    /** Lets a swipe go from the last slide to the first and back. */
    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
    }

    /** Grows the selected indicator in with an animation when the slide changes. */
    public void setAnimateIndicators(boolean animateIndicators) {
        this.animateIndicators = animateIndicators;
    }

    public void showIndicators() {
        indicatorsShown = true;
        if (indicatorRow != null) {
            indicatorRow.setVisibility(VISIBLE);
        }
    }

    public void setOnSlideClickListener(OnSlideClickListener onSlideClickListener) {
        this.onSlideClickListener = onSlideClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** A tap on the slider reports the slide on show. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (onSlideClickListener != null && itemCount() > 0) {
            onSlideClickListener.onSlideClick(position);
            return true;
        }
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(slideTimer);
        super.onDetachedFromWindow();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private void swipe(int step) {
        int count = itemCount();
        int next = position + step;
        if (next < 0 || next >= count) {
            if (!loopSlides || count < 2) {
                return;
            }
            next = (next + count) % count;
        }
        showSlide(next);
        scheduleTimer();
    }

    private void showSlide(int newPosition) {
        position = newPosition;
        adapter.onBindImageSlide(newPosition, viewHolder);
        updateIndicators();
    }

    private void scheduleTimer() {
        handler.removeCallbacks(slideTimer);
        if (interval > 0 && itemCount() > 1 && isAttachedToWindow()) {
            handler.postDelayed(slideTimer, interval);
        }
    }

    private void rebuildIndicators() {
        if (indicatorRow == null) {
            return;
        }
        indicatorRow.removeAllViews();
        int count = itemCount();
        int margin = Math.max(1, indicatorSize / 4);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            params.setMargins(margin, 0, margin, 0);
            indicatorRow.addView(dot, params);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        if (indicatorRow == null) {
            return;
        }
        for (int i = 0; i < indicatorRow.getChildCount(); i++) {
            View dot = indicatorRow.getChildAt(i);
            boolean selected = i == position;
            dot.setBackground(indicatorDrawable(selected));
            dot.setSelected(selected);
            if (selected && animateIndicators) {
                dot.setScaleX(0.5f);
                dot.setScaleY(0.5f);
                dot.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
            }
        }
    }

    private Drawable indicatorDrawable(boolean selected) {
        Drawable given = selected ? selectedSlideIndicator : unSelectedSlideIndicator;
        if (given != null) {
            Drawable.ConstantState state = given.getConstantState();
            return state != null ? state.newDrawable(getResources()).mutate() : given;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(indicatorStyle == 0 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        drawable.setColor(selected ? Color.WHITE : Color.argb(128, 255, 255, 255));
        return drawable;
    }
}
