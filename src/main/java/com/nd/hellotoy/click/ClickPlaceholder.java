/*
 * Declares an empty public class with no fields or methods.
 */
package com.nd.hellotoy.click;

public class ClickPlaceholder {
}
