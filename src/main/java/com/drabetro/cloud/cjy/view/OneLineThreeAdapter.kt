/*
 * Turns a list of NewItem entries into grid cells that each show an icon and a name. A cell is
 * inflated once and then reused through a holder kept in its tag. Every call resizes the whole
 * cell to a third of the screen width and a fixed height.
 */
package com.drabetro.cloud.cjy.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.list.adapter.BaseListAdapter
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.utils.ImageLoaderUtils
import com.drabetro.cloud.utils.ScreenUtils
import com.wondertek.cj_yun.R

class OneLineThreeAdapter : BaseListAdapter<NewItem>() {

    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val context = parent?.context
        var view = convertView
        val holder: OneLineThreeViewHolder
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                R.layout.cjy_view_one_line_three_item_layout,
                parent,
                false
            )
            holder = OneLineThreeViewHolder(view)
            view.tag = holder
        } else {
            // The cast holds only for views inflated by the branch above, because that branch is
            // the one that stores an OneLineThreeViewHolder in the tag.
            holder = view.tag as OneLineThreeViewHolder
        }
        // On a 1080 px screen each cell is 360 px wide. With no parent context the height falls
        // back to 0.
        val width = ScreenUtils.getScreenWidth(context) / 3
        val height = context?.resources?.getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_120DP) ?: 0
        var lp = view.layoutParams
        if (lp == null) {
            lp = ViewGroup.LayoutParams(width, height)
        }
        lp.width = width
        lp.height = height
        view.layoutParams = lp
        val item = mList[position]
        ImageLoaderUtils.loadImage(item.icon, holder.imageView, item.iconcolor)
        holder.textView.text = item.name
        return view
    }


    class OneLineThreeViewHolder(view: View) {
        val imageView:ImageView
        val textView:TextView
        init {
            imageView = view.findViewById(R.id.imageView)
            textView = view.findViewById(com.cj.yun.yunshanglinkonggang.R.id.textView)
        }
    }
}
