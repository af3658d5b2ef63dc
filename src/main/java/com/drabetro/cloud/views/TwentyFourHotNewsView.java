/*
 * Shows a ranked hot-news list with a header, an optional bottom line and an expand/collapse
 * toggle. When collapsed, the list holds the items plus a copy of the first, and a Timer posts a
 * smooth scroll to the next entry every 4 s. Once scrolling settles on the copy, the scroll
 * listener jumps back to entry 0, so the loop looks seamless. When expanded, each item appears
 * once and auto-scroll stops. Scrolling starts on bind and on attach, stops on detach, and for a
 * FragmentActivity context also follows pause and resume.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import app.news.list.adapter.BaseRecyclerAdapter;
import app.news.list.adapter.HotNewsAdapter;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ScrollSpeedLinearLayoutManger;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wondertek.cj_yun.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public class TwentyFourHotNewsView extends RelativeLayout implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
   private NewItem newsItem;
   private ModuleHeaderView headerView;
   private View bottomLine;
   private RecyclerView recyclerView;
   private HotNewsAdapter newsAdapter;
   private View expandLayout;
   private TextView expandText;
   private ImageView expandIcon;
   /**
    * False at start, so a new view auto-scrolls once bound and attached.
    */
   private boolean expanded = false;
   /**
    * A cancelled Timer cannot schedule again, so startAutoScroll makes a new timer and task each
    * time.
    */
   private Timer scrollTimer;
   private TimerTask scrollTask;
   /**
    * Index of the entry last scrolled to. It is changed only on the main thread, since the timer
    * posts its work.
    */
   private int position = 0;
   private LifecycleObserver lifecycleObserver;

   public TwentyFourHotNewsView(Context context) {
      this(context, null);
   }

   public TwentyFourHotNewsView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public TwentyFourHotNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initView(context);
   }

   /**
    * Null fields are skipped, so this works before any scrolling has started. The cancelled
    * objects stay until startAutoScroll replaces them.
    */
   private void stopAutoScroll() {
      if (this.scrollTimer != null) {
         this.scrollTimer.cancel();
      }

      if (this.scrollTask != null) {
         this.scrollTask.cancel();
      }

   }

   // Label each item with a two-digit rank ("01", "02", ...)
   private void numberItemIds() {
      int size = this.newsItem.getLists().size();
      List<NewItem> list = this.newsItem.getLists();

      for(int i = 0; i < size; ++i) {
         NewItem item = list.get(i);
         // Example: index 0 gives "01", index 8 gives "09", index 9 gives "10". The ids are
         // written onto the shared item objects, so the appended copy of the first item also reads
         // "01".
         item.id = (i < 9 ? "0" : "") + (i + 1);
      }

   }

   private void initView(Context context) {
      LayoutInflater.from(context).inflate(R.layout.view_24_hot_news_layout, this);
      this.headerView = this.findViewById(R.id.module_header);
      this.bottomLine = this.findViewById(com.cj.yun.yunshanglinkonggang.R.id.bottom_line);
      this.recyclerView = this.findViewById(R.id.hot_news_recyclerview);
      this.recyclerView.setLayoutManager(new ScrollSpeedLinearLayoutManger(context));
      this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // On reaching the duplicated last item, jump back to the start
            if (newState == RecyclerView.SCROLL_STATE_IDLE && TwentyFourHotNewsView.this.newsAdapter.getItemCount() > 0 && TwentyFourHotNewsView.this.position == TwentyFourHotNewsView.this.newsAdapter.getItemCount() - 1) {
               recyclerView.scrollToPosition(0);
               TwentyFourHotNewsView.this.position = 0;
            }

         }

         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
         }
      });
      this.expandLayout = this.findViewById(R.id.expand_news_layout);
      this.expandLayout.setOnClickListener(this);
      this.expandText = this.findViewById(R.id.expand_news);
      this.expandIcon = this.findViewById(R.id.expand_icon);
      // Scrolling stops when the Activity pauses and restarts on resume only while collapsed.
      // Other contexts rely on attach and detach alone. The observer is registered only while
      // the view is attached.
      if (context instanceof FragmentActivity) {
         this.lifecycleObserver = new LifecycleObserver() {
            // Annotated methods on a plain LifecycleObserver are dispatched by the lifecycle
            // library on the Activity's pause and resume.
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
               TwentyFourHotNewsView.this.stopAutoScroll();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
               if (!TwentyFourHotNewsView.this.expanded) {
                  TwentyFourHotNewsView.this.startAutoScroll();
               }

            }
         };
      }

   }

   /**
    * When this is true, bindData and setupAdapter return early and the previous content stays,
    * with the item it was built from.
    */
   private boolean isDataEmpty() {
      return this.newsItem == null || this.newsItem.getLists() == null || this.newsItem.getLists().size() == 0;
   }

   private void setupAdapter() {
      if (this.isDataEmpty()) {
         return;
      }
      // A new adapter is built on each call. Expanded mode copies each item once, with no looping
      // entry.
      List<NewItem> list = new LinkedList<>();
      if (this.expanded) {
         int size = this.newsItem.getLists().size();

         for(int i = 0; i < size; ++i) {
            list.add(this.newsItem.getLists().get(i));
         }
      } else {
         // Append the first item again so the auto-scroll can loop seamlessly
         list.addAll(this.newsItem.getLists());
         list.add(this.newsItem.getLists().get(0));
      }

      // The expanded flag is handed to the adapter along with the list.
      this.newsAdapter = new HotNewsAdapter(this.getContext(), this.recyclerView, this.expanded, list);
      this.newsAdapter.setOnItemClickListener(this);
      this.recyclerView.setAdapter(this.newsAdapter);
   }

   /**
    * Called from the timer thread, so the step is posted to the UI thread. Past the last entry the
    * index still grows but no scroll is started.
    */
   private void scrollToNext() {
      this.post(new Runnable() {
         @Override
         public void run() {
            ++TwentyFourHotNewsView.this.position;
            if (TwentyFourHotNewsView.this.position < TwentyFourHotNewsView.this.newsAdapter.getItemCount()) {
               TwentyFourHotNewsView.this.recyclerView.smoothScrollToPosition(TwentyFourHotNewsView.this.position);
            }
         }
      });
   }

   private void startAutoScroll() {
      if (!this.isDataEmpty()) {
         // Stops any earlier timer first, so at most one timer drives the list. The first step
         // comes after 2000 ms, then one every 4000 ms.
         this.stopAutoScroll();
         this.scrollTimer = new Timer();
         // The task holds the view weakly, so the timer thread does not keep it reachable; a
         // collected view turns each run into a no-op.
         this.scrollTask = new TwentyFourHotNewsView.AutoScrollTask(this);
         this.scrollTimer.schedule(this.scrollTask, 2000L, 4000L);
      }
   }

   private void updateExpandState() {
      if (this.expanded) {
         this.expandText.setText(R.string.click_to_collapse);
         this.expandIcon.setImageResource(R.drawable.icon_24_collapse);
      } else {
         this.expandText.setText(R.string.click_to_expand);
         this.expandIcon.setImageResource(R.drawable.icon_24_expand);
      }

   }

   @Override
   public void onItemClick(View view, int position) {
      // The adapter position and the full item list are passed to the detail screen.
      ActivityUtils.startNewsDetailActivity(this.getContext(), position, this.newsItem.getLists());
   }

   public void bindData(NewItem newsItem) {
      NewItem previous = this.newsItem;
      this.newsItem = newsItem;
      // Null or empty input restores the previous item, so the current display and scrolling are
      // left as they were.
      if (this.isDataEmpty()) {
         this.newsItem = previous;
      } else {
         this.headerView.bindItem(newsItem);
         this.bottomLine.setVisibility(newsItem.isBottomVisible() ? VISIBLE : GONE);
         // Numbering runs before setupAdapter, so the new adapter shows the ranks, and the index
         // is reset before the list is replaced.
         this.position = 0;
         this.numberItemIds();
         this.setupAdapter();
         this.recyclerView.setAdapter(this.newsAdapter);
         if (!this.expanded) {
            this.startAutoScroll();
         }

      }
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      // The observer exists only for a FragmentActivity context, so this cast holds.
      if (this.lifecycleObserver != null) {
         ((FragmentActivity)this.getContext()).getLifecycle().addObserver(this.lifecycleObserver);
      }
      // Reattaching restarts scrolling only while collapsed; detaching stopped it.
      if (!this.expanded) {
         this.startAutoScroll();
      }

   }

   @Override
   public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      if (v.getId() == R.id.expand_news_layout) {
         this.expanded = !this.expanded;
         this.updateExpandState();
         // Expanding stops the timer before swapping the list, so no posted step targets the list
         // without the looping entry.
         if (this.expanded) {
            this.stopAutoScroll();
            // Expanding stops auto-scroll, resets the index and rebuilds the list without the
            // duplicate item. Collapsing goes through bindData, which resets the index and
            // restarts scrolling.
            this.position = 0;
            this.setupAdapter();
         } else {
            this.bindData(this.newsItem);
         }
      }

      NBSActionInstrumentation.onClickEventExit();
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.stopAutoScroll();
      if (this.lifecycleObserver != null) {
         ((FragmentActivity)this.getContext()).getLifecycle().removeObserver(this.lifecycleObserver);
      }
   }

   /**
    * Runs on the Timer's background thread, and only forwards to scrollToNext, which moves the
    * work to the UI thread.
    */
   private static class AutoScrollTask extends TimerTask {
      private WeakReference<TwentyFourHotNewsView> viewRef;

      private AutoScrollTask(TwentyFourHotNewsView view) {
         this.viewRef = new WeakReference<>(view);
      }

      @Override
      public void run() {
         TwentyFourHotNewsView view = this.viewRef.get();
         if (view != null) {
            view.scrollToNext();
         }

      }
   }
}
