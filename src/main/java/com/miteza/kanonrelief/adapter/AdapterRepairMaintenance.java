/*
 * Lists repair and maintenance records in a RecyclerView, one row_repair_maintenance row per list
 * entry, showing the entry's subject, cost and comment. The list is held by reference, so its
 * contents decide what is drawn. A tap on a row's edit icon goes back through the ClickEdit
 * callback given at construction, carrying the row's adapter position so the caller can find the
 * entry in its own list.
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
import com.miteza.kanonrelief.model.RepairMaintenanceNew;

import java.util.List;

public class AdapterRepairMaintenance extends RecyclerView.Adapter<AdapterRepairMaintenance.ViewHolderReport> {
    private Context context;
    private List<RepairMaintenanceNew> list;
    ClickEdit clickEdit ;

    public AdapterRepairMaintenance(Context context, List<RepairMaintenanceNew> list , ClickEdit clickEdit) {
        this.context = context;
        this.list = list ;
        this.clickEdit = clickEdit ;
    }

    @NonNull
    @Override
    public AdapterRepairMaintenance.ViewHolderReport onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_repair_maintenance, parent, false);
        return new AdapterRepairMaintenance.ViewHolderReport(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterRepairMaintenance.ViewHolderReport holder, int position) {
        RepairMaintenanceNew rmn = list.get(position);
        holder.tv_Subject.setText(rmn.getStrSubject());
        // The cost is joined with a fixed text suffix; for a cost of 500 the label reads "500"
        // followed by that suffix.
        holder.tv_iCost.setText(rmn.getiCost() + " تومان ");
        holder.tv_Comment.setText(rmn.getStrComment());
        // The lambda captures position at bind time, so the index it reports is the one from this
        // holder's last bind.
        holder.img_edit.setOnClickListener(view -> {
            clickEdit.edit(position);
        });
    }




    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class ViewHolderReport extends RecyclerView.ViewHolder {
        TextView tv_iCost;
        TextView tv_Subject;
        TextView tv_Comment;
        ImageView img_edit;

        public ViewHolderReport(@NonNull View itemView) {
            super(itemView);
            this.tv_iCost = itemView.findViewById(R.id.tv_iCost);
            this.tv_Subject = itemView.findViewById(R.id.tv_Subject);
            this.tv_Comment = itemView.findViewById(R.id.tv_Comment);
            this.img_edit = itemView.findViewById(R.id.img_edit);

        }
    }
    /**
     * Implemented by the screen that owns the list; edit receives an index into the list passed to
     * the constructor.
     */
    public interface ClickEdit {
        public void edit(int position);
    }
}
