/*
 * Instances register weakly and show the user's nickname when built; updateName saves the new name
 * on the session user and sets it on all live instances.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Shows the user's nickname; updateName changes it in the session and on every such view.
 */
public class UserNameTextView extends TextView {
	private static final Set<UserNameTextView> views =
			Collections.newSetFromMap(new WeakHashMap<UserNameTextView, Boolean>());

	public UserNameTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		views.add(this);
		MsgEntity.User user = UserSession.getCurrentUser();
		if (user != null) {
			setText(user.nickName);
		}
	}

	public static void updateName(String name) {
		MsgEntity.User user = UserSession.getCurrentUser();
		// Without a current user nothing is saved, but live views still show the new name.
		if (user != null) {
			user.nickName = name;
			UserSession.saveUser(user);
		}
		for (UserNameTextView view : views) {
			view.setText(name);
		}
	}
}
