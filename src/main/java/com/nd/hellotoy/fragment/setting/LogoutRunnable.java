/*
 * Performs the delayed logout by calling logout on the listener's FragPersonalInfo.
 */
package com.nd.hellotoy.fragment.setting;

class LogoutRunnable implements Runnable {
	final LogoutConfirmListener owner;
	
	LogoutRunnable(LogoutConfirmListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.owner.logout();
	}
}
