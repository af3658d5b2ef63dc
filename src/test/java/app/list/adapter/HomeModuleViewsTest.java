/*
 * Robolectric tests that build home-module controls in a real activity, bind them with items that
 * Gson parses from short single-quoted JSON, and check texts, colours, visibility, drawn pixels
 * and the screens started by clicks. Every control is added to one vertical LinearLayout that
 * setUp makes fresh for each test. The helpers run the paused main looper after each change, so
 * layout passes and posted work finish before any assertion. Started screens are read back in
 * order from the shadow activity.
 */
package app.list.adapter;

import android.content.Intent;
import android.graphics.*;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.*;
import androidx.viewpager.widget.ViewPager;

import app.news.readstate.ReadStateUtil;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.activities.*;
import com.drabetro.cloud.cjy.view.*;
import com.drabetro.cloud.comment.entity.ReplySendComment;
import com.drabetro.cloud.entities.*;
import com.drabetro.cloud.linkonggang.twowei.*;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.*;
import com.drabetro.cloud.views.lkg.*;
import com.drabetro.cloud.wechatandweibo.activity.WeiboPublicIDActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wondertek.cj_yun.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.*;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home-module controls made in an activity as a layout or list would, bound with made items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeModuleViewsTest {
    /**
     * Recreated by setUp for each test; every helper that builds views or reads started intents
     * uses it.
     */
    private FragmentActivity a;
    /**
     * The activity's content view; add() puts every control here, so controls are measured against
     * the activity window.
     */
    private LinearLayout box;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start, resume and visible, so views added
        // later are attached and laid out.
        a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        a.setContentView(box);
    }

    /**
     * Gson parses a String leniently, which is why the tests can write JSON with single quotes;
     * fields the text omits are not set by Gson.
     */
    private static <T> T json(String s, Class<T> c) {
        return new Gson().fromJson(s, c);
    }

    private static <T> List<T> list(String s, Class<T> c) {
        // getParameterized builds List of c at runtime, since a generic list type has no class
        // literal; without it the elements would parse as maps.
        return new Gson().fromJson(s, TypeToken.getParameterized(List.class, c).getType());
    }

    private <V extends View> V add(V v) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; idle(0) then runs the layout pass, so the
        // view has a size and children.
        box.addView(v, -1, -2);
        idle(0);
        return v;
    }

    /**
     * The adapter is attached before the items are handed over, and the idle that follows lays the
     * rows out, so getChildAt(i) is row i while all rows fit on screen.
     */
    private <T> ListView rows(BaseListAdapter<T> adapter, String items, Class<T> c) {
        ListView lv = add(new ListView(a));
        lv.setAdapter(adapter);
        adapter.setList(a, list(items, c));
        idle(0);
        return lv;
    }

    /**
     * The layout manager is set before the view is added, because a RecyclerView without one lays
     * out no children.
     */
    private RecyclerView recycler(RecyclerView rv, RecyclerView.Adapter<?> adapter) {
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(adapter);
        return add(rv);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms plus 50 ms and runs every task due by
        // then, so delayed posts such as timers fire; idle(0) still moves 50 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms + 50));
    }

    /**
     * Runs pending work first, draws the view into a bitmap of its current size and reads one ARGB
     * pixel; a view of zero width or height makes createBitmap throw.
     */
    private static int pixel(View v, int x, int y) {
        idle(0);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    private static String str(View row, int id) {
        // Casts without a check, so the id must name a TextView inside row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    private static int vis(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    /**
     * Reaches pages, tab strips and rows whose inner views carry no id.
     */
    private static ViewGroup child(View v, int i) {
        return (ViewGroup) ((ViewGroup) v).getChildAt(i);
    }

    private Intent started(Class<?> screen) {
        // Takes the next recorded start, in order, and fails if it went to another screen; if
        // nothing was started, the null intent throws a NullPointerException.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private String opened() {
        // The detail screen gets the item as the serializable extra "entity"; its title tells
        // which item was opened.
        return ((NewItem) started(NewsDetailActivity.class).getSerializableExtra("entity")).getTitle();
    }

    @Test
    public void bannerCarousel() {
        LkgNewSlideNewsView v = add(new LkgNewSlideNewsView(a));
        // Three slides, and only the first has a title, so a click on page 0 should open "A".
        v.bindSlideNews(json("{'lists':[{'title':'A'},{},{}]}", SlideNewsEntity.class));
        ViewPager p = v.findViewById(R.id.viewpager);
        View page = child(p, 0);
        assertEquals(0xFFCFD8E3, pixel(page.findViewById(R.id.iv_thumb), 5, 5));
        // After 3000 ms of looper time the pager item is pinned to 151, and the indicator pixel is
        // checked at the same moment.
        idle(3000);
        assertEquals(151, p.getCurrentItem());
        assertEquals(0xFF4690ED, pixel(v.findViewById(R.id.indicator), 39, 2));
        // A touch down without an up: 3000 ms later the item is still 151, so auto-scroll is
        // expected to hold while the banner is touched.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(3000);
        assertEquals(151, p.getCurrentItem());
        page.performClick();
        assertEquals("A", opened());
        // Rebinding with slidertype 3, qtime 1 and two slides must reach item 101 within 1000 ms
        // and hide the indicator.
        v.bindSlideNews(json("{'slidertype':3,'qtime':1,'lists':[{},{}]}", SlideNewsEntity.class));
        idle(1000);
        assertEquals(101, p.getCurrentItem());
        assertEquals(GONE, vis(v, R.id.indicator));
        // An entity with no lists hides the whole view.
        v.bindSlideNews(new SlideNewsEntity());
        assertEquals(GONE, v.getVisibility());
    }

    @Test
    public void oneLineGrids() {
        OneLineTwoView v = add(new OneLineTwoView(a));
        NewItem n = json("{'title':'P','is_head_show':true,'items':[{'direct_style':'url',"
                + "'direct_style_data':{'url_data':'w'}},{'name':'Story'}]}", NewItem.class);
        // The header and the grid are bound from the same item: with is_head_show true, the title
        // P should appear in category_title.
        v.setIsHeaderShow(n);
        v.bindItems(n);
        idle(0);
        assertEquals("P", str(v, R.id.category_title));
        GridView g = v.getGridView();
        // The first item's url style should pass its url_data "w" as the link screen's url extra;
        // the second, having only a name, should open news detail.
        g.performItemClick(g.getChildAt(0), 0, 0);
        assertEquals("w", started(LinkActivity.class).getStringExtra("url"));
        g.performItemClick(g.getChildAt(1), 1, 1);
        started(NewsDetailActivity.class);
        // An item with no items hides the view.
        v.bindItems(new NewItem());
        assertEquals(GONE, v.getVisibility());
        // Row 1 is read because row 0 has no name; OneLineThreeAdapter is expected to put name
        // into textView.
        assertEquals("S", str(rows(new OneLineThreeAdapter(), "[{},{'name':'S'}]", NewItem.class).getChildAt(1), R.id.textView));
    }

    @Test
    public void onePhoto() {
        OnePhotoView v = add(new OnePhotoView(a));
        // The expected width is the screen width less a 30dp dimension, and the thumb height is
        // that width divided by photoratio, e.g. ratio "2" gives width / 2.
        int width = ScreenUtils.getScreenWidth(a) - a.getResources().getDimensionPixelSize(R.dimen.DIMEN_30DP);
        v.bindItem(json("{'photoratio':'2'}", NewItem.class));
        idle(0);
        assertEquals(width / 2, v.findViewById(R.id.thumb).getHeight());
        assertEquals(GONE, vis(v, R.id.darkCover));
        // theme_mode 2 is stored before the next bind, which should then show darkCover; an item
        // with no photoratio is expected at width / 3.
        XmlUtils.getInstance(a).saveKey("theme_mode", 2);
        v.bindItem(new NewItem());
        idle(0);
        assertEquals(width / 3, v.findViewById(R.id.thumb).getHeight());
        assertEquals(VISIBLE, vis(v, R.id.darkCover));
    }

    @Test
    public void navigationHeadersProgressMarquee() throws Exception {
        ThirdNavigationIndicator nav = add(new ThirdNavigationIndicator(a, null));
        int[] chosen = {-1};
        // The listener records the index reported for a tapped tab; the third tab has type link.
        nav.setTabs(list("[{},{},{'type':'link'}]", MenuChildEntity.class), i -> chosen[0] = i);
        // Child 0 of the indicator holds the tab views; tapping index 1 should recolour its text.
        TextView tab = (TextView) child(nav, 0).getChildAt(1);
        tab.performClick();
        assertEquals(0xFF5E91D0, tab.getCurrentTextColor());
        // Tapping the link tab at index 2 must leave chosen at 1 and start the link screen
        // instead, so link tabs report no selection.
        child(nav, 0).getChildAt(2).performClick();
        assertEquals(1, chosen[0]);
        started(LinkActivity.class);
        LKGMediaHeaderView media = add(new LKGMediaHeaderView(a, null));
        // Five services with a url only on the fifth: that service is the first cell of pager page
        // 1, so the test expects four per page.
        media.showServiceList(list("[{},{},{},{},{'url':'u5'}]", BaseServiceEntity.class), "");
        ViewPager pager = media.findViewById(R.id.viewPagerHeader);
        pager.setCurrentItem(1);
        assertEquals(0xFF99D5F4, pixel(media.findViewById(R.id.indicator), 2, 2));
        child(pager, 1).getChildAt(0).performClick();
        assertEquals("u5", started(LinkActivity.class).getStringExtra("url"));
        LKGTwoWeiHeaderView twoWei = add(new LKGTwoWeiHeaderView(a));
        // The same paging is checked for LKGTwoWeiHeaderView, whose page is selected by calling
        // onPageSelected directly; the first cell of page 0 should pass w1 as the id extra.
        twoWei.setData(json("{'list':[{'wechatid':'w1'},{},{},{},{}]}", TwoWeiEntity.class), 1);
        twoWei.onPageSelected(1);
        assertEquals(0xFF0A3C84, pixel(((ViewGroup) twoWei.findViewById(R.id.pointsView)).getChildAt(1), 2, 2));
        child(twoWei.findViewById(R.id.viewPagerHeader), 0).getChildAt(0).performClick();
        assertEquals("w1", started(WeiboPublicIDActivity.class).getStringExtra("id"));
        assertEquals(0xFF0B4290, pixel(add(new LKGTwoWeiTabView(a, null)), 2, 2));
        SlidePointProgressBar bar = new SlidePointProgressBar(a);
        // The bar is 4 px high; end is two pixels inside the box's right edge, and pixels are read
        // on row 1.
        box.addView(bar, -1, 4);
        int end = box.getWidth() - 2;
        // The test waits with Thread.sleep rather than idle, so the bar's progress must advance in
        // wall-clock time; by 1 s the far end should be fully opaque.
        bar.startProgress(300);
        Thread.sleep(1000);
        assertEquals(0xFF, Color.alpha(pixel(bar, end, 1)));
        // Switching direction should redraw the far end at alpha 0x33 at once; starting and then
        // stopping should leave it fully opaque after 500 ms.
        bar.setIsClockwise(false);
        assertEquals(0x33, Color.alpha(pixel(bar, end, 1)));
        bar.startProgress(300);
        bar.stopProgress();
        Thread.sleep(500);
        assertEquals(0xFF, Color.alpha(pixel(bar, end, 1)));
        // A bar dropped while its progress runs is not kept by its timer.
        java.lang.ref.WeakReference<SlidePointProgressBar> dropped = new java.lang.ref.WeakReference<>(new SlidePointProgressBar(a));
        dropped.get().startProgress(60000);
        // Up to 50 collections 20 ms apart, about 1 s in all; the loop ends as soon as the
        // reference clears.
        for (int i = 0; i < 50 && dropped.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(dropped.get());
        // Two marquees of the same width: after 2000 ms of looper time only the text longer than
        // the view should have scrolled.
        CustomMarqueeTextView wide = add(new CustomMarqueeTextView(a, null)), narrow = add(new CustomMarqueeTextView(a, null));
        wide.setText("Long headline ".repeat(12));
        narrow.setText("Short");
        wide.startMarquee();
        narrow.startMarquee();
        idle(2000);
        assertTrue(wide.getScrollX() > 0);
        assertEquals(0, narrow.getScrollX());
    }

    @Test
    public void comments() {
        // create_time is in seconds, 300 before now, so the time text is the minutes-ago string
        // with 5, a space and ip_location "H".
        ListView lv = rows(new CommentAdapter(), "[{'passport':{'level':{'name':'Gold','name_color':'#ff0000'}},'create_time':"
                + (System.currentTimeMillis() / 1000 - 300) + ",'ip_location':'H'},{'passport':{'level':{}}},{}]", ReplySendComment.class);
        View ann = lv.getChildAt(0), bob = lv.getChildAt(1);
        // The level's name_color #ff0000 colours the name; a level without a colour should fall
        // back to color_0a78cd and hide gradeNameTV.
        assertEquals(Color.RED, color(ann, R.id.my_comment_item_name));
        assertEquals(a.getString(R.string.lib_time_minutes_ago, 5) + " H", str(ann, R.id.my_comment_item_datetime));
        assertEquals(a.getColor(R.color.color_0a78cd), color(bob, R.id.my_comment_item_name));
        assertEquals(GONE, vis(bob, R.id.gradeNameTV));
        // A comment with no passport at all still binds, with an empty name.
        assertEquals("", str(lv.getChildAt(2), R.id.my_comment_item_name));
    }

    @Test
    public void exchangeRecords() {
        // Row 0 (status 1, limited) should show limit_integral as its price, with tv_kill visible.
        // An empty row keeps tv_kill INVISIBLE and colours its use label. Row 2 (goods_type 3,
        // status 2) should read overdue, and goods_type 3 with no status hides the label.
        ListView lv = rows(new ExchangeRecordAdapter(), "[{'status':1,'islimit':1,'limit_integral':'50'},{},"
                + "{'status':2,'goods_type':3},{'goods_type':3}]", ExchangeRecordGood.class);
        View used = lv.getChildAt(0), unused = lv.getChildAt(1);
        assertEquals("50", str(used, R.id.tv_price));
        assertEquals(VISIBLE, vis(used, R.id.tv_kill));
        assertEquals(a.getColor(R.color.color_f5a623), color(unused, R.id.exchange_goods_tv_isuse));
        assertEquals(INVISIBLE, vis(unused, R.id.tv_kill));
        assertEquals(a.getString(R.string.overdue), str(lv.getChildAt(2), R.id.exchange_goods_tv_isuse));
        assertEquals(GONE, vis(lv.getChildAt(3), R.id.exchange_goods_tv_isuse));
    }

    @Test
    public void importantNews() {
        RecyclerViewWithHeaderFooter rv = new RecyclerViewWithHeaderFooter(a);
        // The adapter is given the RecyclerView itself; after setList, the three items should be
        // three children.
        ImportantNewsAdapter adapter = new ImportantNewsAdapter(a, rv);
        recycler(rv, adapter);
        adapter.setList(list("[{'categoryName':'Top'},{},{'title':'Two','thumb':'t'}]", ImportantNews.class));
        idle(0);
        assertEquals(3, rv.getChildCount());
        // An item with categoryName is drawn as a plain, disabled TextView header, so it takes no
        // clicks; the item with a thumb shows lib_news_item_thumb and opens "Two".
        assertEquals("Top", ((TextView) rv.getChildAt(0)).getText().toString());
        assertFalse(rv.getChildAt(0).isEnabled());
        assertEquals(VISIBLE, vis(rv.getChildAt(2), R.id.lib_news_item_thumb));
        rv.getChildAt(2).performClick();
        assertEquals("Two", opened());
    }

    @Test
    public void searchHistory() {
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(a);
        RecyclerView rv = recycler(new RecyclerView(a), adapter);
        String[] tapped = {null};
        adapter.setKeywordClickListener(k -> tapped[0] = k);
        // Row 0 has actionId 1 and categoryId 1, row 1 has two visible keywords, row 2 is not
        // visible and should get height 0, and row 3 has no actionId and should hide its button.
        adapter.setItems(list("[{'categoryName':'H','categoryId':1,'actionId':1,'isVisible':true},{'contents':['a','b'],"
                + "'isVisible':true},{'contents':['c']},{'categoryName':'T','isVisible':true}]", SearchHistoryHotItem.class));
        idle(0);
        assertEquals(a.getString(R.string.text_icon_five_delete), str(rv.getChildAt(0), R.id.btn_action));
        // Row 1 lays out one child per keyword, so child 1 is "b".
        child(rv, 1).getChildAt(1).performClick();
        assertEquals("b", tapped[0]);
        assertEquals(0, rv.getChildAt(2).getHeight());
        assertEquals(GONE, vis(rv.getChildAt(3), R.id.btn_action));
        // Rows with actionId 1 but no categoryId are both expected to read search_refresh, unlike
        // the first list's row that also had categoryId 1.
        adapter.setItems(list("[{'categoryName':'T','actionId':1,'isVisible':true},{'categoryName':'U','actionId':1,'isVisible':true}]", SearchHistoryHotItem.class));
        idle(0);
        assertEquals(a.getString(R.string.search_refresh) + a.getString(R.string.search_refresh),
                str(rv.getChildAt(0), R.id.btn_action) + str(rv.getChildAt(1), R.id.btn_action));
    }

    @Test
    public void services() {
        GridView grid = add(new GridView(a));
        // Two columns and three services leave cell 3 empty: it should hide gd_iv, and getView for
        // position 3 that reuses cell 0 must clear the title.
        grid.setNumColumns(2);
        grid.setAdapter(new ServiceGridAdapter(a, list("[{'name':'Bus'},{},{}]", BaseServiceEntity.class)));
        ExpandableListView groups = add(new ExpandableListView(a));
        groups.setAdapter(new ServiceExpandableAdapter(a, list("[{'services':[{'name':'Bus'}]},{}]", ServiceNameEntity.class)));
        // Expanding group 0 puts its one child at list position 1 and group 1 at position 2, whose
        // arrows are expected in different colours.
        groups.expandGroup(0);
        idle(0);
        assertEquals(GONE, vis(grid.getChildAt(3), R.id.gd_iv));
        assertEquals("", str(((ServiceGridAdapter) grid.getAdapter()).getView(3, grid.getChildAt(0), grid), R.id.gd_title));
        assertEquals(0xFFFA7E1A, pixel(groups.getChildAt(0).findViewById(R.id.iv_group_arrow), 5, 5));
        assertEquals("Bus", str(groups.getChildAt(1), R.id.tv_child_name));
        assertEquals(0xFF4690ED, pixel(groups.getChildAt(2).findViewById(R.id.iv_group_arrow), 5, 5));
    }

    @Test
    public void readState() throws Exception {
        // The row holds only a TextView with the id news_item_title, whose colour marking is
        // expected to change.
        FrameLayout row = add(new FrameLayout(a));
        TextView title = new TextView(a);
        title.setId(R.id.news_item_title);
        row.addView(title);
        String[] items = {"{'contentid':'c9'}", "{'url':'u'}"};
        // The colour must change at once, but the stored list is polled for up to 2 s until it
        // grows past n before the next item is marked.
        for (int n = 0; n < 2; n++) {
            ReadStateUtil.markItemReaded(a, row, json(items[n], NewItem.class));
            assertEquals(a.getColor(R.color.color_8c8c8c), title.getCurrentTextColor());
            for (int i = 0; i < 100 && ReadStateUtil.getReadedItems(a).size() <= n; i++) Thread.sleep(20);
        }
        assertTrue(ReadStateUtil.isReaded(a, "u") && !ReadStateUtil.isReaded(a, "c1"));
        // Items are keyed by contentid when present, else by url, and joined with commas in
        // marking order.
        assertEquals("c9,u", XmlUtils.getInstance(a).getKeyStringValue("readed_string", ""));
        // "news" occurs twice in the 18 characters, so two colour spans are expected.
        ReadStateUtil.highlightKeywords(title, "news and more news", Arrays.asList("news"));
        assertEquals(2, ((Spanned) title.getText()).getSpans(0, 18, ForegroundColorSpan.class).length);
        // The first span found starts at the single "m" at index 9, so the keyword spans are
        // expected to be gone.
        ReadStateUtil.highlightChars(title, "m");
        Spanned spans = (Spanned) title.getText();
        assertEquals(9, spans.getSpanStart(spans.getSpans(0, 18, ForegroundColorSpan.class)[0]));
    }
}
