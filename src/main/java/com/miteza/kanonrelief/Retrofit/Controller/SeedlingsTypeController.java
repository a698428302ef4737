/*
 * Requests the seedling types, unwraps the data list from the response holder and stores it in
 * RetrofitViewModel when it is non-empty. start() enqueues the call first and then shows a
 * non-cancellable progress dialog. Both callbacks dismiss the dialog, so it stays up until the
 * request ends, whichever way it ends.
 */
package com.miteza.kanonrelief.Retrofit.Controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miteza.kanonrelief.DataModels.SeedlingsTypeDataHolder;
import com.miteza.kanonrelief.DataModels.SeedlingsTypeDataItem;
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

public class SeedlingsTypeController implements Callback<SeedlingsTypeDataHolder> {
    Context context;
    private ProgressDialog progressDialog;
    private RetrofitViewModel retrofitViewModel;

    public SeedlingsTypeController(Context context, RetrofitViewModel retrofitViewModel) {
        this.context = context;
        this.retrofitViewModel = retrofitViewModel;
        progressDialog = new ProgressDialog(context);
    }

    public void start(){
        // A new lenient Gson and Retrofit instance is made on each call. Lenient parsing lets Gson
        // accept some malformed JSON, such as unquoted names, instead of failing.
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        APIService service  = retrofit.create(APIService.class);
        Call<SeedlingsTypeDataHolder> call = service.GetSeedlingsType();
        // On Android, Retrofit delivers callbacks on the main thread. So when start() runs there,
        // the dialog is shown before either callback can dismiss it.
        call.enqueue(this);
        progressDialog.setMessage("لطفا صبر کنید...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    @Override
    public void onResponse(Call<SeedlingsTypeDataHolder> call, Response<SeedlingsTypeDataHolder> response) {
        if(response.isSuccessful()){
            List<SeedlingsTypeDataItem> res = response.body().getData();
            // A 2xx reply with an empty data list shows a toast and leaves the view model
            // unchanged.
            if(res.size() > 0) {
                retrofitViewModel.setSeedlingsType(res);
            }
            else
                Toast.makeText(context, "داده ا دریافت نشد!", LENGTH_LONG).show();
        }
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<SeedlingsTypeDataHolder> call, Throwable t) {
        // Reached on connection or parsing errors; error status codes go to onResponse instead.
        Toast.makeText(context, "عدم امکان ارتباط با سرور!", LENGTH_LONG).show();
        progressDialog.dismiss();
    }
}
