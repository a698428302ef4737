package com.miteza.kanonrelief.Retrofit.Controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miteza.kanonrelief.DataModels.ConfirmDeliveryQueryDataModel;
import com.miteza.kanonrelief.DataModels.NullDataHolder;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.widget.Toast.LENGTH_LONG;
import static com.miteza.kanonrelief.Utils.Consts.BASE_URL;

public class ConfirmDeliveryController implements Callback<NullDataHolder> {
    Context context;
    private ProgressDialog progressDialog;
    private RetrofitViewModel retrofitViewModel;

    public ConfirmDeliveryController(Context context, RetrofitViewModel retrofitViewModel) {
        this.context = context;
        this.retrofitViewModel = retrofitViewModel;
        progressDialog = new ProgressDialog(context);
    }

    public void start(ConfirmDeliveryQueryDataModel model){
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIService service  = retrofit.create(APIService.class);
        Call<NullDataHolder> call = service.ConfirmDelivery(model);
        call.enqueue(this);
        progressDialog.setMessage("لطفا صبر کنید...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    @Override
    public void onResponse(Call<NullDataHolder> call, Response<NullDataHolder> response) {
        if(response.isSuccessful()){
            // Screens that show the requests observe this reply and fetch them again.
            retrofitViewModel.setNullResponse(response.body());
        }
        else
            Toast.makeText(context, "درخواست انجام نشد!", LENGTH_LONG).show();
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<NullDataHolder> call, Throwable t) {
        Toast.makeText(context, "عدم امکان ارتباط با سرور!", LENGTH_LONG).show();
        progressDialog.dismiss();
    }
}
