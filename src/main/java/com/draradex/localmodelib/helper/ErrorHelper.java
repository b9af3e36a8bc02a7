/*
 * Declares an empty helper class with no members.
 */
package com.draradex.localmodelib.helper;

public class ErrorHelper {
}
