// Stand-in for the maker's HTTP library (not served): the outcome of an AsyncHttp upload or download.
package cn.nd.httpcloud.async.abs;

public abstract class HttpCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ErrorObject error);

    public void onProgress(long current, long total, boolean finish) {
    }

    /** Ignores the outcome. */
    public static class Empty extends HttpCallback<Object> {
        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onError(ErrorObject error) {
        }
    }
}
