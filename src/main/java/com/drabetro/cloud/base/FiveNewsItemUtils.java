/*
 * Builds and binds news rows for RecyclerViewWithHeaderFooter lists. An adapter asks
 * getNewsItemStyle for an item's view type and passes that type to getViewHolder, which sets the
 * thumbnail's visibility once. It then calls bindItem, which loads a picture only into a visible
 * thumbnail. The view type therefore decides both the row shape and whether an image request is
 * made.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

/**
 * News rows of the library lists: a title, with a thumbnail when the item has one. A tapped row
 * opens the item.
 */
public class FiveNewsItemUtils {
    /** Row with the title only. */
    public static final int STYLE_TITLE = 1;
    /** Row with the title and a thumbnail. */
    public static final int STYLE_THUMB = 2;

    public static int getNewsItemStyle(NewItem item) {
        // A null or empty thumb gives STYLE_TITLE; any other value gives STYLE_THUMB.
        return TextUtils.isEmpty(item.getThumb()) ? STYLE_TITLE : STYLE_THUMB;
    }

    public static RecyclerViewWithHeaderFooter.BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_news_item, parent, false);
        NewsItemViewHolder holder = new NewsItemViewHolder(view);
        // Both styles share one layout. RecyclerView reuses a holder only for the same view type,
        // so this visibility stays right for every later bind.
        holder.thumbView.setVisibility(viewType == STYLE_THUMB ? View.VISIBLE : View.GONE);
        return holder;
    }

    /**
     * viewHolder must come from getViewHolder.
     */
    public static void bindItem(RecyclerViewWithHeaderFooter recyclerView, RecyclerViewWithHeaderFooter.BaseViewHolder viewHolder, final NewItem item) {
        final Context context = recyclerView.getContext();
        NewsItemViewHolder holder = (NewsItemViewHolder) viewHolder;
        holder.titleView.setText(item.getTitle());
        if (holder.thumbView.getVisibility() == View.VISIBLE) {
            // Style 1 selects the wide 16:9 placeholder in ImageOptionsUtils.getListOptions.
            ImageLoader.getInstance().displayImage(item.getThumb(), holder.thumbView, ImageOptionsUtils.getListOptions(1));
        }
        // The listener is set again on each bind, so a reused row opens the item it now shows
        // rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startNewsDetailActivity(context, item);
            }
        });
    }

    private static class NewsItemViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder {
        private final TextView titleView;
        private final ImageView thumbView;

        private NewsItemViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.news_item_title);
            thumbView = view.findViewById(R.id.lib_news_item_thumb);
        }
    }
}
