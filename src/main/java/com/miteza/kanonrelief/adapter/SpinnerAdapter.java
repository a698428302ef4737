/*
 * Supplies spinner rows that pair each name from the given array with an icon picked by matching
 * the name against fixed strings. getCount and getItem read straight from the name array. getView
 * inflates a custom_spinner_items row, sets the name text and then chooses the drawable. A name
 * with no match gets ic_recycling_bag.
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

public class SpinnerAdapter extends BaseAdapter {

    Context context;
    int[] itemImages;
    String[] itemNames;
    LayoutInflater inflter;

    /**
     * The inflater is created once here from the given context and reused by every getView call.
     */
    public SpinnerAdapter(Context applicationContext, int custom_spinner_items, String[] itemNames) {
        this.context = applicationContext;
        this.itemImages = itemImages;
        this.itemNames = itemNames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // itemNames must not be null; its length is the number of spinner rows.
        return itemNames.length;
    }

    @Override
    public Object getItem(int i) {
        return itemNames[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers must tell rows apart by position, not by id.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, whether or not a view is offered for reuse. Views
        // are looked up by the layout ids imageView and textView, so the layout must contain both.
        view = inflter.inflate(R.layout.custom_spinner_items, viewGroup, false);
        ImageView icon = (ImageView) view.findViewById(R.id.imageView);
        TextView names = (TextView) view.findViewById(R.id.textView);
        // This is only a starting icon; every branch of the switch below, including the default,
        // sets the icon again.
        icon.setImageResource(R.drawable.ic_bread);
        names.setText(itemNames[i]);

        // Matching compares the exact text with String.equals, so any name that differs, even by a
        // space, falls to the default icon. A null name makes the switch throw a
        // NullPointerException.
        switch (itemNames[i]) {

            case "نان خشک":
                icon.setImageResource(R.drawable.ic_bread);
                break;
            case "پت مخلوط":
                icon.setImageResource(R.drawable.ic_plastic);
                break;
            case "لاستیک":
                icon.setImageResource(R.drawable.ic_wheel);
                break;
            case "شیشه":
                icon.setImageResource(R.drawable.ic_glasses);
                break;
            case "آهن سنگین":
                icon.setImageResource(R.drawable.ic_business);
                break;
            case "آهن سبک":
                icon.setImageResource(R.drawable.ic_chain);
                break;
            case "پسماند خشک":
                icon.setImageResource(R.drawable.ic_recycling_bag);
                break;
            case "مقوا و کارتن":
                icon.setImageResource(R.drawable.ic_carton_box);
                break;
            case "کاغذ و روزنامه":
                icon.setImageResource(R.drawable.ic_papers);
                break;
            case "مشما":
                icon.setImageResource(R.drawable.ic_plastic_bag);
                break;
            case "آلومینیوم نرم":
                icon.setImageResource(R.drawable.ic_foil);
                break;
            case "آلومینیوم خشک":
                icon.setImageResource(R.drawable.ic_aluminum1);
                break;
            case "انواع پلاستیک":
                icon.setImageResource(R.drawable.ic_plastic1);
                break;
            case "مس":
                icon.setImageResource(R.drawable.ic_wire);
                break;
            case "چدن":
                icon.setImageResource(R.drawable.ic_pot);
                break;
            case "برنج(شیرآلات)":
                icon.setImageResource(R.drawable.ic_pipe);
                break;
            default:
                icon.setImageResource(R.drawable.ic_recycling_bag);
                break;
        }
        return view;
    }


}
