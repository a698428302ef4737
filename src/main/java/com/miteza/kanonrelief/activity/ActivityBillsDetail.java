/*
 * Shows the details of one bill, taken from the static field dataBills, which must be set before
 * this screen opens. onCreate sets up the toolbar, closes at once if no bill is set, then binds
 * the views and fills them in loadData. Whether the bill is paid picks the status label, its
 * colour and the detail text. The pay button appears only for unpaid bills, and it hands the bill
 * id to the payment screen through G.iBills. Leaving by the up arrow or by back goes through
 * finisher, which reads the bill's notify flag.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.DataBills;

import java.util.Objects;

public class ActivityBillsDetail extends AppCompatActivity {
    /**
     * Shared static input read by onCreate, loadData, the pay click and finisher; it keeps
     * whatever bill was set last until some other code replaces it.
     */
    public static DataBills dataBills;

    ImageView ivIcon;
    TextView strOwnershipComment, strOfficeComment, txtAmount, strTitle, strDate, strTime;
    private MyClass MYC = new MyClass();
    Context context = this;
    Button btPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills_detail);
        // Runs before the null check, so the toolbar and title are set and the toast is shown
        // before the screen closes.
        applySetting();
        if (dataBills == null) {
            finish();
            return;
        }
        bindViews();
        loadData();
    }

    private void applySetting() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        setTitle("\u062c\u0632\u06cc\u06cc\u0627\u062a");
        // A null bill only shows a toast here; onCreate then finishes the activity without
        // loading data.
        if (dataBills == null) {
            MYC.toast(context, "\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0646\u0627\u0645\u0647- \u0633\u0639\u06cc \u0645\u062c\u062f\u062f");
            return;
        }
        try {
            // requireNonNull throws if there is no action bar; the empty catch lets the screen
            // open without the up arrow in that case.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        } catch (Exception ignored) {
        }
    }

    private void bindViews() {
        strOwnershipComment = findViewById(R.id.strOwnershipComment);
        strOfficeComment = findViewById(R.id.strOfficeComment);
        txtAmount = findViewById(R.id.txtAmount);
        strTitle = findViewById(R.id.strTitle);
        strDate = findViewById(R.id.strDate);
        strTime = findViewById(R.id.strTime);
        ivIcon = findViewById(R.id.det_img) ;
        btPay = findViewById(R.id.btn_pay);
    }

    public void loadData() {
        // The values do not follow the view ids: strOwnershipComment shows the office comment,
        // strOfficeComment the city name, strDate the formatted amount, strTime the name and
        // txtAmount the paid status.
        strOwnershipComment.setText(String.format("\u0627\u062f\u0627\u0631\u0647: %s", dataBills.getStrOfficeComment()));
        strOfficeComment.setText(String.format("\u0634\u0647\u0631:  %s", dataBills.getStrCityName()));
        strDate.setText(String.format(" \u0645\u0628\u0644\u063a:  %s", MYC.formattedNumber(dataBills.getiAmount())));
        strTime.setText(String.format(" \u0628\u0647 \u0646\u0627\u0645:  %s", dataBills.getStrName()));
        // With an empty bill id the status and detail views keep their layout text, but the image
        // and the pay button below are still set.
        if (dataBills.getStrBillID().length() > 0) {
            // The paid text has seven fields, adding the pay date and tracking code; the unpaid
            // text has five.
            if (dataBills.isbPayed()) {
                txtAmount.setText("\u067e\u0631\u062f\u0627\u062e\u062a \u0634\u062f\u0647");
                txtAmount.setBackgroundColor(context.getResources().getColor(R.color.color_green));
                strTitle.setText(String.format(
                        "\u062a\u0627\u0631\u06cc\u062e \u0635\u062f\u0648\u0631:  %s\n\u0645\u0647\u0644\u062a \u067e\u0631\u062f\u0627\u062e\u062a:  %s\n\u0634\u0646\u0627\u0633\u0647 \u0642\u0628\u0636:  %s\n\u0634\u0646\u0627\u0633\u0647 \u067e\u0631\u062f\u0627\u062e\u062a:  %s\n\u062a\u0627\u0631\u06cc\u062e \u067e\u0631\u062f\u0627\u062e\u062a:  %s\n\u06a9\u062f \u0631\u0647\u06af\u06cc\u0631\u06cc:  %s\n\u062a\u0648\u0636\u06cc\u062d\u0627\u062a:  %s",
                        dataBills.getStrBillDate(),
                        dataBills.getStrExpirationBillDate(),
                        dataBills.getStrBillID(),
                        dataBills.getStrPayID(),
                        dataBills.getStrPayDate(),
                        dataBills.getStrPayTrackingCode(),
                        dataBills.getStrBillComment()));
            } else {
                txtAmount.setText("\u067e\u0631\u062f\u0627\u062e\u062a \u0646\u0634\u062f\u0647");
                txtAmount.setBackgroundColor(context.getResources().getColor(R.color.color_red));
                strTitle.setText(String.format(
                        "\u062a\u0627\u0631\u06cc\u062e \u0635\u062f\u0648\u0631:  %s\n\u0645\u0647\u0644\u062a \u067e\u0631\u062f\u0627\u062e\u062a:  %s\n\u0634\u0646\u0627\u0633\u0647 \u0642\u0628\u0636:  %s\n\u0634\u0646\u0627\u0633\u0647 \u067e\u0631\u062f\u0627\u062e\u062a:  %s\n\u062a\u0648\u0636\u06cc\u062d\u0627\u062a:  %s",
                        dataBills.getStrBillDate(),
                        dataBills.getStrExpirationBillDate(),
                        dataBills.getStrBillID(),
                        dataBills.getStrPayID(),
                        dataBills.getStrBillComment()));
            }
        }
        // The parts are joined with no separators: base "b/", ownership "7", office 3 and type
        // ".jpg" give "b/73.jpg".
        String imageUrl = G.ImageURL + G.cfg.getOwnership() + dataBills.getiCityOffice() + G.cfg.getImageType();
        // Picasso loads the image asynchronously, showing the placeholder until it arrives and the
        // error drawable if the load fails.
        Picasso.get().load(imageUrl).placeholder(R.drawable.ic_load_picture).error(R.drawable.ic_error_picture).into(ivIcon);

        // An unpaid bill with id "1234" shows the button; id "123", or any paid bill, hides it.
        if (dataBills!=null && dataBills.getStrBillID().length()>3 && !dataBills.isbPayed()){
            btPay.setVisibility(View.VISIBLE);
        }else {
            btPay.setVisibility(View.GONE);
        }
        btPay.setOnClickListener(v -> {
            // The payment screen gets the bill through this shared static, so it must be set
            // before the activity starts.
            G.iBills = dataBills.getiBills();
            MyClass.gotoActivity(context, ActivityPayment.class);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow, enabled in applySetting.
        if (item.getItemId() == android.R.id.home) {
            finisher();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tells the bills list screen that the user came back from here.
        ActivityBills.back = true;
        finisher();
    }

    private void finisher() {
        try {
            // When the notify flag is set, the "bills" badge is cleared and the main activity
            // opens before this screen closes; otherwise the screen just closes with a fade.
            if (dataBills.getNotify()) {
                MYC.removeBadgerView(context, "bills");
                MyClass.gotoActivity(context, ActivityMain.class);
                finish();
            } else {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

        } catch (Exception ignored) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
