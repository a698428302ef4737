/*
 * Turns a list of menu entries into rows showing a title, a description, an image and an optional
 * label. Tapping a row compares the entry's title with localized string resources to pick the
 * action. Four titles open WebViewActivity with a fixed URL and a title extra. Two titles start
 * their own screens, and one sends a connection-test request through the Retrofit helper. A title
 * that matches none of these does nothing. The Context given to the constructor is used both to
 * look up strings and to start screens.
 */
package com.miteza.kanonrelief.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lid.lib.LabelTextView;
import com.miteza.kanonrelief.CarRepairShopLocationsActivity;
import com.miteza.kanonrelief.GolestoonActivity;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.Retrofit.Retrofit;
import com.miteza.kanonrelief.activity.WebViewActivity;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.DataMenu;
import com.miteza.kanonrelief.model.UserPaysepar;

import java.util.ArrayList;

/**
 * Keeps no selection or other per-row state; everything shown comes from the DataMenu at the bound
 * position.
 */
public class RecyclerMenuItemAdapter extends RecyclerView.Adapter<RecyclerMenuItemAdapter.ItemViewHolder> {
    private MyClass MYC = new MyClass();
    private static final String TAG = "RecyclerMenuItemAdapter";
    private CardView golestoon_request_seedling_btn;
    private int width;
    private int height;
    /**
     * Stored by reference, not copied, so getItemCount always reports the caller's current list
     * size.
     */
    ArrayList<DataMenu> dataMenus;
    /**
     * For the fleet entry this is cast to Activity, so the adapter must be built with an Activity
     * rather than an application context.
     */
    Context context;


    public RecyclerMenuItemAdapter(Context context, ArrayList<DataMenu> dataMenus) {
        this.dataMenus = dataMenus;
        this.context = context;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the layout's own layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_recycler_menu_item_test, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Held final so the click listener below acts on the entry bound to this holder, not on
        // whatever the position means later.
        final DataMenu data = dataMenus.get(position);
        holder.tvItem.setText(data.getTitle());
        holder.tv_menu_des.setText(data.getDes());
        holder.imgItem.setImageResource(data.getImage());

        //LabelTextView is shown when data is not empty
        if (!data.getTvNew().isEmpty()) {
            // getTvNew must not be null here; an empty string hides the label. GONE is set
            // explicitly because a recycled holder may still be VISIBLE from an earlier row, and
            // GONE also frees the label's space.
            holder.labelTextView.setVisibility(View.VISIBLE);
            holder.labelTextView.setLabelText(data.getTvNew());
        } else {
            holder.labelTextView.setVisibility(View.GONE);
        }

        //Click Listener
        holder.itemView.setOnClickListener(v -> {

            // Dispatch depends on the displayed title text, so DataMenu titles must come from
            // these same string resources. For example, an entry titled with R.string.txt_news
            // opens WebViewActivity with the "url" and "title" extras set.
            if (data.getTitle().equals(context.getString(R.string.txt_news))) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://service-portal.example/news.asp");
                intent.putExtra("title", context.getString(R.string.txt_news));
                context.startActivity(intent);
            } else if (data.getTitle().equals(context.getString(R.string.driving_license_item_title))) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://permit-portal.example/");
                intent.putExtra("title", context.getString(R.string.driving_license_item_title));
                context.startActivity(intent);
            } else if (data.getTitle().equals(context.getString(R.string.carriage_price_item_title))) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://service-portal.example/prices.asp?idn=30");
                intent.putExtra("title", context.getString(R.string.carriage_price_item_title));
                context.startActivity(intent);
            } else if (data.getTitle().equals(context.getString(R.string.fix_price_item_title))) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://service-portal.example/prices.asp?idn=31");
                intent.putExtra("title", context.getString(R.string.fix_price_item_title));
                context.startActivity(intent);
            } else if (data.getTitle().equals(context.getString(R.string.car_workshop_title))) {
                // Starts without extras; the workshop screen gets nothing from the menu entry.
                Intent intent = new Intent(context, CarRepairShopLocationsActivity.class);
                context.startActivity(intent);
            } else if (data.getTitle().equals(context.getString(R.string.golestoon_title))) {
                context.startActivity(new Intent(context, GolestoonActivity.class));
            } else if (data.getTitle().equals(context.getString(R.string.fleet_title))) {
                // The tracking part starts as its own start did: the server test opens its login.
                new Retrofit().SendRequest((Activity) context, "TestConnection", new UserPaysepar(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataMenus.size();
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter. It looks its views up once
     * so that binding does not search the row layout again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LabelTextView labelTextView;
        TextView tvItem;
        TextView tvDesc, tv_menu_des;
        ImageView imgItem;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            // These ids must exist in item_row_recycler_menu_item_test, or findViewById returns
            // null and binding fails.
            labelTextView = itemView.findViewById(R.id.labelTextView);
            tvItem = itemView.findViewById(R.id.txt_menu);
            tv_menu_des = itemView.findViewById(R.id.tv_menu_des);
            imgItem = itemView.findViewById(R.id.img_menu);

        }


    }

}
