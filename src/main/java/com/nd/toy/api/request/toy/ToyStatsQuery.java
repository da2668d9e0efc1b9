/*
 * Declares the callback that ToyDetailRequest.request reports to: the ToyStats on success, or the
 * error's message and code.
 */
package com.nd.toy.api.request.toy;

import com.nd.toy.api.model.ToyStats;

/** The answer of the toy statistics (ToyDetailRequest). */
public final class ToyStatsQuery {

    private ToyStatsQuery() {
    }

    public interface StatsCallback {
        void onSuccess(ToyStats stats);

        void onFailure(String message, int errorCode);
    }
}
