/*
 * Shows a horizontally scrolling row of text tabs, one per MenuChildEntity. setTabs rebuilds the
 * row and gives each tab a click handler. A click first offers the menu to
 * ActivityUtils.openMenuDirectly, and only when that returns false does it highlight the tab
 * through selectTab and notify the listener. selectTab gives the chosen tab the accent color and a
 * gradient underline and resets every other tab. After setTabs, no tab is highlighted until
 * selectTab is called.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.zt.player.R;

import java.util.List;

public class ThirdNavigationIndicator extends HorizontalScrollView {
   private LinearLayout tabContainer;

   public ThirdNavigationIndicator(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init();
   }

   public ThirdNavigationIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init();
   }

   private void init() {
      this.setHorizontalScrollBarEnabled(false);
      // The container is the scroll view's single child and holds all tabs, with 15dp padding at
      // both ends.
      this.tabContainer = new LinearLayout(this.getContext());
      this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);
      this.tabContainer.setGravity(Gravity.CENTER_VERTICAL);
      int padding = this.getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
      this.tabContainer.setPadding(padding, 0, padding, 0);
      this.addView(this.tabContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
   }

   /**
    * Builds a tab in its unselected look. The text size uses pixel units, because
    * getDimensionPixelSize already converted the dimension.
    */
   private TextView createTabView(final MenuChildEntity menu) {
      TextView tabView = new TextView(this.getContext());
      tabView.setTextColor(this.getResources().getColor(com.wondertek.cj_yun.R.color.color_777777));
      tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimensionPixelSize(com.wondertek.cj_yun.R.dimen.DIMEN_14_SP));
      tabView.setText(menu.getName());
      int padding = this.getResources().getDimensionPixelSize(R.dimen.DIMEN_5DP);
      tabView.setPadding(padding, padding, padding, padding);
      return tabView;
   }

   /**
    * Replaces every earlier tab. menus must be non-null, and listener may be null. Example: 3 tabs
    * get a 15dp right margin on the first two and none on the last.
    */
   public void setTabs(final List<MenuChildEntity> menus, final ThirdNavigationIndicator.TabSelectedListener listener) {
      this.tabContainer.removeAllViews();
      int size = menus.size();

      for(int i = 0; i < size; ++i) {
         final int position = i;
         TextView tabView = this.createTabView(menus.get(i));
         tabView.setOnClickListener(v -> {
            // A true result means the menu was opened directly, so the highlight and the listener
            // are skipped.
            if (!ActivityUtils.openMenuDirectly(this.getContext(), new MenuEntity(menus.get(position)))) {
               this.selectTab(position);
               if (listener != null) {
                  listener.onTabSelected(position);
               }
            }

         });
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         if (i != size - 1) {
            params.rightMargin = this.getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
         }

         tabView.setLayoutParams(params);
         this.tabContainer.addView(tabView);
      }

   }

   /**
    * The underline drawable is built once per call and given to one tab at most. A position
    * outside the row clears every highlight. The cast holds because setTabs adds only TextViews.
    */
   public void selectTab(int position) {
      int tabCount = this.tabContainer.getChildCount();
      int textColor = this.getResources().getColor(com.wondertek.cj_yun.R.color.color_777777);
      int cutLineColor = this.getResources().getColor(com.wondertek.cj_yun.R.color.color_5e91d0);
      GradientDrawable cutLineGradientDrawable = ShapeUtils.createRectangleGradientDrawable(this.getResources().getDimensionPixelSize(R.dimen.DIMEN_2D5P), new int[]{ContextCompat.getColor(this.getContext(), com.wondertek.cj_yun.R.color.color_0f55be), ContextCompat.getColor(this.getContext(), com.wondertek.cj_yun.R.color.color_997dbecb)}, GradientDrawable.Orientation.LEFT_RIGHT);

      for(int i = 0; i < tabCount; ++i) {
         TextView tabView = (TextView)this.tabContainer.getChildAt(i);
         if (i == position) {
            tabView.setTextColor(cutLineColor);
            // setCompoundDrawables draws with the drawable's own bounds, so the 30dp by 2dp
            // underline size must be set first.
            cutLineGradientDrawable.setBounds(0, 0, this.getResources().getDimensionPixelOffset(R.dimen.DIMEN_30DP), this.getResources().getDimensionPixelOffset(R.dimen.DIMEN_2DP));
            tabView.setCompoundDrawables(null, null, null, cutLineGradientDrawable);
         } else {
            tabView.setTextColor(textColor);
            tabView.setCompoundDrawables(null, null, null, null);
         }
      }

   }

   /**
    * Called only after the tab has been highlighted, and only when the click did not open the menu
    * directly.
    */
   @FunctionalInterface
   public interface TabSelectedListener {
      void onTabSelected(int position);
   }
}
