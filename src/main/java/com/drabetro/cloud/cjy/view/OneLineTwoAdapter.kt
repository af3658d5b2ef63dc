/*
 * Turns a list of NewItem entries into image-only grid cells and reuses each inflated cell through
 * a holder stored in its tag. Each call sizes the image to half of the screen width less a padding
 * on both sides, at a 3:1 width-to-height ratio. It then loads the item's icon with list image
 * options.
 */
package com.drabetro.cloud.cjy.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.list.adapter.BaseListAdapter
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageLoaderUtils
import com.drabetro.cloud.utils.ScreenUtils
import com.wondertek.cj_yun.R

class OneLineTwoAdapter : BaseListAdapter<NewItem>() {

    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val context = parent?.context
        var view = convertView
        val holder: OneLineTwoViewHolder
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                R.layout.cjy_view_one_line_two_item_layout,
                parent,
                false
            )
            holder = OneLineTwoViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as OneLineTwoViewHolder
        }
        val padding: Int = context?.resources?.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP) ?: 0
        // With a 1080 px screen and 45 px padding this gives (1080 - 90) / 2 = 495 px wide and 495
        // / 3 = 165 px high. Integer division drops any remainder.
        val width = (ScreenUtils.getScreenWidth(context) - padding * 2) / 2
        val height = (width / 3)
        // Only the image view is resized here, so the cell itself keeps whatever size its layout
        // file gives it.
        val imageView = holder.imageView
        var lp = imageView.layoutParams
        if (lp == null) {
            lp = ViewGroup.LayoutParams(width, height)
        }
        lp.width = width
        lp.height = height
        imageView.layoutParams = lp
        val item = mList[position]
        ImageLoaderUtils.loadImageWithOptions(
            item.icon,
            imageView,
            item.iconcolor,
            ImageOptionsUtils.getListOptions(15)
        )
        return view
    }


    class OneLineTwoViewHolder(view: View) {
        val imageView: ImageView = view.findViewById(R.id.imageView)
    }
}
