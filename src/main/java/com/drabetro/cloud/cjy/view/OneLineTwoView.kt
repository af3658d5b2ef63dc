/*
 * Lays out a module as a vertical stack of a header and a grid filled from a NewItem's child
 * items. The grid is built in init. bindItems then attaches a fresh adapter from the overridable
 * getAdapter and fills it. A tap on a cell opens either a link page or a news detail page.
 * Subclasses change the column count and the cell adapter by overriding numColumns and getAdapter.
 */
package com.drabetro.cloud.cjy.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import app.list.adapter.BaseListAdapter
import com.drabetro.cloud.activities.LinkActivity
import com.drabetro.cloud.base.ActivityUtils
import com.drabetro.cloud.entities.NewItem
import com.drabetro.cloud.views.ModuleHeaderView
import com.drabetro.cloud.views.ScrollViewGridView

open class OneLineTwoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AdapterView.OnItemClickListener {

    private lateinit var headerView: ModuleHeaderView
    private lateinit var adapter: BaseListAdapter<NewItem>
    /**
     * initViews reads this during construction, so an override runs before the subclass's own
     * properties are set and must not depend on them.
     */
    open val numColumns: Int
        get() {
            return 2
        }

    open lateinit var gridView: GridView

    init {
        initViews()
        orientation=VERTICAL
    }

    fun bindItems(newItem: NewItem) {
        val items = newItem.items
        if (items.isNullOrEmpty()) {
            visibility = View.GONE
            return
        } else {
            visibility = VISIBLE
        }
        // A new adapter is made on every bind, and onItemClick reads this same field, so clicks
        // resolve against the adapter from the latest bind.
        adapter = getAdapter()
        gridView.adapter = adapter
        adapter.setList(context, items)
    }

    fun initViews() {
        headerView = ModuleHeaderView(context)
        addView(headerView)
        gridView = ScrollViewGridView(context)
        gridView.numColumns = this.numColumns
        gridView.onItemClickListener = this
        addView(gridView)
    }

    open fun getAdapter(): BaseListAdapter<NewItem> {

        return OneLineTwoAdapter()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val newItem = adapter.getItem(position)
        // Only the exact style "url" opens the link screen, with the item's url and name as
        // extras. Every other value, including null, goes to the news detail screen.
        when (newItem.direct_style) {
            "url" -> {
                val intent = Intent(context, LinkActivity::class.java)
                intent.putExtra("url", newItem.direct_style_data.url_data)
                intent.putExtra("title", newItem.name)
                context.startActivity(intent)
            }
            else -> {
                ActivityUtils.startNewsDetailActivity(context, newItem)
            }
        }
    }

    open fun setIsHeaderShow(newItem: NewItem) {
        if (newItem.isIs_head_show) {
            headerView.visibility = VISIBLE
            headerView.bindItem(newItem)
            headerView.setOnClickListener(null)
        } else {
            headerView.visibility = GONE
        }
    }

}
