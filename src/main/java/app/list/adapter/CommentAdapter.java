/*
 * Binds reply comments into list rows, reusing recycled row views through a holder kept in the
 * view tag. Each row shows the commenter's avatar and nickname, a friendly time followed by the IP
 * location, the content, and an optional grade badge whose colour can replace the nickname colour.
 * The items, context and imageLoader fields come from BaseListAdapter.
 */
package app.list.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.comment.entity.Passport;
import com.drabetro.cloud.comment.entity.ReplySendComment;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.wondertek.cj_yun.R;

public class CommentAdapter extends BaseListAdapter<ReplySendComment> {
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        View view;
        // A view is inflated only when no recycled one is offered; otherwise the holder in its tag
        // is reused, so every view below must be set on each bind.
        if (null == convertView) {
            holder = new CommentViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adp_my_comment, null);
            holder.iconView = view.findViewById(R.id.my_comment_item_icon);
            holder.nameView = view.findViewById(R.id.my_comment_item_name);
            holder.datetimeView = view.findViewById(R.id.my_comment_item_datetime);
            holder.contentView = view.findViewById(R.id.my_comment_item_content);
            holder.gradeNameView = view.findViewById(R.id.gradeNameTV);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CommentViewHolder) view.getTag();
        }
        ReplySendComment sendComment = items.get(position);
        Passport passport = sendComment.passport;
        // A missing passport leaves the name and avatar empty instead of failing.
        holder.nameView.setText(null != passport ? passport.nickname : null);
        int nameColor;
        // Template 5 gets a dark default name colour and other templates a blue one; a grade
        // colour can still replace either below.
        if (TemplateManager.getTemplates(context)==5){
            nameColor = context.getResources().getColor(R.color.color_222222);
        }else {
            nameColor = context.getResources().getColor(R.color.color_0a78cd);
        }
        imageLoader.displayImage(null != passport ? passport.img_url : null, holder.iconView, ImageOptionsUtils.getCommentIconOptions());
        String timeStr = "";
        //是否开启系统评论
        if (ActivityUtils.isOpenSysComment(context)) {
             // With system comments on, create_time is in seconds and is scaled to milliseconds;
             // otherwise it is passed as is. The 1000L makes the product long, so a seconds value
             // of 1700000000 gives 1700000000000 without int overflow.
             timeStr = TimerUtils.friendly_time_comment(context, sendComment.create_time*1000L);
        }else {
            timeStr = TimerUtils.friendly_time_comment(context, sendComment.create_time);
        }
        String ip = sendComment.ip_location;
        holder.datetimeView.setText(timeStr + " " + ip);
        holder.contentView.setText(sendComment.content);
        // The badge shows only when passport, its level and a non-empty level name all exist;
        // otherwise it is hidden, which also clears a badge left on a recycled row.
        if (null != passport && null != passport.level && !TextUtils.isEmpty(passport.level.getName())) {
            String gradeName = sendComment.passport.level.getName();
            holder.gradeNameView.setText(gradeName);
            holder.gradeNameView.setVisibility(View.VISIBLE);
            String nameColorStr = sendComment.passport.level.getName_color();
            if (!TextUtils.isEmpty(nameColorStr)) {
                // Color.parseColor takes forms such as #RRGGBB and throws IllegalArgumentException
                // on text it cannot parse.
                nameColor = Color.parseColor(nameColorStr);
            }
        } else {
            holder.gradeNameView.setVisibility(View.GONE);
        }
        // The colour is applied last, so a grade colour, when present, wins over the template
        // default.
        holder.nameView.setTextColor(nameColor);
        return view;
    }


    private class CommentViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView datetimeView;
        private TextView contentView;
        private TextView gradeNameView;
    }
}
