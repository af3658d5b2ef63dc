/*
 * Feeds a header/footer RecyclerView with important news, mixing category title rows and news
 * rows. getItemType marks any item with a category name as a title row (type 401). Every other
 * item takes the style chosen by FiveNewsItemUtils, which also creates and binds those rows. Title
 * rows are not selectable.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabetro.cloud.base.FiveNewsItemUtils;
import com.drabetro.cloud.entities.ImportantNews;
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

public class ImportantNewsAdapter extends BaseRecyclerViewAdapter<ImportantNews> {
    /**
     * Must differ from every style FiveNewsItemUtils returns, or a news row would get a title
     * holder in onCreateItemViewHolder.
     */
    private static final int ARTICLE_CATEGORY_TITLE = 401;

    /**
     * Handed to FiveNewsItemUtils on each bind of a news row.
     */
    private RecyclerViewWithHeaderFooter recyclerView;

    public ImportantNewsAdapter(Context context, RecyclerViewWithHeaderFooter recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerViewWithHeaderFooter.BaseViewHolder viewHolder, int position) {
        ImportantNews model = items.get(position);
        // The type is computed from the model again, so it matches the holder
        // onCreateItemViewHolder made for this position.
        int viewType = getItemType(position);
         if(viewType != ARTICLE_CATEGORY_TITLE){
            FiveNewsItemUtils.bindItem(recyclerView,viewHolder,model);
        } else {
            ((ImportantNewsCategoryViewHolder)viewHolder).bind(model);
        }
    }

    @Override
    public RecyclerViewWithHeaderFooter.BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerViewWithHeaderFooter.BaseViewHolder viewHolder;
        View view;
        switch (viewType)
        {
            case ARTICLE_CATEGORY_TITLE:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.important_news_category_layout,viewGroup,false);
                viewHolder = new ImportantNewsCategoryViewHolder(view);
                break;
            default:
                viewHolder = FiveNewsItemUtils.getViewHolder(viewGroup,viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemType(int position) {
        // Any non-null name counts here, even an empty one.
        ImportantNews model = items.get(position);
        // Items with a category name are category titles
        if(model.getCategoryName() != null)
        {
            return ARTICLE_CATEGORY_TITLE;
        }
        return FiveNewsItemUtils.getNewsItemStyle(model);
    }

    @Override
    public boolean isItemSelectable(final int position)
    {
        // Title rows report not selectable; news rows report selectable.
        return getItemType(position) != ARTICLE_CATEGORY_TITLE;
    }

    /**
     * Holds the title text view of a category row and fills it from the item's category name.
     */
    public class ImportantNewsCategoryViewHolder extends RecyclerViewWithHeaderFooter.BaseViewHolder{

        public TextView categoryTitleView;

        public ImportantNewsCategoryViewHolder(View view)
        {
            super(view);
            categoryTitleView = view.findViewById(R.id.category_title);
        }

        public void bind(ImportantNews importantNews)
        {
            categoryTitleView.setText(importantNews.getCategoryName());
        }
    }
}
