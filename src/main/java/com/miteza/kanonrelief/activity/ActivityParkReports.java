/*
 * Lists park reports for App.selectedDevice from App.listReporter. When the adapter's callback
 * passes a latitude and longitude, ActivityShowLocation is opened with them, along with the
 * device's name, group comment and vehicle number. The screen needs App.selectedDevice set and a
 * "date" extra before it starts.
 */
package com.miteza.kanonrelief.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.adapter.AdapterReportPark;
import com.miteza.kanonrelief.helper.MyClass;

public class ActivityParkReports extends AppCompatActivity {
    private RecyclerView recyclerView;
    MyClass MYC = new MyClass();
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_park_report);
  // Must run before the adapter is set, since it assigns recyclerView and its layout manager.
  setfindViews();

  // The coordinates are sent as strings under sndlat and sndlong. Any failure while building or
  // starting the intent shows a connection-error toast.
  AdapterReportPark adapter= new AdapterReportPark(this, App.listReporter, (lat,lon)-> {
      try{
          Intent innt = new Intent(getApplicationContext(), ActivityShowLocation.class);
          innt.putExtra("sndlat", String.valueOf(lat));
          innt.putExtra("sndlong", String.valueOf(lon));
          innt.putExtra("sndtit",App.selectedDevice.getStrFullName());
          innt.putExtra("sndtxt",App.selectedDevice.getStrMobileGroup_strComment() +" - پلاک: "+App.selectedDevice.getStrVehicleNo());
          startActivity(innt);
      }catch (Exception e){
          MYC.toast(getApplicationContext(),"اشکال در اتصال");
      }
  });
  recyclerView.setAdapter(adapter);
 }
 private void setfindViews(){
  TextView tv_park_report=(TextView)findViewById(R.id.tv_park_report);

  recyclerView = findViewById(R.id.recyclerview);
  LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
  recyclerView.setLayoutManager(layoutManager);

  Bundle bundle = getIntent().getExtras();
  // The header is the device's full name, four spaces, then the date extra.
  tv_park_report.setText(App.selectedDevice.getStrFullName()+"    "+ bundle.getString("date"));
 }
}
