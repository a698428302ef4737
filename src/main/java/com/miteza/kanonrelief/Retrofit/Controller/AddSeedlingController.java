/*
 * Sends an add-tree request through the shared NullResponseController helpers. Each overload picks
 * the API call that fits its model type and passes it to send.
 */
package com.miteza.kanonrelief.Retrofit.Controller;

import android.content.Context;

import com.miteza.kanonrelief.DataModels.AddIndependentSeedlingQueryDataModel;
import com.miteza.kanonrelief.DataModels.AddSeedlingQueryDataModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

/** Adds a tree: one planted from a delivered request, or an independent one. */
public class AddSeedlingController extends NullResponseController {

    public AddSeedlingController(Context context, RetrofitViewModel retrofitViewModel) {
        // Passes false as the third constructor argument, while ConfirmDeliveryController passes
        // true.
        super(context, retrofitViewModel, false);
    }

    /**
     * Java picks the overload from the model type: this one is for a tree from a delivered
     * request, and the next is for an independent tree.
     */
    public void start(AddSeedlingQueryDataModel model){
        send(service().AddSeedling(model));
    }

    public void start(AddIndependentSeedlingQueryDataModel model){
        send(service().AddIndependentSeedling(model));
    }
}
