/*
 * Holds the items, the context and a shared ImageLoader for subclasses, and routes getView to
 * their getItemView. The count and item lookups read items directly, and each item's position
 * serves as its id.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * List and grid adapter over one list of items, which subclasses read as items or as mList
 * (both always the same list).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items = new ArrayList<>();
    /**
     * Starts as the same list as items; setList sets both fields to the new list, so the two names
     * always refer to one list.
     */
    protected List<T> mList = items;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The list is stored by reference, not copied. context stays null until this runs, so
     * subclasses must call it before any view is built.
     */
    public void setList(Context context, List<T> list) {
        this.context = context;
        this.items = list;
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
