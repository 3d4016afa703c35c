/*
 * Shows one goods item. The IntentGoodsDetailBean passed by GoodsDetailLauncher supplies the id,
 * HttpUtil fetches goods/detail for it, and the reply fills the title, price, coupon, sales count
 * and picture. HttpUtil answers on the main thread, so both callbacks touch views directly. Every
 * failure shows the not-found text in the title and as a toast, whatever the status.
 */
package com.gartadex.shoppingguide.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.model.GoodsNormalBean;
import com.gartadex.shoppingguide.model.IntentGoodsDetailBean;
import com.gartadex.shoppingguide.util.format.PriceFormat;
import com.gartadex.shoppingguide.util.http.HttpUtil;
import com.gartadex.shoppingguide.util.intent.GoodsDetailLauncher;
import com.gartadex.shoppingguide.util.picload.ImageUrlBuilder;

/**
 * 商品详情: fetches the goods by id and shows it; an unknown id is reported.
 */
public class GoodsDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // The extra must be present; a launch without it fails at bean.getId() below.
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) getIntent().getSerializableExtra(GoodsDetailLauncher.EXTRA_GOODS);
        final TextView titleText = (TextView) findViewById(R.id.tv_goods_detail_title);
        // Uri.encode stops characters such as & or spaces in the id from breaking the query
        // string.
        HttpUtil.get("goods/detail?id=" + Uri.encode(bean.getId()), new HttpUtil.Callback() {
            @Override
            public void onSuccess(String body) {
                GoodsNormalBean goods = JSON.parseObject(body, GoodsNormalBean.class);
                titleText.setText(goods.getTitle());
                ((TextView) findViewById(R.id.tv_goods_detail_price)).setText(PriceFormat.formatPrice(goods.getPrice()));
                ((TextView) findViewById(R.id.tv_goods_detail_coupon)).setText(getString(R.string.coupon_format, PriceFormat.formatPrice(goods.getCoupon_value())));
                ((TextView) findViewById(R.id.tv_goods_detail_sell_num)).setText(getString(R.string.sell_num_format, goods.getSell_num()));
                // Type 0 asks ImageUrlBuilder for the plain image address, without the
                // list-thumbnail size.
                Glide.with(GoodsDetailActivity.this).load(ImageUrlBuilder.getImageUrl(goods.getImage(), 0))
                        .into((ImageView) findViewById(R.id.image_goods_detail_pic));
            }

            @Override
            public void onFailure(int code) {
                titleText.setText(R.string.goods_detail_not_found);
                Toast.makeText(GoodsDetailActivity.this, R.string.goods_detail_not_found, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
