/*
 * Lists DataNews items, each with a title, a date-time line, a view count, a 150 by 150 image and
 * a marker that is shown only for items whose bVisit is "1". On tap, an item whose flag is still
 * "0" is reported through Async.SendRequest with the action "UpdateByiJornal" and the user's
 * mobile number. The tapped item is then passed to ActivityNewsDetail through its static dataNews
 * field, marked with setNotify(false), and that activity is started. insert and remove edit the
 * caller's list in place and notify the RecyclerView of the single row that changed.
 */
package com.miteza.kanonrelief.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityNewsDetail;
import com.miteza.kanonrelief.helper.Async;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.DataNews;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * This is our Adapter class
 * we pass our list to it
 * so that adapter knows how many rows to render
 * when onCreateViewHolder is called it blows ups our layout and returns our viewHolder
 * onBindViewHolder binds data to layout elements
 */
public class RecyclerAdapterNews extends RecyclerView.Adapter<RecyclerHolderNews> {

    private List<DataNews> list;
    private Context context;
    /**
     * One Async instance is shared by every row's click handler.
     */
    private Async async = new Async();

    public RecyclerAdapterNews(List<DataNews> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerHolderNews onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_news, parent, false);
        return new RecyclerHolderNews(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerHolderNews holder, final int position) {
        // All of the binding, including setting the click listener, is inside this try; an
        // exception at any step ends the bind with no listener set, and the catch does nothing.
        try {

            // -- title:
            holder.title.setText(list.get(position).getStrTitle());
            holder.description.setText(list.get(position).getStrDateTime());
            holder.iCountView.setText(list.get(position).getiCountView());

            // -- image:
            String strURL = G.ImageURL + G.cfg.getJournal() + list.get(position).getiJournal() + G.cfg.getImageType();
            Picasso.get()
                    .load(strURL)

                    .placeholder(R.drawable.ic_load_picture)
                    .error(R.drawable.ic_error_picture)
                    .resize(150, 150)
                    .into(holder.imageView);

            holder.cv.setId(list.get(position).getImageId());

            // Only the exact string "1" shows the marker; "0" and every other value hide it while
            // keeping its layout space.
            if(list.get(position).getbVisit().equals("1")) {
                holder.viewer.setVisibility(View.VISIBLE);
            } else {
                holder.viewer.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(view -> {

                // mark the news as visited on the server
                if (G.dataNews.get(position).getbVisit().equals("0")) {

                    JSONObject params = new JSONObject();
                    try {
                        params.put("strMobile", G.strMobile);
                        params.put("iJournal", G.dataNews.get(position).getiJournal());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Casting context to Activity throws ClassCastException if the adapter was
                    // given a non-Activity Context; this happens inside the click handler, outside
                    // the bind's try.
                    async.SendRequest((Activity) context, context, "UpdateByiJornal", params, false);

                }

                // ActivityNewsDetail
                ActivityNewsDetail.dataNews = list.get(position);
                // setNotify(false) is called on the same object that the adapter's list holds, so
                // the change also shows up in this list.
                ActivityNewsDetail.dataNews.setNotify(false);
                // FLAG_ACTIVITY_NEW_TASK allows the start from a Context that is not an Activity.
                MyClass.gotoActivity(context, new Intent(context, ActivityNewsDetail.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            });
        } catch (Exception ex) {

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, DataNews data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(DataNews data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
