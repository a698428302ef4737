/*
 * Follows the same pattern as PayPadAdapter, reusing raw_pay_pad and its view ids, for a list of
 * Peysepar options. On a tap, the card's position first writes a number into the shared static
 * G.appUsage and then possibly starts an activity. Position 0 stores 5 and position 1 stores 3,
 * and both open AzhanseActivity. Position 2 stores 6 and opens EmdadActivity, and position 3
 * stores 4 without leaving the screen. The two AzhanseActivity intents are identical, so the only
 * thing that differs between those launches is the value left in G.appUsage.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.EmdadActivity;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.AzhanseActivity;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.model.Peysepar;

import java.util.ArrayList;
import java.util.List;

public class PeyseparAdapter extends RecyclerView.Adapter<PeyseparAdapter.ViewHolder> {

    private List<Peysepar> peysepar_options;
    private Peysepar peysepar=new Peysepar();
    private Context context;

    public PeyseparAdapter(Context context, ArrayList<Peysepar> peysepar_options) {
        Log.i("Peysepar", "TransactionAdapter: ");
        this.context = context;
        this.peysepar_options = peysepar_options;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_pay_pad, parent, false);
       return new ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // The label and icon come straight from the entry at this position.
        final Peysepar wallet=peysepar_options.get(position);
        viewHolder.tv_paypad.setText(wallet.getOption());
        viewHolder.paypad_imageView.setImageDrawable(wallet.getImage());
         // The lambda replaces any listener left on a recycled card and captures the position
         // current at bind time.
         viewHolder.cv_peysepar.setOnClickListener(view -> {
            switch (position) {
                case 0:
                    // The value is assigned before startActivity, so the shared field is already
                    // set when the new activity is created.
                    G.appUsage =5;
                    context.startActivity(new Intent(context, AzhanseActivity.class));
                    break;
                case 1:
                    G.appUsage =3;
                    context.startActivity(new Intent(context, AzhanseActivity.class));
                    break;
                case 2:
                    G.appUsage =6;
                    context.startActivity(new Intent(context, EmdadActivity.class));
                    break;
                case 3:
                    // Only the shared value changes here; no activity is started.
                    G.appUsage =4;
                    break;
                default:

            }
        });
    }

    @Override
    public int getItemCount() { return peysepar_options.size(); }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_paypad;
        private ImageView paypad_imageView;
        private CardView cv_peysepar;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_paypad = itemView.findViewById(R.id.tv_paypad);
            paypad_imageView = itemView.findViewById(R.id.paypad_imageView);
            // The card is found under the same cv id that PayPadAdapter uses, because both
            // adapters inflate the same layout.
            cv_peysepar = itemView.findViewById(R.id.cv);

        }

    }
}
