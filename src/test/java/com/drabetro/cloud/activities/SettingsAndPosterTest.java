/*
 * Robolectric tests for the theme settings, voice settings and poster screens. Each test drives
 * real activities by clicking views or sending touch events, then checks stored preference values,
 * the current skin name, status-bar flags, started intents and toasts. Before each test the test
 * object registers on the default EventBus, so onEvent counts ThemeChangedEntity posts. After each
 * test it unregisters and puts the default skin back, so the next test starts on the default skin.
 * Poster tests build PosterActivity from an intent carrying a NewsDetailEntity, with a PNG written
 * to a temp file as its image.
 */
package com.drabetro.cloud.activities;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.cloud.common.util.StatusBarUtils;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.CmsTestServer;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.entities.ThemeChangedEntity;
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

import java.io.File;
import java.io.FileOutputStream;

import de.greenrobot.event.EventBus;
import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndPosterTest {
    /**
     * Uses the same preference store the activities use. Values saved here are what the screens
     * load, and values the screens store can be read by the assertions.
     */
    private final XmlUtils prefs = XmlUtils.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Counts ThemeChangedEntity events received since this instance was registered. Each test gets
     * a new instance, so the count starts at 0.
     */
    private int themeEvents;

    /**
     * EventBus finds this subscriber method by its name and parameter type once register has run.
     * It only counts events.
     */
    public void onEvent(ThemeChangedEntity event) {
        themeEvents++;
    }

    @Before
    public void register() {
        // Registration must come before the test body so that onEvent sees theme events posted by
        // the clicks.
        EventBus.getDefault().register(this);
    }

    @After
    public void restore() {
        EventBus.getDefault().unregister(this);
        // Resets the process-wide skin manager to its default theme, so a dark skin chosen in one
        // test does not carry into the next.
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    /**
     * The assertions expect "dark" after a dark choice and the empty name after a light or default
     * choice.
     */
    private static String skin() {
        return SkinCompatManager.getInstance().getCurSkinName();
    }

    /**
     * Runs the view's click listener as a tap would. It throws NullPointerException if the id is
     * not in the activity's layout.
     */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void choosingDarkOrLightStoresItSwitchesTheSkinAndStatusBar() {
        // One activity goes through dark, light and follow-system in turn. Each step checks every
        // layer a choice touches: the stored mode, the event count, the skin name, the skin colour
        // lookup and the light-status-bar flag.
        ThemeSettingActivity activity = Robolectric.setupActivity(ThemeSettingActivity.class);
        // Sets a known status-bar style first, so the flag checks below start from the same state.
        StatusBarUtils.setStatusBarStyle(activity, Color.WHITE, true);
        View decor = activity.getWindow().getDecorView();

        click(activity, R.id.rela_dark);
        // The read default of 1 makes the check fail if nothing was stored. 2 is the value for
        // dark.
        assertEquals(2, prefs.getKeyIntValue("theme_mode", 1));
        assertEquals(1, themeEvents);
        assertEquals("dark", skin());
        assertTrue(TemplateManager.isDarkTheme(activity));
        // The skin resolves news_title to the news_title_dark colour, so the skin's resources are
        // in use, not just its name.
        assertEquals(activity.getColor(R.color.news_title_dark), SkinCompatResources.getColor(activity, R.color.news_title));
        // Dark clears the light-status-bar flag, so the bar icons are drawn light.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        click(activity, R.id.rela_light);
        // The default here is 0, so both a leftover 2 and an unstored value fail. 1 is the value
        // for light.
        assertEquals(1, prefs.getKeyIntValue("theme_mode", 0));
        assertEquals(2, themeEvents);
        assertEquals("", skin());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // Follow-system in a light system is 3 and takes the default skin.
        SkinCompatManager.getInstance().loadSkin("dark", null, 1);
        // The dark skin is loaded just before, so an empty name afterwards proves that
        // follow-system switched the skin back rather than leaving it unchanged.
        click(activity, R.id.rela_system);
        // The default qualifiers are not night, so follow-system stores 3.
        assertEquals(3, prefs.getKeyIntValue("theme_mode", 0));
        assertEquals("", skin());
    }

    @Test
    public void theStoredThemeIsLoadedWhenTheAppStarts() {
        // Application.onCreate applies the stored mode each time it runs. Mode 1 gives the default
        // skin; mode 2 gives the dark skin and its colours.
        prefs.saveKey("theme_mode", 1);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("", skin());
        prefs.saveKey("theme_mode", 2);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("dark", skin());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.news_title_dark),
                SkinCompatResources.getColor(RuntimeEnvironment.getApplication(), R.color.news_title));
    }

    @Test
    @Config(qualifiers = "night")
    public void followingANightSystemIsDarkAndChoosingItAgainChangesNothing() {
        // Under the night qualifier, follow-system stores 4 and loads the dark skin.
        ThemeSettingActivity activity = Robolectric.setupActivity(ThemeSettingActivity.class);
        click(activity, R.id.rela_system);
        assertEquals(4, prefs.getKeyIntValue("theme_mode", 1));
        assertEquals("dark", skin());
        assertTrue(TemplateManager.isDarkTheme(activity));

        // The skin is reset by hand, then follow-system is chosen again. No second event fires and
        // the default skin stays, so choosing the already-stored mode does nothing.
        SkinCompatManager.getInstance().restoreDefaultTheme();
        click(activity, R.id.rela_system);
        assertEquals(1, themeEvents);
        assertEquals("", skin());
    }

    @Test
    public void voiceRowsAndSpeedDragAreStored() {
        // Seeds the woman voice and a speed of 30 before the activity starts, so the assertions
        // show that both are read when it is created.
        prefs.saveKey("isman", false);
        prefs.saveKey("speed", "30");
        VoiceSettingActivity activity = Robolectric.setupActivity(VoiceSettingActivity.class);
        SeekBar seek = activity.findViewById(R.id.seek_speed);
        assertTrue(activity.findViewById(R.id.iv_woman_check).isSelected());
        assertEquals(30, seek.getProgress());

        // Choosing the man row stores true and deselects the woman check.
        click(activity, R.id.rela_man);
        assertTrue(prefs.getKeyBooleanValue("isman", false));
        assertFalse(activity.findViewById(R.id.iv_woman_check).isSelected());

        // A drag to the bar's right end.
        float y = seek.getHeight() / 2f;
        // Pressing in the middle alone does not store a speed. The stored value is still 30 until
        // the up event, so speed is written only when the drag ends.
        seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, seek.getWidth() / 2f, y, 0));
        assertEquals("30", prefs.getKeyStringValue("speed", ""));
        // Releasing at the full width drags the bar to its end, which is stored as the string
        // "100".
        seek.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, seek.getWidth(), y, 0));
        assertEquals("100", prefs.getKeyStringValue("speed", ""));
    }

    /**
     * Passes title, share URL and the given image URI in a NewsDetailEntity under the "entity"
     * extra. It settles pending work before returning the activity.
     */
    private PosterActivity poster(String image) {
        NewsDetailEntity news = new NewsDetailEntity();
        news.setTitle("T");
        news.setShare_url("http://localhost/x");
        news.setShare_image(image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class).putExtra("entity", news);
        PosterActivity activity = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
        CmsTestServer.settle();
        return activity;
    }

    private static String pngUri() throws Exception {
        File file = File.createTempFile("poster", ".png");
        file.deleteOnExit();
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    /**
     * Clicks grid item position, passing it as the id too, and returns the next started intent, or
     * null if the click started nothing.
     */
    private static Intent sharedAfterClick(PosterActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.poster_share_gridview);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void posterShowsTheImageAndSharesToEachPlatformsApp() throws Exception {
        // Registers an ACTION_SEND text/plain handler for each of the two packages, so the poster
        // screen finds them installed. A target with no registered package must fall back to a
        // chooser.
        for (String app : new String[]{"com.tencent.mobileqq", "com.tencent.mm"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app;
            info.activityInfo.name = app + ".Share";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app), info);
        }
        PosterActivity activity = poster(pngUri());
        assertTrue(((ImageView) activity.findViewById(R.id.poster_image)).getDrawable() instanceof BitmapDrawable);
        GridView grid = activity.findViewById(R.id.poster_share_gridview);
        // Grid position 3 is the save action. Positions 0 to 2 are the share targets clicked
        // below.
        assertEquals("Save image", ((TextView) grid.getChildAt(3).findViewById(R.id.lib_share_label)).getText());

        Intent qq = sharedAfterClick(activity, 0);
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        // The shared text is the title, a newline, then the share URL.
        assertEquals("T\nhttp://localhost/x", qq.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.tencent.mm", sharedAfterClick(activity, 2).getPackage());
        // Weibo is not installed: the user picks the app.
        Intent chooser = sharedAfterClick(activity, 1);
        // Position 1 has no handler, so the chooser wraps a send intent that has no package set.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        // The close view finishes the activity.
        click(activity, R.id.poster_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingThePosterWritesTheGalleryOrToastsTheFailure() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // If the image cannot be read, the save fails with a toast and makes no MediaStore insert.
        PosterActivity missing = poster("file:///nonexistent/poster.png");
        sharedAfterClick(missing, 3);
        // Settles again after the click so the save's outcome, including its toast, is applied
        // before the checks.
        CmsTestServer.settle();
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(resolver).getInsertStatements().isEmpty());

        // With a readable PNG, the save inserts into the external images collection and shows a
        // success toast.
        sharedAfterClick(poster(pngUri()), 3);
        CmsTestServer.settle();
        assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(resolver).getInsertStatements().get(0).getUri());
    }
}
