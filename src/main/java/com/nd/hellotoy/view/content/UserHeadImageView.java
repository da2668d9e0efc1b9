/*
 * Instances register in a static weak set and load the current user's icon. setAvatar stores the
 * new url on the user, saves it through UserSession, and reloads every live instance.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;
import android.util.AttributeSet;

import com.cy.imagelib.ImageLoaderUtils;
import com.nd.famlink.R;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.view.CustomCircleImageView;
import com.nd.toy.api.MsgEntity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Shows the user's avatar; setAvatar changes it in the session and on every such view.
 */
public class UserHeadImageView extends CustomCircleImageView {
	private static final Set<UserHeadImageView> views =
			Collections.newSetFromMap(new WeakHashMap<UserHeadImageView, Boolean>());

	public UserHeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		views.add(this);
		MsgEntity.User user = UserSession.getCurrentUser();
		// With no current user, null goes to the loader with default_user as the fallback image.
		showAvatar(user == null ? null : user.icon);
	}

	private void showAvatar(String url) {
		ImageLoaderUtils.getInstance().displayImage(url, this, -1, -1, R.drawable.default_user);
	}

	public static void setAvatar(String url) {
		MsgEntity.User user = UserSession.getCurrentUser();
		if (user != null) {
			user.icon = url;
			UserSession.saveUser(user);
		}
		for (UserHeadImageView view : views) {
			view.showAvatar(url);
		}
	}
}
