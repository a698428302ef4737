/*
 * Lists seedling requests as tappable rows showing the agreed seedling count and the seedling
 * type. The list is given to the constructor and can be replaced through setData, which redraws
 * all rows; a null list shows no rows. A tap on a row reports the position it was bound at to the
 * ItemClickListener.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miteza.kanonrelief.DataModels.SeedlingRequestsDataItem;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.ViewModels.GolestoonViewModel;

import java.util.List;

public class SeedlingSelectorAdapter extends RecyclerView.Adapter<SeedlingSelectorAdapter.ViewHolder> {

    Context context;
    List<SeedlingRequestsDataItem> requests;
    GolestoonViewModel golestoonViewModel;
    private ItemClickListener listener;


    public SeedlingSelectorAdapter(Context context, GolestoonViewModel golestoonViewModel, List<SeedlingRequestsDataItem> requests, ItemClickListener listener) {
        this.context = context;
        this.golestoonViewModel = golestoonViewModel;
        this.requests = requests;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.seedling_selector_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The item is read once per bind, so later edits to it show only after the row is bound
        // again.
        SeedlingRequestsDataItem requestsDataItem = requests.get(position);
        holder.countTxt.setText("تعداد نهال موافقت شده : " + requestsDataItem.getINumAgreed());
        holder.typeTxt.setText("نوع نهال : " + requestsDataItem.getStrSeedlingsType());

        holder.bind(position, listener);
    }

    @Override
    public int getItemCount() {
        // Returns zero when the constructor or setData received null.
        return requests != null ? requests.size() : 0;
    }

    public void setData(List<SeedlingRequestsDataItem> requests) {

        this.requests = requests;
        // Every row rebinds, since no per-item change is worked out.
        notifyDataSetChanged();
    }

    /**
     * Called with the adapter position of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.seedling_selector_item_count_txt)
        TextView countTxt;

        @BindView(R.id.seedling_selector_item_type_txt)
        TextView typeTxt;

        @BindView(R.id.seedling_selector_item_date_txt)
        TextView dateTxt;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position, final ItemClickListener listener) {
            // The captured position stays until onBindViewHolder binds this holder again.
            itemView.setOnClickListener(view -> listener.onItemClick(position));
        }
    }

}
