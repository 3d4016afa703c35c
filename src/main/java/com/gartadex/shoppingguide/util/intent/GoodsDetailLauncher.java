/*
 * Opens GoodsDetailActivity for a goods item. The bean travels under EXTRA_GOODS, the key the
 * activity reads back with getSerializableExtra, so both sides must keep it in step.
 */
package com.gartadex.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.gartadex.shoppingguide.model.IntentGoodsDetailBean;
import com.gartadex.shoppingguide.ui.activity.GoodsDetailActivity;

/**
 * 跳转商品详情
 */
public class GoodsDetailLauncher {

    public static final String EXTRA_GOODS = "intent_goods_detail";

    public static void startGoodsDetail(Activity activity, IntentGoodsDetailBean bean) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(EXTRA_GOODS, bean);
        activity.startActivity(intent);
    }
}
