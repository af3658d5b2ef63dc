/*
 * Shows a horizontal bar of consult menus from the MenuChildEntity passed as the "entity"
 * argument, and swaps a child fragment below it for the chosen menu. initData reads the entity,
 * initView builds one item view per menu, and afterViewInit selects the first menu, so they must
 * run in that order. Taps go through onMenuSelected, which either opens an app service or
 * highlights the item and calls switchFragment. Child fragments stay in childFragmentManager under
 * their menu id and are hidden and shown rather than replaced, with currentFragment tracking the
 * one on screen.
 */
package com.drabetro.cloud.linkonggang.consult

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import app.cloud.common.util.ServiceJumpUtils
import com.drabetro.cloud.base.BaseFragment
import com.drabetro.cloud.base.ImageOptionsUtils
import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.entities.BaseServiceEntity
import com.drabetro.cloud.entities.MenuChildEntity
import com.drabetro.cloud.entities.MenuEntity
import com.drabetro.cloud.fragments.LinkFragment
import com.drabetro.cloud.utils.ImageLoaderUtils
import com.drabetro.cloud.utils.ScreenUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wondertek.cj_yun.R

@NBSInstrumented
class ConsultMenuFragment : BaseFragment(){

    override fun getLayoutId(): Int {
        return R.layout.lkg_consult_fragment
    }

    private var menuData: MenuChildEntity? = null
    /**
     * Item views in menu order; highlightMenuItem recolors all of them, and afterViewInit uses
     * index 0 as the first menu's view.
     */
    private val menuViews = mutableListOf<View>()
    private var currentMenu :MenuEntity? = null
    private var currentFragment : BaseFragment? = null

    @SuppressLint("RestrictedApi")
    private fun switchFragment(menu: MenuEntity){
        currentMenu = menu
        val transaction : FragmentTransaction? = childFragmentManager.beginTransaction()
        currentFragment?.onTabPauseFragment()
        val tag = "" + menu.menuid
        var child : BaseFragment? = childFragmentManager.findFragmentByTag(tag) as BaseFragment?
        if(child == null){
            // link 类型的菜单以网页打开
            if(menu.type == "link") {
                child = LinkFragment()
                val bundle = Bundle()
                bundle.putString("url", menu.url)
                bundle.putString("pageSource", menu.name)
                child.arguments = bundle
            }else{
                val bundle = Bundle()
                bundle.putSerializable("entity", menu)
                child = ConsultContainerFragment()
                child.arguments = bundle
                child.secondNavIsTop = menu.isHaschild
            }
            child.setChangeViewByLink(changeViewByLink)
        }
        // A fragment found by tag is already added, so only a newly created one is added to
        // frameLayout.
        if(!child.isAdded) {
            transaction?.add(R.id.frameLayout, child, tag)
        }
        currentFragment?.let {
            transaction?.hide(it)
            transaction?.show(child)
        }?:run{transaction?.show(child)}
        child?.onTabResumeFragment()
        transaction?.commitAllowingStateLoss()
        currentFragment = child
        currentFragment?.reloadData()
    }

    @SuppressLint("InflateParams")
    private fun createMenuItem(menu: MenuEntity, size: Int ) : View?{
        val context = context?: return null
        val width = ScreenUtils.getScreenWidth(context) / size
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.lkg_menu_item_view, null)
        rootView.layoutParams = LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }
        val imageView = rootView.findViewById<ImageView>(R.id.icon_1)
        val textView = rootView.findViewById<TextView>(R.id.title1)
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_454545))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        ImageLoaderUtils.loadImage(context, menu.icon, imageView, R.drawable.loading_default_bg_1v1, ImageOptionsUtils.getListOptions(9))
        textView.text = menu.name
        rootView.setOnClickListener { onMenuSelected(menu, rootView) }
        return rootView
    }

    private fun initMenuItems(){
        val menuList = menuData?.consultMenu ?: return
        if(menuList.isEmpty()) return
        val radius = resources.getDimension(com.zt.player.R.dimen.DIMEN_10DP)
        val menuSV = requireView().findViewById<HorizontalScrollView>(R.id.menuSV)
        menuSV.background = ShapeUtils.createRectangleGradientDrawable(
            floatArrayOf(radius,radius,radius,radius,0F,0F,0F,0F),
            Color.WHITE
        )
        // At most four items share the screen width. Six menus give size 4, making the row 1.5
        // screens wide and scrollable in menuSV, while three menus take a third each.
        val size = if(menuList.size <= 4) menuList.size else 4
        for(item in menuList){
            val view = createMenuItem(item, size) ?: continue
            menuViews.add(view)
            requireView().findViewById<LinearLayout>(R.id.menuLayout).addView(view)
        }
    }

    /**
     * Menus of type app open a service built from the menu's name and appid, then return without
     * changing the selection or the shown fragment. Any other type becomes current, is highlighted
     * and is switched to.
     */
    private fun onMenuSelected(menu: MenuEntity?, rootView: View?){
        // app跳转
        menu ?: return
        if(menu.type == "app"){
            val entity = BaseServiceEntity()
            entity.name = menu.name
            entity.from = menu.appid.toString()
            entity.isLocal = true
            ServiceJumpUtils.openService(context, entity, null)
            return
        }
        currentMenu = menu
        highlightMenuItem(rootView)
        switchFragment(menu)
    }

    /**
     * Resets every title to color_454545, then colors only the given item's title color_fa7e1a; a
     * null item leaves none highlighted.
     */
    private fun highlightMenuItem(item: View?){
        val context = context
        if(menuViews.isEmpty() || context == null) return
        for(rootView in menuViews){
            val textView = rootView.findViewById<TextView>(R.id.title1)
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_454545))
        }
        item ?: return
        val textView = item.findViewById<TextView>(R.id.title1) ?: return
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_fa7e1a))
    }

    override fun initData(bundle: Bundle?) {
        menuData = arguments?.getSerializable("entity") as MenuChildEntity?
    }

    override fun initView(view: View?) {
        initMenuItems()
    }

    /**
     * Selects the first menu, with no item highlighted if no views were built. If that menu is of
     * type app, its service opens instead of a tab being shown.
     */
    override fun afterViewInit() {
        if(menuViews.isEmpty()){
            menuData?.consultMenu?.firstOrNull()?.let { onMenuSelected(it, null) }
        }else{
            menuData?.consultMenu?.get(0)?.let { onMenuSelected(it, menuViews[0]) }
        }
    }

    override fun onClick(v: View?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
