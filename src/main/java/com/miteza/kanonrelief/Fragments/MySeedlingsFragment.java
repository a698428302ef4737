/*
 * Lists the user's trees in a RecyclerView whose inline adapter reads the trees field. Fetch
 * replies come back through RetrofitViewModel LiveData: getMySeedlings replaces the list,
 * getNullResponse triggers a fetch again, and a non-null delivered-requests value switches the
 * GolestoonViewModel screen to 15. The add button either opens screen 13 directly or starts the
 * delivered-requests fetch, whose reply then leads to screen 15.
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
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miteza.kanonrelief.DataModels.ZoneDataItem;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.Controller.DeliveredSeedlingsController;
import com.miteza.kanonrelief.Retrofit.Controller.MySeedlingsController;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;
import com.miteza.kanonrelief.helper.G;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen 5: the user's trees. The add button offers a tree for a delivered request (the deliverable
 * requests, then the selector, 15) or an independent tree (13). The list is fetched again after a
 * tree is added.
 */
public class MySeedlingsFragment extends Fragment {

    Context context;
    GolestoonViewModel golestoonViewModel;
    RetrofitViewModel retrofitViewModel;

    @BindView(R.id.my_seedling_recyclerview)
    RecyclerView recyclerView;

    TextView noItemsTxt;
    /**
     * The observer replaces this reference with each reply. The adapter reads the field at bind
     * time, so swapping the list and then notifying is enough.
     */
    List<ZoneDataItem> trees = new ArrayList<>();

    public MySeedlingsFragment(Context context, GolestoonViewModel golestoonViewModel, RetrofitViewModel retrofitViewModel)
    {
        this.context=context;
        this.golestoonViewModel=golestoonViewModel;
        this.retrofitViewModel=retrofitViewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_my_seedlings,container,false);
        ButterKnife.bind(this,view);
        noItemsTxt=view.findViewById(R.id.my_seedlings_no_items_txt);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The row layout's root view must be a TextView, because onBindViewHolder casts itemView
        // to TextView and sets the tree's name on it.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_seedling_item, parent, false)) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(trees.get(position).getStrName());
            }

            @Override
            public int getItemCount() {
                return trees.size();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tree added on screen 11 or 13 answers here; the first value only repeats the fetch.
        retrofitViewModel.getNullResponse().observe(getViewLifecycleOwner(), nullDataHolder -> fetchTrees());
        retrofitViewModel.getMySeedlings().observe(getViewLifecycleOwner(), mySeedlings -> {
            trees = mySeedlings;
            recyclerView.getAdapter().notifyDataSetChanged();
            // The empty text is shown when a reply holds no trees. If a reply were null,
            // trees.isEmpty() would fail here.
            noItemsTxt.setVisibility(trees.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // The delivered requests answer the add button: the selector (15) shows them. Those of an
        // earlier visit open nothing.
        retrofitViewModel.setSeedlingRequestsRootClass(null);
        // Clearing the value before observing means that only a reply arriving after this point
        // counts. A null value, including the one just set, does nothing.
        retrofitViewModel.getSeedlingRequestsRootClass().observe(getViewLifecycleOwner(), delivered -> {
            if (delivered != null)
                golestoonViewModel.setSelectFragment(15);
        });
        fetchTrees();
    }

    private void fetchTrees()
    {
        // The user id is stored as a string in G and parsed for each fetch. A non-numeric value
        // throws NumberFormatException.
        new MySeedlingsController(context,retrofitViewModel).start(Integer.parseInt(G.iUserManager_User));
    }

    @OnClick(R.id.add_seedlings_fab)
    void addNewSeedling()
    {
        // Item 1 goes straight to screen 13. Item 0 only starts the delivered-requests fetch, and
        // screen 15 opens later from the observer in onViewCreated when the reply arrives.
        new AlertDialog.Builder(context)
                .setItems(new String[]{"نهال تحویل گرفته شده", "نهال مستقل"}, (dialogInterface, i) -> {
                    if (i == 1) {
                        golestoonViewModel.setSelectFragment(13);
                        return;
                    }
                    new DeliveredSeedlingsController(context,retrofitViewModel).start(Integer.parseInt(G.iUserManager_User));
                })
                .show();
    }
}
