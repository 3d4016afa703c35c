/*
 * Bridge handler for calls from web content in a WebView: intentDetail takes the product id from
 * the JSON payload and opens the native goods detail screen for it.
 */
package com.gartadex.shoppingguide.util.jsbridge.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.gartadex.shoppingguide.model.IntentGoodsDetailBean;
import com.gartadex.shoppingguide.util.intent.GoodsDetailLauncher;
import com.gartadex.shoppingguide.util.jsbridge.Callback;
import com.gartadex.shoppingguide.util.jsbridge.IBridge;

import org.json.JSONObject;

/**
 * H5 与原生通信
 */
public class BridgeImpl implements IBridge {

    //跳转商品详情页
    public static void intentDetail(Activity activity, WebView mWebView, JSONObject data, Callback callback) {
        //拿到产品的 id
        String id = data.optString("id");
        //跳转
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        // optString yields "" when the payload has no id, and the screen is still launched with
        // that value. The source type is passed as 20008.
        bean.setId(id);
        bean.setFromType(20008);
        GoodsDetailLauncher.startGoodsDetail(activity, bean);
    }

}
