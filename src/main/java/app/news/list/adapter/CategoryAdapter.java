/*
 * Shows categoryList as text cells and colours each cell from the matching entry of selectedList,
 * which callers change through getSelectedList. Taps only report the position and the adapter
 * never changes the selection itself. The listener must therefore update selectedList and call
 * notifyDataSetChanged for the mark to move.
 */
package app.news.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of category labels. The label whose entry in the selected list is true is marked, and a
 * tapped label is reported to the ItemClickListener by position.
 */
public class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private List<String> categoryList = new ArrayList<>();
    /**
     * Final, so the reference a caller got from getSelectedList stays valid; it starts empty,
     * which means nothing is marked.
     */
    private final List<Boolean> selectedList = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    /**
     * One flag per category, kept by the caller; it may be longer than the labels shown.
     */
    public List<Boolean> getSelectedList() {
        return selectedList;
    }

    public void setCategoryList(List<String> categoryList) {
        // Stored by reference; later changes to the caller's list show after the next refresh.
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public String getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView labelView = (TextView) convertView;
        if (labelView == null) {
            labelView = (TextView) LayoutInflater.from(context).inflate(R.layout.lib_category_item, parent, false);
        }
        labelView.setText(categoryList.get(position));
        // A position past the end of selectedList counts as not selected. For example, three
        // labels with flags [true] mark only the first.
        boolean selected = position < selectedList.size() && selectedList.get(position);
        labelView.setBackgroundResource(selected ? R.drawable.lib_category_selected : R.drawable.lib_category_normal);
        labelView.setTextColor(ContextCompat.getColor(context, selected ? R.color.lib_category_selected_text : R.color.color_333333));
        // Set again on every bind, so a recycled cell reports its new position rather than the one
        // it was first made for.
        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(position);
                }
            }
        });
        return labelView;
    }

    public interface ItemClickListener {
        void onClick(int position);
    }
}
