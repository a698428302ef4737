/*
 * Lists the user's DataRequest entries as cards showing the defect type, the time and date, a
 * colored status label, the office name and an image. A tap reads the holder's current adapter
 * position, hands that request to ActivityRequestDetail through its static dataRequests field,
 * clears its notify flag and starts the activity. insert and remove edit the caller's list in
 * place and notify the RecyclerView of the single row that changed.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityRequestDetail;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.DataRequest;

import java.util.List;

/**
 * <p/>
 * This is our Adapter class
 * we pass our list to it
 * so that adapter knows how many rows to render
 * when onCreateViewHolder is called it blows ups our layout and returns our viewHolder
 * onBindViewHolder binds data to layout elements
 */
public class RecyclerAdapterRequest extends RecyclerView.Adapter<RecyclerAdapterRequest.MyViewHolder> {

    /**
     * Held by reference, so the caller's list and this adapter see the same changes.
     */
    List<DataRequest> list;

    Context context;

    public RecyclerAdapterRequest(List<DataRequest> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_request, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // -- title:
        holder.title.setText(list.get(position).getStrDefectType_strComment());

        // -- description:
        holder.description.setText(String.format("%s - %s", list.get(position).getStrTime(), list.get(position).getStrDate()));
        holder.txtStatus.setText(list.get(position).getStrReqestStatusComment());

        // The label's background color comes from an exact match on the status text, so a status
        // string with any extra or missing space matches no case. Two different statuses share
        // color_red, and any text not listed, such as an empty string, falls to the default
        // color_grey. For example, the status "ثبت" gives color_green. A null status throws a
        // NullPointerException, because a switch on a String calls hashCode on it.
        switch (list.get(position).getStrReqestStatusComment()) {
            case "تاییدکاربر":
                holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryText));
                break;
            case "عدم تایید ازمرکز":
                holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.color_red));
                break;
            case "درحال اقدام":
                holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                break;
            case "ثبت":
                holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.color_green));
                break;
            case "درانتظارتایید":
                holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
                break;
            case "عدم تایید کاربر":
                holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.color_red));
                break;
            case "رسیدگی شد":
                holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                break;
            default:
                holder.txtStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.color_grey));
                break;
        }
        holder.txtOffice.setText(list.get(position).getStrOfficeComment());

        // -- image:
        String strURL = G.ImageURL + G.cfg.getUserRequest() + list.get(position).getiUserReqest() + G.cfg.getImageType();
        Picasso.get()
                .load(strURL)
                .placeholder(R.drawable.ic_load_picture)
                .error(R.drawable.ic_error_picture)
                .into(holder.imageView);

        holder.cv.setId(list.get(position).getId());
        holder.itemView.setOnClickListener(view -> {

            // ActivityRequestDetail
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            ActivityRequestDetail.dataRequests = list.get(pos);
            // This changes the object held in this adapter's list, since no copy is made.
            ActivityRequestDetail.dataRequests.setNotify(false);
            // FLAG_ACTIVITY_NEW_TASK allows the start from a Context that is not an Activity.
            MyClass.gotoActivity(context, new Intent(context, ActivityRequestDetail.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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

    public void insert(int position, DataRequest data) {
        // position must lie within 0 to size, or List.add throws IndexOutOfBoundsException before
        // any notify is sent.
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(DataRequest data) {
        // indexOf finds the item by equals, so only the first equal entry is removed.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up each child view once when the holder is created, so binding can reuse the
     * references; description is read from the view with id txt_car_color.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cv;
        TextView title;
        TextView description;
        ImageView imageView;
        TextView txtStatus;
        TextView txtOffice;

        MyViewHolder(final View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cardView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.txt_car_color);
            imageView = itemView.findViewById(R.id.imageView);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtOffice = itemView.findViewById(R.id.txtOffice);
        }
    }
}
