/*
 * Adds a tab-click listener and a top-position setter to PageIndicator.
 */
package com.drabetro.cloud.linkonggang.consult

import com.viewpagerindicator.PageIndicator
import com.viewpagerindicator.TabPageIndicator

interface TabIndicator : PageIndicator{
    fun setOnTabClickListener(listener: TabPageIndicator.OnTabClickListener)

    fun setTop(top: Boolean)
}
