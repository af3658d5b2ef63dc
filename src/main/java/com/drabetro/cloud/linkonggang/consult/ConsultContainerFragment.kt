/*
 * Sets up a news container whose pages sit in a view pager driven by a consult tab indicator.
 * initView finds the pager and the indicator, creates and attaches the page adapter, and can turn
 * the indicator and content grey. It then either wires the indicator to the pager or hides it and
 * takes the first page's fragment as current.
 */
package com.drabetro.cloud.linkonggang.consult

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View
import com.drabetro.cloud.base.TemplateManager
import com.drabetro.cloud.fragments.NewsBaseFragment
import com.wondertek.cj_yun.R

class ConsultContainerFragment : NewsBaseFragment() {

    override fun setupIndicator(v: View?) {
        indicator.setTop(secondNavIsTop)
        indicator.setViewPager(viewPager)
        indicator.setOnPageChangeListener(pageChangeListener())
        indicator.setOnTabClickListener(onTabClickListener)

    }

    override fun initView(v: View?) {
        viewPager = findView(R.id.card_news_container_slideViewPager)
        adapter = createAdapter();
        viewPager.setAdapter(adapter)
        viewPager.setOnScrollListener(scrollListener)
        indicator = findView(com.cj.yun.yunshanglinkonggang.R.id.indicator)
        if (TemplateManager.isGreyTheme(currentActivity)) {
            val painter = Paint()
            val cm = ColorMatrix()
            // A saturation of 0 maps every colour to grey. The paint carrying this filter is
            // applied through a hardware layer to both the indicator and the whole content view.
            cm.setSaturation(0f)
            val cF = ColorMatrixColorFilter(cm)
            painter.setColorFilter(cF)
            indicator?.let {
                it.let { indicator -> ((indicator as LKGConsultIndicator).setLayerType(View.LAYER_TYPE_HARDWARE, painter)) }
                contentView.setLayerType(View.LAYER_TYPE_HARDWARE, painter)
            }
        }
        if (indicator is LKGConsultIndicator) {
            if (menuEntity != null) {
                // Only menus with children show tabs. Without children the indicator stays hidden,
                // and when the adapter has at least one page, page 0 becomes the current fragment.
                if (menuEntity.isHaschild) {
                    setupIndicator(null)
                    (indicator as LKGConsultIndicator).visibility = View.VISIBLE
                } else {
                    (indicator as LKGConsultIndicator).visibility = View.GONE
                    if (adapter.count > 0 && adapter.getFragment(0) != null)
                        currentFragment = adapter.getFragment(0)
                }
            }
        }
        setupTabs()
    }

    override fun getLayoutId(): Int {
        return R.layout.lkg_consult_container_fragment
    }
}
