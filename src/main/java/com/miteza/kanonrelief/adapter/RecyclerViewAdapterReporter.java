/*
 * Shows work reports in the device-row layout. Each row has a fixed heading and a description
 * built from the start date, park time, net work, work, distance and top speed. Tapping a row
 * opens ActivityShowLocation with no extras. insert, remove and notifyData change the backing list
 * and send RecyclerView the matching notification, so the views stay in step with the data.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityShowLocation;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.Reporter;

import java.util.Collections;
import java.util.List;

public class RecyclerViewAdapterReporter extends RecyclerView.Adapter<Recycler_View_Holder_Report> {
    MyClass MYC = new MyClass();
    /**
     * The empty default is replaced by the constructor. The list passed in must be mutable for
     * insert and remove to work.
     */
    List<Reporter> list = Collections.emptyList();
    Context context;
    Intent i;

    // data is passed into the constructor
    public RecyclerViewAdapterReporter(List<Reporter> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Recycler_View_Holder_Report onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_report_device, parent, false);
        return new Recycler_View_Holder_Report(itemView);
    }

    @Override
    public void onBindViewHolder(final Recycler_View_Holder_Report holder, final int position) {
        holder.title.setText("گزارش کارکرد");
        // Builds one multi-line string, one labelled value per line, from six Reporter getters.
        holder.description.setText("تاریخ شروع:  " + list.get(position).getStrDate() +
                "\n" + "زمان پارک : " + list.get(position).getStrParkTime() +
                "\n" + "خالص کارکرد : " + list.get(position).getStrAbsoulatFunction()
                + "\n" + "کارکرد : " + list.get(position).getStrFunction()
                + "\n" + "مسافت : " + list.get(position).getfDistance()
                + "\n" + "بیشترین سرعت : " + list.get(position).getfMaxSpeed());
        // Gives the card view the report id as its view id.
        holder.cv.setId(list.get(position).getId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ActivityShowLocation.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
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


    /**
     * Adds at the given index and animates only that row; position must be between 0 and the
     * current size.
     */
    public void insert(int position, Reporter data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Reporter data) {
        // Found with equals; if data is not in the list, indexOf gives -1 and list.remove throws
        // IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Replaces the list reference instead of copying it, then redraws every row. The size is
     * logged first, so a null list fails right here.
     */
    public void notifyData(List<Reporter> myList) {
        Log.d("notifyData ", myList.size() + "");
        this.list = myList;
        notifyDataSetChanged();
    }


}
