/*
 * Adapts TwoWeiEntity.MetaData groups for GroupListAdapter. Each group shows one header and its
 * list of TwoWeiCommonEntity children, with no footer. A group with recommentData gets an
 * LKGTwoWeiHeaderView header, and one without gets the inflated metadata header. The first child
 * gets the image-and-title layout and later children get the title-and-date layout. The bind
 * methods read the same group list by position to fill each holder.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.entities.TwoWeiCommonEntity
import com.drabetro.cloud.entities.TwoWeiEntity
import com.wondertek.cj_yun.R
import lib.recycler.adapter.group.base.GroupListAdapter

/** 微信推荐列表 */
class TwoWeiContentAdapter : GroupListAdapter<TwoWeiEntity.MetaData, TwoWeiCommonEntity>() {
    /**
     * The constants are negative, so they cannot clash with the positive child positions that
     * getChildViewType returns for later children.
     */
    companion object {
        private const val TYPE_HEADER = -4
        private const val TYPE_IMAGE_TITLE = -1
        private const val TYPE_META_DATA = -2
        private const val TYPE_CONTENT = -3
    }

    override fun getHeaderViewType(groupPosition: Int): Int {
        val metaData = getGroupList()?.get(groupPosition)
        // A group without recommentData gets the metadata header bound to the whole group; with
        // it, only recommentData is bound.
        return if (metaData?.recommentData == null) {
            TYPE_META_DATA
        } else {
            TYPE_HEADER
        }
    }

    override fun getFooterViewType(childPosition: Int): Int {
        // TYPE_CONTENT has no branch of its own in onCreateViewHolder and would fall to the
        // title-and-date layout.
        return TYPE_CONTENT
    }

    override fun getChildViewType(groupPosition: Int, childPosition: Int): Int {
        // Child 0 maps to TYPE_IMAGE_TITLE; any other child returns its own index, so child 3
        // gives type 3, which reaches the else branch of onCreateViewHolder and a
        // TitleDateViewHolder.
        return if (childPosition == 0) {
            TYPE_IMAGE_TITLE
        } else {
            childPosition
        }
    }


    override fun hasFooter(groupType: Int): Boolean {
        return false
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int) {
        if (holder is TitleDateViewHolder) {
            // Both child holders read the same entry, list[childPosition] of the group.
            val data = getGroupList()?.get(groupPosition)?.list?.get(childPosition)
            holder.bind(data)
        } else if (holder is ImageTitleViewHolder) {
            val data = getGroupList()?.get(groupPosition)?.list?.get(childPosition)
            holder.bind(data)
        }
    }

    /** 属于组下的数据 */
    override fun getChildCount(groupPosition: Int): Int {
        val metaData = getGroupList()?.get(groupPosition)
        // A missing group or a null list counts as zero children.
        return metaData?.list?.size ?: 0
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int) {
        if (holder is MetaDataViewHolder) {
            val data = getGroupList()?.get(groupPosition)
            holder.bind(data)
        } else if (holder is HeaderViewHolder) {
            val data = getGroupList()?.get(groupPosition)?.recommentData
            holder.bind(data)
        }
    }

    override fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_META_DATA -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.lkg_wechat_item_header_view, parent, false
                )
                MetaDataViewHolder(view)
            }

            TYPE_IMAGE_TITLE -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.lkg_wechat_item_first_view, parent, false
                )
                ImageTitleViewHolder(view)
            }

            TYPE_HEADER -> {
                val view = LKGTwoWeiHeaderView(parent.context)
                HeaderViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.lkg_wechat_item_view, parent, false
                )
                TitleDateViewHolder(view)
            }

        }
    }
}
