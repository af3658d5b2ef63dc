/*
 * Robolectric tests of the 24-hour hot news page and module, of `ActivityUtils` opening news,
 * specials and web pages, and of `ModuleHeaderView` binding a column header and routing its "more"
 * action by `appstyle` and `direct_style`. `serve` seeds a CMS test server with content list 100
 * (25 items, the first two with ids), list 200, two news entries and one special. It also builds a
 * plain host activity that the routes start intents from. Helpers pop the next started intent,
 * open it as a real activity, and search a view tree for text. The module test mixes real sleeps
 * with main-looper idling because its scroll timer runs in real time.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabetro.cloud.CmsTestServer;
import com.drabetro.cloud.activities.TwentyFourMoreActivity;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.EBMenuEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.HotNewsFragment;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import cms.server.CmsServer;
import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 24-hour hot news page and module, opening items, and the column header's "more" routes. */
@RunWith(RobolectricTestRunner.class)
public class HotNewsAndRoutesTest {
    /**
     * Reassigned only in `serve`, which runs before each test.
     */
    private CmsServer server;
    private Activity host;
    /**
     * Set by `onEvent` while this test is registered on the event bus.
     */
    private EBMenuEntity posted;

    @Before
    public void serve() throws Exception {
        // Items 1 and 2 carry ids; the loop adds N3 to N25, 23 more, for 25 in total.
        StringBuilder hot = new StringBuilder("{contentid:'1'},{contentid:'2'}");
        for (int i = 3; i <= 25; i++) hot.append(",{title:'N" + i + "'}");
        server = CmsTestServer.start(("{contentlists:{'100':[" + hot + "],'200':[{title:'Report'}]},"
                + "news:{'1':{title:'Headline',content:'<p>Body</p>'},'3':{url:'http://localhost/p'}},"
                + "specials:{'2':{list:[{tagid:'1',tag:'Tag',lists:[{title:'Child'}]}]}}}"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Fixture items are written as JSON literals and parsed straight into `NewItem`.
     */
    private static NewItem item(String json) {
        return new Gson().fromJson(json, NewItem.class);
    }

    private static String name(Intent intent) {
        // Drops the package, so a class such as com.x.NewsDetailActivity becomes
        // "NewsDetailActivity".
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the intent's screen and lets its requests answer. */
    private static Activity open(Intent intent) throws Exception {
        // Loads the class named by the intent's component, so only intents with an explicit
        // component can be opened.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        CmsTestServer.settle();
        return activity;
    }

    /** Whether the activity's window or the view shows a text holding text. */
    private static boolean shows(Object where, String text) {
        // Unlike a shown-only search, this visits hidden views too and matches any text that
        // contains the string.
        View view = where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void hotNewsPagePagesRefreshesAndOpens() throws Exception {
        // Opens the hot news page for content list 100 by starting an intent from the host.
        TwentyFourMoreActivity.start(host, "100", "24 hours", "1");
        Activity page = open(next());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefreshLayout);
        // The first page holds 20 items. Loading more adds the last 5, and with the list exhausted
        // load-more turns off. A refresh returns to the first 20.
        assertEquals(20, list.getAdapter().getItemCount());
        ((HotNewsFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.container)).onLoadMore(refresh);
        CmsTestServer.settle();
        assertEquals(25, list.getAdapter().getItemCount());
        assertFalse(refresh.isEnableLoadMore());
        refresh.autoRefresh();
        CmsTestServer.settle();
        assertEquals(20, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = next();
        // Joined so one assertion checks both the detail screen and that it carries item 1.
        assertEquals("NewsDetailActivity1", name(detail) + ((NewItem) detail.getSerializableExtra("entity")).getContentid());
    }

    @Test
    public void hotNewsListSurvivesADragPastItsEnd() throws Exception {
        TwentyFourMoreActivity.start(host, "100", "24 hours", "1");
        Activity page = open(next());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Row 19 is the last of the first page, so the drags start at its end.
        list.scrollToPosition(19);
        CmsTestServer.settle();
        for (int drag = 0; drag < 2; drag++) {
            int[] at = new int[2];
            list.getLocationInWindow(at);
            // Starts at the list's centre, 80% down; eight moves of 60 px at 16 ms steps and the
            // UP make a 480 px upward drag over 160 ms.
            float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() * 0.8f;
            long down = SystemClock.uptimeMillis();
            page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 8; i++) {
                page.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
            }
            page.dispatchTouchEvent(MotionEvent.obtain(down, down + 160, MotionEvent.ACTION_UP, x, y - 480, 0));
            CmsTestServer.settle();
        }
        assertEquals(25, list.getAdapter().getItemCount());
        assertTrue(list.isAttachedToWindow() && !page.isFinishing());
    }

    @Test
    public void itemsOpenDetailSpecialOrWebPage() throws Exception {
        // Item 0 is plain news 1 and item 1 is the special 2; the index passed picks which one
        // opens.
        List<NewItem> list = asList(item("{contentid:'1'}"), item("{contentid:'2',type:'special'}"));
        ActivityUtils.startNewsDetailActivity(host, 0, list);
        Activity news = open(next());
        assertTrue(shows(news, "Headline") && shows(news, "Body"));
        ActivityUtils.startNewsDetailActivity(host, 1, list);
        Activity special = open(next());
        assertEquals("SpecialActivity", special.getClass().getSimpleName());
        assertTrue(shows(special, "Child"));
        // News 3 in the fixture holds a url, so the item opens a page that loads it into
        // `detail_web`.
        ActivityUtils.startNewsDetailActivity(host, item("{contentid:'3'}"));
        assertEquals("http://localhost/p", shadowOf((WebView) open(next()).findViewById(R.id.detail_web)).getLastLoadedUrl());
    }

    /** Waits for the list's first row to be row (its timer runs in real time); returns the ms since since. */
    private static long waitForRow(RecyclerView list, int row, long since) throws InterruptedException {
        // Polls every 50 ms of real time, idling the main looper 500 ms each pass, until the first
        // visible row is `row` or 12 s have passed, then asserts it. The elapsed time is returned
        // so callers can check how long a row was held.
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        while (layout.findFirstVisibleItemPosition() != row && System.currentTimeMillis() - since < 12000) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(row, layout.findFirstVisibleItemPosition());
        return System.currentTimeMillis() - since;
    }

    @Test
    public void hotNewsModuleScrollsExpandsAndOpens() throws Exception {
        // A `FragmentActivity` provides the lifecycle the module observes; the controller pauses
        // and resumes it.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        TwentyFourHotNewsView view = new TwentyFourHotNewsView(controller.get());
        controller.get().setContentView(view);
        // Two items give three rows, the first repeated at the end. Pausing right after binding
        // must keep the list from scrolling.
        view.bindData(item("{lists:[{contentid:'1',title:'A'},{contentid:'3',title:'B'}]}"));
        shadowOf(getMainLooper()).idle();
        controller.pause();
        RecyclerView list = view.findViewById(R.id.hot_news_recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows are numbered from "01".
        assertTrue(shows(list.getChildAt(0), "01"));
        Thread.sleep(2500);
        // After 3.5 s while paused, row 0 must still be first.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForRow(list, 0, System.currentTimeMillis());
        long resumed = System.currentTimeMillis();
        controller.resume();
        // After resume, row 1 must not come before 1800 ms, and the repeated row must bring the
        // list back to row 0 only after 5800 ms.
        assertTrue(waitForRow(list, 1, resumed) > 1800);
        // On through the repeated first row to the start.
        assertTrue(waitForRow(list, 0, resumed) > 5800);
        // Expanding drops the repeated row, leaving 2, and shows the collapse text with the second
        // row numbered "02".
        view.findViewById(R.id.expand_news_layout).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shows(view, "Tap to collapse") && shows(list.getChildAt(1), "02"));
        list.getChildAt(1).performClick();
        // The second row opens item 3.
        assertEquals("3", ((NewItem) next().getSerializableExtra("entity")).getContentid());
        // An item without news keeps the rows shown and the items they open.
        view.bindData(item("{}"));
        list.getChildAt(1).performClick();
        assertEquals("3", ((NewItem) next().getSerializableExtra("entity")).getContentid());
        // Collapsing restores the three rows and the timed scroll starts again.
        resumed = System.currentTimeMillis();
        view.findViewById(R.id.expand_news_layout).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(waitForRow(list, 1, resumed) > 1800);
        // Expanded on the last real row in a frame of one and a half rows, a drag leaves the list where it is.
        int row = list.getHeight();
        // While collapsed the list shows one row, so its height is taken as a row. After
        // expanding, the view is sized to the list's top plus 1.5 rows.
        view.findViewById(R.id.expand_news_layout).performClick();
        view.getLayoutParams().height = list.getTop() + row * 3 / 2;
        view.requestLayout();
        shadowOf(getMainLooper()).idle();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        // Step 0 is DOWN, steps 1 to 5 MOVE and step 6 UP, each 10 px higher than the last, a 60
        // px upward drag starting one row down.
        for (int i = 0; i <= 6; i++) {
            controller.get().dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, i == 0 ? MotionEvent.ACTION_DOWN
                    : i < 6 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, at[0] + 50, at[1] + row - i * 10, 0));
        }
        CmsTestServer.settle();
        // The list must still be scrolled off its top after the drag.
        assertTrue(list.computeVerticalScrollOffset() > 0);
        // A view taken off the screen, or never shown, leaves no lifecycle observer behind.
        LifecycleRegistry lifecycle = (LifecycleRegistry) controller.get().getLifecycle();
        int observers = lifecycle.getObserverCount();
        new TwentyFourHotNewsView(controller.get());
        controller.get().setContentView(new View(controller.get()));
        assertEquals(observers - 1, lifecycle.getObserverCount());
    }

    @Test
    public void headerBindsTitleTintInsetAndOff() {
        // Bound while attached to the host so its layout params are margin params.
        ModuleHeaderView header = new ModuleHeaderView(host);
        host.setContentView(header);
        header.bindItem(item("{title:'Col',icon:'http://localhost:1/i',iconcolor:'#ff0000',appstyle:'verticallist',slidertype:1,direct_style:'off'}"));
        assertTrue(shows(header, "Col"));
        // `iconcolor` tints the icon through a SRC_ATOP colour filter.
        assertEquals(new PorterDuffColorFilter(0xffff0000, PorterDuff.Mode.SRC_ATOP), ((ImageView) header.findViewById(R.id.category_tag)).getColorFilter());
        ViewGroup.MarginLayoutParams inset = (ViewGroup.MarginLayoutParams) header.findViewById(R.id.ll_root).getLayoutParams();
        // With these `appstyle` and `slidertype` values the root gets left, top and right margins
        // of 15, 10, 15.
        assertEquals(asList(15, 10, 15), asList(inset.leftMargin, inset.topMargin, inset.rightMargin));
        // `direct_style` "off" hides the more button, and "url" shows it.
        assertEquals(View.GONE, header.findViewById(R.id.category_more).getVisibility());
        header.bindItem(item("{title:'Col',direct_style:'url'}"));
        assertEquals(View.VISIBLE, header.findViewById(R.id.category_more).getVisibility());
    }

    /**
     * Must stay public for the event bus to deliver `EBMenuEntity` posts while this test is
     * registered.
     */
    public void onEvent(EBMenuEntity event) {
        posted = event;
    }

    /**
     * Returns the intent that the route started, or null when it started none.
     */
    private Intent route(String json) {
        ModuleHeaderView.openNewItem(host, item(json));
        return next();
    }

    @Test
    public void moreRoutesByStyle() throws Exception {
        // A "report" column opens a page that loads its `contentlistid`, 200.
        assertTrue(shows(open(route("{title:'Broke',appstyle:'report',contentlistid:'200'}")), "Report"));
        // An "mp" route opens the account page with `from` as id, type 1 and `name` as title.
        Intent intent = route("{appstyle:'news',direct_style:'mp',direct_style_data:{mp_data:{name:'WX',from:'77',url:'http://localhost/w'}}}");
        assertEquals(asList("WeiboPublicIDActivity", "77", 1, "WX"), asList(name(intent), intent.getStringExtra("id"), intent.getIntExtra("type", 0), intent.getStringExtra("title")));
        // A "menu" route builds a `MenuEntity` from `menu_data`, `menu_data_type` and
        // `menu_data_appid`, the last parsed to the number 7. It takes its name from the title and
        // `shareSiteid` from `siteid`, and the started intent must carry FLAG_ACTIVITY_NEW_TASK.
        intent = route("{title:'Col',siteid:'1',appstyle:'bignews',direct_style:'menu',direct_style_data:{menu_data:5,menu_data_type:'news',menu_data_appid:'7'}}");
        MenuEntity menu = (MenuEntity) intent.getSerializableExtra("MenuEntity");
        assertEquals(asList(5, "news", 7, "Col", "1"), asList(menu.getMenuid(), menu.getType(), menu.getAppid(), menu.getName(), intent.getStringExtra("shareSiteid")));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Registered only around this route, so `posted` is this route's event: an enabled menu
        // starts nothing and posts its root and child ids instead.
        EventBus.getDefault().register(this);
        assertNull(route("{appstyle:'news',rootMenuId:3,direct_style:'menu',direct_style_data:{menu_data_status:'enable',menu_data:5}}"));
        EventBus.getDefault().unregister(this);
        assertEquals(asList(3, 5), asList(posted.getRootMenuId(), posted.getMenuChildEntity().getMenuid()));
        // A "contentlist" route opens the hot news page for `contentlist_data`, with title and
        // site.
        intent = route("{title:'CL',siteid:'1',appstyle:'hots',direct_style:'contentlist',direct_style_data:{contentlist_data:'100'}}");
        assertEquals(asList("TwentyFourMoreActivity", "100", "CL", "1"), asList(name(intent), intent.getStringExtra("contentId"), intent.getStringExtra("title"), intent.getStringExtra("siteid")));
        // A "url" route opens a web page titled with the column title and loading `url_data`.
        Activity link = open(route("{title:'Url',appstyle:'verticallist',direct_style:'url',direct_style_data:{url_data:'http://localhost/u'}}"));
        assertTrue(shows(link, "Url"));
        assertEquals("http://localhost/u", shadowOf((WebView) link.findViewById(R.id.webView)).getLastLoadedUrl());
        // A "videolist" route starts at position 0, with `page` set to the number of videos, 2.
        // The player plays the first video.
        intent = route("{appstyle:'videolist',contentid:'300',menuid:9,siteid:'1',videos:[{url:'v1.mp4'},{url:'v2.mp4'}]}");
        assertEquals(asList(0, 2, "300", 9, "1"), asList(intent.getIntExtra("position", -1), intent.getIntExtra("page", 0),
                intent.getStringExtra("contentId"), intent.getIntExtra("menuId", 0), intent.getStringExtra("siteid")));
        VideoView video = open(intent).findViewById(R.id.videoView);
        assertTrue(video.isPlaying() && shadowOf(video).getVideoPath().equals("v1.mp4"));
        // With `appstyle` "other" the item's own url is used; without one, its `contentlist_data`
        // opens the hot news page.
        assertEquals("http://localhost/i", route("{appstyle:'other',url:'http://localhost/i'}").getStringExtra("url"));
        intent = route("{appstyle:'other',direct_style_data:{contentlist_data:'200'}}");
        assertEquals("TwentyFourMoreActivity200", name(intent) + intent.getStringExtra("contentId"));
        // A "news" column whose only link is a url starts nothing.
        assertNull(route("{appstyle:'news',url:'http://localhost/x'}"));
    }
}
