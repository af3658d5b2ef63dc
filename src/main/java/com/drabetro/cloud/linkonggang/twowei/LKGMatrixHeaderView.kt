/*
 * Header view that inflates lkg_matrix_header_view and listens to its viewPagerHeader pager. Each
 * time a page is selected, it recolors the dots in pointsView so that the dot at that page's index
 * stands out.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.ViewPager
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.utils.ScreenUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wondertek.cj_yun.R

@NBSInstrumented
class LKGMatrixHeaderView @JvmOverloads constructor(context : Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    :LinearLayout(context, attributeSet, defStyleAttr), ViewPager.OnPageChangeListener{

    private val itemViews = mutableListOf<View>()
    val itemWidth = ScreenUtils.getScreenWidth(context) / 4
    private val itemHeight = resources.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_67DP)

    init{
        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // lookups of viewPagerHeader here and pointsView in updateIndicator find them as children.
        LayoutInflater.from(context).inflate(R.layout.lkg_matrix_header_view, this)
        findViewById<ViewPager>(R.id.viewPagerHeader).addOnPageChangeListener(this)
    }
    private var pageCount=0

    /**
     * Tints the selected dot color_0a3c84 and the others color_c5c7cb. An index with no dot
     * changes nothing; pageCount is the number of dots, so every other dot is recolored.
     */
    private fun updateIndicator(index: Int) {
        val pointsView = findViewById<LinearLayout>(R.id.pointsView) ?: return
        pageCount = pointsView.childCount
        // Example: with four dots and index 2, dot 2 gets color_0a3c84 and dots 0, 1 and 3 get
        // color_c5c7cb.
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

    /**
     * Runs when the pager lands on a new page, so the dots follow the visible page.
     */
    override fun onPageSelected(position: Int) {
        updateIndicator(position)
    }

    fun setOnItemClickListener(listener:(MenuEntity) ->Unit){
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
}
