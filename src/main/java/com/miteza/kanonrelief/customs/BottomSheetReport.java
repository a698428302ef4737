/*
 * Shows a bottom sheet with three report choices; tapping one passes the choice to the listener
 * given at construction and then closes the sheet. onCreateView inflates the layout and calls
 * setViews, which makes this fragment the click handler for the three entries. onClick then maps
 * the tapped view's id to the matching callback. The listener is called without a null check, so
 * it must be non-null.
 */
package com.miteza.kanonrelief.customs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.miteza.kanonrelief.R;

public class BottomSheetReport extends BottomSheetDialogFragment implements View.OnClickListener {
    private static final String TAG = "BottomSheetOrderMenu";
    private View view;
    private Context context;
    private Activity activity;
    private int position;
    private TextView tv_GasPer100,tv_ReportLengthLRouteTraveled,tv_ParkReports;

    private OnItemClickListenerReports onItemClickListenerReports;

    /**
     * Only keeps the activity and the listener that receives the chosen report; neither is checked
     * here.
     */
    public BottomSheetReport(Activity activity, OnItemClickListenerReports onItemClickListenerReports) {
        this.activity=activity;
        this.onItemClickListenerReports = onItemClickListenerReports;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, and view must be assigned before setViews,
        // which looks up its children in it.
        view = inflater.inflate(R.layout.bottom_sheet_report, null);
        setViews();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
    }

    /**
     * Finds the three report entries in the inflated view and sends their taps to onClick.
     */
    private void setViews() {
        tv_GasPer100 = view.findViewById(R.id.tv_GasPer100);
        tv_ReportLengthLRouteTraveled = view.findViewById(R.id.tv_ReportLengthLRouteTraveled);
        tv_ParkReports = view.findViewById(R.id.tv_ParkReports);


        tv_GasPer100.setOnClickListener(this);
        tv_ReportLengthLRouteTraveled.setOnClickListener(this);
        tv_ParkReports.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // The ifs are independent, but the ids differ, so at most one branch runs per tap; each
        // calls its callback before dismissing.
        if(v.getId() == R.id.tv_GasPer100) {
            onItemClickListenerReports.onGasPer100();
            dismiss();
        }
        if(v.getId() == R.id.tv_ReportLengthLRouteTraveled) {
            onItemClickListenerReports.onReportLengthLRouteTraveled();
            dismiss();
        }
        if(v.getId() == R.id.tv_ParkReports) {
            onItemClickListenerReports.onParkReports();
            dismiss();
        }
    }

    /**
     * One callback per tappable entry; the host decides what each report action does.
     */
    public interface OnItemClickListenerReports {
        void onGasPer100();
        void onReportLengthLRouteTraveled();
        void onParkReports();
    }

}
