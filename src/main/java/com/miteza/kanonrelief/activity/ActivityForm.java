/*
 * Builds one flat row list from a FormDesigner and binds it to an editable or a read-only adapter.
 * For each subject of the current form it adds a header row of type 3, followed by that subject's
 * items. A submitted form is detected by iFormValue > 0; it then looks up its own designer and
 * fills in the stored answers. Camera results go to the row held in pictureItem, which survives
 * recreation as its index in rows. send checks the rows in order and stops at the first missing
 * value or picture.
 */
package com.miteza.kanonrelief.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.adapter.RecyclerAdapterForm;
import com.miteza.kanonrelief.adapter.RecyclerAdapterFormShow;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.Converter;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.FormDesigner;
import com.miteza.kanonrelief.model.FormItemValue;
import com.miteza.kanonrelief.model.FormSubjects;
import com.miteza.kanonrelief.model.Forms;
import com.miteza.kanonrelief.model.FromItems;
import com.miteza.kanonrelief.model.ListFormData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One form, the one the lists put in {@link #forms}. A new form (from ActivityFormList) is filled
 * in through RecyclerAdapterForm and sent as InsertFormDesigner; a submitted one (from
 * ActivityFormSubmittedList, with its iFormValue) is shown through RecyclerAdapterFormShow and can
 * be deleted with DeleteUserForms. Async handles both replies.
 */
public class ActivityForm extends AppCompatActivity {

    /**
     * Must be set by the launching list screen before this activity starts, because onCreate reads
     * it immediately.
     */
    public static Forms forms;

    Context context;
    MyClass MYC = new MyClass();
    /**
     * Header and item rows in display order. onSaveInstanceState stores an index into this list,
     * so onCreate must rebuild it in the same order after recreation.
     */
    final List<ListFormData> rows = new ArrayList<>();
    RecyclerView rvForm;
    /**
     * The row whose camera button was pressed last; onActivityResult writes the captured bitmap
     * into it.
     */
    ListFormData pictureItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(forms.getStrTitle());
        rvForm = findViewById(R.id.rvForm);
        rvForm.setLayoutManager(new LinearLayoutManager(context));
        Button btnSend = findViewById(R.id.btnSend);
        Button btnDelete = findViewById(R.id.btnDelete);

        // Zero or negative means a blank form to fill in; a positive id means a form already sent.
        boolean submitted = forms.getiFormValue() > 0;
        FormDesigner design = ActivityFormList.formDesigner;
        // If several designers match the iFormValue, the last one wins. With no match, the blank
        // designer from ActivityFormList stays.
        if (submitted)
            for (FormDesigner sent : ActivityFormSubmittedList.formDesigner)
                if (sent.getForms().get(0).getiFormValue() == forms.getiFormValue())
                    design = sent;
        for (FormSubjects subject : design.getFormSubjects()) {
            if (subject.getiForm() != forms.getiForm())
                continue;
            // Type 3 marks a subject header; send skips these rows.
            rows.add(new ListFormData(subject.getiFormSubjects(), 3, subject.getStrTitle(), "", false, false, false, ""));
            for (FromItems item : design.getFromItems()) {
                // A new form asks only for the citizen's items; the office fills in its own.
                if (item.getiFormSubjects() != subject.getiFormSubjects() || !submitted && !item.getbForCitizenOrOffice())
                    continue;
                ListFormData row = new ListFormData(item.getiFromItems(), item.getTiItemType(), item.getStrTitle(), item.getStrValue(),
                        item.getbForce(), item.getbPictureAble(), item.getbPictureRequired(), "");
                // A stored answer replaces the designer's default value; if several answers match
                // the item, the last one stays.
                if (submitted)
                    for (FormItemValue value : design.getFormItemValue())
                        if (value.getiFromItems() == item.getiFromItems())
                            row.setSelectedValue(value.getStrValue());
                rows.add(row);
            }
        }

        // The rows were just rebuilt in the same order, so the saved index points at the same row.
        // This restore must come after the loop that builds them.
        if (savedInstanceState != null && savedInstanceState.containsKey("pictureItem"))
            pictureItem = rows.get(savedInstanceState.getInt("pictureItem"));

        if (submitted) {
            rvForm.setAdapter(new RecyclerAdapterFormShow(rows));
            btnSend.setVisibility(View.GONE);
            btnDelete.setOnClickListener(view -> delete());
        } else {
            rvForm.setAdapter(new RecyclerAdapterForm(context, rows, new RecyclerAdapterForm.OnItemClickListener() {
                @Override
                public void onItemClick(ListFormData item) {
                }

                @Override
                public void onItemClickButton(ListFormData item) {
                    pictureItem = item;
                    // Request code 1 ties the result to onActivityResult. Without an output extra,
                    // the camera returns a small bitmap in the "data" extra.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                }
            }));
            btnDelete.setVisibility(View.GONE);
            btnSend.setOnClickListener(view -> send());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pictureItem != null)
            outState.putInt("pictureItem", rows.indexOf(pictureItem));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a reply without extras leaves the row unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            pictureItem.setBitmap((Bitmap) data.getExtras().get("data"));
            // Refreshes the whole list, since the adapter position of the row is not tracked.
            rvForm.getAdapter().notifyDataSetChanged();
        }
    }

    private void send() {
        JSONArray values = new JSONArray();
        try {
            for (ListFormData row : rows) {
                if (row.getItype() == 3)
                    continue;
                // Checks run in list order and return at the first failure, so the user sees one
                // toast for the topmost missing field and nothing is sent.
                if (row.getbForce() && row.getSelectedValue().isEmpty()) {
                    MYC.toast(context, row.getTitle() + " را وارد نمایید");
                    return;
                }
                if (row.getbPictureForce() && row.getBitmap() == null) {
                    MYC.toast(context, "تصویر " + row.getTitle() + " الزامی است");
                    return;
                }
                values.put(new JSONObject()
                        .put("iFromItems", row.getId())
                        .put("strValue", row.getSelectedValue())
                        .put("RequestImage", row.getBitmap() == null ? "0" : Converter.bitmapToString(row.getBitmap())));
            }
            JSONObject json = new JSONObject();
            json.put("iUserManager_User", G.iUserManager_User);
            // The location comes from the shared G fields, not from anything on this screen.
            json.put("MDLFormValue", new JSONObject().put("iForm", forms.getiForm()).put("fLat", G.mLat).put("fLon", G.mLong));
            json.put("FormItemValue", values);
            new Async().SendRequest(this, context, "InsertFormDesigner", json, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void delete() {
        JSONObject json = new JSONObject();
        try {
            json.put("iUserManager_User", G.iUserManager_User);
            // Only the user and the submitted form's id identify what to delete.
            json.put("iFormValue", forms.getiFormValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Async().SendRequest(this, context, "DeleteUserForms", json, true);
    }
}
