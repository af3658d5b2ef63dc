/*
 * Robolectric tests of `QrCodeBindLoginActivity`, started with `code` 1 and a `qrCodeStr` extra
 * against a CMS test server that accepts only the code "abc". Each test confirms or cancels, lets
 * the request answer, and checks the latest toast and that the activity is finishing.
 */
package com.drabetro.cloud.mvvm.activity;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.cloud.CmsTestServer;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cms.server.CmsServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class QrCodeBindLoginActivityTest {
    private CmsServer server;

    @Before
    public void serve() throws Exception {
        // "abc" is the only valid code here; any other code is answered as unknown or expired.
        server = CmsTestServer.start("{\"qrLogin\":{\"validCodes\":[\"abc\"]}}");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Intent intent(String qrCodeStr) {
        return new Intent(RuntimeEnvironment.getApplication(), QrCodeBindLoginActivity.class)
                .putExtra("code", 1).putExtra("qrCodeStr", qrCodeStr);
    }

    /**
     * Settling after the click lets the server's answer, and so the toast, arrive before the
     * assertions.
     */
    private static void confirm(Activity activity) {
        activity.findViewById(R.id.qr_confirm).performClick();
        CmsTestServer.settle();
    }

    @Test
    public void confirmingSignsTheCodeInThenToastsAndCloses() {
        Activity activity = Robolectric.buildActivity(QrCodeBindLoginActivity.class, intent("abc")).setup().get();
        confirm(activity);
        assertEquals("QR code abc signed in", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNewIntentReplacesTheCodeThatIsConfirmed() {
        ActivityController<QrCodeBindLoginActivity> controller =
                Robolectric.buildActivity(QrCodeBindLoginActivity.class, intent("abc")).setup();
        // An intent with no code must disable the confirm button.
        controller.newIntent(new Intent());
        assertFalse(controller.get().findViewById(R.id.qr_confirm).isEnabled());
        // The later intent's "old" replaces "abc", so confirming sends "old" and gets the
        // unknown-code message.
        controller.newIntent(intent("old"));
        confirm(controller.get());
        assertEquals("Unknown or expired QR code old", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aFailedRequestToastsAndCloses() {
        // Stopped before the activity starts, so the confirm request fails and shows the failure
        // string.
        server.stop();
        Activity activity = Robolectric.buildActivity(QrCodeBindLoginActivity.class, intent("abc")).setup().get();
        confirm(activity);
        assertEquals(activity.getString(R.string.views_qr_login_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingCloses() {
        Activity activity = Robolectric.buildActivity(QrCodeBindLoginActivity.class, intent("abc")).setup().get();
        // Cancelling finishes at once without a request, so no settle is needed.
        activity.findViewById(R.id.qr_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
