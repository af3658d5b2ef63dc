/*
 * Builds the title bar for the two-wei screen by inflating a layout into this LinearLayout and
 * picking its background from the current theme.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.drabetro.cloud.base.TemplateManager
import com.drabetro.cloud.entities.TwoWeiEntity
import com.wondertek.cj_yun.R

class LKGTwoWeiTabView(
    context: Context, attributes: AttributeSet?, defStyleAttr: Int
) : LinearLayout(context, attributes, defStyleAttr) {

    var twoWeiEntity: TwoWeiEntity? = null

    init {
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.lkg_twowei_title_view, this)

        // The theme is checked only once, here at construction, so a later theme change does not
        // update an existing view's background.
        if (TemplateManager.isRedTheme(context)) {
            findViewById<RelativeLayout>(R.id.twowei_title_layout)
                .setBackgroundResource(R.drawable.lkg_consult_top_bg_redtheme)
        } else {
            findViewById<RelativeLayout>(R.id.twowei_title_layout)
                .setBackgroundResource(R.drawable.lkg_consult_top_bg_new)
        }

        findViewById<TextView>(R.id.close_text).setOnClickListener {

        }

    }

    /**
     * Used by XML inflation; it passes 0 as the default style attribute.
     */
    constructor(context: Context, attributes: AttributeSet?) : this(context, attributes, 0)

    fun setOnChangeTabListener(onChangeTabListener: OnChangeTabListener) {

    }

    interface OnChangeTabListener {}

}
