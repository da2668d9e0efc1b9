/*
 * Result callback whose success and failure handlers both do nothing, for feedback requests whose
 * outcome is not acted on.
 */
package com.nd.hellotoy.fragment.setting;

import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.ResultCallback;

/**
 * 忽略结果的回调
 */
class FeedBackNoopCallback implements ResultCallback {
  final FragFeedBack fragment;

  FeedBackNoopCallback(FragFeedBack fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess() {

  }

  @Override
  public void onFailure(ErrorObject error) {

  }
}
