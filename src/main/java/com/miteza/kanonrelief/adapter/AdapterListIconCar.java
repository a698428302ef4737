/*
 * Backs a list-style view whose rows pair an image with a title. For each position, the string at
 * the same index in flags goes through Base64Util.convertStringToBitmap, and Glide loads the
 * result into the row's image, while countryNames supplies the row's text. The row count comes
 * from flags alone.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Utils.Base64Util;

import java.util.List;

public class AdapterListIconCar extends BaseAdapter {
    Context context;
    List<String> flags;
    List<String> countryNames;
    LayoutInflater inflter;

    public AdapterListIconCar(Context applicationContext, List<String> flags, List<String> countryNames) {
        this.context = applicationContext;
        this.flags = flags;
        this.countryNames = countryNames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // Only flags sets the count, so countryNames must hold at least as many entries, or
        // getView throws for the extra positions.
        return flags.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.list_item_icon_car, null);
        ImageView img_car = view.findViewById(R.id.img_car);
        TextView tv_title = view.findViewById(R.id.tv_title);
        Glide.with(context).load(Base64Util.convertStringToBitmap(flags.get(i))).centerCrop().fitCenter().into(img_car);
        tv_title.setText(countryNames.get(i));
        return view;
    }
}
