/*
 * Shows a paged header of account items, four per page, in viewPagerHeader, with one dot per page
 * in pointsView. setData is the entry point: it clears old dots and pages, hides the view for a
 * null or empty list, and computes the page count. setupPages then builds one horizontal row per
 * page, and addIndicatorDots adds the dots with the first one tinted as selected. onPageSelected
 * recolors the dots using the pageCount that setData stored. A tap on an item goes to the listener
 * from setOnItemClickListener if one is set, otherwise to openAccount.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.ViewPager
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.TwoWeiEntity
import com.drabetro.cloud.utils.ImageLoaderUtils
import com.drabetro.cloud.utils.ScreenUtils
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wondertek.cj_yun.R

/**
 * 两微一端 公众号矩阵
 */
@NBSInstrumented
class LKGTwoWeiHeaderView @JvmOverloads constructor(context : Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    :LinearLayout(context, attributeSet, defStyleAttr), ViewPager.OnPageChangeListener{

    /**
     * Each item is a quarter of the screen wide, so four fill one page.
     */
    val itemWidth = ScreenUtils.getScreenWidth(context) / 4
    private val itemHeight = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_87DP)

    init{
        LayoutInflater.from(context).inflate(R.layout.lkg_twowei_header_view, this)
        findViewById<ViewPager>(R.id.viewPagerHeader).addOnPageChangeListener(this)
    }
    /**
     * When set, a tap passes the item's wechatid here and openAccount is not called.
     */
    private var onItemClickListener: ((String) -> Unit)? = null
    private var pageCount=0
    /**
     * Page rows handed to the pager adapter; cleared and refilled on each setData.
     */
    private val pageViews= mutableListOf<View>()
    private var entityType = 0

    /**
     * Tints the dot at index color_0a3c84 and every other dot up to pageCount color_c5c7cb; an
     * index with no dot changes nothing. Example: three pages and index 1 select dot 1 and grey
     * dots 0 and 2.
     */
    private fun updateIndicator(index: Int) {
        val pointsView = findViewById<LinearLayout>(R.id.pointsView) ?: return
        val v = pointsView.getChildAt(index)
        if (v !=null) {
            context?.let {
                val defaultDrawable = ContextCompat.getDrawable(it, R.drawable.doctwo)
                if(defaultDrawable!=null) {
                    val drawable = DrawableCompat.wrap(defaultDrawable)
                    DrawableCompat.setTint(
                        drawable,
                        ContextCompat.getColor(it, R.color.color_0a3c84)
                    )
                    val dots = pointsView.getChildAt(index)
                    dots.background = drawable
                }
                for (i in 0..<pageCount) {
                    if (i != index) {
                        val drawables =
                            ContextCompat.getDrawable(it, R.drawable.doctwo)
                        if(drawables!=null) {
                            val unselectedDrawable =
                                DrawableCompat.wrap(drawables)
                            DrawableCompat.setTint(
                                unselectedDrawable,
                                ContextCompat.getColor(it, R.color.color_c5c7cb)
                            )
                            val otherDots = pointsView.getChildAt(i)
                            otherDots.background = unselectedDrawable
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun createHeaderItem(item: TwoWeiEntity.MetaData): View? {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.lkg_twowei_header_item_view, null)
        rootView.layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight)
        val imageView = rootView.findViewById<ImageView>(R.id.imageView)
        val textView = rootView.findViewById<TextView>(com.cj.yun.yunshanglinkonggang.R.id.textView)
        ImageLoaderUtils.loadImage(
            context,
            item.icon,
            imageView,
            R.drawable.loading_default_bg_1v1,
            ImageOptionsUtils.getListOptions(9)
        )
        textView.text = item.name
        rootView.setOnClickListener {
            // invoke returns Unit, which is not null, so the run branch only runs when no listener
            // is set.
            onItemClickListener?.invoke(item.wechatid)?:run { openAccount(item) }
        }
        return rootView
    }


    /**
     * Dots are DIMEN_5DP squares with that same size as left, top and bottom margin. Dot 0 starts
     * in the selected color and the rest in the unselected color, the same colors updateIndicator
     * uses.
     */
    private fun addIndicatorDots(pageCount: Int) {
        // 创建圆点指示器
        val dotSize = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_5DP)
        val layoutParams = LinearLayout.LayoutParams(dotSize, dotSize)
        layoutParams.setMargins(dotSize, dotSize, 0, dotSize)
        for (i in 0..<pageCount) {
            val dotView = View(context)
            if(i == 0) {
                context?.let {
                    val defaultDrawable = ContextCompat.getDrawable(it, R.drawable.doctwo)
                    if(defaultDrawable!=null) {
                        val drawable = DrawableCompat.wrap(defaultDrawable)
                        DrawableCompat.setTint(
                            drawable,
                            ContextCompat.getColor(it, R.color.color_0a3c84)
                        )
                        dotView.background = drawable
                    }
                }
            }else{
                context?.let {
                    val defaultDrawable = ContextCompat.getDrawable(it, R.drawable.doctwo)
                    if(defaultDrawable!=null) {
                        val drawable = DrawableCompat.wrap(defaultDrawable)
                        DrawableCompat.setTint(
                            drawable,
                            ContextCompat.getColor(it, R.color.color_c5c7cb)
                        )
                        dotView.background = drawable
                    }
                }
            }
            val pointsView: LinearLayout = findViewById(R.id.pointsView)
            pointsView.addView(dotView, layoutParams)
        }
    }

    /**
     * Page p holds items p*4 to p*4+3, and only the last page can be short, holding list.size % 4
     * items when that is not zero. Example: six items with pageCount 2 give page 0 items 0 to 3
     * and page 1 items 4 and 5. pageCount must be the ceiling of list.size / 4, as setData
     * computes it, so that every index stays inside the list.
     */
    private fun setupPages(list: List<TwoWeiEntity.MetaData>, pageCount:Int){
        // 遍历初始化所有子页面的数据
        val lastPageSize = list.size % 4
        for (pageIndex in 0..<pageCount) {
            val layout = LinearLayout(context)
            layout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, itemHeight)
            layout.setOrientation(HORIZONTAL)
            val startIndex = pageIndex * 4
            val pageSize = if(pageIndex == pageCount - 1 && lastPageSize != 0) lastPageSize else 4
            var i = 0
            while (i < pageSize) {
                // pageSize differs from lastPageSize only on full pages, so full rows are centered
                // while a short last row keeps the layout's default gravity.
                if(pageSize != lastPageSize) {
                    layout.gravity = Gravity.CENTER_HORIZONTAL
                }
                layout.addView(createHeaderItem(list[startIndex + i]))
                i++
            }
            pageViews.add(layout)
        }

        // Create new view page adapter
        val viewPagerAdapter = ViewPagerAdapter(pageViews)
        // A new adapter is set on each call, built over the pageViews list that setData cleared
        // and refilled.
        val viewPager = findViewById<ViewPager>(R.id.viewPagerHeader)
        viewPager.setAdapter(viewPagerAdapter)
    }

    /**
     * Starts WeiboPublicIDActivity with id, type and title extras. When entityType is 1 the id is
     * the item's wechatid, otherwise its weiboid.
     */
    private fun openAccount(item: TwoWeiEntity.MetaData?){
        if (item==null)return;
        val intent = Intent()
        intent.setClass(context, WeiboPublicIDActivity::class.java)
        intent.putExtra("id", if(entityType == 1) item.wechatid else item.weiboid)
        intent.putExtra("type", entityType)
        intent.putExtra("title", item.name)
        context.startActivity(intent)
    }

    /**
     * Makes the view visible on each call and hides it again for a null or empty list. Dots and
     * page views are cleared first, so repeated calls do not stack dots or pages.
     */
    fun setData(entity : TwoWeiEntity?, type: Int = 0){
        visibility = View.VISIBLE
        entityType = type
        findViewById<LinearLayout>(R.id.pointsView).removeAllViews()
        pageViews.clear()
        val list = entity?.list
        if (list == null || list.isEmpty()) {
            visibility = View.GONE
            return;
        }
        val itemSize = list.size
        // pageCount is the ceiling of size / 4: nine items give two full pages plus one for the
        // remainder of 1, so 3.
        val lastPageSize = itemSize % 4
        pageCount = itemSize / 4
        pageCount = if(lastPageSize != 0) pageCount + 1 else pageCount
        // 初始化各个子页面的数据
        setupPages(entity!!.list, pageCount)
        addIndicatorDots(pageCount)
    }



    override fun onPageSelected(position: Int) {
        updateIndicator(position)
    }

    /**
     * Replaces openAccount as the tap action for every item, including items already built, since
     * the click lambda reads this field at tap time.
     */
    fun setOnItemClickListener(event: (String) -> Unit) {
        this.onItemClickListener = event
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
}
