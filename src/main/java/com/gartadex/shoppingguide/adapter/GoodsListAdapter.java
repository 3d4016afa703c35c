/*
 * Shows GoodsNormalBean items in a RecyclerView using one item layout chosen by the caller, so the
 * same adapter serves linear and grid lists. setData replaces the items and addData appends a
 * page, and both redraw the whole list. Each bound row gets a click listener that opens the goods
 * detail screen with that item's id.
 */
package com.gartadex.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gartadex.shoppingguide.adapter.holder.GoodsListLinearVH;
import com.gartadex.shoppingguide.model.GoodsNormalBean;
import com.gartadex.shoppingguide.model.IntentGoodsDetailBean;
import com.gartadex.shoppingguide.util.intent.GoodsDetailLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods in rows or cards (the item layout decides); a tap opens the goods detail.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListLinearVH> {

    private final Activity activity;
    private final int itemLayout;
    /**
     * Owned by the adapter: callers' lists are copied in, so later changes to those lists do not
     * change what is shown.
     */
    private final List<GoodsNormalBean> goodsList = new ArrayList<>();

    public GoodsListAdapter(Activity activity, int itemLayout) {
        this.activity = activity;
        this.itemLayout = itemLayout;
    }

    public void setData(List<GoodsNormalBean> list) {
        // Clearing and then appending leaves a single notify, the one in addData. A null list
        // throws in addAll.
        goodsList.clear();
        addData(list);
    }

    public void addData(List<GoodsNormalBean> list) {
        goodsList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public GoodsListLinearVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the layout's own size params apply
        // inside the list.
        View view = LayoutInflater.from(activity).inflate(itemLayout, parent, false);
        return new GoodsListLinearVH(view, activity);
    }

    @Override
    public void onBindViewHolder(GoodsListLinearVH holder, int position) {
        final GoodsNormalBean goods = goodsList.get(position);
        holder.bindData(goods);
        // A listener is set on every bind, replacing the one from the row's earlier item. It
        // captures the final goods, so a recycled row opens the item it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id is set; fromType keeps its default of 0.
                IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                bean.setId(goods.getId());
                GoodsDetailLauncher.startGoodsDetail(activity, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }
}
