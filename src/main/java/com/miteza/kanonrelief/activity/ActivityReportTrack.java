/*
 * Lists the tracking entries in App.listReporter and shows their total distance. onCreate binds
 * the list and the total view, then attaches AdapterReportTrack over the shared list. It then adds
 * up getfDistance across all entries.
 */
package com.miteza.kanonrelief.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.adapter.AdapterReportTrack;

public class ActivityReportTrack extends AppCompatActivity {
    private RecyclerView recyclerView;
    private AdapterReportTrack adapter_report_track;
    private TextView tv_reportTarck_allDistance;
    private String SDate;
    private String EDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_track);
        recyclerView = findViewById(R.id.recyclerview);
        tv_reportTarck_allDistance = findViewById(R.id.tv_reportTarck_allDistance);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter_report_track = new AdapterReportTrack(this, App.listReporter);
        // The total is rounded to the nearest whole number and shown as text. For example,
        // distances 1.4 and 2.3 add up to 3.7 and show as 4, and an empty list shows 0.
        double allS = 0;
        for (int i = 0; i < App.listReporter.size(); i++) {
            allS += App.listReporter.get(i).getfDistance();
            Log.i("TAG", "onCreate: " + i);

        }
        recyclerView.setAdapter(adapter_report_track);
        tv_reportTarck_allDistance.setText(String.valueOf(Math.round(allS)));
    }
}
