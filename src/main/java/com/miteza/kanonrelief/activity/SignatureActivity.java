/*
 * Shows the end-of-trip screen for the trip held in G.trip2. The rider ticks up to four questions
 * that set a star rating, can pay the fare online, and then signs in a dialog; the signature,
 * score and comment are posted to the server's endTrip call. Online payment runs in order:
 * getTerminalBank fetches the bank name and terminal id, requestZarinpal opens the ZarinPal
 * gateway with that id as merchant, and on return CallbackHandler verifies the result and payfre
 * records it. Server replies pass through endTripResult, which swaps the progress bar back for the
 * register button and maps result codes to messages.
 */
package com.miteza.kanonrelief.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miteza.kanonrelief.Dialog.DialogSignature;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.APIClient;
import com.miteza.kanonrelief.Retrofit.APIService;
import com.miteza.kanonrelief.Utils.Utils;
import com.miteza.kanonrelief.customs.DrawView;
import com.miteza.kanonrelief.helper.Converter;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.Toaster;
import com.miteza.kanonrelief.model.EndTrip;
import com.miteza.kanonrelief.model.TerminalBankName;
import com.miteza.kanonrelief.model.Trip;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignatureActivity extends AppCompatActivity {
    private static final String TAG = "SignatureActivity";

    Button btnRegister, payMoney, signatureInvoiceBtn;
    RelativeLayout RELATIVE_LAYOUT_SIGN_CUSTOM_ALERT, rlButtons;
    LinearLayout linear_payment;
    EditText edt_SignatureComment;
    RatingBar ratingBar;
    private DrawView drawView;
    ProgressBar pbSignature, pbPayMoney;
    CircleImageView imgView;
    String bitmapSign;
    Toolbar toolbar;
    /**
     * model receives the parcelable from the intent extras, while every read in this class goes
     * through G.trip2.
     */
    Trip model, model2;
    TextView txtDriverName, txtOriginAddress, txtDestinationAddress, txtRepairCosts, tv_signature_RepairCost, tv_signature_parts_prices;
    TextView row_startpoint_TripCode2;
    private CheckBox chb_signature_question_1, chb_signature_question_2, chb_signature_question_3, chb_signature_question_4;
    String strComment = "";
    String strBankName;
    String stringTerminalId;
    RadioButton rb_pardakhtNaghdi, rb_Pardakhtinterneti;
    RadioGroup radioGroup;

    /**
     * Each question field holds either 0 or 1.25, so four of them cover the full 0 to 5 range of
     * the rating bar.
     */
    private float question_1 = (float) 0.00;
    private float question_2 = (float) 0.00;
    private float question_3 = (float) 0.00;
    private float question_4 = (float) 0.00;
    /**
     * Running sum of the four question values, pushed into ratingBar after each checkbox change;
     * for example, two ticked boxes give 2.5.
     */
    private float star = (float) 0.00;


    Context context;
    /**
     * Static, so the value set from G.trip2 in CallbackHandler is shared with payfre and any other
     * instance; the register button passes it to the signature request.
     */
    public static int iOfficialTrip;
    CardView paymentway;
    public static int money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature1);
        context = this;
        bindView();
        // A trip passed under the "signature" key replaces the global G.trip2; without extras, the
        // trip already stored globally is used.
        if (getIntent().getExtras() != null) {
            G.trip2 = model = getIntent().getExtras().getParcelable("signature");
            // No payment section is shown when the fare is already paid or is zero, leaving only
            // the rating and register flow.
            if (G.trip2.isbFarePaid() || G.trip2.getiFare() == 0) {
                linear_payment.setVisibility(View.GONE);
            }
        } else {
            if (G.trip2.isbFarePaid() || G.trip2.getiFare() == 0) {
                linear_payment.setVisibility(View.GONE);
            }
        }
        btnRegister.setOnClickListener(view -> {
            // A rating of 0 means no question was ticked, and the signature dialog is refused
            // until at least one is.
            if (ratingBar.getRating() > 0) {
                Log.i(TAG, "onCreate: ratingBar " + ratingBar.getRating());
                showCarDialog(ratingBar.getRating(), iOfficialTrip);
            } else {
                Toaster.shorter(SignatureActivity.this, "لطفا امتیاز خود را مشخص کنید");
            }
        });
        // Swaps the pay button for its spinner; requestZarinpal restores the button when the
        // gateway intent is ready, when it rejects the amount, or never if the gateway returns a
        // non-100 status.
        payMoney.setOnClickListener(view -> {
            payMoney.setVisibility(View.GONE);
            pbPayMoney.setVisibility(View.VISIBLE);
            requestZarinpal(G.trip2.getiFare());
        });

        // Online payment hides the register button, so the trip cannot be ended until payment
        // returns; choosing cash brings the register button back and hides the pay button.
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_Pardakhtinterneti) {
                payMoney.setVisibility(View.VISIBLE);
                btnRegister.setVisibility(View.GONE);
            } else if (i == R.id.rb_pardakhtNaghdi) {
                payMoney.setVisibility(View.GONE);
                btnRegister.setVisibility(View.VISIBLE);
            }
        });

        // All four listeners follow the same pattern: set this question's share to 1.25 or 0,
        // re-add all four, and show the total on the rating bar.
        chb_signature_question_1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                question_1 = (float) 1.25;
                star = question_1 + question_2 + question_3 + question_4;
                ratingBar.setRating(star);
            } else {
                question_1 = (float) 0.00;
                star = question_1 + question_2 + question_3 + question_4;
                ratingBar.setRating(star);
            }
        });
        chb_signature_question_2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                question_2 = (float) 1.25;
                star = question_1 + question_2 + question_3 + question_4;
                ratingBar.setRating(star);
            } else {
                question_2 = (float) 0.00;
                star = question_1 + question_2 + question_3 + question_4;
                ratingBar.setRating(star);
            }
        });
        chb_signature_question_3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                question_3 = (float) 1.25;
                star = question_1 + question_2 + question_3 + question_4;
                ratingBar.setRating(star);
            } else {
                question_3 = (float) 0.00;
                star = question_1 + question_2 + question_3 + question_4;
                ratingBar.setRating(star);
            }
        });
        chb_signature_question_4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                question_4 = (float) 1.25;
                star = question_1 + question_2 + question_3 + question_4;
                ratingBar.setRating(star);
            } else {
                question_4 = (float) 0.00;
                star = question_1 + question_2 + question_3 + question_4;
                ratingBar.setRating(star);
            }
        });
        signatureInvoiceBtn.setOnClickListener(v -> {
            // InvoiceActivity is given the trip through the global G.trip3 rather than through
            // intent extras.
            G.trip3 = G.trip2;
            Intent intent = new Intent(context, InvoiceActivity.class);
            context.startActivity(intent);
        });
    }

    /**
     * Builds a plain dialog with a DrawView added at runtime inside rlDrawing; the floating button
     * clears the drawing, and the send text turns the drawing into a bitmap that goes to sendData.
     */
    public void showSignatureDialog(float rating, int iOfficialTrip) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.miteza.kanonrelief.R.layout.dialog_signature);

        RelativeLayout linearLayout = (RelativeLayout) dialog.findViewById(com.miteza.kanonrelief.R.id.rlDrawing);
        EditText edt_sendComment = (EditText) dialog.findViewById(com.miteza.kanonrelief.R.id.edt_sendComment);
        FloatingActionButton clearView = (FloatingActionButton) dialog.findViewById(com.miteza.kanonrelief.R.id.fabSignature);
        TextView signatureTxt = (TextView) dialog.findViewById(com.miteza.kanonrelief.R.id.txt_SendData);
        DrawView drawView = new DrawView(linearLayout.getContext());
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.addView(drawView);

        clearView.setOnClickListener(view -> {
            drawView.clear();
        });

        signatureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strComment = edt_sendComment.getText().toString().trim();
                // The drawing cache must be enabled and built before getDrawingCache can return
                // the strokes as a bitmap.
                drawView.setDrawingCacheEnabled(true);
                drawView.buildDrawingCache(true);
                Bitmap bitmap = Bitmap.createBitmap(drawView.getDrawingCache());
                sendData(bitmap, rating, iOfficialTrip, strComment);
                // The dialog closes as soon as the data is handed off; the outcome arrives later
                // through endTripResult.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Used by the register button. It shows the spinner first, so the register button stays hidden
     * until a server reply reaches endTripResult.
     */
    public void showCarDialog(float rating, int iOfficialTrip) {
        showProgressBar();
        FragmentManager fm = getSupportFragmentManager();
        // Removing any earlier fragment with the same tag keeps two signature dialogs from
        // stacking.
        Fragment prev = fm.findFragmentByTag("dialog_Fragment_Signature");
        if (prev != null) {
            fm.beginTransaction().remove(prev).commit();
        }
        // DialogSignature hands back the drawn bitmap and the comment text, which are forwarded
        // together with the rating and trip id captured here.
        new DialogSignature(SignatureActivity.this, (bitmap, strComment) -> {
            sendData(bitmap, rating, iOfficialTrip, strComment);
        }).show(fm, "dialog_Fragment_Signature");
    }

    private void bindView() {
        imgView = (CircleImageView) findViewById(R.id.ivSignature);
        txtDriverName = (TextView) findViewById(R.id.txtDriverName);
        txtOriginAddress = (TextView) findViewById(R.id.txtOrigin);
        tv_signature_RepairCost = (TextView) findViewById(R.id.tv_signature_RepairCost);
        tv_signature_parts_prices = (TextView) findViewById(R.id.tv_signature_parts_prices);
        txtDestinationAddress = (TextView) findViewById(R.id.txtDestination);

        chb_signature_question_1 = (CheckBox) findViewById(R.id.chb_signature_question_1);
        chb_signature_question_2 = (CheckBox) findViewById(R.id.chb_signature_question_2);
        chb_signature_question_3 = (CheckBox) findViewById(R.id.chb_signature_question_3);
        chb_signature_question_4 = (CheckBox) findViewById(R.id.chb_signature_question_4);

        rb_pardakhtNaghdi = findViewById(R.id.rb_pardakhtNaghdi);
        rb_Pardakhtinterneti = findViewById(R.id.rb_Pardakhtinterneti);

        payMoney = findViewById(R.id.btn_payMoney);

        signatureInvoiceBtn = findViewById(R.id.signatureInvoiceBtn);

        pbPayMoney = findViewById(R.id.progressbar_payMoney);
        rlButtons = (RelativeLayout) findViewById(R.id.rlButtons);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        paymentway = (CardView) findViewById(R.id.paymentway);

        btnRegister = (Button) findViewById(R.id.btnSignature);
        pbSignature = (ProgressBar) findViewById(R.id.pbSiggnature);
        ratingBar = findViewById(R.id.rateSignature);
        RELATIVE_LAYOUT_SIGN_CUSTOM_ALERT = (RelativeLayout) findViewById(R.id.RELATIVE_LAYOUT_SIGN_CUSTOM_ALERT);
        linear_payment = findViewById(R.id.linear_payment);
        toolbar = findViewById(R.id.toolbar_signature);
        row_startpoint_TripCode2 = findViewById(R.id.row_startpoint_TripCode2);
        // The toolbar must be installed as the action bar before setTitle, so the title lands on
        // it; the window is forced right-to-left for the Persian layout.
        setSupportActionBar(toolbar);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setTitle("امتیاز سفر");
        toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.black));
        txtRepairCosts = findViewById(R.id.txtRepairCosts);
    }

    /**
     * showProgressBar and hideProgressbar are exact opposites, so the spinner and the register
     * button are never visible together.
     */
    public void showProgressBar() {
        pbSignature.setVisibility(View.VISIBLE);
        btnRegister.setVisibility(View.GONE);
    }

    public void hideProgressbar() {
        pbSignature.setVisibility(View.GONE);
        btnRegister.setVisibility(View.VISIBLE);
    }

    public void loadView(RelativeLayout relativeLayout, FloatingActionButton clearView) {
        relativeLayout.setDrawingCacheEnabled(true);
        clearView.setOnClickListener(view -> drawView.clear());
    }

    /**
     * Result 1 means the server ended the trip: the user is sent to ActivityMain and this screen
     * finishes. -1 marks a network failure and -2 a bad or empty server reply. Any other value
     * only hides the spinner.
     */
    public void endTripResult(int result) {
        hideProgressbar();
        if (result == 1) {
            Toaster.shorter(this, "سفر شما به اتمام رسید");
            startActivity(new Intent(this, ActivityMain.class));
            finish();
        } else if (result == -1) {
            Toaster.shorter(this, getResources().getString(R.string.connectionFaield));
        } else if (result == -2) {
            Toaster.shorter(this, getResources().getString(R.string.serverFaield));
        }
    }

    /**
     * A null bitmap sends nothing and does not call endTripResult.
     */
    public void sendData(Bitmap bitmap, float rating, int iOfficialTrip, String strComment) {
        if (bitmap != null) {
            bitmapSign = Converter.bitmapToString(bitmap);
            request(bitmapSign, rating, iOfficialTrip, strComment);
        }
    }

    /**
     * The 0 to 5 star rating is scaled to a 0 to 100 score; for example, 3.75 stars (three boxes
     * ticked) becomes 75.
     */
    private void request(String bitmapSign, float rating, int iOfficialTrip, String strComment) {
        EndTrip endTrip = new EndTrip();
        endTrip.setfScore(rating * 20);
        endTrip.setImg(bitmapSign);
        endTrip.setStrCommentEndTrip(strComment);
        if (iOfficialTrip == 0) {
            endTrip.setiOfficialTrip(iOfficialTrip);
        } else {
            endTrip.setiOfficialTrip(iOfficialTrip);
        }
        try {
            APIService service = APIClient.getClient(this).create(APIService.class);
            service.endTrip(endTrip).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    // Only an HTTP 200 with a body counts; that integer goes to endTripResult
                    // unchanged, and any other response is reported as -2.
                    if (response.code() == 200 && response.body() != null) {
                        endTripResult(response.body());
                        Log.i(TAG, "onResponse: response" + response.body());
                    } else {
                        endTripResult(-2);
                    }
                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    endTripResult(-1);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "request: " + e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so back always closes this screen.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Build.VERSION.SDK_INT < 5 && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0) {
            // Take care of calling this method on earlier versions of
            // the platform where it doesn't exist.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume lets the screen pick up the gateway's return URI and refill the
        // trip views after coming back from another activity.
        CallbackHandler();
    }

    /**
     * A data URI on the launching intent means the activity was opened through the payment
     * callback URL, so the payment is verified. Otherwise the trip details are drawn from G.trip2.
     */
    private void CallbackHandler() {
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            ZarinPal purchase = ZarinPal.getPurchase(this);
            purchase.verificationPayment(uri, (isPaymentSuccess, refID, paymentRequest) -> {
                String res;
                // On success the payment card is hidden and the register buttons are shown, and
                // the reference id is sent to the server through payfre. On failure the pay button
                // comes back.
                if (isPaymentSuccess) {
                    res = "Your Payment is Success :) " + refID;
                    rlButtons.setVisibility(View.VISIBLE);
                    paymentway.setVisibility(View.GONE);
                    payfre(refID);
                    Log.i(TAG, "CallbackHandler: iOfficialTrip " + iOfficialTrip);
                } else {

                    payMoney.setVisibility(View.VISIBLE);
                    rlButtons.setVisibility(View.GONE);
                    res = "عملیات پرداخت ناموفق ";
                }
                Toast.makeText(getApplicationContext(), res, Toast.LENGTH_SHORT).show();
            });
        } else {
            if (G.trip2 != null) {
                iOfficialTrip = G.trip2.getiOfficialTrip();
                txtDriverName.setText(G.trip2.getStrDriverName());
                txtOriginAddress.setText(G.trip2.getStrOriginAddress());
                txtDestinationAddress.setText(G.trip2.getStrDestinationAddress());
                Log.d(TAG, "CallbackHandler:  " + G.trip2.getReliefServices().getiRepairCost());
                // The two branches fill the price fields from different trip values; here the
                // parts and repair costs come from the trip's relief services, and the repair cost
                // gets a toman suffix.
                tv_signature_parts_prices.setText(Converter.seprator(Integer.parseInt(Utils.convertToPersian(String.valueOf(G.trip2.getReliefServices().getiUsedPartsCost())))));
                tv_signature_RepairCost.setText(Converter.seprator(G.trip2.getReliefServices().getiRepairCost()) + " تومان ");
                row_startpoint_TripCode2.setText(String.valueOf(iOfficialTrip));
                // The driver image is a Base64 string decoded into a bitmap and given to Glide; a
                // null or empty string leaves the default image in place.
                if (G.trip2.getImageDriver() != null && !G.trip2.getImageDriver().equals("")) {
                    byte[] decodedString = Base64.decode(G.trip2.getImageDriver(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    Glide.with(context).load(decodedByte).into(imgView);
                }
            } else {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    model = bundle.getParcelable("signature");
                    iOfficialTrip = G.trip2.getiOfficialTrip();
                    Log.i(TAG, "onCreate: isbFarePaid " + G.trip2.isbFarePaid());
                    // Terminal data is fetched only for a trip whose fare is flagged as paid; that
                    // call also decides whether the ZarinPal card or the plain buttons are shown.
                    if (G.trip2.isbFarePaid()) {
                        getTerminalBank(G.trip2.getiOfficialTrip());
                    }
                    txtDriverName.setText(G.trip2.getStrDriverName());
                    txtOriginAddress.setText(G.trip2.getStrOriginAddress());
                    txtDestinationAddress.setText(G.trip2.getStrDestinationAddress());
                    tv_signature_parts_prices.setText(Converter.seprator(Integer.parseInt(Utils.convertToPersian(String.valueOf(G.trip2.getiTripTim())))));
                    tv_signature_RepairCost.setText(Converter.seprator(G.trip2.getiFare()) + " تومان ");
                    row_startpoint_TripCode2.setText(String.valueOf(iOfficialTrip));

                    if (G.trip2.getImageDriver() != null && !G.trip2.getImageDriver().equals("")) {
                        byte[] decodedString = Base64.decode(G.trip2.getImageDriver(), Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        Glide.with(context).load(decodedByte).into(imgView);
                    }
                }
            }
        }
    }

    /**
     * Records a verified gateway payment: the trip id, the trip's fare, the gateway reference id
     * and a fixed description go to the server's payfre call.
     */
    public void payfre(String token) {
        showProgressBar();
        APIService service = APIClient.getClient(context).create(APIService.class);
        Log.i(TAG, "CallbackHandler: iOfficialTrip " + iOfficialTrip);
        Log.i(TAG, "CallbackHandler: money " + money);
        service.payfre(iOfficialTrip, G.trip2.getiFare(), token, "پرداخت سفر").enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                hideProgressbar();
                // Only a 200 reply whose Boolean body is true counts as recorded. Failures reuse
                // endTripResult codes -2 and -1, which only show an error and never end the trip.
                if (response.code() == 200 && response.body() != null && response.body()) {
                    Toast.makeText(getApplicationContext(), "عملیات ثبت نهایی پرداخت با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                } else {
                    endTripResult(-2);
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                endTripResult(-1);
            }
        });
    }

    /**
     * The terminal id saved here becomes the merchant id in requestZarinpal, so this reply must
     * arrive before online payment is started.
     */
    public void getTerminalBank(int iOfficialTrip) {
        showProgressBar();
        APIService service = APIClient.getClient(context).create(APIService.class);
        service.GetTerminalBank(iOfficialTrip).enqueue(new Callback<TerminalBankName>() {
            @Override
            public void onResponse(Call<TerminalBankName> call, Response<TerminalBankName> response) {
                hideProgressbar();
                if (response.code() == 200 && response.body() != null) {
                    strBankName = response.body().getStrBankName();
                    stringTerminalId = response.body().getStrTerminalID();

                    // An empty bank name, or any bank other than "zarinpal" (case ignored), hides
                    // the payment card and shows the normal buttons; only ZarinPal gets the in-app
                    // payment card.
                    if (strBankName.equals("")) {
                        paymentway.setVisibility(View.GONE);
                        rlButtons.setVisibility(View.VISIBLE);
                    } else {
                        if (strBankName.toLowerCase().equals("zarinpal")) {
                            paymentway.setVisibility(View.VISIBLE);
                            rlButtons.setVisibility(View.GONE);
                        } else {
                            paymentway.setVisibility(View.GONE);
                            rlButtons.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    endTripResult(-2);
                }
            }

            @Override
            public void onFailure(Call<TerminalBankName> call, Throwable t) {
                endTripResult(-1);
            }
        });
    }

    /**
     * Amounts of zero or less are rejected locally and the pay button is restored without
     * contacting the gateway.
     */
    private void requestZarinpal(int ToPay) {
        if (ToPay > 0) {
            final ZarinPal purchase = ZarinPal.getPurchase(this);

            PaymentRequest paymentRequest = ZarinPal.getPaymentRequest();

            paymentRequest.setMerchantID(stringTerminalId);
            paymentRequest.setAmount(ToPay);
            paymentRequest.setDescription("In App Purchase Test SDK");
            // The gateway returns to this scheme, which reopens the app with a data URI that
            // CallbackHandler then verifies.
            paymentRequest.setCallbackURL("return://zarinpalpayment"); // Important! URL Must Be App Schema

            purchase.startPayment(paymentRequest, (statusCode, authority, paymentGatewayUri, intent) -> {
                // Status 100 means the gateway accepted the request; the button is restored before
                // its intent opens the payment page.
                if (statusCode == 100) {
                    payMoney.setVisibility(View.VISIBLE);
                    pbPayMoney.setVisibility(View.GONE);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Your Payment Failure :(", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "مبلغ کمتر از حد مجاز است", Toast.LENGTH_SHORT).show();
            payMoney.setVisibility(View.VISIBLE);
            pbPayMoney.setVisibility(View.GONE);
        }
    }
}
