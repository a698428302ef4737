/*
 * Shows the user's past trips in a RecyclerView. onCreate sets up a right-to-left toolbar with a
 * back arrow and sets up the list. It also starts an asynchronous Retrofit request keyed by
 * G.strMobile. When a non-empty reply arrives, the callback fills the list using
 * CurrentTripAdapter2.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.adapter.CurrentTripAdapter2;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.model.Trip;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityPreviousTrips extends AppCompatActivity {
    private static final String TAG = "ActivityPreviousTrips";
    CurrentTripAdapter2 currentTripAdapter1;
    /**
     * Holds the body of the last successful response, which is handed to the adapter.
     */
    private List<Trip> trips;
    Context context;
    RecyclerView recyclerView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_previous_trips);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupSetting();
        // The request is enqueued, so its callback runs later on the main thread, after onCreate
        // has looked up the recycler view below.
        RequestTrips();


        recyclerView = (RecyclerView) findViewById(R.id.list_last_trip_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

    }

    private void setupSetting() {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        // The navigation arrow starts ActivityMain rather than finishing, while the home menu item
        // below finishes this activity.
        toolbar.setNavigationOnClickListener(v -> startActivity(new Intent(getApplicationContext(), ActivityMain.class)));
        setTitle("لیست سفرهای پیشین");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void RequestTrips() {

        APIService apiService = APIClient.getClient(context).create(APIService.class);
        Call<List<Trip>> call = apiService.TripPassengerListHistory4EmdadAll(G.strMobile);

        call.enqueue(new Callback<List<Trip>>() {
            @Override
            public void onResponse(Call<List<Trip>> call, Response<List<Trip>> response) {

                // Only a 200 reply with a non-null body is handled. Other codes, a null body and
                // network failures (onFailure is empty) leave the list blank with no message.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        Log.d(TAG, "onResponse:" + response.body().size());
                        trips = response.body();

                        // An empty list shows a toast instead of an adapter; a non-empty list
                        // replaces any earlier adapter.
                        if (trips.size() > 0) {
                            try {
                                // Exceptions from building or attaching the adapter are only
                                // printed.
                                currentTripAdapter1 = new CurrentTripAdapter2(context, ActivityPreviousTrips.this.trips);
                                recyclerView.setAdapter(currentTripAdapter1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(context, "شما سفری در لیست ندارید", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Trip>> call, Throwable t) {

            }
        });

    }

}
