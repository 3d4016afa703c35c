package com.gartadex.shoppingguide.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.AppTestSupport;
import com.gartadex.shoppingguide.model.IntentGoodsDetailBean;
import com.gartadex.shoppingguide.ui.activity.GoodsDetailActivity;
import com.gartadex.shoppingguide.ui.activity.IndexActivity;
import com.gartadex.shoppingguide.ui.activity.WebViewActivity;
import com.gartadex.shoppingguide.util.http.HttpUtil;
import com.gartadex.shoppingguide.util.intent.GoodsDetailLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private WebViewActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.findViewById(R.id.rb_index_personal).performClick();
        index.findViewById(R.id.linear_personal_about_us).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.web_view);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** What the bridge answered; ShadowJsPromptResult.newInstance() has no receiver, so confirm() would NPE. */
    private String prompt(String message) {
        JsPromptResult result = new JsPromptResult(r -> { });
        assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", result));
        return result.getStringResult();
    }

    @Test
    public void loadsPageAndBridgeOpensGoodsDetail() {
        assertEquals(HttpUtil.apiBase + "page/about", shadowOf(webView).getLastLoadedUrl());
        assertNull(prompt("JSBridge://BridgeImpl:0/intentDetail?{\"id\":\"1001\"}"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) intent.getSerializableExtra(GoodsDetailLauncher.EXTRA_GOODS);
        assertEquals("1001", bean.getId());
        assertEquals(20008, bean.getFromType());
    }

    @Test
    public void unregisteredBridgeCallsAreRefused() {
        assertTrue(prompt("JSBridge://BridgeImpl:0/deleteAll?{}").startsWith("not registered"));
        assertTrue(prompt("JSBridge://OtherImpl:0/intentDetail?{\"id\":\"1001\"}").startsWith("not registered"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
