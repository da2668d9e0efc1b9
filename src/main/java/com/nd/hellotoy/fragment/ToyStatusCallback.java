/*
 * Turns a toy status query result into the state FragToy displays. The online state read from
 * result.status picks the branch: online reads the key/value data list for volume and mode
 * changes, offline and sleep show content with a fixed status, and an unknown state, a null result
 * or a failed request all end in the load error view.
 */
package com.nd.hellotoy.fragment;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.request.toy.ToyStatusQuery;

import java.util.ArrayList;

class ToyStatusCallback extends
		ApiCallback<ToyStatusQuery.Result> {
	
	final FragToy owner;

	ToyStatusCallback(FragToy owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(ToyStatusQuery.Result result) {
		// A null result is shown as a load error.
		if (result == null) {
			this.owner.showLoadError();
		} else {
			// A status that matches none of ONLINE, OFFLINE or SLEEP reaches the final else.
			MsgEntity.ToyStatusOnline state = MsgEntity.ToyStatusOnline
					.match(result.status);
			// Only ONLINE reads the data list. OFFLINE and SLEEP set their own status, and any
			// other state becomes a load error.
			if (state == MsgEntity.ToyStatusOnline.ONLINE) {
				// Any exception while the list is read, such as from a null data list or an entry
				// with a null key, is caught and shown as a load error.
				try {
					ArrayList<ToyStatusQuery.DataItem> dataList = result.data;
					int dataLength = dataList.size();
					// An empty data list while online is shown as OFFLINE status.
					if (dataLength != 0) {
						for (int i = 0; i < dataLength; i++) {
							ToyStatusQuery.DataItem dataEntry = dataList.get(i);
							// Only the first VOLUME entry is used; the loop stops there.
							if (dataEntry.key
									.equals(MsgEntity.ToyQueryDataKey.VOLUME.key)) {
	                            // The volume is stored before the second loop runs, so it is
	                            // already set when any mode change is handled.
	                            this.owner.volume = this.owner.parseVolume(dataEntry.value);
								break;
							}
						}
						// Every MODE_CHANGE entry is handled, in list order, so the last one is
						// applied last.
						for (int i = 0; i < dataLength; i++) {
							ToyStatusQuery.DataItem dataEntry = dataList.get(i);
							if (dataEntry.key
									.equals(MsgEntity.ToyQueryDataKey.MODE_CHANGE.key)) {
								// handleStatusJson receives the raw value string of each mode
								// change entry.
								this.owner.handleStatusJson(dataEntry.value);
							}
						}
					} else {
						this.owner.setStatus(FragToy.StatusMode.OFFLINE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					this.owner.showLoadError();
				}
			} else if (state == MsgEntity.ToyStatusOnline.OFFLINE) {
				// Unlike the online branch, the offline and sleep branches call showContent
				// themselves.
				this.owner.showContent();
				this.owner.setStatus(FragToy.StatusMode.OFFLINE);
				// OFFLINE also clears the playing flag; SLEEP leaves it unchanged.
				this.owner.setPlaying(false);
			} else if (state == MsgEntity.ToyStatusOnline.SLEEP) {
				this.owner.showContent();
				this.owner.setStatus(FragToy.StatusMode.SLEEP);
			} else {
				this.owner.showLoadError();
			}
		}
	}

	@Override
	public void onFailure(int statuCode) {
		// The failure code is not inspected, so every failure looks the same on screen.
		this.owner.showLoadError();
	}
}
