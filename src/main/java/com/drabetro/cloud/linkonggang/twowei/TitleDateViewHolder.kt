/*
 * Binds a list row with a thumbnail, a title and a date taken from a TwoWeiCommonEntity. The date
 * is filled from the entity's time field.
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

class TitleDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The thumbnail id comes from a different R class than the title and date ids. A missing view
     * throws when the holder is built.
     */
    private val thumbView: ImageView = itemView.findViewById(com.cj.yun.yunshanglinkonggang.R.id.thumbView)
    private val titleView: TextView = itemView.findViewById(R.id.titleTextView)
    private val dateView: TextView = itemView.findViewById(R.id.dateView)

    fun bind(entity: TwoWeiCommonEntity?) {
        // A null entity skips binding, so a reused holder keeps its previous content.
        if (entity == null) return
        ImageLoader.getInstance().displayImage(
            entity.thumb, thumbView, ImageOptionsUtils
                .getOptions(R.drawable.default_sixteen_nine_big_pic)
        )
        titleView.text = entity.title
        dateView.text = entity.time
    }
}
