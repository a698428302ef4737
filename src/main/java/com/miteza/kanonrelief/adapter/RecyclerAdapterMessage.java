/*
 * Lists messages with an icon, title and time, and opens the detail screen on a tap. The selection
 * does not travel in the intent. The tapped position is written to G.sendid before the activity
 * starts, so the positions in this adapter's list must match that shared list item for item.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityMessageDetail;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.DataMessage;

import java.util.List;

/**
 * Rows of the stored push messages. A tap puts the row's index in G.sendid, which
 * ActivityMessageDetail reads from G.dataMessage.
 */
public class RecyclerAdapterMessage extends RecyclerView.Adapter<RecyclerAdapterMessage.MyViewHolder> {
    private List<DataMessage> list;
    /**
     * Kept only to start the detail screen when a row is tapped.
     */
    private Context context;

    public RecyclerAdapterMessage(List<DataMessage> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_message, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // getImageUrl supplies a Drawable here, not a link, and the view shows it directly.
        holder.imageView.setImageDrawable(list.get(position).getImageUrl());
        holder.title.setText(list.get(position).getTitle());
        holder.time.setText(list.get(position).getTimestamp());
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the tap happens, not when the row was bound, so it is
            // still right after items above it have moved.
            G.sendid = holder.getAdapterPosition();
            MyClass.gotoActivity(context, ActivityMessageDetail.class);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title;
        TextView time;

        MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgMessageRow);
            title = itemView.findViewById(R.id.txtMessageTitle);
            time = itemView.findViewById(R.id.txtMessageTime);
        }
    }
}
