/*
 * Stand-in for AgentWeb (com.just.agentweb), a WebView wrapper that no registry serves. It keeps the
 * members WebActivity and PayWebActivity call: the builder chain puts the given WebView into the
 * parent, hands it the page and chrome clients and the JavaScript bridge, loads the url, shows the
 * main-frame error layout when the page fails, goes back inside the page on the back key, and
 * forwards the activity's pause/resume/destroy to the WebView.
 */
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Builder calls only store their arguments until createAgentWeb attaches the WebView, and several
 * options that change AgentWeb's behaviour do nothing here.
 */
public class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getWebView() {
        return webView;
    }

    public AgentWebSettings getAgentWebSettings() {
        return () -> webView.getSettings();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(webView);
    }

    /** The back key goes back inside the page while the page has history. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public interface AgentWebSettings {
        WebSettings getWebSettings();
    }

    public static final class WebLifeCycle {
        private final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            webView.destroy();
        }
    }

    public static final class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebView webView;
        private android.webkit.WebChromeClient chromeClient;
        private android.webkit.WebViewClient pageClient;
        private int errorLayout;
        private final java.util.Map<String, Object> bridges = new java.util.LinkedHashMap<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * Shows no progress bar here, unlike AgentWeb's default loading indicator.
         */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder addJavascriptInterface(String name, Object bridge) {
            bridges.put(name, bridge);
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public Builder setWebViewClient(android.webkit.WebViewClient client) {
            this.pageClient = client;
            return this;
        }

        /**
         * The second argument is ignored here; in AgentWeb it names the view of the error layout
         * whose click reloads the page.
         */
        public Builder setMainFrameErrorView(int layout, int unused) {
            this.errorLayout = layout;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        /**
         * Ignored here; AgentWeb uses it to choose whether links to other apps open directly,
         * after asking, or not at all.
         */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /**
         * Does nothing here, while AgentWeb stops the WebView from loading links whose scheme it
         * cannot handle.
         */
        public Builder interceptUnkownUrl() {
            return this;
        }

        public Builder createAgentWeb() {
            if (webView == null) webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            for (java.util.Map.Entry<String, Object> bridge : bridges.entrySet()) {
                webView.addJavascriptInterface(bridge.getValue(), bridge.getKey());
            }
            if (chromeClient != null) webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(new ErrorPageClient(pageClient));
            parent.addView(webView, layoutParams);
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) webView.loadUrl(url);
            return new AgentWeb(webView);
        }

        /** Hands page events to the app's client and swaps in the error layout when the page fails. */
        private final class ErrorPageClient extends android.webkit.WebViewClient {
            private final android.webkit.WebViewClient client;

            ErrorPageClient(android.webkit.WebViewClient client) {
                this.client = client != null ? client : new android.webkit.WebViewClient();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                client.onReceivedError(view, request, error);
                if (request.isForMainFrame()) showErrorPage(view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showErrorPage(view);
            }

            private void showErrorPage(WebView view) {
                if (errorLayout == 0) return;
                view.setVisibility(View.GONE);
                parent.addView(LayoutInflater.from(activity).inflate(errorLayout, parent, false));
            }
        }
    }
}
