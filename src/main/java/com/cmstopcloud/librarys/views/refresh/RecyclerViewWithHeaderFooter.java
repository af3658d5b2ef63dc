/*
 * A RecyclerView that adds nothing to its parent. It passes the three standard view constructors
 * through so it can be built in code or inflated from layouts, and it holds the two plain holder
 * types that the library's adapters are typed on.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list view the library's adapters are shown in, with the row holders they create.
 */
public class RecyclerViewWithHeaderFooter extends RecyclerView {

    public RecyclerViewWithHeaderFooter(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewWithHeaderFooter(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithHeaderFooter(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Row holder of {@link BaseRecyclerAdapter}.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps no views of its own; binders look them up from itemView.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row holder of {@link BaseRecyclerViewAdapter}.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * A type separate from ViewHolder, so the generics keep either adapter base from being
         * given the other's holders.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
