/*
 * Keeps one child fragment visible at a time in R.id.frame_content and switches between menu, web
 * and content tabs. Each show method looks up its child by tag and builds it only when none is
 * found. It then passes the child to switchFragment, which adds it if needed, hides the previous
 * child and shows the new one. The first view setup opens the WeChat list.
 */
package com.drabetro.cloud.linkonggang.twowei

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.fragments.LinkFragment
import com.drabetro.cloud.fragments.MenuContentFragment
import com.wondertek.cj_yun.R

/** 二微的容器，主要控制二微的tab切换逻辑 */
class TwoWeiContainerFragment : BaseFragment() {

    /**
     * Child shown by the last switchFragment call; while it is null, the first switch only shows
     * and hides nothing.
     */
    private var currentFragment: Fragment? = null

    override fun getLayoutId(): Int {
        return R.layout.lkg_media_matrix_fragment
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(contentView: View?) {
    }

    override fun afterViewInit() {
        showContentTab("weChat", false)
    }

    fun showMenuTab(tag: String, cardStyle: String?, menuId: Int) {
        var fragment = childFragmentManager.findFragmentByTag(tag)
        // Arguments are set only on a new instance, so a later call with the same tag but another
        // menuId reuses the old child and its old arguments.
        if (fragment == null) {
            fragment = MenuContentFragment()
            val args = Bundle()
            val entity = MenuEntity()
            entity.menuid = menuId
            args.putSerializable("entity", entity)
            args.putString("pageSource", cardStyle)
            fragment.arguments = args
        }

        switchFragment(fragment, tag)
    }

    fun showWebTab(tag: String, urlKey: String?, url: String?) {
        var fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = LinkFragment()
            val args = Bundle()
            args.putString("url", url)
            args.putString("pageSource", urlKey)
            fragment.arguments = args
        }

        switchFragment(fragment, tag)
    }

    fun showContentTab(tag: String, isWeibo: Boolean) {
        // Returns early when this container is not added, before childFragmentManager is used.
        if (!isAdded) return
        var fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = TwoWeiListFragment()
        }

        // One TwoWeiListFragment per tag serves both sources: calling again with the same tag and
        // another isWeibo switches the existing list (2 for Weibo, 1 for WeChat) instead of
        // creating a second one.
        if (isWeibo) {
            (fragment as TwoWeiListFragment).switchContentType(2)
        } else {
            (fragment as TwoWeiListFragment).switchContentType(1)
        }
        switchFragment(fragment, tag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun switchFragment(target: Fragment?, tag: String) {
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        // Adding under the tag is what lets the show methods find this child on their next call.
        if (target?.isAdded?.not() == true) {
            transaction.add(R.id.frame_content, target, tag)
        }
        if (currentFragment == null) {
            transaction.show(target!!)
        } else {
            transaction.hide(currentFragment!!)
            transaction.show(target!!)
        }
        transaction.commit()
        currentFragment = target
    }
}
