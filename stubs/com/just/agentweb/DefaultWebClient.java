/*
 * Stand-in for AgentWeb (see AgentWeb.java): how links to other apps open.
 */
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }
}
