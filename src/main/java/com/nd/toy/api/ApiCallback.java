/*
 * Receives one API answer: the parsed data or a failure code, plus optional transfer progress.
 */
package com.nd.toy.api;

/**
 * The answer of one ToyApi call, on the main thread: the parsed data, or the failure code (the
 * server's business code, or the HTTP status when the server was not reached properly).
 */
public abstract class ApiCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onFailure(int code);

    /** A business error with the server's message; most callers only need the code. */
    public void onError(int code, String msg) {
        // Unless overridden, business errors fall through to onFailure, so a callback that
        // implements only onFailure still hears them.
        onFailure(code);
    }

    /** Transfer progress of uploads and downloads. */
    public void onProgress(long current, long total, boolean finish) {
    }
}
