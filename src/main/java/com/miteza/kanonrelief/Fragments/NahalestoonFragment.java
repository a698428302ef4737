/*
 * Inflates the fragment_nahalestoon layout and binds it; the fragment does nothing beyond showing
 * that layout.
 */
package com.miteza.kanonrelief.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;

public class NahalestoonFragment extends Fragment {

    Context context;
    GolestoonViewModel golestoonViewModel;

    public NahalestoonFragment(Context context, GolestoonViewModel golestoonViewModel)
    {
        this.context=context;
        this.golestoonViewModel=golestoonViewModel;
    }











    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View view=inflater.inflate(R.layout.fragment_nahalestoon,container,false);
        // Binding runs after inflation because it looks its views up inside this view.
        ButterKnife.bind(this,view);



        return view;
    }
}
