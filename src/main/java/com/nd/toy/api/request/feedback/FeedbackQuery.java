/*
 * Holds only the Gson model for the unread-reply check; an answer without count leaves it at 0.
 */
package com.nd.toy.api.request.feedback;

import com.google.gson.annotations.SerializedName;

/** The answer of ToyApi.feedbackApi.query (system/checkReply). */
public final class FeedbackQuery {

    private FeedbackQuery() {
    }

    public static class Result {
        /** Replies to the user's feedback not read yet. */
        @SerializedName("count")
        public int count;
    }
}
