/*
 * Builds one multi-line text for a single seedling request and shows it in one TextView. The
 * request is taken from RetrofitViewModel's request list at the position held in
 * GolestoonViewModel, and its status label comes from the seedling-status list. The delivery line
 * and the comment line are added only when those fields are present.
 */
package com.miteza.kanonrelief.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miteza.kanonrelief.DataModels.SeedlingRequestsDataItem;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

/**
 * Screen 9, over the requests list: every field of the request at the selected position.
 */
public class SeedlingRequestDetailFragment extends Fragment {

    Context context;
    GolestoonViewModel golestoonViewModel;
    RetrofitViewModel retrofitViewModel;

    public SeedlingRequestDetailFragment(Context context, GolestoonViewModel golestoonViewModel, RetrofitViewModel retrofitViewModel)
    {
        this.context=context;
        this.golestoonViewModel=golestoonViewModel;
        this.retrofitViewModel=retrofitViewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_seedling_request_detail,container,false);

        // Precondition: the request list is loaded and a position has been stored by the list
        // screen. A null list, a null position or an out-of-range index throws while the view is
        // being created.
        SeedlingRequestsDataItem request=retrofitViewModel.getSeedlingRequests().getValue().get(golestoonViewModel.getRequestPosition().getValue());
        // The status code is used as a list index, not matched against an id. For example, a
        // status of 2 reads the third status item, so the status list must be ordered so that its
        // index equals the code.
        String status=retrofitViewModel.getSeedlingStatus().getValue().get(request.getTiRequestSeedingsStatus()).getStrComment();

        String text="تاریخ درخواست : " + request.getStrRequestDate() + " " + request.getStrRequestTime()
                + "\nوضعیت : " + status
                + "\nنوع نهال : " + request.getStrSeedlingsType()
                + "\nتعداد درخواستی : " + request.getINumRequest()
                + "\nتعداد موافقت شده : " + request.getINumAgreed()
                + "\nمنطقه : " + request.getStrZone()
                + "\nآدرس تحویل : " + request.getStrDeliveryAddress()
                + "\nمحل کاشت : " + request.getFPlatingLat() + " , " + request.getFPlatingLon();
        // A null delivery date drops the whole line. A date with a null time still prints the
        // date, followed by a trailing space.
        if (request.getStrDeliveryDate() != null)
            text += "\nتاریخ تحویل : " + request.getStrDeliveryDate() + " " + (request.getStrDeliveryTime() != null ? request.getStrDeliveryTime() : "");
        // Both null and empty comments leave out the comment line.
        if (request.getStrComment() != null && !request.getStrComment().isEmpty())
            text += "\nتوضیحات : " + request.getStrComment();
        ((TextView) view.findViewById(R.id.seedling_request_detail_txt)).setText(text);

        return view;
    }
}
