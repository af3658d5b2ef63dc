/*
 * Shows a paged list of WeChat content for one id, loaded through CTMediaCloudRequest and driven
 * by a SmartRefreshLayout. afterViewInit and the retry button both call autoRefresh, whose
 * onRefresh resets page to 1 and requests content, while onLoadMore requests the page held in the
 * same counter. Each usable non-empty result is appended to TwoWeiContentAdapter and then
 * increments page, so page names the next page to fetch. Tapping an item opens WeChatActivity with
 * that item's contentid.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.TwoWeiCommonEntity
import com.drabetro.cloud.entities.TwoWeiEntity
import com.drabetro.cloud.views.LoadingView
import com.drabetro.cloud.wechatandweibo.activity.WeChatActivity
import com.drabetro.ctmediacloud.CTMediaCloudRequest
import com.drabetro.ctmediacloud.base.CmsSubscriber
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.wondertek.cj_yun.R
import kotlinx.android.synthetic.main.lkg_wechat_fragment.*

class WeChatListFragment : BaseFragment(), OnRefreshLoadMoreListener {
    /**
     * 微信ID
     */
    private var weChatId: String? = null

    /**
     * 适配器
     */
    private var adapter: TwoWeiContentAdapter? = null

    /**
     * 当前页
     */
    private var page = 1

    /**
     * 一页的大小
     */
    private val pageSize = 20

    /**
     * 是否是推荐
     *
     * @return  是否是推荐
     */
    private val isRecommendMode:Boolean
        get() = false

    override fun getLayoutId(): Int {
        return R.layout.lkg_wechat_fragment
    }

    override fun initView(view: View?) {
        // Retry goes back through the refresh path, so the request starts again from page 1.
        loadingView.setFailedClickListener(object : LoadingView.LoadingRetryListener {
            override fun onRetry() {
                loadingView.hide()
                smartRefreshLayout.autoRefresh()
            }
        })

        smartRefreshLayout.setOnRefreshLoadMoreListener(this)
        recyclerView.layoutManager = LinearLayoutManager(currentActivity)
        adapter = TwoWeiContentAdapter()
        // The listener receives a group position and a position inside that group's list, and a
        // null at any step makes openWeChatDetail return without navigating.
        adapter?.setItemClickListener { v, contentPosition, position -> openWeChatDetail(adapter?.getItem(contentPosition)?.list?.get(position)) }
        recyclerView.adapter = adapter
    }

    override fun onClick(v: View?) {

    }

    override fun afterViewInit() {
        smartRefreshLayout.autoRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Load more does not reset page, so after pages 1 and 2 have succeeded it requests page 3.
        requestContentList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // The reset makes a page-1 success clear the old items instead of appending to them.
        page = 1
        // isRecommendMode is always false here, so onRefresh always goes to requestContentList and a
        // page-1 result clears the adapter.
        if (isRecommendMode) {
            requestRecommendList()
        } else {
            requestContentList()
        }
    }

    /**
     * 完成加载内容
     */
    private fun finishLoading() {
        // This runs on both success and failure, so whichever gesture started the request has its
        // indicator stopped.
        loadingView.hide()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    /**
     * 打开详情
     *
     * @param entity    实体
     */
    private fun openWeChatDetail(entity: TwoWeiCommonEntity?) {
        if (entity == null) return
        val intent = Intent()
        intent.setClass(context!!, WeChatActivity::class.java)
        // The detail screen receives only the content id, under the key "contentid".
        intent.putExtra("contentid", entity.contentid)
        startActivity(intent)
    }

    /**
     * 设置微信ID
     *
     * @param weChatId  微信ID
     */
    fun setWeChatId(weChatId: String) {
        // This only stores the id, and it takes effect on the next refresh or load more.
        this.weChatId = weChatId
    }

    /**
     * 设置微信ID并刷新
     *
     * @param weChatId  微信ID
     */
    fun refreshWithWeChatId(weChatId: String) {
        // The id must be stored before autoRefresh() runs, because requestContentList reads weChatId when it
        // is called.
        setWeChatId(weChatId)
        smartRefreshLayout.autoRefresh()
    }

    /**
     * 加载微信推荐数据
     */
    private fun requestRecommendList() {
        CTMediaCloudRequest.getInstance().requestWeChatRecommendList(TwoWeiEntity::class.java, object : CmsSubscriber<TwoWeiEntity>(activity) {
            override fun onSuccess(result: TwoWeiEntity) {
                // The whole recommend result is wrapped in one MetaData, so it fills a single
                // adapter item placed ahead of the content that the chained request appends.
                val entity = TwoWeiEntity().MetaData()
                entity.recommentData = result
                if (page == 1) {
                    adapter?.clear()
                }
                adapter?.addItem(entity)

                requestContentList()
            }

            override fun onFailure(errStr: String) {
                // A failed recommend request stops the indicators and shows the failure screen
                // only for the first page.
                finishLoading()
                if (page == 1) {
                    loadingView.showFailed()
                }
            }
        })
    }

    /**
     * 加载微信内容
     */
    private fun requestContentList() {
        CTMediaCloudRequest.getInstance().requestWeChatContentList(
                weChatId,
                page,
                pageSize,
                TwoWeiEntity::class.java,
                object : CmsSubscriber<TwoWeiEntity>(currentActivity) {
                    override fun onSuccess(result: TwoWeiEntity?) {
                        finishLoading()
                        val listInfo = result?.list
                        // A null or empty list leaves existing items and page unchanged, and shows
                        // the empty view only when nothing is displayed.
                        if (null == listInfo || listInfo.isEmpty()) {
                            if (adapter?.itemCount == 0) {
                                loadingView.showEmpty()
                            }
                            return
                        }
                        // A non-empty msg on the first element makes the whole response be
                        // ignored, without clearing the list or advancing page.
                        if (!TextUtils.isEmpty(listInfo[0].msg)) {
                            return
                        }
                        // Clearing waits until a usable page arrives, so a refresh that fails or
                        // returns nothing keeps the previous items on screen.
                        if (!isRecommendMode && page == 1) {
                            adapter?.clear()
                        }
                        adapter?.addItems(listInfo)
                        // page advances only after items were added.
                        page++
                    }

                    override fun onFailure(message: String?) {
                        finishLoading()
                        // The failure screen appears only when the list is empty, and page is not
                        // advanced, so the next load more retries the same page.
                        if (adapter?.itemCount == 0) {
                            loadingView.showFailed()
                        }
                    }
                })
    }

    override fun initData(bundle: Bundle?) {}
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
