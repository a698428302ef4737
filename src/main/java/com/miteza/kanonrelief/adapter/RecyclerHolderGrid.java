/*
 * Looks up the four views of a grid tile once per inflated view, so the grid adapters that share
 * it only set values when binding. The public constructor lets adapters outside this package
 * create it.
 */
package com.miteza.kanonrelief.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;

/**
 * One tile of row_layout_grid, shared by the grid adapters: card, image, title and badge.
 */
public class RecyclerHolderGrid extends RecyclerView.ViewHolder {

    CardView cv;
    ImageView imageView;
    TextView title;
    TextView badge;

    public RecyclerHolderGrid(View itemView) {
        super(itemView);
        cv = itemView.findViewById(R.id.cvGrid);
        imageView = itemView.findViewById(R.id.imgGrid);
        title = itemView.findViewById(R.id.txtGridTitle);
        badge = itemView.findViewById(R.id.txtGridBadge);
    }
}
