/*
 * Serves a fixed list of Views as ViewPager pages, mapping each page number onto the list by
 * modulo.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class ViewPagerAdapter(private val viewList: List<View>) : PagerAdapter() {
    override fun getCount(): Int {
        return viewList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the View itself as the page key, so identity is the match.
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // 对ViewPager页号求模取出View列表中要显示的项
        val newPosition = position % viewList.size
        val view = viewList[newPosition]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val newPosition = position % viewList.size
        container.removeView(viewList[newPosition])
    }
}
