/*
 * Starts the app the way the launcher would, then checks three things: the application class, that
 * the welcome screen appears, and that it shows exactly two visible texts in order.
 */
package com.nd.hellotoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.hellotoy.aty.login.AtyWelcome;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The start command: the app starts as the launcher starts it and shows the welcome screen. */
public class AppStartTest extends AppTestBase {

    @Test
    public void startsOnWelcomeScreenOfferingLoginAndRegister() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so the screen under test is whichever
        // activity the manifest gives the launcher. Its class is loaded by the component's name
        // and started with that same intent.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = launch(Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start);
        List<String> texts = texts(screen.getWindow().getDecorView());
        System.out.println("server stand-in: " + server.url());
        System.out.println("application: " + app.getClass().getName());
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("texts: " + texts);

        assertTrue(app instanceof HelloToyApplication);
        assertTrue(screen instanceof AtyWelcome);
        // The list must match exactly, so an extra visible, non-empty text view or a different
        // order fails the test.
        assertEquals(Arrays.asList("登录", "注册"), texts);
    }
}
