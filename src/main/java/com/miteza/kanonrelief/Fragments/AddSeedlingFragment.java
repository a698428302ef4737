package com.miteza.kanonrelief.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

/**
 * Screen whose layout is fragment_add_seedling. It has no bound views or listeners yet; the
 * constructor only stores the context and both view models.
 */
public class AddSeedlingFragment extends Fragment {

    Context context;
    RetrofitViewModel retrofitViewModel;
    GolestoonViewModel golestoonViewModel;

    public AddSeedlingFragment(Context context, RetrofitViewModel retrofitViewModel, GolestoonViewModel golestoonViewModel)
    {
        this.context=context;
        this.retrofitViewModel=retrofitViewModel;
        this.golestoonViewModel=golestoonViewModel;
    }














    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_add_seedling,container,false);
        ButterKnife.bind(this,view);

        // Logs at error level on every view creation. It has no effect on the layout or on the
        // view models.
        Log.e("addSeedling","ok");

        return view;
    }
}
