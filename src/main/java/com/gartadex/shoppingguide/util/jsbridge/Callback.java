package com.gartadex.shoppingguide.util.jsbridge;

import android.webkit.WebView;

/**
 * What a bridge method needs to answer the page that called it: its WebView and the call's port.
 */
public class Callback {

    private final WebView webView;
    private final String port;

    public Callback(WebView webView, String port) {
        this.webView = webView;
        this.port = port;
    }
}
