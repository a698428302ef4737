/*
 * Fetches one user's seedling requests from the server and pushes the returned data list into the
 * shared RetrofitViewModel. start(userId) enqueues the call with this object as its callback, so
 * the result arrives later in onResponse or onFailure. No progress dialog is shown while the
 * request is pending.
 */
package com.miteza.kanonrelief.Retrofit.Controller;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miteza.kanonrelief.DataModels.SeedlingRequestsDataHolder;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.widget.Toast.LENGTH_SHORT;
import static com.miteza.kanonrelief.Utils.Consts.BASE_URL;

public class SeedlingRequestsController implements Callback<SeedlingRequestsDataHolder> {
    Context context;
    private RetrofitViewModel retrofitViewModel;

    public SeedlingRequestsController(Context context, RetrofitViewModel retrofitViewModel) {
        this.context = context;
        this.retrofitViewModel = retrofitViewModel;
    }

    /**
     * Builds a fresh lenient Gson and Retrofit client on every call, so each call creates its own
     * service. The request runs asynchronously and this method returns at once.
     */
    public void start(int userId){
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIService service  = retrofit.create(APIService.class);
        Call<SeedlingRequestsDataHolder> call = service.GetSeedlingRequests(userId);
        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<SeedlingRequestsDataHolder> call, Response<SeedlingRequestsDataHolder> response) {
        // Only 2xx replies reach the view model, and an empty list is passed on unchanged. Other
        // status codes are dropped without any message.
        if(response.isSuccessful()){
            retrofitViewModel.setSeedlingRequests(response.body().getData());
        }
    }

    @Override
    public void onFailure(Call<SeedlingRequestsDataHolder> call, Throwable t) {
        // Runs on network or conversion errors, not on error status codes, and shows the
        // no_connection string resource.
        Toast.makeText(context, context.getResources().getString(R.string.no_connection), LENGTH_SHORT).show();
    }
}
