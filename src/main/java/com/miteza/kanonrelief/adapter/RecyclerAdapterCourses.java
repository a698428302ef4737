/*
 * Binds a list of EducationModel items to rows of row_layout_courses, showing each item's title
 * and an icon chosen by its type, and opens ActivityCourse for the tapped item. The adapter keeps
 * the caller's list itself, so insert and remove change that same list and then notify the
 * RecyclerView of the one changed position.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityCourse;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.EducationModel;

import java.util.List;

public class RecyclerAdapterCourses extends RecyclerView.Adapter<RecyclerHolderCourses> {

    List<EducationModel> list;
    Context context;

    public RecyclerAdapterCourses(List<EducationModel> praList, Context parContext) {
        list = praList;
        context = parContext;
    }

    @Override
    public RecyclerHolderCourses onCreateViewHolder(ViewGroup parWM, int parViewType) {
        View v = LayoutInflater.from(parWM.getContext()).inflate(R.layout.row_layout_courses, parWM, false);
        RecyclerHolderCourses rch = new RecyclerHolderCourses(v);
        return rch;
    }

    @Override
    public void onBindViewHolder(RecyclerHolderCourses parHolder, int parPosition) {
        parHolder.title.setText(list.get(parPosition).getTitle());

        // type: 0 = audio, 1 = video, 2 = pdf
        switch (list.get(parPosition).getType()){
            // A type other than 0, 1 or 2 matches no case, so the icon background is not set here.
            case 0:
                parHolder.imageViewCourse.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_sound));
                break;
            case 1:
                parHolder.imageViewCourse.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_video));
                break;
            case 2:
                parHolder.imageViewCourse.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_pdf));
                break;
        }

        parHolder.cv.setId(list.get(parPosition).getId());

        parHolder.itemView.setOnClickListener(view -> {
            // The tapped item is handed over through the static ActivityCourse.data field, so it
            // must be set before the activity starts. FLAG_ACTIVITY_NEW_TASK lets the start work
            // when the stored context is not an Activity.
            ActivityCourse.data = list.get(parPosition);
            MyClass.gotoActivity(context, (new Intent(context, ActivityCourse.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView praRecyclerView) {
        super.onAttachedToRecyclerView(praRecyclerView);
    }

    public void insert(int position, EducationModel data) {
        // position must lie between 0 and the list size; inserting at 0 into three items shifts
        // them to 1 to 3 and animates only the new row.
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(EducationModel data) {
        // data must already be in the list, matched by equals, since indexOf gives -1 otherwise
        // and the removal then fails.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
