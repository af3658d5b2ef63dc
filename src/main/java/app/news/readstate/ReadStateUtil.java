/*
 * Tracks which news items have been opened and restyles their text views to match. A read key
 * (content id, else URL) is looked up in the "newsReadedTable" through ReadDbManager and inserted
 * when absent; saving also hands the item's content id to AppUtil. markItemReaded recolors the
 * title on the calling thread and runs the lookup-and-insert on a new thread. highlightKeywords
 * and highlightChars separately color matches inside a TextView, the first with spans and the
 * second by rebuilding the text as HTML.
 */
package app.news.readstate;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.views.CmsLinearLayout;
import com.drabetro.cloud.views.CmsRelativeLayout;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.wondertek.cj_yun.R;

import java.util.List;

public class ReadStateUtil {
    /**
     * Returns whether the item was already read and, as a side effect, records it as read. The
     * content id wins over the URL; if both are empty, nothing is stored and false is returned.
     */
    public static boolean isItemReaded(Context context, NewItem item) {
        if (!TextUtils.isEmpty(item.getContentid())) {
            return markReadedIfAbsent(context, item.getContentid());
        } else if (!TextUtils.isEmpty(item.getUrl())) {
            return markReadedIfAbsent(context, item.getUrl());
        }
        return false;
    }

    /**
     * Returns the state from before the call, so the first call for a key gives false and every
     * later call gives true.
     */
    public static boolean markReadedIfAbsent(Context context, String key) {
        boolean readed = isReaded(context, key);
        if (!readed) {
            saveReadedItem(context, new NewReadedItem(key, 1));
        }
        return readed;
    }

    /**
     * URL keys are matched against the same contentid column as content ids.
     */
    public static boolean isReaded(Context context, String key) {
        return ReadDbManager.getInstance(context)
                .exists(new ReadTableAccess(context), NewReadedItem.class,
                        "newsReadedTable", " where contentid = ?",
                        new String[]{key});
    }

    /**
     * An empty where clause with no arguments returns every stored row.
     */
    public static List<NewReadedItem> getReadedItems(Context context) {
        return ReadDbManager.getInstance(context).queryList(new ReadTableAccess(context),
                NewReadedItem.class,
                "newsReadedTable", "", new String[0]);
    }

    /**
     * Each recursive call resumes searching right after the previous match, so matches never
     * overlap: "aa" in "aaaa" colors 0–2 and 2–4. Recursion depth grows with the number of
     * matches.
     */
    private static void highlightKeyword(SpannableString spannable, String content, String keyword, int index, int color) {
        // An empty keyword would match at the same index forever
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // A fresh span is needed per match, because setting the same span object again would move
        // it instead of adding a second one.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        int start = content.indexOf(keyword, index);
        if (start != -1) {
            spannable.setSpan(colorSpan, start, start + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            highlightKeyword(spannable, content, keyword, start + keyword.length(), color);
        }
    }

    /**
     * Records the read in two places: AppUtil's string and a database row.
     */
    public static void saveReadedItem(Context context, NewReadedItem item) {
        AppUtil.addStringToReadedString(context, item.getContentid());
        ReadDbManager.getInstance(context).insert(new ReadTableAccess(context), item);
    }

    public static void markItemReaded(final Context context, View view, final NewItem item) {
        if (item == null) {
            return;
        }
        item.setIsReaded(1);
        // Falls back to the custom layouts' own title view; if none is found, the view stays null
        // and setTitleColor returns without change.
        TextView tvNewsItemTitle = view.findViewById(R.id.news_item_title);
        if (tvNewsItemTitle == null) {
            if (view instanceof CmsLinearLayout) {
                tvNewsItemTitle = ((CmsLinearLayout) view).getTextView();
            } else if (view instanceof CmsRelativeLayout) {
                tvNewsItemTitle = ((CmsRelativeLayout) view).getTextView();
            }
        }
        setTitleColor(context, 1, tvNewsItemTitle);
        // The result of isItemReaded is discarded; it runs only for its insert, off the calling
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                isItemReaded(context, item);
            }
        }).start();
    }

    /**
     * The item carries only a content id, so the read is keyed by that id.
     */
    public static void markReadedById(Context context, View view, String contentId) {
        NewItem item = new NewItem();
        item.setContentid(contentId);
        markItemReaded(context, view, item);
    }

    /**
     * Only isReaded == 1 gives the read color; any other value gives the skin's normal title
     * color. Template 5 reads as color_777777, while template 4 and every other template read as
     * color_8c8c8c.
     */
    public static void setTitleColor(Context context, int isReaded, TextView titleTextView) {
        if (titleTextView == null) {
            return;
        }
        int readedColor = 0;
        int templates = TemplateManager.getTemplates(context);
        switch (templates) {
            case 4:
                readedColor = context.getResources().getColor(R.color.color_8c8c8c); // 已读
                break;
            case 5:
                readedColor = context.getResources().getColor(R.color.color_777777); // 已读
                break;
            default:
                readedColor = context.getResources().getColor(R.color.color_8c8c8c); // 已读
                break;
        }

        int color = skin.support.content.res.SkinCompatResources.getColor(context, R.color.news_title);
        titleTextView.setTextColor(isReaded == 1 ? readedColor : color);
    }


    public static void highlightKeywords(TextView textView, String content, List<String> keywords) {
        if (textView == null) {
            return;
        }
        // With no keywords, the view keeps its current text and content is ignored.
        if (keywords == null || keywords.size() == 0) {
            return;
        }
        int themeColor = ActivityUtils.getThemeColor(textView.getContext());
        SpannableString spannable = new SpannableString(content);
        // Keywords are applied in order, and overlapping matches from different keywords stack
        // their spans.
        for (String words : keywords) {
            highlightKeyword(spannable, content, words, 0, themeColor);
        }
        textView.setText(spannable);
    }

    /**
     * 高亮指定的汉字
     */
    public static void highlightChars(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(textView.getText())) {
            return;
        }
        String textViewText = textView.getText().toString();
        StringBuilder builder = new StringBuilder();
        // Works per UTF-16 char: a char is colored if it appears anywhere in text. With text "新闻",
        // the title "今日新闻" colors its last two chars.
        for (int i = 0; i < textViewText.length(); i++) {
            String word = String.valueOf(textViewText.charAt(i));
            if (text.contains(word)) {
                // Each char is HTML-encoded, so characters such as '<' in the title survive
                // Html.fromHtml. The color is the second entry of the gradient theme colors.
                word = "<font color='" + TemplateManager.getGradientThemeColor(textView.getContext())[1] + "'>" + TextUtils.htmlEncode(word) + "</font>";
            } else {
                word = TextUtils.htmlEncode(word);
            }
            builder.append(word);
        }
        textView.setText(Html.fromHtml(builder.toString()));
    }
}
