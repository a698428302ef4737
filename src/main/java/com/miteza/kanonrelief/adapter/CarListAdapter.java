/*
 * Supplies spinner rows from a list of UserCar and uses one layout for both the closed spinner and
 * its dropdown. Each row splits the car's plate string on commas and shows the first four parts in
 * four separate text views.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.model.UserCar;

import java.util.List;

public class CarListAdapter extends ArrayAdapter<UserCar> {

    public CarListAdapter(Context context, List<UserCar> userCars) {
        // The resource id is 0 because initView inflates its own layout instead of relying on
        // ArrayAdapter's default view.
        super(context, 0, userCars);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        String PelakForSpinner;
        // A recycled convertView is reused, so only the texts are replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.simple_spinner_dropdown_item, parent, false
            );
        }


        TextView txt1_NPlate_crntDtls = (TextView) convertView.findViewById(R.id.txt1_NPlate_crntDtls);
        TextView txt2_NPlate_crntDtls = (TextView) convertView.findViewById(R.id.txt2_NPlate_crntDtls);
        TextView txt3_NPlate_crntDtls = (TextView) convertView.findViewById(R.id.txt3_NPlate_crntDtls);
        TextView txt4_NPlate_crntDtls = (TextView) convertView.findViewById(R.id.txt4_NPlate_crntDtls);

        UserCar currentItem = getItem(position);
        // A null item leaves a reused view showing the texts of its earlier position.
        if (currentItem != null) {

            PelakForSpinner = getItem(position).getCarPelak();
            // The plate must have at least four comma-separated parts: "12,B,345,67" shows 12, B,
            // 345 and 67. Fewer parts throw ArrayIndexOutOfBoundsException, and parts after the
            // fourth are not shown.
            String[] numb_pelak = PelakForSpinner.split(",");
            String txt1 = numb_pelak[0];
            String txt2 = numb_pelak[1];
            String txt3 = numb_pelak[2];
            String txt4 = numb_pelak[3];

            txt1_NPlate_crntDtls.setText(txt1);
            txt2_NPlate_crntDtls.setText(txt2);
            txt3_NPlate_crntDtls.setText(txt3);
            txt4_NPlate_crntDtls.setText(txt4);
        }
        return convertView;
    }

}
