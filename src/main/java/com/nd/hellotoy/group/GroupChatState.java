package com.nd.hellotoy.group;

/**
 * What the current toy is doing: the album (seqA) and media (seqB) it plays and its status mode.
 */
public class GroupChatState {

	private static final GroupChatState instance = new GroupChatState();

	private long seqA;
	private long seqB;
	// A FragToy.StatusMode, held as an Enum so this class does not depend on the fragment.
	private Enum<?> statusMode;

	public static GroupChatState getInstance() {
		return instance;
	}

	public long getSeqA() {
		return seqA;
	}

	public void setSeqA(long albumId) {
		seqA = albumId;
	}

	public long getSeqB() {
		return seqB;
	}

	public void setSeqB(long mediaId) {
		seqB = mediaId;
	}

	@SuppressWarnings("unchecked")
	public <T extends Enum<?>> T getStatusMode() {
		return (T) statusMode;
	}

	public void setStatusMode(Enum<?> mode) {
		statusMode = mode;
	}
}
