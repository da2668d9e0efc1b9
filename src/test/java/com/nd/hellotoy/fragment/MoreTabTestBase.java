package com.nd.hellotoy.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cy.widgetlibrary.base.CommonActivity;
import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.bs.webSocket.SocketManager;
import com.nd.hellotoy.fragment.chat.ChatTestBase;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.zbar.lib.CaptureCodeActivity;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The More tab: AtyMain's fourth tab as the logged-in user opens it. */
public abstract class MoreTabTestBase extends ChatTestBase {

    @After
    public void closeMore() {
        System.clearProperty("toy.qr.image");
        SocketManager.getInstance().disconnect();
    }

    /** The main screen, with its own daily update check done just now, and its More tab tapped. */
    protected static AtyMain openMore() {
        UserSession.setLastUpdateCheckTime(System.currentTimeMillis());
        AtyMain main = launch(AtyMain.class);
        main.findViewById(R.id.tvMore).performClick();
        clearStarted();
        return main;
    }

    /** The view of the More tab's page with that id. */
    protected static View row(AtyMain main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragMore) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no More tab");
    }

    /** The next activity the app started (pages and the updater alike), or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page's fragment class name of a started page, or the activity's class name; null for none. */
    protected static String name(Intent started) {
        return started == null ? null : started.getStringExtra(CommonActivity.EXTRA_FRAGMENT) != null
                ? started.getStringExtra(CommonActivity.EXTRA_FRAGMENT) : started.getComponent().getClassName();
    }

    /** Forgets what was started so far. */
    protected static void clearStarted() {
        while (nextStarted() != null) {
        }
    }

    protected static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Taps 扫一扫; the scanner stand-in reads the QR image of text and hands its answer back. */
    protected static void scan(AtyMain main, String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        java.io.File png = java.io.File.createTempFile("qrcode", ".png");
        javax.imageio.ImageIO.write(img, "png", png);
        System.setProperty("toy.qr.image", png.getPath());

        row(main, R.id.rlScan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureCodeActivity.class.getName(), started.intent.getComponent().getClassName());
        clearStarted();
        android.app.Activity scanner = launch(CaptureCodeActivity.class, started.intent);
        shadowOf(main).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
