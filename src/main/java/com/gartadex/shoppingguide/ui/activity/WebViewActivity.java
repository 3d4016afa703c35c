package com.gartadex.shoppingguide.ui.activity;

import android.os.Bundle;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.util.jsbridge.JSBridge;
import com.gartadex.shoppingguide.util.jsbridge.impl.BridgeImpl;

/**
 * 网页: shows a page of the backend; its JSBridge prompts reach the app's bridge methods.
 */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";

    static {
        // Runs once when the class loads, so BridgeImpl is registered before any page can prompt.
        JSBridge.register("BridgeImpl", BridgeImpl.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (message != null && message.startsWith("JSBridge://")) {
                    result.confirm(JSBridge.callJava(WebViewActivity.this, view, message));
                    return true;
                }
                // Every other prompt keeps the default behaviour.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
