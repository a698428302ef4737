/*
 * Sends a seedling request form through the shared base. The argument type picks the overload:
 * AddSeedlingRequest for a new request, EditSeedlingRequest for an edit.
 */
package com.miteza.kanonrelief.Retrofit.Controller;

import android.content.Context;

import com.miteza.kanonrelief.DataModels.SeedlingRequestEditQueryDataModel;
import com.miteza.kanonrelief.DataModels.SeedlingRequestQueryDataModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

/** Sends the request form: a new seedling request, or the edit of one. */
public class SeedlingRequestFormController extends NullResponseController {

    public SeedlingRequestFormController(Context context, RetrofitViewModel retrofitViewModel) {
        // false: no progress dialog, so the screen stays usable while the call runs.
        super(context, retrofitViewModel, false);
    }

    public void start(SeedlingRequestQueryDataModel model){
        send(service().AddSeedlingRequest(model));
    }

    public void start(SeedlingRequestEditQueryDataModel model){
        send(service().EditSeedlingRequest(model));
    }
}
