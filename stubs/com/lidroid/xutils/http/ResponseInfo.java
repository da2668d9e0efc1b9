// Stand-in for xUtils 2 (not served): a successful answer.
package com.lidroid.xutils.http;

/**
 * Holds only the result; xUtils' ResponseInfo also carries the HTTP status and headers.
 */
public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
