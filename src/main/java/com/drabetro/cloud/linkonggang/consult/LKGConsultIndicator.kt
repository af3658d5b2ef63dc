/*
 * Shows one tab per ViewPager page in a horizontal scroll strip and keeps the selected tab in step
 * with the pager. setViewPager makes this view the pager's page-change listener and rebuilds the
 * tabs from the page titles. Page selection, measuring and tab clicks all lead to setCurrentItem,
 * which marks the matching tab, shows its icon and scrolls it to the centre. Page events are
 * passed on to an optional listener, and a tab-click listener can consume a click before the pager
 * moves.
 */
package com.drabetro.cloud.linkonggang.consult

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.viewpagerindicator.TabPageIndicator
import com.wondertek.cj_yun.R

class LKGConsultIndicator(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : HorizontalScrollView(context, attrs, defStyleAttr), TabIndicator {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Holds the pending centring scroll so that it can be cancelled when replaced or on detach and
     * posted again on attach. It clears itself after running.
     */
    private var scrollRunnable: Runnable? = null
    private var tabClickListener: TabPageIndicator.OnTabClickListener? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private val tabLayout: LinearLayout
    private var viewPager: ViewPager? = null
    private var currentItem: Int = 0

    /**
     * Required by TabIndicator but has no effect here.
     */
    override fun setTop(isTop: Boolean) {

    }

    init {
        tabLayout = LinearLayout(context)
        setBackgroundColor(Color.TRANSPARENT)
        isHorizontalScrollBarEnabled = false
        addView(tabLayout,FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun addTab(index: Int, text: CharSequence) {
        val context = context
        val tableView = TableView(context, text)
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        tableView.tag = index
        tableView.setOnClickListener(tabClickHandler)
        tabLayout.addView(tableView,layoutParams)
    }

    private fun scrollToTab(index: Int) {
        val childAt = tabLayout.getChildAt(index)
        scrollRunnable?.let { removeCallbacks(it) }
        // Posting the scroll means the tab's left edge and width come from a finished layout. A
        // 1080 px strip with a 270 px tab at left 810 gives spare 810 and a scroll to 810 - 405 =
        // 405, which puts the tab in the middle.
        scrollRunnable = object : Runnable {
            override fun run() {
                val left = childAt.left
                val width = width
                val tabWidth = childAt.width
                val spare = width - tabWidth
                smoothScrollTo(left - spare / 2, 0)
                scrollRunnable = null
            }

        }
        scrollRunnable?.let { post(it) }
    }

    /**
     * Rebuilds every tab from scratch, so it must run again whenever the adapter's page count or
     * titles change. With no pager or no adapter the strip is left empty.
     */
    override fun notifyDataSetChanged() {
        tabLayout.removeAllViews()
        val viewPager = viewPager ?: return
        val adapter = viewPager.adapter ?: return
        var count = adapter.count
        for(i in 0 until count ){
            val text = adapter.getPageTitle(i) ?: ""
            addTab(i,text)
        }
        // A currentItem past the last page is moved to count - 1 before it is reapplied.
        if(currentItem>=count && count>0){
            count--
            currentItem = count

        }
        setCurrentItem(currentItem)
        requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scrollRunnable?.let { post(it) }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scrollRunnable?.let { removeCallbacks(it) }
    }

    /**
     * Re-applies the selection after each measure so the icon and the centring follow newly added
     * tabs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setCurrentItem(currentItem)
    }

    override fun onPageScrollStateChanged(state: Int) {
        pageChangeListener?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        pageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        setCurrentItem(position)
        pageChangeListener?.onPageSelected(position)
    }

    /**
     * Every tab must contain a view with id selectedIconView, because it is used without a null
     * check. Unselected tabs keep their space, with the icon made invisible.
     */
    override fun setCurrentItem(item: Int) {
        currentItem = item
        viewPager?.currentItem = item
        val tabLayout = tabLayout
        val count = tabLayout.childCount
        for (i in 0 until count) {
            val childAt = tabLayout.getChildAt(i)
            val isSelected = i == item
            val selectedIconView = childAt.findViewById<ImageView>(R.id.selectedIconView)
            childAt.isSelected = isSelected
            if (isSelected) {
                scrollToTab(item)
                selectedIconView.setVisibility(View.VISIBLE)

            } else {
                selectedIconView.setVisibility(View.INVISIBLE)
            }
        }
    }

    private val tabClickHandler = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (TabPageIndicator.isEnabled) {
                val index = (v as TableView).tag as Int
                // A tab-click listener that returns true takes over the click and the pager does
                // not move. Otherwise the pager changes page, which comes back through
                // onPageSelected to update the tabs.
                if (tabClickListener != null && tabClickListener?.onClick(index) == true) {
                    return
                }
                viewPager?.currentItem = index
            }
        }
    }

    override fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        this.pageChangeListener = listener
    }

    override fun setOnTabClickListener(listener: TabPageIndicator.OnTabClickListener) {
        this.tabClickListener = listener
    }

    override fun setViewPager(view: ViewPager?) {
        val viewPager = viewPager
        // Passing the pager that is already set does nothing. Otherwise the old pager's listener
        // is cleared first, and a null pager or one without an adapter throws.
        if(viewPager==view){
            return
        }
        viewPager?.setOnPageChangeListener(null)
        if (view == null || view.adapter==null){
            throw  IllegalStateException("ViewPager does not have adapter instance.")
        }
        this.viewPager = view
        view.setOnPageChangeListener(this)
        notifyDataSetChanged()
    }

    override fun setViewPager(view: ViewPager?, initialPosition: Int) {
        setViewPager(view)
        setCurrentItem(initialPosition)
    }

}
