/*
 * Shows a list of Wallet options as cards inflated from raw_pay_pad, each with the label and
 * drawable taken from its Wallet entry. A tap starts an activity chosen by the card's adapter
 * position rather than by the entry's content. Positions 0 to 3 open QRCodeActivity,
 * ActivityWallet, SendCreditActivity and TransactionActivity in that order, and any other position
 * does nothing. The supplied list must therefore be ordered to match that fixed sequence of
 * screens.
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

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityWallet;
import com.miteza.kanonrelief.activity.QRCodeActivity;
import com.miteza.kanonrelief.activity.SendCreditActivity;
import com.miteza.kanonrelief.activity.TransactionActivity;
import com.miteza.kanonrelief.model.Wallet;

import java.util.List;

public class PayPadAdapter extends RecyclerView.Adapter<PayPadAdapter.ViewHolder> {

    private List<Wallet> paypad_options;
    private Wallet wallet=new Wallet();
    private Context context;

    public PayPadAdapter(Context context, List<Wallet> paypad_options) {
        Log.i("PayPad", "TransactionAdapter: ");
        this.context = context;
        this.paypad_options = paypad_options;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the context passed to the constructor, which is also the context that
        // later starts the activities.
        View view = LayoutInflater.from(context).inflate(R.layout.raw_pay_pad, parent, false);
       return new ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // The entry is read once per bind, and only its option text and image are shown.
        final Wallet wallet=paypad_options.get(position);
        viewHolder.tv_paypad.setText(wallet.getOption());
        viewHolder.paypad_imageView.setImageDrawable(wallet.getImage());

         // Each bind sets a new listener that replaces the one left from the holder's previous
         // row, so a recycled card never opens its old target.
         viewHolder.cv.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The position is captured at bind time. For example, the third card (position 2)
                 // opens SendCreditActivity whatever its label says.
                 switch (position) {
                     case 0:
                         context.startActivity(new Intent(context, QRCodeActivity.class));
                         break;
                     case 1:
                         context.startActivity(new Intent(context, ActivityWallet.class));
                         break;
                     case 2:
                         context.startActivity(new Intent(context, SendCreditActivity.class));
                         break;
                     case 3:
                         context.startActivity(new Intent(context, TransactionActivity.class));
                         break;
                     default:

                 }
             }
         });
    }

    @Override
    public int getItemCount() { return paypad_options.size(); }

    /**
     * Caches the label, the icon and the clickable card so that binding does not repeat the
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_paypad;
        private ImageView paypad_imageView;
        private CardView cv;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_paypad = itemView.findViewById(R.id.tv_paypad);
            paypad_imageView = itemView.findViewById(R.id.paypad_imageView);
            cv = itemView.findViewById(R.id.cv);

        }

    }
}
