/*
 * Binds a list row showing a thumbnail image and a title from a TwoWeiCommonEntity.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.TwoWeiCommonEntity
import com.nostra13.universalimageloader.core.ImageLoader
import com.wondertek.cj_yun.R

class ImageTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The thumbnail id comes from a different R class than the title id. Because the fields are
     * non-null, a layout lacking either view fails with an exception as soon as the holder is
     * built.
     */
    private val thumbView: ImageView = itemView.findViewById(com.cj.yun.yunshanglinkonggang.R.id.thumbView)
    private val titleView: TextView = itemView.findViewById(R.id.titleTextView)
    fun bind(entity: TwoWeiCommonEntity?) {
        // A null entity leaves the views as an earlier bind set them, since RecyclerView reuses
        // holders.
        if (entity == null) return
        ImageLoader.getInstance().displayImage(
            entity.thumb,
            thumbView, ImageOptionsUtils.getOptions(R.drawable.default_sixteen_nine_big_pic)
        )
        titleView.text = entity.title
    }
}
