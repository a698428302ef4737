/*
 * Asks for a start date and an end date in the Persian calendar through a centered dialog and
 * hands both, as text, to a listener supplied by the caller. getViews runs from onViewCreated,
 * once onCreateView has stored the layout in view; it prefills both fields with today's date from
 * dateToday and routes every click to onClick. Tapping a field opens a Persian date picker via
 * dateShow, which writes the result back to the field named by its tag string. Submit requires a
 * non-empty start date before it reports and dismisses.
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
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.miteza.kanonrelief.R;

public class DialogStartAndEndDate extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "DialogStartAndEndDate";
    private Activity activity;
    private View view;
    /**
     * Null when the dialog is built through the no-argument constructor. Submit then dismisses
     * without reporting anything.
     */
    private OnClickDialogFinalOrderRegister onClickDialogFinalOrderRegister;
    private EditText et_startDate,et_endDate;
    private String firstData;


    public DialogStartAndEndDate() {
    }

    public DialogStartAndEndDate(Activity activity, OnClickDialogFinalOrderRegister onClickDialogFinalOrderRegister) {
        this.activity = activity;
        this.onClickDialogFinalOrderRegister = onClickDialogFinalOrderRegister;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_start_end_date, container, false);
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

        // Runs before super.onResume on every resume. Setting flags replaces all window flags with
        // FLAG_DIM_BEHIND alone.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);

        super.onResume();
    }

    private void getViews(){
        Button btn_submit = view.findViewById(R.id.btn_submit);
        Button btn_no = view.findViewById(R.id.btn_no);
        et_startDate = view.findViewById(R.id.et_startDate);
        et_endDate = view.findViewById(R.id.et_endDate);

        // Both fields start at today, so submitting without changes reports a range of a single
        // day.
        et_startDate.setText(dateToday());
        et_endDate.setText(dateToday());

        et_startDate.setOnClickListener(this);
        et_endDate.setOnClickListener(this);
        btn_no.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, not else-if. Because the ids are distinct, at most one branch
        // runs per click.
        if (v.getId() == R.id.et_startDate){
            dateShow("First");
        }
        if (v.getId() == R.id.et_endDate){
            dateShow("Second");
        }
        if (v.getId() == R.id.btn_submit){
            String startDate = et_startDate.getText().toString().trim();
            String endDate = et_endDate.getText().toString().trim();


            // Only the start date is checked, so an empty end date is still passed on. If the
            // start date is empty, the dialog stays open with an error shown on the start field.
            if (startDate.length() != 0) {
                if (onClickDialogFinalOrderRegister != null)
                    onClickDialogFinalOrderRegister.onClick(startDate,endDate);
                dismiss();
            }else {
                et_startDate.setError("لطفا تاریخ را مشخص کنید");
            }


        }
        if (v.getId() == R.id.btn_no){
            dismiss();
        }
    }

    private void dateShow(String data){
        PersianCalendar persianCalendar = new PersianCalendar();
        // The picker opens on today's Persian date. Its callback runs only after the user picks a
        // date, and then writes into the field chosen by the tag.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {

            // The four branches pad month and day to two digits. For example, monthOfYear 2 with
            // dayOfMonth 5 gives year/03/05, and monthOfYear 10 with dayOfMonth 20 gives
            // year/11/20.
            String date;

            // monthOfYear is zero-based, so the displayed month is monthOfYear + 1
            if (monthOfYear<9 && dayOfMonth<10)
                date = year+"/"+"0"+(monthOfYear + 1)+"/"+"0"+dayOfMonth;
            else if (monthOfYear>8 && dayOfMonth<10)
                date = year+"/"+(monthOfYear + 1)+"/"+"0"+dayOfMonth;
            else if (monthOfYear<9 && dayOfMonth>9)
                date = year+"/"+"0"+(monthOfYear + 1)+"/"+dayOfMonth;
            else
                date = year+"/"+(monthOfYear + 1)+"/"+dayOfMonth;

            // Only "First" and "Second" are recognised. Any other tag formats the date and then
            // discards it.
            if (data.equals("First"))
                et_startDate.setText(date);
            else if (data.equals("Second"))
                et_endDate.setText(date);


        }, persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
        datePickerDialog.show(requireActivity().getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Applies the same formatting as dateShow's callback, but to the current Persian date.
     * getPersianMonth is treated as zero-based here too, hence the + 1.
     */
    private String dateToday(){
        PersianCalendar persianCalendar = new PersianCalendar();
        int year = persianCalendar.getPersianYear();
        int monthOfYear = persianCalendar.getPersianMonth();
        int dayOfMonth = persianCalendar.getPersianDay();

        String date;

        if (monthOfYear < 9 && dayOfMonth < 10)
            date = year + "/" + "0" + (monthOfYear + 1) + "/" + "0" + dayOfMonth;
        else if (monthOfYear > 8 && dayOfMonth < 10)
            date = year + "/" + (monthOfYear + 1) + "/" + "0" + dayOfMonth;
        else if (monthOfYear < 9 && dayOfMonth > 9)
            date = year + "/" + "0" + (monthOfYear + 1) + "/" + dayOfMonth;
        else
            date = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;


        return date;
    }


    /**
     * Receives the trimmed start and end strings in the year/MM/DD form built above.
     */
    public interface OnClickDialogFinalOrderRegister{
        void onClick(String startDate , String endDate);
    }
}
