/*
 * A Runnable that asks FragToy to reload toy info and then toy power each time it runs.
 */
package com.nd.hellotoy.fragment;

/**
 * 定时刷新玩具的状态与电量
 */
class ToyDataRefresher implements Runnable {
	final FragToy owner;

	ToyDataRefresher(FragToy owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadToyInfo();
		owner.loadToyPower();
	}
}
