/*
 * Shows invoice lines as rows of title and cost, each cost followed by the Toman currency label,
 * from a list held by reference. Every entry except the last gets a visible row. The last entry
 * still counts as an item, but its row is hidden.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.model.Invoice;

import java.util.List;

public class InvoiceItemAdapter extends RecyclerView.Adapter<InvoiceItemAdapter.InvoiceItemHolder> {

    private final List<Invoice> list;

    public InvoiceItemAdapter(Context context, List<Invoice> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public InvoiceItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InvoiceItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_invoice_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InvoiceItemHolder holder, int position) {

        // The last item is never shown as a row, because its view is hidden. Other positions set
        // the view back to visible, so a holder recycled for another position shows its row
        // again.
        if (position != list.size()-1){
            holder.invoiceListItem.setVisibility(View.VISIBLE);
            holder.invoiceListItemTitle.setText(list.get(position).getstrTitle());
            // iCost is turned into digits, then a space and the currency word with a trailing
            // space are added, so a cost of 25000 shows as 25000 followed by the label.
            holder.invoiceListItemAmount.setText(String.valueOf(list.get(position).getiCost()) + " " + "تومان ");
        }else {
            holder.invoiceListItem.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // The hidden last entry is still counted, so a list of 4 invoices gives 4 items but 3
        // visible rows. A single entry gives no visible row, and an empty list gives none.
        return list.size();
    }


    /**
     * Holds the three views found once per inflated row; invoiceListItem is the container whose
     * visibility onBindViewHolder switches.
     */
    static class InvoiceItemHolder extends RecyclerView.ViewHolder {

        TextView invoiceListItemTitle;
        TextView invoiceListItemAmount;
        ConstraintLayout invoiceListItem;

        public InvoiceItemHolder(@NonNull View itemView) {
            super(itemView);
            invoiceListItemTitle = itemView.findViewById(R.id.invoiceListItemTitle);
            invoiceListItemAmount = itemView.findViewById(R.id.invoiceListItemAmount);
            invoiceListItem = itemView.findViewById(R.id.invoiceListItem);
        }
    }
}
