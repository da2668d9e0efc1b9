/*
 * Helpers for the album screen tests: login with a bound toy and a loaded favourites cache,
 * tapping list rows found by their text, advancing the looper past the click guard, and reading
 * albums and media from the test server's tables. Row taps find a view by its text and climb to
 * its ListView row, then click through the list so the item listener runs as it would for a user.
 * Every tap helper pauses first, because a tap within the guard's window would be ignored.
 */
package com.nd.hellotoy.fragment.album;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.hellotoy.utils.AppUtils;

import org.junit.Before;

import java.time.Duration;

/** The album screens' tests: a logged-in user whose toy is bound, with the favourites loaded as at login. */
public abstract class AlbumTestBase extends AppTestBase {

    /** The click guard's last click may be from an earlier test's clock. */
    @Before
    public void clickGuardNow() {
        // Calling the guard once here makes its last click belong to this test's clock, and the
        // tap helpers then pause past it.
        AppUtils.ClickGuard.isFastClick();
    }

    /** Logs a new user in, binds a toy and loads the favourites cache. */
    @Override
    protected long loginWithToy() {
        super.loginWithToy();
        loadFavourites();
        return toyId;
    }

    /** The favourites cache as the app loads it after login. */
    protected void loadFavourites() {
        // The cache is a singleton that outlives a single call, so it is cleared before the
        // refresh. The wait needs both the type 0 and type 1 current ids to be nonzero.
        MessageCache.clearInstance();
        MessageCache.getInstance().refresh(me.userId);
        waitUntil("favourites albums", () -> MessageCache.getInstance().getCurrentId(0) != 0
                && MessageCache.getInstance().getCurrentId(1) != 0);
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps the row of the shown list under root whose text reads text (the pull-to-refresh header is row 0). */
    protected static void clickRow(View root, String text) {
        pause();
        View row = withText(root, text);
        // A missing text fails with every text under root listed, which shows what the screen
        // held.
        if (row == null) {
            fail("no row " + text + " in " + texts(root));
        }
        // Climbing parents until one is a ListView yields the row view itself, which
        // performItemClick needs. getPositionForView counts the refresh header, so the first
        // item's position is 1.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    /** Lets the click guard's half second pass (the looper's clock). */
    protected static void pause() {
        // 600 ms is just over the guard's half second, measured on the looper's clock rather than
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps the view of that id in the row whose text reads text. */
    protected static void clickInRow(View root, String text, int id) {
        pause();
        View row = withText(root, text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // The click goes to the child view itself, so the row's item click does not fire.
        row.findViewById(id).performClick();
    }

    /** The page (a fragment's frag_base root) that shows text. */
    protected static View pageOf(View root, String text) {
        View v = withText(root, text);
        // Climbs until the frag_base container id, so the page returned is the nearest fragment
        // page enclosing the text.
        while (v.getId() != com.nd.famlink.R.id.flFragBaseFragmentContainer) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The id of the caller's favourites album of a type, as the server holds it. */
    protected long favouritesAlbum(int type) {
        // An album is the caller's favourites of that type when owner_id is the user and status is
        // 2. The result is 0 when no album matches.
        for (JsonObject a : server.table("album")) {
            if (a.get("owner_id").getAsLong() == me.userId && a.get("status").getAsInt() == 2
                    && a.get("type").getAsInt() == type) {
                return a.get("id").getAsLong();
            }
        }
        return 0;
    }

    /**
     * Scans a server table for the row with that id, or null when there is none.
     */
    protected static JsonObject record(String table, long id) {
        for (JsonObject o : server.table(table)) {
            if (o.get("id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    protected static boolean holds(long albumId, long mediaId) {
        // Reads media_ids from the server's album row, so it reflects the server's state and not
        // the app's cache.
        for (JsonElement e : record("album", albumId).getAsJsonArray("media_ids")) {
            if (e.getAsLong() == mediaId) {
                return true;
            }
        }
        return false;
    }

    /** The id of the catalog media of that name. */
    protected static long media(String name) {
        // Takes the first media row whose name matches exactly. The assertion error makes a
        // misspelled name fail at once instead of yielding an id.
        for (JsonObject m : server.table("media")) {
            if (name.equals(m.get("name").getAsString())) {
                return m.get("id").getAsLong();
            }
        }
        throw new AssertionError("no media " + name);
    }
}
