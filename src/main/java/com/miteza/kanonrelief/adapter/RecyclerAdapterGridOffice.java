/*
 * Shows DataGrid items as grid cards, each with a title and a 200 by 200 image. The image source
 * is chosen from the item's integer imageURL code. Tapping a card only shows a toast through
 * MyClass and does not open another screen. Unlike the other grid adapters, this one has no insert
 * or remove methods.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.DataGrid;

import java.util.List;

public class RecyclerAdapterGridOffice extends RecyclerView.Adapter<RecyclerHolderGrid> {

    List<DataGrid> list;
    Context context;
    /**
     * Held only to show the toast from the click listener.
     */
    private MyClass MYC = new MyClass();

    public RecyclerAdapterGridOffice(List<DataGrid> list, Context context) {
        this.list = list;
        this.context = context;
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

        // -- image:
        if (list.get(position).imageURL == 0) {
            Picasso.get()
                    .load(G.ImageURL + G.cfg.getOwnership() + list.get(position).iCityOffice + G.cfg.getImageType())
                    .placeholder(R.drawable.ic_load_picture)
                    .error(R.drawable.ic_error_picture)
                    .resize(200, 200)
                    .into(holder.imageView);
        } else if (list.get(position).imageURL == 1) {
            Picasso.get()
                    .load(R.drawable.item_hc1)
                    .resize(200, 200)
                    .into(holder.imageView);
        } else if (list.get(position).imageURL == 2) {
            Picasso.get()
                    .load(R.drawable.item_hc2)
                    .resize(200, 200)
                    .into(holder.imageView);
        } else if (list.get(position).imageURL == 3) {
            Picasso.get()
                    .load(R.drawable.item_hc3)
                    .resize(200, 200)
                    .into(holder.imageView);
        }

        // Integer.valueOf is unboxed here, so the card's view id becomes the item's iCityOffice
        // value.
        holder.cv.setId(Integer.valueOf(list.get(position).iCityOffice));
        holder.cv.setOnClickListener(view ->
                MYC.toast(context, "این خدمت به زودی راه اندازی می گردد")
        );
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
