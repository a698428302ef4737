/*
 * Lists every entry of App.listReporter in a vertical RecyclerView through AdapterReportFuel, and
 * fills one label with the rounded sum of each entry's getfGasPer100 value.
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
import com.miteza.kanonrelief.adapter.AdapterReportFuel;

public class ActivityFuelConsumption extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_consumption);
        RecyclerView myRecyclerViewVazn;
        myRecyclerViewVazn = (RecyclerView) findViewById(R.id.recyclerview);
        TextView tvAllDistance = (TextView) findViewById(R.id.tv_reportTarck_allDistance);
        myRecyclerViewVazn.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        AdapterReportFuel AdapterDurance = new AdapterReportFuel(ActivityFuelConsumption.this, App.listReporter);
        // The total adds up the getfGasPer100 values, not distances. For values 7.4 and 8.3 the
        // sum is 15.7, Math.round gives 16, and the label reads "16"; an empty list shows "0".
        double AllDistance=0 ;
        for (int i = 0; i < App.listReporter.size(); i++) {
            AllDistance+= App.listReporter.get(i).getfGasPer100();
            Log.i("TAG", "onCreate: "+i);
        }
        myRecyclerViewVazn.setAdapter(AdapterDurance);
        tvAllDistance.setText(String.valueOf(Math.round(AllDistance)));
    }
}
