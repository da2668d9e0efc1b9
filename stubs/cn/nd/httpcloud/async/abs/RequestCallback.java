// Stand-in for the maker's HTTP library (not served): the outcome of one API call, on the main thread.
package cn.nd.httpcloud.async.abs;

import cn.nd.httpcloud.async.core.http.handler.ResponseContent;

public interface RequestCallback {
    void onSuccess();

    void onFailure(ErrorObject error);

    /** The parsed answer; callbacks that read the data override this one. */
    default void onSuccess(ResponseContent content) {
        onSuccess();
    }
}
