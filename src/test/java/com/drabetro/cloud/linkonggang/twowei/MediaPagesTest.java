/*
 * Robolectric tests that run the media screens against a CMS test server seeded from `data()`,
 * drive them by clicks, touch events and direct fragment calls, and check the lists, texts and
 * started intents. `setUp` starts the server, loads the splash menus and settles before every
 * test, and `tearDown` stops it. Tests that stop the server to reach failure screens start a fresh
 * one when a later step needs answers. The helpers walk the decor view tree for shown views only.
 * `find` is a depth-first search, `texts` joins shown texts with "|" so assertions can match
 * ordered runs, `tap` clicks a text's nearest clickable ancestor, and `start`/`next` launch a
 * screen and pop the next started intent.
 */
package com.drabetro.cloud.linkonggang.twowei;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drabetro.cloud.CmsTestServer;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.LiveVideoPalyActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.BaseServiceEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.wechatandweibo.activity.WeChatActivity;
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

import app.cloud.common.util.ServiceJumpUtils;
import cms.server.CmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The media pages, the WeChat and Weibo lists and account pages, and opening a service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MediaPagesTest {
    /**
     * Robolectric's application; `next()` reads started activities from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reassigned inside tests that stop the server and start another, so it always refers to the
     * latest server.
     */
    private CmsServer server;

    /** 21 groups of w1 (tag 3645), then one of w2 */
    private static String data() {
        // Each pass appends a trailing comma, so the w2 group written after the loop closes the
        // array; for i = 1 the pass adds
        // {'wechatid':'w1','tag':'3645','list':[{'contentid':'c1','title':'Berth 1'}]},.
        StringBuilder groups = new StringBuilder();
        for (int i = 1; i <= 21; i++) {
            groups.append("{'wechatid':'w1','tag':'3645','list':[{'contentid':'c").append(i).append("','title':'Berth ").append(i).append("'}]},");
        }
        // Written with single quotes and turned into JSON by the final `replace`, so no text in
        // the fixture may hold an apostrophe. Menus 5 and 6 are the named tabs, and 6 is a link
        // tab. Content key '9' is reached through the Bus Card service's `from`. Post p3 belongs
        // to b2, which is not a listed account. Only p2 has a `weiboVideos` entry.
        return ("{'menus':[{'menuid':1},{'menuid':2},{'menuid':3},{'menuid':4},{'menuid':5,'name':'Port News'},"
                + "{'menuid':6,'name':'Port Site','type':'link','url':'http://localhost:1/s'}],"
                + "'menucontents':{'5':[{'title':'Berth opens'}],'9':[{'title':'Bus card points'}]},"
                + "'wechat':{'accounts':[{'wechatid':'w1','name':'Port Daily','recommend':true},{'wechatid':'w2','name':'Airport Hub','recommend':true},"
                + "{'name':'Trade','recommend':true},{'name':'City','recommend':true},{'name':'Night','recommend':true}],"
                + "'groups':[" + groups + "{'wechatid':'w2','list':[{'contentid':'a2','title':'Lisbon flights','time':'05-02','content':'Three a week'},{'title':'River Port'}]}]},"
                + "'weibo':{'accounts':[{'weiboid':'b1','name':'Port Weibo','recommend':true}],'posts':["
                + "{'weiboid':'b1','contentid':'p1','content':'Two photos','images':[{'thumb':'x'},{'thumb':'y'}]},"
                + "{'weiboid':'b1','tag':'4954','contentid':'p2','content':'Landing','videourl':'v'},{'weiboid':'b2','contentid':'p3','content':'Gone','videourl':'v'}]},"
                + "'weiboVideos':{'p2':'http://localhost:1/v.mp4'},'services':{'recommends':[{'name':'Ferry','url':'http://localhost:1/f'}],"
                + "'service_type':[{'name':'Travel','services':[{'name':'Bus Card','local':true,'from':'9'}]}]}}").replace('\'', '"');
    }

    @Before
    public void setUp() throws Exception {
        // The server must be up before `loadSplashMenu` so the menus come from this fixture;
        // `settle` lets that load answer before any test runs.
        server = CmsTestServer.start(data());
        AppData.getInstance().loadSplashMenu(app);
        CmsTestServer.settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void mediaHomeIconsOpenAllMediaAndMatrix() {
        // A menu of type "media" makes `FindNewsContainersActivity` show the media home with its
        // two icons.
        MenuEntity menu = new MenuEntity();
        menu.setName("Media");
        menu.setType("media");
        Activity home = start(FindNewsContainersActivity.class, new Intent().putExtra("MenuEntity", menu));
        home.findViewById(R.id.iv_all_media).performClick();
        // Each `next()` pops one intent, so the calls must follow the order of the clicks.
        Intent all = next();
        assertEquals(LKGMediaContentActivity.class.getName(), all.getComponent().getClassName());
        // The `type` extra picks the page `LKGMediaContentActivity` shows: 1 for all media, 2 for
        // the matrix, 3 for services, as the later tests use it.
        assertEquals(1, all.getIntExtra("type", 0));
        assertEquals("Media", all.getStringExtra("pageSource"));
        home.findViewById(R.id.iv_media_matrix).performClick();
        assertEquals(2, next().getIntExtra("type", 0));
    }

    /** Started without pageSource */
    @Test
    public void allMediaSwitchesTabs() {
        // With no `pageSource` extra the page must still build its tabs.
        Activity page = start(LKGMediaContentActivity.class, new Intent().putExtra("type", 1));
        // Because `texts` ends each text with "|", this matches the four tabs shown next to each
        // other in this order.
        assertTrue(texts(page).contains("WeChat|Weibo|Port News|Port Site|"));
        assertTrue(texts(page).contains("Berth 1|"));
        View refresh = page.findViewById(R.id.smartRefreshLayout);
        // Finds the list fragment whose view holds the refresh layout, so the test can switch its
        // content type directly.
        TwoWeiListFragment list = FragmentManager.findFragment(refresh);
        int[] at = new int[2];
        // Window coordinates, because the touches below go through the activity's
        // `dispatchTouchEvent`.
        refresh.getLocationInWindow(at);
        for (int[] types : new int[][] {{2}, {1, 2}}) { // pulled down, then switched while its refresh is pending
            // Actions 0, 2, 2, 1 are DOWN, MOVE, MOVE, UP. DOWN lands 50 px into the layout and
            // the rest 450 px in, a 400 px downward drag that pulls the refresh.
            for (int a : new int[] {0, 2, 2, 1}) page.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, at[0] + 50, at[1] + (a == 0 ? 50 : 450), 0));
            for (int type : types) list.switchContentType(type);
            CmsTestServer.settle();
            // Either order of switching must leave exactly one row once the server has answered.
            assertEquals(1, rows(page));
        }
        tap(page, "Weibo");
        assertTrue(texts(page).contains("Landing"));
        tap(page, "Port Site");
        // `find` skips hidden views, so the WebView found is the one in the Port Site tab just
        // shown.
        assertEquals("http://localhost:1/s", shadowOf((WebView) find(root(page), v -> v instanceof WebView)).getLastLoadedUrl());
        tap(page, "Port News");
        assertTrue(texts(page).contains("Berth opens"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void matrixShowsAccountsAndTheirArticles() {
        Activity page = start(LKGMediaContentActivity.class, new Intent().putExtra("type", 2));
        // A header built apart from the page, so its dot indicator can be tested with three dots
        // matching a three-page adapter.
        LKGMatrixHeaderView matrix = new LKGMatrixHeaderView(page);
        ViewGroup dots = matrix.findViewById(R.id.pointsView);
        for (int i = 0; i < 3; i++) dots.addView(new View(page));
        ViewPager swipe = matrix.findViewById(R.id.viewPagerHeader);
        swipe.setAdapter(new ViewPagerAdapter(List.of(new View(page), new View(page), new View(page))));
        // Moving to page 1 and then page 2 leaves dot 1 first selected and then left behind, so
        // its drawing shows the left-behind state.
        swipe.setCurrentItem(1);
        swipe.setCurrentItem(2);
        // NATIVE graphics mode makes `draw` produce real pixels; dot 1 is laid out 4x4 and its
        // centre pixel (2, 2) is sampled.
        Bitmap dot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        dots.getChildAt(1).layout(0, 0, 4, 4);
        dots.getChildAt(1).draw(new Canvas(dot));
        assertEquals(0xFFC5C7CB, dot.getPixel(2, 2));
        // The page's own media header is read through that R class and must hold two pages.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.mediaHeader).findViewById(com.cj.yun.yunshanglinkonggang.R.id.viewPagerHeader)).getAdapter().getCount());
        // Lisbon flights is w2's article, so it must not show before Airport Hub is chosen.
        assertFalse(texts(page).contains("Lisbon flights"));
        tap(page, "Airport Hub");
        assertFalse(texts(page).contains("Berth"));
        TextView title = (TextView) find(root(page), v -> v instanceof TextView && "River Port".contentEquals(((TextView) v).getText()));
        // The title's row, its grandparent, must span the full list width, and the title must fit
        // on one line.
        assertEquals(page.findViewById(R.id.recyclerView).getWidth(), ((View) title.getParent().getParent()).getWidth());
        assertEquals(1, title.getLineCount());
        tap(page, "Lisbon flights");
        Intent article = next();
        assertEquals("a2", article.getStringExtra("contentid"));
        // The article intent, started as `WeChatActivity`, must show title, time and content in
        // that order.
        assertTrue(texts(start(WeChatActivity.class, article)).contains("Lisbon flights|05-02|Three a week"));
    }

    @Test
    public void accountArticlesPageEmptyAndRetry() throws Exception {
        // Type 1 with an account id opens that WeChat account's article list.
        Intent w1 = new Intent().putExtra("id", "w1").putExtra("type", 1);
        WeiboPublicIDActivity page = start(WeiboPublicIDActivity.class, w1);
        WeChatListFragment list = (WeChatListFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(40, rows(page));
        // Both calls pass a null refresh layout, so the fragment must load without one. Loading
        // more takes the rows from 40 to 42, and refreshing resets them to the first page's 40.
        list.onLoadMore(null);
        CmsTestServer.settle();
        assertEquals(42, rows(page));
        list.onRefresh(null);
        CmsTestServer.settle();
        assertEquals(40, rows(page));
        // An account id absent from the fixture shows the empty-state text.
        assertTrue(texts(start(WeiboPublicIDActivity.class, new Intent().putExtra("id", "w9").putExtra("type", 1))).contains(app.getString(R.string.views_loading_empty)));
        // With the server down the first load fails; the new server answers the retry started by
        // tapping the failed text.
        server.stop();
        Activity failed = start(WeiboPublicIDActivity.class, w1);
        server = CmsTestServer.start(data());
        tap(failed, app.getString(R.string.views_loading_failed));
        assertEquals(40, rows(failed));
    }

    @Test
    public void servicesOpenByKind() throws Exception {
        // Type 3 is the services page; tapping a recommend opens its url.
        Activity page = start(LKGMediaContentActivity.class, new Intent().putExtra("type", 3));
        tap(page, "Ferry");
        assertEquals("http://localhost:1/f", next().getStringExtra("url"));
        ExpandableListView groups = page.findViewById(R.id.expandableListView);
        groups.expandGroup(0);
        // Flat position 0 is group 0's header, so position 1 is its first child, Bus Card.
        groups.performItemClick(null, 1, 0);
        // Bus Card is `local` with `from` '9', so it opens a menu page holding content list 9.
        assertTrue(texts(start(FindNewsContainersActivity.class, next())).contains("Bus Card|Bus card points"));
        // A "wechat" service opens the account page for the `from` id with type 1.
        BaseServiceEntity account = new BaseServiceEntity();
        account.setType("wechat");
        account.setFrom("w1");
        ServiceJumpUtils.openService(page, account, null);
        Intent opened = next();
        assertEquals(WeiboPublicIDActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("type", 0));
        // A service with no type starts nothing, so `next()` is null.
        ServiceJumpUtils.openService(page, new BaseServiceEntity(), null);
        assertNull(next());
        server.stop();
        // With the server stopped the page shows the failed text; with an empty services object it
        // shows the empty text.
        assertTrue(texts(start(LKGMediaContentActivity.class, new Intent().putExtra("type", 3))).contains(app.getString(R.string.views_loading_failed)));
        server = CmsTestServer.start("{\"services\":{}}");
        assertTrue(texts(start(LKGMediaContentActivity.class, new Intent().putExtra("type", 3))).contains(app.getString(R.string.views_loading_empty)));
    }

    @Test
    public void weiboPostsAccountsAndVideo() throws Exception {
        // Type 0 with no id lists the Weibo posts with the account header.
        Activity page = start(WeiboPublicIDActivity.class, new Intent().putExtra("type", 0));
        View header = find(root(page), v -> v instanceof LKGTwoWeiHeaderView);
        // Measured AT_MOST 320, the header must take all 320 px.
        header.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        assertEquals(320, header.getMeasuredWidth());
        // The first shown thumb view holds one child per image of p1, which has two.
        assertEquals(2, ((ViewGroup) find(root(page), v -> v instanceof LKGWeiboThumbView)).getChildCount());
        post(page, "Landing").performClick();
        CmsTestServer.settle();
        Intent video = next();
        // Tapping p2's video area looks up its url in `weiboVideos`, and the player started from
        // the intent plays that path.
        VideoView player = start(LiveVideoPalyActivity.class, video).findViewById(R.id.videoView);
        assertEquals("http://localhost:1/v.mp4", shadowOf(player).getVideoPath());
        // p3 has no `weiboVideos` entry, and the expected toast is the url-failure one.
        post(page, "Gone").performClick();
        CmsTestServer.settle();
        assertEquals(app.getString(R.string.weibo_video_url_fail), ShadowToast.getTextOfLatestToast());
        // The account page shows the account name twice. p3, from b2, must not be listed there.
        tap(page, "Port Weibo");
        Activity account = start(WeiboPublicIDActivity.class, next());
        assertTrue(texts(account).contains("Port Weibo|Port Weibo|"));
        assertFalse(texts(account).contains("Gone"));
        // With the server down the lookup fails, which gives the request-failure toast instead of
        // the url one.
        server.stop();
        post(page, "Landing").performClick();
        CmsTestServer.settle();
        assertEquals(app.getString(R.string.weibo_video_request_fail), ShadowToast.getTextOfLatestToast());
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // `setClass` gives the intent an explicit component; `setup` runs create, start and
        // resume, then `settle` lets the screen's requests answer.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        CmsTestServer.settle();
        return activity;
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Counts adapter items, not laid-out rows, so rows scrolled off screen are counted too.
     */
    private static int rows(Activity page) {
        return ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** The video area of the shown post with that text */
    private static View post(Activity page, String text) {
        // Searches whole post views for the text, then returns that post's video area.
        return find(root(page), v -> v instanceof LKGWeiBoView && texts(v).contains(text)).findViewById(R.id.videoLayout);
    }

    /**
     * Depth-first, parent before children; returns the first shown match, or null when none.
     */
    private static View find(View view, Predicate<View> match) {
        // A hidden view's whole subtree is skipped, so views in hidden tabs or pages are never
        // found.
        if (!view.isShown()) return null;
        if (match.test(view)) return view;
        // Views that are not groups fail the loop test at once and have no children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the first shown text through its nearest clickable parent */
    private static void tap(Activity page, String text) {
        // Climbs from the matched text to the first ancestor with a click listener, since rows
        // often take the click, not the text.
        View view = find(root(page), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        CmsTestServer.settle();
    }

    private static String texts(Activity page) {
        return texts(root(page));
    }

    /** The shown texts, each followed by "|" */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        find(view, v -> {
            // Empty texts are left out, and the predicate always returns false so `find` visits
            // every shown view and collects them in tree order.
            if (v instanceof TextView && ((TextView) v).length() > 0) texts.append(((TextView) v).getText()).append('|');
            return false;
        });
        return texts.toString();
    }
}
