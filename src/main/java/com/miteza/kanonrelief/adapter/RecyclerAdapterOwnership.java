/*
 * Lists the user's properties from G.properties as rows with an office and city title, the
 * property number, an ownership label with its id, and an office image. A delete button tap or a
 * long press on a row highlights the row and asks for confirmation in a dialog that cannot be
 * dismissed. On yes, the adapter sends a "DeleteProperty" request through Async with the mobile
 * number and iProperty, and records the row's position in G.selectedOwnerPos. The adapter itself
 * never removes the row or notifies the RecyclerView.
 */
package com.miteza.kanonrelief.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.model.Property;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerAdapterOwnership extends RecyclerView.Adapter<RecyclerAdapterOwnership.MyViewHolder> {

    /**
     * The reference is copied from G.properties when the adapter is created, so later edits to
     * that same list show up here.
     */
    private List<Property> properties = G.properties;
    private Context context;
    /**
     * Passed, together with context, to Async.SendRequest when a delete is confirmed.
     */
    private Activity activity;

    public RecyclerAdapterOwnership(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvID, tvBarcode;
        CardView cvRow;
        ImageButton ibDelete;
        ImageView ivOffice;

        MyViewHolder(final View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvID = itemView.findViewById(R.id.tvID);
            tvBarcode = itemView.findViewById(R.id.tvBarCode);
            cvRow = itemView.findViewById(R.id.cvRow);
            ibDelete = itemView.findViewById(R.id.ibDelete);
            ivOffice = itemView.findViewById(R.id.ivOffice);

            // The listeners are attached once per holder rather than on each bind, so they look up
            // the row's position through getAdapterPosition at click time.
            ibDelete.setOnClickListener(view -> DeleteItem());
            itemView.setOnLongClickListener(view -> {
                DeleteItem();
                return true;
            });
        }

        /**
         * The row stays in its accent highlight until one of the two buttons is pressed;
         * setCancelable(false) stops the dialog being dismissed any other way, so one of the
         * branches always restores the white card and accent id color.
         */
        private void DeleteItem() {
            cvRow.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            tvID.setTextColor(Color.BLACK);
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage("از حذف این مالکیت اطمینان دارید؟")
                    .setPositiveButton("بله", (dialog, which) -> {
                        // The property id is read at the holder's current adapter position; the
                        // request is sent before that position is stored in G.selectedOwnerPos.
                        DropOwnerShip(properties.get(getAdapterPosition()).getiProperty());
                        G.selectedOwnerPos = getAdapterPosition();
                        tvID.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        cvRow.setCardBackgroundColor(Color.WHITE);
                    })
                    .setNegativeButton("خیر", (dialog, which) -> {
                        dialog.cancel();
                        tvID.setTextColor(context.getResources().getColor(R.color.colorAccent));
                        cvRow.setCardBackgroundColor(Color.WHITE);
                    })
                    .show();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.rows_item_ownership, parent, false);
        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The title joins the city office comment and the city comment with a trailing code label
        // after them, while the property number itself goes into tvID.
        holder.tvTitle.setText(String.format("%s %s کد: ", properties.get(position).getStrCityOfficeComment(), properties.get(position).getStrCityComment()));
        holder.tvID.setText(String.valueOf(properties.get(position).getiProperty()));
        holder.tvBarcode.setText(String.format("%s: %s", properties.get(position).getStrOwnershipComment(), properties.get(position).getStrID()));
        // The colors are reset on every bind because a recycled holder may still have the
        // highlight from DeleteItem.
        holder.tvID.setTextColor(context.getResources().getColor(R.color.colorAccent));
        holder.cvRow.setCardBackgroundColor(Color.WHITE);
        // The office image URL is made by concatenating G.ImageURL, G.cfg.getOwnership(), the
        // property's iCityOffice and G.cfg.getImageType(), with no placeholder or resize.
        Picasso.get()
                .load(G.ImageURL + G.cfg.getOwnership() + properties.get(position).getiCityOffice() + G.cfg.getImageType())
                .into(holder.ivOffice);
    }

    @Override
    public int getItemCount() {
        return properties.size();
    }

    private void DropOwnerShip(int iProperty) {
        JSONObject params = new JSONObject();
        try {
            params.put("strMobile", G.strMobile);
            params.put("iProperty", iProperty);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request does not wait for a result or touch properties, so the list and the screen
        // stay as they are here.
        new Async().SendRequest(activity, context, "DeleteProperty", params);
    }
}
