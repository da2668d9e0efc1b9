// Stand-in for the maker's HTTP library (not served): a callback that ignores the outcome.
package cn.nd.httpcloud.async.abs.callback;

import cn.nd.httpcloud.async.abs.ErrorObject;
import cn.nd.httpcloud.async.abs.ResultCallback;

public class SimpleCallback implements ResultCallback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(ErrorObject error) {
    }
}
