package com.obnorio.pdapharmagest;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host here: starts the launcher activity through the Application class as a device
 * would, prints the texts on screen and writes a PNG of it. Run by README's start command; the
 * optional system property "server" (host:port) is stored as the back-end address first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        final String server = System.getProperty("server");
        if (server != null && !server.isEmpty()) {
            AppDriver.prefs().edit().putString("server_ip", server).commit();
        }
        final Activity activity = AppDriver.launch();
        final String screenshot = System.getProperty("screenshot", "target/screen.png");
        AppDriver.screenshot(activity, screenshot);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : AppDriver.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("PNG: " + screenshot);
    }
}
