package com.nd.hellotoy.event;

import de.greenrobot.event.EventBus;

/**
 * Posts events on the default EventBus.
 */
public class EventDispatcher {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** The album and media the toy now plays. */
    public static class IdPairEvent {
        public final long firstId;
        public final long secondId;

        public IdPairEvent(long albumId, long mediaId) {
            this.firstId = albumId;
            this.secondId = mediaId;
        }
    }
}
