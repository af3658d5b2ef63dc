/*
 * Hands the recommended entity to the header row's view, and does nothing if the row's view is not
 * an LKGTwoWeiHeaderView.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.view.View
import com.drabetro.cloud.entities.TwoWeiEntity
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter

class WeChatHeaderHolder(view: View):RecyclerViewWithHeaderFooter.ViewHolder(view) {

    fun bind(entity: TwoWeiEntity?) {
        val view = itemView as? LKGTwoWeiHeaderView
        view?.setData(entity)
    }

}
