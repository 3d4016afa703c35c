/*
 * Attaches each of the seven view fields of a GoodsListLinearVH to its view in the layout, and
 * detaches them again. bind looks up each field's resource id in the source, casts the view to the
 * field's type and assigns it. unbind sets the same seven fields back to null, so the holder no
 * longer holds any of those views.
 */
package com.gartadex.shoppingguide.adapter.holder;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app12650.R;

public class GoodsListLinearVH$$ViewBinder<T extends GoodsListLinearVH> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each line passes the id twice: once to find the view in the source and once to castView. The
    // quoted field name goes to both, so a missing view or a view of the wrong type can be traced
    // to the field that needed it.
    target.item_recycler_goods_pic = finder.castView(finder.findRequiredView(source, R.id.item_recycler_goods_pic, "field 'item_recycler_goods_pic'"), R.id.item_recycler_goods_pic, "field 'item_recycler_goods_pic'");
    target.item_recycler_goods_price_youhui = finder.castView(finder.findRequiredView(source, R.id.item_recycler_goods_price_youhui, "field 'item_recycler_goods_price_youhui'"), R.id.item_recycler_goods_price_youhui, "field 'item_recycler_goods_price_youhui'");
    target.item_recycler_goods_name = finder.castView(finder.findRequiredView(source, R.id.item_recycler_goods_name, "field 'item_recycler_goods_name'"), R.id.item_recycler_goods_name, "field 'item_recycler_goods_name'");
    target.item_normal_recycler_linear_video_tag = finder.castView(finder.findRequiredView(source, R.id.item_normal_recycler_linear_video_tag, "field 'item_normal_recycler_linear_video_tag'"), R.id.item_normal_recycler_linear_video_tag, "field 'item_normal_recycler_linear_video_tag'");
    target.item_recycler_goods_price1 = finder.castView(finder.findRequiredView(source, R.id.item_recycler_goods_price1, "field 'item_recycler_goods_price1'"), R.id.item_recycler_goods_price1, "field 'item_recycler_goods_price1'");
    target.item_recycler_goods_volume = finder.castView(finder.findRequiredView(source, R.id.item_recycler_goods_volume, "field 'item_recycler_goods_volume'"), R.id.item_recycler_goods_volume, "field 'item_recycler_goods_volume'");
    target.item_recycler_linear_new_flag = finder.castView(finder.findRequiredView(source, R.id.item_recycler_linear_new_flag, "field 'item_recycler_linear_new_flag'"), R.id.item_recycler_linear_new_flag, "field 'item_recycler_linear_new_flag'");
  }

  /**
   * Clears exactly the fields assigned in bind, in the same order, so any field added to bind
   * needs a matching null here.
   */
  @Override
  public void unbind(T target) {
    target.item_recycler_goods_pic = null;
    target.item_recycler_goods_price_youhui = null;
    target.item_recycler_goods_name = null;
    target.item_normal_recycler_linear_video_tag = null;
    target.item_recycler_goods_price1 = null;
    target.item_recycler_goods_volume = null;
    target.item_recycler_linear_new_flag = null;
  }
}
