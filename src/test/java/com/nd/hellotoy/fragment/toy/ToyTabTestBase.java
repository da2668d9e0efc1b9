/*
 * Toy-tab tests start from a cleared media cache and log in as a family member on a toy that
 * another member set up. That member then changes the toy through the API with their own token, so
 * this phone's pages must catch up from the server. Further helpers bind an extra toy through the
 * Wi-Fi config sender, find the drawer's toy list, read an ImageView's source resource and fake a
 * Wi-Fi connection.
 */
package com.nd.hellotoy.fragment.toy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.nd.famlink.R;
import com.nd.hellotoy.AppTestBase;
import com.nd.hellotoy.bs.message.MessageCache;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiConfig;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The toy tab's tests: pages in the container activity; pushes come over the push socket. */
public abstract class ToyTabTestBase extends AppTestBase {

    /** The app's media cache is a process-wide singleton: a lookup left pending by an earlier test never answers. */
    @Before
    public void freshMediaCache() {
        MessageCache.clearInstance();
    }

    /** 爷爷, who set up the toy on his phone, and whose family the user of this phone joined. */
    protected Member grandpa;

    /** 爷爷 sets up a toy; a member of his family logs in on this phone; the toy's id. */
    protected long loginToGrandpasToy() {
        grandpa = newMember("爷爷");
        // toyId and me are assigned here without declaration, so they are inherited fields; later
        // helpers such as grandpaSwitchesMode read toyId from them.
        toyId = bindToy(grandpa.userId);
        me = loginAsApplicant(server.groupOf(grandpa.userId).get("group_id").getAsLong(), grandpa);
        return toyId;
    }

    /** 爷爷 switches the toy's mode on his phone (1 music: the toy plays its song). */
    protected void grandpaSwitchesMode(int mode) {
        // Sent with the other member's token, so the change reaches this phone only from the
        // server side.
        call(grandpa.token, "/v1/talk/toy/changeMode", obj("toy_id", toyId, "mode", mode));
    }

    /**
     * Returns the resource id the shown drawable was created from, so tests compare icons by id.
     */
    protected static int imageRes(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A new toy for the logged-in user, set up with the Wi-Fi wizard's text; the group reloaded. */
    protected static long bindAnotherToy() {
        long me = UserSession.getUserId();
        int before = server.toysOf(me).size();
        // The config text carries this session's auth info, the app id, the user id and a number
        // taken from nanoTime, so each call makes a distinct toy; for example, nanoTime
        // 12345678901 gives 345678901.
        String cfg = String.format("ND,0,%s,%s,%s,B,%s", UserSession.getAuthInfo(), ApiConfig.appId, me,
                System.nanoTime() % 1000000000L);
        com.wificonfig.sdk.WifiConfigSender.getInstance().start("home".getBytes(), "pw".getBytes(), cfg.getBytes());
        // The count taken before sending lets the wait end once the server has one more toy for
        // this user.
        waitUntil("the new toy", () -> server.toysOf(me).size() > before);
        reloadGroup();
        // The newest toy is taken as the last in the server's list.
        return server.toysOf(me).get(server.toysOf(me).size() - 1);
    }

    /** The toy list in the tab's drawer. */
    protected static FragToyList toyList(Activity tab) {
        return (FragToyList) ((FragmentActivity) tab).getSupportFragmentManager().findFragmentById(R.id.fragToyList);
    }

    /** The phone is on the Wi-Fi "home". */
    protected static void onWifi() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as a connected Wi-Fi, so connectivity checks see Wi-Fi; the
        // SSID is set separately on the Wi-Fi connection info.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setSSID("home");
    }
}
