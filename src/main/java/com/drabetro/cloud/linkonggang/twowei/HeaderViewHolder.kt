/*
 * Binds a header row by passing the entity to the item view, and only when that view is an
 * LKGTwoWeiHeaderView.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.entities.TwoWeiEntity

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(entity: TwoWeiEntity?) {
        val view = itemView
        if (view is LKGTwoWeiHeaderView) {
            view.setData(entity, 1)
        }
    }
}
