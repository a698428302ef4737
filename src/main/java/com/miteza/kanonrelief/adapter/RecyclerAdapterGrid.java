/*
 * Fills a grid of cards from DataGrid items with a title, an image and an optional badge, and
 * opens a screen for a tapped card according to the global tab id. Insert and remove change the
 * caller's list in place and notify the grid of the one changed position.
 */
package com.miteza.kanonrelief.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.miteza.kanonrelief.R;
import com.miteza.kanonrelief.activity.ActivityCartable;
import com.miteza.kanonrelief.activity.ActivityNews;
import com.miteza.kanonrelief.helper.G;
import com.miteza.kanonrelief.helper.MyClass;
import com.miteza.kanonrelief.model.DataGrid;

import java.util.List;

public class RecyclerAdapterGrid extends RecyclerView.Adapter<RecyclerHolderGrid> {
	private MyClass MYC = new MyClass();

	List<DataGrid> list;
	Context context;

	public RecyclerAdapterGrid(List<DataGrid> parList, Context parContext) {
		list = parList;
		context = parContext;
	}

	@Override
	public RecyclerHolderGrid onCreateViewHolder(ViewGroup parWM, int parViewType) {
		View v = LayoutInflater.from(parWM.getContext()).inflate(R.layout.row_layout_grid, parWM, false);
		RecyclerHolderGrid rch = new RecyclerHolderGrid(v);
		return rch;
	}

	@Override
	public void onBindViewHolder(RecyclerHolderGrid parHolder, int parPosition) {

		parHolder.title.setText(list.get(parPosition).strTitle);

		// imageURL selects the picture: 0 loads a remote image named by the item's iCityOffice
		// under the ownership path, 1 to 3 load bundled drawables, and any other value loads
		// nothing. Each load is scaled to 200 by 200.
		if (list.get(parPosition).imageURL == 0) {
			String url = G.ImageURL + G.cfg.getOwnership() + list.get(parPosition).iCityOffice + G.cfg.getImageType();
			Picasso.get()
					.load(url)
					.placeholder(R.drawable.ic_load_picture)    // optional
					.error(R.drawable.ic_error_picture)        // optional
					.resize(200, 200)                        // optional
					.into(parHolder.imageView);
		} else if (list.get(parPosition).imageURL == 1) {
			Picasso.get()
					.load(R.drawable.item_hc1)
					.resize(200, 200)                        // optional
					.into(parHolder.imageView);
		} else if (list.get(parPosition).imageURL == 2) {
			Picasso.get()
					.load(R.drawable.item_hc2)
					.resize(200, 200)                        // optional
					.into(parHolder.imageView);
		} else if (list.get(parPosition).imageURL == 3) {
			Picasso.get()
					.load(R.drawable.item_hc3)
					.resize(200, 200)                        // optional
					.into(parHolder.imageView);
		}

		parHolder.cv.setId(list.get(parPosition).id_item);

		// iBadge holds the count as text; null or "0" clears the badge, and other text must parse
		// as an integer, so "5" draws a badge for 5.
		if (list.get(parPosition).iBadge != null && !list.get(parPosition).iBadge.equals("0")) {
			int i;
			if (list.get(parPosition).iBadge != null)
				i = Integer.valueOf(list.get(parPosition).iBadge);
			else
				i = 0;
			parHolder.badge.setBackground(MYC.setBadgeView(context, i, 0));
		} else {
			parHolder.badge.setBackground(null);
		}

		parHolder.cv.setOnClickListener(v -> {
			// The tapped position, not the item, is stored in G.sendid before the next screen
			// starts. Tab 1 opens ActivityNews unless iOffice is "-1", which shows a toast
			// instead; tab 2 opens ActivityCartable; any other tab id does nothing.
			if (G.tabid == 1) {
				if (!list.get(parPosition).iOffice.equals("-1")) {
					G.sendid = parPosition;
					MyClass.gotoActivity(context, new Intent(context, ActivityNews.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				} else
					MYC.toast(context, "\u0627\u062f\u0627\u0631\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0647 \u062f\u0631\u0633\u062a\u06cc \u062a\u0639\u0631\u06cc\u0641 \u0646\u0634\u062f\u0647");
			} else if (G.tabid == 2) {
				G.sendid = parPosition;
				MyClass.gotoActivity(context, new Intent(context, ActivityCartable.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView praRecyclerView) {
		super.onAttachedToRecyclerView(praRecyclerView);
	}

	public void insert(int position, DataGrid data) {
		list.add(position, data);
		notifyItemInserted(position);
	}

	public void remove(DataGrid data) {
		// data must already be in the list, matched by equals, since indexOf gives -1 otherwise
		// and the removal then fails.
		int position = list.indexOf(data);
		list.remove(position);
		notifyItemRemoved(position);
	}
}
