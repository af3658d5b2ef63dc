/*
 * Supplies banner pages to a ViewPager from a list of news items given through setItems, which
 * also sets the display style and allocates one weak bitmap slot per item. With more than one
 * item, getCount reports Integer.MAX_VALUE and instantiateItem maps each pager position onto an
 * item with a modulo, so the pager can keep scrolling. Each page is inflated fresh and styled by
 * displayStyle. It shows a cached bitmap at once if one is still held, then starts a Glide bitmap
 * load that fills the slot and the image. instantiateItem needs setItems to have been called with
 * a non-empty list.
 */
package app.list.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.wondertek.cj_yun.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private   List<NewItem> items;
    private final Context context;
    /**
     * Only the value 3 is told apart in instantiateItem: it gives the card an elevation and an end
     * margin, and every other value gives a flat card with no end margin.
     */
    private int displayStyle;
    // Loaded bitmaps per item, reused when a page is created again
    private  WeakReference<Bitmap> bitmapRefs[];

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem added, so removing it undoes that
        // addView; each page is inflated anew rather than reused.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (items == null)
            return 0;
        // More than one item: pages repeat endlessly
        return items.size() > 1 ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page is keyed by its own view, because instantiateItem returns the view it adds to the
        // container.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        // Maps a pager position onto an item: with 3 items, position 7 gives index 1. With a
        // single item getCount is 1, so the index is always 0.
        final int index = i % items.size();
        final NewItem item = items.get(index);
        View view = LayoutInflater.from(context).inflate(R.layout.item_lkg_slide, null);
        final ImageView imageView = view.findViewById(R.id.iv_thumb);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        final CardView cardview_root = view.findViewById(R.id.cardview_root);
        View darkCoverView = view.findViewById(R.id.darkCover);
        // The dark cover shows over the slide only under the dark theme and is removed from layout
        // otherwise.
        darkCoverView.setVisibility(TemplateManager.isDarkTheme(context) ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams cardviewRootLayoutParams = (LinearLayout.LayoutParams) cardview_root.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        if (displayStyle == 3) {
            cardview_root.setCardElevation(context.getResources().getDimension(com.zt.player.R.dimen.DIMEN_3DP));
            cardviewRootLayoutParams.setMarginEnd(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP));
            // The title gets 10dp side margins and a 20dp bottom margin, against 40dp at the
            // bottom in the other style.
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP), 0, context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP), context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_20DP));
        } else {
            cardview_root.setCardElevation(0f);
            // Compat padding is switched off only in this branch; style 3 keeps whatever the
            // layout sets.
            cardview_root.setUseCompatPadding(false);
            cardviewRootLayoutParams.setMarginEnd(0);
            layoutParams.setMargins(context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP), 0, context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_10DP), context.getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_40DP));
        }

        // A bitmap that is still held by the weak cache is shown at once, so a recreated page
        // isn't blank while Glide loads; a cleared reference leaves only the load below.
        if (bitmapRefs != null && bitmapRefs[index] != null && bitmapRefs[index].get() != null) {
            imageView.setImageBitmap(bitmapRefs[index].get());
        }
        tvTitle.setText(item.getTitle());
        final WeakReference<Bitmap>[] pageBitmapRefs = bitmapRefs;
        BitmapTypeRequest<String> imageRequest = Glide.with(context).load(item.getThumb()).asBitmap();
        // On failure Glide hands this default thumbnail to onLoadFailed as the error drawable,
        // which is then set on the image.
        imageRequest.error(R.drawable.default_square_thumb);
        imageRequest.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // Pages that wrap to the same item share one cache slot, so the newest bitmap
                // wins. The slot is in the cache of the items this page was made for, as setItems
                // may have replaced the cache by then.
                pageBitmapRefs[index] = new WeakReference<>(bitmap);
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                imageView.setImageDrawable(errorDrawable);
            }
        });
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The captured item is the one at this page's index, so every wrapped copy of a
                // page opens the same news item.
                ActivityUtils.startNewsDetailActivity(context, item);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return view;
    }

    /**
     * Replaces the list and style, and for a non-empty list allocates a fresh, empty bitmap cache
     * of the same size. A null or empty list keeps the old cache, and getCount then reports 0.
     * Pages already created are not rebuilt here.
     */
    public void setItems(List<NewItem> items, int displayStyle) {
        this.items = items;
        this.displayStyle = displayStyle;
        if (items != null && items.size() > 0) {
            bitmapRefs = new WeakReference[items.size()];
        }
    }
}
