/*
 * Binds cartable entries to row_layout_cartable rows, one row per list element, and joins two
 * fields each into the office line and the date line. The constructor keeps the list reference
 * without copying it. The owner must therefore call the adapter's notify methods after changing
 * that list.
 */
package com.miteza.kanonrelief.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.model.DataCartable;

import java.util.List;

/**
 * Rows of the user's cartable: title, office and ownership, name, date and time.
 */
public class RecyclerAdapterCartable extends RecyclerView.Adapter<RecyclerAdapterCartable.MyViewHolder> {
    private List<DataCartable> list;

    public RecyclerAdapterCartable(List<DataCartable> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_cartable, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DataCartable item = list.get(position);
        holder.title.setText(item.getStrTitle());
        // Office and ownership are joined with " - ", so office A and ownership B give "A - B".
        // String.format prints a null value as "null".
        holder.office.setText(String.format("%s - %s", item.getStrOfficeComment(), item.getStrOwnershipComment()));
        holder.name.setText(item.getStrName());
        // Date and time are separated by two spaces.
        holder.date.setText(String.format("%s  %s", item.getStrDate(), item.getStrTime()));
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list's current size, so items added later show only after
        // a notify call.
        return list.size();
    }

    /**
     * Caches the four text views, so binding does not search the row again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView office;
        TextView name;
        TextView date;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtCartableTitle);
            office = itemView.findViewById(R.id.txtCartableOffice);
            name = itemView.findViewById(R.id.txtCartableName);
            date = itemView.findViewById(R.id.txtCartableDate);
        }
    }
}
