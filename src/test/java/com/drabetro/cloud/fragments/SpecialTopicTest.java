/*
 * Robolectric tests for the special-topic screen that opens from a news item of type special. Each
 * test starts a CmsServer through CmsTestServer with JSON built by data, and opens SpecialActivity
 * through the same ActivityUtils call the app uses. It then checks CjyNewsSpecialFragment's
 * header, tag grid, per-tag list pages, share view, video header and loading views. Touches go
 * through the activity window by drag, so the header and the list scroll together as they would
 * under a finger. Tests replace the server field to change the response or cause failures, and the
 * After method stops whichever instance is current.
 */
package com.drabetro.cloud.fragments;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.CmsTestServer;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.activities.NewsDetailActivity;
import com.drabetro.cloud.activities.SpecialActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.cjy.entity.EBAskEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.views.DetailIjkVideoView;
import com.drabetro.cloud.views.FiveSlideNewsView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.news.list.adapter.CategoryAdapter;
import cms.server.CmsServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialTopicTest {
    /**
     * Current test server. Tests reassign it when they restart with new data, so stop always
     * targets the latest one. Every test must set it, or stop throws.
     */
    private CmsServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds a JSON array of n items whose contentid and title are both prefix plus an index from
     * 1. For example, items("P", 2) gives
     * [{'contentid':'P1','title':'P1'},{'contentid':'P2','title':'P2'}]. n of 0 gives []. Single
     * quotes become double quotes later, in data.
     */
    private static String items(String prefix, int n) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 1; i <= n; i++) b.append(i > 1 ? "," : "").append("{'contentid':'").append(prefix).append(i).append("','title':'").append(prefix).append(i).append("'}");
        return b.append("]").toString();
    }

    /**
     * politics sets how many items the first tag's list holds.
     */
    private static String data(int politics) {
        // Three tags: Politics with politics items, Economy with two, and Accounts of type media
        // with no list.
        StringBuilder tags = new StringBuilder("{'tagid':'t1','tag':'Politics','lists':" + items("P", politics) + "},{'tagid':'t2','tag':'Economy','lists':" + items("E", 2) + "},{'tagid':'t3','tag':'Accounts','type':'media'}");
        // i runs from 4 to 9, adding six tags with no lists, for nine tags in all.
        for (int i = 4; i <= 9; i++) tags.append(",{'tagid':'t").append(i).append("','tag':'Tag").append(i).append("'}");
        // Special 7 has an image header and the nine tags. 8 is type 2 with a two-item slide
        // header and one tag. 11 has a slide header and ten tags. 9 has a video stream header. 10
        // is empty. 12 has an image header and no list. All single quotes become double quotes at
        // the end, which gives valid JSON.
        return ("{'specials':{'7':{'title':'Flood','desc':'Relief','link':'http://localhost/7','type':1,'toparea':{'toptype':1,'thumb':'x'},'list':[" + tags + "]},"
                + "'8':{'type':2,'toparea':{'toptype':2,'thumbs':" + items("S", 2) + "},'list':[{'tagid':'t1','tag':'A'}]},"
                + "'11':{'title':'Roads','desc':'Repairs','type':1,'toparea':{'toptype':2,'thumbs':" + items("S", 2) + "},'list':[" + tags + ",{'tagid':'t10','tag':'Tag10'}]},"
                + "'9':{'type':1,'toparea':{'toptype':3,'stream':'http://localhost/v.mp4'},'list':[{'tagid':'t1','tag':'A'}]},'10':{},'12':{'toparea':{'toptype':1}}}}").replace('\'', '"');
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the special as the app does, through ActivityUtils */
    private static FragmentActivity open(String contentid) {
        // Parses a NewItem with the given contentid and type special, then routes it through
        // ActivityUtils from a throwaway activity, so the routing is checked too.
        ActivityUtils.startNewsDetailActivity(Robolectric.setupActivity(FragmentActivity.class), new Gson().fromJson("{\"contentid\":\"" + contentid + "\",\"type\":\"special\"}", NewItem.class));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is only captured, not launched, so SpecialActivity is built from it
        // by hand.
        FragmentActivity activity = Robolectric.buildActivity(SpecialActivity.class, intent).setup().get();
        CmsTestServer.settle();
        return activity;
    }

    private static CjyNewsSpecialFragment fragment(FragmentActivity activity) {
        // Assumes the special fragment is the first fragment attached to the activity.
        return (CjyNewsSpecialFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static RecyclerView list(FragmentActivity activity, int tab) {
        // The page for tab must already have a view, so this only works for pages the pager has
        // created.
        return fragment(activity).pagerAdapter.getFragment(tab).getView().findViewById(R.id.recyclerView);
    }

    private static GridView grid(FragmentActivity activity) {
        return activity.findViewById(R.id.category_gridview);
    }

    private static void tapTag(FragmentActivity activity, int index) {
        grid(activity).getChildAt(index).performClick();
        CmsTestServer.settle();
    }

    /** A vertical finger drag of dy px on the window from the middle of the shown part of view at; 0 is a tap */
    private static void drag(FragmentActivity activity, View at, float dy) {
        Rect shown = new Rect();
        // Uses the visible part of the view, so a view partly covered by the header is hit where
        // it shows.
        at.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each a tenth of dy further. For example, dy -400 moves 40 px up
        // per step. The up event at 110 ms lands at the full distance.
        for (int i = 1; i <= 10; i++) activity.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        CmsTestServer.settle();
    }

    @Test
    public void firstLoadShowsHeaderTagsFirstPageAndShares() throws Exception {
        server = CmsTestServer.start(data(25));
        FragmentActivity activity = open("7");
        assertEquals("Flood", ((TextView) activity.findViewById(R.id.special_title)).getText().toString());
        assertEquals("Relief", ((TextView) activity.findViewById(R.id.top_summary)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_imageview).getVisibility());
        CategoryAdapter tags = (CategoryAdapter) grid(activity).getAdapter();
        // Nine tags show as eight cells: seven tags, then a More cell.
        assertEquals(8, tags.getCount());
        assertEquals("More", tags.getItem(7));
        assertTrue(tags.getSelectedList().get(0));
        // Tapping More expands the grid to all nine tags.
        tapTag(activity, 7);
        assertEquals(9, tags.getCount());
        // The first page shows 20 of the 25 Politics items and leaves load-more on, because items
        // remain.
        assertEquals(20, list(activity, 0).getAdapter().getItemCount());
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout)).isEnableLoadMore());

        list(activity, 0).getChildAt(0).performClick();
        Intent item = shadowOf(app()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("P1", ((NewItem) item.getSerializableExtra("entity")).getContentid());
        // The share view sits in the window's decor outside the fragment. Its click offers a
        // chooser whose text is the title, a newline, then the link.
        activity.getWindow().getDecorView().findViewById(R.id.views_share_wechat).performClick();
        Intent share = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Flood\nhttp://localhost/7", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void slideTapOpensItemAndVideoPlaysAndPauses() throws Exception {
        server = CmsTestServer.start(data(1));
        FragmentActivity activity = open("8");
        // Special 8's slide header is a FiveSlideNewsView. A down and an up at the same point
        // count as a tap on the first slide, which opens S1.
        View slide = ((ViewGroup) activity.findViewById(R.id.top_content)).getChildAt(0);
        assertTrue(slide instanceof FiveSlideNewsView);
        long now = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals("S1", ((NewItem) shadowOf(app()).getNextStartedActivity().getSerializableExtra("entity")).getContentid());

        activity = open("9");
        DetailIjkVideoView video = (DetailIjkVideoView) ((ViewGroup) activity.findViewById(R.id.top_content)).getChildAt(0);
        VideoView surface = video.findViewById(R.id.views_video_surface);
        assertEquals("http://localhost/v.mp4", shadowOf(surface).getVideoPath());
        // Firing the prepared listener by hand puts the header video into the playing state.
        shadowOf(surface).getOnPreparedListener().onPrepared(null);
        assertEquals(DetailIjkVideoView.STATE_PLAYING, video.getCurrentState());
        // The fragment's pausePlayback and resumePlayback pause and restart the header video.
        fragment(activity).pausePlayback();
        assertEquals(DetailIjkVideoView.STATE_PAUSE, video.getCurrentState());
        fragment(activity).resumePlayback();
        assertEquals(DetailIjkVideoView.STATE_PLAYING, video.getCurrentState());

        // A special without tags binds its header again on each pull: image, then video, then image.
        activity = open("12");
        // A refresh with a video top area hides the header image and plays the new stream. A later
        // image top area stops it.
        retop(activity, "3,'stream':'http://localhost/w.mp4'");
        assertEquals(View.GONE, activity.findViewById(R.id.top_imageview).getVisibility());
        video = (DetailIjkVideoView) ((ViewGroup) activity.findViewById(R.id.top_content)).getChildAt(0);
        assertTrue(video.isPlaying());
        retop(activity, "1");
        assertFalse(video.isPlaying());
    }

    /** Serves special 12 with the given top area type and fields, and pulls to refresh. */
    private void retop(FragmentActivity activity, String top) throws Exception {
        // Stops the old server before starting one that serves only special 12.
        server.stop();
        server = CmsTestServer.start(("{'specials':{'12':{'toparea':{'toptype':" + top + "}}}}").replace('\'', '"'));
        ((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        CmsTestServer.settle();
    }

    @Test
    public void dragsScrollTheListThenLoadMoreAndRefresh() throws Exception {
        server = CmsTestServer.start(data(25));
        FragmentActivity activity = open("7");
        RecyclerView list = list(activity, 0);
        // The header scrolls away first, then the list.
        drag(activity, list, -400);
        // After the upward drag the list can scroll back up, so it moved.
        assertTrue(list.canScrollVertically(-1));
        assertEquals(20, list.getAdapter().getItemCount());
        // Jumps to the last loaded row, so the next short drag reaches the end and loads the
        // remaining five items.
        list.scrollToPosition(19);
        CmsTestServer.settle();
        drag(activity, list, -80);
        assertEquals(25, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        // All 25 items are loaded, so load-more turns off.
        assertFalse(refresh.isEnableLoadMore());
        // Back to the top of the list and the header, where a pull refreshes.
        drag(activity, list, 2000);
        drag(activity, activity.findViewById(R.id.special_title), 80);
        // The refresh replaces the list with the first 20 items and turns load-more back on.
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(refresh.isEnableLoadMore());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void dragUnderTallHeaderShowsLastRowAboveShareBarAndTapOpensIt() throws Exception {
        server = CmsTestServer.start(data(20));
        FragmentActivity activity = open("11");
        RecyclerView list = list(activity, 0);
        // At 360 by 640 dp, special 11's header with ten tags is taller than the refresh layout.
        assertTrue(activity.findViewById(R.id.specialHeaderView).getHeight() > activity.findViewById(R.id.smartRefreshLayout).getHeight());
        // Makes up to eight upward drags, stopping once the list cannot scroll further down.
        for (int i = 0; i < 8 && list.canScrollVertically(1); i++) drag(activity, activity.findViewById(R.id.smartRefreshLayout), -300);
        // A zero-distance drag at row 19's visible centre is a tap. It must open P20 and not the
        // share chooser, so the last row lies above the share bar.
        drag(activity, list.getLayoutManager().findViewByPosition(19), 0);
        Intent item = shadowOf(app()).getNextStartedActivity();
        assertNotEquals(Intent.ACTION_CHOOSER, item.getAction());
        assertEquals(NewsDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("P20", ((NewItem) item.getSerializableExtra("entity")).getContentid());
    }

    @Test
    public void tagTapLoadsItsPageAskEventSelectsFirstAndAccountsNeedSignIn() throws Exception {
        server = CmsTestServer.start(data(25));
        FragmentActivity activity = open("7");
        CjyNewsSpecialFragment fragment = fragment(activity);
        // Tapping tag 1 moves the pager to page 1, selects that tag in the grid and loads
        // Economy's two items.
        tapTag(activity, 1);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(((CategoryAdapter) grid(activity).getAdapter()).getSelectedList().get(1));
        assertEquals(2, list(activity, 1).getAdapter().getItemCount());
        // Tag 2 is the media Accounts tag. Tapping it opens LoginActivity.
        tapTag(activity, 2);
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Posting an EBAskEntity brings the pager, the grid selection and the current fragment
        // back to the first tag.
        EventBus.getDefault().post(new EBAskEntity());
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(((CategoryAdapter) grid(activity).getAdapter()).getSelectedList().get(0));
        assertSame(fragment.pagerAdapter.getFragment(0), fragment.getCurrentFragment());
    }

    @Test
    public void emptyAndFailedViewsAndRetries() throws Exception {
        server = CmsTestServer.start(data(25));
        // Special 10 has no content, so the empty view shows.
        assertEquals(View.VISIBLE, open("10").findViewById(R.id.views_loading_empty).getVisibility());
        // With the server stopped, loading special 7 shows the failed view. Tapping it after the
        // server restarts hides the loading view and fills the list.
        server.stop();
        FragmentActivity activity = open("7");
        View failed = activity.findViewById(R.id.views_loading_failed);
        assertEquals(View.VISIBLE, failed.getVisibility());
        server = CmsTestServer.start(data(25));
        failed.performClick();
        CmsTestServer.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
        assertEquals(20, list(activity, 0).getAdapter().getItemCount());
        // A failed pull keeps the content; the next pull loads again.
        server.stop();
        SmartRefreshLayout refresh = activity.findViewById(R.id.smartRefreshLayout);
        // This pull fails because the server is stopped. The next pull, with three items served,
        // must replace the list.
        refresh.autoRefresh();
        CmsTestServer.settle();
        server = CmsTestServer.start(data(3));
        refresh.autoRefresh();
        CmsTestServer.settle();
        // The second pull loads data(3), so the list holds exactly three items.
        assertEquals(3, list(activity, 0).getAdapter().getItemCount());
    }
}
