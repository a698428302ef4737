/*
 * Holds the views of one saved-car row: the type, the colour, four plate-part boxes and the remove
 * icon. They are looked up once, and RecyclerViewAdapterCarList reads these package-private fields
 * directly when binding.
 */
package com.miteza.kanonrelief.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;

public class Recycler_View_Holder_Car extends RecyclerView.ViewHolder  {


    TextView
            txt_car_type,
        tx_car_color,txt1_NPlate_crntDtls, txt2_NPlate_crntDtls, txt3_NPlate_crntDtls, txt4_NPlate_crntDtls;
        ImageView img_remove_car;


    /**
     * Package-private, so only adapters in this package create it; the ids must exist in
     * row_layout_car1.
     */
    Recycler_View_Holder_Car(View itemView) {


        super(itemView);
        txt_car_type = itemView.findViewById(R.id.txt_car_type);
        tx_car_color = itemView.findViewById(R.id.txt_car_color);

        img_remove_car = itemView.findViewById(R.id.img_remove_car);
        txt1_NPlate_crntDtls = itemView.findViewById(R.id.txt1_NPlate_crntDtls);
        txt2_NPlate_crntDtls = itemView.findViewById(R.id.txt2_NPlate_crntDtls);
        txt3_NPlate_crntDtls = itemView.findViewById(R.id.txt3_NPlate_crntDtls);
        txt4_NPlate_crntDtls = itemView.findViewById(R.id.txt4_NPlate_crntDtls);

    }




}
