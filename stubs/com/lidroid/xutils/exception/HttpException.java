// Stand-in for xUtils 2 (not served): why a plain HTTP request failed (HTTP status, 0 when unreachable).
package com.lidroid.xutils.exception;

/**
 * Unlike xUtils, whose HttpException extends its BaseException and has more constructors, this
 * extends Exception with one constructor.
 */
public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
