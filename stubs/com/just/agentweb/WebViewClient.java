/*
 * Stand-in for AgentWeb (see AgentWeb.java): its page client is the platform's.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
