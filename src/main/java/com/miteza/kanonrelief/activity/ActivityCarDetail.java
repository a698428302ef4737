/*
 * Shows the vehicle held in App.selectedDevice and starts per-vehicle screens, reports and
 * requests from it. onCreate binds the views and fills the image and text through LoadData. It
 * then marks the device state by whether both coordinates are positive, and getDetailsUpdate
 * repeats that check for a fresh Car. Buttons either open other activities, or open pickers and
 * dialogs whose callbacks pass the unit id and chosen dates to a Retrofit SendRequest variant,
 * sometimes wrapped in a CarLocation, Reporter or Journal. The report and journal dialogs share
 * the txtViewStartDate and txtViewEndDate fields with showDatePicker, so a picked date goes into
 * whichever dialog was shown last.
 */
package com.miteza.kanonrelief.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.miteza.kanonrelief.Dialog.DialogStartAndEndDate;
import com.miteza.kanonrelief.Dialog.DialogStartAndEndTime;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.Retrofit;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.customs.BottomSheetReport;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.Car;
import com.miteza.kanonrelief.model.CarLocation;
import com.miteza.kanonrelief.model.Journal;
import com.miteza.kanonrelief.model.Reporter;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public class ActivityCarDetail extends AppCompatActivity {
    private static final String TAG = "ActivityCarDetail";


    TextView title, description;
    Toolbar toolbar;
    Button btnRuner, btn_serviceAndRepair, btnNavigation, btnReportMonth, btnEventMonth, btnRequestReport, btnSendRequests, btnlocation, btn_Report;
    TextView txtViewStartDate, txtViewEndDate, description2, txt_adrress;
    /**
     * Static so the static getDetailsUpdate can reach them without an instance; each onCreate
     * overwrites them with the views of the newest screen.
     */
    static TextView deviceStateTextView, lastDeviceLocationTextView;
    /**
     * reporter and journal are created once and reused; each report click overwrites their dates,
     * unit id and user before sending.
     */
    Reporter reporter;
    Journal journal;
    Context context;
    /**
     * Used only by the menu refresh; the other requests build a new Retrofit for each call.
     */
    Retrofit retrofit;
    ImageView imageView;
    MyClass MYC = new MyClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Its report sheet takes its listener through its constructor, so no sheet is restored on
        // re-creation: the screen opens afresh.
        super.onCreate(null);
        setContentView(R.layout.activity_car_detail);
        context = this;


        reporter = new Reporter();
        journal = new Journal();
        retrofit = new Retrofit();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // App.selectedDevice must be set before this activity starts; if it is null, this call
        // throws and onCreate does not finish.
        setTitle(App.selectedDevice.getStrFullName());
        btnlocation = findViewById(R.id.btnlocation);
        btnRuner = findViewById(R.id.btnRuner);
        btn_serviceAndRepair = findViewById(R.id.btn_serviceAndRepair);
        btnNavigation = findViewById(R.id.btnNavigation);
        btnReportMonth = findViewById(R.id.btnReportMonth);
        btnEventMonth = findViewById(R.id.btnEventMonth);
        btnSendRequests = findViewById(R.id.btnSendRequests);
        btn_Report = findViewById(R.id.btn_Report);
        imageView = findViewById(R.id.imageView);


        deviceStateTextView = findViewById(R.id.txtView_deviceActiveState);
        lastDeviceLocationTextView = findViewById(R.id.txtView_lastLatLng);
        txt_adrress = findViewById(R.id.txt_adrress);
        // A fixed prefix is joined to the address by string concatenation, so a null address shows
        // as the text "null".
        txt_adrress.setText("\u0622\u062f\u0631\u0633: " + App.selectedDevice.getStrAddress());

        title = findViewById(R.id.title);
        description = findViewById(R.id.txt_car_color);
        description2 = findViewById(R.id.txt_car_color2);
        // Runs after title, description, description2 and imageView are bound, because it writes
        // to all of them.
        LoadData();

        btnlocation.setOnClickListener(v -> {
            try {
                Intent activityCall = new Intent(context, ActivityShowLocation.class);
                // Both coordinates travel as strings; the title extra is the full name and the
                // text extra is a fixed prefix plus the vehicle number.
                activityCall.putExtra("sndlat", String.valueOf(App.selectedDevice.getfLat()))
                        .putExtra("sndlong", String.valueOf(App.selectedDevice.getfLon()))
                        .putExtra("sndtit", App.selectedDevice.getStrFullName())
                        .putExtra("sndtxt", "\u067e\u0644\u0627\u06a9: " + App.selectedDevice.getStrVehicleNo());
                context.startActivity(activityCall);

            } catch (Exception e) {
                // Any exception while building or starting the intent ends in a fixed toast
                // instead of a crash.
                MYC.toast(context, "\u0627\u0634\u06a9\u0627\u0644 \u062f\u0631 \u0627\u062a\u0635\u0627\u0644");
            }
        });
        btnSendRequests.setOnClickListener(v -> {
            showRequestDialog();

        });
        btn_Report.setOnClickListener(v -> {
            bottomSheetReport();


        });
        btn_serviceAndRepair.setOnClickListener(v -> {
            Intent i = new Intent(this, ActivityServiceAndRepairRecords.class);
            i.putExtra("strUnitID", App.selectedDevice.getStrUnitId());
            startActivity(i);
        });
        btnRuner.setOnClickListener(v -> {
            // Opens a one-day picker whose choice requests that day's history.
            datePickerDialog();
        });
        btnNavigation.setOnClickListener(v -> {
            Intent activityCall = new Intent(context, ActivityMapLive.class);
            context.startActivity(activityCall);
        });
        btnEventMonth.setOnClickListener(v -> {
            // Both month buttons go through showAlertDialog; the action string picks the model
            // object and the request name.
            showAlertDialog("GetAllJournal");
        });
        btnReportMonth.setOnClickListener(v -> {
            showAlertDialog("GetAllReport");
        });
        btnReportMonth.setOnClickListener(v -> {
            showAlertDialog("GetAllReport");
        });

        // The state counts as active only when both coordinates are strictly positive. So (0.0,
        // 0.0), or a point such as lat 35.7 with lon -1.0, shows the red state and the no-location
        // text. getDetailsUpdate uses the same rule.
        if (App.selectedDevice.getfLat() > 0.0 && App.selectedDevice.getfLon() > 0.0) {
            deviceStateTextView.setText("\u0641\u0639\u0627\u0644");
            deviceStateTextView.setTextColor(ContextCompat.getColor(this, R.color.color_green));
            lastDeviceLocationTextView.setText("\u0622\u062e\u0631\u06cc\u0646 \u0645\u06a9\u0627\u0646 : " + App.selectedDevice.getfLat() + "," + App.selectedDevice.getfLon());
        } else {
            deviceStateTextView.setText("\u063a\u06cc\u0631 \u0641\u0639\u0627\u0644");
            deviceStateTextView.setTextColor(ContextCompat.getColor(this, R.color.color_red));
            lastDeviceLocationTextView.setText("\u0622\u062e\u0631\u06cc\u0646 \u0645\u06a9\u0627\u0646 : \u0628\u062f\u0648\u0646 \u0645\u06a9\u0627\u0646");
        }

    }

    /**
     * The sheet maps three callbacks: onGasPer100 opens the fuel range dialog,
     * onReportLengthLRouteTraveled opens the route range dialog, and onParkReports opens the
     * single date with times dialog.
     */
    private void bottomSheetReport() {
        BottomSheetReport bs = new BottomSheetReport(this, new BottomSheetReport.OnItemClickListenerReports() {
            @Override
            public void onGasPer100() {
                showDialogRangeDateFuel();
            }

            @Override
            public void onReportLengthLRouteTraveled() {
                showDialogRangeDate();

            }

            @Override
            public void onParkReports() {
                dateShow();
            }

        });
        bs.show(getSupportFragmentManager(), "bottomSheetReport");
    }

    /**
     * Opens the picker at the device's last stored date. getStrDate is split on "/" into year,
     * month and day, and the month argument is the second part minus one.
     */
    private void datePickerDialog() {
        String dateServer = App.selectedDevice.getStrDate();
        DatePickerDialog datePickerDialog;
        try {
            // A null date gives a NullPointerException, fewer than three parts an
            // ArrayIndexOutOfBoundsException, and a non-numeric part a NumberFormatException. All
            // three reach the catch, which shows a fixed toast and no picker.
            String[] parts = dateServer.split("/");
            datePickerDialog = DatePickerDialog.newInstance((view, year, month, dayOfMonth) -> {
                CarLocation carLocation = new CarLocation();
                // The picked day is both start and end date, with times 00:00:00 to 23:59:00, so
                // the request covers that single day.
                carLocation.setStrSDate(MYC.FixFormatDate(year, month, dayOfMonth));
                carLocation.setStrEDate(MYC.FixFormatDate(year, month, dayOfMonth));
                carLocation.setStrSTime("00:00:00");
                carLocation.setStrETime("23:59:00");
                carLocation.setStrUnitId(App.selectedDevice.getStrUnitId());
                new Retrofit().SendRequest(this, "GetAllMobileHistory", carLocation);
            }, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
            datePickerDialog.setThemeDark(false);
            // This picker is shown through the platform fragment manager, while the range dialogs
            // below use the support manager.
            datePickerDialog.show(getFragmentManager(), "DPS");
        } catch (ArrayIndexOutOfBoundsException | NullPointerException | NumberFormatException e) {
            MYC.toast(context, "\u0627\u06cc\u0646 \u062f\u0633\u062a\u06af\u0627\u0647 \u063a\u06cc\u0631 \u0641\u0639\u0627\u0644 \u0645\u06cc \u0628\u0627\u0634\u062f");
        }
    }

    private void showDialogRangeDate() {
        DialogStartAndEndDate dialog;

        // Remove a previously shown dialog with the same tag
        Fragment previousFragment = getSupportFragmentManager().findFragmentByTag("dialog_Fragment");
        if (previousFragment != null) {
            // commit() is asynchronous; this removal is queued before the transaction that
            // dialog.show commits, so it runs first.
            getSupportFragmentManager().beginTransaction().remove(previousFragment).commit();
        }

        String tag = "dialog_Fragment";

        // On confirm, the unit id, both dates and App.user's id go to the five-argument
        // SendRequest; App.user must be non-null when the callback runs.
        dialog = new DialogStartAndEndDate(this, (String strStartDate, String strEndDate) ->
                new Retrofit().SendRequest(this, App.selectedDevice.getStrUnitId(), strStartDate, strEndDate, App.user.getId()));

        dialog.show(getSupportFragmentManager(), tag);
    }

    private void showDialogRangeDateFuel() {
        DialogStartAndEndDate dialog;

        // Remove a previously shown dialog with the same tag
        Fragment previousFragment = getSupportFragmentManager().findFragmentByTag("dialog_Fragment");
        if (previousFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(previousFragment).commit();
        }

        String tag = "dialog_Fragment";

        // Same flow as showDialogRangeDate but calls SendRequestFuel. Both dialogs use the tag
        // "dialog_Fragment", so opening one removes a leftover instance of the other.
        dialog = new DialogStartAndEndDate(this, (String strStartDate, String strEndDate) ->
                new Retrofit().SendRequestFuel(this, App.selectedDevice.getStrUnitId(), strStartDate, strEndDate, App.user.getId()));

        dialog.show(getSupportFragmentManager(), tag);
    }

    private void dateShow() {
        DialogStartAndEndTime dialog;

        // Remove a previously shown dialog with the same tag
        Fragment previousFragment = getSupportFragmentManager().findFragmentByTag("dialog_Fragment_time");
        if (previousFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(previousFragment).commit();
        }

        // Uses its own tag, so it does not remove a range dialog and a range dialog does not
        // remove it.
        String tag = "dialog_Fragment_time";

        // The dialog returns one date and two times; the six-argument SendRequest takes them as
        // start date, start time, end date, end time.
        dialog = new DialogStartAndEndTime(this, (strDate, strStartTime, strEndTime) -> {
            Log.i(TAG, "dateShow: " + strDate + " " + strStartTime + " " + strEndTime);
            // the same date is used as start and end date
            new Retrofit().SendRequest(this, App.selectedDevice.getStrUnitId(), strDate, strStartTime, strDate, strEndTime);
        });

        dialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Builds a title-less dialog with two buttons: the off button asks for confirmation in a
     * separate AlertDialog, and the reset button opens reStartCarActivity.
     */
    private void showRequestDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.request_dialog);
        Button btnCarReset, btnCarOffManual;
        btnCarReset = d.findViewById(R.id.btnCarReset);
        btnCarOffManual = d.findViewById(R.id.btnCarOff);

        btnCarOffManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("\u0622\u06cc\u0627 \u0627\u0632 \u062e\u0627\u0645\u0648\u0634 \u0634\u062f\u0646 \u062e\u0648\u062f\u0631\u0648 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062f\u0627\u0631\u06cc\u062f\u061f")
                        .setPositiveButton("\u062a\u0627\u06cc\u06cc\u062f", (dialog, id) -> {
                            // turnOffCar runs only on the positive button; the negative button
                            // just closes the confirmation.
                            turnOffCar();
                            dialog.dismiss();
                        })
                        .setNegativeButton("\u0627\u0646\u0635\u0631\u0627\u0641", (dialog, id) -> dialog.dismiss())
                        .show();
                // Runs right after the confirmation is shown, so the request dialog closes while
                // the confirmation stays open.
                d.dismiss();
            }
        });

        btnCarReset.setOnClickListener(v -> {
            Intent i = new Intent(context, reStartCarActivity.class);
            startActivity(i);
            d.dismiss();
        });
        d.show();

    }

    private void restartCarDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.restartcar_dialog);
        EditText edt_IP, edt_Port, edt_sendTime, edt_distance, edt_digree;
        edt_IP = d.findViewById(R.id.edt_IP);
        String str_Ip = edt_IP.getText().toString();
        edt_Port = d.findViewById(R.id.edt_Port);
        String str_Port = edt_Port.getText().toString();
        edt_sendTime = d.findViewById(R.id.edt_sendTime);
        String str_SendTime = edt_sendTime.getText().toString();
        edt_distance = d.findViewById(R.id.edt_distance);
        String srt_Distance = edt_distance.getText().toString();
        edt_digree = d.findViewById(R.id.edt_digree);
        String str_rotationangle = edt_digree.getText().toString();
        Button btn_SendNewData = d.findViewById(R.id.sendNewData);
        btn_SendNewData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNewSetting();
            }
        });

        d.show();
    }

    private void sendNewSetting() {
        Toast.makeText(context, "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u062c\u062f\u06cc\u062f \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f", Toast.LENGTH_SHORT).show();

    }

    private void turnOffCar() {
        Toast.makeText(context, "\u062e\u0648\u062f\u0631\u0648 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062e\u0627\u0645\u0648\u0634 \u0627\u0633\u062a", Toast.LENGTH_SHORT).show();
    }

    /**
     * Inflates the period dialog and shows it, then stores its views in the activity fields. Both
     * dates start as App.userPaysepar.getStrDateNow(). "GetAllReport" fills and sends reporter;
     * any other action fills journal and sends "GetAllJournal".
     */
    private void showAlertDialog(String action) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_set_prioddate, null);
        alertDialog.setView(dialogView);
        AlertDialog ad = alertDialog.create();
        ad.setCancelable(true);
        ad.show();
        txtViewStartDate = dialogView.findViewById(R.id.txtView_strStartDate_layoutDialogPeriodDate);
        txtViewEndDate = dialogView.findViewById(R.id.txtView_strEndtDate_layoutDialogPeriodDate);
        btnRequestReport = dialogView.findViewById(R.id.button_requestReport_layoutDialogPeriodDate);
        txtViewStartDate.setText(App.userPaysepar.getStrDateNow());
        txtViewEndDate.setText(App.userPaysepar.getStrDateNow());

        // The key tells showDatePicker which of the two fields receives the chosen date.
        txtViewStartDate.setOnClickListener(v -> showDatePicker("sDate"));
        txtViewEndDate.setOnClickListener(v -> showDatePicker("eDate"));

        // The dialog is left open after a request is sent.
        btnRequestReport.setOnClickListener(v -> {
            if (action.equals("GetAllReport")) {
                // The dates are read from the fields at click time, so dates picked after the
                // dialog opened are used.
                reporter.setStrSDate(txtViewStartDate.getText().toString());
                reporter.setStrEDate(txtViewEndDate.getText().toString());
                reporter.setStrUnitID(App.selectedDevice.getStrUnitId());
                reporter.setUser(App.user);
                new Retrofit().SendRequest(this, "GetAllReport", reporter);
            } else {
                journal.setStrSDate(txtViewStartDate.getText().toString());
                journal.setStrEDate(txtViewEndDate.getText().toString());
                journal.setStrUnitID(App.selectedDevice.getStrUnitId());
                journal.setUser(App.user);
                new Retrofit().SendRequest(this, "GetAllJournal", journal);
            }
        });
    }

    /**
     * Opens at the current Persian date from a new PersianCalendar; "sDate" writes the start field
     * and any other key writes the end field.
     */
    private void showDatePicker(final String d) {

        com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog datePickerDialog;
        PersianCalendar persianCalendar = new PersianCalendar();

        datePickerDialog = com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {
                    if (d.equals("sDate")) {
                        txtViewStartDate.setText(MYC.FixFormatDate(year, monthOfYear, dayOfMonth));
                    } else {
                        txtViewEndDate.setText(MYC.FixFormatDate(year, monthOfYear, dayOfMonth));

                    }
                },
                persianCalendar.getPersianYear(),
                persianCalendar.getPersianMonth(),
                persianCalendar.getPersianDay()
        );
        datePickerDialog.setThemeDark(false);
        datePickerDialog.show(getFragmentManager(), "DPS");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_car_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.mnu_refresh_detail) {
            // Sends "GetCarLive" for the selected unit with a null and true as its last two
            // arguments; there is no local view update here.
            retrofit.SendRequest(this, "GetCarLive", App.selectedDevice.getStrUnitId(), null, true);
        }
        // The refresh item also falls through to the base class, so the result is whatever the
        // superclass returns.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so it can be called without an instance. It writes into the static views of the last
     * created screen; if none has been created, they are null and the call throws. c is used only
     * to resolve colours.
     */
    public static void getDetailsUpdate(Context c, Car car) {

        if (car.getfLat() > 0.0 && car.getfLon() > 0.0) {
            deviceStateTextView.setText("\u0641\u0639\u0627\u0644");
            deviceStateTextView.setTextColor(ContextCompat.getColor(c, R.color.color_green));
            lastDeviceLocationTextView.setText("\u0622\u062e\u0631\u06cc\u0646 \u0645\u06a9\u0627\u0646 : " + car.getfLat() + "," + car.getfLon());
        } else {
            deviceStateTextView.setText("\u063a\u06cc\u0631 \u0641\u0639\u0627\u0644");
            deviceStateTextView.setTextColor(ContextCompat.getColor(c, R.color.color_red));
            lastDeviceLocationTextView.setText("\u0622\u062e\u0631\u06cc\u0646 \u0645\u06a9\u0627\u0646 : \u0628\u062f\u0648\u0646 \u0645\u06a9\u0627\u0646");
        }
    }

    public void PlayVideo() {
    }

    /**
     * Decodes the icon string into a bitmap with MYC, then picks a fixed label for each of three
     * flags and fills the title and both description blocks. Any exception is swallowed. Views set
     * before the failure keep their new content, and the rest keep their layout text.
     */
    public void LoadData() {
        try {
            Bitmap bitmap = MYC.ConvertStringToBitmap(App.selectedDevice.getStrMobileIcon());
            imageView.setImageBitmap(bitmap);

            String str1;
            String str2;
            String str3;

            // Each flag picks one of two fixed labels: ACC for str1, key for str2, active for
            // str3.
            str1 = App.selectedDevice.getbACC() ? "\u0631\u0648\u0634\u0646" : "\u062e\u0627\u0645\u0648\u0634";
            str2 = App.selectedDevice.getbKey() ? "\u0628\u0627\u0632" : "\u0628\u0633\u062a\u0647";
            str3 = App.selectedDevice.isbActive() ? "\u0641\u0639\u0627\u0644" : "\u063a\u06cc\u0631\u0641\u0639\u0627\u0644";

            // The title is the full name followed by the active label in parentheses.
            title.setText(App.selectedDevice.getStrFullName() + "(" + str3 + ")");
            description.setText("\u067e\u0644\u0627\u06a9: " + App.selectedDevice.getStrVehicleNo() + "\n" +
                    "\u062a\u0627\u0631\u06cc\u062e: " + App.selectedDevice.getStrDate() + "\n" +
                    "\u0646\u0648\u0639: " + App.selectedDevice.getStrMobileGroup_strComment() + "\n" +
                    "\u0645\u0648\u062a\u0648\u0631: " + str1);


            description2.setText("\u0633\u0631\u0639\u062a: " + App.selectedDevice.getiSpeed() + "\u06a9\u06cc\u0644\u0648 \u0645\u062a\u0631\n" +
                    "\u0633\u0627\u0639\u062a: " + App.selectedDevice.getStrTime() + "\n" +
                    "\u06af\u0631\u0648\u0647: " + App.selectedDevice.getStrMobileType_strComment() + "\n" +
                    "\u0633\u0648\u0626\u06cc\u0686: " + str2);

        } catch (Exception ignored) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
