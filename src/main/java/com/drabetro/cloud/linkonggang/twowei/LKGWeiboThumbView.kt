/*
 * Extends LiveThumbView and replaces how each thumbnail ImageView is built. Every thumbnail gets a
 * fixed width and height from the dimen resources, is center-cropped and loads its URL with the
 * list image options. It is then bound to a one-item list holding only its own URL.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.cjy.live.view.LiveThumbView
import com.nostra13.universalimageloader.core.ImageLoader
import com.zt.player.R

class LKGWeiboThumbView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LiveThumbView(context, attributeSet, defStyle) {
    override fun createImageView(url: String): ImageView {
        val thumbView = ImageView(context)
        val height = resources.getDimensionPixelSize(R.dimen.DIMEN_175DP)
        val width = resources.getDimensionPixelSize(R.dimen.DIMEN_232DP)
        val imageParams = LinearLayout.LayoutParams(width, height)

        val options = ImageOptionsUtils.getListOptions(15)
        thumbView.scaleType = ImageView.ScaleType.CENTER_CROP
        thumbView.layoutParams = imageParams
        ImageLoader.getInstance().displayImage(url, thumbView, options)

        // Only this thumbnail's URL is passed, at position 0, so the binding for each image covers
        // just that one image and not the whole set.
        val list: MutableList<String> = ArrayList()
        list.add(url)
        bindImageList(thumbView, list, 0)

        return thumbView
    }
}
