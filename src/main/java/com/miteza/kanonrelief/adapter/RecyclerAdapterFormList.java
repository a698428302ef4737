/*
 * Binds forms to row_layout_form_list rows and reports taps through OnItemClickListener. A form
 * with an empty date shows only its title. Any other form also shows a detail line with its date,
 * time and tracking code. The list and the listener are fixed at construction, and the list is
 * read live on every bind.
 */
package com.miteza.kanonrelief.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.model.Forms;

import java.util.List;

/**
 * Rows of forms: the ones an office offers (ActivityFormList) and the ones the user has sent
 * (ActivityFormSubmittedList), which also show their date, time and tracking code. A tap hands the
 * row's form to the listener.
 */
public class RecyclerAdapterFormList extends RecyclerView.Adapter<RecyclerAdapterFormList.MyViewHolder> {

    private final List<Forms> list;
    private final OnItemClickListener listener;

    public RecyclerAdapterFormList(List<Forms> list, OnItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_form_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Forms forms = list.get(position);
        holder.tvTitle.setText(forms.getStrTitle());
        // Visibility is set in both branches because a recycled holder keeps the state of the row
        // it last showed. Without the VISIBLE branch, a sent form could inherit a hidden detail
        // line.
        if (forms.getStrDate().isEmpty()) {
            holder.tvDetail.setVisibility(View.GONE);
        } else {
            holder.tvDetail.setVisibility(View.VISIBLE);
            // Two spaces separate date and time, and four more come before the tracking-code
            // label.
            holder.tvDetail.setText(String.format("%s  %s    کد رهگیری: %s", forms.getStrDate(), forms.getStrTime(), forms.getStrRequestCode()));
        }
        // The lambda captures the form bound to this holder, so a tap always hands back the item
        // this row currently shows.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(forms));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDetail;

        MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDetail = itemView.findViewById(R.id.tvDetail);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Forms forms);
    }
}
