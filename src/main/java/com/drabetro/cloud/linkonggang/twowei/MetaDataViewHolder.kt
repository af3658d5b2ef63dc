/*
 * Binds a row showing an account avatar, name and time from a TwoWeiEntity.MetaData. The views are
 * looked up once when the holder is built, and bind only fills them.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cj.yun.yunshanglinkonggang.R
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.entities.TwoWeiEntity
import com.nostra13.universalimageloader.core.ImageLoader

class MetaDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * These fields have no initializers. The init block below assigns them, and Kotlin runs it at
     * construction, so they are set before bind can be called.
     */
    private val avatarView: ImageView
    private val nameView: TextView
    private val timeView: TextView
    fun bind(data: TwoWeiEntity.MetaData?) {
        // A null entry keeps whatever an earlier bind left in the reused views.
        if (data == null) return
        ImageLoader.getInstance().displayImage(
            data.icon, avatarView,
            ImageOptionsUtils.getOptions(com.wondertek.cj_yun.R.drawable.default_sixteen_nine_big_pic)
        )
        nameView.text = data.name
        timeView.text = data.time
    }

    init {
        avatarView = itemView.findViewById(R.id.avatarView)
        nameView = itemView.findViewById(R.id.nameView)
        // This id comes from a different R class than the other two, so the row layout must define
        // views from both resource sets.
        timeView = itemView.findViewById(com.wondertek.cj_yun.R.id.tv_time)
    }
}
