/*
 * Deletes one seedling request by its id through the shared base, with the blocking progress
 * dialog shown while the call runs.
 */
package com.miteza.kanonrelief.Retrofit.Controller;

import android.content.Context;

import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

public class SeedlingRequestDeleteController extends NullResponseController {

    public SeedlingRequestDeleteController(Context context, RetrofitViewModel retrofitViewModel) {
        super(context, retrofitViewModel, true);
    }

    public void start(int iRequestSeedlings){
        send(service().DeleteSeedlingRequest(iRequestSeedlings));
    }
}
