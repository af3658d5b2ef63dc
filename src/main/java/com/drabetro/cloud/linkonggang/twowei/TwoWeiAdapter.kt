/*
 * Turns a list of TwoWeiEntity.MetaData into recycler rows, where any item carrying recommentData
 * becomes a header row and every other item becomes a weibo row. getItemType tags header items
 * with -1, createItemViewHolder builds the matching view for that type, and bindItemViewHolder
 * picks the work by holder class.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.content.Context
import android.view.ViewGroup
import com.drabetro.cloud.entities.TwoWeiEntity
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter

class TwoWeiAdapter(private val context: Context) : BaseRecyclerAdapter<TwoWeiEntity.MetaData>(context) {
    override fun bindItemViewHolder(holder: RecyclerViewWithHeaderFooter.ViewHolder?, position: Int) {
        if (holder is WeiboItemHolder) {
            val md = mList[position]
            holder.bind(md)
            return
        }
        if (holder is WeChatHeaderHolder) {
            val md = mList[position]
            // The header row gets only the nested recommended entity, while a weibo row gets the
            // whole item.
            holder.bind(md.recommentData)
            return
        }
    }

    override fun createItemViewHolder(group: ViewGroup?, viewType: Int): RecyclerViewWithHeaderFooter.ViewHolder {
        // -1 为推荐数据的头部类型
        if (viewType == -1) {
            return WeChatHeaderHolder(LKGTwoWeiHeaderView(context))
        } else {
            return WeiboItemHolder(LKGWeiBoView(context))
        }
    }

    override fun getItemType(position: Int): Int {
        val md: TwoWeiEntity.MetaData? = mList?.get(position)
        // Items without recommentData keep the base class's type, so only header items ever reach
        // the -1 branch.
        if (md?.recommentData == null) {
            return super.getItemType(position)
        }
        return -1
    }

}
