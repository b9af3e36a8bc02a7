/*
 * Stand-in for the platform interface com.android.internal.util.Predicate, which Android removed in
 * API 30: ACRA 4.9.2 (served) filters the lines it reads with it.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
