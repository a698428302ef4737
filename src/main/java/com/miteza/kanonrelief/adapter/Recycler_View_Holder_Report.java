/*
 * Caches a report card's title, description and card once per inflated view. Only code in this
 * package can construct it.
 */
package com.miteza.kanonrelief.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;

/**
 * Holds one report card (row_layout_report_device): its title, its description lines and the card.
 */
public class Recycler_View_Holder_Report extends RecyclerView.ViewHolder {

    TextView title, description;
    CardView cv;

    Recycler_View_Holder_Report(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
        cv = itemView.findViewById(R.id.cv);
    }
}
