/*
 * Adapter base for lists handed over whole through setList. Framework calls forward to
 * onCreateItemViewHolder and onBindItemViewHolder, and each bind first sets the row's enabled
 * state from isItemSelectable. Row count and view types are read from items on every call.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items, whose subclasses create and bind the rows by item type.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewWithHeaderFooter.BaseViewHolder> {
    protected Context context;
    protected List<T> items = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<T> list) {
        // Keeps the caller's list object itself, so later changes the caller makes to it reach the
        // adapter, but are shown only after a new notice.
        this.items = list;
        notifyDataSetChanged();
    }

    public abstract void onBindItemViewHolder(@NonNull RecyclerViewWithHeaderFooter.BaseViewHolder viewHolder, int position);

    public abstract RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup viewGroup, int viewType);

    public int getItemType(int position) {
        return 0;
    }

    /**
     * Rows that are not selectable are shown disabled, so they take no taps.
     */
    public boolean isItemSelectable(int position) {
        return true;
    }

    @NonNull
    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewWithHeaderFooter.BaseViewHolder holder, int position) {
        // Set on every bind because holders are reused: a row recycled from a disabled position
        // would otherwise stay disabled at a selectable one.
        holder.itemView.setEnabled(isItemSelectable(position));
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
