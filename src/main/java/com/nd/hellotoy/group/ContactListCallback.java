/*
 * Adapts the recent-contacts response for ContactManager.fetchContacts. Each ContactInfo becomes a
 * ContactItem and the list goes to the caller's callback; a failure forwards its status unchanged.
 */
package com.nd.hellotoy.group;

import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;

import java.util.ArrayList;

class ContactListCallback extends ApiCallback<ArrayList<MsgEntity.ContactInfo>>{

	final ContactManager owner;

	final ApiCallback callback;

	ContactListCallback(ContactManager owner, ApiCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(ArrayList<MsgEntity.ContactInfo> list) {

		ArrayList<ContactManager.ContactItem> ret = new ArrayList<ContactManager.ContactItem>();
		// A null or empty response still yields onSuccess with an empty list, never null.
		if (null == list || 0 == list.size()) {

		} else {
			for (MsgEntity.ContactInfo info : list) {
				ContactManager.ContactItem item = new ContactManager.ContactItem(info);
				ret.add(item);
			}
		}

		if(callback != null)
		{
			callback.onSuccess(ret);
		}

	}

	@Override
	public void onFailure(int status) {
		if (callback != null) {
			callback.onFailure(status);
		}
	}
}
