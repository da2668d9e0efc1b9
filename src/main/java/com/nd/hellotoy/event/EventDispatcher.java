/*
 * Thin wrapper over the default EventBus, so callers need not reach it directly. It also holds the
 * IdPairEvent payload, which goes out through post like any other event.
 */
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
        public final long albumId;
        public final long mediaId;

        public IdPairEvent(long albumId, long mediaId) {
            this.albumId = albumId;
            this.mediaId = mediaId;
        }
    }
}
