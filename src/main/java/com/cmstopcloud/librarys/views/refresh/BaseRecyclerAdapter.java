/*
 * Adapter base that owns the row list and sends RecyclerView the matching change notices.
 * Subclasses create and bind rows through createItemViewHolder and bindItemViewHolder, and the
 * framework callbacks only forward to them. Every row count is read from mList, so rows must be
 * changed through these methods to keep notices and data in step.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over mList. clear/addItem/addItems and clearList/appendList are two names for
 * the same changes of the one list.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.ViewHolder> {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public abstract void bindItemViewHolder(RecyclerViewWithHeaderFooter.ViewHolder holder, int position);

    public abstract RecyclerViewWithHeaderFooter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Defaults to the single view type 0; subclasses with mixed rows override it and handle the
     * matching viewType in createItemViewHolder.
     */
    public int getItemType(int position) {
        return 0;
    }

    public void clear() {
        mList.clear();
        // notifyDataSetChanged is used because every row is gone, not one range of rows.
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mList.add(item);
        // The new row is the last one, at size minus one: with 4 rows, adding makes 5 and the
        // notice names position 4.
        notifyItemInserted(mList.size() - 1);
    }

    public void addItems(List<T> items) {
        // Read before addAll so the notice starts at the first new row: with 5 rows and 3 new
        // items, rows 5 to 7 are noticed. An empty list notices a range of 0.
        int start = mList.size();
        mList.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void clearList() {
        clear();
    }

    public void appendList(List<T> items) {
        addItems(items);
    }

    @NonNull
    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
