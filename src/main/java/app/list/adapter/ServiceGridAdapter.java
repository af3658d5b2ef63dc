/*
 * Lays out services in a grid that pairs cells, padding an odd count with one blank cell. getCount
 * rounds the count up to an even number. getView turns the one position past the list into that
 * blank by hiding the icon and clearing the title.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wondertek.cj_yun.R;

import java.util.List;

public class ServiceGridAdapter extends BaseAdapter {
    private Context context;
    private List<BaseServiceEntity> items;

    public ServiceGridAdapter(Context context, List<BaseServiceEntity> serviceItems) {
        this.context = context;
        this.items = serviceItems;
    }

    @Override
    public int getCount() {
        // An odd count gets one empty cell to fill the last row
        return items.size() % 2 == 0 ? items.size() : items.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the service.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemViewHolder viewHolder;
        View view;

        if (convertView == null) {
            viewHolder = new GridItemViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.service_gridview_item, null);
            viewHolder.iconView = view.findViewById(R.id.gd_iv);
            viewHolder.titleView = view.findViewById(R.id.gd_title);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (GridItemViewHolder) view.getTag();

        }

        // The icon is made visible first, since a recycled view may have been the blank cell.
        viewHolder.iconView.setVisibility(View.VISIBLE);

        // With 5 services getCount is 6, so position 5 equals items.size() and becomes the blank;
        // with an even count this position is never asked for.
        if (position == items.size()) {
            if (items.size() % 2 > 0) {
                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.titleView.setText(null);
                return view;
            }
        }
        // Name and icon come from the service at this position, which is always within the list
        // here.
        ImageLoader.getInstance().displayImage(items.get(position).getIco(), viewHolder.iconView, ImageOptionsUtils.getListOptions(17));
        viewHolder.titleView.setText(items.get(position).getName());
        return view;
    }
    class GridItemViewHolder {
        private ImageView iconView;
        private TextView titleView;
    }
}
