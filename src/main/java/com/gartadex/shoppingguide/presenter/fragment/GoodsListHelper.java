/*
 * Drives one paged goods list. load resets to page 1 and calls request, which builds a relative
 * goods query from type, tag, sort and page. On success, request replaces or appends adapter data
 * and updates the total. Scrolling feeds onListScrolled, which updates the shared counter, shows
 * the to-top button once the first row has scrolled away, and fetches the next page when the last
 * row is visible and more remain. floatViews, statusViews and attach must all run before bind,
 * load or any scroll, because those use the views they set; setTag and sortBy are optional.
 */
package com.gartadex.shoppingguide.presenter.fragment;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.adapter.GoodsListAdapter;
import com.gartadex.shoppingguide.model.GoodsNormalBean;
import com.gartadex.shoppingguide.util.http.HttpUtil;

import java.util.List;

/**
 * The list work the goods list presenters share: loading (70002/70004 first load, 70001 pull
 * refresh, 60003 news arrivals), the next page at the end of the list, the float button with its
 * current/total counter and to-top face, the loading, empty and error views with the retry button,
 * and the sort radios.
 */
public class GoodsListHelper {

    private final String type;
    private final int itemLayout;
    /**
     * Empty by default, so a list that never calls setTag sends an empty tag.
     */
    private String tag = "";
    /**
     * Index of the checked sort radio, 0 until one is picked.
     */
    private int sort;
    /**
     * The 1-based page of the latest request. When a later page fails it is stepped back, so the
     * next fetch asks for the same page again.
     */
    private int page = 1;
    /**
     * Item count the server reports for the whole list; paging stops once the adapter holds this
     * many.
     */
    private int total;
    /**
     * Code of the last load, replayed by the retry button.
     */
    private int lastCode;
    /**
     * True while a request is out, so scrolling does not start a second page fetch.
     */
    private boolean loading;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeToLoadLayout swipeLayout;
    private GoodsListAdapter adapter;
    private View floatButton, floatNum, toTop, loadingView, errorView, emptyView;
    private TextView currentText, totalText;
    private View.OnClickListener toTopClick;

    public GoodsListHelper(String type, int itemLayout) {
        this.type = type;
        this.itemLayout = itemLayout;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Builds the adapter and follows the list's scrolling. The adapter takes the list's own host:
     * the screens' static activity may be another screen's, since closed.
     */
    public void attach(RecyclerView recyclerView, LinearLayoutManager layoutManager, SwipeToLoadLayout swipeLayout) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.swipeLayout = swipeLayout;
        // The cast means the list must sit directly in an Activity's context.
        adapter = new GoodsListAdapter((Activity) recyclerView.getContext(), itemLayout);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // The counter shows while the list moves, and the to-top face shows when it rests.
                showCounter(newState != RecyclerView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                onListScrolled();
            }
        });
    }

    public void bind() {
        recyclerView.setAdapter(adapter);
    }

    public void floatViews(View button, View num, TextView current, TextView count, View top) {
        floatButton = button;
        floatNum = num;
        currentText = current;
        totalText = count;
        toTop = top;
        // Kept so setPosition can hand the shared button back to this list.
        toTopClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.scrollToPosition(0);
                // Hidden at once; the next scroll event sets it again from the first visible row.
                floatButton.setVisibility(View.GONE);
            }
        };
        floatButton.setOnClickListener(toTopClick);
    }

    /** The error view holds the retry button; loading and empty are null where a list has none. */
    public void statusViews(View loading, View error, View empty) {
        loadingView = loading;
        errorView = error;
        emptyView = empty;
        // error must not be null, because the retry button is looked up inside it.
        error.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load(lastCode);
            }
        });
    }

    /** The radios in order: overall, latest, sales, price. */
    public void sortBy(final RadioGroup group) {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // indexOfChild turns the checked id into its position, so the group must hold only
                // the radios, in sort order.
                sort = group.indexOfChild(group.findViewById(checkedId));
                // A new sort reloads from page 1 with the loading view, like a first load.
                load(70002);
            }
        });
    }

    /**
     * The counter's current position. The float button and counter are shared by the today
     * page's lists, so the list that is shown or scrolled takes them over: its total and its to-top.
     */
    public void setPosition(int position) {
        // Does nothing until floatViews has set the text views.
        if (currentText != null) {
            currentText.setText(String.valueOf(position));
            // The total is rewritten as well, since another list may have put its own total here.
            totalText.setText(String.valueOf(total));
            floatButton.setOnClickListener(toTopClick);
        }
    }

    public void load(int code) {
        lastCode = code;
        // The page is reset before the request so that onSuccess replaces rows rather than
        // appending them.
        page = 1;
        errorView.setVisibility(View.GONE);
        // Only 70001 skips the loading view, because the swipe spinner already shows. Beyond this
        // check, the code is only kept for retry.
        if (code != 70001 && loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        request();
    }

    private void request() {
        loading = true;
        // Only the tag is encoded. Example: type nine, tag a b, sort 2 and page 3 give
        // goods?type=nine&tag=a%20b&sort=2&page=3.
        String path = "goods?type=" + type + "&tag=" + Uri.encode(tag) + "&sort=" + sort + "&page=" + page;
        HttpUtil.get(path, new HttpUtil.Callback() {
            @Override
            public void onSuccess(String body) {
                JSONObject result = JSON.parseObject(body);
                List<GoodsNormalBean> list = result.getJSONArray("list").toJavaList(GoodsNormalBean.class);
                total = result.getIntValue("total");
                // Page 1 means load started this request, so old rows are replaced and the list
                // jumps back to the top.
                if (page == 1) {
                    adapter.setData(list);
                    recyclerView.scrollToPosition(0);
                } else {
                    adapter.addData(list);
                }
                totalText.setText(String.valueOf(total));
                if (emptyView != null) {
                    // The empty view follows the server's total, not the adapter's size.
                    emptyView.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                }
                finish();
            }

            @Override
            public void onFailure(int code) {
                // A failed first page shows the error view. A failed later page only steps page
                // back: if page 3 fails, page returns to 2, and the next scroll to the end asks
                // for page 3 again.
                if (page == 1) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
                finish();
            }
        });
    }

    /**
     * Shared ending for both outcomes: clearing loading lets paging resume, and the refresh
     * spinner is stopped.
     */
    private void finish() {
        loading = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        swipeLayout.setRefreshing(false);
    }

    private void onListScrolled() {
        // The counter shows the 1-based number of the last visible row, so rows 0 to 9 in view
        // give 10.
        int last = layoutManager.findLastVisibleItemPosition();
        setPosition(last + 1);
        floatButton.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        // Fetches only when no request is out, the last row is in view and fewer items are held
        // than the total. Example: with 20 of 57 held and row 19 visible, page becomes 2.
        if (!loading && last >= adapter.getItemCount() - 1 && adapter.getItemCount() < total) {
            page++;
            request();
        }
    }

    private void showCounter(boolean moving) {
        floatNum.setVisibility(moving ? View.VISIBLE : View.GONE);
        toTop.setVisibility(moving ? View.GONE : View.VISIBLE);
    }
}
