/*
 * Renders a dynamic form whose rows each come from a ListFormData item, choosing one of seven row
 * layouts from the item's itype and filling it with a title, an earlier answer and an optional
 * picture button. Input from edit texts, radio buttons, spinners and switches is written straight
 * back into each item's selected value, so the list returned by getList holds the current answers.
 * Row taps and picture-button taps are passed to the OnItemClickListener with the item, and
 * setPicture stores a bitmap on an item so it shows the next time that row is bound.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.model.ListFormData;

import java.util.List;

/*
 * Custom Recycler Adapter class.
 * For providing styles to each individual items.
 * */
public class RecyclerAdapterForm extends RecyclerView.Adapter<RecyclerAdapterForm.MyViewHolder> {

    private List<ListFormData> list;
    private Context context;
    /**
     * View type codes read from each item's itype by getItemViewType; onCreateViewHolder and
     * onBindViewHolder switch on these same values.
     */
    private final int itemSubject = 3;
    private final int itemRadio = 2;
    private final int itemEditText = 1;
    private final int itemEditTextNumber = 0;
    private final int itemImageView = 4;
    private final int itemSpinner = 5;
    private final int itemSwitch = 6;
    private final OnItemClickListener listener;

    /*
     * Constructor to initialise list items
     * */
    public RecyclerAdapterForm(Context context, List<ListFormData> list, OnItemClickListener listener) {
        this.list = list;
        this.listener = listener;
        this.context = context;
    }

    /*
     * Inflates the row layout that matches the given view type.
     * */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An itype outside 0 to 6 gets the image-row layout, while onBindViewHolder's default case
        // binds nothing type-specific for it.
        switch (viewType) {
            case itemSubject:
                return new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_form_subject, parent, false));
            case itemEditText:
                return new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_form_edit_text, parent, false));
            case itemEditTextNumber:
                return new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_form_edit_text_number, parent, false));
            case itemRadio:
                return new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_form_radio, parent, false));
            case itemImageView:
                return new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_form_image, parent, false));
            case itemSpinner:
                return new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_form_spinner, parent, false));
            case itemSwitch:
                return new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_form_switch, parent, false));
            default:
                return new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_form_image, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own itype, so an item with itype 2 is built with
        // row_form_radio.
        return list.get(position).getItype();
    }

    /*
     * This method internally used by the layout manager
     * to display the view at the specified position.
     * */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Holders are never recycled, so each row keeps the listeners added below and the position
        // they capture; a reused view would otherwise gain a second TextWatcher writing into
        // another item.
        holder.setIsRecyclable(false);
        switch (holder.getItemViewType()) {
            case itemSubject:
                String title = list.get(position).getTitle();
                holder.lbl.setText(title);
                break;
            case itemEditText:
                holder.til.setHint(list.get(position).getTitle());
                // The tag carries the row position as text, for example "4".
                holder.editText.setTag("" + position);
                // An empty selected value leaves the field blank so the hint shows.
                if (list.get(position).getSelectedValue().length() > 0)
                    holder.editText.setText(list.get(position).getSelectedValue());
                // The force and forcePic views stay visible only when getbForce and
                // getbPictureForce are true.
                if (!list.get(position).getbForce())
                    holder.force.setVisibility(View.GONE);
                if (!list.get(position).getbPictureForce())
                    holder.forcePic.setVisibility(View.GONE);
                if (!list.get(position).getbPictureAble()) {
                    holder.button.setVisibility(View.GONE);
                    holder.button.setTag("" + position);
                }
                break;
            case itemEditTextNumber:
                holder.til.setHint(list.get(position).getTitle());
                holder.editText.setTag("" + position);
                if (list.get(position).getSelectedValue().length() > 0)
                    holder.editText.setText(list.get(position).getSelectedValue());
                if (!list.get(position).getbForce())
                    holder.force.setVisibility(View.GONE);
                if (!list.get(position).getbPictureForce())
                    holder.forcePic.setVisibility(View.GONE);
                if (!list.get(position).getbPictureAble())
                    holder.button.setVisibility(View.GONE);
                break;
            case itemRadio:
                holder.tvTitle.setText(list.get(position).getTitle());
                // The value lists the options separated by commas, so "Yes,No" gives temp[0] "Yes"
                // and temp[1] "No".
                final String[] temp = list.get(position).getValue().split(",");
                // Two or more split parts are required, so a value such as "ab" that splits to
                // one part leaves the options unset.
                if (temp.length > 1) {
                    holder.rb1.setText(temp[0]);
                    holder.rb2.setText(temp[1]);
                    // Only an exact match with the second option checks rb2; any other selection,
                    // even an empty one, checks rb1 and records the first option, so "Yes,No" with
                    // selected "" ends with selected "Yes".
                    if (list.get(position).getSelectedValue().equals(temp[1]))
                        holder.rb2.setChecked(true);
                    else {
                        holder.rb1.setChecked(true);
                        list.get(position).setSelectedValue(temp[0]);
                    }
                }
                if (!list.get(position).getbPictureForce())
                    holder.forcePic.setVisibility(View.GONE);
                if (!list.get(position).getbPictureAble())
                    holder.button.setVisibility(View.GONE);
                else holder.button.setTag("" + position);
                // Each click writes the chosen option text back, so the item's selected value
                // follows the user's choice.
                holder.rb1.setOnClickListener(view -> {
                    if (holder.rb1.isChecked())
                        list.get(position).setSelectedValue(temp[0]);
                });

                holder.rb2.setOnClickListener(view -> {
                    if (holder.rb2.isChecked())
                        list.get(position).setSelectedValue(temp[1]);
                });

                break;
            case itemImageView:
                holder.tvImageTitle.setHint(list.get(position).getTitle());
                if (!list.get(position).getbPictureAble())
                    holder.button.setVisibility(View.GONE);
                if (!list.get(position).getbPictureForce())
                    holder.forcePic.setVisibility(View.GONE);
                // Image rows never show the force marker, only the picture marker when
                // getbPictureForce is true.
                holder.force.setVisibility(View.GONE);
                holder.button.setTag("" + position);
                break;
            case itemSpinner:
                holder.lbl.setText(list.get(position).getTitle());
                // An empty value leaves the spinner without an adapter or options.
                if (list.get(position).getValue().length() > 0) {
                    String[] result = list.get(position).getValue().split(",");

                    holder.spinner.setAdapter(new ComboAdapter(context, result));

                    // Every option equal to the selected value is selected in turn, so with
                    // duplicates the last match wins.
                    for (int i = 0; i < result.length; i++) {
                        if (list.get(position).getSelectedValue().equals(result[i]))
                            holder.spinner.setSelection(i);
                    }
                }

                if (!list.get(position).getbForce())
                    holder.force.setVisibility(View.GONE);
                if (!list.get(position).getbPictureForce())
                    holder.forcePic.setVisibility(View.GONE);
                if (!list.get(position).getbPictureAble())
                    holder.button.setVisibility(View.GONE);
                else holder.button.setTag("" + position);

                holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The chosen index is mapped back by splitting value again in the same
                        // order, so value "A,B,C" with i 2 records "C".
                        list.get(position).setSelectedValue(list.get(position).getValue().split(",")[i]);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                break;
            case itemSwitch:
                holder.tvTitle.setText(list.get(position).getTitle());
                // Only the exact text "true" checks the switch; any other value leaves it
                // unchecked by this code.
                if (list.get(position).getSelectedValue().equals("true"))
                    holder.aSwitch.setChecked(true);
                if (!list.get(position).getbPictureForce())
                    holder.forcePic.setVisibility(View.GONE);
                if (!list.get(position).getbPictureAble())
                    holder.button.setVisibility(View.GONE);
                else holder.button.setTag("" + position);
                // Taps store "true" or "false" as text, the same form read back above.
                holder.aSwitch.setOnClickListener(view -> {
                    if (((Switch) view).isChecked())
                        list.get(position).setSelectedValue("true");
                    else
                        list.get(position).setSelectedValue("false");
                });
                break;

            default:
                break;
        }
        // After the type-specific part, a stored bitmap replaces the picture button's image for
        // items that take pictures, which is how a bitmap given to setPicture appears.
        if (list.get(position).getbPictureAble()) {
            if (list.get(position).getBitmap() != null)
                holder.button.setImageBitmap(list.get(position).getBitmap());
        }

        // These empty listeners are replaced by bind and bindButton just below, which set the real
        // click handlers.
        holder.itemView.setOnClickListener(view -> {
        });
        // bind the listener
        holder.bind(list.get(position), listener);
        // Only layouts that contain a btn view have a button; the field is null otherwise.
        if (holder.button != null) {
            holder.button.setOnClickListener(view -> {
            });
            // bind the listener
            holder.bindButton(list.get(position), listener);
            // The btnWord view takes the same visibility as the picture button, so both are shown
            // or hidden together.
            holder.itemView.findViewById(R.id.btnWord).setVisibility(holder.button.getVisibility());
        }
        // The watcher is added after setText above, so filling in the saved value is not seen as
        // an edit; from then on each change writes the whole text into the item's selected value.
        if (holder.editText != null) {
            holder.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    list.get(position).setSelectedValue(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

    }

    /*
     * Returns total number of items in the data set
     * */
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Returns the adapter's own list, holding the answers edited in place, or null when no list
     * was given.
     */
    public List<ListFormData> getList() {
        try {
            if (list != null) {
                return list;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * id is used as a list position, and an out-of-range id is ignored. Nothing is redrawn here,
     * so the bitmap appears at the next bind of that row.
     */
    public void setPicture(Bitmap bitmap, int id) {
        try {
            list.get(id).setBitmap(bitmap);
        } catch (Exception ignored) {
        }
    }

    /**
     * Looks up every view any row layout may hold; views the inflated layout lacks stay null, so
     * onBindViewHolder touches only those matching the row type.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvImageTitle, tvTextOn, tvTextOff, force;
        RadioButton rb1, rb2;
        EditText editText;
        Switch aSwitch;
        Spinner spinner;
        ImageView button;
        TextInputLayout til;
        TextView lbl;
        TextView forcePic;

        MyViewHolder(final View itemView) {
            super(itemView);
            tvImageTitle = itemView.findViewById(R.id.tvImageTitle);
            tvTextOff = itemView.findViewById(R.id.tvTextOff);
            tvTextOn = itemView.findViewById(R.id.tvTextOn);
            forcePic = itemView.findViewById(R.id.forcePic);
            editText = itemView.findViewById(R.id.editText);
            aSwitch = itemView.findViewById(R.id.switch1);
            spinner = itemView.findViewById(R.id.spinner);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            force = itemView.findViewById(R.id.force);
            button = itemView.findViewById(R.id.btn);
            til = itemView.findViewById(R.id.til);
            lbl = itemView.findViewById(R.id.lbl);
            rb1 = itemView.findViewById(R.id.rb1);
            rb2 = itemView.findViewById(R.id.rb2);
        }

        /*
         * This method will initialise item
         * at given position for the listener.
         * */
        void bind(final ListFormData item, final OnItemClickListener listener) {
            // The row tap passes the bound item, not its position, to onItemClick.
            itemView.setOnClickListener(v -> listener.onItemClick(item));
        }

        void bindButton(final ListFormData item, final OnItemClickListener listener) {
            button.setOnClickListener(v -> listener.onItemClickButton(item));
        }
    }

    /*
     * This interface is used to provide
     * click listener to the item.
     * */
    public interface OnItemClickListener {
        /**
         * onItemClick fires for a tap on a row and onItemClickButton for a tap on its picture
         * button, each with that row's item.
         */
        void onItemClick(ListFormData item);

        void onItemClickButton(ListFormData item);
    }
}
