/*
 * Collects a Persian-calendar date plus a start time and an end time of day in a centered dialog,
 * and passes all three strings to a listener supplied by the caller. getViews runs from
 * onViewCreated after onCreateView stores the layout in view; it prefills today's date and the
 * times 00:00 and 23:59, then sends every click to onClick. Tapping the date opens a Persian date
 * picker through dateShow, and tapping a time opens a 24-hour TimePickerDialog through time; each
 * writes its formatted result back into its field. Submit reports the trimmed texts without
 * validation and then dismisses.
 */
package com.miteza.kanonrelief.Dialog;

import android.app.Activity;
import android.app.TimePickerDialog;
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

import java.util.Calendar;

public class DialogStartAndEndTime extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "DialogStartAndEndDate";
    private Activity activity;
    private View view;
    /**
     * Null when the dialog is built through the no-argument constructor. Submit then dismisses
     * without reporting anything.
     */
    private OnClickDialogFinalOrderRegister onClickDialogFinalOrderRegister;
    private EditText et_startTime,et_endTime , et_date;
    private String firstData;


    public DialogStartAndEndTime() {
    }

    public DialogStartAndEndTime(Activity activity, OnClickDialogFinalOrderRegister onClickDialogFinalOrderRegister) {
        this.activity = activity;
        this.onClickDialogFinalOrderRegister = onClickDialogFinalOrderRegister;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_start_end_time, container, false);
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
        et_startTime = view.findViewById(R.id.et_startTime);
        et_endTime = view.findViewById(R.id.et_endTime);
        et_date = view.findViewById(R.id.et_date);

        et_date.setText(dateToday());
        // 00:00 and 23:59 span the whole day, so submitting without edits covers all of the chosen
        // date.
        et_startTime.setText("00:00");
        et_endTime.setText("23:59");

        et_startTime.setOnClickListener(this);
        et_endTime.setOnClickListener(this);
        et_date.setOnClickListener(this);
        btn_no.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.et_date){
            dateShow();
        }
        if (v.getId() == R.id.et_startTime){
            time("start");
        }
        if (v.getId() == R.id.et_endTime){
            time("end");
        }
        // Nothing is checked here. An empty field, or a start time later than the end time, is
        // passed on as it is.
        if (v.getId() == R.id.btn_submit){
            String date = et_date.getText().toString().trim();
            String startTime = et_startTime.getText().toString().trim();
            String endTime = et_endTime.getText().toString().trim();


            if (onClickDialogFinalOrderRegister != null)
                onClickDialogFinalOrderRegister.onClick(date,startTime,endTime);
            dismiss();
        }
        if (v.getId() == R.id.btn_no){
            dismiss();
        }
    }

    private void dateShow(){
        PersianCalendar persianCalendar = new PersianCalendar();
        // The picker opens on today's Persian date, and the value picked replaces only et_date.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {

            // Month and day each get a leading zero when below 10. For example, monthOfYear 8 with
            // dayOfMonth 9 gives year/09/09.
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


            et_date.setText(date);


        }, persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
        datePickerDialog.show(requireActivity().getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Returns today's Persian date in the same year/MM/DD form that dateShow produces, with the
     * month index shifted up by one.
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

    private void time(String data){
        // The picker starts at the current device time and runs in 24-hour mode because of the
        // final true argument.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(requireActivity(),(timePicker, selectedHour, selectedMinute) ->{
            String time;

            // Hour and minute are each padded to two digits. For example, 7 and 5 give 07:05, 14
            // and 5 give 14:05, and 9 and 30 give 09:30.
            if (selectedHour<10 && selectedMinute<10)
                time ="0"+selectedHour + ":"+"0"+selectedMinute;
            else if (selectedHour>9 && selectedMinute<10)
                time =selectedHour + ":"+"0"+selectedMinute;
            else if (selectedHour<10 && selectedMinute>9)
                time ="0"+selectedHour + ":"+selectedMinute;
            else
                time =selectedHour+ ":"+selectedMinute;


            // Any tag other than "start" writes to the end field.
            if (data.equals("start"))
                et_startTime.setText(time);
            else
                et_endTime.setText(time);




        }, hour, minute, true);

        timePickerDialog.setTitle("Select Time");
        timePickerDialog.show();
    }


    /**
     * Receives the date in year/MM/DD form and the two times in HH:mm form, as trimmed from the
     * fields.
     */
    public interface OnClickDialogFinalOrderRegister{
        void onClick(String date , String strStartTime , String strEndTime);
    }
}
