/*
 * Shows the user's seedling requests through SeedlingRequestsListAdapter. That adapter shares both
 * view models and reports row taps by position. The list comes from getSeedlingRequests, and every
 * value posted to getNullResponse by a write controller starts a new fetch. Tapping a row stores
 * its position and opens screen 9. The add button clears the shared point and edit id and then
 * opens screen 6.
 */
package com.miteza.kanonrelief.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.Controller.SeedlingRequestsController;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;
import com.miteza.kanonrelief.adapter.SeedlingRequestsListAdapter;
import com.miteza.kanonrelief.helper.G;

/**
 * Screen 4: the user's seedling requests. A row opens its detail (9), a row's menu edits, cancels,
 * deletes or confirms the delivery, and the button opens the form for a new request (6). The list
 * is fetched again after each write call answers.
 */
public class SeedlingRequestsFragment extends Fragment {

    Context context;
    GolestoonViewModel golestoonViewModel;
    RetrofitViewModel retrofitViewModel;

    RecyclerView recyclerView;
    TextView noItemsTxt;

    public SeedlingRequestsFragment(Context context, GolestoonViewModel golestoonViewModel, RetrofitViewModel retrofitViewModel)
    {
        this.context=context;
        this.golestoonViewModel=golestoonViewModel;
        this.retrofitViewModel=retrofitViewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_seedling_requests,container,false);
        recyclerView=view.findViewById(R.id.seedling_requests_recyclerview);
        noItemsTxt=view.findViewById(R.id.seedling_requests_no_items_txt);

        view.findViewById(R.id.seedling_requests_add_btn).setOnClickListener(v -> {
            // -1 opens the form for a new request.
            golestoonViewModel.setLatLng(null);
            golestoonViewModel.setSeedlingRequestEditId(-1);
            golestoonViewModel.setSelectFragment(6);
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The position is stored before the screen switch because the detail screen reads it while
        // its view is being created.
        SeedlingRequestsListAdapter adapter=new SeedlingRequestsListAdapter(context, retrofitViewModel, golestoonViewModel, position -> {
            golestoonViewModel.setRequestPosition(position);
            golestoonViewModel.setSelectFragment(9);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // A null or empty list shows the empty text. The adapter is given the value as it arrives,
        // null included.
        retrofitViewModel.getSeedlingRequests().observe(getViewLifecycleOwner(), requests -> {
            adapter.setData(requests);
            noItemsTxt.setVisibility(requests == null || requests.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // Observing starts by delivering any value already held, which only adds one extra fetch.
        retrofitViewModel.getNullResponse().observe(getViewLifecycleOwner(), nullDataHolder -> fetchRequests());

        fetchRequests();
    }

    private void fetchRequests()
    {
        // The user id is stored as a string in G and parsed for each call. A non-numeric value
        // throws NumberFormatException.
        new SeedlingRequestsController(context,retrofitViewModel).start(Integer.parseInt(G.iUserManager_User));
    }
}
