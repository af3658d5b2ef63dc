/*
 * Fills its list once, in the constructor, with one entity per entry of TYPES, and draws each one
 * as an icon and a label chosen by its type. setList runs in the constructor, so the context is
 * already set when the first cell is inflated.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.entities.ShareModuleEntity;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The poster's share targets, by type: 1 QQ, 2 Weibo, 3 WeChat and 9 saving the poster.
 */
public class PosterShareAdapter extends BaseListAdapter<ShareModuleEntity> {
    /**
     * The order here is the order of the cells; types 1 to 3 each get their own icon and label in
     * getItemView.
     */
    private static final int[] TYPES = {1, 2, 3, 9};

    public PosterShareAdapter(Context context) {
        List<ShareModuleEntity> list = new ArrayList<>();
        for (int type : TYPES) {
            ShareModuleEntity entity = new ShareModuleEntity();
            entity.type = type;
            list.add(entity);
        }
        setList(context, list);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; the icon and label are always set again below, so no
        // value from its earlier position remains.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.lib_poster_share_item, parent, false);
        }
        ImageView iconView = view.findViewById(R.id.lib_share_icon);
        TextView labelView = view.findViewById(R.id.lib_share_label);
        switch (items.get(position).type) {
            case 1:
                iconView.setImageResource(R.drawable.lib_share_qq);
                labelView.setText(R.string.lib_share_qq);
                break;
            case 2:
                iconView.setImageResource(R.drawable.lib_share_weibo);
                labelView.setText(R.string.lib_share_weibo);
                break;
            case 3:
                iconView.setImageResource(R.drawable.lib_share_wechat);
                labelView.setText(R.string.lib_share_wechat);
                break;
            // Any type other than 1, 2 or 3 lands here, so 9, and any type added later without its
            // own case, shows the save icon and label.
            default:
                iconView.setImageResource(R.drawable.lib_share_save);
                labelView.setText(R.string.lib_share_save);
                break;
        }
        return view;
    }
}
