/*
 * Shows wallet transactions as RecyclerView rows and lets the user delete a row after confirming.
 * The adapter holds the caller's list, reads each Wallet from it when binding, and removes from it
 * when a delete is confirmed, so the list and the adapter's notifications stay in step. Each row's
 * title, icon and detail line depend on the wallet's type: 1 purchase, 2 transfer, 3 charge.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.TransactionActivity;
import com.miteza.kanonrelief.model.Wallet;

import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list itself, not a copy, so a confirmed delete also removes the item from the
     * caller's list.
     */
    private List<Wallet> transactions;
    private Wallet wallet=new Wallet();
    public TransactionAdapter( Context context,List<Wallet> transactions) {
        Log.i("PayPad", "TransactionAdapter: ");
        this.context=context;
        this.transactions=transactions;
    }



    /**
     * Holds one row's views. Tapping the delete icon and long-pressing the whole row both open the
     * same confirmation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView houre,txt_date,txt_pay1,comment,txt_Title, txt_about;
        private CardView cd_transaction;
        private ImageView ib_delete,img_transaction;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_pay1=itemView.findViewById(R.id.txt_pay1);
            txt_about=itemView.findViewById(R.id.txt_about);
            houre=itemView.findViewById(R.id.strTime);
            txt_date=itemView.findViewById(R.id.txt_date);
            txt_Title=itemView.findViewById(R.id.txt_Title);
            comment=itemView.findViewById(R.id.comment);
            cd_transaction=itemView.findViewById(R.id.cd_transaction);
            ib_delete=itemView.findViewById(R.id.ib_delete);

            ib_delete.setOnClickListener(view -> DeleteItem());
            itemView.setOnLongClickListener(view -> { //Handle long click
                DeleteItem();
                return true;
            });
        }

        /**
         * The card is tinted with the accent color while the dialog is open. Either answer turns
         * it white again, and because the dialog cannot be cancelled by back or an outside touch,
         * one of the two buttons always runs and the tint is always reset.
         */
        private void DeleteItem() {
            cd_transaction.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            new AlertDialog.Builder(context).setCancelable(false)
                    .setMessage("از حذف گزارش این تراکنش اطمینان دارید؟")
                    .setPositiveButton("بله", (dialogInterface, i) -> {
                        // The position is read when Yes is tapped, not when the row was bound.
                        removeItem(getPosition());
                        cd_transaction.setCardBackgroundColor(Color.WHITE);
                    })
                    .setNegativeButton("خیر", (dialogInterface, i) -> {
                        dialogInterface.cancel();
                        cd_transaction.setCardBackgroundColor(Color.WHITE);
                    })
                    .show();
        }

        /**
         * Removing from the list before notifyItemRemoved keeps the item count RecyclerView sees
         * equal to the list size. Without the notify, the two would be out of step.
         */
        public void removeItem(int position) {
            transactions.remove(position);
            notifyItemRemoved(position);
        }

    }



    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView=LayoutInflater.from(context).inflate(R.layout.transaction_raw,parent,false);

        ViewHolder viewHolder=new ViewHolder(itemView) ;

        // Sets the initial visibility from the activity-wide transactionType: 1 or 2 shows
        // txt_about, and 3 or any other value hides it while keeping its space. Binding sets it
        // again for each row from that wallet's own type.
        switch (TransactionActivity.transactionType){
            case 1://خرید
                viewHolder.txt_about.setVisibility(View.VISIBLE);
                break;
            case 2://انتقال
                viewHolder.txt_about.setVisibility(View.VISIBLE);
                break;
            case 3://شارژ
                viewHolder.txt_about.setVisibility(View.INVISIBLE);
                break;
                default:viewHolder.txt_about.setVisibility(View.INVISIBLE);
        }



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Wallet wallet=transactions.get(position);

        viewHolder.txt_pay1.setText(String.valueOf(wallet.getiAmount()));
        viewHolder.txt_date.setText(wallet.getStrDate());
        viewHolder.houre.setText(wallet.getStrTime());

        // Purchase rows show the kind of purchase and transfer rows show the receiver's name.
        // Charge rows hide txt_about and clear its text, so a recycled holder shows nothing stale.
        switch (wallet.getType()){
            case 1://خرید
                // The icon goes at the end of the title with 5 px padding. A type outside 1 to 3
                // matches no case, so the title and txt_about keep whatever the holder last
                // showed.
                viewHolder.txt_Title.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.newbasket,0);
                viewHolder.txt_Title.setCompoundDrawablePadding(5);
                viewHolder.txt_Title.setText("خرید");
                viewHolder.txt_about.setVisibility(View.VISIBLE);
                viewHolder.txt_about.setText(wallet.getTypeOfBuy());
                break;
            case 2://انتقال
                viewHolder.txt_Title.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.account_arrow_left,0);
                viewHolder.txt_Title.setCompoundDrawablePadding(5);
                viewHolder.txt_Title.setText("انتقال اعتبار");
                viewHolder.txt_about.setVisibility(View.VISIBLE);
                viewHolder.txt_about.setText(wallet.getReceiver_FullName());
                break;
            case 3://شارژ
                viewHolder.txt_Title.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_up_thick,0);
                viewHolder.txt_Title.setCompoundDrawablePadding(5);
                viewHolder.txt_Title.setText("افزایش اعتبار");
                viewHolder.txt_about.setVisibility(View.INVISIBLE);
                viewHolder.txt_about.setText("");
                break;
        }

        // A row with an empty comment is set to GONE, so it takes no space. Its text is also
        // cleared so a recycled holder does not keep the previous comment.
        if(!wallet.getStrComment().isEmpty()){
            viewHolder.comment.setVisibility(View.VISIBLE);
            viewHolder.comment.setText(wallet.getComment());
        }else{
            viewHolder.comment.setVisibility(View.GONE);
            viewHolder.comment.setText("");
        }
    }





    @Override
    public int getItemCount() {
        // Reads the live list size, so the count drops by one after each confirmed delete.
        return transactions.size();
    }
}
