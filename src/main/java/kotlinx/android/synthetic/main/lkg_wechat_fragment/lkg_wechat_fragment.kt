// Written by hand as the Kotlin Android Extensions plugin generated it for res/layout/lkg_wechat_fragment.xml:
// one property per view id, each typed as the view's XML tag.
package kotlinx.android.synthetic.main.lkg_wechat_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.drabetro.cloud.views.LoadingView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wondertek.cj_yun.R
import kotlinx.android.synthetic.SyntheticViews

/**
 * The same property names exist in the other layout packages, so a file imports only one of them
 * or the names clash.
 */
val Fragment.smartRefreshLayout
    get() = SyntheticViews.find<SmartRefreshLayout>(this, R.id.smartRefreshLayout)

/**
 * Null while the fragment has no view, since the lookup runs against getView on each read.
 */
val Fragment.loadingView
    get() = SyntheticViews.find<LoadingView>(this, R.id.loadingView)

val Fragment.recyclerView
    get() = SyntheticViews.find<RecyclerView>(this, R.id.recyclerView)
