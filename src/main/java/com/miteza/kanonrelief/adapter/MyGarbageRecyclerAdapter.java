/*
 * Shows a list of MyGarbageEntity objects as rows inflated from item_row_recycler_my_garbage, one
 * row per entity. onCreateViewHolder inflates a row and wraps it in an ItemViewHolder, which looks
 * up the name, weight, description and icon views once. onBindViewHolder then fills those views
 * from the entity at the given position. The icon is chosen by matching the item name exactly
 * against fixed strings, with the recycling-bag drawable as the fallback. The list is held by
 * reference, so getItemCount reports whatever the list holds at the moment RecyclerView asks.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.model.MyGarbageEntity;

import java.util.ArrayList;

public class MyGarbageRecyclerAdapter extends RecyclerView.Adapter<MyGarbageRecyclerAdapter.ItemViewHolder>
{
    /**
     * The list given to the constructor, stored as the same reference. Changes made by its owner
     * appear here only after the adapter is notified.
     */
    ArrayList<MyGarbageEntity> mygarbages;
     Context context;

    public MyGarbageRecyclerAdapter(Context context, ArrayList<MyGarbageEntity> mygarbages) {
        this.mygarbages = mygarbages;
        this.context = context;
    }

    @NonNull
    @Override

    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
          // Inflating with the parent but attachToRoot false gives the row its layout params from
          // the parent, while RecyclerView still adds the view itself.
          View view = LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.item_row_recycler_my_garbage, parent, false); 
        return new ItemViewHolder(view,context,mygarbages);
        }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        String[] resources={"انواع کاغذ و روزنامه به صورت مخلوط","مقوا و کارتن","انواع پلاستیک","مشما","نان خشک","پت مخلوط","شیشه","آهن سبک","آهن سنگین","مس","آلومینیوم خشک","آلومینیوم نرم","چدن","سرب نرم","سرب خشک","برنج(شیرآلات)","استیل","پسماند خشک"};

         // Each field reads the entity at this position again, so the name, weight and description
         // always come from the same list slot.
         holder.tvItem.setText(" نام ایتم : " +mygarbages.get(position).getItemName());
         // String.valueOf turns the weight into Java's default text form, and the unit is appended
         // after it.
         holder.tvWeight.setText(String.valueOf(mygarbages.get(position).getWeight())+" کیلوگرم");

        // The two font tags colour the label dark and the description lighter. Html.fromHtml turns
        // the tags into styled spans, so the TextView shows colours rather than the tags.
        String htmlString="<font color=#212121> توضیحات :</font> <font color=#858587>"+mygarbages.get(position).getDescription()+"</font>";
        holder.tvDesc.setText(Html.fromHtml(htmlString));
         if (mygarbages.get(position) != null){
             // A Java string switch matches with equals, so a name that differs by even one
             // character or space falls to default. Every branch sets an image, so a recycled
             // holder never keeps the previous row's icon.
             switch (mygarbages.get(position).getItemName())
             {
                 case "انواع پلاستیک":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_plastic1);
                     break;
                 case "پت مخلوط":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_plastic);
                     break;
                 case "شیشه":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_glasses);
                     break;
                 case "کاغذ و روزنامه":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_papers);
                     break;
                 case "مقوا و کارتن":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_carton_box);
                     break;
                 case "چدن":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_pot);
                     break;
                 case "آهن سبک":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_chain);
                     break;
                 case "آهن سنگین":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_business);
                     break;
                 case "مس":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_wire);
                     break;
                 case "لاستیک":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_wheel);
                     break;
                 case "پسماند خشک":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_recycling_bag);
                     break;
                 case "نان خشک":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_bread);
                     break;
                 case "مشما":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_plastic_bag);
                     break;
                 case "برنج(شیرآلات)":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_pipe);
                     break;
                 case "آلومینیوم خشک":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_aluminum1);
                     break;
                 case "آلومینیوم نرم":
                     holder.imgItem
                             .setImageResource(R.drawable.ic_foil);
                     break;
                 // Names that are not listed get the same recycling-bag drawable as the explicit
                 // dry-waste case.
                 default:holder.imgItem
                         .setImageResource(R.drawable.ic_recycling_bag);
             }
         }
    }

    @Override
    public int getItemCount() {
        // The row count is the current list size. An empty list shows no rows.
        return mygarbages.size();
    }

    /**
     * Caches the row's child views so that each bind does not search the view hierarchy again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout viewBackground, viewForeground, detail, delete, circlediscount, addadvert, addpic;
        TextView tvItem;
        TextView tvWeight;
        TextView tvDesc;
        ImageView imgItem;
        CircularImageView shopPic;

        public ItemViewHolder(@NonNull final View itemView, final Context context, final ArrayList<MyGarbageEntity> mygarbages)
        {
            super(itemView);
            tvItem = (TextView) itemView.findViewById(R.id.item_name);
            tvWeight = itemView.findViewById(R.id.item_weight);
            // The description goes into the view with id txt_car_color, the same id
            // RecyclerAdapterBills uses for its description text.
            tvDesc = itemView.findViewById(R.id.txt_car_color);
            imgItem=itemView.findViewById(R.id.img_item);

        }



    }


}
