/*
 * Shows DataCourse items as grid cards with a title, a hidden badge and a 360 by 360 Picasso
 * image, and opens ActivityFormList when a card is tapped. Before that screen starts, the click
 * stores the item's numeric Id and title in the static fields G.iCityOffice and G.CityOfficeTitle.
 * The list is held by reference, so insert and remove change the caller's list and then notify the
 * RecyclerView of that one row.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityFormList;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.DataCourse;

import java.util.List;

/**
 * <p/>
 * This is our Adapter class
 * we pass our list to it
 * so that adapter knows how many rows to render
 * when onCreateViewHolder is called it blows ups our layout and returns our viewHolder
 * onBindViewHolder binds data to layout elements
 */
public class RecyclerAdapterGridGroupForms extends RecyclerView.Adapter<RecyclerHolderGrid> {

    private List<DataCourse> list;
    private Context context;
    /**
     * Fixed at construction for all rows: true loads each image without reading or writing
     * Picasso's memory or disk cache, and false lets cached copies be reused.
     */
    private Boolean DeleteCash;


    public RecyclerAdapterGridGroupForms(List<DataCourse> list, Context context, Boolean DeleteCash) {
        this.list = list;
        this.context = context;
        this.DeleteCash=DeleteCash;
    }

    @NonNull
    @Override
    public RecyclerHolderGrid onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_grid, parent, false);
        return new RecyclerHolderGrid(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolderGrid holder, final int position) {

        // -- title:
        holder.title.setText(list.get(position).strTitle);

        // -- badge:
        holder.badge.setText(list.get(position).iBadge);


        // -- image:
        if(DeleteCash) {
            // The memoryPolicy calls add up in Picasso, so both NO_CACHE and NO_STORE are in
            // force, together with the network-side NO_CACHE.
            Picasso.get()
                    .load(list.get(position).imageURL).memoryPolicy(MemoryPolicy.NO_STORE)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .memoryPolicy(MemoryPolicy.NO_STORE)
                    .resize(360, 360)
                    .into(holder.imageView);
        } else {
            Picasso.get()
                    .load(list.get(position).imageURL)
                    .resize(360, 360)
                    .into(holder.imageView);
        }

        holder.cv.setId(list.get(position).id_item);
        holder.badge.setVisibility(View.INVISIBLE);
        holder.itemView.setOnClickListener(view -> {
            // Id must hold a decimal integer string; a value such as "12" becomes 12, but a
            // non-numeric one makes parseInt throw NumberFormatException inside the click handler,
            // before the title is stored or the activity starts.
            G.iCityOffice=Integer.parseInt(list.get(position).Id);
            G.CityOfficeTitle=list.get(position).strTitle;
            // FLAG_ACTIVITY_NEW_TASK allows the start from a Context that is not an Activity.
            MyClass.gotoActivity(context,new Intent(context, ActivityFormList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, DataCourse data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(DataCourse data) {
        // indexOf uses equals, so only the first equal item is removed when duplicates exist.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
