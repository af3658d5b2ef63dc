/*
 * Sizes the RecyclerView once, in its constructor: one row tall when collapsed and wrap content
 * when expanded. Each row shows the item's id as its rank together with its title. In collapsed
 * mode getClickPosition sends taps on the last row to position 0, and every other tap keeps its
 * position.
 */
package app.news.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * Hot news rows: the item's rank (its id, "01", "02", ...) and title. Collapsed, the list is
 * one row tall and its last row repeats the first for looping, so a tap on that row is reported
 * as position 0. Expanded, the list shows every row.
 */
public class HotNewsAdapter extends BaseRecyclerAdapter<NewItem, HotNewsAdapter.HotNewsViewHolder> {
    private final boolean expanded;

    public HotNewsAdapter(Context context, RecyclerView recyclerView, boolean expanded, List<NewItem> list) {
        super(context, list);
        this.expanded = expanded;
        // The RecyclerView must already have layout params, or the next line throws. The height is
        // set only here and does not follow later changes to the data.
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = expanded ? ViewGroup.LayoutParams.WRAP_CONTENT
                : context.getResources().getDimensionPixelSize(R.dimen.lib_hot_news_row_height);
        recyclerView.setLayoutParams(params);
    }

    @NonNull
    @Override
    public HotNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lib_hot_news_item, parent, false);
        return new HotNewsViewHolder(view);
    }

    @Override
    protected void bindItem(HotNewsViewHolder holder, NewItem item) {
        holder.numberView.setText(item.id);
        holder.titleView.setText(item.getTitle());
    }

    @Override
    protected int getClickPosition(int adapterPosition) {
        // Example: with 6 rows in collapsed mode, a tap at adapter position 5 is reported as 0,
        // and positions 0 to 4 pass through unchanged.
        if (!expanded && adapterPosition == getItemCount() - 1) {
            return 0;
        }
        return adapterPosition;
    }

    public static class HotNewsViewHolder extends RecyclerView.ViewHolder {
        private final TextView numberView;
        private final TextView titleView;

        HotNewsViewHolder(View view) {
            super(view);
            numberView = view.findViewById(R.id.lib_hot_news_number);
            titleView = view.findViewById(R.id.news_item_title);
        }
    }
}
