/*
 * Shows journal entries in one of two layouts, chosen by the type passed at construction. That
 * type decides both the row layout, through getItemViewType, and the binding branch. Type 2 shows
 * device rows with date, time and comment. Any other type binds user rows with dates, comment and
 * the user's full name. Tapping a row opens ActivityShowLocation with the entry's latitude and
 * longitude as strings, plus its title and comment. Only type values 1 and 2 produce a view
 * holder.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityShowLocation;
import com.miteza.kanonrelief.model.Journal;

import java.util.List;

public class RecyclerViewAdapterReport extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Journal> list;
    private Context context;
    /**
     * Fixed for the adapter's lifetime, so every row in one list uses the same layout.
     */
    private int type;

    public RecyclerViewAdapterReport(List<Journal> list, Context context, int type) {
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 1 = user rows, 2 = device rows
        switch (viewType) {
            case 1:
                View i = LayoutInflater.from(context).inflate(R.layout.row_layout_report_user, parent, false);
                return new Recycler_View_Holder_Journal_User(i);

            case 2:
                View item = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_layout_report_device, parent, false);
                return new Recycler_View_Holder_Report(item);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        // This branches on the adapter-wide type, not the viewType. The two agree because
        // getItemViewType simply returns type. The casts rely on that agreement.
        if (type == 2) {
            ((Recycler_View_Holder_Report) viewHolder).title.setText(list.get(position).getStrJournalType_strComment());
            ((Recycler_View_Holder_Report) viewHolder).description.setText("تاریخ :  " + list.get(position).getStrDate() +
                    "\n" + "زمان :  " + list.get(position).getStrTime()
                    + "\n" + "توضیح: " + list.get(position).getStrComment());
            ((Recycler_View_Holder_Report) viewHolder).cv.setId(list.get(position).getId());
            // The list is read again at click time using the captured position, so the extras come
            // from whatever entry is at that index when tapped.
            viewHolder.itemView.setOnClickListener(v -> {
                Intent i = new Intent(context, ActivityShowLocation.class);
                i.putExtra("sndlat", String.valueOf(list.get(position).getfLat()));
                i.putExtra("sndlong", String.valueOf(list.get(position).getfLon()));
                i.putExtra("sndtit", String.valueOf(list.get(position).getStrJournalType_strComment()));
                i.putExtra("sndtxt", String.valueOf(list.get(position).getStrComment()));
                // NEW_TASK lets the start succeed even when context is not an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            });

        } else {
            Recycler_View_Holder_Journal_User holder = (Recycler_View_Holder_Journal_User) viewHolder;
            holder.title.setText(list.get(position).getStrJournalType_strComment());
            holder.description.setText("تاریخ شروع:  " + list.get(position).getStrDate() +
                    "\n" + "تاریخ پایان:  " + list.get(position).getStrDate()
                    + "\nتوضیح: " + list.get(position).getStrComment());
            holder.cv.setId(list.get(position).getId());
            // Only the user layout has a name field; device rows skip it.
            holder.userName.setText(list.get(position).getStrFullName());

            viewHolder.itemView.setOnClickListener(v -> {
                Intent i = new Intent(context, ActivityShowLocation.class);
                i.putExtra("sndlat", String.valueOf(list.get(position).getfLat()));
                i.putExtra("sndlong", String.valueOf(list.get(position).getfLon()));
                i.putExtra("sndtit", String.valueOf(list.get(position).getStrJournalType_strComment()));
                i.putExtra("sndtxt", String.valueOf(list.get(position).getStrComment()));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            });


        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public int getItemViewType(int position) {
        // Every row gets the same value; for a type other than 1 or 2 this returns -1, which
        // onCreateViewHolder does not handle.
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
        }

        return -1;
    }

}
