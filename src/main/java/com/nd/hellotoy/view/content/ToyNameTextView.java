/*
 * Each instance registers in a static weak set and starts with the current toy's nickname, if
 * there is one. updateName writes the name into the matching toy in the session's group detail,
 * saves it, sets it on all live instances and posts a NameChangedEvent through EventDispatcher.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.hellotoy.event.EventDispatcher;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Shows the current toy's name; updateName changes it in the session, on every such view, and
 * tells the listeners of NameChangedEvent.
 */
public class ToyNameTextView extends TextView {
	private static final Set<ToyNameTextView> views =
			Collections.newSetFromMap(new WeakHashMap<ToyNameTextView, Boolean>());

	public ToyNameTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		views.add(this);
		MsgEntity.Toy toy = UserSession.getCurrentToy();
		// With no current toy, the text stays as the XML attributes set it.
		if (toy != null) {
			setText(toy.nickName);
		}
	}

	public static void updateName(String name) {
		MsgEntity.GroupDetial detail = UserSession.getGroupDetail();
		if (detail != null && detail.toyList != null) {
			for (MsgEntity.Toy toy : detail.toyList) {
				if (toy.toyId == UserSession.getToyId()) {
					toy.nickName = name;
				}
			}
			UserSession.setGroupDetail(detail);
		}
		for (ToyNameTextView view : views) {
			view.setText(name);
		}
		// Posted even when no group detail exists, so listeners always hear about the change.
		EventDispatcher.post(new NameChangedEvent(name));
	}

	public static class NameChangedEvent {
		public final String name;

		public NameChangedEvent(String name) {
			this.name = name;
		}
	}
}
