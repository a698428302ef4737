/*
 * Caches a course row's card, title and type icon so an adapter can fill them without searching
 * the view tree on every bind. The package-private constructor limits creation to this package.
 */
package com.miteza.kanonrelief.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;

/**
 * Holds one course row: its card, title and the audio, video or document icon.
 */
public class RecyclerHolderCourses extends RecyclerView.ViewHolder {

    CardView cv;
    TextView title;
    ImageView imageViewCourse;

    RecyclerHolderCourses(View itemView) {
        super(itemView);
        cv = itemView.findViewById(R.id.cv);
        title = itemView.findViewById(R.id.title);
        imageViewCourse = itemView.findViewById(R.id.imageViewCourse);
    }
}
