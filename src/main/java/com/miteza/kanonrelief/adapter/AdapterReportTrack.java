/*
 * Shows track report rows in a RecyclerView, one row_report_track row per Reporter, with the
 * person's full name and the distance covered. Distances print as whole numbers when they have no
 * fraction and with one decimal place otherwise. Even and odd positions get white and
 * divider-coloured backgrounds.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.model.Reporter;

import java.util.List;

public class AdapterReportTrack  extends RecyclerView.Adapter<AdapterReportTrack.ViewHolderReport> {
    private Context context;
    private List<Reporter> list;

    public AdapterReportTrack(Context context, List<Reporter> list) {
        this.context = context;
        this.list = list ;

    }

    @NonNull
    @Override
    public AdapterReportTrack.ViewHolderReport onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_report_track, parent, false);
        return new AdapterReportTrack.ViewHolderReport(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterReportTrack.ViewHolderReport holder, int position) {
        Reporter reporter = list.get(position);
        holder. tv_adapterReportTrack_name.setText(reporter.getStrFullName());
        // Whole-number check: 35.0 floors to 35 and equals the value, giving "35"; 35.27 floors to
        // 35, differs, and String.format rounds it to "35.3" using the default locale's separator.
        int fNumber = (int) Math.floor(reporter.getfDistance());
        if(fNumber == reporter.getfDistance()){
            holder. tv_adapterReportTrack_distance.setText(String.valueOf(fNumber));
        }else {
            holder. tv_adapterReportTrack_distance.setText(String.format("%.1f", reporter.getfDistance()));
        }
        // Position parity picks the colour, and both branches set it so recycled holders lose
        // their old background.
        if (position % 2 == 0) {
            holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
        } else {
            holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider));
        }
    }




    @Override
    public int getItemCount() {

        // The count follows the list passed in, so changes to that list show only after the
        // adapter is notified.
        return list.size();
    }



    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds the row layout and two text views, found once per inflated row and reused on every
     * bind.
     */
    public static class ViewHolderReport extends RecyclerView.ViewHolder{
        LinearLayout layout;
        TextView tv_adapterReportTrack_name ,tv_adapterReportTrack_distance ;
        public ViewHolderReport(@NonNull View itemView) {
            super(itemView);

            this.layout = itemView.findViewById(R.id.layout);
            this.tv_adapterReportTrack_name = itemView.findViewById(R.id.tv_adapterReportTrack_name);
            this.tv_adapterReportTrack_distance = itemView.findViewById(R.id.tv_adapterReportTrack_distance);
        }
    }

}
