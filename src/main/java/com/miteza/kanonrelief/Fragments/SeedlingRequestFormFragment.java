/*
 * Runs the seedling request form for both new requests and edits. The edit id is taken once from
 * GolestoonViewModel; for an edit, the matching request is looked up in the loaded list and used
 * to fill the fields and the planting point. The type and zone spinners are rebuilt from their
 * LiveData and preselect the edited request's values. The planting point is shared through
 * GolestoonViewModel.getLatLng with the map screen. submit validates the count, the point and the
 * spinner choices, sends either an edit model or a new-request model, then clears the edit id and
 * returns to the list without waiting for the reply.
 */
package com.miteza.kanonrelief.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.miteza.kanonrelief.DataModels.SeedlingRequestEditQueryDataModel;
import com.miteza.kanonrelief.DataModels.SeedlingRequestQueryDataModel;
import com.miteza.kanonrelief.DataModels.SeedlingRequestsDataItem;
import com.miteza.kanonrelief.DataModels.SeedlingsTypeDataItem;
import com.miteza.kanonrelief.DataModels.ZoneDataItem;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.Controller.SeedlingRequestFormController;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;
import com.miteza.kanonrelief.helper.G;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen 6: the form of a new request (edit id -1) or of the request with that id. The planting
 * point is picked on the map (7). Only the count, the address and the point of a request can be
 * edited. Once sent it goes back to the list (4), which fetches the requests again on the reply.
 */
public class SeedlingRequestFormFragment extends Fragment {

    Context context;
    GolestoonViewModel golestoonViewModel;
    RetrofitViewModel retrofitViewModel;

    /** Read once: the toolbar's back resets the view model's id before the user answers. */
    int editId;
    /**
     * Stays null for a new request. The spinner observers use that null to keep their default
     * selection at 0.
     */
    SeedlingRequestsDataItem editedRequest;

    Spinner typeSpinner, zoneSpinner;
    EditText countEt, addressEt, commentEt;
    TextView locationTxt;
    Button submitBtn;

    public SeedlingRequestFormFragment(Context context, GolestoonViewModel golestoonViewModel, RetrofitViewModel retrofitViewModel)
    {
        this.context=context;
        this.golestoonViewModel=golestoonViewModel;
        this.retrofitViewModel=retrofitViewModel;
        // Read in the constructor, not in onCreateView, so the value stays fixed even if the
        // shared id changes later.
        this.editId=golestoonViewModel.getSeedlingRequestEditId().getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_seedling_request_form,container,false);
        typeSpinner=view.findViewById(R.id.seedling_request_form_type_spinner);
        zoneSpinner=view.findViewById(R.id.seedling_request_form_zone_spinner);
        countEt=view.findViewById(R.id.seedling_request_form_count_et);
        addressEt=view.findViewById(R.id.seedling_request_form_address_et);
        commentEt=view.findViewById(R.id.seedling_request_form_comment_et);
        locationTxt=view.findViewById(R.id.seedling_request_form_location_txt);
        submitBtn=view.findViewById(R.id.seedling_request_form_submit_btn);

        view.findViewById(R.id.seedling_request_form_location_btn).setOnClickListener(v -> golestoonViewModel.setSelectFragment(7));
        submitBtn.setOnClickListener(v -> submit());

        // The id must be in the loaded list. If no request matches, editedRequest stays null and
        // the setText below throws. With duplicate ids, the last match is used.
        if (editId > -1) {
            for (SeedlingRequestsDataItem request : retrofitViewModel.getSeedlingRequests().getValue())
                if (request.getIRequestSeedlings() == editId)
                    editedRequest = request;
            countEt.setText(String.valueOf(editedRequest.getINumRequest()));
            addressEt.setText(editedRequest.getStrDeliveryAddress());
            commentEt.setText(editedRequest.getStrComment());
            // The disabled fields are the ones the edit model does not carry. Type, zone and
            // comment are shown but cannot change.
            typeSpinner.setEnabled(false);
            zoneSpinner.setEnabled(false);
            commentEt.setEnabled(false);
            // Seeds the shared point with the stored location, so the label and the map start from
            // the request's own point.
            golestoonViewModel.setLatLng(new LatLng(editedRequest.getFPlatingLat(), editedRequest.getFPlatingLon()));
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        retrofitViewModel.getSeedlingsType().observe(getViewLifecycleOwner(), types -> {
            List<String> names = new ArrayList<>();
            int selected = 0;
            // The selected index is the item's position in the names list at the moment it
            // matches. For example, type ids [3, 5, 8] with a request type of 5 give a selection
            // of 1.
            for (SeedlingsTypeDataItem type : types) {
                if (editedRequest != null && type.getISeedlingsType() == editedRequest.getISeedlingsType())
                    selected = names.size();
                names.add(type.getStrComment());
            }
            typeSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
            typeSpinner.setSelection(selected);
        });
        retrofitViewModel.getZone().observe(getViewLifecycleOwner(), zones -> {
            List<String> names = new ArrayList<>();
            int selected = 0;
            for (ZoneDataItem zone : zones) {
                if (editedRequest != null && zone.getIZone() == editedRequest.getIZone())
                    selected = names.size();
                names.add(zone.getStrName());
            }
            zoneSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
            zoneSpinner.setSelection(selected);
        });
        // A null point shows the placeholder string. Otherwise the label shows latitude and
        // longitude as raw doubles.
        golestoonViewModel.getLatLng().observe(getViewLifecycleOwner(), latLng -> {
            if (latLng == null)
                locationTxt.setText(R.string.golestoon_no_location);
            else
                locationTxt.setText("محل کاشت : " + latLng.latitude + " , " + latLng.longitude);
        });
    }

    private void submit()
    {
        LatLng latLng = golestoonViewModel.getLatLng().getValue();
        // An empty count and a count of 0 or less are rejected here. Text that is not a number,
        // such as "abc", makes parseInt throw instead of showing the toast.
        if (countEt.getText().toString().trim().isEmpty() || Integer.parseInt(countEt.getText().toString().trim()) <= 0) {
            Toast.makeText(context, "تعداد نهال را وارد کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        if (latLng == null) {
            Toast.makeText(context, "محل کاشت را روی نقشه انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty spinner reports position -1, which is caught here before being used as a list
        // index.
        if (typeSpinner.getSelectedItemPosition() < 0 || zoneSpinner.getSelectedItemPosition() < 0) {
            Toast.makeText(context, "نوع نهال و منطقه را انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        int count = Integer.parseInt(countEt.getText().toString().trim());
        SeedlingRequestFormController controller = new SeedlingRequestFormController(context, retrofitViewModel);

        // An edit sends only the id, the count, the address and the point; the type, zone and
        // comment keep their stored values.
        if (editId > -1) {
            SeedlingRequestEditQueryDataModel model = new SeedlingRequestEditQueryDataModel();
            model.setiRequestSeedlings(editId);
            model.setiNumRequest(count);
            model.setStrDeliveryAddress(addressEt.getText().toString());
            model.setfPlatingLat(latLng.latitude);
            model.setfPlatingLon(latLng.longitude);
            controller.start(model);
        } else {
            SeedlingRequestQueryDataModel model = new SeedlingRequestQueryDataModel();
            // A spinner position maps to the LiveData list by index. This holds only because each
            // adapter was built from that same list, in the same order, by the observers in
            // onViewCreated.
            model.setiSeedlingsType(retrofitViewModel.getSeedlingsType().getValue().get(typeSpinner.getSelectedItemPosition()).getISeedlingsType());
            model.setiZone(retrofitViewModel.getZone().getValue().get(zoneSpinner.getSelectedItemPosition()).getIZone());
            model.setiNumRequest(count);
            model.setStrDeliveryAddress(addressEt.getText().toString());
            model.setStrComment(commentEt.getText().toString());
            model.setStrMobile(G.strMobile);
            model.setfPlatingLat(latLng.latitude);
            model.setfPlatingLon(latLng.longitude);
            controller.start(model);
        }
        // Navigation happens right after the call is queued. The list screen fetches again when
        // the controller's reply arrives through getNullResponse.
        golestoonViewModel.setSeedlingRequestEditId(-1);
        golestoonViewModel.setSelectFragment(4);
    }
}
