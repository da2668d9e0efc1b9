/*
 * Holds an empty PlayResult, as the answer has no fields to read.
 */
package com.nd.toy.api.request.toy;

/** The answer of ToyApi.toy.playControl (toy/controlPlay). */
public final class ToyPlayControl {

    private ToyPlayControl() {
    }

    public static class PlayResult {
    }
}
