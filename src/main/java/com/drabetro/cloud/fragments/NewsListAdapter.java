/*
 * Backs the news lists. NewsListFragment and SpecialListFragment call setItems for a first page
 * and addItems for later ones. Each bound row shows the item's title and an optional thumbnail
 * loaded by ImageLoader, and a tap opens the item's detail.
 */
package com.drabetro.cloud.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of news items, each its title and thumbnail (the library's news row); tapping a row
 * opens the item.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ItemHolder> {
    /**
     * Owned by the adapter; the elements of callers' lists are added here, so later changes to
     * those lists are not seen.
     */
    private final List<NewItem> items = new ArrayList<>();

    /** Replaces the rows; a null list leaves none. */
    public void setItems(List<NewItem> list) {
        items.clear();
        addItems(list);
    }

    public void addItems(List<NewItem> list) {
        if (list != null) {
            items.addAll(list);
        }
        // Refreshes every row even when list is null, so setItems(null) still clears the screen.
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final NewItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // Rows without a thumbnail give the whole width to the title.
        if (TextUtils.isEmpty(item.getThumb())) {
            holder.thumbView.setVisibility(View.GONE);
        } else {
            holder.thumbView.setVisibility(View.VISIBLE);
            // The view is made visible again here because an earlier row bound to this recycled
            // holder may have hidden it.
            ImageLoader.getInstance().displayImage(item.getThumb(), holder.thumbView);
        }
        // The listener captures this row's item, so rebinding a recycled holder replaces it with
        // the new one.
        holder.itemView.setOnClickListener(v -> ActivityUtils.startNewsDetailActivity(v.getContext(), item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView thumbView;

        ItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.news_item_title);
            thumbView = itemView.findViewById(R.id.lib_news_item_thumb);
        }
    }
}
