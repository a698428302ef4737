/*
 * Spinner adapter that shows one row per entry of the int array passed as titleAssets. Each row
 * uses the same kilogram icon and shows the number followed by a unit label.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miteza.kanonrelief.R;

public class WeightSpinnerAdapter extends BaseAdapter {
    int[] itemImages;
    int[] itemNames;
    LayoutInflater inflter;
    Context context;

    public WeightSpinnerAdapter(Context applicationContext, int customSpinnerItems, int[] titleAssets) {
        this.context = applicationContext;
        this.itemImages = itemImages;
        this.itemNames = titleAssets;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return itemNames.length;
    }

    @Override
    public Object getItem(int i) {
        return itemNames[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed-in view is not reused. For example,
        // itemNames[i] = 5 gives two spaces, then 5, then the unit word.
        view = inflter.inflate(R.layout.custom_spinner_items, viewGroup, false);
        ImageView icon = (ImageView) view.findViewById(R.id.imageView);
        TextView names = (TextView) view.findViewById(R.id.textView);
        icon.setImageResource(R.drawable.ic_kg);
        names.setText(String.valueOf("  "+itemNames[i] + " کیلوگرم"));
        return view;
    }
}
