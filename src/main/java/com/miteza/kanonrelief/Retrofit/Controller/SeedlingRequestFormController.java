package com.miteza.kanonrelief.Retrofit.Controller;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miteza.kanonrelief.DataModels.NullDataHolder;
import com.miteza.kanonrelief.DataModels.SeedlingRequestEditQueryDataModel;
import com.miteza.kanonrelief.DataModels.SeedlingRequestQueryDataModel;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.widget.Toast.LENGTH_LONG;
import static com.miteza.kanonrelief.Utils.Consts.BASE_URL;

/** Sends the request form: a new seedling request, or the edit of one. */
public class SeedlingRequestFormController implements Callback<NullDataHolder> {
    Context context;
    private RetrofitViewModel retrofitViewModel;

    public SeedlingRequestFormController(Context context, RetrofitViewModel retrofitViewModel) {
        this.context = context;
        this.retrofitViewModel = retrofitViewModel;
    }

    public void start(SeedlingRequestQueryDataModel model){
        service().AddSeedlingRequest(model).enqueue(this);
    }

    public void start(SeedlingRequestEditQueryDataModel model){
        service().EditSeedlingRequest(model).enqueue(this);
    }

    private APIService service(){
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(APIService.class);
    }


    @Override
    public void onResponse(Call<NullDataHolder> call, Response<NullDataHolder> response) {
        if(response.isSuccessful()){
            // Screens that show the requests observe this reply and fetch them again.
            retrofitViewModel.setNullResponse(response.body());
        }
        else
            Toast.makeText(context, "درخواست انجام نشد!", LENGTH_LONG).show();
    }

    @Override
    public void onFailure(Call<NullDataHolder> call, Throwable t) {
        Toast.makeText(context, "عدم امکان ارتباط با سرور!", LENGTH_LONG).show();
    }
}
