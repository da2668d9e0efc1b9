/*
 * The shared body of the two chat bubble rows, whose subclasses only pick the layout. setData
 * fills the date, bubble width, duration, playing animation, unread mark and selection box from a
 * MailItem and the VoiceMessageManager singleton. Adapters read the row position back from the
 * bubble's tag and the mail back from the check box's tag.
 */
package com.nd.hellotoy.view.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.widgetlibrary.base.BaseView;
import com.nd.famlink.R;
import com.nd.hellotoy.db.table.MailItem;
import com.nd.hellotoy.fragment.chat.VoiceMessageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A voice message bubble: date line, avatar (imgHead), a bubble as wide as the voice is long,
 * tagged with its position, its duration, and in select mode a check box tagged with the mail.
 */
abstract class ItemVoice extends BaseView {
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

	private TextView dateView;
	private View bubbleView;
	private ImageView voiceView;
	private TextView durationView;
	private CheckBox checkBox;
	private View unreadView;

	ItemVoice(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		dateView = findView(R.id.tvDate);
		bubbleView = findView(R.id.llContent);
		voiceView = findView(R.id.ivPlaying);
		durationView = findView(R.id.tvDuration);
		checkBox = findView(R.id.cbCollect);
		unreadView = findView(R.id.unreadHint);
	}

	public void setData(int position, MailItem item, boolean showDate, View.OnClickListener clickListener,
			View.OnLongClickListener longClickListener, CompoundButton.OnCheckedChangeListener checkedListener) {
		VoiceMessageManager manager = VoiceMessageManager.getInstance();
		dateView.setVisibility(showDate ? View.VISIBLE : View.GONE);
		// Send time is in seconds; multiplying by 1000 gives the milliseconds that Date expects.
		dateView.setText(DATE_FORMAT.format(new Date(item.getSendTime() * 1000)));

		ViewGroup.LayoutParams lp = bubbleView.getLayoutParams();
		// The manager maps the duration to a pixel width, so longer voices get wider bubbles.
		lp.width = manager.getVoiceBubbleWidth(item.getDuration());
		bubbleView.setLayoutParams(lp);
		bubbleView.setTag(position);
		bubbleView.setOnClickListener(clickListener);
		bubbleView.setOnLongClickListener(longClickListener);
		durationView.setText(item.getDuration() + "\"");
		// Rows are recycled, so the animation is stopped explicitly on every row that is not at
		// the playing position; otherwise a reused view would keep animating.
		if (manager.getPlayingPosition() == position) {
			manager.startVoiceAnimation(voiceView, item.getSenderId());
		} else {
			manager.stopVoiceAnimation(voiceView, item.getSenderId());
		}
		// Skipped when the layout gave no unreadHint view; a read flag of 0 shows the mark.
		if (unreadView != null) {
			unreadView.setVisibility(item.getRead() == 0 ? View.VISIBLE : View.GONE);
		}

		// The listener is detached first so that restoring a recycled row's checked state does not
		// fire the previous item's listener.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setTag(item);
		checkBox.setChecked(manager.isSelected(item));
		checkBox.setVisibility(checkedListener != null && manager.isSelectionMode() ? View.VISIBLE : View.GONE);
		checkBox.setOnCheckedChangeListener(checkedListener);
	}
}
