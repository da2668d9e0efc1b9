package com.nd.hellotoy.click;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cy.widgetlibrary.view.MenuItem;
import com.cy.widgetlibrary.view.PopupMenuView;

/**
 * <p>ClickHelper detects double clicks on a bound view</p>
 */
public class ClickHelper {

	/**
	 * <p>Handle the click action and delegate the confirm action to the clients via {@link com.nd.hellotoy.click.ClickHelper.ClickConfirmListener}
	 */
	ClickConfirmListener confirmListener;
	
	private ClickCountListener countListener ;
	
	/**
	 * bound view 
	 */
	private View view;
	
	/**
	 * whether waiting for the second click to trigger the double click action.
	 */
	boolean waitingSecondClick = false;

	/**
	 * whether two clicks are made in 1000ms
	 */
	boolean doubleClickDetected = false;

	/**
	 * for waiting the second click.
	 */
	static final int MSG_FIRST_CLICK = 1000;
	
	/**
	 * refresh second click msg
	 */
	static final int MSG_RESET_CLICK = 1001;
	
	/**
	 * handler for the click event.
	 */
	Handler handler = new ClickHandler(this, Looper.getMainLooper());
	

	public void setCountListener(ClickCountListener countListener) {
		this.countListener = countListener;
	}


	public void setConfirmListener(ClickConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
		// Requires the view to be set already, by the constructor or by bindView. Null items are
		// fine here because a confirm listener bypasses the menu.
		setupClickListener(null);
	}
	

	public ClickHelper(View view) {
		this.view = view;
	}
	
	public ClickHelper() {
	}
	
	/**
	 * <p>binds the view and listens for double clicks on it</p>
	 */
	public void bindView(View view, MenuItem[] items)
	{
		this.view = view;
		setupClickListener(items);
	}

	private void setupClickListener(final MenuItem[] items) {
		// Each call installs a new listener that shares this helper's flags and replaces any
		// earlier one on the view.
		view.setOnClickListener(new DoubleClickListener(this, items));
	}

	/**
	 * <p>show popupmenu options</p>
	 */
	final void showMenu(MenuItem[] items) {
		// Anchored to the bound view; reached only when no confirm listener is set.
		PopupMenuView popupMenu = new PopupMenuView(view.getContext());
		popupMenu.setItems(items);
		popupMenu.setOnMenuItemClickListener(new ItemSelectCallback(this));
		popupMenu.show(view);
	}
	
	public interface ClickConfirmListener
	{
		public void onConfirm();
	}
	
	public interface ClickCountListener
	{
		public void onCount(int clicks);
	}
}
