/*
 * Runs CTMediaCloudRequest against a CmsServer started on localhost for each test with a fixed
 * JSON data set. Each test checks that a request method turns the server's reply into the expected
 * entity, or that it reports a failure. A test passes a lambda to call, which hands a
 * CmsSubscriber to the request method. call then repeats CmsTestServer.settle until the subscriber
 * records a success or a failure. The fields failure and onMainThread hold the outcome of the
 * latest call only, so a test must read them before its next call.
 */
package com.drabetro.ctmediacloud;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.CmsTestServer;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.ResultEntity;
import com.drabetro.cloud.entities.SpecialItemListEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.TwoWeiCommonEntity;
import com.drabetro.cloud.entities.TwoWeiEntity;
import com.drabetro.cloud.entities.WeiboVideoEntity;
import com.drabetro.cloud.linkonggang.twowei.LKGMediaContentActivity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.function.Consumer;

import cms.server.CmsServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CTMediaCloudRequestTest {
    /**
     * The server's data, written with single quotes that are replaced by double quotes, so no
     * value here may contain an apostrophe. start fills the ITEMS placeholder under contentlists
     * 7. Special 6 holds a string where a tag list belongs, which the error test needs. Weibo post
     * p2 has an account b2 that is not listed and has no video.
     */
    private static final String DATA = ("{'contentlists':{'7':[ITEMS]},'menucontents':{'3':[{'title':'M'}]},"
            + "'menus':[{'menuid':1,'name':'News'},{'menuid':2,'name':'Local','parentid':1},{'menuid':3,'name':'Video'}],"
            + "'news':{'9':{'title':'Flood','content':'Water rose'}},"
            + "'specials':{'5':{'title':'Expo','list':[{'tagid':'a','lists':[{'title':'A1'},{'title':'A2'}]},"
            + "{'tagid':'b','lists':[{'title':'B1'}]}]},'6':{'list':'not a list'}},"
            + "'wechat':{'accounts':[{'wechatid':'w1','name':'City','recommend':true},{'wechatid':'w2','name':'Port'}],"
            + "'groups':[{'wechatid':'w1','list':[{'contentid':'c1','title':'Bridge opens'}]},{'wechatid':'w2'}]},"
            + "'weibo':{'accounts':[{'weiboid':'b1','name':'Police'}],'posts':[{'weiboid':'b1','tag':'safety','contentid':'p1'},"
            + "{'weiboid':'b2','contentid':'p2'}]},'weiboVideos':{'p1':'http://localhost/v.mp4'},"
            + "'services':{'service_type':[{'name':'Traffic','services':[{'name':'Bus lines'}]},{'name':'Health'}],"
            + "'recommends':[{'name':'Weather'}]},'qrLogin':{'validCodes':['abc']}}").replace('\'', '"');

    private final CTMediaCloudRequest request = CTMediaCloudRequest.getInstance();
    private CmsServer server;
    /**
     * Message of the latest onFailure; call resets it to null first, so it never carries over from
     * an earlier request.
     */
    private String failure;
    /**
     * Whether the latest callback ran on the main looper; only the refused-connection test checks
     * it.
     */
    private boolean onMainThread;

    @Before
    public void start() throws Exception {
        // Builds 45 items, from {"title":"Item 1"} to {"title":"Item 45"}, joined with commas and
        // with no leading comma. With a page size of 20 that gives two full pages and a third page
        // of 5.
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 45; i++) {
            items.append(i > 1 ? "," : "").append("{\"title\":\"Item ").append(i).append("\"}");
        }
        server = CmsTestServer.start(DATA.replace("ITEMS", items));
    }

    @After
    public void stop() {
        // server is already stopped and set to null by the refused-connection test.
        if (server != null) server.stop();
    }

    /** Sends one request and waits for its answer; a failure leaves its message in failure. */
    @SuppressWarnings("unchecked")
    private <T> T call(Consumer<CmsSubscriber<T>> send) {
        // reply[0] holds the result and reply[1] the thread flag. Both callbacks set reply[1], so
        // a non-null reply[1] marks that an answer came even when the result is null.
        Object[] reply = new Object[2];
        failure = null;
        send.accept(new CmsSubscriber<T>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(T result) {
                reply[0] = result;
                reply[1] = onMainThread = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onFailure(String message) {
                failure = message;
                reply[1] = onMainThread = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        // Waits at most 20 rounds of settle. If no callback runs by then, call returns null and
        // failure stays null.
        for (int i = 0; i < 20 && reply[1] == null; i++) {
            CmsTestServer.settle();
        }
        // Unchecked cast: the subscriber was typed T, so reply[0] is a T or null.
        return (T) reply[0];
    }

    @Test
    public void contentListsAreCutIntoPages() {
        // Page 2 of size 20 starts at index (2-1)*20 = 20, which is Item 21, and total still
        // counts all 45 items.
        NewsItemEntity page2 = call(s -> request.requestContentList("7", "1", 2, 20, NewsItemEntity.class, s));
        assertEquals(20, page2.getLists().size());
        assertEquals("Item 21", page2.getLists().get(0).getTitle());
        assertEquals(45, page2.getTotal());
        // Page 3 starts at index 40 and stops at the end of the list at 45, so it holds 5 items.
        NewsItemEntity page3 = call(s -> request.requestContentList("7", "1", 3, 20, NewsItemEntity.class, s));
        assertEquals(5, page3.getLists().size());
        NewsItemEntity menu = call(s -> request.requestMenuContentList(3, 1, 20, NewsItemEntity.class, s));
        assertEquals("M", menu.getLists().get(0).getTitle());
    }

    @Test
    public void menusOfAParentKnowWhetherTheyHaveChildren() {
        // Parent 0 selects News and Video, which have no parentid. News has the child Local
        // (parentid 1); Video has no child.
        SplashMenuEntity top = call(s -> request.requestMenuList(0, SplashMenuEntity.class, s));
        assertEquals(2, top.getMenu().size());
        assertTrue(top.getMenu().get(0).isHaschild());
        assertFalse(top.getMenu().get(1).isHaschild());
        SplashMenuEntity children = call(s -> request.requestMenuList(1, SplashMenuEntity.class, s));
        assertEquals("Local", children.getMenu().get(0).getName());
    }

    @Test
    public void weChatAndWeiboListsFilterByAccountOrTag() {
        // Account w1 has one group; the entry gets the account name City next to its own article
        // list.
        TwoWeiEntity weChat = call(s -> request.requestWeChatContentList("w1", 1, 10, TwoWeiEntity.class, s));
        assertEquals(1, weChat.getList().size());
        assertEquals("City", weChat.getList().get(0).getName());
        assertEquals("Bridge opens", weChat.getList().get(0).getList().get(0).getTitle());
        // Filters by tag: only post p1 has the tag safety, and its account b1 supplies the name
        // Police.
        TwoWeiEntity weibo = call(s -> request.requestWeiBoContentList("safety", 1, 10, TwoWeiEntity.class, s));
        assertEquals(1, weibo.getList().size());
        assertEquals("Police", weibo.getList().get(0).getName());
    }

    @Test
    public void recommendListHoldsTheRecommendedAccounts() {
        // Only w1 has recommend true; w2 has no recommend key and is left out.
        TwoWeiEntity recommend = call(s -> request.requestWeChatRecommendList(TwoWeiEntity.class, s));
        assertEquals(1, recommend.getList().size());
        assertEquals("w1", recommend.getList().get(0).getWechatid());
    }

    @Test
    public void specialGivesTheItemsOfTheAskedTagOnly() {
        // Tag b is asked for, so tag a (index 0) loses its items but keeps its total of 2, while
        // tag b keeps its one item B1.
        SpecialItemListEntity special = call(s -> request.requestSpecialListData3("5", "1", "b", 1, SpecialItemListEntity.class, s));
        assertEquals("Expo", special.getTitle());
        assertNull(special.getList().get(0).getLists());
        assertEquals(2, special.getList().get(0).getTotal());
        assertEquals("B1", special.getList().get(1).getLists().get(0).getTitle());
    }

    @Test
    public void detailsOfNewsAndWeChatArticles() {
        NewsDetailEntity news = call(s -> request.requestNewsDetail("9", "1", NewsDetailEntity.class, s));
        assertEquals("Water rose", news.getContent());
        TwoWeiCommonEntity article = call(s -> request.requestWeChatDetail("c1", TwoWeiCommonEntity.class, s));
        assertEquals("Bridge opens", article.getTitle());
    }

    @Test
    public void weiboVideoUrlOrWhyNot() {
        WeiboVideoEntity video = call(s -> request.requestWeiBoVideoUrl("p1", WeiboVideoEntity.class, s));
        assertEquals("success", video.getMsg());
        assertEquals("http://localhost/v.mp4", video.getUrl());
        // p2 has no entry in weiboVideos, so the reply has no url and a msg other than success.
        WeiboVideoEntity none = call(s -> request.requestWeiBoVideoUrl("p2", WeiboVideoEntity.class, s));
        assertNull(none.getUrl());
        assertNotEquals("success", none.getMsg());
    }

    @Test
    public void servicePageShowsTheServerServices() {
        // Starts the activity with extra type 3, then waits up to 20 settle rounds until some view
        // shows Health.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LKGMediaContentActivity.class).putExtra("type", 3);
        View root = Robolectric.buildActivity(LKGMediaContentActivity.class, intent).setup().get().getWindow().getDecorView();
        ArrayList<View> shown = new ArrayList<>();
        for (int i = 0; i < 20 && shown.isEmpty(); i++) {
            CmsTestServer.settle();
            root.findViewsWithText(shown, "Health", View.FIND_VIEWS_WITH_TEXT);
        }
        // Weather comes from recommends, and Traffic and Health from service_type. Each must
        // appear in exactly one view.
        for (String text : new String[]{"Weather", "Traffic", "Health"}) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(text, 1, found.size());
        }
    }

    @Test
    public void qrCodeLoginSucceedsForAValidCodeOnly() {
        assertTrue(this.<ResultEntity>call(s -> request.requestQrCodeBindLogin("abc", ResultEntity.class, s)).isSuccess());
        // abc is the only valid code; the refusal message must name the refused code zzz.
        ResultEntity refused = call(s -> request.requestQrCodeBindLogin("zzz", ResultEntity.class, s));
        assertFalse(refused.isSuccess());
        assertTrue(refused.getMsg().contains("zzz"));
    }

    @Test
    public void unknownIdGivesNothing() {
        // contentlists has no key 8, so the reply is an empty list rather than a failure. Special
        // 4 is unknown too and gives an entity with no list.
        NewsItemEntity list = call(s -> request.requestContentList("8", "1", 1, 20, NewsItemEntity.class, s));
        assertEquals(0, list.getLists().size());
        SpecialItemListEntity special = call(s -> request.requestSpecialListData3("4", "1", null, 1, SpecialItemListEntity.class, s));
        assertNull(special.getList());
    }

    @Test
    public void serverErrorsAndUnreadableRepliesEndInOnFailure() {
        // Special 6 holds a string where the tag array is read, so the server fails while building
        // the reply and answers HTTP 500.
        assertNull(this.<SpecialItemListEntity>call(s -> request.requestSpecialListData3("6", "1", null, 1, SpecialItemListEntity.class, s)));
        assertTrue(failure, failure.contains("HTTP 500"));
        // Page 0 is below 1, so the server refuses it with HTTP 400 and a message that names page.
        assertNull(this.<NewsItemEntity>call(s -> request.requestContentList("7", "1", 0, 20, NewsItemEntity.class, s)));
        assertTrue(failure, failure.contains("HTTP 400") && failure.contains("page"));
        // The video reply is a JSON object that cannot be read as an Integer, so onFailure is
        // expected even though the server answers normally.
        assertNull(this.<Integer>call(s -> request.requestWeiBoVideoUrl("p1", Integer.class, s)));
        assertNotNull(failure);
    }

    @Test
    public void refusedConnectionEndsInOnFailureOnTheMainThread() {
        // Keeps the port of the stopped server and saves it as the base URL, so the next request
        // finds nothing listening there.
        int port = server.getPort();
        server.stop();
        server = null;
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey(CTMediaCloudRequest.BASE_URL_KEY,
                "http://localhost:" + port + "/");
        assertNull(call(s -> request.requestServiceData(Object.class, s)));
        assertTrue(failure, failure.contains("ConnectException"));
        // Even a connection error has to reach the subscriber on the main looper.
        assertTrue(onMainThread);
    }
}
