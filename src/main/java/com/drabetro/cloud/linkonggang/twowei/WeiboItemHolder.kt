/*
 * Passes a row's item to its view, and does nothing if the row's view is not an LKGWeiBoView.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.view.View
import com.drabetro.cloud.entities.TwoWeiEntity
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter

class WeiboItemHolder(private val contentView:View):RecyclerViewWithHeaderFooter.ViewHolder(contentView) {

    fun bind(item: TwoWeiEntity.MetaData) {
        val view = contentView as? LKGWeiBoView
        view?.bind(item)
    }
}
