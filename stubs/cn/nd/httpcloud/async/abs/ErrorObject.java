// Stand-in for the maker's HTTP library (not served): why a request failed, with the server's or HTTP code.
package cn.nd.httpcloud.async.abs;

public class ErrorObject {

    public enum ErrorCause {
        /** No connection to the server. */
        NETWORK_UNAVAILABLE,
        /** HTTP 401: the login is gone. */
        UN_LOGIN,
        /** Any other HTTP status than 200; code holds the status. */
        HTTP_RESPONSE_CODE_ERROR,
        /** The answer is not the expected JSON. */
        BUSINESS_RESPONSE_DATA_ERROR,
        /** The server answered a non-zero code; code holds it. */
        BUSINESS_ERROR_CODE
    }

    public ErrorCause cause;
    public int code;
    public String msg;

    public ErrorObject() {
    }

    public ErrorObject(ErrorCause cause, int code, String msg) {
        this.cause = cause;
        this.code = code;
        this.msg = msg;
    }
}
