/*
 * Shows paged weibo content for one weibo id, and when that id is empty or "0" it puts a
 * recommended block above the content. onRefresh resets page to 1 and, in that recommend mode,
 * fetches the recommend list first, which clears the adapter, adds one header item, and then
 * chains into requestContentList. Otherwise onRefresh requests content directly. Load more always
 * requests content for the current page, which advances only after a page is appended, and
 * TwoWeiAdapter draws the recommend item as its header row.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.TwoWeiEntity
import com.drabetro.cloud.views.LoadingView
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.wondertek.cj_yun.R
import kotlinx.android.synthetic.main.lkg_weibo_fragment.*

class WeiboListFragment : BaseFragment(), OnRefreshLoadMoreListener {
    /**
     * 微博ID
     */
    private var weiboId: String? = null

    /**
     * 适配器
     */
    private var adapter: TwoWeiAdapter? = null

    /**
     * 一页的大小
     */
    private val pageSize = 20

    /**
     * 当前页
     */
    private var page = 1

    override fun getLayoutId(): Int {
        return R.layout.lkg_weibo_fragment
    }

    override fun initView(view: View?) {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        loadingView.setFailedClickListener(object : LoadingView.LoadingRetryListener {
            override fun onRetry() {
                loadingView.hide()
                smartRefreshLayout.autoRefresh()
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(currentActivity)
        adapter = TwoWeiAdapter(currentActivity)
        recyclerView.adapter = adapter
    }

    override fun onClick(v: View?) {}
    override fun afterViewInit() {
        smartRefreshLayout.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        requestContentList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        page = 1
        // The mode is checked from weiboId on each refresh, so null, "" or "0" take the recommend
        // path and "123" goes straight to content.
        if (isRecommendMode) {
            requestRecommendList()
        } else {
            requestContentList()
        }
    }

    /**
     * 是否推荐
     *
     * @return 是否
     */
    private val isRecommendMode: Boolean
        get() = TextUtils.isEmpty(weiboId) || "0" == weiboId

    /**
     * 设置微博ID
     *
     * @param weiboId 微博ID
     */
    fun setWeiboId(weiboId: String) {
        // This only stores the id, which can switch recommend mode at the next refresh, and
        // nothing reloads until then.
        this.weiboId = weiboId
    }

    /**
     * 加载微博推荐数据
     */
    private fun requestRecommendList() {
        CTMediaCloudRequest.getInstance().requestWeiBoRecommendList(TwoWeiEntity::class.java, object : CmsSubscriber<TwoWeiEntity>(activity) {
            override fun onSuccess(result: TwoWeiEntity) {
                // Wrapping the result in one MetaData with recommentData set makes TwoWeiAdapter
                // type it as -1 and render it as the header.
                val entity = TwoWeiEntity().MetaData()
                entity.recommentData = result
                if (page == 1) {
                    adapter?.clear()
                }
                adapter?.addItem(entity)
                // Content is requested only after the header is added, so in recommend mode the
                // first content page lands below it.
                requestContentList()
            }

            override fun onFailure(errStr: String) {
                // If the recommend request fails, the indicators stop and no content request is
                // made.
                smartRefreshLayout.finishLoadMore()
                smartRefreshLayout.finishRefresh()
                if (page == 1) {
                    loadingView.showFailed()
                }
            }
        })
    }

    /**
     * 加载微博内容
     */
    private fun requestContentList() {
        CTMediaCloudRequest.getInstance().requestWeiBoContentList(
                weiboId,
                page,
                pageSize,
                TwoWeiEntity::class.java,
                object : CmsSubscriber<TwoWeiEntity>(currentActivity) {
                    override fun onSuccess(result: TwoWeiEntity?) {
                        loadingView.hide()
                        smartRefreshLayout.finishLoadMore()
                        smartRefreshLayout.finishRefresh()
                        // A null or empty list shows the empty view only on the first page and
                        // leaves page unchanged.
                        if (null == result || null == result.list || result.list.isEmpty()) {
                            if (page == 1) loadingView.showEmpty()
                            return
                        }
                        // A non-empty msg on the first element makes the response be ignored,
                        // without clearing the list or advancing page.
                        if (!TextUtils.isEmpty(result.list[0].msg)) {
                            return
                        }
                        // In recommend mode requestRecommendList has already cleared the list and
                        // added the header, so clearing here would drop that header.
                        if (!isRecommendMode && page == 1) {
                            adapter?.clear()
                        }
                        adapter?.addItems(result.list)
                        // After page 1 is appended, page becomes 2, which the next load more
                        // requests.
                        page++
                    }

                    override fun onFailure(message: String?) {
                        smartRefreshLayout.finishLoadMore()
                        smartRefreshLayout.finishRefresh()
                        // The failure screen appears only on the first page, and page stays the
                        // same, so the next load more retries that page.
                        if (page == 1) loadingView.showFailed()
                    }
                })
    }

    override fun initData(bundle: Bundle?) {}
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
