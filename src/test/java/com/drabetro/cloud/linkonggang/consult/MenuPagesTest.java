/*
 * Robolectric tests for menu pages opened in FindNewsContainersActivity. They cover which fragment
 * a menu type yields, the consult page's menu bar and child pages, child tabs tied to a ViewPager,
 * menu content lists, the third navigation indicator and header menu jumps. Before each test a
 * CmsServer serves a menu tree: consult menu 5 has children 10 to 13, and 10 has 20 to 22. It also
 * serves contents for menus 13 and 30. open builds the activity from a MenuEntity extra, keeps its
 * controller in a field and returns the fragment in R.id.container. After each test the server
 * stops and the static TabPageIndicator.isEnabled flag is set back to true.
 */
package com.drabetro.cloud.linkonggang.consult;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.CmsTestServer;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.NewsDetailActivity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.fragments.MenuContentFragment;
import com.drabetro.cloud.fragments.NewsBaseFragment;
import com.drabetro.cloud.linkonggang.twowei.MediaHomeFragment;
import com.drabetro.cloud.views.ModuleHeaderView;
import com.drabetro.cloud.views.ThirdNavigationIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.viewpagerindicator.TabPageIndicator;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cms.server.CmsServer;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {
    private CmsServer server;
    /**
     * Controller of the last activity opened. open replaces it, and tests use it to reach the
     * activity or to destroy it.
     */
    private ActivityController<FindNewsContainersActivity> controller;

    @Before
    public void serve() throws Exception {
        // 21 items, N0 to N20, for menu 30. That is one more than the first page of 20.
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 21; i++) items.append(i > 0 ? "," : "").append("{title:'N").append(i).append("'}");
        // Menu 11 is a link, 12 is an app with appid 3, and 10 and 13 are plain. 13 has one
        // content item.
        server = CmsTestServer.start("{menus:[{menuid:5,type:'consult'},{menuid:10,name:'Policy',parentid:5},"
                + "{menuid:11,name:'Guide',type:'link',parentid:5},{menuid:12,name:'Svc',type:'app',appid:3,parentid:5},"
                + "{menuid:13,name:'Notice',parentid:5},{menuid:20,name:'Local',parentid:10},"
                + "{menuid:21,name:'Sports',parentid:10},{menuid:22,name:'Weather',parentid:10}],"
                + "menucontents:{'13':[{title:'Closed'}],'30':[" + items + "]}}");
    }

    @After
    public void stop() {
        server.stop();
        // Restores the static flag that childTabsFollowPagerAndMoveIt sets to false, in case that
        // test fails before resetting it.
        TabPageIndicator.isEnabled = true;
    }

    private Fragment open(String menu) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindNewsContainersActivity.class)
                .putExtra("MenuEntity", new Gson().fromJson(menu, MenuEntity.class));
        controller = Robolectric.buildActivity(FindNewsContainersActivity.class, intent).setup();
        CmsTestServer.settle();
        // Returns null when nothing is in the container, as after a failed load of consult menus.
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Fragment consultPage(String menuid) {
        // Opens consult menu 5 and returns its child page tagged with the given menu id.
        return open("{menuid:5,type:'consult'}").getChildFragmentManager().findFragmentByTag(menuid);
    }

    private static ViewGroup tabs(Fragment page) {
        // The indicator's first child holds one view per tab.
        return (ViewGroup) ((ViewGroup) page.requireView().findViewById(R.id.indicator)).getChildAt(0);
    }

    private static ViewPager pager(Fragment page) {
        return page.requireView().findViewById(R.id.card_news_container_slideViewPager);
    }

    @Test
    public void menuPageByType() {
        // A link menu loads its url into a WebView. A media menu yields MediaHomeFragment, and a
        // menu with only an id yields MenuContentFragment.
        Fragment link = open("{type:'link',url:'http://localhost/a'}");
        assertEquals("http://localhost/a", shadowOf((android.webkit.WebView) link.requireView()).getLastLoadedUrl());
        assertTrue(open("{type:'media',name:'M'}") instanceof MediaHomeFragment);
        assertTrue(open("{menuid:13}") instanceof MenuContentFragment);
    }

    @Test
    public void failedConsultMenusShowTheFailedViewWhoseTapRetries() throws Exception {
        server.stop();
        // With the server stopped, the consult menus fail to load, nothing goes into the container
        // and the failed view shows.
        assertNull(open("{menuid:5,type:'consult'}"));
        View failed = controller.get().findViewById(R.id.views_loading_failed);
        assertTrue(failed.isShown());
        server = CmsTestServer.start("{menus:[{menuid:5,type:'consult'},{menuid:10,name:'Policy',parentid:5}]}");
        int[] at = new int[2];
        failed.getLocationInWindow(at);
        // Taps the centre of the failed view through the activity's touch dispatch instead of
        // calling performClick.
        float x = at[0] + failed.getWidth() / 2f, y = at[1] + failed.getHeight() / 2f;
        controller.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        controller.get().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        CmsTestServer.settle();
        assertFalse(failed.isShown());
        Fragment consult = controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        ViewGroup bar = consult.requireView().findViewById(R.id.menuLayout);
        // The retry loads the new response, whose only child is Policy.
        assertEquals("Policy", ((TextView) bar.getChildAt(0).findViewById(R.id.title1)).getText().toString());
    }

    @Test
    public void consultMenuBarSwitchesAndReusesPages() {
        Fragment consult = open("{menuid:5,type:'consult'}");
        ViewGroup bar = consult.requireView().findViewById(R.id.menuLayout);
        // Menu 5's four children give four bar items, each a quarter of the screen width.
        assertEquals(4, bar.getChildCount());
        assertEquals(bar.getResources().getDisplayMetrics().widthPixels / 4, bar.getChildAt(0).getLayoutParams().width);
        Fragment policy = consult.getChildFragmentManager().findFragmentByTag("10");
        assertTrue(policy instanceof ConsultContainerFragment);
        // Clicking Guide adds the link page and hides Policy. Idling the main looper lets the
        // fragment transaction run before the checks.
        bar.getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(consult.getChildFragmentManager().findFragmentByTag("11") instanceof LinkFragment);
        assertTrue(policy.isHidden());
        bar.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Going back to Policy shows the same fragment instance, not a new one.
        assertSame(policy, consult.getChildFragmentManager().findFragmentByTag("10"));
        assertFalse(policy.isHidden());
        // The app item starts an activity carrying the menu with appid 3 and leaves the current
        // page shown.
        bar.getChildAt(2).performClick();
        Intent app = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(3, ((MenuEntity) app.getSerializableExtra("MenuEntity")).getAppid());
        assertFalse(policy.isHidden());
        // The selected Policy item keeps the color_fa7e1a text colour.
        assertEquals(bar.getContext().getColor(R.color.color_fa7e1a),
                ((TextView) bar.getChildAt(0).findViewById(R.id.title1)).getCurrentTextColor());
    }

    @Test
    public void childTabsFollowPagerAndMoveIt() {
        Fragment policy = consultPage("10");
        ViewGroup tabs = tabs(policy);
        ViewPager pager = pager(policy);
        // Policy's three child menus, 20 to 22, give three tabs.
        assertEquals(3, tabs.getChildCount());
        assertEquals("Weather", ((TextView) tabs.getChildAt(2).findViewById(R.id.textView)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());
        // A tab click moves the pager, and moving the pager updates the tab selection.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
        // Neither this click, made with isEnabled false, nor the next one, handled by a listener
        // that returns true, moves the pager. It stays at 1.
        TabPageIndicator.isEnabled = false;
        tabs.getChildAt(0).performClick();
        TabPageIndicator.isEnabled = true;
        ((LKGConsultIndicator) tabs.getParent()).setOnTabClickListener(index -> true);
        tabs.getChildAt(0).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The menus shrink to two while the pager is at 2. After notifyDataSetChanged, the pager
        // is at 1, the last page, and tab 1 is selected.
        pager.setCurrentItem(2);
        ((NewsBaseFragment.MenuPagerAdapter) pager.getAdapter()).setMenus(new Gson().fromJson("[{name:'A'},{name:'B'}]",
                new TypeToken<List<MenuEntity>>() { }.getType()));
        ((LKGConsultIndicator) tabs.getParent()).notifyDataSetChanged();
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void menuWithoutChildrenShowsOwnContentOnly() {
        Fragment consult = open("{menuid:5,type:'consult'}");
        ((ViewGroup) consult.requireView().findViewById(R.id.menuLayout)).getChildAt(3).performClick();
        CmsTestServer.settle();
        Fragment notice = consult.getChildFragmentManager().findFragmentByTag("13");
        // Notice has no child menus, so the tab strip's container is gone. The single pager page
        // shows Notice's own single item.
        assertEquals(View.GONE, ((View) tabs(notice).getParent()).getVisibility());
        assertEquals(1, pager(notice).getAdapter().getCount());
        RecyclerView list = notice.requireView().findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void greyThemeDrawsTabsInGrey() {
        // Set before the page is built. The centre pixel of the first tab's mark must not be
        // white, and its red and blue channels must match.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("grey_theme", true);
        View mark = tabs(consultPage("10")).getChildAt(0).findViewById(R.id.selectedIconView);
        View root = controller.get().getWindow().getDecorView();
        // Draws the whole decor view into a bitmap under native graphics, so real pixel colours
        // can be read.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        int[] at = new int[2];
        mark.getLocationInWindow(at);
        int pixel = bitmap.getPixel(at[0] + mark.getWidth() / 2, at[1] + mark.getHeight() / 2);
        assertNotEquals(Color.WHITE, pixel);
        assertEquals(Color.red(pixel), Color.blue(pixel));
    }

    @Test
    public void menuContentPagesRefreshesAndOpensItems() {
        MenuContentFragment content = (MenuContentFragment) open("{menuid:30,type:'news'}");
        RecyclerView list = content.requireView().findViewById(R.id.recyclerView);
        // The first page holds 20 of the 21 items. Load more adds the last one, and refresh goes
        // back to 20.
        assertEquals(20, list.getAdapter().getItemCount());
        content.onLoadMore(null);
        CmsTestServer.settle();
        assertEquals(21, list.getAdapter().getItemCount());
        content.onRefresh(null);
        CmsTestServer.settle();
        assertEquals(20, list.getAdapter().getItemCount());
        // Position 1 opens N1, so the items keep the server's order starting from N0.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N1", ((NewItem) detail.getSerializableExtra("entity")).getTitle());
    }

    @Test
    public void thirdNavigationSelectsOrOpensMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds the indicator directly on a plain activity with two tabs, the second of them a
        // link.
        ThirdNavigationIndicator indicator = new ThirdNavigationIndicator(activity, null);
        List<MenuChildEntity> menus = new Gson().fromJson("[{name:'A'},{name:'L',type:'link',url:'u'}]",
                new TypeToken<List<MenuChildEntity>>() { }.getType());
        List<Integer> selected = new ArrayList<>();
        indicator.setTabs(menus, selected::add);
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        tabs.getChildAt(0).performClick();
        tabs.getChildAt(1).performClick();
        // Only the non-link tab reaches the selection callback, with index 0. The link tab opens
        // LinkActivity with its url, and tab 0 keeps the color_5e91d0 selected colour.
        assertEquals(List.of(0), selected);
        assertEquals(activity.getColor(R.color.color_5e91d0), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("u", link.getStringExtra("url"));
    }

    @Test
    public void headerMenuJumpSwitchesRootMenuTab() {
        Fragment policy = consultPage("10");
        // A jump to menu 22 with enabled menu data. %d fills rootMenuId.
        String jump = "{appstyle:'news',direct_style:'menu',rootMenuId:%d,"
                + "direct_style_data:{menu_data:22,menu_data_status:'enable'}}";
        // rootMenuId 99 matches no open root page, so Policy stays on tab 0.
        ModuleHeaderView.openNewItem(controller.get(), new Gson().fromJson(String.format(jump, 99), NewItem.class));
        assertEquals(0, pager(policy).getCurrentItem());
        // rootMenuId 10 is Policy, so its pager moves to menu 22, the third tab.
        ModuleHeaderView.openNewItem(controller.get(), new Gson().fromJson(String.format(jump, 10), NewItem.class));
        assertEquals(2, pager(policy).getCurrentItem());
        assertTrue(tabs(policy).getChildAt(2).isSelected());
        // Destroying the activity unregisters the Policy page from EventBus.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(policy));
    }
}
