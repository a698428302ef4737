/*
 * Collects bank-card details for a bill payment, checks and encodes them, and sends them to a SOAP
 * web service. onCreate binds the views, attaches the pay-button handler and sets up focus jumps
 * between the card fields. The pay handler builds a pipe-separated payment string, encodes it with
 * a numeric key from resources, wraps it in JSON with G.strMobile, the device IMEI and G.iBills,
 * and starts AsyncCallWS. That task runs ReqFromWS off the UI thread, and a "0" reply leads the
 * user on to ActivityBills.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ActivityPayment extends AppCompatActivity {

    /**
     * Helper instance used here for field checks, toasts, encoding, the loading indicator and
     * alert dialogs.
     */
    MyClass MYC = new MyClass();
    /**
     * Rebuilt on each pay click that passes validation, then handed to the task, which keeps its
     * own reference.
     */
    JSONObject json;
    Button btnPay;
    EditText txtPan1, txtPan2, txtPan3, txtPan4, txtPin2, txtCVV2, txtDateY, txtDateM;

    /**
     * Set in onCreate and used by the helpers and dialogs, including from the request code that
     * runs on the background thread.
     */
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.activity_payment);

        // Views must be bound before the listeners are attached, because both listener methods use
        // these fields directly.
        bindViews();
        setClickListener();
        setTextChangeListeners();

    }

    private void bindViews() {
        btnPay = (Button) findViewById(R.id.btnPay);
        txtPan1 = (EditText) findViewById(R.id.txtPan1);
        txtPan2 = (EditText) findViewById(R.id.txtPan2);
        txtPan3 = (EditText) findViewById(R.id.txtPan3);
        txtPan4 = (EditText) findViewById(R.id.txtPan4);
        txtPin2 = (EditText) findViewById(R.id.txtPin2);
        txtCVV2 = (EditText) findViewById(R.id.txtCVV2);
        txtDateY = (EditText) findViewById(R.id.txtDateY);
        txtDateM = (EditText) findViewById(R.id.txtDateM);

    }

    private void setClickListener() {
        btnPay.setOnClickListener(v -> {
            // Each check passes the field, the message and a minimum and maximum length, and the
            // click is dropped as soon as one returns true. The card number is four groups of
            // exactly 4 characters, the second PIN is 4 to 20, CVV2 is 3 to 8, and year and month
            // are exactly 2 each.
            if (MYC.checkTextRange(context, txtPan1, "لطفا شماره کارت را صحیح وارد نمایید", 4, 4)) return;
            if (MYC.checkTextRange(context, txtPan2, "لطفا شماره کارت را صحیح وارد نمایید", 4, 4))
                return;
            if (MYC.checkTextRange(context, txtPan3, "لطفا شماره کارت را صحیح وارد نمایید", 4, 4))
                return;
            if (MYC.checkTextRange(context, txtPan4, "لطفا شماره کارت را صحیح وارد نمایید", 4, 4))
                return;
            if (MYC.checkTextRange(context, txtPin2, "لطفا رمز دوم کارت را صحیح وارد نمایید", 4, 20))
                return;
            if (MYC.checkTextRange(context, txtCVV2, "لطفا CVV2 را صحیح وارد نمایید", 3, 8)) return;
            if (MYC.checkTextRange(context, txtDateY, "لطفا تاریخ انقضا را صحیح وارد نمایید", 2, 2))return;
            if (MYC.checkTextRange(context, txtDateM, "لطفا تاریخ انقضا را صحیح وارد نمایید", 2, 2))return;

            // The length check only ensures two characters, so the month range is checked
            // separately: "07" gives 7 and passes, while "00" or "13" is rejected with a toast.
            int m = Integer.valueOf(txtDateM.getText().toString());
            if (m < 1 || m > 12) {
                MYC.toast(context, "لطفا تاریخ انقضا را صحیح وارد نمایید");
                return;
            }

            // The four groups are joined with no separator, so "1111", "2222", "3333", "4444"
            // become the 16-character "1111222233334444".
            String pan = txtPan1.getText().toString() + txtPan2.getText().toString()
                    + txtPan3.getText().toString() + txtPan4.getText().toString();
            String pin2 = txtPin2.getText().toString();
            String CVV2 = txtCVV2.getText().toString();
            String Andishe = getResources().getString(R.string.Andishe);

            // key for encoding the card data, read from resources
            int n = 0;
            try {
                // If the resource text is not an integer, n stays 0 and encoding still goes ahead
                // with that value.
                n = Integer.parseInt(Andishe);
            } catch (NumberFormatException e) {
                System.out.println("Could not parse " + e);
            }

            // The layout is encoded PAN, encoded PIN, encoded CVV2 and a plain YY/MM expiry,
            // joined by "|". A year of "27" with month "07" ends the string with "27/07".
            String payBills = MYC.encodeString(pan, n)
                    + "|" + MYC.encodeInt(pin2, n)
                    + "|" + MYC.encodeInt(CVV2, n)
                    + "|" + txtDateY.getText().toString() + "/" + txtDateM.getText().toString();

            // The whole joined string, expiry included, is encoded again with the same key before
            // it is sent.
            String strPayment = MYC.encodeString(payBills, n);

            json = new JSONObject();
            // If a put throws, the error is only printed and the request is still sent with
            // whatever fields were added.
            try {
                json.put("strPayment", strPayment);
                json.put("strMobile", G.strMobile);
                json.put("strImei", MYC.getDeviceIMEI(context));
                json.put("iBills", G.iBills);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // "PayMent" names the SOAP operation and also selects the success branch in ReqFromWS;
            // true makes the task show and hide the loading indicator.
            new AsyncCallWS("PayMent", json, true).execute();

        });

    }


    private void setTextChangeListeners() {
        // These watchers move focus between the card and date fields so the user can type straight
        // through and backspace straight back.
        txtPan1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // A length above 3 means the fourth digit has just been typed, which completes
                // this group.
                if (s.length() > 3) {
                    txtPan2.setFocusable(true);
                    txtPan2.requestFocus();
                }
            }
        });
        txtPan2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 3) {
                    txtPan3.setFocusable(true);
                    txtPan3.requestFocus();
                } else if (s.length() < 1) {
                    txtPan1.setFocusable(true);
                    txtPan1.requestFocus();
                }
            }
        });
        txtPan3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (s.length() > 3) {
                    txtPan4.setFocusable(true);
                    txtPan4.requestFocus();
                } else if (s.length() < 1) {
                    txtPan2.setFocusable(true);
                    txtPan2.requestFocus();
                }
            }
        });
        txtPan4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // After the last card group is full, focus goes to the second PIN field.
                if (s.length() > 3) {
                    txtPin2.setFocusable(true);
                    txtPin2.requestFocus();
                } else if (s.length() < 1) {
                    txtPan3.setFocusable(true);
                    txtPan3.requestFocus();
                }
            }
        });
        txtDateM.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Month is entered first: two digits move focus to the year field.
                if (s.length() > 1) {
                    txtDateY.setFocusable(true);
                    txtDateY.requestFocus();
                }
            }
        });
        txtDateY.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Emptying the year field sends focus back to the month.
                if (s.length() < 1) {
                    txtDateM.setFocusable(true);
                    txtDateM.requestFocus();
                }
            }
        });

    }


    /**
     * Runs one web-service request off the UI thread. The constructor shows the loading indicator,
     * doInBackground performs the SOAP call, and onPostExecute hides the indicator again.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        private String RequestName;
        private JSONObject json;
        private Boolean ShowLoading;

        public AsyncCallWS(String RequestName, JSONObject json, Boolean ShowLoading) {
            // The indicator is shown here, on the thread that creates the task, so it is already
            // visible before execute starts the background work.
            if (ShowLoading)
                MYC.ShowLoading(context, null, "لطفا صبر نمایید ...");
            this.json = json;
            this.RequestName = RequestName;
            this.ShowLoading = ShowLoading;
        }

        @Override
        protected Void doInBackground(String... params) {
            SendRequesting(RequestName, json.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Errors while hiding the indicator are logged and swallowed so the activity does not
            // crash once the request is done.
            try {
                if (ShowLoading)
                    MYC.HideLoading(context);
            } catch (Exception ff) {
                Log.i("ff", "");
            }
        }

        @Override
        protected void onPreExecute() {
            Log.i("ContentValues", "onPreExecute");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("ContentValues", "onProgressUpdate");
        }
    }


    /**
     * Passes the name and JSON text unchanged to ReqFromWS.
     */
    private void SendRequesting(final String RequestName, final String RequestParams) {
        ReqFromWS(RequestName, RequestParams);
    }

    private void ReqFromWS(final String RequestName, final String RequestParams) {
        try {
            // Builds a SOAP 1.1 envelope with dotNet set, so the request is serialized for a
            // .NET-style service.
            SoapSerializationEnvelope Envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            Envelope.dotNet = true;
            SoapObject request = new SoapObject("http://tempuri.org/", RequestName);
            // The whole JSON payload travels as one string property named RequestParam.
            request.addProperty("RequestParam", RequestParams);
            Envelope.setOutputSoapObject(request);

            // The endpoint is the base address saved in shared preferences under "ServerURL" with
            // G.AddUrl appended.
            String URL = SharedPrefrencesHelper.getString(context, "ServerURL") + G.AddUrl;

            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            // The SOAP action is the namespace plus "Bumyar/" plus the operation name, so
            // "PayMent" ends in "Bumyar/PayMent".
            String SOAP_ACTION = "http://tempuri.org/Bumyar/" + RequestName;
            androidHttpTransport.call(SOAP_ACTION, Envelope);

            if (RequestName.equals("PayMent")) {
                String rec = Envelope.getResponse().toString();
                // The reply body is parsed as JSON and its "PayMent" field holds the status. A
                // reply that fails to parse falls through to the outer catch.
                JSONObject myJson = new JSONObject(rec);
                final String val = myJson.getString("PayMent");
                // "0" is the success status. The dialog is posted with runOnUiThread because this
                // code runs on the task's background thread.
                if (val.equals("0")) {
                    runOnUiThread(() -> {
                        try {
                            final AlertDialog dialog = new AlertDialog.Builder(context).create();
                            dialog.setMessage("پرداخت باموفقیت انجام شد");
                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "تایید",
                                    (dialog1, which) -> {
                                        dialog1.dismiss();
                                        // Confirming closes the dialog, opens ActivityBills and
                                        // finishes this activity, so Back does not return to the
                                        // filled-in form.
                                        MyClass.gotoActivity(context, new Intent(context, ActivityBills.class)
                                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                        finish();
                                    });
                            dialog.show();
                        } catch (Exception ee) {
                            Log.i("LG", "eeeeeeeeeeeeeeeeeeeeee");
                        }
                    });
                } else {
                    // Any status other than "0" shows the payment error alert.
                    MYC.alertDialog(context, " خطا در پرداخت ، سعی مجدد");
                }
            } else {
                // Request names other than "PayMent" have no reply handling here and get the
                // server-request error alert.
                MYC.alertDialog(context, "خطا در درخواست سرور، سعی مجدد");
            }

        } catch (Exception ee) {
            // Network failures, SOAP faults and JSON errors from the reply all end in this single
            // connection-error alert.
            MYC.alertDialog(context, "خطا در برقراری ارتباط با سرور");
        }

    }


}
