/*
 * Shows a filled form as read-only rows built from ListFormData items, picking a layout by itype:
 * subject headings, labels, checkbox rows and, for every other type, a title and value pair. An
 * item whose picture name is longer than one character also shows a zoomable image loaded from a
 * URL built from the global image settings.
 */
package com.miteza.kanonrelief.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iriis.libzoomableimageview.ZoomableImageView;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.model.ListFormData;

import java.util.List;

public class RecyclerAdapterFormShow extends RecyclerView.Adapter<RecyclerAdapterFormShow.MyViewHolder> {

    private List<ListFormData> list;
    /**
     * Only these three itypes get their own layouts; every other value uses row_form_title.
     */
    private final int itemSubject = 3;
    private final int itemLabel = 4;
    private final int itemSwitch = 6;

    public RecyclerAdapterFormShow(List<ListFormData> list) {
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getItype();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case itemSubject:
                return new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_form_subject2, parent, false));
            case itemLabel:
                return new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_form_label, parent, false));
            case itemSwitch:
                return new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_form_title_checkbox, parent, false));
            default:
                return new MyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_form_title, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder parHolder, final int position) {
        // Holders are not recycled, so a row never keeps an image or check state bound for another
        // item.
        parHolder.setIsRecyclable(false);

        if (parHolder.getItemViewType() == itemSubject) {
            parHolder.lbl.setText(list.get(position).getTitle());
        } else if (parHolder.getItemViewType() == itemSwitch) {
            parHolder.switchTitle.setText(list.get(position).getTitle());
            // The checkbox reflects the item's value, not a selected value, and is checked only
            // for the exact text "true".
            if (list.get(position).getValue().equals("true"))
                parHolder.check.setChecked(true);
            else
                parHolder.check.setChecked(false);
        } else if (parHolder.getItemViewType() == itemLabel) {
            parHolder.ttl.setText(list.get(position).getTitle());
        } else {
            // An empty title sets no label text, so only the value is written; a title "Age" with
            // value "30" shows "Age: " and "30".
            if (!list.get(position).getTitle().isEmpty())
                parHolder.ttl.setText(String.format("%s: ", list.get(position).getTitle()));
            parHolder.ttl2.setText(list.get(position).getValue());
        }

        // The address joins the image base, the form-images path, the picture name and the image
        // type in that order.
        if (list.get(position).getPicture().length() > 1) {
            parHolder.itemImage.setVisibility(View.VISIBLE);
            String url = G.ImageURL + G.cfg.getFormImages() + list.get(position).getPicture() + G.cfg.getImageType();
            parHolder.itemImage.setPath(url);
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
     * Returns the list given to the constructor, or null if none was given.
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

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView lbl, ttl, ttl2, switchTitle;
        CheckBox check;
        ZoomableImageView itemImage;

        MyViewHolder(final View itemView) {
            super(itemView);
            lbl = itemView.findViewById(R.id.lbl);
            ttl = itemView.findViewById(R.id.ttl);
            ttl2 = itemView.findViewById(R.id.ttl2);
            check = itemView.findViewById(R.id.check);
            itemImage = itemView.findViewById(R.id.itemImage);
            switchTitle = itemView.findViewById(R.id.switchTitle);
        }
    }
}
