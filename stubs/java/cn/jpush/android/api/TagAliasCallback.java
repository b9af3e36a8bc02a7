/*
 * Stand-in for the JPush SDK: the callback that JPushInterface.setAliasAndTags reports its result
 * to.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Receives the outcome of an alias and tags request; responseCode 0 means the server stored them.
 */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
