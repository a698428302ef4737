/*
 * Shows park report rows in a RecyclerView, one row_report_park row per Reporter, with the start
 * time, end time and park duration in three text views. Backgrounds alternate between white and
 * the divider colour by position. Tapping a row passes that entry's latitude and longitude to the
 * OnClick callback supplied at construction.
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

public class AdapterReportPark extends RecyclerView.Adapter<AdapterReportPark.ViewHolderReport>  {
    private Context context;
    private List<Reporter> list;
    private OnClick onClick;

    public AdapterReportPark(Context context, List<Reporter> list, OnClick onClick) {
        this.context = context;
        this.list = list ;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public AdapterReportPark.ViewHolderReport onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_report_park, parent, false);
        return new AdapterReportPark.ViewHolderReport(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterReportPark.ViewHolderReport holder, int  position) {
        // Declared final and captured by the click lambda below, so a tap reports the coordinates
        // of the entry bound to this holder at its last bind.
        final Reporter reporter = list.get(position);
        // The text views keep ids named after the track report row, but here they carry the start
        // time, end time and park time strings as given, with no formatting.
        holder. tv_adapterReportTrack_name.setText(reporter.getStrSTime());
        holder. tv_adapterReportTrack_distance.setText(reporter.getStrETime());
        holder. tv_adapterReportTrack_fuel.setText(reporter.getStrParkTime());
        // Both colours are assigned, so a recycled holder never keeps the background of its
        // previous position.
        if (position % 2 == 0) {
            holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
        } else {
            holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider));
        }
        holder.itemView.setOnClickListener(view -> {
            onClick.ovClick(reporter.getfLat(), reporter.getfLon());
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

    public static class ViewHolderReport extends RecyclerView.ViewHolder{
        LinearLayout layout;
        TextView tv_adapterReportTrack_name ,tv_adapterReportTrack_distance,tv_adapterReportTrack_fuel ;
        public ViewHolderReport(@NonNull View itemView) {
            super(itemView);

            this.layout = itemView.findViewById(R.id.layout);
            this.tv_adapterReportTrack_name = itemView.findViewById(R.id.tv_adapterReportTrack_name);
            this.tv_adapterReportTrack_distance = itemView.findViewById(R.id.tv_adapterReportTrack_distance);
            this.tv_adapterReportTrack_fuel = itemView.findViewById(R.id.tv_adapterReportTrack_fuel);

        }
    }


    /**
     * Callback for row taps; ovClick gets the entry's fLat as lat and its fLon as log.
     */
    public interface OnClick{
        void ovClick(double lat , double log);

    }
}
