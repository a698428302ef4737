/*
 * Fetches the requests that have been delivered to a user and puts a successful reply into
 * RetrofitViewModel.setSeedlingRequestsRootClass. The tree screen watches that value to open its
 * selector. The controller acts as its own Retrofit callback; a network failure shows a toast, and
 * a non-success reply changes nothing.
 */
package com.miteza.kanonrelief.Retrofit.Controller;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miteza.kanonrelief.DataModels.SeedlingRequestsDataHolder;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.widget.Toast.LENGTH_LONG;
import static com.miteza.kanonrelief.Utils.Consts.BASE_URL;

/** Fetches the user's delivered requests, from which a tree can be added (the selector reads them). */
public class DeliveredSeedlingsController implements Callback<SeedlingRequestsDataHolder> {
    Context context;
    private RetrofitViewModel retrofitViewModel;

    public DeliveredSeedlingsController(Context context, RetrofitViewModel retrofitViewModel) {
        this.context = context;
        this.retrofitViewModel = retrofitViewModel;
    }

    /**
     * Builds a separate Retrofit instance on Consts.BASE_URL for each call, instead of the shared
     * APIClient instance based on the server setting. Retrofit's default Android executor runs the
     * callbacks on the main thread.
     */
    public void start(int userId){
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIService service  = retrofit.create(APIService.class);
        Call<SeedlingRequestsDataHolder> call = service.DeliveredSeedlings(userId);
        // The call runs asynchronously, and this object receives the reply through onResponse or
        // onFailure.
        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<SeedlingRequestsDataHolder> call, Response<SeedlingRequestsDataHolder> response) {
        // A non-2xx reply is dropped without any message. A successful reply is passed on as is,
        // even with a null body, which the tree screen's observer ignores.
        if(response.isSuccessful()){
            retrofitViewModel.setSeedlingRequestsRootClass(response.body());
        }
    }

    @Override
    public void onFailure(Call<SeedlingRequestsDataHolder> call, Throwable t) {
        // Called on a network or parsing failure. Only a long toast is shown, and the view model
        // is left unchanged.
        Toast.makeText(context, "عدم امکان ارتباط با سرور!", LENGTH_LONG).show();
    }
}
