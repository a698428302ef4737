/*
 * Keeps a list of entered garbage items in three parallel lists (name, weight, description). The
 * lists share indexes and stay the same length, and each row is drawn as a card with an icon
 * picked from the item name. addToList appends a row only if its name is new, and editItem
 * rewrites a row in place while keeping names unique across rows. A row's edit button sends its
 * position and texts to the ClickInterface and hides that row's buttons. showBtnLayout shows them
 * again when editItem runs or addToList rejects a duplicate. A row's delete button asks for
 * confirmation in a dialog and then removes the same index from all three lists.
 */
package com.miteza.kanonrelief.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ClickInterface;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;

public class AddGarbageListRecyclerAdapter extends RecyclerView.Adapter<AddGarbageListRecyclerAdapter.ItemViewHolder> {

    /**
     * Item names; index i in this list and in the two lists below describes one row, and
     * getItemCount counts this list only.
     */
    ArrayList<String> arrayListItems = new ArrayList<>();
    ArrayList<String> arrayListWeight = new ArrayList<>();
    ArrayList<String> arrayDescrips = new ArrayList<>();
    private Context context;
    private String item, weight;
    /**
     * Receives the edit clicks from every row's holder.
     */
    ClickInterface listner;
    /**
     * The most recently bound holder, not a holder looked up by position.
     */
    ItemViewHolder viewHolder;
    /**
     * The holder whose edit button was last clicked. editItem and showBtnLayout show its buttons.
     */
    ItemViewHolder editHolder;

    public AddGarbageListRecyclerAdapter(Context context, ClickInterface listner) {
        this.context = context;
        this.listner = listner;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_recycler_seperation_result_list, parent, false);
        // Each holder gets the adapter's context because its delete dialog is built from it.
        return new ItemViewHolder(view, context, item, weight);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Kept so editItem can write texts straight into a holder without waiting for a rebind.
        viewHolder = holder;
        for (int i = 0; i < arrayListItems.size(); i++)
            viewHolder.tvItem.setText(arrayListItems.get(position));
        // All three lists are read at the same position, so they must be the same length or get
        // throws IndexOutOfBoundsException.
        viewHolder.tvWeight.setText(arrayListWeight.get(position));
        viewHolder.tvDesc.setText(arrayDescrips.get(position));

        // A switch on a null String throws NullPointerException, so a null name skips icon
        // selection and a recycled view keeps its earlier image.
        if (arrayListItems.get(position) != null) {
            switch (arrayListItems.get(position)) {
                case "پت مخلوط":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_plastic);
                    break;
                case "مشما":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_plastic_bag);
                    break;
                case "انواع پلاستیک":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_plastic1);
                    break;
                case "نان خشک":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_bread);
                    break;
                case "لاستیک":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_wheel);
                    break;
                case "چدن":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_pot);
                    break;
                case "مس":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_wire);
                    break;
                case "برنج(شیرآلات)":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_pipe);
                    break;
                case "شیشه":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_glasses);
                    break;
                case "کاغذ و روزنامه":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_papers);
                    break;
                case "مقوا و کارتن":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_carton_box);
                    break;
                case "آهن سنگین":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_business);
                    break;
                case "پسماند خشک":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_recycling_bag);
                    break;
                case "آلومینوم خشک":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_aluminum1);
                    break;
                case "آلومینوم نرم":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_foil);
                    break;
                case "آهن سبک":
                    viewHolder.imgItem.setImageResource(R.drawable.ic_chain);
                    break;
                // Names not matched above get the same recycling-bag icon as the case just before.
                default:
                    viewHolder.imgItem.setImageResource(R.drawable.ic_recycling_bag);
                    break;
            }
        }
    }

    /**
     * A name already present is rejected with a warning toast, and the buttons hidden by an edit
     * click are shown again. Otherwise the three values are appended at the same new index and
     * every row is rebound. For example, adding the same name twice leaves the size at 1, and the
     * second weight and description are dropped.
     */
    public void addToList(String item, String weight, String desc) {
        if (arrayListItems.contains(item)) {
            MDToast.makeText(context, "این مورد در لیست شما موجود می باشد", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
            showBtnLayout();
        } else {
            arrayListWeight.add(weight);
            arrayListItems.add(item);
            arrayDescrips.add(desc);
            notifyDataSetChanged();
        }
    }

    /**
     * The "same item" check compares with the name stored at itemposition. If the name is used by
     * another row, a warning is shown and nothing changes. Otherwise the three values at
     * itemposition are replaced. set() throws
     * IndexOutOfBoundsException when itemposition is outside the lists.
     */
    public void editItem(String item, String weight, String desc, int itemposition) {
        // Example: with names [A, B], editing row 0 to B finds B present while row 0 holds A, so
        // only the warning is shown and the rows stay [A, B].
        if (arrayListItems.contains(item) && !arrayListItems.get(itemposition).equals(item)) {
            MDToast.makeText(context, "این مورد در لیست شما موجود می باشد", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
            showBtnLayout();
        } else if (arrayListItems.contains(item) && arrayListItems.get(itemposition).equals(item)) {
            arrayListItems.set(itemposition, item);
            viewHolder.tvItem.setText(arrayListItems.get(itemposition));
            arrayListWeight.set(itemposition, weight);
            viewHolder.tvWeight.setText(arrayListWeight.get(itemposition));
            arrayDescrips.set(itemposition, desc);
            viewHolder.tvDesc.setText(arrayDescrips.get(itemposition));
            // The lists are what the next bind reads, so notifyDataSetChanged redraws every
            // visible row from them after the direct text writes.
            notifyDataSetChanged();
            showBtnLayout();
        } else if (!arrayListItems.contains(item)) {
            arrayListItems.set(itemposition, item);
            viewHolder.tvItem.setText(arrayListItems.get(itemposition));
            arrayListWeight.set(itemposition, weight);
            viewHolder.tvWeight.setText(arrayListWeight.get(itemposition));
            arrayDescrips.set(itemposition, desc);
            viewHolder.tvDesc.setText(arrayDescrips.get(itemposition));
            notifyDataSetChanged();
            showBtnLayout();
        }
    }

    /**
     * Undoes the GONE set by the last edit click; before any edit click editHolder is null and
     * nothing happens.
     */
    public void showBtnLayout() {
        if (editHolder != null)
            editHolder.layoutBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        if (arrayListItems != null)
            return arrayListItems.size();
        else return 0;
    }

    /**
     * An inner, non-static class, so removeAt and the edit click can reach the adapter's lists,
     * its listener and editHolder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        CardView cvContainer;
        private TextView imgWeight, tvWeight, tvItem, tvDesc;
        public RelativeLayout viewBackground;
        private ImageView imgItem;
        LinearLayout edit, delete, layoutBtn;

        public ItemViewHolder(View itemView, final Context context, String item, String weight) {
            super(itemView);

            cvContainer = itemView.findViewById(R.id.cv_item_container);
            imgWeight = (TextView) itemView.findViewById(R.id.img_weight);
            tvWeight = (TextView) itemView.findViewById(R.id.txt_weight);
            imgItem = (ImageView) itemView.findViewById(R.id.img_item);
            tvItem = (TextView) itemView.findViewById(R.id.txt_item);
            delete = itemView.findViewById(R.id.btn_delete);
            edit = itemView.findViewById(R.id.btn_edit);
            tvDesc = itemView.findViewById(R.id.txt_desc);
            layoutBtn = itemView.findViewById(R.id.layout_btn_recycler_items);

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog myDialog = new Dialog(context);
                    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    myDialog.setContentView(R.layout.alert_dialog_delete_accept);
                    myDialog.setCancelable(false);
                    myDialog.setCanceledOnTouchOutside(true);
                    Button okButton = (Button) myDialog.findViewById(R.id.dialog_ok);
                    Button cancelButton = (Button) myDialog.findViewById(R.id.dialog_cancel);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when OK is pressed, not when the dialog opened,
                            // so it takes into account rows removed in between.
                            removeAt(getAdapterPosition());
                            myDialog.dismiss();
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                    // The window is styled after show(): the transparent background lets the
                    // dialog layout's own shape show, and WRAP_CONTENT sizes the window to that
                    // layout.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    myDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            });

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row's position and its current displayed texts; the last argument
                    // is always the constant 1.
                    listner.recyclerviewOnClick(getAdapterPosition(), tvItem.getText().toString(), tvWeight.getText().toString(), tvDesc.getText().toString(), 1);
                    // Remembered so a later showBtnLayout restores this row's buttons, which are
                    // hidden on the next line.
                    editHolder = ItemViewHolder.this;
                    layoutBtn.setVisibility(View.GONE);
                }
            });
        }

        public void removeAt(int position) {
            // The same index is removed from all three lists to keep them aligned, and
            // notifyItemRemoved updates only that row instead of rebinding the whole list.
            arrayListItems.remove(position);
            arrayListWeight.remove(position);
            arrayDescrips.remove(position);
            notifyItemRemoved(position);
        }
    }
}
