/*
 * Home screen: sets up an image slider whose taps open a link taken from G.dataSlider1, plus four
 * buttons that each switch the selected screen on GolestoonViewModel. Three buttons switch at
 * once. The request button first starts the status, type and zone fetches on RetrofitViewModel and
 * switches only once a status arrives.
 */
package com.miteza.kanonrelief.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.Controller.SeedlingStatusController;
import com.miteza.kanonrelief.Retrofit.Controller.SeedlingsTypeController;
import com.miteza.kanonrelief.Retrofit.Controller.ZoneController;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.slider.MainSliderAdapter;
import com.miteza.kanonrelief.slider.PicassoImageLoadingService;

import ss.com.bannerslider.Slider;

public class GolestoonFragment extends Fragment {

    Context context;
    GolestoonViewModel golestoonViewModel;
    RetrofitViewModel retrofitViewModel;

    public GolestoonFragment(Context context, GolestoonViewModel golestoonViewModel, RetrofitViewModel retrofitViewModel)
    {
        this.context=context;
        this.golestoonViewModel=golestoonViewModel;
        this.retrofitViewModel=retrofitViewModel;
    }


    /**
     * Set by the generated binding during ButterKnife.bind, so it is usable only after
     * onCreateView has bound.
     */
    @BindView(R.id.Slider)
    Slider slider;







    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_golestoon,container,false);
        ButterKnife.bind(this,view);


        // Runs after bind, since it uses the slider field.
        SetupBannerSlider();

        return view;
    }


    /**
     * The setup goes through runOnUiThread, which runs at once when called on the main thread, as
     * onCreateView is; context must be an Activity or the cast throws.
     */
    private void SetupBannerSlider()
    {
        ((Activity)context).runOnUiThread (() -> {
            // Installs the Picasso loader for the slider library before the adapter is set.
            Slider.init(new PicassoImageLoadingService());
            // Clears any slides left from an earlier view.
            slider.removeAllViews();
            slider.setAdapter(new MainSliderAdapter());

            slider.setIndicatorStyle(0);
            slider.setSelectedSlideIndicator(ContextCompat.getDrawable(context, R.drawable.indicator_selected_slide));
            slider.setUnSelectedSlideIndicator(ContextCompat.getDrawable(context, R.drawable.indicator_unselected_slide));
            // 6000 ms between automatic slide changes, that is six seconds.
            slider.setInterval(6000);
            slider.setIndicatorSize(20);
            slider.setLoopSlides(false);
            slider.setAnimateIndicators(true);
            slider.showIndicators();
        });

        slider.setOnSlideClickListener(position -> {
            try {
                // The tapped position indexes G.dataSlider1 directly, so that list must line up
                // with the adapter's slides; any exception here is caught and the tap does
                // nothing.
                if (G.dataSlider1 != null) {
                    String strURL = G.dataSlider1.get(position).getStrURL();
                    // Null, empty, a single space or a lone dot all mean the slide has no link.
                    if(strURL!=null&&!strURL.equals("")&&!strURL.equals(" ")&&!strURL.equals(".")) {
                        String Url=null;
                        if(strURL.startsWith("http://")||strURL.startsWith("https://"))
                        {
                            Url=strURL;
                        }
                        else
                        {
                            Url="http://" + strURL;
                        }

                        // Opens the address with a view intent through MyClass.gotoActivity.
                        Intent intent = (new Intent(Intent.ACTION_VIEW).setData(Uri.parse(Url)));
                        MyClass.gotoActivity(context,intent);
                    }
                }
            } catch (Exception e) {
            }
        });
    }





    @OnClick(R.id.golestoon_my_seedilings_btn)
    void openMySeedlings()
    {
        // Only sets a screen code; nothing is fetched first.
        golestoonViewModel.setSelectFragment(5);
    }


    @OnClick(R.id.golestoon_nahalestoon_btn)
    void openGallery()
    {
        golestoonViewModel.setSelectFragment(2);
    }


    @OnClick(R.id.golestoon_request_seedling_btn)
    void openRequestSeedlings()
    {
        // Starts three fetches whose results land in RetrofitViewModel; the type and zone lists
        // are read by later screens.
        SeedlingStatusController seedlingStatusController=new SeedlingStatusController(context,retrofitViewModel);
        seedlingStatusController.start();

        SeedlingsTypeController seedlingsTypeController=new SeedlingsTypeController(context,retrofitViewModel);
        seedlingsTypeController.start();

        ZoneController zoneController=new ZoneController(context,retrofitViewModel);
        zoneController.start("3202");

        // Waits on the status only. With this fragment as owner, a status already held makes the
        // observer fire at once.
        retrofitViewModel.getSeedlingStatus().observe(this, getSeedilngStatusResponceDataModels -> {
           golestoonViewModel.setSelectFragment(4);
        });
    }


    @OnClick(R.id.golestoon_favorite_btn)
    void openFavorite()
    {
        golestoonViewModel.setSelectFragment(3);
    }

}
