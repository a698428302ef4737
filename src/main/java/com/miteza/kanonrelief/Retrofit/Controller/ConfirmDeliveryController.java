/*
 * Confirms the delivery of a seedling request by passing the API call for the given model to
 * NullResponseController.send.
 */
package com.miteza.kanonrelief.Retrofit.Controller;

import android.content.Context;

import com.miteza.kanonrelief.DataModels.ConfirmDeliveryQueryDataModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

public class ConfirmDeliveryController extends NullResponseController {

    public ConfirmDeliveryController(Context context, RetrofitViewModel retrofitViewModel) {
        // Passes true as the third constructor argument, while AddSeedlingController passes false.
        super(context, retrofitViewModel, true);
    }

    public void start(ConfirmDeliveryQueryDataModel model){
        send(service().ConfirmDelivery(model));
    }
}
