/*
 * Builds a seedling entry form and, on submit, checks it and sends it through
 * AddSeedlingController as one of two query models. The mode flag is fixed in the constructor from
 * GolestoonViewModel. onCreateView then either reads the chosen request from RetrofitViewModel or
 * hides the request text. In independent mode only, onViewCreated fills the type and zone spinners
 * from RetrofitViewModel lists, fetching any list that is still empty. submit indexes those same
 * lists by spinner position, so it relies on the adapters having been built from the lists'
 * current contents.
 */
package com.miteza.kanonrelief.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.miteza.kanonrelief.DataModels.AddIndependentSeedlingQueryDataModel;
import com.miteza.kanonrelief.DataModels.AddSeedlingQueryDataModel;
import com.miteza.kanonrelief.DataModels.SeedlingRequestsDataItem;
import com.miteza.kanonrelief.DataModels.SeedlingsTypeDataItem;
import com.miteza.kanonrelief.DataModels.ZoneDataItem;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.Controller.AddSeedlingController;
import com.miteza.kanonrelief.Retrofit.Controller.SeedlingsTypeController;
import com.miteza.kanonrelief.Retrofit.Controller.ZoneController;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;
import com.miteza.kanonrelief.customs.Time;
import com.miteza.kanonrelief.helper.G;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens 11 and 13, over My seedlings: a tree planted from the delivered request picked in the
 * selector (Tree/v1/Add), or on screen 13 an independent tree with its own type and zone
 * (Tree/v1/AddIndependentTree). The screen code selected when it is built tells the two apart. Once
 * sent it closes; My seedlings beneath fetches its trees again on the reply.
 */
public class AddSeedlingFragment extends Fragment {

    Context context;
    /**
     * Shared with the controllers created here, which are handed this instance; its LiveData holds
     * the requests, types and zones this form reads.
     */
    RetrofitViewModel retrofitViewModel;
    GolestoonViewModel golestoonViewModel;

    /**
     * Takes its collaborators directly, not through arguments, and reads the selected screen once,
     * so the mode stays fixed for the fragment's lifetime.
     */
    public AddSeedlingFragment(Context context, RetrofitViewModel retrofitViewModel, GolestoonViewModel golestoonViewModel)
    {
        this.context=context;
        this.retrofitViewModel=retrofitViewModel;
        this.golestoonViewModel=golestoonViewModel;
        // Comparing from the constant side is null-safe: if no screen is selected yet, getValue
        // returns null, equals gives false and the form opens in request mode.
        this.independent=Integer.valueOf(13).equals(golestoonViewModel.getSelectFragment().getValue());
    }

    boolean independent;
    /**
     * Set only in request mode, in onCreateView; it stays null in independent mode, where submit
     * never reads it.
     */
    SeedlingRequestsDataItem request;

    Spinner typeSpinner, zoneSpinner;
    EditText nameEt, implantedNameEt, plantingDateEt, birthDateEt, heightEt, diameterEt, commentEt;
    CheckBox shareChk;
    Button submitBtn;














    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_add_seedling,container,false);
        // No field in this class carries a binding annotation; every view below is looked up by id
        // by hand.
        ButterKnife.bind(this,view);

        Log.e("addSeedling","ok");

        typeSpinner=view.findViewById(R.id.add_seedling_type_spinner);
        zoneSpinner=view.findViewById(R.id.add_seedling_zone_spinner);
        nameEt=view.findViewById(R.id.add_seedling_name_et);
        implantedNameEt=view.findViewById(R.id.add_seedling_implanted_name_et);
        plantingDateEt=view.findViewById(R.id.add_seedling_planting_date_et);
        birthDateEt=view.findViewById(R.id.add_seedling_birth_date_et);
        heightEt=view.findViewById(R.id.add_seedling_height_et);
        diameterEt=view.findViewById(R.id.add_seedling_diameter_et);
        commentEt=view.findViewById(R.id.add_seedling_comment_et);
        shareChk=view.findViewById(R.id.add_seedling_share_chk);
        submitBtn=view.findViewById(R.id.add_seedling_submit_btn);
        TextView requestTxt=view.findViewById(R.id.add_seedling_request_txt);

        // The planting date starts as the value Time.getNowPersianDate returns and stays editable;
        // submit sends whatever text the field then holds.
        plantingDateEt.setText(Time.getNowPersianDate());
        if (independent) {
            requestTxt.setVisibility(View.GONE);
        } else {
            // Requires the requests list and the request position to hold values already, and the
            // position to fall within the list's data; otherwise this line throws while the view
            // is built.
            request=retrofitViewModel.getSeedlingRequestsRootClass().getValue().getData().get(golestoonViewModel.getRequestPosition().getValue());
            // Shows the request's seedling type and agreed count on two lines; the type shown here
            // is the one submit later sends.
            requestTxt.setText("نوع نهال : " + request.getStrSeedlingsType() + "\nتعداد نهال موافقت شده : " + request.getINumAgreed());
            // In request mode the type comes from the request, so the independent-only layout is
            // hidden.
            view.findViewById(R.id.add_seedling_independent_layout).setVisibility(View.GONE);
        }
        submitBtn.setOnClickListener(v -> submit());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only independent mode needs the type and zone lists.
        if (!independent)
            return;

        // The types and zones are loaded by the request screens; from My seedlings they may not be yet.
        if (retrofitViewModel.getSeedlingsType().getValue() == null)
            new SeedlingsTypeController(context,retrofitViewModel).start();
        // Fetches zones only when none are held yet, passing the same argument the home screen
        // uses.
        if (retrofitViewModel.getZone().getValue() == null)
            new ZoneController(context,retrofitViewModel).start("3202");
        // Rebuilds the adapter on each new list, keeping list order, so spinner position i names
        // types.get(i). If the list is already set, observe delivers it at once. The observer is
        // tied to the view's lifecycle, so it stops when the view goes.
        retrofitViewModel.getSeedlingsType().observe(getViewLifecycleOwner(), types -> {
            List<String> names = new ArrayList<>();
            for (SeedlingsTypeDataItem type : types)
                names.add(type.getStrComment());
            typeSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
        });
        // Same for zones: spinner position i maps to item i of the zone list that submit reads.
        retrofitViewModel.getZone().observe(getViewLifecycleOwner(), zones -> {
            List<String> names = new ArrayList<>();
            for (ZoneDataItem zone : zones)
                names.add(zone.getStrName());
            zoneSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
        });
    }

    private void submit()
    {
        // The text is trimmed first, so a name of only spaces counts as empty and nothing is sent.
        if (nameEt.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, "نام نهال را وارد کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        // A spinner with no adapter or an empty list reports position -1, as happens before the
        // lists arrive; this check stops submit from indexing the lists with it.
        if (independent && (typeSpinner.getSelectedItemPosition() < 0 || zoneSpinner.getSelectedItemPosition() < 0)) {
            Toast.makeText(context, "نوع نهال و منطقه را انتخاب کنید", Toast.LENGTH_SHORT).show();
            return;
        }
        // A blank height or diameter is sent as 0; text such as " 120 " is trimmed and parsed to
        // 120.
        int height = heightEt.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(heightEt.getText().toString().trim());
        int diameter = diameterEt.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(diameterEt.getText().toString().trim());
        // One controller serves both modes; which start overload runs follows from the model type
        // passed.
        AddSeedlingController controller = new AddSeedlingController(context, retrofitViewModel);

        if (independent) {
            AddIndependentSeedlingQueryDataModel model = new AddIndependentSeedlingQueryDataModel();
            // Takes the id of the element at the selected position, from the same list the spinner
            // adapter was built from.
            model.setiSeedlingsType(retrofitViewModel.getSeedlingsType().getValue().get(typeSpinner.getSelectedItemPosition()).getISeedlingsType());
            model.setiZone(retrofitViewModel.getZone().getValue().get(zoneSpinner.getSelectedItemPosition()).getIZone());
            // Only the independent model carries a user id, parsed from the string held in G.
            model.setiUserId(Integer.parseInt(G.iUserManager_User));
            // The name is trimmed; the other text fields are sent as typed.
            model.setStrName(nameEt.getText().toString().trim());
            model.setStrImplantedName(implantedNameEt.getText().toString());
            model.setStrPlantingDate(plantingDateEt.getText().toString());
            model.setStrBirthDate(birthDateEt.getText().toString());
            model.setiHeight(height);
            model.setiDiameter(diameter);
            model.setStrComment(commentEt.getText().toString());
            model.setbShare(shareChk.isChecked());
            controller.start(model);
        } else {
            AddSeedlingQueryDataModel model = new AddSeedlingQueryDataModel();
            // Request mode ties the tree to the chosen request and takes its type from that
            // request, not from a spinner.
            model.setiRequestSeedlings(request.getIRequestSeedlings());
            model.setiSeedlingsType(request.getISeedlingsType());
            model.setStrName(nameEt.getText().toString().trim());
            model.setStrImplantedName(implantedNameEt.getText().toString());
            model.setStrPlantingDate(plantingDateEt.getText().toString());
            model.setStrBirthDate(birthDateEt.getText().toString());
            model.setiHeight(height);
            model.setiDiameter(diameter);
            model.setStrComment(commentEt.getText().toString());
            model.setbShare(shareChk.isChecked());
            controller.start(model);
        }
        // Switches the selected screen right after handing the model to the controller, without
        // waiting here for a reply: 14 after an independent tree, 12 after a request tree.
        golestoonViewModel.setSelectFragment(independent ? 14 : 12);
    }
}
