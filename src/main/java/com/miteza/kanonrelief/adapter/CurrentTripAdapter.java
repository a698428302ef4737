/*
 * Shows a list of Trip objects, each row with origin address, time and date passed through
 * Utils.convertToPersian, status comment, trip code, driver name or fallback text, an optional
 * helper row and the driver picture decoded from Base64. trips stays null until setData is called,
 * so setData must come before the RecyclerView asks for the count and before clear. Tapping a row
 * hands its Trip to ItemClickListener, and tapping the picture opens ZoomImageActivity with the
 * raw Base64 text. Every bind also writes the bound Trip into the static G.trip.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Utils.Utils;
import com.miteza.kanonrelief.activity.ZoomImageActivity;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.model.Trip;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CurrentTripAdapter extends RecyclerView.Adapter<CurrentTripAdapter.ViewHolderEmdad> {

    public static final String STR_BITMAP = "bitmap";
    private static final String TAG = "CurrentTripAdapter";
    /**
     * onCreateViewHolder has only a default branch, so every row uses the same layout, whatever
     * the view type.
     */
    private static final int View_TYPE_ID_DELIVERY = 3;
    private static final int View_TYPE_ID_EMDAD = 6;
    private static final int View_TYPE_ID_TAXI = 5;
    private final Context context;
    private List<Trip> trips;
    private ItemClickListener listener;


    public CurrentTripAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Empties the very list passed to setData, so the caller's list is emptied as well.
     */
    public void clear() {
        trips.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderEmdad onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            default:
                return new ViewHolderEmdad(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_current_trip_emdad, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderEmdad holder, int position) {
        Trip trip = CurrentTripAdapter.this.trips.get(position);
        // Overwritten on each bind, so G.trip holds the last row bound, which after scrolling need
        // not be the row the user tapped.
        G.trip = CurrentTripAdapter.this.trips.get(position);

        Log.d(TAG, "onBindViewHolder: "+trip.getStrUnitID());


        holder.txt_startPoint.setText(trip.getStrOriginAddress());
        holder.txt_date.setText(Utils.convertToPersian(trip.getStrTripTime() + " _ " + trip.getStrTripDate()));
        holder.row_tripStatus.setText(trip.getStrOfficialStatus_strComment());
        holder.row_startpoint_TripCode.setText(Utils.convertToPersian(String.valueOf(trip.getiOfficialTrip())));
        // A null or empty driver name shows the fallback text instead.
        if (trip.getStrDriverName() != null && !trip.getStrDriverName().equals("")) {
            holder.txt_driver_name.setText(trip.getStrDriverName());
        } else {
            holder.txt_driver_name.setText("امدادگر اختصاص نیافته");
        }
        // The helper row is shown only when a helper name exists and is not empty.
        if (trip.getReliefServices().getStrAuxiliaryHelperName() != null && !trip.getReliefServices().getStrAuxiliaryHelperName().equals("")) {
            holder.help_relief.setVisibility(View.VISIBLE);
            holder.txt_help_driver.setText(trip.getReliefServices().getStrAuxiliaryHelperName());
        } else {
            holder.help_relief.setVisibility(View.GONE);
        }
        // getImageDriver must not return null; an empty string loads the placeholder drawable
        // instead of decoding.
        if (trip.getImageDriver().equals("")) {
            Glide.with(context)
                    .load(R.drawable.ic_user__1___)
                    .into(holder.img_driver);
        } else {
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null when the bytes are not an image.
            byte[] imageBytes = Base64.decode(trip.getImageDriver(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            Glide.with(context)
                    .load(bitmap)
                    .into(holder.img_driver);
        }
        // Every row gets the same type icon.
        holder.img_row_type.setImageResource(R.drawable.ic_alert);

        holder.bind(trip, listener);
        // The listener is set again on each bind so it captures this row's trip rather than one
        // from an earlier bind of a recycled holder.
        holder.img_driver.setOnClickListener(v -> {
            Intent zoom = new Intent(context,ZoomImageActivity.class);
            // The zoom screen gets the Base64 text rather than the decoded bitmap, with typeImage
            // set to STR_BITMAP.
            zoom.putExtra("image",trip.getImageDriver());
            zoom.putExtra("typeImage",STR_BITMAP);
            context.startActivity(zoom);

        });
    }

    public void setData(List<Trip> trips) {

        // The list reference is kept as given, not copied, so later changes to it by the caller
        // show up here.
        this.trips = trips;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if setData has not been called yet.
        return trips.size();
    }

    /**
     * A static nested class reaches no adapter state, so the listener is handed in through bind.
     */
    protected static class ViewHolderEmdad extends RecyclerView.ViewHolder {
        TextView row_startpoint_TripCode, txt_driver_name, txt_startPoint, row_tripStatus, txt_date, txt_help_driver;
        CircleImageView img_driver;
        ImageView img_row_type;

        LinearLayout help_relief;

        public ViewHolderEmdad(View itemView) {
            super(itemView);
            row_startpoint_TripCode = (TextView) itemView.findViewById(R.id.row_startpoint_TripCode);
            txt_driver_name = (TextView) itemView.findViewById(R.id.row_driverNameCurrentTrip);
            txt_startPoint = (TextView) itemView.findViewById(R.id.row_startpoint_CurrentTrip);
            img_driver = (CircleImageView) itemView.findViewById(R.id.img_row_current);
            img_row_type = (ImageView) itemView.findViewById(R.id.img_row_type);
            row_tripStatus = (TextView) itemView.findViewById(R.id.row_tripStatus_currentTrip);
            txt_date = (TextView) itemView.findViewById(R.id.row_date_currentTrip);
            help_relief = itemView.findViewById(R.id.help_relief);
            txt_help_driver = itemView.findViewById(R.id.row_HelpdriverNameCurrentTrip);


        }

        public void bind(final Trip item, final ItemClickListener listener) {

            // Captures the bound Trip, so a click reports the row's data as of its last bind.
            itemView.setOnClickListener(v -> listener.onItemClick(item));
        }
    }

    public interface ItemClickListener {

        void onItemClick(Trip item);

    }
}
