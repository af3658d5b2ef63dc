/*
 * Binds records of exchanged goods into list rows, reusing recycled rows through a holder kept in
 * the view tag. Each row shows the goods image, name and order time, a status label chosen from
 * the status code, and a price that depends on whether the goods are limited. Every view is set
 * again on each bind, except the status label, whose text and colour are left alone for unknown
 * status codes.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.ExchangeRecordGood;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

public class ExchangeRecordAdapter extends BaseListAdapter<ExchangeRecordGood> {

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ExchangeRecordViewHolder {
        public ImageView goodIconView;
        public TextView goodNameView;
        public TextView priceView;
        public TextView statusView;
        public TextView orderTimeView;
        public TextView openButton;
        public TextView killBadgeView;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ExchangeRecordViewHolder viewHolder;
        View view;

        if (convertView == null) {

            view = LayoutInflater.from(context).inflate(R.layout.integarl_exchange_record_item_lv, null);
            viewHolder = new ExchangeRecordViewHolder();
            viewHolder.goodIconView = view.findViewById(R.id.exchange_goods_iv_icon);
            viewHolder.goodNameView = view.findViewById(R.id.exchange_goods_tv_name);
            viewHolder.priceView = view.findViewById(R.id.tv_price);
            viewHolder.statusView = view.findViewById(R.id.exchange_goods_tv_isuse);
            viewHolder.orderTimeView = view.findViewById(R.id.exchange_goods_tv_time);
            viewHolder.killBadgeView = view.findViewById(R.id.tv_kill);
            viewHolder.openButton = view.findViewById(R.id.open);
            view.setTag(viewHolder);

        } else {
            view = convertView;
            viewHolder = (ExchangeRecordViewHolder) view.getTag();
        }

        final ExchangeRecordGood goods = items.get(position);

        // The trailing icon on the open button is set on every bind, drawn in the light grey
        // colour.
        BgTool.setTextBgIcon(context, viewHolder.openButton, R.string.txicon_next_dark, R.color.color_cccccc);
        AppImageUtils.setNewsItemImage(context, goods.getGoods_thumb(), viewHolder.goodIconView, ImageOptionsUtils.getListOptions(0), R.drawable.loadfail_default_bg);
        viewHolder.goodNameView.setText(goods.getGoods_name());

        final int status = goods.getStatus();
        // Goods of type 3 hide the status unless it is 2: type 3 with status 0 shows no label,
        // while type 3 with status 2 shows the overdue label. All other types always show it.
        if (goods.getGoods_type() == 3 && status != 2) {
            viewHolder.statusView.setVisibility(View.GONE);
        } else {
            viewHolder.statusView.setVisibility(View.VISIBLE);
        }
        // Status 1, 0 and 2 map to the used, unused and overdue strings, in grey, in f5a623 and in
        // grey. Any other status keeps the text and colour from the row's previous bind.
        if (status == 1) {
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
            viewHolder.statusView.setText(context.getString(R.string.has_been_used));
        } else if (status == 0) {
            viewHolder.statusView.setText(context.getString(R.string.used_not));
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.color_f5a623));
        } else if (status == 2) {
            viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
            viewHolder.statusView.setText(context.getString(R.string.overdue));
        }
        viewHolder.orderTimeView.setText(goods.getOrder_time());

        // Islimit 1 shows the limit price and the badge; any other value shows the normal price
        // and makes the badge INVISIBLE, so it still takes its space in the layout.
        if (goods.getIslimit() == 1) {
            viewHolder.priceView.setText(goods.getLimit_integral());
            viewHolder.killBadgeView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.priceView.setText(goods.getConsume_integral());
            viewHolder.killBadgeView.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
