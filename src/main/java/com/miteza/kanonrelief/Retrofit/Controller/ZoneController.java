/*
 * Fetches the zones of one city, identified by its code, and puts a non-empty result into
 * RetrofitViewModel. start() shows a progress dialog created in the constructor, and whichever
 * callback runs dismisses it. An empty result or a failure is reported with a toast and never
 * reaches the view model.
 */
package com.miteza.kanonrelief.Retrofit.Controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miteza.kanonrelief.DataModels.ZoneDataItem;
import com.miteza.kanonrelief.DataModels.ZoneDataModel;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.widget.Toast.LENGTH_LONG;
import static com.miteza.kanonrelief.Utils.Consts.BASE_URL;

public class ZoneController implements Callback<ZoneDataModel> {
    Context context;
    private ProgressDialog progressDialog;
    private RetrofitViewModel retrofitViewModel;

    public ZoneController(Context context, RetrofitViewModel retrofitViewModel) {
        this.context = context;
        this.retrofitViewModel = retrofitViewModel;
        progressDialog = new ProgressDialog(context);
    }

    /**
     * cityCode is passed straight to GetAllZoneByCityCode. Each call builds its own client and
     * shows the same dialog instance again.
     */
    public void start(String cityCode){
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIService service  = retrofit.create(APIService.class);
        Call<ZoneDataModel> call = service.GetAllZoneByCityCode(cityCode);
        call.enqueue(this);
        progressDialog.setMessage("لطفا صبر کنید...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    @Override
    public void onResponse(Call<ZoneDataModel> call, Response<ZoneDataModel> response) {
        if(response.isSuccessful()){
            // getData() is read only for 2xx replies. For example, a reply with 3 zones is stored,
            // while 0 zones gives the no-data toast.
            List<ZoneDataItem> res = response.body().getData();
            if(res.size() > 0) {
                retrofitViewModel.setZone(res);
            }
            else
                Toast.makeText(context, "داده ا دریافت نشد!", LENGTH_LONG).show();
        }
        // Dismisses the dialog for every HTTP reply, including error status codes, which are
        // otherwise silent.
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<ZoneDataModel> call, Throwable t) {
        Toast.makeText(context, "عدم امکان ارتباط با سرور!", LENGTH_LONG).show();
        progressDialog.dismiss();
    }
}
