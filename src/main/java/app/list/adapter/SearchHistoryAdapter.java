/*
 * Shows search history and hot searches in a RecyclerView as category header rows, each followed
 * by rows of keyword chips. An item with a non-empty categoryName becomes a header with an
 * optional action button. Any other item becomes a content row whose keywords go into a
 * MultipleTextView. Button taps and keyword taps go to the two listener interfaces, which may be
 * left unset. A row is hidden by shrinking it to zero size while its item stays in the list.
 */
package app.list.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.entities.SearchHistoryHotItem;
import com.drabetro.cloud.views.MultipleTextView;
import com.cmstopcloud.librarys.utils.BgTool;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final int HISTORY_CATEGORY_ITEM_VIEW_TYPE = 501;
    private static final int HISTORY_CONTENT_ITEM_VIEW_TYPE = 502;

    protected Context context;
    /**
     * Starts empty so getItemCount works before setItems; setItems keeps the list it is given by
     * reference.
     */
    protected List<SearchHistoryHotItem> items = new ArrayList<>();
    protected OnItemActionListener itemActionListener;
    protected OnKeywordClickListener keywordClickListener;


    public SearchHistoryAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<SearchHistoryHotItem> getItems()
    {
        return items;
    }

    /**
     * Hiding sets the size to 0 by 0 and GONE, and showing restores WRAP_CONTENT both ways, so a
     * recycled row that was hidden comes back at full size. The cast needs the view's params to be
     * RecyclerView.LayoutParams, as they are for a row the RecyclerView holds.
     */
    protected void setItemVisible(View view, boolean isVisible) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (isVisible) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setVisibility(View.VISIBLE);
        } else {
            layoutParams.width = 0;
            layoutParams.height = 0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(layoutParams);
    }


    public void setItems(List<SearchHistoryHotItem> items)
    {
        // A null list is ignored and the current items stay; an empty list is accepted and clears
        // the rows.
        if (items == null)
        {
            return ;
        }

        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemActionListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setKeywordClickListener(OnKeywordClickListener keywordClickListener)
    {
        this.keywordClickListener = keywordClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i)
    {
        // Items with a category name are category headers
        return TextUtils.isEmpty(items.get(i).categoryName) ? HISTORY_CONTENT_ITEM_VIEW_TYPE : HISTORY_CATEGORY_ITEM_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {
        final SearchHistoryHotItem item = items.get(position);
        // The type comes from the same getItemViewType call used for creation, so the cast matches
        // the holder.
        switch (getItemViewType(position))
        {
            case HISTORY_CONTENT_ITEM_VIEW_TYPE:
                ((SearchContentViewHolder)viewHolder).bind(item);
                break;
            case HISTORY_CATEGORY_ITEM_VIEW_TYPE:
                ((SearchCategoryViewHolder)viewHolder).bind(item);
                break;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        View view;
        RecyclerView.ViewHolder viewHolder;
        switch (viewType)
        {
            case HISTORY_CATEGORY_ITEM_VIEW_TYPE:
                view = LayoutInflater.from(context).inflate(R.layout.search_history_hot_category_item,viewGroup,false);
                viewHolder = new SearchCategoryViewHolder(view);
                break;

            // Any type other than the category type inflates a content row, so this branch also
            // covers HISTORY_CONTENT_ITEM_VIEW_TYPE.
            default:
                view = LayoutInflater.from(context).inflate(R.layout.search_history_hot_content_item,viewGroup,false);
                viewHolder = new SearchContentViewHolder(view);
                break;
        }
        return viewHolder;
    }

    protected class SearchCategoryViewHolder extends RecyclerView.ViewHolder{

        protected  TextView categoryNameView;
        protected  TextView actionButton;

        public SearchCategoryViewHolder(View view)
        {
            super(view);
            categoryNameView = view.findViewById(R.id.category_name);
            actionButton = view.findViewById(R.id.btn_action);
        }

        public void bind(SearchHistoryHotItem item)
        {
            categoryNameView.setText(item.categoryName);
            // NO_ACTION hides the button. Category 1 gets the delete icon, and other categories
            // get the layout's button text back, as a recycled holder may show the icon.
            if (item.actionId == SearchHistoryHotItem.NO_ACTION) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
                if(item.categoryId == 1){
                    BgTool.setTextColorAndIcon(context, actionButton,R.string.text_icon_five_delete);
                } else {
                    actionButton.setTypeface(Typeface.DEFAULT);
                    actionButton.setText(R.string.search_refresh);
                    actionButton.setTextColor(context.getResources().getColor(R.color.color_777777));
                }
            }

            // A new listener is set on each bind so that it captures this item; it is set even
            // when the button is hidden.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (itemActionListener != null) {
                        itemActionListener.onItemAction(item);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The item's isVisible flag is applied to the whole row, so a hidden header takes no
            // space.
            setItemVisible(itemView, item.isVisible);
        }
    }

    class SearchContentViewHolder extends RecyclerView.ViewHolder{

        protected MultipleTextView contentView;

        public SearchContentViewHolder(View view)
        {
            super(view);
            // The lookup uses an id from another package's R class, so the content layout must
            // carry that same id.
            contentView = view.findViewById(com.vivo.push.R.id.content);

        }

        public void bind(SearchHistoryHotItem item)
        {
            contentView.setContents(item.contents);
            // Replaced on each bind; keyword taps are dropped while no keyword listener is set.
            contentView.setOnItemClickListener(new MultipleTextView.OnItemClickListener() {
                @Override
                public void onItemClick(String keyword) {
                    if(keywordClickListener != null){
                        keywordClickListener.onKeywordClick(keyword);
                    }
                }
            });

            setItemVisible(itemView, item.isVisible);
        }

    }

    public interface OnKeywordClickListener {
        /**
         * Receives the text of the tapped keyword chip.
         */
        void onKeywordClick(String keyword);
    }

    public interface OnItemActionListener
    {
        /**
         * Receives the whole header item when its action button is tapped, so a handler can tell
         * categories apart by categoryId or actionId.
         */
        void onItemAction(SearchHistoryHotItem item);
    }
}
