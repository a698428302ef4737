/*
 * Shows a report list taken from the shared App lists, preferring journal entries and falling back
 * to reporter entries. newInstance binds the RecyclerView and its layout manager first, so
 * GetReportList and GetReporterList can attach an adapter. If both lists are empty, the activity
 * shows an error toast and closes.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.adapter.RecyclerViewAdapterReport;
import com.miteza.kanonrelief.adapter.RecyclerViewAdapterReporter;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.Journal;
import com.miteza.kanonrelief.model.Reporter;

import java.util.List;

public class ActivityReportShow extends AppCompatActivity {
    RecyclerViewAdapterReport adapter;
    RecyclerViewAdapterReporter adapter2;
    RecyclerView recyclerview;
    Context context;
    MyClass MYC = new MyClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Must run before the list methods below, because they call setAdapter on recyclerview.
        newInstance();

        // The title uses the car at index App.idReportUser; a value of -1 or lower skips the
        // title.
        if (App.listCar != null && App.idReportUser > -1)
            setTitle("گزارش (" + App.listCar.get(App.idReportUser).getStrFullName() + ")");

        ActivityReportShow.this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // The toolbar is looked up and set as the action bar a second time, after the layout
        // direction changes.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Journal entries win whenever any exist, so reporter entries show only when listJournal
        // is empty.
        if (App.listJournal.size() > 0) {
            GetReportList(App.listJournal);
        } else if (App.listReporter.size() > 0) {
            GetReporterList(App.listReporter);
        } else {
            MYC.toast(context, "اشکال در سرور ، مجدد سعی نمایید");
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Back closes this activity directly with finish.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    public void GetReportList(List<Journal> listJournal) {
        // onCreate calls this only with a non-empty list, so the "not found" toast applies only to
        // other callers of this public method.
        if (listJournal.size() < 1) {
            MYC.toast(context, "موردی یافت نشد");
        } else {
            // The third argument, 2, is passed to the adapter as it stands.
            adapter = new RecyclerViewAdapterReport(listJournal, context,2);
            recyclerview.setAdapter(adapter);
        }
    }
    private void GetReporterList(List<Reporter> listReporter) {
        if (listReporter.size() < 1) {
            MYC.toast(context, "موردی یافت نشد");
        } else {
            adapter2 = new RecyclerViewAdapterReporter(listReporter, context);
            recyclerview.setAdapter(adapter2);
        }
    }



    public void newInstance() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);

    }


}
