/*
 * Shows one tag's items of a special in a plain list. The special page passes each reply to
 * bindFirstPage or bindPageData. These pick this tag out by the tagid of the "entity" argument and
 * fill NewsListAdapter. hasMore and getNextPage then tell whether to request another page, and
 * which.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * The items of one special tag (the "entity" argument, a TagListEntity). The special page loads
 * the pages and hands each one over; pages may arrive before the view exists.
 */
public class SpecialListFragment extends BaseFragment {
    /**
     * Created with the fragment rather than the view, so pages bound before initView are kept and
     * shown once the list is attached.
     */
    private final NewsListAdapter adapter = new NewsListAdapter();
    private int nextPage = 1;
    private boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.screens_recycler;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(View rootView) {
        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
    }

    public void bindFirstPage(SpecialItemListEntity entity) {
        bindPageData(entity, 1);
    }

    /**
     * Takes this tag's items out of the page; page 1 replaces the rows and later pages append.
     */
    public void bindPageData(SpecialItemListEntity entity, int page) {
        SpecialItemListEntity.TagListEntity tag = findTag(entity.getList());
        List<NewItem> items = tag == null ? null : tag.getLists();
        if (page == 1) {
            adapter.setItems(items);
        } else {
            adapter.addItems(items);
        }
        nextPage = page + 1;
        // For example, with total 30, page 1 with 20 rows leaves hasMore true, and page 2 with 10
        // more makes it false; a missing tag makes it false.
        hasMore = tag != null && adapter.getItemCount() < tag.getTotal();
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** 1 until the first page is bound */
    public int getNextPage() {
        return nextPage;
    }

    private SpecialItemListEntity.TagListEntity findTag(List<SpecialItemListEntity.TagListEntity> tags) {
        // Reads the tag key from the arguments on every call, so the fragment needs its "entity"
        // argument before any page is bound.
        String tagid = ((SpecialItemListEntity.TagListEntity) getArguments().getSerializable("entity")).getTagid();
        if (tags != null) {
            for (SpecialItemListEntity.TagListEntity tag : tags) {
                if (TextUtils.equals(tagid, tag.getTagid())) {
                    return tag;
                }
            }
        }
        return null;
    }
}
