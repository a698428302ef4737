/*
 * Shows the seedling requests already held in the Retrofit view model as a list, or a no-items
 * message when that list is empty. ButterKnife fills the two view fields only after the layout is
 * inflated, so setupRecyclerView can run only after bind. Tapping a row stores its position in the
 * Golestoon view model and then posts two fragment selections through that model, 16 and then 11.
 */
package com.miteza.kanonrelief.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;
import com.miteza.kanonrelief.adapter.SeedlingSelectorAdapter;

public class SeedlingSelectorFragment extends Fragment {

    Context context;
    RetrofitViewModel retrofitViewModel;
    GolestoonViewModel golestoonViewModel;


    public SeedlingSelectorFragment(Context context, RetrofitViewModel retrofitViewModel, GolestoonViewModel golestoonViewModel){
        this.context=context;
        this.retrofitViewModel=retrofitViewModel;
        this.golestoonViewModel=golestoonViewModel;
    }


    @BindView(R.id.seedling_selector_recyclerview)RecyclerView recyclerView;
    @BindView(R.id.seedling_selector_no_items_txt)TextView noItemsTxt;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_seedling_selector, container, false);
        ButterKnife.bind(this,view);

        // Reads the LiveData's current value synchronously, so the request list must already be
        // loaded before this view is created. An empty list leaves the recycler without an adapter
        // and shows only the message.
        if(retrofitViewModel.getSeedlingRequestsRootClass().getValue().getData().size()>0){
            setupRecyclerView();
            noItemsTxt.setVisibility(View.GONE);
        }else {
            noItemsTxt.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private void setupRecyclerView(){
        // The adapter gets the same list the view model holds. Its callback receives the tapped
        // row's position.
        SeedlingSelectorAdapter adapter=new SeedlingSelectorAdapter(context,golestoonViewModel, retrofitViewModel.getSeedlingRequestsRootClass().getValue().getData(), position -> {
            // The position is stored before either selection is posted, so it is already set when
            // the selections arrive.
            golestoonViewModel.setRequestPosition(position);
            golestoonViewModel.setSelectFragment(16);
            golestoonViewModel.setSelectFragment(11);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
}
