/*
 * Binds a SlideNewsEntity's list into a ViewPager through BannerPagerAdapter, sizes itself by
 * slider type and turns one page per interval on its own. bindSlideNews sets up the adapter, the
 * height and margins, and either a stacked ScalePageTransformer or the dot indicator. It then
 * jumps to page size × 50 and starts auto slide. onPageSelected maps each pager position back to
 * an item index with modulo for the indicator. AutoSlideTask reposts itself. Start, stop and touch
 * handling all go through startAutoSlide and stopAutoSlide, so only one turn is pending at a time.
 */
package com.drabetro.cloud.views.lkg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import app.list.adapter.BannerPagerAdapter;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SingleTouchListener;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.cloud.views.ModuleHeaderView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wondertek.cj_yun.R;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class LkgNewSlideNewsView extends BaseSlideNewsView implements ViewPager.OnPageChangeListener {

    private Context context;
    private ViewPager viewPager;
    private SlideNewsEntity entity;
    private BannerPagerAdapter adapter;
    private LkgSlideRectIndicator indicator;
    /**
     * Milliseconds between automatic page turns. bindSlideNews replaces it when the entity gives a
     * nonzero qtime.
     */
    private long interval = 3000;
    /**
     * The same task instance is used for every post, so removeCallbacks with it cancels any
     * pending turn.
     */
    private AutoSlideTask autoSlideTask;
    private ModuleHeaderView headerView;

    public LkgNewSlideNewsView(Context context) {
        super(context);
        init(context);
    }

    public LkgNewSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LkgNewSlideNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void scrollToNext() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_lkg_new_slider, this);
        viewPager = findViewById(com.cj.yun.yunshanglinkonggang.R.id.viewpager);
        headerView = findViewById(R.id.slide_header);
        indicator = findViewById(com.cj.yun.yunshanglinkonggang.R.id.indicator);
        autoSlideTask = new AutoSlideTask(this);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Holds the view only through a WeakReference, so a posted task does not keep it reachable.
     * Once the view is gone, run does nothing and the chain ends.
     */
    static class AutoSlideTask implements Runnable {
        private final WeakReference<LkgNewSlideNewsView> viewRef;

        AutoSlideTask(LkgNewSlideNewsView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            LkgNewSlideNewsView view = viewRef.get();
            if (view != null) {
                view.scrollToNext();
                // Reposts the same instance with the current interval, so each run schedules the
                // next one until stopAutoSlide removes it.
                view.postDelayed(view.autoSlideTask, view.interval);
            }
        }
    }

    /**
     * Returns false whatever the auto-slide state. setSingleTouchListener below does nothing, and
     * getSlideEntity returns null even after a bind.
     */
    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void setSingleTouchListener(SingleTouchListener singleTouchListener) {

    }

    @Override
    public SlideNewsEntity getSlideEntity() {
        return null;
    }

    @Override
    public void bindSlideNews(SlideNewsEntity entity) {
        // A missing or empty list hides the view and returns before the entity field, adapter or
        // auto slide are touched.
        if (entity == null || entity.getLists() == null || entity.getLists().size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.entity = entity;
        adapter = new BannerPagerAdapter(context);
        adapter.setItems(entity.getLists(), entity.getSlidertype());
        // The cast needs the pager's parent in the inflated layout to be a FrameLayout.
        // getLayoutParams() on this view must be set too, so this runs after the view has a
        // parent.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        // Type 3 height is (screen width - a 60dp size) * 50 / 37 with integer division. On a 1080
        // px screen where that size is 180 px: 900 * 50 / 37 = 1216 px.
        if (entity.getSlidertype() == 3) {
            getLayoutParams().height = (ScreenUtils.getScreenWidth(context) - getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_60DP)) * 50 / 37;
            layoutParams.setMarginStart(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_9DP));
            layoutParams.setMarginEnd(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_12DP));
            // Keeping 3 pages alive on each side lets the transformer, built with visibleCount 3,
            // stack them. Reverse drawing order puts lower positions on top.
            viewPager.setOffscreenPageLimit(3);
            ScalePageTransformer transformer = new ScalePageTransformer(3, getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_12D5P), getResources().getDimensionPixelOffset(com.zt.player.R.dimen.DIMEN_20DP));
            viewPager.setPageTransformer(true, transformer);
            indicator.setVisibility(GONE);
        } else {
            // Other types use the same ratio with a smaller subtraction, e.g. 990 * 50 / 37 = 1337
            // px when that size is 90 px on a 1080 px screen. The dot indicator starts at item 0.
            getLayoutParams().height = (ScreenUtils.getScreenWidth(context) - getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_30DP)) * 50 / 37;
            layoutParams.setMarginStart(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP));
            layoutParams.setMarginEnd(getResources().getDimensionPixelSize(com.zt.player.R.dimen.DIMEN_15DP));
            indicator.setVisibility(VISIBLE);
            indicator.update(entity.getLists().size(), 0);
        }
        viewPager.setAdapter(adapter);
        // Page size × 50 maps to item 0 (4 items: page 200, 200 % 4 = 0). entity is assigned above
        // first because onPageSelected divides by its list size.
        viewPager.setCurrentItem(entity.getLists().size() * 50);

        // qtime is taken as seconds: 5 becomes 5000 ms. Zero leaves interval as it was, which may
        // be a value from an earlier bind.
        if (entity.getQtime() != 0)
            interval = (long) (entity.getQtime() * 1000);
        startAutoSlide();
    }

    @Override
    public void pausePlay() {
        stopAutoSlide();
    }

    @Override
    public void resumePlay() {
        startAutoSlide();
    }


    /**
     * Auto slide stops on finger down and restarts with a full interval on up, cancel or outside,
     * so pages do not turn while a finger is down. The event is still passed on unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stopAutoSlide();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startAutoSlide();
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Turns a pager position into an item index: position 203 with 4 items gives 3. The
        // indicator is updated even when it is hidden for type 3.
        position = position % entity.getLists().size();
        indicator.update(entity.getLists().size(), position);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void startAutoSlide() {
        // Removing first keeps at most one pending turn, however often start is called.
        stopAutoSlide();
        postDelayed(autoSlideTask, interval);
    }

    public void stopAutoSlide() {
        removeCallbacks(autoSlideTask);
    }

    public void setIsHeaderShow(NewItem item) {
        if (item.isIs_head_show()) {
            headerView.setVisibility(VISIBLE);
            headerView.bindItem(item);
            // item must not be null. Any click listener set earlier on the header is cleared.
            headerView.setOnClickListener(null);
        } else {
            headerView.setVisibility(GONE);
        }
    }
}
