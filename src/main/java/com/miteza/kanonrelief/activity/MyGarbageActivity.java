/*
 * Screen that lists the user's garbage items from a hard-coded sample. onCreate sets up the
 * toolbar, then fakeListJson builds four JSON records, turns each into a MyGarbageEntity and
 * stores the list in G.myGarbageEntity. Only after that is the RecyclerView given an adapter,
 * which reads the same list back from G.myGarbageEntity. The order matters because the adapter
 * only sees what fakeListJson stored before it.
 */
package com.miteza.kanonrelief.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.MyGarbageRecyclerAdapter;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.model.MyGarbageEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyGarbageActivity extends AppCompatActivity {
    Toolbar toolbar;

    private ArrayList<MyGarbageEntity> mygarbages;
    private MyGarbageEntity myGarbageEntity;

    private JSONArray myGarbageArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_garbagectivity);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("پسماند های من");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar back arrow just finishes this activity.
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        RecyclerView myGarbageList = findViewById(R.id.my_garbage_list);

        fakeListJson();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        myGarbageList.setLayoutManager(mLayoutManager);
        // Item changes do not alter the RecyclerView's own size, so it can skip re-measuring
        // itself.
        myGarbageList.setHasFixedSize(true);
        myGarbageList.setItemAnimator(new DefaultItemAnimator());
        myGarbageList.setAdapter(new MyGarbageRecyclerAdapter(MyGarbageActivity.this,G.myGarbageEntity.getMygarbages()));
    }

    /**
     * Each record carries itemName, weight, descriptions, address, lat and lon, which
     * MyGarbageEntity.LoadJSON reads back in the loop below.
     */
    private void fakeListJson() {
        myGarbageArray = new JSONArray();
        JSONObject rootObject = new JSONObject();
        // Any exception from put, get or LoadJSON is caught and dropped. Records loaded before it
        // stay in the stored list, and if the exception comes before the loop, G.myGarbageEntity
        // keeps whatever list it held.
        try {

            JSONObject json1 = new JSONObject();
            json1.put("itemName","نان خشک");
            json1.put("weight",2);
            json1.put("descriptions","توضیحات به طور کامل حضوری اعلام شده است .توضیحات به طور کامل حضوری اعلام شده است .  ");
            json1.put("address","شارموبهلوب نباثسب");
            json1.put("lat",35.689198);
            json1.put("lon",51.388973);
            myGarbageArray.put(json1);

            JSONObject json2 = new JSONObject();
            json2.put("itemName","پلاستیک");
            json2.put("weight",5);
            json2.put("descriptions","حدود 5 کیلو پلاستیک سبک و سنگین موجود میباشد به صورت تفکیک شده در بسته بندی های جدا تعداد8 بسته");
            json2.put("address","شارموبهلوب نباثسب");
            json2.put("lat",51.388973);
            json2.put("lon",51.388973);
            myGarbageArray.put(json2);

            JSONObject json3 = new JSONObject();
            json3.put("itemName","شیشه");
            json3.put("weight",3);
            json3.put("descriptions","حدود 1 کیلو مشما سبک در 5 کیشه بسته بندی شده است ");
            json3.put("address","شارموبهلوب نباثسب");
            json3.put("lat",51.388973);
            json3.put("lon",51.388973);
            myGarbageArray.put(json3);

            JSONObject json4 = new JSONObject();
            json4.put("itemName","فلز");
            json4.put("weight",8);
            json4.put("descriptions","حدود 1 کیلو مشما سبک در 5 کیشه بسته بندی شده است ");
            json4.put("address","شارموبهلوب نباثسب");
            json4.put("lat",51.388973);
            json4.put("lon",51.388973);
            myGarbageArray.put(json4);

            rootObject.put("myGarbageArray",myGarbageArray);

            mygarbages = new ArrayList<>();
            for (int i = 0; i < myGarbageArray.length(); i++) {
                // A new entity is needed for each record because the list keeps references;
                // reusing one object would leave all four entries pointing at the last record.
                myGarbageEntity =new MyGarbageEntity();
                JSONObject object = (JSONObject) myGarbageArray.get(i);
                myGarbageEntity.LoadJSON(object);
                mygarbages.add(myGarbageEntity);
                // The same list object is stored on every pass, so after four records
                // G.myGarbageEntity holds all four.
                G.myGarbageEntity.setMygarbages(mygarbages);
            }

        }catch (Exception e){

        }

    }
}
