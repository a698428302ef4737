/*
 * Shows the city offices listed in the shared JSON under "CityOffices" as a two-column grid of
 * cards, each card with a title and an image. onCreate sets the static context, binds the views
 * and configures the grid and the right-to-left toolbar. GetTrainingCourseGroup then turns the
 * JSON array into DataCourse items and attaches a fresh adapter. The list view, the empty-state
 * image and the context are static, so the static methods only work after onCreate has set them.
 * isRun is true while the screen is created or resumed and false once it pauses.
 */
package com.miteza.kanonrelief.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.RecyclerAdapterGridGroupForms;
import com.miteza.kanonrelief.helper.DBHelper;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.DataCourse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFormCityOffices extends AppCompatActivity {
    /**
     * Static so the static GetTrainingCourseGroup and fill_with_data_recive_course can reach the
     * grid, its data and the empty-state image without an instance; they stay null until bindViews
     * runs.
     */
    static RecyclerView recyclerview2;
    static List<DataCourse> dataGridCourse;
    static RecyclerAdapterGridGroupForms adapter2;
    static ImageView imgItem;
    private static Context context;
    /**
     * Public flag set true in onCreate and onResume and false in onPause, so other code can tell
     * whether this screen is in the foreground.
     */
    public static boolean isRun = false;
    LinearLayoutManager layoutManager2;
    Toolbar toolbar;
    Activity activity = this;
    String strCityCode = G.strCityCode;
    MyClass MYC = new MyClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_city_office);
        isRun = true;
        // Assigned before setListeners and GetTrainingCourseGroup, which both use the static
        // context to build a layout manager and the adapter.
        context = this;
        bindViews();
        setListeners();
        setupSettings();
        setSearchData();
        GetTrainingCourseGroup();
    }

    private void bindViews() {
        recyclerview2 = findViewById(R.id.rvRequests);
        imgItem = findViewById(R.id.imgItem);
        toolbar = findViewById(R.id.toolbar);
    }

    private void setListeners() {
        layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(RecyclerView.VERTICAL);

        // The grid with two columns per row is what the list actually uses.
        recyclerview2.setLayoutManager(new GridLayoutManager(this, 2));
    }

    private void setupSettings() {
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle("خدمات دولت الکترونیک");

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Collects the title column of every row of the local city table into a list. Any failure,
     * such as a missing table or column, is printed and swallowed, so screen setup carries on.
     */
    private void setSearchData() {
        List<String> list = new ArrayList<>();
        try {
            SQLiteDatabase db = DBHelper.database;
            String selectQuery = "SELECT * FROM " + "'city'";
            Cursor c = db.rawQuery(selectQuery, null);
            while (c.moveToNext()) {
                list.add(c.getString(c.getColumnIndex("title")));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRun = true;
        // The shared new-form flag is set on every resume, so it is true again after returning
        // from another screen that cleared it.
        G.isNewForm = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRun = false;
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

    /**
     * Reads the "CityOffices" array from the shared JSON and shows it in the grid. On a
     * JSONException the static list keeps whatever it held before, and an adapter is still built
     * over it.
     */
    public static void GetTrainingCourseGroup() {
        try {
            JSONArray cityOfficeJOSNArray = G.json.getJSONArray("CityOffices");
            dataGridCourse = fill_with_data_recive_course(cityOfficeJOSNArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter2 = new RecyclerAdapterGridGroupForms(dataGridCourse, context, true);
        recyclerview2.setAdapter(adapter2);
    }

    private static List<DataCourse> fill_with_data_recive_course(JSONArray jsonArray) {
        List<DataCourse> newSaleCourse_Data = new ArrayList<>();
        DataCourse newSaleCourseItem;
        // Declared outside the loop, so if one element fails to parse, its card reuses the
        // previous element's id and comment. For the first element, it falls back to -1 and an
        // empty comment.
        int iCityOffice = -1;
        String strOfficeComment = "";
        for (int xx = 0; xx < jsonArray.length(); xx++) {
            try {
                String json_data = jsonArray.getString(xx);
                JSONObject jsonObject = new JSONObject(json_data);
                iCityOffice = jsonObject.getInt("iCityOffice");
                strOfficeComment = jsonObject.getString("strOfficeComment");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Id and position are both passed in: the id as a string and the array index as the
            // position. The image path is built from the id; for an office id of 12, the URL is
            // G.ImageURL + "ownership/12.png".
            newSaleCourseItem = new DataCourse(
                    strOfficeComment, "", String.valueOf(iCityOffice), xx, G.ImageURL + "ownership/" + iCityOffice + ".png");
            newSaleCourse_Data.add(newSaleCourseItem);
        }
        // The empty-state image shows only when the array produced no items, and it is hidden
        // otherwise.
        if (newSaleCourse_Data.size() == 0)
            imgItem.setVisibility(View.VISIBLE);
        else
            imgItem.setVisibility(View.GONE);

        return newSaleCourse_Data;
    }
}
