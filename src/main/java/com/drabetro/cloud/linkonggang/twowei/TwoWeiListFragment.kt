/*
 * Loads one recommendation list, WeChat or Weibo, into a pull-to-refresh RecyclerView.
 * switchContentType picks the source by setting one tag and clearing the other. applyAdapter then
 * puts the matching adapter on the list, and an automatic refresh calls onRefresh, which resets
 * the page and sends the request. A response for the current tag and page clears the adapter on
 * page 1 or appends on later pages, then advances pageIndex.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.TwoWeiCommonEntity
import com.drabetro.cloud.entities.TwoWeiEntity
import com.drabetro.cloud.wechatandweibo.activity.WeChatActivity
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.wondertek.cj_yun.R
import kotlinx.android.synthetic.main.lkg_content_fragment.*

/** 微信或者微博推荐列表 */
class TwoWeiListFragment : BaseFragment(), OnRefreshLoadMoreListener {
    companion object {
        private const val WEIBO_TAG = "4954"
        private const val WECHAT_TAG = "3645"
    }

    // Starts at 1 and advances only after a page has been added. onRefresh and setTags reset it to 1, so
    // the next successful load replaces the list instead of appending to it.
    private var pageIndex = 1  //页码
    private val pageSize = 20
    // Only the non-empty tag matters: it chooses the adapter and which request runs.
    private var wechatTag: String? = null
    private var weiboTag: String? = null
    // Both adapters live as long as the view; switching only swaps which one is shown, and each
    // keeps its items until its next first page arrives.
    private var wechatAdapter: TwoWeiContentAdapter? = null
    private var weiboAdapter: TwoWeiAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.lkg_content_fragment
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    private fun loadWeChatList() {
        // A response for another tab, or for a page the list has moved past, is dropped.
        val tag = wechatTag
        val page = pageIndex
        CTMediaCloudRequest.getInstance().requestWeChatContentList(
            wechatTag, pageIndex, pageSize, TwoWeiEntity::class.java, object :
                CmsSubscriber<TwoWeiEntity>(currentActivity) {
                override fun onFailure(message: String?) {
                    // For example, a refresh during a page 3 load sets pageIndex back to 1, so the
                    // page 3 response stops here; after a switch to Weibo, wechatTag is null, so a
                    // late WeChat response stops too.
                    if (tag != wechatTag || page != pageIndex) return
                    smartRefreshLayout.finishLoadMore()
                    smartRefreshLayout.finishRefresh()
                    // A failure with items already listed keeps them and only stops the
                    // indicators.
                    if (wechatAdapter?.itemCount == 0) {
                        loadingView.showFailed()
                    }
                }

                override fun onSuccess(entity: TwoWeiEntity?) {
                    if (tag != wechatTag || page != pageIndex) return
                    loadingView.hide()
                    smartRefreshLayout.finishLoadMore()
                    smartRefreshLayout.finishRefresh()
                    // pageIndex stays unchanged here, so the next load asks for the same page
                    // again.
                    if (entity?.list.isNullOrEmpty()) {
                        if (wechatAdapter?.itemCount == 0) {
                            loadingView.showEmpty()
                        }
                        return
                    }

                    val data = entity!!.list[0]
                    // A first entry with a non-empty msg counts as no data: nothing is added and
                    // pageIndex does not advance.
                    if (data.msg?.isNotEmpty() == true) {
                        return
                    }

                    // After a refresh pageIndex is 1, so old groups are cleared, the new ones
                    // added and pageIndex becomes 2; the next load-more then requests page 2 and
                    // appends.
                    if (pageIndex == 1) wechatAdapter?.clearGroups()
                    wechatAdapter?.addGroups(entity.list)
                    pageIndex++
                }
            })
    }

    private fun loadWeiboList() {
        val tag = weiboTag
        val page = pageIndex
        CTMediaCloudRequest.getInstance().requestWeiBoContentList(
            weiboTag, pageIndex, pageSize, TwoWeiEntity::class.java, object :
                CmsSubscriber<TwoWeiEntity>(currentActivity) {
                override fun onFailure(message: String?) {
                    if (tag != weiboTag || page != pageIndex) return
                    smartRefreshLayout.finishLoadMore()
                    smartRefreshLayout.finishRefresh()
                    // Here the failed state depends on the page being 1, not on the adapter being
                    // empty.
                    if (pageIndex == 1) loadingView.showFailed()
                }

                override fun onSuccess(entity: TwoWeiEntity?) {
                    if (tag != weiboTag || page != pageIndex) return
                    loadingView.hide()
                    smartRefreshLayout.finishLoadMore()
                    smartRefreshLayout.finishRefresh()
                    if (entity?.list.isNullOrEmpty()) {
                        if (pageIndex == 1) loadingView.showEmpty()
                        return
                    }

                    val data = entity!!.list[0]
                    if (data.msg?.isNotEmpty() == true) {
                        return
                    }

                    if (pageIndex == 1) weiboAdapter?.clearList()
                    weiboAdapter?.appendList(entity.list)
                    pageIndex++
                }
            })
    }

    private fun applyAdapter() {
        // With neither tag set, the RecyclerView keeps its current adapter.
        val adapter = if (wechatTag?.isNotEmpty() == true) {
            wechatAdapter
        } else if (weiboTag?.isNotEmpty() == true) {
            weiboAdapter
        } else {
            return
        }

        // Passing true removes and recycles the views of the previous adapter.
        recyclerView.swapAdapter(adapter, true)
    }

    override fun afterViewInit() {
        smartRefreshLayout.autoRefresh()
    }

    override fun initView(contentView: View?) {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        // Retrying hides the failed state and starts a new refresh from page 1.
        loadingView.setFailedClickListener {
            loadingView.hide()
            smartRefreshLayout.autoRefresh()
        }

        recyclerView.layoutManager = LinearLayoutManager(currentActivity)
        weiboAdapter = TwoWeiAdapter(currentActivity)

        wechatAdapter = TwoWeiContentAdapter()
        // A click maps the group and child positions back to the entity and opens its detail.
        wechatAdapter?.setOnChildClickListener { _, groupPosition, childPosition ->
            val data = wechatAdapter?.getGroup(groupPosition)
            openWeChatDetail(data?.list?.get(childPosition))
        }
        applyAdapter()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        if (weiboTag.isNullOrEmpty().not()) {
            loadWeiboList()
        } else if (wechatTag.isNullOrEmpty().not()) {
            loadWeChatList()
        }
    }

    // Load-more requests the current pageIndex, which the last added page has already advanced.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (weiboTag.isNullOrEmpty().not()) {
            loadWeiboList()
        } else if (wechatTag.isNullOrEmpty().not()) {
            loadWeChatList()
        }
    }

    fun switchContentType(type: Int) {
        when (type) {
            1 -> {
                // A repeat call for the source already shown does nothing, so returning to the
                // same tab does not reload it; other type values are ignored.
                if (wechatTag.isNullOrEmpty() || !wechatTag!!.contains(WECHAT_TAG)) {
                    setTags(null, WECHAT_TAG)
                    // A pending load of the other tab is ended so the refresh can start.
                    smartRefreshLayout?.finishRefresh()?.finishLoadMore()
                    smartRefreshLayout?.autoRefresh()
                }
            }

            2 -> {
                if (weiboTag.isNullOrEmpty() || !weiboTag!!.contains(WEIBO_TAG)) {
                    setTags(WEIBO_TAG, null)
                    smartRefreshLayout?.finishRefresh()?.finishLoadMore()
                    smartRefreshLayout?.autoRefresh()
                }
            }
        }

    }

    fun setTags(weiboTag: String?, wechatTag: String?) {
        pageIndex = 1
        this.wechatTag = wechatTag
        this.weiboTag = weiboTag
        // Before the view is loaded only the fields change; initView applies the adapter later.
        if (mViewLoaded) applyAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun openWeChatDetail(entity: TwoWeiCommonEntity?) {
        // The detail screen receives only the contentid.
        if (entity == null) return
        val newIntent = Intent()
        newIntent.setClass(context!!, WeChatActivity::class.java)
        newIntent.putExtra("contentid", entity.contentid)
        startActivity(newIntent)
    }

}
