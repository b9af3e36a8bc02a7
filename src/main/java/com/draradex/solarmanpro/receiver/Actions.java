/*
 * Holds the action strings for in-app broadcasts; the push receiver sends ACTION_INNER_MSG after
 * it saves a message.
 */
package com.draradex.solarmanpro.receiver;


public class Actions {


    public static final String ACTION_INNER_MSG = "com.draradex.rrgf.innermsg";
    public static final String ACTION_FEEDBACK_MSG = "com.draradex.rrgf.feedbackmsg";

}
