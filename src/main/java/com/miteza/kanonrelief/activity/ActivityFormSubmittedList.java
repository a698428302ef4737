/*
 * Shows the forms the user has already submitted, built from the shared JSON array G.jsonUser.
 * getFormList runs on every resume and turns each array entry into its own FormDesigner holding
 * one form. It adds a synthetic details section with date, time and tracking code, and a synthetic
 * office-notice section when the office replied. reciveData then lists the first form of each
 * designer and opens a tapped one in ActivityForm. Swipe refresh sends a "GetUserForms" request,
 * and the add button sends a "GetForms" request for the user's city. Because the views, context
 * and activity are static, the static methods need onCreate to have run first.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.RecyclerAdapterFormList;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.FormDesigner;
import com.miteza.kanonrelief.model.FormSubjects;
import com.miteza.kanonrelief.model.Forms;
import com.miteza.kanonrelief.model.FromItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFormSubmittedList extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Views, context and data are static so that sendRequest, reciveData and getFormList can be
     * called without an instance. They hold the most recently created instance of this screen.
     */
    public static Activity activity;
    public static RecyclerView rvSubmitted;
    public static RecyclerAdapterFormList adapter1;
    public static SwipeRefreshLayout swipeRefresh;
    public static boolean isRun = false;
    static ImageView imgItem;
    static MyClass MYC = new MyClass();
    static boolean check = true;
    public static List<FormDesigner> formDesigner = new ArrayList<>();
    public static List<Forms> getForms = new ArrayList<>();
    public static FormDesigner data;
    static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_list);
        // Both here and on every resume, this screen clears the shared new-form flag.
        G.isNewForm = false;

        context = this;
        activity = this;
        isRun = true;
        setTitle("لیست خدمات ثبت شده");

        bindViews();
        applySetting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt from G.jsonUser on every resume, so it reflects whatever that array
        // holds when the user comes back to this screen.
        getFormList();
        G.isNewForm = false;
        isRun = true;
        check = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRun = false;
    }

    private void bindViews() {
        imgItem = findViewById(R.id.imgItem);
        rvSubmitted = findViewById(R.id.rvForms);
        swipeRefresh = findViewById(R.id.swiperefresh);
    }

    private void applySetting() {
        setSupportActionBar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvSubmitted.setLayoutManager(layoutManager);

        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        // The add button requests the form catalogue for the user's city code. It uses the static
        // activity and context set in onCreate.
        findViewById(R.id.fabAdd).setOnClickListener(view -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("strCityCode", G.strCityCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new Async().SendRequest(activity, context, "GetForms", jsonObject);
        });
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
     * Asks the server for this user's submitted forms, identified by iUserManager_User. Any
     * exception while building or sending the request shows an error toast.
     */
    public static void sendRequest() {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("iUserManager_User", G.iUserManager_User);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new Async().SendRequest(activity, context, "GetUserForms", jsonObject);
        } catch (Exception e) {
            MYC.toast(context, "خطا در اطلاعات فرم ها");
        }
    }

    /**
     * The static list is replaced with the new designers, and the list view is rebuilt from them.
     * The context must be an Activity, because it is cast to run the UI work on the main thread.
     */
    public static void reciveData(Context context, List<FormDesigner> getFormDesigner) {
        formDesigner = getFormDesigner;

        getForms = new ArrayList<>();
        for (int ii = 0; ii < getFormDesigner.size(); ii++)
            getForms.add(getFormDesigner.get(ii).getForms().get(0));
        Log.i("", "");

        ((Activity) context).runOnUiThread(() -> {
            adapter1 = new RecyclerAdapterFormList(getForms, forms -> {
                ActivityForm.forms = forms;
                MyClass.gotoActivity(context, ActivityForm.class);
            });
            rvSubmitted.setAdapter(adapter1);
            swipeRefresh.setRefreshing(false);
            // The empty-state image is made visible when the shared user-form count is below one.
            // This method does not hide it in the other case.
            if (G.jsonUsersize < 1) {
                imgItem.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Builds one designer per entry of G.jsonUser. Each entry is a JSON object with a single
     * "Forms" object plus "FormSubjects" and "FormItems" arrays. Every subject and item gets the
     * entry's index as its parentID, which ties it to the form whose id is that same index. The
     * final list is handed to reciveData.
     */
    public static void getFormList() {
        String json_data;
        FormDesigner formDesigner;
        List<FromItems> getFromItems;
        List<FormSubjects> getFormSubjects;
        List<Forms> getForms;
        List<FormDesigner> formDesigners = new ArrayList<>();

        try {
            // Fresh lists are created for each entry, so designers share no lists with one
            // another.
            for (int ii = 0; ii < G.jsonUser.length(); ii++) {
                JSONObject jsonObjectUser = G.jsonUser.getJSONObject(ii);
                JSONObject jsonObjectForms = jsonObjectUser.getJSONObject("Forms");
                JSONArray jsonArrayFormSubjects = jsonObjectUser.getJSONArray("FormSubjects");
                JSONArray jsonArrayFormItems = jsonObjectUser.getJSONArray("FormItems");

                Forms forms;
                JSONObject jsonObject;
                getForms = new ArrayList<>();
                getFormSubjects = new ArrayList<>();
                getFromItems = new ArrayList<>();

                forms = new Forms();
                // The form's id is its position in G.jsonUser rather than a server value, which is
                // why it matches the parentID used below.
                forms.setId(ii);
                forms.setStrTitle(jsonObjectForms.getString("strTitle"));
                forms.setiForm(jsonObjectForms.getInt("iForm"));
                forms.setStrRequestCode(jsonObjectForms.getString("strRequestCode"));
                forms.setStrDate(jsonObjectForms.getString("strDate"));
                forms.setStrTime(jsonObjectForms.getString("strTime"));
                forms.setiFormValue(jsonObjectForms.getInt("iFormValue"));
                forms.setLat(jsonObjectForms.getDouble("lat"));
                forms.setLng(jsonObjectForms.getDouble("lng"));
                forms.setStrOfficeComment(jsonObjectForms.getString("strOfficeComment"));
                forms.setiCityOfficeID(jsonObjectForms.getInt("iCityOffice"));
                getForms.add(forms);

                // Fixed ids: 666666665 is the form details section, 666666666 the office notice section
                FormSubjects formSubjects = new FormSubjects();
                // The synthetic details subject is added before the server's subjects, so it comes
                // first in the subject list.
                formSubjects.setParentID(ii);
                formSubjects.setStrTitle("مشخصات فرم");
                formSubjects.setiForm(jsonObjectForms.getInt("iForm"));
                formSubjects.setiFormSubjects(666666665);
                getFormSubjects.add(formSubjects);

                FromItems fromItemsDate = new FromItems();
                fromItemsDate.setParentID(ii);
                fromItemsDate.setiFromItems(666665);
                fromItemsDate.setStrValue(forms.getStrDate());
                fromItemsDate.setiFormSubjects(666666665);
                fromItemsDate.setStrTitle("تاریخ");
                fromItemsDate.setTiItemType(1);
                getFromItems.add(fromItemsDate);

                FromItems fromItemsTime = new FromItems();
                fromItemsTime.setParentID(ii);
                fromItemsTime.setiFromItems(666664);
                fromItemsTime.setStrValue(forms.getStrTime());
                fromItemsTime.setiFormSubjects(666666665);
                fromItemsTime.setStrTitle("ساعت");
                fromItemsTime.setTiItemType(1);
                getFromItems.add(fromItemsTime);

                // The tracking-code row is added only when the server sent a non-empty request
                // code. Date and time rows are always added.
                if (forms.getStrRequestCode().length() > 0) {
                    FromItems fromItemsRCode = new FromItems();
                    fromItemsRCode.setParentID(ii);
                    fromItemsRCode.setiFromItems(666663);
                    fromItemsRCode.setStrValue(forms.getStrRequestCode());
                    fromItemsRCode.setiFormSubjects(666666665);
                    fromItemsRCode.setStrTitle("کد رهگیری");
                    fromItemsRCode.setTiItemType(1);
                    getFromItems.add(fromItemsRCode);
                }
                for (int i = 0; i < jsonArrayFormSubjects.length(); i++) {
                    json_data = jsonArrayFormSubjects.getString(i);
                    jsonObject = new JSONObject(json_data);
                    formSubjects = new FormSubjects();
                    formSubjects.setParentID(ii);
                    formSubjects.setStrTitle(jsonObject.getString("strTitle"));
                    formSubjects.setiForm(jsonObject.getInt("iForm"));
                    formSubjects.setiFormSubjects(jsonObject.getInt("iFormSubject"));
                    getFormSubjects.add(formSubjects);
                }

                // This flag is set when the office-notice section will contain anything: an
                // office-only item or an office comment.
                boolean noResponse = false;
                FromItems fromItemsValue;
                for (int i = 0; i < jsonArrayFormItems.length(); i++) {
                    json_data = jsonArrayFormItems.getString(i);
                    jsonObject = new JSONObject(json_data);
                    fromItemsValue = new FromItems();
                    fromItemsValue.setParentID(ii);
                    fromItemsValue.setiFormItemValue(jsonObject.getInt("iFormItemValue"));
                    fromItemsValue.setiFromItems(jsonObject.getInt("iFormItem"));
                    fromItemsValue.setStrValue(jsonObject.getString("strValue"));
                    fromItemsValue.setbForCitizenOrOffice(jsonObject.getBoolean("bForCitizenOrOffice"));
                    // Items marked for the citizen keep their own subject. Any other item is moved
                    // into the fixed office-notice section. For example, with two items where only
                    // the second has bForCitizenOrOffice false, the second item is listed under
                    // 666666666.
                    if (fromItemsValue.getbForCitizenOrOffice()) {
                        fromItemsValue.setiFormSubjects(jsonObject.getInt("iFormSubject"));
                    } else {
                        noResponse = true;
                        fromItemsValue.setiFormSubjects(666666666);
                    }
                    fromItemsValue.setStrTitle(jsonObject.getString("strTitle"));
                    fromItemsValue.setTiItemType(jsonObject.getInt("tiItemType"));
                    getFromItems.add(fromItemsValue);
                }

                // A non-empty office comment becomes an untitled text row in the notice section,
                // and it also turns the flag on.
                if (!forms.getStrOfficeComment().isEmpty()) {
                    fromItemsValue = new FromItems();
                    fromItemsValue.setParentID(ii);
                    fromItemsValue.setiFromItems(666666);
                    fromItemsValue.setStrValue(forms.getStrOfficeComment());
                    fromItemsValue.setiFormSubjects(666666666);
                    fromItemsValue.setStrTitle("");
                    fromItemsValue.setTiItemType(1);

                    getFromItems.add(fromItemsValue);
                    noResponse = true;
                }
                // The notice subject is added only when it has rows, and it comes after the
                // server's subjects. The resulting order is details, then the form's own subjects,
                // then the office notice.
                if (noResponse) {
                    formSubjects = new FormSubjects();
                    formSubjects.setParentID(ii);
                    formSubjects.setStrTitle("اطلاعیه سازمان");
                    formSubjects.setiForm(jsonObjectForms.getInt("iForm"));
                    formSubjects.setiFormSubjects(666666666);
                    getFormSubjects.add(formSubjects);
                }
                formDesigner = new FormDesigner(getForms, getFormSubjects, getFromItems);

                formDesigners.add(formDesigner);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reciveData(context, formDesigners);
    }
}
