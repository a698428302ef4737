/*
 * Lists the forms of the currently selected city office, and opens a chosen form in ActivityForm.
 * When the shared JSON G.json is already loaded, getFormList parses its Forms, FormSubjects and
 * FormItems arrays into one FormDesigner. reciveData then keeps only the forms that need
 * authentication and whose office id matches G.iCityOffice. Without that JSON, sendRequest asks
 * the server for "GetForms" using the user's mobile number. The last parsed designer is kept in a
 * static field and is filtered again on every swipe refresh.
 */
package com.miteza.kanonrelief.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.RecyclerAdapterFormList;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.FormDesigner;
import com.miteza.kanonrelief.model.FormItemValue;
import com.miteza.kanonrelief.model.FormSubjects;
import com.miteza.kanonrelief.model.Forms;
import com.miteza.kanonrelief.model.FromItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFormList extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView rvForms;
    RecyclerAdapterFormList rvAdapter;
    ImageView imgItem;
    public SwipeRefreshLayout swipeRefresh;
    Toolbar toolbar;
    FloatingActionButton fabAdd;
    public Activity activity = this;
    Context context = this;
    /**
     * Static so that sendRequest can filter the same designer again on refresh. It is overwritten
     * each time reciveData runs.
     */
    public static FormDesigner formDesigner;
    static MyClass MYC = new MyClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_list);
        setTitle(G.CityOfficeTitle);
        bindViews();
        applySetting();
        // When G.json is present, getFormList fills formDesigner through reciveData first. The
        // sendRequest that follows then takes its else branch and filters that same designer a
        // second time.
        if (G.json != null)
            getFormList();
        sendRequest();
    }

    private void bindViews() {
        swipeRefresh = findViewById(R.id.swiperefresh);
        rvForms = findViewById(R.id.rvForms);
        imgItem = findViewById(R.id.imgItem);
        toolbar = findViewById(R.id.toolbar);
        fabAdd = findViewById(R.id.fabAdd);
    }

    private void applySetting() {
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvForms.setLayoutManager(layoutManager);

        // The add button and its container are hidden, so this list offers no way to create a
        // form.
        fabAdd.hide();
        ((View) fabAdd.getParent()).setVisibility(View.GONE);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        sendRequest();
    }

    /**
     * Uses the cached designer when G.json exists, and otherwise sends a "GetForms" request
     * carrying the user's mobile number. Any exception in either branch, including a null designer
     * inside reciveData, ends in an error toast.
     */
    private void sendRequest() {
        try {
            if (G.json == null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("strMobile", G.strMobile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new Async().SendRequest(activity, context, "GetForms", jsonObject);
            } else {
                reciveData(context, formDesigner);
            }
        } catch (Exception e) {
            MYC.toast(context, "خطا در اطلاعات فرم ها");
        }
    }

    /**
     * Stores the designer, then keeps only forms that are flagged to need authentication and
     * belong to the selected office. For example, with forms for offices 3, 5 and 3, all flagged,
     * and G.iCityOffice equal to 3, the first and third forms remain.
     */
    public void reciveData(Context context, FormDesigner getFormDesigner) {
        formDesigner = getFormDesigner;

        List<Forms> listForms = new ArrayList<>();
        for (int ii = 0; ii < getFormDesigner.getForms().size(); ii++)
            if (getFormDesigner.getForms().get(ii).getbNeedAutenticate() && getFormDesigner.getForms().get(ii).getiCityOfficeID() == G.iCityOffice) {
                listForms.add(getFormDesigner.getForms().get(ii));
            }
        Log.i("", "");


        // The adapter is built and attached on the UI thread, so reciveData can be called from any
        // thread. The refresh spinner is stopped here once the list is in place.
        runOnUiThread(() -> {
            // A tapped form is handed to ActivityForm through its static field before that screen
            // is started.
            rvAdapter = new RecyclerAdapterFormList(listForms, forms -> {
                ActivityForm.forms = forms;
                MyClass.gotoActivity(context, ActivityForm.class);
            });
            rvForms.setAdapter(rvAdapter);

            swipeRefresh.setRefreshing(false);
        });

    }

    /**
     * Parses three parallel arrays from G.json: forms keyed by iForm, subjects linked to forms by
     * iForm, and items linked to subjects by iFormSubject. The result is one FormDesigner, which
     * is passed to reciveData. The item-value list is attached empty.
     */
    public void getFormList() {
        String json_data;
        // This local designer hides the static field of the same name; the static field is only
        // updated inside reciveData.
        FormDesigner formDesigner = new FormDesigner();
        List<FromItems> getFromItems;
        List<FormSubjects> getFormSubjects;
        List<Forms> getForms;
        ArrayList<FormItemValue> getFormItemValue = new ArrayList<>();

        try {
            JSONArray jsonArrayFormSubjects = G.json.getJSONArray("FormSubjects");
            JSONArray jsonArrayFormItems = G.json.getJSONArray("FormItems");
            JSONArray jsonArrayForms = G.json.getJSONArray("Forms");

            Forms forms;
            JSONObject jsonObject;
            getForms = new ArrayList<>();
            getFormSubjects = new ArrayList<>();
            getFromItems = new ArrayList<>();
            for (int i = 0; i < jsonArrayForms.length(); i++) {
                // Each array element is read as a string and parsed again into a JSONObject, so
                // every element must be a JSON object.
                json_data = jsonArrayForms.getString(i);
                jsonObject = new JSONObject(json_data);
                forms = new Forms();
                forms.setiCityOfficeID(jsonObject.getInt("iCityOffice"));
                forms.setStrTitle(jsonObject.getString("strTitle"));
                forms.setiForm(jsonObject.getInt("iForm"));
                getForms.add(forms);
            }
            FormSubjects formSubjects;
            for (int i = 0; i < jsonArrayFormSubjects.length(); i++) {
                json_data = jsonArrayFormSubjects.getString(i);
                jsonObject = new JSONObject(json_data);
                formSubjects = new FormSubjects();
                formSubjects.setiFormSubjects(jsonObject.getInt("iFormSubject"));
                formSubjects.setStrTitle(jsonObject.getString("strTitle"));
                formSubjects.setiForm(jsonObject.getInt("iForm"));
                getFormSubjects.add(formSubjects);
            }
            FromItems fromItems;
            for (int i = 0; i < jsonArrayFormItems.length(); i++) {
                json_data = jsonArrayFormItems.getString(i);
                jsonObject = new JSONObject(json_data);
                fromItems = new FromItems();
                fromItems.setbForCitizenOrOffice(jsonObject.getBoolean("bForCitizenOrOffice"));
                fromItems.setbPictureRequired(jsonObject.getBoolean("bPictureRequired"));
                fromItems.setbPictureAble(jsonObject.getBoolean("bPictureAble"));
                fromItems.setiFormSubjects(jsonObject.getInt("iFormSubject"));
                fromItems.setTiItemType(jsonObject.getInt("tiItemType"));
                fromItems.setiFromItems(jsonObject.getInt("iFormItem"));
                fromItems.setStrTitle(jsonObject.getString("strTitle"));
                fromItems.setStrValue(jsonObject.getString("strValue"));
                fromItems.setbForce(jsonObject.getBoolean("bForce"));
                getFromItems.add(fromItems);
            }

            formDesigner.setForms(getForms);
            formDesigner.setFormSubjects(getFormSubjects);
            formDesigner.setFromItems(getFromItems);
            formDesigner.setFormItemValue(getFormItemValue);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        reciveData(context, formDesigner);
    }
}
