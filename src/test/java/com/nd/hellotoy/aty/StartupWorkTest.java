/*
 * Follows the main screen's start-up work against the test server: the client info upload, the
 * favourites cache filled from the user's favourites album, and a location report. The location
 * report must not arrive within the first two seconds but must have arrived by five. Time is
 * advanced with idleFor, so these delays run on the main looper's clock rather than real time.
 */
package com.nd.hellotoy.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.toy.api.MsgEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** At start the app uploads its client info, warms the favourites cache, and reports its location five seconds later. */
public class StartupWorkTest extends MainTestBase {

    @Test
    public void backgroundWorkAtStart() {
        MsgEntity.User me = loginNewUser("123456");
        // One favourite song, as the album screens keep them.
        long favourites = call(myPhone(), "album/query", "source", "2", "type", 1, "page", 0, "keyword", "")
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong();
        // The first album of the source "2" query is the favourites album. The first media id of
        // the first source "0" album is the song added to it, which gives the cache one known id
        // to look for later.
        JsonObject songs = call(myPhone(), "album/query", "source", "0", "type", 1, "page", 0, "keyword", "")
                .getAsJsonArray().get(0).getAsJsonObject();
        long song = songs.getAsJsonArray("media_ids").get(0).getAsLong();
        call(myPhone(), "album/addMedia", "album_id", favourites, "media_id", song);
        // The phone knows where it is.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The coarse-location permission, an enabled network provider and a last known fix at
        // 26.08, 119.3 are all set before launch, so the delayed report has a location to read.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(26.08);
        here.setLongitude(119.3);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        launchMain();
        waitUntil("the client info", () -> server.clientInfo(me.userId) != null);

        // Two seconds in, the cache must hold the song's id as a string while no position row
        // exists yet for this user. This shows the location is not sent together with the rest of
        // the start-up work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("the favourites cache", () -> MessageCache.getInstance().getOneIds().contains(String.valueOf(song)));
        assertTrue(server.table("position").stream().noneMatch(p -> p.get("user_id").getAsLong() == me.userId));

        // Three more seconds bring the clock to five. The first position row for the user must
        // then carry the seeded coordinates to within 0.001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil("the location report", () -> server.table("position").stream()
                .anyMatch(p -> p.get("user_id").getAsLong() == me.userId));
        JsonObject p = server.table("position").stream().filter(x -> x.get("user_id").getAsLong() == me.userId)
                .findFirst().get();
        assertEquals(26.08, p.get("lat").getAsDouble(), 0.001);
        assertEquals(119.3, p.get("lng").getAsDouble(), 0.001);
    }
}
