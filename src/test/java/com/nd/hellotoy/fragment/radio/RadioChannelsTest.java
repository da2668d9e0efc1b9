package com.nd.hellotoy.fragment.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.bs.webSocket.SocketManager;
import com.nd.hellotoy.fragment.FragRadio;
import com.nd.hellotoy.fragment.toy.ToyTestBase;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.ApiConfig;
import com.nd.toy.api.MsgEntity;
import com.wificonfig.sdk.WifiConfigSender;

import org.junit.After;
import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** Radio job 1: the channels in the gallery, each with its name, playing time, description and subscribe state. */
public class RadioChannelsTest extends ToyTestBase {

    @After
    public void closeSocket() {
        SocketManager.getInstance().disconnect();
    }

    @Test
    public void browseChannelsInGallery() {
        MsgEntity.User me = loginNewUser("123456");
        AtyMain main = launch(AtyMain.class);
        main.findViewById(R.id.tvRadio).performClick();
        View radio = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragRadio) {
                radio = f.getView();
            }
        }
        View page = radio;
        // No toy yet: the toy's channels cannot be read, the error view shows.
        waitUntil("the error view", () -> texts(page).contains("没有查到电台"));

        String code = String.valueOf(System.nanoTime() % 1000000000L);
        WifiConfigSender.getInstance().start("home".getBytes(StandardCharsets.UTF_8), "pw".getBytes(StandardCharsets.UTF_8),
                String.format("ND,0,%s,%s,%s,B,%s", UserSession.getAuthInfo(), ApiConfig.appId, me.userId, code)
                        .getBytes(StandardCharsets.UTF_8));
        waitUntil("the toy bound", () -> !server.toysOf(me.userId).isEmpty());
        reloadGroup();
        UserSession.setCurrentToyId(server.toysOf(me.userId).get(0));
        page.findViewById(R.id.btnRefresh).performClick();

        TextView title = page.findViewById(R.id.tvFMTitle);
        TextView desc = page.findViewById(R.id.tvDesc);
        TextView subscribe = page.findViewById(R.id.btnSubscribe);
        waitUntil("the first channel", () -> title.isShown() && title.getText().toString().startsWith("宝宝早教台"));
        assertTrue(title.getText().toString(), title.getText().toString().contains("播出时间 08:00"));
        assertEquals("每天的儿歌和故事", desc.getText().toString());
        assertEquals("订阅到玩具", subscribe.getText().toString());

        Gallery gallery = page.findViewById(R.id.v3dGallery);
        assertEquals(2, gallery.getCount());
        gallery.setSelection(1);
        waitUntil("the second channel", () -> title.getText().toString().startsWith("童话电台"));
        assertEquals("经典童话连播", desc.getText().toString());
    }
}
