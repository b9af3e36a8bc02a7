/*
 * Stand-in for rxlifecycle 0.x (com.trello:rxlifecycle up to 0.6.1): the activity lifecycle enum under its old
 * package, which rxlifecycle 1.0 moved to com.trello.rxlifecycle.android. Only the constants the code names.
 */
package com.trello.rxlifecycle;

/**
 * Activity lifecycle events as named by rxlifecycle 0.x; AbstractActivity.bindUntilEvent maps each to the
 * rxlifecycle-android constant of the same name.
 */
public enum ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
