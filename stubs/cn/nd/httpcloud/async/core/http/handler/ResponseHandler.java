// Stand-in for the maker's HTTP library (not served): a RequestCallback that reads the answer.
package cn.nd.httpcloud.async.core.http.handler;

import cn.nd.httpcloud.async.abs.RequestCallback;

public abstract class ResponseHandler implements RequestCallback {
    @Override
    public void onSuccess() {
    }

    @Override
    public abstract void onSuccess(ResponseContent content);
}
