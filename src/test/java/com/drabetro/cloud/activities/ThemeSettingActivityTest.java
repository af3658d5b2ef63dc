/*
 * Checks that ThemeSettingActivity shows its light and follow-system rows and marks only the
 * stored choice. theme_mode 2 is stored before the activity is built, so the dark check must be
 * the only one selected.
 */
package com.drabetro.cloud.activities;

import com.cmstopcloud.librarys.utils.XmlUtils;
import com.wondertek.cj_yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingActivityTest {

    @Test
    public void showsTheThreeChoicesWithTheStoredOneChecked() {
        // Saved before setup so that the activity sees the value when it is created.
        XmlUtils.getInstance(RuntimeEnvironment.getApplication()).saveKey("theme_mode", 2);
        ThemeSettingActivity activity = Robolectric.buildActivity(ThemeSettingActivity.class).setup().get();

        assertTrue(activity.findViewById(R.id.rela_light).isShown());
        assertTrue(activity.findViewById(R.id.rela_system).isShown());
        assertTrue(activity.findViewById(R.id.iv_dark_check).isSelected());
        assertFalse(activity.findViewById(R.id.iv_light_check).isSelected());
        assertFalse(activity.findViewById(R.id.iv_system_check).isSelected());
    }
}
