/*
 * One-method listener for a mode query; check success before reading mode.
 */
package com.nd.hellotoy.fragment.toy;

import com.google.gson.JsonObject;

/** Hears the mode query of ToyApi.toy.getStatus: whether it succeeded, and the mode's value or null. */
public interface ModeValueCallback {

    void onPostExecute(boolean success, JsonObject mode);
}
