/*
 * Pairs each push kind with its EventType and builds the event objects posted for pushes.
 * PushInfoEvent carries a type plus untyped data, which a subscriber casts according to the type;
 * the other nested classes carry typed payloads. Every factory goes through createEvent, so an
 * event's type always matches the constant that made it.
 */
package com.nd.hellotoy.bs.webSocket;

import com.nd.toy.api.MsgEntity;

/**
 * The events a push turns into, posted on EventBus.
 */
public enum PushInfoEventType {
	APPLY(EventType.EVENT_APPLY_JOIN),
	WIFI(EventType.EVENT_CONFIG_WIFI);

	public final EventType type;

	PushInfoEventType(EventType type) {
		this.type = type;
	}

	public PushInfoEvent createEvent(Object data) {
		return new PushInfoEvent(type, data);
	}

	public enum EventType {
		/** Someone asks to join the group; data is the ApplyMsg, or null for a tapped notification. */
		EVENT_APPLY_JOIN,
		/** The toy reports its Wi-Fi set-up done. */
		EVENT_CONFIG_WIFI
	}

	public static class PushInfoEvent {
		public final EventType type;
		public final Object data;

		public PushInfoEvent(EventType type, Object data) {
			this.type = type;
			this.data = data;
		}

		/**
		 * Always an apply-join event, whatever the data.
		 */
		public static PushInfoEvent create(Object data) {
			return APPLY.createEvent(data);
		}
	}

	public static class NotifyEvent {
		public static PushInfoEvent ofApply(MsgEntity.Push.ApplyMsg msg) {
			return APPLY.createEvent(msg);
		}

		public static PushInfoEvent ofWifi() {
			// A Wi-Fi event carries no data, so its data is null.
			return WIFI.createEvent(null);
		}
	}

	/** A voice mail pushed to the group. */
	public static class PushMessageEvent {
		public final MsgEntity.Push.MailMsg pushInfo;

		public PushMessageEvent(MsgEntity.Push.MailMsg pushInfo) {
			this.pushInfo = pushInfo;
		}
	}

	/** A change of a toy's data: mode, volume or online state. */
	public static class ToyDataEvent {
		public final MsgEntity.Push.DataInfo info;

		public ToyDataEvent(MsgEntity.Push.ToyData data) {
			// Only the info part is kept; a null data throws here.
			this.info = data.info;
		}
	}

	/** A toy's battery: a percentage, -1 while charging. */
	public static class PowerEvent {
		public final long toyId;
		public final int power;

		public PowerEvent(long toyId, int power) {
			this.toyId = toyId;
			this.power = power;
		}
	}
}
