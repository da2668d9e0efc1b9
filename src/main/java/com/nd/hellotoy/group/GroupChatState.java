/*
 * Process-wide singleton that holds the current toy's album, media and status mode in memory only.
 * Nothing is saved, so after a process restart the ids are 0 and the mode is null until they are
 * set again.
 */
package com.nd.hellotoy.group;

/**
 * What the current toy is doing: the album and media it plays and its status mode.
 */
public class GroupChatState {

	private static final GroupChatState instance = new GroupChatState();

	private long albumId;
	private long mediaId;
	// A FragToy.StatusMode, held as an Enum so this class does not depend on the fragment.
	private Enum<?> statusMode;

	public static GroupChatState getInstance() {
		return instance;
	}

	public long getAlbumId() {
		return albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public long getMediaId() {
		return mediaId;
	}

	public void setMediaId(long mediaId) {
		this.mediaId = mediaId;
	}

	/**
	 * T is chosen by the caller and the cast is unchecked, so asking for the wrong enum type fails
	 * with ClassCastException where the result is used, not here.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Enum<?>> T getStatusMode() {
		return (T) statusMode;
	}

	public void setStatusMode(Enum<?> mode) {
		statusMode = mode;
	}
}
