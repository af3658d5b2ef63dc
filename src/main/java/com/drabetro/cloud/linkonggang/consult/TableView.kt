/*
 * Builds one indicator tab by inflating a layout into a vertical LinearLayout and sizing its label
 * to a quarter of the screen width.
 */
package com.drabetro.cloud.linkonggang.consult

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.drabetro.cloud.utils.ScreenUtils
import com.zt.player.R

class TableView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : LinearLayout(context, attrs, defStyleAttr) {

    var title: CharSequence? = null
    val padding: Int = this.resources.getDimensionPixelSize(R.dimen.DIMEN_20DP)

    constructor(context: Context, title: CharSequence?) : this(context, null, title)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, title: CharSequence?)
            : this(context, attrs, 0) {
        this.title = title
        val textView = findViewById<TextView>(com.wondertek.cj_yun.R.id.textView)
        textView.text = title
    }

    init {
        LayoutInflater.from(context).inflate(com.wondertek.cj_yun.R.layout.lkg_consult_indicator_tab_view, this)
        // Property initializers and init run before any secondary constructor body, so title is
        // still null here. The title-taking constructor sets the label again afterwards.
        findViewById<TextView>(com.wondertek.cj_yun.R.id.textView).text = title
        // On a 1080 px screen the requested label width is 270 px.
        setTextViewWidth(ScreenUtils.getScreenWidth(context)/4)
        orientation = VERTICAL
    }

    private fun setTextViewWidth(width: Int) {
        val textView = findViewById<TextView>(com.wondertek.cj_yun.R.id.textView)
        var layoutParams = textView.layoutParams
        if (layoutParams == null) {
            layoutParams = LayoutParams(width, LayoutParams.MATCH_PARENT)
        }
        layoutParams.width = width
    }
}
