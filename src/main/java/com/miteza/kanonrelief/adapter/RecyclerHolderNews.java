/*
 * Caches the six views of a news row once per inflated view. Some field names differ from their
 * ids: description holds the date view, iCountView the view count and viewer the read mark.
 * Binding code must use the fields as they are mapped here.
 */
package com.miteza.kanonrelief.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;

/**
 * One row of row_layout_news: card, image, title, date, view count and the "read" mark.
 */
public class RecyclerHolderNews extends RecyclerView.ViewHolder {

    CardView cv;
    ImageView imageView;
    TextView title;
    TextView description;
    TextView iCountView;
    TextView viewer;

    public RecyclerHolderNews(View itemView) {
        super(itemView);
        cv = itemView.findViewById(R.id.cvNews);
        imageView = itemView.findViewById(R.id.imgNewsRow);
        title = itemView.findViewById(R.id.txtNewsTitle);
        description = itemView.findViewById(R.id.txtNewsDate);
        iCountView = itemView.findViewById(R.id.txtNewsCountView);
        viewer = itemView.findViewById(R.id.txtNewsViewer);
    }
}
