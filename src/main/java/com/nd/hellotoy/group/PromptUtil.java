/*
 * Shows a non-cancelable ConfirmDialog titled with the prompt string; a null fragment or activity
 * shows nothing.
 */
package com.nd.hellotoy.group;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.nd.famlink.R;
import com.nd.hellotoy.view.content.ConfirmDialog;

public class PromptUtil {
	
	/**
	 * <pre>弹出提示</pre>
	 * @param message 提示信息
	 * @param fragment 提示所在的Fragment
	 */
	public static void showPrompt(String message, Fragment fragment)
	{
		// A detached fragment returns null from getActivity, which the Activity overload then
		// ignores.
		if(null != fragment)
			showPrompt(message, fragment.getActivity());
	}

	/**
	 * <pre>弹出提示</pre>
	 * @param message 提示信息
	 * @param activity 提示消息所在的Activity
	 */
	public static void showPrompt(String message, Activity activity)
	{
		if(null != activity)
		{
			ConfirmDialog dlg = new ConfirmDialog(activity, null);
			dlg.setCancelable(false);
			dlg.show(activity.getString(R.string.prompt), message);
		}
	}
}
