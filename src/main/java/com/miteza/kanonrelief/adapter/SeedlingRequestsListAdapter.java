/*
 * Shows one row per seedling request, each with the request date, a status label coloured by
 * status code, and an options button. The rows come from setData; before it is called,
 * getItemCount reports zero. The options button opens a popup whose items depend on the status
 * code. Item 1 hands an edit id and fragment number 6 to GolestoonViewModel. Items 2 and 3 ask for
 * confirmation and then start the cancel or delete controller, and item 4 shows a
 * DeliveryDialogFragment. A tap on the row itself reports the bound position to the
 * ItemClickListener.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miteza.kanonrelief.DataModels.SeedlingRequestsDataItem;
import com.miteza.kanonrelief.Fragments.DeliveryDialogFragment;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.Controller.SeedlingRequestCancelController;
import com.miteza.kanonrelief.Retrofit.Controller.SeedlingRequestDeleteController;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;
import com.miteza.kanonrelief.ViewModels.RetrofitViewModel;

import java.util.List;

public class SeedlingRequestsListAdapter extends RecyclerView.Adapter<SeedlingRequestsListAdapter.ViewHolder> {

    /**
     * Inflates rows and builds popups and dialogs; menu item 4 also casts it to FragmentActivity,
     * so it must be one when that item is chosen.
     */
    Context context;
    /**
     * Null until setData runs; every bind and every popup reads it by adapter position.
     */
    List<SeedlingRequestsDataItem> requests;
    RetrofitViewModel retrofitViewModel;
    GolestoonViewModel golestoonViewModel;
    private ItemClickListener listener;


    public SeedlingRequestsListAdapter(Context context, RetrofitViewModel retrofitViewModel, GolestoonViewModel golestoonViewModel, ItemClickListener listener) {
        this.context = context;
        this.retrofitViewModel = retrofitViewModel;
        this.golestoonViewModel = golestoonViewModel;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.seedling_request_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // setStatus, called a few lines below, replaces the status text set here with the comment
        // looked up for the request's status code.
        holder.dateTxt.setText("تاریخ درخواست : " + requests.get(position).getStrRequestDate());
        holder.statusTxt.setText("در انتظار تایید");

        // The list is read again when the button is clicked, at the position captured by this
        // bind, so the popup uses whatever item sits at that index then.
        holder.moreBtn.setOnClickListener(view -> openPopupMenu(view, requests.get(position)));

        setStatus(holder, requests.get(position));

        holder.bind(position, listener);
    }

    /**
     * The menu depends on the status code: 0 gives items 1 and 3; 2, 5, 6 and 7 give item 3; 1 and
     * 3 give item 2; 4 gives item 4. Any other code shows an empty popup. Each item uses one
     * number as its group, id and order, so items appear in id order, for example 1 before 3 for
     * status 0.
     */
    private void openPopupMenu(View v, SeedlingRequestsDataItem request) {

        PopupMenu popup = new PopupMenu(context, v);

        if (request.getTiRequestSeedingsStatus() == 0) {
            popup.getMenu().add(1, 1, 1, "ویرایش");
            popup.getMenu().add(3, 3, 3, "پاک کردن درخواست");
        }
        if (request.getTiRequestSeedingsStatus() == 2 || request.getTiRequestSeedingsStatus() == 5 || request.getTiRequestSeedingsStatus() == 6
                || request.getTiRequestSeedingsStatus() == 7) {

            popup.getMenu().add(3, 3, 3, "پاک کردن درخواست");
        }
        if (request.getTiRequestSeedingsStatus() == 1 || request.getTiRequestSeedingsStatus() == 3)
            popup.getMenu().add(2, 2, 2, "لغو درخواست");

        if (request.getTiRequestSeedingsStatus() == 4)
            popup.getMenu().add(4, 4, 4, "تایید تحویل");

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(menuItem -> {

            switch (menuItem.getItemId()) {

                case 1:
                    // Clears the location and stores the request id before selecting fragment 6,
                    // so both values are already set when the selection changes.
                    golestoonViewModel.setLatLng(null);
                    golestoonViewModel.setSeedlingRequestEditId(request.getIRequestSeedlings());
                    golestoonViewModel.setSelectFragment(6);
                    break;
                case 2:
                    new AlertDialog.Builder(context)
                            .setMessage("آیا از لغو درخواست خود اطمینان دارید؟")
                            .setPositiveButton("بله", (dialogInterface, i) -> {

                                // The controller is created only after the user confirms; the
                                // negative button just dismisses the dialog.
                                SeedlingRequestCancelController cancelController = new SeedlingRequestCancelController(context, retrofitViewModel);
                                cancelController.start(request.getIRequestSeedlings());
                            })
                            .setNegativeButton("خیر", (dialogInterface, i) -> dialogInterface.dismiss())
                            .show();
                    break;
                case 3:
                    new AlertDialog.Builder(context)
                            .setMessage("آیا از حذف درخواست خود اطمینان دارید؟")
                            .setPositiveButton("بله", (dialogInterface, i) -> {

                                SeedlingRequestDeleteController deleteController = new SeedlingRequestDeleteController(context, retrofitViewModel);
                                deleteController.start(request.getIRequestSeedlings());
                            })
                            .setNegativeButton("خیر", (dialogInterface, i) -> dialogInterface.dismiss())
                            .show();
                    break;
                case 4:
                    // Any fragment already tagged "dialog" is removed in the same transaction, so
                    // the new delivery dialog replaces it instead of stacking. The back stack
                    // entry lets Back undo the show.
                    FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                    Fragment prev = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }

                    ft.addToBackStack(null);
                    DialogFragment dialog = new DeliveryDialogFragment(context, retrofitViewModel, golestoonViewModel, request.getIRequestSeedlings());
                    dialog.show(ft, "dialog");
                    break;
            }

            // Returning false reports the menu click as not consumed by this listener.
            return false;
        });
        //displaying the popup
        popup.show();

    }

    @Override
    public int getItemCount() {
        // Returns zero before setData, or after setData with null, so nothing is drawn and nothing
        // is indexed.
        return requests != null ? requests.size() : 0;
    }

    public void setData(List<SeedlingRequestsDataItem> requests) {

        this.requests = requests;
        // Rebinds every row, because no per-item difference between the old and new lists is
        // computed.
        notifyDataSetChanged();
    }

    /**
     * Colours by status: 0 and 4 orange, 1 and 5 green, 2, 6 and 7 red, 3 blue.
     */
    private void setStatus(ViewHolder holder, SeedlingRequestsDataItem request) {

        int drawable = 0;

        switch (request.getTiRequestSeedingsStatus()) {

            case 0:
            case 4:
                drawable = R.drawable.status_bg_orange;
                break;

            case 1:
            case 5:
                drawable = R.drawable.status_bg_green;
                break;

            case 2:
            case 6:
            case 7:
                drawable = R.drawable.status_bg_red;
                break;

            case 3:
                drawable = R.drawable.status_bg_blue;
                break;
        }

        // The status code is used directly as an index into the view model's seedling-status list,
        // so that list must already be loaded and hold more entries than the code. For example,
        // status 4 reads entry 4 and needs at least five entries.
        holder.statusTxt.setText(retrofitViewModel.getSeedlingStatus().getValue()
                .get(request.getTiRequestSeedingsStatus()).getStrComment());
        holder.statusTxt.setBackground(context.getResources().getDrawable(drawable));
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.request_item_date_txt)
        TextView dateTxt;

        @BindView(R.id.request_item_status_txt)
        TextView statusTxt;

        @BindView(R.id.request_item_options_btn)
        ImageView moreBtn;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position, final ItemClickListener listener) {
            // The position is fixed when the row is bound and changes only when onBindViewHolder
            // binds this holder again.
            itemView.setOnClickListener(view -> listener.onItemClick(position));
        }
    }

}
