/*
 * Shows DataCourse items as grid cards, each with a title, a hidden badge and a 360 by 360 Picasso
 * image, and opens ActivityCourseList when a card is tapped. The adapter keeps the caller's list
 * by reference, so insert and remove change that same list and then tell the RecyclerView which
 * single row changed. The tapped item is handed on through the static ActivityCourseList.data
 * field, which is set before the activity starts.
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
import com.miteza.kanonrelief.activity.ActivityCourseList;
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
public class RecyclerAdapterGridGroup extends RecyclerView.Adapter<RecyclerHolderGrid> {

    private List<DataCourse> list;
    private Context context;
    /**
     * Chosen once at construction and applied to every row: when true, images skip Picasso's
     * memory and disk caches, so a new image at an unchanged URL is fetched fresh.
     */
    private Boolean DeleteCash;


    public RecyclerAdapterGridGroup(List<DataCourse> list, Context context, Boolean DeleteCash) {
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
            // Picasso adds up repeated memoryPolicy flags rather than replacing them, so NO_CACHE
            // and NO_STORE both apply here, and NetworkPolicy.NO_CACHE also skips the disk cache.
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
        // The badge is filled in above but is hidden on every bind; INVISIBLE still keeps its
        // space in the row layout.
        holder.badge.setVisibility(View.INVISIBLE);
        // The lambda captures the position passed to this bind, not the holder's position at the
        // time of the click.
        holder.itemView.setOnClickListener(view -> {
            // ActivityCourseList
            ActivityCourseList.data = list.get(position);
            MyClass.gotoActivity(context,new Intent(context, ActivityCourseList.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
        // indexOf matches by equals, so when duplicates exist only the first match is removed and
        // only that row is notified.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
