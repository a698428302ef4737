/*
 * Records a service or repair visit for the unit whose ID arrives in the "strUnitID" intent extra.
 * On opening it asks the Retrofit helper for "RepairMaintenanceType". The floating button opens
 * DialogRepairMaintenanceNew, and each confirmed dialog appends one itemised entry to
 * maintenanceNewList, shown in the list. The submit button checks the kilometre, repairman and
 * total cost fields, then sends one RepairMaintenanceRecordNewAndMaintenance through the same
 * helper, carrying today's Persian date and every entry added so far.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.miteza.kanonrelief.Dialog.DialogRepairMaintenanceNew;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.Retrofit;
import com.miteza.kanonrelief.Utils.Utils;
import com.miteza.kanonrelief.adapter.AdapterRepairMaintenance;
import com.miteza.kanonrelief.helper.Converter;
import com.miteza.kanonrelief.model.RepairMaintenanceNew;
import com.miteza.kanonrelief.model.RepairMaintenanceRecordNewAndMaintenance;

import java.util.ArrayList;
import java.util.List;

public class ActivityServiceAndRepairRecords extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActivityServiceAndRepai";
    private Context context;
    private EditText et_kilometr, et_Reason, et_Repairman, et_totalCost, et_description;
    private String kilometr, Reason, Repairman, totalCost, date, description, identificationNumber;
    private RecyclerView rc_showList;
    private AdapterRepairMaintenance adapterRepairMaintenance;

    /**
     * Grows by one entry for each confirmed dialog. The adapter and the submitted record both hold
     * this same list object.
     */
    private List<RepairMaintenanceNew> maintenanceNewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_and_repair_records);
        context = this;

        setViews();
    }

    private void setViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv_identificationNumber = findViewById(R.id.tv_identificationNumber);
        et_kilometr = findViewById(R.id.et_kilometr);
        et_Reason = findViewById(R.id.et_Reason);
        et_Repairman = findViewById(R.id.et_Repairman);
        et_totalCost = findViewById(R.id.et_totalCost);
        et_description = findViewById(R.id.et_description);

        Button btn_submit = findViewById(R.id.btn_submit);
        FloatingActionButton fb_addRepairMaintenance = findViewById(R.id.fb_addRepairMaintenance);
        rc_showList = findViewById(R.id.rc_showList);
        rc_showList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.strServiceAndRepairRecords));


        // The intent must carry extras with "strUnitID"; that value becomes the unit ID shown on
        // screen and sent with the record.
        identificationNumber = getIntent().getExtras().getString("strUnitID");
        // Passes this activity to the helper together with the name of the lookup to fetch.
        new Retrofit().SendRequest(this, "RepairMaintenanceType");

        // On focus, the total cost goes back to a plain number for editing. On losing focus, a
        // non-empty value is shown with separators; text that is not an int for parseInt is left
        // unformatted.
        et_totalCost.setOnFocusChangeListener((view, b) -> {
            if (b) {
                et_totalCost.setText(Converter.convertToNumber(et_totalCost.getText().toString()));
                Utils.openKeyBoard(this, et_totalCost);
            } else if (!et_totalCost.getText().toString().trim().isEmpty()) {
                try {
                    et_totalCost.setText(Converter.seprator(Integer.parseInt(et_totalCost.getText().toString().trim())));
                } catch (NumberFormatException e) {
                    // keep the text as entered
                }
            }
        });

        tv_identificationNumber.setText(identificationNumber);
        fb_addRepairMaintenance.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    private void showDialogRepairMaintenanceNew() {
        FragmentManager fm = getSupportFragmentManager();
        // Removes any earlier dialog with the same tag before showing a new one, so only one copy
        // is attached.
        Fragment prev = fm.findFragmentByTag("dialogRepairMaintenanceNew");
        if (prev != null)
            fm.beginTransaction().remove(prev).commit();
        // Builds an entry from the five values the dialog returns and appends it. A new adapter is
        // built over the whole list each time, and tapping a row opens another blank add dialog.
        DialogRepairMaintenanceNew dialogFragment = new DialogRepairMaintenanceNew(this, (iRepairMaintenanceRecord, iCost, iRepairMaintenanceType, strSubject, strComment) -> {
            RepairMaintenanceNew maintenanceNew = new RepairMaintenanceNew();
            maintenanceNew.setiRepairMaintenanceRecord(iRepairMaintenanceRecord);
            maintenanceNew.setiCost(iCost);
            maintenanceNew.setiRepairMaintenanceType(iRepairMaintenanceType);
            maintenanceNew.setStrComment(strComment);
            maintenanceNew.setStrSubject(strSubject);
            maintenanceNewList.add(maintenanceNew);
            adapterRepairMaintenance = new AdapterRepairMaintenance(this, maintenanceNewList, position -> showDialogRepairMaintenanceNew());
            adapterRepairMaintenance.notifyDataSetChanged();
            rc_showList.setAdapter(adapterRepairMaintenance);
        });
        dialogFragment.show(fm, "dialogRepairMaintenanceNew");
    }

    /**
     * Formats today's Persian date as year/month/day and pads the month and day to two digits.
     * Example: month index 2 and day 7 give the parts "03" and "07", and month index 11 and day 20
     * give "12" and "20".
     */
    private String dateToday() {
        PersianCalendar calendar = new PersianCalendar();
        int year = calendar.getPersianYear();
        int month = calendar.getPersianMonth();
        int day = calendar.getPersianDay();
        String date;

        // month is zero-based, so padding depends on month + 1
        if (month + 1 < 10 && day < 10) {
            date = "" + year + "/" + "0" + (month + 1) + "/" + "0" + day;
        } else if (month + 1 > 9 && day < 10) {
            date = "" + year + "/" + (month + 1) + "/" + "0" + day;
        } else if (month + 1 < 10 && day > 9) {
            date = "" + year + "/" + "0" + (month + 1) + "/" + "" + day;
        } else {
            date = "" + year + "/" + (month + 1) + "/" + day;
        }
        return date;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // The two id checks are independent; a view matches at most one of them.
        if (view.getId() == R.id.btn_submit)
            service();
        if (view.getId() == R.id.fb_addRepairMaintenance) {
            showDialogRepairMaintenanceNew();
        }
    }

    /**
     * Fields are checked in this order: kilometre, repairman, total cost. The first empty one gets
     * a toast and the focus, and nothing is sent; reason and description may be empty.
     */
    private void service() {
        if (et_kilometr.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, "کیلومتر طی شده را وارد کنید", Toast.LENGTH_SHORT).show();
            et_kilometr.requestFocus();
        } else if (et_Repairman.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, "نام تعمیرکار را وارد کنید", Toast.LENGTH_SHORT).show();
            et_Repairman.requestFocus();
        } else if (et_totalCost.getText().toString().trim().isEmpty()) {
            Toast.makeText(context, "هزینه کل را وارد کنید", Toast.LENGTH_SHORT).show();
            et_totalCost.requestFocus();
        } else {
            RepairMaintenanceRecordNewAndMaintenance repairMaintenanceRecordNewAndMaintenance = new RepairMaintenanceRecordNewAndMaintenance();
            repairMaintenanceRecordNewAndMaintenance.setStrUnitId(identificationNumber);
            repairMaintenanceRecordNewAndMaintenance.setStrReason(et_Reason.getText().toString().trim());
            // The separators shown after focus left the field are dropped before parsing.
            try {
                repairMaintenanceRecordNewAndMaintenance.setiTotalCost(Integer.parseInt(Converter.convertToNumber(et_totalCost.getText().toString())));
            } catch (NumberFormatException e) {
                // Cost text that is still not an int after conversion returns the focus without a
                // message, and no request is sent.
                et_totalCost.requestFocus();
                return;
            }
            repairMaintenanceRecordNewAndMaintenance.setStrDate(dateToday());
            // The kilometre text is parsed as entered, with no separator removal.
            repairMaintenanceRecordNewAndMaintenance.setiKM(Integer.parseInt(et_kilometr.getText().toString().trim()));
            repairMaintenanceRecordNewAndMaintenance.setStrRepairman(et_Repairman.getText().toString().trim());
            repairMaintenanceRecordNewAndMaintenance.setStrComment(et_description.getText().toString().trim());
            // The list is passed by reference, so the record carries every entry added during this
            // session.
            repairMaintenanceRecordNewAndMaintenance.setRepairMaintenanceNew(maintenanceNewList);

            // Sends the assembled record through the helper, with this activity as context.
            new Retrofit().SendRequest(this, repairMaintenanceRecordNewAndMaintenance);
        }
    }
}
