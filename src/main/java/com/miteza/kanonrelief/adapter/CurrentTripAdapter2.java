/*
 * Fills each row of a trip list from the Trip at the same position in the list it was given. Each
 * row shows the origin address, the time and date in Persian digits, the status text, the trip
 * code, the driver's name, an optional helper's name and the driver's photo. Tapping the photo
 * opens a zoom screen with the raw Base64 image. Tapping the card stores the trip in G.trip3, also
 * parcels it into the intent, and starts the details screen for a result, so the adapter's context
 * must be an Activity.
 */
package com.miteza.kanonrelief.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Utils.Utils;
import com.miteza.kanonrelief.activity.CurrentTripDetailsPrevieosActivity;
import com.miteza.kanonrelief.activity.ZoomImageActivity;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.model.Trip;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Every position uses the same row layout, because getItemViewType is not overridden. Each
 * visibility and image is set again on every bind, so a recycled holder never keeps a previous
 * trip's state.
 */
public class CurrentTripAdapter2 extends RecyclerView.Adapter<CurrentTripAdapter2.ViewHolderEmdad> {
    private static final String TAG = "CurrentTripAdapter";

    private final List<Trip> trips;
    private final Context context;
    /**
     * Sent as the typeImage extra next to the Base64 image string when the driver photo is tapped.
     */
    public static final String STR_BITMAP = "bitmap";

    /**
     * The list is kept by reference, not copied, so the caller's later changes appear once this
     * adapter is notified.
     */
    public CurrentTripAdapter2(Context context, List<Trip> trips) {
        this.context = context;
        this.trips = trips;
    }

    @NonNull
    @Override
    public ViewHolderEmdad onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_current_trip_emdad, parent, false);
        return new ViewHolderEmdad(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolderEmdad holder, int position) {
        // Final so the click listeners below capture the trip bound now, not whatever the holder
        // shows after it is recycled.
        final Trip trip = trips.get(position);
        Log.d(TAG, "onBindViewHolder: " + trip.getStrUnitID());

        holder.txt_startPoint.setText(trip.getStrOriginAddress());
        // Time comes before date, joined by " _ ", and the whole joined text goes through
        // Utils.convertToPersian as one string.
        holder.txt_date.setText(Utils.convertToPersian(trip.getStrTripTime() + " _ " + trip.getStrTripDate()));
        holder.row_tripStatus.setText(trip.getStrOfficialStatus_strComment());

        holder.row_startpoint_TripCode.setText(Utils.convertToPersian(String.valueOf(trip.getiOfficialTrip())));
//         اگر اسم رانندگان نال نبود نمایش داده شود
        if (trip.getStrDriverName() != null && !trip.getStrDriverName().equals("")) {
            holder.txt_driver_name.setText(trip.getStrDriverName());
        } else {
            // A null name and an empty name both land here and show a fixed Persian placeholder.
            holder.txt_driver_name.setText("امدادگر اختصاص نیافته");
        }

        // getReliefServices() is dereferenced without a check, so every bound Trip must carry one.
        // The else branch hides the helper row so a recycled holder does not keep an earlier
        // helper.
        if (trip.getReliefServices().getStrAuxiliaryHelperName() != null && !trip.getReliefServices().getStrAuxiliaryHelperName().equals("")) {
            holder.help_relief.setVisibility(View.VISIBLE);
            holder.txt_help_driver.setText(trip.getReliefServices().getStrAuxiliaryHelperName());
        } else {
            holder.help_relief.setVisibility(View.GONE);
        }

        // getImageDriver() must not be null, since equals is called on it; an empty string selects
        // the bundled placeholder icon.
        if (trip.getImageDriver().equals("")) {
            Glide.with(context)
                    .load(R.drawable.ic_help_relief)
                    .into(holder.img_driver);
        } else {
            // Non-empty text is decoded as Base64 and then as a Bitmap on the main thread during
            // binding; BitmapFactory returns null for bytes it cannot decode.
            byte[] decodedString = Base64.decode(trip.getImageDriver(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            Glide.with(context)
                    .load(decodedByte)
                    .into(holder.img_driver);
        }

        // Every row gets the same alert icon, whatever the trip holds.
        holder.img_row_type.setImageResource(R.drawable.ic_alert);

        holder.img_driver.setOnClickListener(v -> {
            Intent intent = new Intent(context, ZoomImageActivity.class);
            // The undecoded Base64 string is sent, not the bitmap, and an empty string is sent
            // when only the placeholder is shown.
            intent.putExtra("image", trip.getImageDriver());
            intent.putExtra("typeImage", STR_BITMAP);
            context.startActivity(intent);
        });

        // The Intent is built from G.context, but the launch goes through this adapter's context
        // cast to Activity, which throws ClassCastException if it is not one. Request code 1 marks
        // the result for the host's onActivityResult.
        holder.row_history_cv.setOnClickListener(v -> {
            G.trip3 = trip;
            Bundle bundle = new Bundle();
            bundle.putParcelable("MyModel", trip);
            Intent intent = new Intent(G.context, CurrentTripDetailsPrevieosActivity.class);
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, 1);
        });
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding never searches the view hierarchy
     * again.
     */
    public static class ViewHolderEmdad extends RecyclerView.ViewHolder {
        TextView txt_startPoint;
        TextView txt_date;
        TextView txt_driver_name;
        TextView txt_help_driver;
        TextView row_tripStatus;
        CircleImageView img_driver;
        TextView row_startpoint_TripCode;
        ImageView img_row_type;
        LinearLayout help_relief;
        CardView row_history_cv;

        public ViewHolderEmdad(@NonNull View itemView) {
            super(itemView);
            row_startpoint_TripCode = itemView.findViewById(R.id.row_startpoint_TripCode);
            txt_driver_name = itemView.findViewById(R.id.row_driverNameCurrentTrip);
            txt_startPoint = itemView.findViewById(R.id.row_startpoint_CurrentTrip);
            img_driver = itemView.findViewById(R.id.img_row_current);
            img_row_type = itemView.findViewById(R.id.img_row_type);
            row_tripStatus = itemView.findViewById(R.id.row_tripStatus_currentTrip);
            txt_date = itemView.findViewById(R.id.row_date_currentTrip);
            help_relief = itemView.findViewById(R.id.help_relief);
            txt_help_driver = itemView.findViewById(R.id.row_HelpdriverNameCurrentTrip);
            row_history_cv = itemView.findViewById(R.id.row_history_cv);
        }
    }
}
