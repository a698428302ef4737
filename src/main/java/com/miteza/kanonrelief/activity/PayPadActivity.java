/*
 * Pay pad screen with an image banner slider at the top and a non-scrolling list of four menu
 * entries below it. onCreate binds the slider and the list first, because SetupBannerSlider and
 * the list setup both use those fields. It then sets up the toolbar and fills PayPadAdapter with
 * Wallet pairs of a label and an icon. Tapping a slide looks up a URL in G.dataSlider1 at that
 * slide's position and hands a view intent for it to MyClass.gotoActivity.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.PayPadAdapter;
import com.miteza.kanonrelief.adapter.RecyclerAdapterGrid;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.Wallet;
import com.miteza.kanonrelief.slider.MainSliderAdapter;
import com.miteza.kanonrelief.slider.PicassoImageLoadingService;

import java.util.ArrayList;

import ss.com.bannerslider.Slider;

public class PayPadActivity extends AppCompatActivity {
    Toolbar toolbar;
    Slider slider;
    /**
     * Set to the activity itself and used for resources and as the launch context.
     */
    private Context context = this;

    private Button btnWallet;
    private Button btnTransaction;
    private Button btnSend;
    private Button btnBuy;
    RecyclerView rv_paypad;
    RecyclerAdapterGrid adapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pad);

        bindView();

        SetupBannerSlider();

        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("پی پد");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> {
            this.finish();
        });

        // Vertical scrolling is switched off in the list itself, so the four rows are laid out
        // without the list scrolling them.
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_paypad.setLayoutManager(mLayoutManager1);

        // Entries appear in the order they are added.
        ArrayList<Wallet> objectArrayList = new ArrayList<>();
        objectArrayList.add(new Wallet("خرید",context.getResources().getDrawable(R.drawable.ic_shop_basket)));
        objectArrayList.add(new Wallet("کیف پول",context.getResources().getDrawable(R.drawable.ic_wallet)));
        objectArrayList.add(new Wallet("انتقال اعتبار",context.getResources().getDrawable(R.drawable.ic_money)));
        objectArrayList.add(new Wallet("تراکنش ها",context.getResources().getDrawable(R.drawable.ic_transactions)));
        PayPadAdapter adapter = new PayPadAdapter(context,objectArrayList);
        rv_paypad.setAdapter(adapter);

    }

    private void SetupBannerSlider() {
        // This is called from onCreate on the main thread, so runOnUiThread runs the block at once
        // instead of posting it.
        runOnUiThread(() -> {

            // The Picasso loading service is registered before the adapter is set, so slide images
            // load through it.
            Slider.init(new PicassoImageLoadingService());
            slider.removeAllViews();
            slider.setAdapter(new MainSliderAdapter());
            slider.setIndicatorStyle(0);
            slider.setSelectedSlideIndicator(ContextCompat.getDrawable(context, R.drawable.indicator_selected_slide));
            slider.setUnSelectedSlideIndicator(ContextCompat.getDrawable(context, R.drawable.indicator_unselected_slide));
            slider.setInterval(6000);
            slider.setIndicatorSize(20);
            slider.setLoopSlides(false);
            slider.setAnimateIndicators(true);
            slider.showIndicators();


        });
        slider.setOnSlideClickListener(position -> {
            // Any exception in this handler is caught and ignored, and the tap then does nothing.
            try {
                if(G.dataSlider1!=null){

                    String strURL=  G.dataSlider1.get(position).getStrURL();

                    if(strURL!=null&&!strURL.equals("")&&!strURL.equals("")&&!strURL.equals(".")){

                        String url = !strURL.startsWith("http://") && !strURL.startsWith("https://") ?
                                "http://" + strURL : strURL;
                        MyClass.gotoActivity(context,new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
                    }

                }}catch (Exception ignored){}

        });
    }

    private void bindView() {
        rv_paypad=findViewById(R.id.rv_paypad);
        slider=findViewById(R.id.slider);
    }

}
