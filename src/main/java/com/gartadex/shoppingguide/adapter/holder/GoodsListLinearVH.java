/*
 * Holder for one goods row in a RecyclerView list. The constructor attaches the annotated view
 * fields through ButterKnife and keeps the context, which Glide uses to load the picture. bindData
 * copies one GoodsNormalBean into those views: the image, the coupon value and price formatted by
 * PriceFormat, the sales count, and the video and new-item tags. Holders are reused for other
 * items, so bindData sets each tag's visibility in both branches and does not leave behind state
 * from the previous item.
 */
package com.gartadex.shoppingguide.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.model.GoodsNormalBean;
import com.gartadex.shoppingguide.util.format.PriceFormat;
import com.gartadex.shoppingguide.util.picload.ImageUrlBuilder;

public class GoodsListLinearVH extends RecyclerView.ViewHolder {

    private Context context;
    @Bind(R.id.item_recycler_goods_pic)
    ImageView item_recycler_goods_pic;
    @Bind(R.id.item_recycler_goods_price_youhui)
    TextView item_recycler_goods_price_youhui;
    @Bind(R.id.item_recycler_goods_name)
    TextView item_recycler_goods_name;
    @Bind(R.id.item_normal_recycler_linear_video_tag)
    LinearLayout item_normal_recycler_linear_video_tag;
    @Bind(R.id.item_recycler_goods_price1)
    TextView item_recycler_goods_price1;
    @Bind(R.id.item_recycler_goods_volume)
    TextView item_recycler_goods_volume;

    @Bind(R.id.item_recycler_linear_new_flag)
    LinearLayout item_recycler_linear_new_flag;

    public GoodsListLinearVH(View itemView, Context mContext) {
        super(itemView);
        // Must run before bindData, since it assigns every @Bind field.
        ButterKnife.bind(this, itemView);
        context = mContext;
    }

    public void bindData(GoodsNormalBean goodsItem) {
        // The URL comes from ImageUrlBuilder with the item's image and the size code 40001.
        // centerCrop fills the ImageView, and crossFade fades the picture in once it has loaded.
        Glide.with(context)
                .load(ImageUrlBuilder.getImageUrl(goodsItem.getImage(), 40001))
                .centerCrop()
                .crossFade()
                .into(item_recycler_goods_pic);
        //价格
        item_recycler_goods_price_youhui.setText(PriceFormat.formatPrice(goodsItem.getCoupon_value()));
        item_recycler_goods_price1.setText(PriceFormat.formatPrice(goodsItem.getPrice()));

        //销量
        item_recycler_goods_volume.setText(goodsItem.getSell_num());
        //视频
        if (goodsItem.getIs_video() == 1) {
            item_normal_recycler_linear_video_tag.setVisibility(View.VISIBLE);
        } else {
            item_normal_recycler_linear_video_tag.setVisibility(View.GONE);
        }
        //新品标记
        if (goodsItem.getIs_new() == 1) {
            // While the new flag is visible, the title starts with two full-width spaces and a
            // tab. The else branch sets the title without that indent.
            item_recycler_goods_name.setText("　　\t" + goodsItem.getTitle());
            item_recycler_linear_new_flag.setVisibility(View.VISIBLE);
        } else {
            item_recycler_goods_name.setText(goodsItem.getTitle());
            item_recycler_linear_new_flag.setVisibility(View.GONE);
        }

    }

}
