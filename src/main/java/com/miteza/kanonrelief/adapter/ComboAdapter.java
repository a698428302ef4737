/*
 * Wraps a string array in the platform's stock spinner layouts: one for the closed spinner and one
 * for the open drop-down list.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter over plain strings: the ownership types of ActivityOwnerShip and the options of a
 * form's spinner row.
 */
public class ComboAdapter extends ArrayAdapter<String> {

    public ComboAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
