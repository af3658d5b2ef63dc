/*
 * A single JUnit test used as a command-line tool, driven entirely by system properties. Control
 * runs in one order: optional server start and initial menu load, intent building, activity setup,
 * two settle rounds, a full-window draw to PNG, a depth-first print of visible texts, then server
 * stop.
 */
package com.drabetro.cloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.base.AppData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

/**
 * The README's start: opens the activity named by -Dscreen with the extras of -Dextras
 * ("key=json;key@com.x.Entity={json}"), with the content server replacement serving -Ddata when
 * given, lets its work finish, writes the window to -Dout (default target/screen.png) and prints the
 * texts on screen. Run only through -Dtest=ScreenLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLauncher {

    @Test
    public void open() throws Exception {
        // Without -Ddata no server is started and the menu is not loaded first.
        String data = System.getProperty("data", "");
        cms.server.CmsServer server = null;
        if (!data.isEmpty()) {
            server = CmsTestServer.point(cms.server.CmsServer.start(0, new File(data)));
            // What the app loads at its start, now that the setting points at the server.
            AppData.getInstance().loadSplashMenu(RuntimeEnvironment.getApplication());
            CmsTestServer.settle();
        }
        // Class.forName throws for a missing -Dscreen, and asSubclass throws ClassCastException
        // for a class that is not an Activity.
        Class<? extends Activity> screen = Class.forName(System.getProperty("screen")).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are split on ';' and then at the first '=', so a value cannot contain ';' and
        // parts without '=' are skipped. The value must be JSON: page=2 gives the int 2 and
        // title="x" gives the string x.
        for (String extra : System.getProperty("extras", "").split(";")) {
            if (!extra.contains("=")) continue;
            String key = extra.substring(0, extra.indexOf('='));
            JsonElement value = JsonParser.parseString(extra.substring(extra.indexOf('=') + 1));
            // The name before '@' is the extra key, and the class after it is what Gson parses the
            // value into; that class must be Serializable or the cast throws.
            if (key.contains("@")) {
                Class<?> type = Class.forName(key.substring(key.indexOf('@') + 1));
                intent.putExtra(key.substring(0, key.indexOf('@')), (Serializable) new Gson().fromJson(value, type));
            } else if (value.isJsonPrimitive() && ((JsonPrimitive) value).isNumber()) {
                intent.putExtra(key, value.getAsInt());
            } else if (value.isJsonPrimitive() && ((JsonPrimitive) value).isBoolean()) {
                intent.putExtra(key, value.getAsBoolean());
            } else {
                intent.putExtra(key, value.getAsString());
            }
        }
        // The activity is built with the prepared intent and driven to visible before any wait.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // A second round gives work started during the first a further 0.9 s.
        CmsTestServer.settle();
        CmsTestServer.settle();
        View root = activity.getWindow().getDecorView();
        // The decor view covers the whole window at its laid-out size; a zero-size window would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("out", "target/screen.png"));
        // PNG is lossless, so the quality of 100 has no effect; the parent directory must already
        // exist.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
        printTexts(root);
        if (server != null) server.stop();
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE returns before its children, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        // Children are visited in index order, so the output follows drawing order depth-first.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
