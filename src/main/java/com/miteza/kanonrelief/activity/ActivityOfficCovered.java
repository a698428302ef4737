/*
 * Shows the offices covered for the current user: onCreate fills a header with a fixed label and
 * the stored city name, then sends an "OfficCovered" request through Async that carries the user's
 * mobile number. The static WebDataRecived takes a JSON reply and, on the UI thread, rewrites the
 * office text view as a numbered list. That method reaches the view and the activity only through
 * static fields that onCreate sets, so it depends on onCreate having run first.
 */
package com.miteza.kanonrelief.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityOfficCovered extends AppCompatActivity {
    Async async = new Async();
    Activity activity;
    TextView  txtCityName;
    static MyClass MYC;
    private static TextView txtOfficeCovered;
    private static Context context;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_office_covered);
        // context is static so that the static WebDataRecived can call runOnUiThread on this
        // activity.
        context = this;
        activity = this;
        txtCityName =(TextView) findViewById(R.id.txtCityName);
        txtOfficeCovered = (TextView)findViewById(R.id.txtOfficeCovered);
        txtCityName.setText(String.format("%s %s", getResources().getString(R.string.app_office_covered), SharedPrefrencesHelper.getStringPref(context,"strCityName")));
        GetOfficeCovered();
    }

    private void GetOfficeCovered() {

        JSONObject obj = new JSONObject();
        try {
            obj.put("strMobile", G.strMobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        async.SendRequest(activity, context, "OfficCovered", obj);

    }

    public static void WebDataRecived(final JSONObject json) {
        try {
            ((Activity) context).runOnUiThread(
                    () -> {
                        // The text is cleared first because each entry is appended to the current
                        // text. With entries "A" and "B" it ends as "    1- A\n    2- B\n".
                        txtOfficeCovered.setText("");

                        JSONArray jArray = null;
                        try {
                            jArray = json.getJSONArray("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        for (int i = 0; i < jArray.length(); i++) {
                            try {
                                String jsonObjectStr = jArray.getString(i);
                                JSONObject jsonObject = new JSONObject(jsonObjectStr);
                                String officeCovered = jsonObject.getString("strOfficeComment");
                                txtOfficeCovered.setText(String.format("%s    %s- %s\n", txtOfficeCovered.getText(), String.valueOf(i + 1), officeCovered));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }}
                        // A length under 5 means no entry was appended, because a single entry
                        // already adds the four-space indent plus "1- ". In that case a fixed
                        // no-results message replaces the text.
                        if (txtOfficeCovered.getText().length()<5){
                            txtOfficeCovered.setText("موردی یافت نشد");

                        }
                    });
        } catch (Exception e) {
        }
    }

}
