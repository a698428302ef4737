/*
 * Shows DataBills entries as bill cards from row_layout_bills. onBindViewHolder fills the text
 * fields and a status badge when the entry has a bill id, loads an office picture with Picasso,
 * and wires four click targets. The card and cvShow both put the entry into the static
 * ActivityBillsDetail.dataBills before opening that screen. cvDelete asks for confirmation and
 * then sends a DeleteBills request through Async, and cvPay stores the bill's iBills in G before
 * opening ActivityPayment. The list is held by reference: insert, remove and notifyData change it
 * and tell RecyclerView which rows changed.
 */
package com.miteza.kanonrelief.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityBills;
import com.miteza.kanonrelief.activity.ActivityBillsDetail;
import com.miteza.kanonrelief.activity.ActivityPayment;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.DataBills;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerAdapterBills extends RecyclerView.Adapter<RecyclerAdapterBills.MyViewHolder> {
    private List<DataBills> list;
    private Context context;
    /**
     * Passed to Async.SendRequest when deleting. The separate context field is cast to Activity in
     * two listeners, so it must also be an Activity.
     */
    private Activity activity;
    /**
     * Helper used for number formatting, toasts, reading the device IMEI and launching activities.
     */
    private MyClass MYC = new MyClass();

    public RecyclerAdapterBills(List<DataBills> list, Context context, Activity activity) {
        this.list = list;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_bills, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(list.get(position).getStrOfficeComment());
       // Text fields are filled only when a bill id is present; otherwise they are cleared so a
       // recycled holder does not keep the previous row's text.
       if (list.get(position).getStrBillID() != null && list.get(position).getStrBillID().length()>0) {
           holder.txtTime.setText(String.format(" مهلت پرداخت: %s", list.get(position).getStrExpirationBillDate()));
           holder.txtDate.setText(String.format(" تاریخ صدور: %s", list.get(position).getStrBillDate()));
           holder.txtAmount.setText(MYC.formattedNumber(list.get(position).getiAmount()));
           holder.txtCity.setText(String.format("شهر: %s", list.get(position).getStrCityName()));
           // Paid bills show a green badge with the tracking code. Unpaid bills show a red badge
           // with the payment id instead.
           if (list.get(position).isbPayed()) {
               holder.txtStatus.setText("پرداخت شده");
               holder.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.color_green));
               holder.description.setText(String.format("شناسه قبض: %s\nکد رهگیری: %s", list.get(position).getStrBillID(), list.get(position).getStrPayTrackingCode()));
           } else {
               holder.txtStatus.setText("پرداخت نشده");
               holder.txtStatus.setBackgroundColor(context.getResources().getColor(R.color.color_red));
               holder.description.setText(String.format("شناسه قبض: %s\nشناسه پرداخت: %s", list.get(position).getStrBillID(), list.get(position).getStrPayID()));
           }
       } else {
           holder.txtTime.setText("");
           holder.txtDate.setText("");
           holder.txtAmount.setText("");
           holder.txtCity.setText("");
           holder.txtStatus.setText("");
           holder.txtStatus.setBackgroundColor(Color.TRANSPARENT);
           holder.description.setText("");
       }
        // The URL is the plain concatenation of G.ImageURL, the ownership value, the entry's
        // iCityOffice and the image type, with no separator added here.
        String defaultPic = G.ImageURL + G.cfg.getOwnership() + list.get(position).getiCityOffice() + G.cfg.getImageType();
        // Picasso shows the placeholder while loading and the error drawable if the load fails,
        // and it binds the request to this holder's ImageView.
        Picasso.get().load(defaultPic).placeholder(R.drawable.ic_load_picture).error(R.drawable.ic_error_picture).into(holder.imageView);
        holder.cv.setId(list.get(position).getId());
        // The pay button is visible only for an unpaid entry whose bill id is longer than three
        // characters. For example, an unpaid "12345" shows it, while "123" or a paid bill hides
        // it. The explicit GONE branch resets recycled holders.
        if (list.get(position) != null && list.get(position).getStrBillID() != null && list.get(position).getStrBillID().length() > 3 && !list.get(position).isbPayed()) {
            holder.cvPay.setVisibility(View.VISIBLE);
        } else {
            holder.cvPay.setVisibility(View.GONE);
        }

        holder.cv.setOnClickListener(
                view -> {
                    // The detail screen receives the entry through a static field rather than the
                    // intent, and its notify flag is cleared on the shared object before the
                    // launch.
                    ActivityBillsDetail.dataBills = list.get(position);
                    ActivityBillsDetail.dataBills.setNotify(false);
                    Intent intent = new Intent(context, ActivityBillsDetail.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The cast requires the adapter's context to be an Activity; any other context
                    // throws here on a tap.
                    Activity launchingActivity = (Activity) context;
                    // On API 21 and later, a shared-element transition pairs the picture with
                    // "Pic" and the status badge with "Text", the transition names the detail
                    // screen's views need for the animation to connect.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options = ActivityOptions
                                .makeSceneTransitionAnimation(
                                        launchingActivity,
                                        Pair.create((View) holder.imageView, "Pic"),
                                        Pair.create((View) holder.txtStatus, "Text")
                                );
                        // The opened position is recorded only on this branch, before the launch.
                        ActivityBills.openedItemPos = position;
                        MyClass.gotoActivity(context, intent, options.toBundle());
                    } else {
                        MyClass.gotoActivity(context, intent);
                    }
                }
        );
        // Opens the same detail screen with the same static hand-off, but without the transition
        // animation or openedItemPos.
        holder.cvShow.setOnClickListener(view -> {
            ActivityBillsDetail.dataBills = list.get(position);
            ActivityBillsDetail.dataBills.setNotify(false);
            MyClass.gotoActivity(context, new Intent(context, ActivityBillsDetail.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        holder.cvDelete.setOnClickListener(
                view -> {
                    Async ASYNC = new Async();
                    // The payload is built before the dialog appears, so cancelling simply
                    // discards it. If a put fails, the trace is printed and the object keeps only
                    // the fields added before the failure.
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("strImei", MYC.getDeviceIMEI(context));
                        jsonObject.put("strMobile", G.strMobile);
                        jsonObject.put("iUserManager_User", G.iUserManager_User);
                        jsonObject.put("iBills", list.get(position).getiBills());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((Activity) context).runOnUiThread(() -> {
                        try {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                            AlertDialog theAlertDialog = alertDialog.create();
                            theAlertDialog.setMessage("حذف شود؟");
                            theAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "حذف",
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        // The request is sent only from the positive button, after
                                        // the dialog is dismissed.
                                        ASYNC.SendRequest(activity, context, "DeleteBills", jsonObject);

                                    });
                            theAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "انصراف",
                                    (dialog, which) -> dialog.dismiss());
                            theAlertDialog.show();
                        } catch (Exception ignored) {
                        }
                    });
                });
        holder.cvPay.setOnClickListener(
                view -> {
                    // With ||, a non-null entry always passes, so the toast branch runs only in the
                    // case that throws.
                    if (list.get(position) != null || list.get(position).getStrBillID().length() > 3) {
                        // The shared G.iBills is set before the launch so that it is in place when
                        // ActivityPayment starts.
                        G.iBills = list.get(position).getiBills();
                        MyClass.gotoActivity(context, ActivityPayment.class);
                    } else {
                        MYC.toast(context, "پرداخت غیر فعال می باشد");
                    }

                });

    }


    @Override
    public int getItemCount() {
        // If list is null, the resulting exception is caught, a retry toast is shown, and the
        // adapter reports zero rows.
        try {
            return list.size();
        } catch (Exception e) {
            MYC.toast(context, "اشکال در بارگذاری ، سعی مجدد");
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * The position must lie between 0 and the list size inclusive. notifyItemInserted refreshes
     * only that row, so the list and the notification must use the same index.
     */
    public void insert(int position, DataBills data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(DataBills data) {
        // The item must already be in the list, because the index from indexOf is used directly
        // for both the removal and the notification.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Caches every view that onBindViewHolder writes to or attaches a listener to.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView title;
        TextView description;
        ImageView imageView;
        TextView txtStatus;
        TextView txtDate;
        TextView txtTime;
        CardView cvPay;
        CardView cvDelete;
        CardView cvShow;
        TextView txtAmount;
        TextView txtCity;

        MyViewHolder(final View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cardView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.txt_car_color);
            imageView = itemView.findViewById(R.id.imageView);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTime = itemView.findViewById(R.id.txtTime);
            cvDelete = itemView.findViewById(R.id.cvDelete);
            cvPay = itemView.findViewById(R.id.cvPay);
            cvShow = itemView.findViewById(R.id.cvShow);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtCity = itemView.findViewById(R.id.txtCity);
        }

    }

    /**
     * Swaps in a new list reference and redraws every row. myList must not be null, because its
     * size is logged before the assignment.
     */
    public void notifyData(List<DataBills> myList) {
        Log.d("notifyData ", "" + myList.size());
        this.list = myList;
        notifyDataSetChanged();
    }
}
