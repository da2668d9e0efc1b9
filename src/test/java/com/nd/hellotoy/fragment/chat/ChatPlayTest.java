/*
 * Checks voice playback in the chat. A tap plays a voice and a second tap stops it. A voice played
 * to its end is followed by the next unread one, and both are marked read. The proximity sensor
 * switches the sound to the earpiece when the phone is near and back to the speaker when it is
 * away. It also holds a screen-off wake lock while the phone is near, which is released once the
 * phone moves away after playback. Both mails are pushed and stored before the chat opens.
 */
package com.nd.hellotoy.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.nd.famlink.R;
import com.nd.hellotoy.bs.process.AudioPlayer;
import com.nd.hellotoy.db.table.MailItem;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;

public class ChatPlayTest extends ChatTestBase {

    @Test
    public void playsAVoiceThenTheNextUnreadAndNearTheEarThroughTheEarpiece() {
        makeFamily(true);
        startMain();
        // The member's mail comes with a line break after its URL; the voice is saved under the URL's file name.
        String key = new String(postRaw("/kvx/YOUR_BUCKET_ID/audio/key/2", new byte[16000]), java.nio.charset.StandardCharsets.UTF_8);
        long fromOther = call(other.token, "/v1/talk/mail/send", obj("receiver_id", 0,
                "url", "http://storage.example/kvx/YOUR_BUCKET_ID/audio/" + key + "\r\n", "duration", 2)).getAsLong();
        // The toy's mail holds 8000 bytes and lasts 1 s.
        long fromToy = server.toySendsMail(toyId, new byte[8000], 1);
        waitUntil("the pushed mails stored", () -> DataSupport.count(MailItem.class) == 2);
        waitForAnswers();
        // Every voice lasts 1000 ms, so a voice played to its end hands over to the next one
        // quickly.
        voiceLasts(1000);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The proximity sensor is added before the chat opens, so the chat can listen to it.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        FragmentActivity page = open(FragChatMain.class, null);
        FragChatMain chat = page(page);
        waitUntil("the mails", () -> chat.adapter.getCount() == 2);
        ListView list = page.findViewById(R.id.lvList);
        relayout(list);

        // A tap plays it; a second tap stops it.
        list.getChildAt(0).findViewById(R.id.llContent).performClick();
        waitUntil("playing", () -> AudioPlayer.isPlaying());
        list.getChildAt(0).findViewById(R.id.llContent).performClick();
        // The stop is checked at once, without waiting.
        assertFalse(AudioPlayer.isPlaying());

        // Played to the end, the next unread one follows; both are marked read.
        list.getChildAt(0).findViewById(R.id.llContent).performClick();
        // Position 0 then position 1 shows that playback moved on by itself to the toy's unread
        // mail.
        waitUntil("the first playing", () -> AudioPlayer.isPlaying()
                && VoiceMessageManager.getInstance().getPlayingPosition() == 0);
        waitUntil("the toy's playing", () -> AudioPlayer.isPlaying()
                && VoiceMessageManager.getInstance().getPlayingPosition() == 1);
        assertEquals(1, stored(fromOther).getRead());
        assertTrue(stored(fromOther).getLocalUrl().endsWith("/" + key));

        // Held to the ear: the voice goes on through the earpiece.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {0f}).build());
        AudioManager audio = (AudioManager) page.getSystemService(Context.AUDIO_SERVICE);
        // The earpiece route is the in-communication mode with the speakerphone off.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        waitUntil("the toy's playing again", () -> AudioPlayer.isPlaying()
                && VoiceMessageManager.getInstance().getPlayingPosition() == 1);
        // Away from the ear: the speaker again.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {5f}).build());
        assertTrue(audio.isSpeakerphoneOn());
        waitUntil("the end", () -> !AudioPlayer.isPlaying());
        assertEquals(1, stored(fromToy).getRead());

        // Held to the ear until the voice ends, then moved away: the screen-off lock goes.
        list.getChildAt(1).findViewById(R.id.llContent).performClick();
        waitUntil("the toy's playing once more", () -> AudioPlayer.isPlaying());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {0f}).build());
        // Near the ear during playback, a wake lock is held.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        waitUntil("the toy's playing at the ear", () -> AudioPlayer.isPlaying());
        waitUntil("the end once more", () -> !AudioPlayer.isPlaying());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] {5f}).build());
        // Moving away after playback has ended releases the wake lock.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /**
     * Waits until exactly one stored MailItem has the mail id, then returns that row.
     */
    private static MailItem stored(long mailId) {
        waitUntil("stored", () -> DataSupport.where("mailId = ?", String.valueOf(mailId)).find(MailItem.class).size() == 1);
        return DataSupport.where("mailId = ?", String.valueOf(mailId)).find(MailItem.class).get(0);
    }
}
