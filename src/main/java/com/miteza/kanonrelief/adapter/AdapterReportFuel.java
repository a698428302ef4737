/*
 * Renders fuel report rows in a RecyclerView: each Reporter in the list yields a row_report_fuel
 * row with the person's full name, the distance and the fuel used per 100. Numbers show as whole
 * numbers when they have no fractional part and with one decimal place otherwise. Rows alternate
 * between two background colours by position.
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

public class AdapterReportFuel extends RecyclerView.Adapter<AdapterReportFuel.ViewHolderReport>  {
    private Context context;
    private List<Reporter> list;

    public AdapterReportFuel(Context context, List<Reporter> list ) {
        this.context = context;
        this.list = list ;

    }

    @NonNull
    @Override
    public AdapterReportFuel.ViewHolderReport onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_report_fuel, parent, false);
        return new AdapterReportFuel.ViewHolderReport(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterReportFuel.ViewHolderReport holder, int position) {
        Reporter reporter = list.get(position);
        holder. tv_adapterReportTrack_name.setText(reporter.getStrFullName());
        // A value equal to its own floor is whole: 120.0 floors to 120 and matches, so the text is
        // "120"; 120.46 floors to 120, does not match, and is formatted as "120.5".
        int fNumberD = (int) Math.floor(reporter.getfDistance());
        if(fNumberD == reporter.getfDistance()){
            holder. tv_adapterReportTrack_distance.setText(String.valueOf(fNumberD));
        }else {
            // String.format without a locale uses the device's default format locale, so the
            // decimal separator follows the device settings.
            holder. tv_adapterReportTrack_distance.setText(String.format("%.1f", reporter.getfDistance()));
        }
        int fNumber = (int) Math.floor(reporter.getfGasPer100());
        if(fNumber == reporter.getfGasPer100()){
            holder. tv_adapterReportTrack_fuel.setText(String.valueOf(fNumber));
        }else {
            holder. tv_adapterReportTrack_fuel.setText(String.format("%.1f", reporter.getfGasPer100()));
        }
        // Even positions get color_white and odd ones get colorDivider, so positions 0, 2 and 4
        // are white. The colour is set on every bind because holders are recycled between
        // positions.
        if (position % 2 == 0) {
            holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
        } else {
            holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up the row's layout and three text views once per holder, so binds don't repeat
     * findViewById.
     */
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
}
