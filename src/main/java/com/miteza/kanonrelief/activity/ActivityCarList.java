/*
 * Lists the user's vehicles read from the local database through AppDatabase.userCarDAO().
 * onCreate reads every car, shows an empty-state image when there are none, shows the count and
 * attaches a new adapter. onResume and onAction query again and replace both count and adapter, so
 * edits made elsewhere appear. The floating button opens ActivitySignupCar, and onRefresh asks the
 * server for "GetAllCarList" and clears the search box.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.Retrofit;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.adapter.RecyclerViewAdapterCarList;
import com.miteza.kanonrelief.database.AppDatabase;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.UserCar;

import java.util.List;

/**
 * Passes itself to the adapter as its Action, so the adapter can trigger onAction to reload the
 * list.
 */
public class ActivityCarList extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewAdapterCarList.Action {

    Spinner spBy;


    ImageView img_error;

    /**
     * These statics are shared by every instance; each onCreate overwrites recyclerview, adapter
     * and context.
     */
    static MyClass MYC = new MyClass();
    static RecyclerView recyclerview;
    static RecyclerViewAdapterCarList adapter;


    static SwipeRefreshLayout swiperefresh1;

    static Context context;
    TextView textlistsize;
    SearchView SVSearch;
    AppDatabase appDatabase;
    List<UserCar> listCar;
    int count;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("\u0641\u0647\u0631\u0633\u062a \u062e\u0648\u062f\u0631\u0648\u0647\u0627");

        textlistsize = findViewById(R.id.txt_number_list_size);
        img_error = findViewById(R.id.img_error);
        SVSearch = findViewById(R.id.SVSearch);

        recyclerview = findViewById(R.id.recyclerview);
        // Forces right-to-left layout for the whole window.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        Toolbar toolbar0 = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar0);
        FloatingActionButton fabSearch = findViewById(R.id.fabSearch);

        fabSearch.setOnClickListener(v -> {
            Intent i = new Intent(context, ActivitySignupCar.class);
            startActivity(i);
        });

        // Gets the instance with the application context, so the database is not bound to this
        // activity.
        appDatabase = AppDatabase.getInstance(getApplicationContext());

        listCar = appDatabase.userCarDAO().getAllUserCars();
        count = listCar.size();
        // An empty list shows the error image; one or more cars hide it.
        if (count == 0) {
            img_error.setVisibility(View.VISIBLE);
        } else {
            img_error.setVisibility(View.GONE);
        }

        textlistsize.setText("\u062a\u0639\u062f\u0627\u062f \u062e\u0648\u062f\u0631\u0648\u0647\u0627\u06cc \u0645\u0648\u062c\u0648\u062f : " + listCar.size());

        adapter = new RecyclerViewAdapterCarList(listCar, context, this);
        recyclerview.setAdapter(adapter);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(lm);
        lm.setOrientation(RecyclerView.VERTICAL);

    }


    @Override
    public void onResume() {
        super.onResume();


        // onResume also runs after onCreate, so the first display queries the database again. Here
        // the count and the adapter each come from a separate query.
        textlistsize.setText("\u062a\u0639\u062f\u0627\u062f \u062e\u0648\u062f\u0631\u0648\u0647\u0627\u06cc \u0645\u0648\u062c\u0648\u062f : " + appDatabase.userCarDAO().getAllUserCars().size());

        // A new adapter replaces the old one instead of updating it, so the shown list matches the
        // database at this moment.
        adapter = new RecyclerViewAdapterCarList(appDatabase.userCarDAO().getAllUserCars(), context, this);
        recyclerview.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        finish();

    }


    @Override
    public void onRefresh() {
        // Sends "GetAllCarList" with App.userPaysepar, a null, false and true; the list itself is
        // not reloaded here.
        new Retrofit().SendRequest(this, "GetAllCarList", App.userPaysepar, null, false, true);
        // Clears the query without submitting it.
        SVSearch.setQuery("", false);
    }

    @Override
    public void onAction() {
        // reload the list from the database
        textlistsize.setText("\u062a\u0639\u062f\u0627\u062f \u062e\u0648\u062f\u0631\u0648\u0647\u0627\u06cc \u0645\u0648\u062c\u0648\u062f : " + appDatabase.userCarDAO().getAllUserCars().size());
        // Same reload as onResume, run when the adapter reports an action.
        adapter = new RecyclerViewAdapterCarList(appDatabase.userCarDAO().getAllUserCars(), context, this);
        recyclerview.setAdapter(adapter);
    }
}
