/*
 * Helpers shared by the radio tests: find the radio tab's fragment view, wait until a channel
 * shows, open the first channel's programme list as a new user with a bound toy, and pull a
 * PullToRefreshListView up with made-up touch events. openProgrammes sets the me field and binds
 * the toy before the main screen is launched, so the tab's first load already finds the toy.
 */
package com.nd.hellotoy.fragment.radio;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.fragment.FragRadio;
import com.nd.hellotoy.fragment.album.AlbumTestBase;

/** The radio tab's tests: the main screen's third tab, a toy bound. */
public abstract class RadioTestBase extends AlbumTestBase {

    /** Taps the main screen's radio tab; its page. */
    protected static View radioTab(AtyMain main) {
        main.findViewById(R.id.tvRadio).performClick();
        // After the tab is clicked, its page is taken from whichever attached fragment is a
        // FragRadio; if there is none the test fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragRadio) {
                return f.getView();
            }
        }
        throw new AssertionError("no radio tab");
    }

    /** Waits until the radio tab shows the channel of that name. */
    protected static void waitChannel(View radio, String name) {
        TextView title = radio.findViewById(R.id.tvFMTitle);
        // The isShown check keeps the wait from passing on text that was set while the header was
        // still hidden.
        waitUntil("the channel " + name, () -> title.isShown() && title.getText().toString().startsWith(name));
    }

    /** A new user with a toy opens the first channel's programme list (节目单 on the radio tab). */
    protected Activity openProgrammes() {
        me = loginNewUser("123456");
        bindMyToy();
        AtyMain main = launch(AtyMain.class);
        View radio = radioTab(main);
        waitChannel(radio, "宝宝早教台");
        radio.findViewById(R.id.btnFmDetail).performClick();
        Activity list = launchNext(main);
        // Waiting for the first row lets callers look up rows as soon as this returns.
        waitUntil("the programmes", () -> withText(root(list), "宝宝早教台 第1集") != null);
        return list;
    }

    /** Scrolls the list to its end and pulls it up, as a finger does. */
    protected static void pullUp(PullToRefreshListView pull) {
        ListView list = pull.getRefreshableView();
        // Ten scrolls of one list height each bring the list to its end, so the upward drag loads
        // the next page instead of just scrolling.
        for (int i = 0; i < 10; i++) {
            list.scrollListBy(list.getHeight());
        }
        // from near its bottom up by 200 px (the pull refreshes from 60 dp), inside the list
        long t = SystemClock.uptimeMillis();
        // The gesture starts 10 px above the bottom so that it lands inside the view.
        float y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // The move at 50 px lets the view see a drag begin before the full 200 px move that passes
        // the pull threshold.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y - 50, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y - 200, 0));
        // All events share the down time t and are 10 ms apart, ending with the lift at the same
        // point as the last move.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y - 200, 0));
    }
}
