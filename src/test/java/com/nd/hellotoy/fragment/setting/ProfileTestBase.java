package com.nd.hellotoy.fragment.setting;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.bs.webSocket.SocketManager;
import com.nd.hellotoy.fragment.FragMore;
import com.nd.hellotoy.utils.AppUtils.UserSession;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

/** The pages behind the More tab: opened as the user opens them, from AtyMain's fourth tab. */
public abstract class ProfileTestBase extends AppTestBase {

    @After
    public void closeSocket() {
        SocketManager.getInstance().disconnect();
    }

    /** The main screen (its daily update check just done) with the More tab tapped. */
    protected static AtyMain openMore() {
        UserSession.setLastUpdateCheckTime(System.currentTimeMillis());
        AtyMain main = launch(AtyMain.class);
        main.findViewById(R.id.tvMore).performClick();
        return main;
    }

    /** Taps the More tab's row of that id; the page it opened. */
    protected static Activity openRow(AtyMain main, int row) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragMore) {
                f.getView().findViewById(row).performClick();
            }
        }
        return launchNext(main);
    }

    protected static Activity openFromMore(int row) {
        return openRow(openMore(), row);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(Activity activity) {
        return (T) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frmFragmentContainer);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }
}
