/*
 * Shared base for seedling calls whose reply carries no list. A subclass builds its Call through
 * service(), passes it to send(), and this class is the callback for it. A successful reply is
 * posted to the RetrofitViewModel. An error status or a transport failure each produce a toast. An
 * optional ProgressDialog covers the screen between send and either callback.
 */
package com.miteza.kanonrelief.Retrofit.Controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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

/**
 * The seedling calls that answer a NullDataHolder: the reply goes to the view model, whose
 * observers fetch their lists again. With a progress dialog, it shows while the call runs.
 */
public class NullResponseController implements Callback<NullDataHolder> {
    Context context;
    /**
     * Null unless the constructor got progress true, so every use checks for null first.
     */
    private ProgressDialog progressDialog;
    private RetrofitViewModel retrofitViewModel;

    NullResponseController(Context context, RetrofitViewModel retrofitViewModel, boolean progress) {
        this.context = context;
        this.retrofitViewModel = retrofitViewModel;
        if (progress)
            progressDialog = new ProgressDialog(context);
    }

    void send(Call<NullDataHolder> call){
        call.enqueue(this);
        if (progressDialog != null) {
            progressDialog.setMessage("لطفا صبر کنید...");
            // Not cancelable, so the user cannot close it with back or an outside touch; only
            // onResponse or onFailure dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Builds a new Retrofit instance and service proxy on every call, with the same lenient Gson
     * the other controllers use.
     */
    APIService service(){
        Gson gson = new GsonBuilder().setLenient().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit.create(APIService.class);
    }


    @Override
    public void onResponse(Call<NullDataHolder> call, Response<NullDataHolder> response) {
        // Both branches fall through to the dismiss below, so the dialog closes whether or not the
        // server accepted the request.
        if(response.isSuccessful()){
            retrofitViewModel.setNullResponse(response.body());
        }
        else
            Toast.makeText(context, "درخواست انجام نشد!", LENGTH_LONG).show();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onFailure(Call<NullDataHolder> call, Throwable t) {
        Toast.makeText(context, "عدم امکان ارتباط با سرور!", LENGTH_LONG).show();
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
