/*
 * Supplies the body of the Google Maps info window for fleet markers, reading the static tab id
 * and lists in App at the moment a window opens, so those lists must still match the markers on
 * the map. getInfoWindow returns null, which makes the map keep its default frame and ask
 * getInfoContents for the inner view. getInfoContents parses the marker tag and hands a list
 * position to one of two builders. Each builder inflates its own layout and applies the asset font
 * "1.ttf".
 */
package com.miteza.kanonrelief.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Utils.App;
import com.miteza.kanonrelief.model.Car;

import java.util.Objects;

/**
 * Builds the fleet map's info-window contents: on the cars tab from App.listCar, using the marker
 * tag as the list index; on the persons tab from App.listPerson, the tag being the person's id.
 */
public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * Used only for its layout inflater and its assets.
     */
    private Activity context;

    public CustomInfoWindowAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(@NonNull Marker marker) {
        // The marker tag holds the index into App.listCar, or on the persons tab the person's id
        Object tag = marker.getTag();
        // A marker without a tag fails here with NullPointerException before the parse is reached.
        Objects.requireNonNull(tag);

        // The tag's text form must parse as an int (for example Integer 3 or "3"); anything else
        // throws NumberFormatException.
        int ind = Integer.parseInt(tag.toString());

        // Any tab value other than 2 falls through to the car branch.
        if (App.tabid == 2) {
            // Linear search by id: the first person whose id matches wins, and the loop index, not
            // the id, is passed on.
            for (int i = 0; i < App.listPerson.size(); i++)
                if (App.listPerson.get(i).getId() == ind)
                    return setPersonInfoWindow(i);
            // When no person matches, null makes the map fall back to its default info contents
            // for that marker.
            return null;
        }
        // The parsed int is used directly as a list position; a value outside 0 to size minus 1
        // throws IndexOutOfBoundsException.
        return setCarInfoWindow(ind);
    }

    private void bindViews() {

    }

    private View setCarInfoWindow(int id) {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied;
        // the map measures the returned view itself.
        View v = context.getLayoutInflater().inflate(R.layout.row_car_info_window1, null);

        TextView txtName = v.findViewById(R.id.strName);
        TextView txtTel = v.findViewById(R.id.strTel);
        TextView txtMobile = v.findViewById(R.id.strMobile);
        TextView txtType = v.findViewById(R.id.serviceType);
        TextView txtAddress = v.findViewById(R.id.strAddress);

        // The font is created from assets each time a window opens, and one Typeface is shared by
        // all five labels.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "1.ttf");
        txtName.setTypeface(typeface);
        txtTel.setTypeface(typeface);
        txtMobile.setTypeface(typeface);
        txtType.setTypeface(typeface);
        txtAddress.setTypeface(typeface);

        Car car = App.listCar.get(id);
        txtName.setText("نام: " + car.getStrFullName());
        txtTel.setText("پلاک: " + car.getStrVehicleNo());
        txtMobile.setText("شماره موبایل: " + car.getStrMobile());
        txtType.setText(car.getStrMobileType_strComment());
        txtAddress.setText("آدرس: " + car.getStrAddress());

        return v;
    }

    /**
     * id here is a position in App.listPerson, found by the search in getInfoContents, not the
     * person's id.
     */
    private View setPersonInfoWindow(int id) {
        View v = context.getLayoutInflater().inflate(R.layout.row_person_info_window1, null);
        TextView txtTitle = v.findViewById(R.id.txtTitle);
        TextView txtImei = v.findViewById(R.id.txtImei);
        TextView txtSteps = v.findViewById(R.id.txtSteps);
        TextView txtSDate = v.findViewById(R.id.txtSDate);
        TextView txtEDate = v.findViewById(R.id.txtEDate);
        TextView txtSTime = v.findViewById(R.id.txtSTime);
        TextView txtETime = v.findViewById(R.id.txtETime);
        ImageView imgTitle = v.findViewById(R.id.imgTitle);
        ImageView imgImei = v.findViewById(R.id.imgImei);
        ImageView imgSteps = v.findViewById(R.id.imgSteps);
        ImageView imgSDate = v.findViewById(R.id.imgSDate);
        ImageView imgEDate = v.findViewById(R.id.imgEDate);
        ImageView imgETime = v.findViewById(R.id.imgETime);
        ImageView imgSTime = v.findViewById(R.id.imgSTime);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "1.ttf");
        txtTitle.setTypeface(typeface);
        txtImei.setTypeface(typeface);
        txtSteps.setTypeface(typeface);
        txtSDate.setTypeface(typeface);
        txtEDate.setTypeface(typeface);
        txtSTime.setTypeface(typeface);
        txtETime.setTypeface(typeface);


        // Only the status icon depends on bActive; the name is set the same way in both branches.
        if (App.listPerson.get(id).isbActive()) {
            txtTitle.setText(App.listPerson.get(id).getStrFullName());
            imgTitle.setImageResource(R.drawable.ic_circle_active);
        } else {
            txtTitle.setText(App.listPerson.get(id).getStrFullName());
            imgTitle.setImageResource(R.drawable.ic_circle_dactive);
        }

        txtImei.setText("دستگاه: " + App.listPerson.get(id).getStrIMEI());
        txtSteps.setText("گام ها: " + App.listPerson.get(id).getiSteps());
        txtSDate.setText("تاریخ ورود: " + App.listPerson.get(id).getStrSDate());
        txtEDate.setText("تاریخ شروع: " +  App.listPerson.get(id).getStrDate());
        txtSTime.setText("زمان ورود: " + App.listPerson.get(id).getStrSTime());
        txtETime.setText("زمان ورود: " + App.listPerson.get(id).getStrTime());

        return v;
    }
}
