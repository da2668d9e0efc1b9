/*
 * Every instance registers itself in a static weak set when built and shows the current toy's
 * icon. updateIcon writes the new url into the matching toy of the session's group detail, saves
 * that detail, and pushes the url to all live instances.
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
 * Shows the current toy's avatar; updateIcon changes it in the session and on every such view.
 */
public class ToyHeadImageView extends CustomCircleImageView {
	/**
	 * Weak keys let views be collected once nothing else holds them; only the constructor and
	 * updateIcon touch the set.
	 */
	private static final Set<ToyHeadImageView> views =
			Collections.newSetFromMap(new WeakHashMap<ToyHeadImageView, Boolean>());

	public ToyHeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		views.add(this);
		MsgEntity.Toy toy = UserSession.getCurrentToy();
		showIcon(toy == null ? null : toy.icon);
	}

	private void showIcon(String url) {
		ImageLoaderUtils.getInstance().displayImage(url, this, -1, -1, R.drawable.default_toy);
	}

	public static void updateIcon(String url) {
		MsgEntity.GroupDetial detail = UserSession.getGroupDetail();
		if (detail != null && detail.toyList != null) {
			for (MsgEntity.Toy toy : detail.toyList) {
				// Toys are matched by id against the session's current toy; the detail is saved
				// even when none matches.
				if (toy.toyId == UserSession.getToyId()) {
					toy.icon = url;
				}
			}
			UserSession.setGroupDetail(detail);
		}
		for (ToyHeadImageView view : views) {
			view.showIcon(url);
		}
	}
}
