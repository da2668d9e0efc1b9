/*
 * A new user without a toy first sees the radio tab's error view. After a toy is bound and the tab
 * refreshed, the gallery holds the toy's two channels, and the header shows the name, playing
 * time, description and subscribe state of the selected one. Selecting the gallery's second item
 * replaces the header's text.
 */
package com.nd.hellotoy.fragment.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.nd.famlink.R;
import com.nd.hellotoy.aty.AtyMain;

import org.junit.Test;

/** Radio: the channels in the gallery, each with its name, playing time, description and subscribe state. */
public class RadioChannelsTest extends RadioTestBase {

    @Test
    public void browseChannelsInGallery() {
        me = loginNewUser("123456");
        View page = radioTab(launch(AtyMain.class));
        // No toy yet: the toy's channels cannot be read, the error view shows.
        waitUntil("the error view", () -> texts(page).contains("没有查到电台"));

        bindMyToy();
        // The tab loaded once before the toy was bound, so it needs a refresh to read the toy's
        // channels.
        page.findViewById(R.id.btnRefresh).performClick();

        TextView title = page.findViewById(R.id.tvFMTitle);
        TextView desc = page.findViewById(R.id.tvDesc);
        TextView subscribe = page.findViewById(R.id.btnSubscribe);
        waitUntil("the first channel", () -> title.isShown() && title.getText().toString().startsWith("宝宝早教台"));
        // The title holds both the channel's name and its playing time; on failure the message
        // shows the whole title.
        assertTrue(title.getText().toString(), title.getText().toString().contains("播出时间 08:00"));
        assertEquals("每天的儿歌和故事", desc.getText().toString());
        assertEquals("订阅到玩具", subscribe.getText().toString());

        Gallery gallery = page.findViewById(R.id.v3dGallery);
        assertEquals(2, gallery.getCount());
        // Changing the selection is enough for the header to follow; no click is needed.
        gallery.setSelection(1);
        waitUntil("the second channel", () -> title.getText().toString().startsWith("童话电台"));
        assertEquals("经典童话连播", desc.getText().toString());
    }
}
