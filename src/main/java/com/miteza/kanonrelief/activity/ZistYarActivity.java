/*
 * Builds a form for listing waste. It holds a three-cell grid of agency services, a waste-type
 * spinner filled from the local wastetype table, a weight spinner over fixed weights, and a list
 * held by AddGarbageListRecyclerAdapter. The type list is read at once and read again when the
 * "getList" preference changes; this covers the first run, when the table is still empty until the
 * Wastes request fills it. The button either adds a new row or, after a row's edit button has set
 * editPosition, replaces that row and returns to adding.
 */
package com.miteza.kanonrelief.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.AddGarbageListRecyclerAdapter;
import com.miteza.kanonrelief.adapter.PeyseparAdapter;
import com.miteza.kanonrelief.adapter.SpinnerAdapter;
import com.miteza.kanonrelief.adapter.WeightSpinnerAdapter;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.DBHelper;
import com.miteza.kanonrelief.helper.SharedPrefrencesHelper;
import com.miteza.kanonrelief.helper.Toaster;
import com.miteza.kanonrelief.model.Peysepar;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Waste (ZistYar), with the agency services on top (PeyseparAdapter: taxi and delivery open
 * AzhanseActivity, relief EmdadActivity). The user picks a waste type (table wastetype, which the
 * SOAP call Wastes fills the first time) and a weight, adds a line to the list, edits or deletes
 * it there, and opens "my waste" (MyGarbageActivity).
 */
public class ZistYarActivity extends AppCompatActivity implements ClickInterface {

    /**
     * Spinner positions index this array directly: position 5 gives 10.
     */
    private final int[] weights = {1, 2, 3, 4, 5, 10, 15, 20, 25, 30, 40, 50};
    /**
     * Empty until the table has rows; addItem refuses to add while it is empty.
     */
    private String[] wasteNames = new String[0];
    private Spinner spnWaste, spnWeight;
    private EditText etDesc;
    private Button btnAdd;
    private AddGarbageListRecyclerAdapter adapter;
    /** The row being edited, or -1 while adding. */
    private int editPosition = -1;
    /** Async's Wastes handler sets "getList" once both waste tables are filled. */
    private final SharedPreferences.OnSharedPreferenceChangeListener listReceived = (prefs, key) -> {
        // Other preference changes are ignored; only the "getList" key reloads the spinner.
        if ("getList".equals(key))
            loadWasteTypes();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zist_yar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("زیست یار");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());

        ArrayList<Peysepar> services = new ArrayList<>();
        services.add(new Peysepar("آژانس", getResources().getDrawable(R.drawable.ic_car_map_new)));
        services.add(new Peysepar("پیک", getResources().getDrawable(R.drawable.newbasket)));
        services.add(new Peysepar("امداد خودرو", getResources().getDrawable(R.drawable.ic_tow_truck)));
        RecyclerView serviceList = findViewById(R.id.rv_services);
        serviceList.setLayoutManager(new GridLayoutManager(this, 3));
        serviceList.setAdapter(new PeyseparAdapter(this, services));

        spnWaste = findViewById(R.id.spn_waste);
        spnWeight = findViewById(R.id.spn_weight);
        etDesc = findViewById(R.id.et_desc);
        btnAdd = findViewById(R.id.btn_add);
        spnWeight.setAdapter(new WeightSpinnerAdapter(this, R.layout.custom_spinner_items, weights));

        RecyclerView list = findViewById(R.id.rv_garbage_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddGarbageListRecyclerAdapter(this, this);
        list.setAdapter(adapter);

        btnAdd.setOnClickListener(v -> addItem());
        findViewById(R.id.btn_my_garbage).setOnClickListener(v -> startActivity(new Intent(this, MyGarbageActivity.class)));

        // The database is opened first because loadWasteTypes reads DBHelper.database.
        new DBHelper().DBCreate(this);
        loadWasteTypes();
        // The request and the listener are set up only while the list has not been received; once
        // "getList" is 1, reading the table above is enough.
        if (SharedPrefrencesHelper.getIntPref(this, "getList") != 1) {
            // Registered before the request so the change cannot be missed. The field keeps the
            // listener alive, because SharedPreferences holds registered listeners only weakly.
            getSharedPreferences("kanonrelief", MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listReceived);
            new Async().SendRequest(this, "Wastes", new JSONObject(), true);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered on destroy so a late change cannot reload the spinner of a closed screen.
        getSharedPreferences("kanonrelief", MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(listReceived);
        super.onDestroy();
    }

    /** Fills the type spinner from the wastetype table. */
    private void loadWasteTypes() {
        Cursor cursor = DBHelper.database.rawQuery("SELECT title FROM wastetype ORDER BY id", null);
        // The array is sized from the row count, so an empty table gives an empty array and an
        // empty spinner.
        wasteNames = new String[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++)
            wasteNames[i] = cursor.getString(0);
        cursor.close();
        spnWaste.setAdapter(new SpinnerAdapter(this, R.layout.custom_spinner_items, wasteNames));
    }

    private void addItem() {
        if (wasteNames.length == 0) {
            Toaster.shorter(this, "فهرست پسماندها دریافت نشده است");
            return;
        }
        // Both lookups rely on the spinner adapters being built from wasteNames and weights, so a
        // selected position is a valid index into each array.
        String item = wasteNames[spnWaste.getSelectedItemPosition()];
        String weight = String.valueOf(weights[spnWeight.getSelectedItemPosition()]);
        String desc = etDesc.getText().toString().trim();
        // -1 means adding; any other value is the row being edited, which is replaced before the
        // form goes back to adding.
        if (editPosition == -1) {
            adapter.addToList(item, weight, desc);
        } else {
            adapter.editItem(item, weight, desc, editPosition);
            editPosition = -1;
            btnAdd.setText("افزودن به لیست");
        }
        // Only the description is cleared; both spinners keep their selection for the next entry.
        etDesc.setText("");
    }

    /** A row's edit button: its values go back into the form, and the next submit replaces it. */
    @Override
    public void recyclerviewOnClick(int trip, String name, String phone, String carData, int type) {
        // The interface's parameters are reused: trip carries the row position, name the waste
        // title, phone the weight and carData the description.
        editPosition = trip;
        // A title no longer in the table leaves the spinner where it was.
        for (int i = 0; i < wasteNames.length; i++)
            if (wasteNames[i].equals(name))
                spnWaste.setSelection(i);
        // The weight is matched as text, so "10" selects position 5; an unknown weight leaves the
        // selection unchanged.
        for (int i = 0; i < weights.length; i++)
            if (String.valueOf(weights[i]).equals(phone))
                spnWeight.setSelection(i);
        etDesc.setText(carData);
        btnAdd.setText("ثبت ویرایش");
    }
}
