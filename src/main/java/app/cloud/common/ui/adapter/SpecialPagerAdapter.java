/*
 * Builds the special page's tabs from a list of tags. setData resets the tag list together with a
 * list of empty slots of the same size. getFragment fills a slot the first time its position is
 * asked for, choosing the fragment class by tag type and passing the tag as the "entity" argument.
 * getItem, getCount and getPageTitle all read the same tags list, so positions in both lists
 * always line up.
 */
package app.cloud.common.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.cloud.common.module.account.MediaListFragment;
import app.cloud.common.module.account.ServiceListFragment;

import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.fragments.SpecialListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per special tag, by the tag's type: "media" a MediaListFragment, "service" a
 * ServiceListFragment, any other a SpecialListFragment. Each page is created once and kept, so
 * getFragment can hand it data before the pager shows it.
 */
public class SpecialPagerAdapter extends FragmentPagerAdapter {
    private final List<SpecialItemListEntity.TagListEntity> tags = new ArrayList<>();
    private final List<BaseFragment> fragments = new ArrayList<>();

    public SpecialPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the tags of the special item; a null list leaves no pages.
     */
    public void setData(Context context, List<SpecialItemListEntity.TagListEntity> list, NewItem item) {
        tags.clear();
        // Both lists are cleared together so that slot i always belongs to tag i; fragments built
        // before are dropped, not reused.
        fragments.clear();
        if (list != null) {
            tags.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                // One empty slot per tag; no fragment is built until its position is asked for.
                fragments.add(null);
            }
        }
        notifyDataSetChanged();
    }

    public BaseFragment getFragment(int position) {
        // Example: with tags of type media and news, the first getFragment(1) builds a
        // SpecialListFragment, and every later call for 1 returns that same instance.
        if (fragments.get(position) == null) {
            SpecialItemListEntity.TagListEntity tag = tags.get(position);
            BaseFragment fragment;
            if ("media".equals(tag.getType())) {
                fragment = new MediaListFragment();
            } else if ("service".equals(tag.getType())) {
                fragment = new ServiceListFragment();
            } else {
                fragment = new SpecialListFragment();
            }
            Bundle args = new Bundle();
            args.putSerializable("entity", tag);
            fragment.setArguments(args);
            fragments.set(position, fragment);
        }
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the tag's getTag text, read at the same position as the page.
        return tags.get(position).getTag();
    }
}
