/*
 * Caches a journal card's three text views and its card once per inflated view, for an adapter to
 * fill. The package-private constructor means only code in this package can create it.
 */
package com.miteza.kanonrelief.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;

/**
 * Holds one user journal card (row_layout_report_user): title, description, the user's name and the
 * card.
 */
public class Recycler_View_Holder_Journal_User extends RecyclerView.ViewHolder {

    TextView title, description, userName;
    CardView cv;

    Recycler_View_Holder_Journal_User(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        description = itemView.findViewById(R.id.description);
        userName = itemView.findViewById(R.id.userName);
        cv = itemView.findViewById(R.id.cv);
    }
}
