/*
 * Runs a goods search. The button reads the trimmed keyword, search refuses an empty one with a
 * toast, and otherwise it requests the first page of search results. A successful reply replaces
 * the list's contents with the parsed goods. A failure leaves the previous results in place and
 * shows an error toast.
 */
package com.gartadex.shoppingguide.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.adapter.GoodsListAdapter;
import com.gartadex.shoppingguide.model.GoodsNormalBean;
import com.gartadex.shoppingguide.util.SpaceItemDecoration;
import com.gartadex.shoppingguide.util.http.HttpUtil;

/**
 * 搜索: a keyword in, the matching goods out as rows.
 */
public class GoodsSearchActivity extends BaseActivity {

    private EditText keywordEdit;
    private GoodsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search);
        keywordEdit = (EditText) findViewById(R.id.edit_search_keyword);
        RecyclerView resultList = (RecyclerView) findViewById(R.id.recycler_search_result);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        // 10010 selects linear spacing: 8 dp below every row and nothing at the sides.
        resultList.addItemDecoration(new SpaceItemDecoration(10010, 8));
        adapter = new GoodsListAdapter(this, R.layout.item_goods_linear);
        resultList.setAdapter(adapter);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(keywordEdit.getText().toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // Trimming happens at the call, so a keyword of only spaces arrives empty and is refused
        // here.
        if (keyword.isEmpty()) {
            Toast.makeText(this, R.string.search_empty_keyword, Toast.LENGTH_SHORT).show();
            return;
        }
        HttpUtil.get("goods?type=search&tag=" + Uri.encode(keyword) + "&page=1", new HttpUtil.Callback() {
            @Override
            public void onSuccess(String body) {
                // The body must be a JSON object whose list array maps onto GoodsNormalBean; only
                // page 1 is ever fetched.
                adapter.setData(JSON.parseObject(body).getJSONArray("list").toJavaList(GoodsNormalBean.class));
            }

            @Override
            public void onFailure(int code) {
                Toast.makeText(GoodsSearchActivity.this, R.string.error_reminder, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
