/*
 * Runnable that, when run, asks the talk page to fetch the toy's info again.
 */
package com.nd.hellotoy.fragment.toy;

/**
 * 刷新玩具情况
 */
class TalkRefreshTask implements Runnable {

    private final FragToyModeTalk talk;

    TalkRefreshTask(FragToyModeTalk talk) {
        this.talk = talk;
    }

    @Override
    public void run() {
        talk.fetchToyInfo();
    }
}
