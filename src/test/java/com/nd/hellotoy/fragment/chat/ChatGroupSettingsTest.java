/*
 * Checks that the title bar's right button leaves the chat for the group settings. A voice plays
 * first, and leaving must stop it. The next started activity must be CommonActivity hosting
 * FragGroupSetting.
 */
package com.nd.hellotoy.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.cy.widgetlibrary.base.CommonActivity;
import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.hellotoy.fragment.album.FragGroupSetting;

import org.junit.Test;

public class ChatGroupSettingsTest extends ChatTestBase {

    @Test
    public void theTitleOpensTheGroupSettings() {
        makeFamily(false);
        memberSendsVoice(other, 2);
        // Each voice lasts 5 s, so it is still playing when the button is tapped.
        voiceLasts(5000);
        FragmentActivity page = open(FragChatMain.class, null);
        FragChatMain chat = page(page);
        waitUntil("the mail", () -> chat.adapter.getCount() == 1);
        ListView list = page.findViewById(R.id.lvList);
        relayout(list);
        list.getChildAt(0).findViewById(R.id.llContent).performClick();
        waitUntil("playing", () -> AudioPlayer.isPlaying());

        page.findViewById(R.id.tvRight).performClick();
        // Playback stops as soon as the chat is left.
        assertFalse(AudioPlayer.isPlaying());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(FragGroupSetting.class.getName(), next.getStringExtra(CommonActivity.EXTRA_FRAGMENT));
    }
}
