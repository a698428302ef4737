/*
 * Lets the user choose or type a top-up amount and pays it through the ZarinPal SDK. setfindview
 * binds the views and pre-fills the amount field from the middle (50000) tile. setListerner wires
 * the three preset tiles, the amount field and the send button. Send parses the field, swaps the
 * button for a progress layout and calls requestZarinpal, which opens the gateway intent when the
 * SDK reports status 100. On every resume CallbackHandler looks for a data URI on the launching
 * intent and, if there is one, asks the SDK to verify the payment and toasts the result.
 */
package com.miteza.kanonrelief.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.helper.Converter;
import com.miteza.kanonrelief.helper.Toaster;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

public class ChargingMoneyActivity extends AppCompatActivity {


    private static final String TAG = "ChargingMoneyActivity";

    private TextView tv_chargingmany_20;
    private TextView tv_chargingmany_50;
    private TextView tv_chargingmany_100;
    private EditText et_chargingmany_getmoney;
    private Button bt_chargingmany_send;
    private TextView tv_chargingmany_toman2;
    private TextView tv_chargingmany_toman5;
    private TextView tv_chargingmany_toman10;
    private LinearLayout ly_chargingmany_20;
    private LinearLayout ly_chargingmany_50;
    private LinearLayout ly_chargingmany_100;
    /**
     * Shown in place of bt_chargingmany_send while a payment request is in flight; both click and
     * callback code toggle the two together.
     */
    private LinearLayout layout_progress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_money);

        setfindview();
        setListerner();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, and getIntent keeps the launch intent unless it is replaced, so a
        // data URI present at launch is passed to verification again each time the activity comes
        // back.
        CallbackHandler();
    }

    private void CallbackHandler() {
        // A null URI means the activity was opened normally rather than with a URI such as the
        // callback URL given in requestZarinpal, so nothing is verified.
        Uri data = this.getIntent().getData();

        if (data != null) {
            ZarinPal purchase = ZarinPal.getPurchase(this);
            purchase.verificationPayment(data, (isPaymentSuccess, refID, paymentRequest) -> {

                String messageToShow = "عملیات پرداخت ناموفق ";

                if (isPaymentSuccess) {
                    // refID is appended so the user sees the gateway reference on success; the
                    // failure text stays as set above.
                    messageToShow = "Your Payment is Success :) " + refID;

                }
                Toast.makeText(getApplicationContext(), messageToShow, Toast.LENGTH_SHORT).show();

            });
        }
    }

    /**
     * Maps result codes to toasts: -1 and -5 each show an error text, any other code shows
     * nothing; a null argument throws when the switch unboxes it.
     */
    public void resultUpdatePrice(Integer body) {
        switch (body) {
            case -1:
                Toaster.shorter(getApplicationContext(), "خطا در برقراری ارتباط باسرور");
                break;
            case -5:
                Toaster.shorter(getApplicationContext(), "خطا در اتصال اینترنت");
                break;

        }
    }


    private void requestZarinpal(int price) {
        ZarinPal purchase = ZarinPal.getPurchase(this);

        PaymentRequest payment = ZarinPal.getPaymentRequest();
        payment.setMerchantID(App.MerchantID);
        // price is the whole number parsed from the field, e.g. tapping the 100 tile and sending
        // passes 100000.
        payment.setAmount(price);
        payment.setDescription("In App Purchase Test SDK");

        // The gateway returns to this URI after payment; CallbackHandler reads whatever data URI
        // the activity is then opened with.
        payment.setCallbackURL("return://zarinpalpayment");


        purchase.startPayment(payment, (status, authority, paymentGatewayUri, intent) -> {
            // Only status 100 leads to opening the returned intent; both branches undo the
            // button/progress swap made by the send click.
            if (status == 100) {

                bt_chargingmany_send.setVisibility(View.VISIBLE);
                layout_progress.setVisibility(View.GONE);

                startActivity(intent);
            } else {
                // On failure the button is restored so the user can try again.
                bt_chargingmany_send.setVisibility(View.VISIBLE);
                layout_progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Your Payment Failure :(", Toast.LENGTH_LONG).show();
            }
        });

    }

    private void setfindview() {


        ly_chargingmany_20 = (LinearLayout) findViewById(R.id.ly_chargingmany_20);
        ly_chargingmany_50 = (LinearLayout) findViewById(R.id.ly_chargingmany_50);
        ly_chargingmany_100 = (LinearLayout) findViewById(R.id.ly_chargingmany_100);


        layout_progress = findViewById(R.id.layout_progress);


        tv_chargingmany_20 = findViewById(R.id.tv_chargingmany_20);
        tv_chargingmany_50 = findViewById(R.id.tv_chargingmany_50);
        tv_chargingmany_100 = findViewById(R.id.tv_chargingmany_100);
        et_chargingmany_getmoney = findViewById(R.id.et_chargingmany_getmoney);

        bt_chargingmany_send = findViewById(R.id.bt_chargingmany_send);


        tv_chargingmany_toman2 = findViewById(R.id.tv_chargingmany_toman2);
        tv_chargingmany_toman5 = findViewById(R.id.tv_chargingmany_toman5);
        tv_chargingmany_toman10 = findViewById(R.id.tv_chargingmany_toman10);


        tv_chargingmany_toman2.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        tv_chargingmany_20.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        tv_chargingmany_toman5.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));
        tv_chargingmany_50.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));
        tv_chargingmany_toman10.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        tv_chargingmany_100.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

        tv_chargingmany_20.setText(Converter.seprator(20000));
        tv_chargingmany_50.setText(Converter.seprator(50000));
        tv_chargingmany_100.setText(Converter.seprator(100000));

        // Reads back the 50 tile's own formatted text, so the field starts with the same amount
        // the green-coloured middle tile shows; parseInt needs convertToNumber to yield plain
        // digits here, as there is no catch.
        et_chargingmany_getmoney.setText(Converter.seprator(Integer.parseInt(Converter.convertToNumber(tv_chargingmany_50.getText().toString()))));


    }

    private void setListerner() {

        et_chargingmany_getmoney.setOnClickListener(view -> {
            et_chargingmany_getmoney.setCursorVisible(true);

        });

        et_chargingmany_getmoney.setOnFocusChangeListener((view, hasFocus) -> {
            Log.i(TAG, "setListerner: this.hasFocus " + hasFocus);
            if (hasFocus) {// plain digits while editing

                // Replaces the field with convertToNumber's output; this setText fires
                // onTextChanged, which only reacts if the result is empty.
                et_chargingmany_getmoney.setText(Converter.convertToNumber(et_chargingmany_getmoney.getText().toString()));
            } else {

                // Text that does not parse as an int is left unformatted.
                try {
                    et_chargingmany_getmoney.setText(Converter.seprator(Integer.parseInt(Converter.convertToNumber(et_chargingmany_getmoney.getText().toString().trim()))));
                } catch (NumberFormatException e) {
                    Log.w(TAG, "setListerner: amount not parsable", e);
                }


            }
        });

        et_chargingmany_getmoney.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field writes "0"; that setText re-enters this callback once, where
                // the length is 1, so it stops there.
                if (et_chargingmany_getmoney.getText().toString().length() == 0) {// if the text is empty
                    et_chargingmany_getmoney.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each tile handler follows the same pattern: its own layout gets shape_money_enable and
        // green text, the other two get shape_money_dissable and primary text, and the tile's
        // amount is copied into the field.
        ly_chargingmany_20.setOnClickListener(view -> {

            ly_chargingmany_20.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_enable));
            ly_chargingmany_50.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_dissable));

            ly_chargingmany_100.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_dissable));

            tv_chargingmany_toman2.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));
            tv_chargingmany_20.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));

            tv_chargingmany_toman5.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tv_chargingmany_50.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            tv_chargingmany_toman10.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tv_chargingmany_100.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            // Same round trip as the initial fill: the tile's displayed text is turned back into
            // an int and re-formatted into the field, e.g. 20000 for this tile.
            et_chargingmany_getmoney.setText(Converter.seprator(Integer.parseInt(Converter.convertToNumber(tv_chargingmany_20.getText().toString()))));


        });

        ly_chargingmany_50.setOnClickListener(view -> {

            ly_chargingmany_20.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_dissable));
            ly_chargingmany_50.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_enable));

            ly_chargingmany_100.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_dissable));

            tv_chargingmany_toman2.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tv_chargingmany_20.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            tv_chargingmany_toman5.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));
            tv_chargingmany_50.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));

            tv_chargingmany_toman10.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tv_chargingmany_100.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            et_chargingmany_getmoney.setText(Converter.seprator(Integer.parseInt(Converter.convertToNumber(tv_chargingmany_50.getText().toString()))));


        });

        ly_chargingmany_100.setOnClickListener(view -> {

            ly_chargingmany_20.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_dissable));
            ly_chargingmany_50.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_dissable));

            ly_chargingmany_100.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_money_enable));

            tv_chargingmany_toman2.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tv_chargingmany_20.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            tv_chargingmany_toman5.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
            tv_chargingmany_50.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));

            tv_chargingmany_toman10.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));
            tv_chargingmany_100.setTextColor(ContextCompat.getColor(this, R.color.colorMaterialGreen));

            et_chargingmany_getmoney.setText(Converter.seprator(Integer.parseInt(Converter.convertToNumber(tv_chargingmany_100.getText().toString()))));


        });


        bt_chargingmany_send.setOnClickListener(view -> {
            int cost;
            try {
                // The field may hold formatted text, so it goes through convertToNumber before
                // parsing; text that still cannot be parsed becomes 0.
                cost = Integer.parseInt(Converter.convertToNumber(et_chargingmany_getmoney.getText().toString()));
            } catch (NumberFormatException e) {
                cost = 0;
            }
            // Zero comes from the empty-field rule above or from an amount that cannot be parsed.
            // It is rejected here instead of being sent to the gateway.
            if (cost > 0) {
                // Hiding the button keeps it from being pressed again until requestZarinpal's
                // callback restores it.
                bt_chargingmany_send.setVisibility(View.GONE);
                layout_progress.setVisibility(View.VISIBLE);

                requestZarinpal(cost);
            } else {
                Toaster.longer(this, "لطفا مبلغ خود را مشخص کرده");
            }


        });
    }


}
