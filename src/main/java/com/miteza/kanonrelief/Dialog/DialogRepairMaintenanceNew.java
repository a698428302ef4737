/*
 * Collects one repair or maintenance entry (a subject chosen from a spinner, a cost and a comment)
 * in a centered dialog and passes it to a listener supplied by the caller. The spinner labels and
 * the subject ids both come from App.repairMaintenanceTypeList, read in the same order, so a
 * spinner position indexes the matching type. Setup runs in getViews from onViewCreated, after
 * onCreateView has stored the inflated layout in view, and window styling is applied in onResume.
 * Submit parses the cost, reports everything through OnClickDialogRepairMaintenanceNew and
 * dismisses, while the no button only dismisses.
 */
package com.miteza.kanonrelief.Dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.Utils.Utils;
import com.miteza.kanonrelief.helper.Converter;
import com.miteza.kanonrelief.model.RepairMaintenanceType;

import java.util.ArrayList;
import java.util.List;

public class DialogRepairMaintenanceNew extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "DialogStartAndEndDate";
    private Activity activity;
    private View view;
    /**
     * Set only by the two-argument constructor. With the no-argument constructor it stays null,
     * and submit then dismisses without reporting anything.
     */
    private OnClickDialogRepairMaintenanceNew onClickDialogRepairMaintenanceNew;
    private EditText et_iCost,et_Comment;
    private Spinner spinnerSubject;
    private List<RepairMaintenanceType> repairMaintenanceTypeList;
    /**
     * iSubject is filled by the spinner listener and iCost on submit. iRecord is never assigned in
     * this class, so the listener receives 0 for it.
     */
    private int iSubject,iCost,iRecord;
    private String strSubject,Comment;


    public DialogRepairMaintenanceNew(Activity activity, OnClickDialogRepairMaintenanceNew onClickDialogRepairMaintenanceNew) {
        this.activity = activity;
        this.onClickDialogRepairMaintenanceNew = onClickDialogRepairMaintenanceNew;
    }

    public DialogRepairMaintenanceNew() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_repair_maintenance_new, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(true);
        getViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {

        // These window changes run before super.onResume on every resume. The default dialog
        // background is replaced with a transparent one, and MATCH_PARENT stretches the dialog
        // across the screen width.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone, rather
        // than adding it to them.
        windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);

        super.onResume();
    }

    private void getViews(){
        Button btn_submit = view.findViewById(R.id.btn_submit);
        Button btn_no = view.findViewById(R.id.btn_no);
        et_iCost = view.findViewById(R.id.et_iCost);
        spinnerSubject = view.findViewById(R.id.spinnerSubject);
        et_Comment = view.findViewById(R.id.et_Comment);


        // On gaining focus the cost text goes through Converter.convertToNumber before the
        // keyboard opens. On losing focus, non-empty text is rewritten through Converter.seprator,
        // so the field shows different text while editing than at rest.
        et_iCost.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                et_iCost.setText(Converter.convertToNumber(et_iCost.getText().toString()));
                Utils.openKeyBoard(requireActivity() ,et_iCost);
            } else if (!et_iCost.getText().toString().trim().isEmpty()) {
                // Integer.parseInt throws on anything that is not a plain int, so such text is
                // left unformatted when focus leaves.
                try {
                    et_iCost.setText(Converter.seprator(Integer.parseInt(et_iCost.getText().toString().trim())));
                } catch (NumberFormatException e) {
                    // keep the text as entered
                }
            }
        });

        repairMaintenanceTypeList = new ArrayList<>();


        // The spinner is filled from App.repairMaintenanceTypeList. If that list is empty nothing
        // is selectable, so iSubject stays 0 and strSubject stays null at submit.
        setSpnImportanceData(getSpnReasonData());
        spinnerTripImportancePressed(spinnerSubject);



        btn_no.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    public void spinnerTripImportancePressed(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into App.repairMaintenanceTypeList,
                // which lines up only because getSpnReasonData adds one label per element in list
                // order. The spinner also reports its initial selection here, so position 0 is
                // recorded without a tap.
                iSubject = App.repairMaintenanceTypeList.get(position).getiRepairMaintenanceType();
                strSubject = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void setSpnImportanceData(List<String> list) {

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerSubject.setAdapter(dataAdapter);
    }

    public List<String> getSpnReasonData() {

        List<String> list = new ArrayList<>();

        // Adds one label per type, taken from getStrComment, keeping the list order that the
        // selection listener relies on.
        for (int i = 0; i < App.repairMaintenanceTypeList.size(); i++) {
            list.add(App.repairMaintenanceTypeList.get(i).getStrComment());
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // An empty field gives a cost of 0. The separators shown after focus left the field
            // are dropped before parsing.
            try {
                iCost = et_iCost.getText().toString().isEmpty() ? 0 :Integer.parseInt(Converter.convertToNumber(et_iCost.getText().toString()));
            } catch (NumberFormatException e) {
                // When parsing fails, for example on a number too large for an int, focus returns
                // to the cost field and the dialog stays open without calling the listener.
                et_iCost.requestFocus();
                return;
            }
            Comment = et_Comment.getText().toString().trim();

            if (onClickDialogRepairMaintenanceNew != null) {
                onClickDialogRepairMaintenanceNew.onClick(iRecord,iCost,iSubject,strSubject,Comment);
            }
            dismiss();
        }
        if (v.getId() == R.id.btn_no){
            dismiss();
        }
    }


    /**
     * Implemented by the caller to receive a submitted entry. strSubject is the spinner label that
     * was shown for iSubject.
     */
    public interface OnClickDialogRepairMaintenanceNew{
        void onClick(int iRecord,int iCost,int iSubject,String strSubject,String Comment);
    }
}
