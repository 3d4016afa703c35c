/*
 * Backs the personal tab: it shows the app version and cache size, opens backend web pages by
 * code, clears caches, shares the app and checks for updates. Every action takes the Activity from
 * TabItemViews. Web pages open in WebViewActivity at the API base plus page/ and a name picked by
 * the code. clearCache works on a background thread, then posts back to the main thread to refresh
 * the shown size through initData.
 */
package com.gartadex.shoppingguide.presenter.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dalsalin.stat.sdk.util.DeviceUtils;
import com.dataoke.shoppingguide.app12650.R;
import com.gartadex.shoppingguide.presenter.fragment.contract.IndexPersonalPresenter;
import com.gartadex.shoppingguide.ui.activity.WebViewActivity;
import com.gartadex.shoppingguide.ui.fragment.views.TabItemViews;
import com.gartadex.shoppingguide.util.http.HttpUtil;

import java.io.File;

public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private final TabItemViews views;

    public IndexPersonalPresenterImpl(TabItemViews views) {
        this.views = views;
    }

    /** The version name, and the cache size. */
    @Override
    public void initData() {
        views.getVersionNameText().setText(DeviceUtils.getAppVersionName(views.getActivity()));
        // The size is summed over the whole cache tree by sizeOf, then formatted into a readable
        // unit such as KB or MB.
        views.getCacheSizeText().setText(Formatter.formatFileSize(views.getActivity(), sizeOf(views.getActivity().getCacheDir())));
    }

    /** 20005 footprints, 20006 suggestion, 20007 service, 20008 about us. */
    @Override
    public void toOtherPage(int type) {
        String[] pages = {"foot", "suggestion", "service", "about"};
        // The code is an offset into the array: 20007 minus 20005 is 2, which picks service. Codes
        // outside 20005 to 20008 throw ArrayIndexOutOfBoundsException.
        openPage(pages[type - 20005]);
    }

    /** 30001 cart, 30002 orders, 30003 logistics, 30004 after-sale. */
    @Override
    public void toTradePage(int type) {
        String[] pages = {"cart", "orders", "logistics", "after_sale"};
        // Same offset scheme: 30002 minus 30001 is 1, which picks orders.
        openPage(pages[type - 30001]);
    }

    private void openPage(String name) {
        Intent intent = new Intent(views.getActivity(), WebViewActivity.class);
        // The name cart gives apiBase followed by page/cart, so apiBase needs its trailing slash
        // for a valid path.
        intent.putExtra(WebViewActivity.EXTRA_URL, HttpUtil.apiBase + "page/" + name);
        views.getActivity().startActivity(intent);
    }

    /** Empties the cache dir, Glide's disk cache included, then shows the new size. */
    @Override
    public void clearCache() {
        final Activity activity = views.getActivity();
        // Glide clears its memory cache on the main thread and its disk cache off it, hence the
        // split between this line and the thread below.
        Glide.get(activity).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(activity).clearDiskCache();
                // Removes everything under the cache dir but keeps the dir itself.
                deleteContents(activity.getCacheDir());
                // initData touches views, so it is posted to the main looper instead of running on
                // this thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                });
            }
        }).start();
    }

    @Override
    public void shareApp() {
        Activity activity = views.getActivity();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
        // The chooser asks the user for a target app each time, even if one is set as the default.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title)));
    }

    /** A newer version on the backend is offered in a dialog. */
    @Override
    public void checkUpdate() {
        final Activity activity = views.getActivity();
        HttpUtil.get("version", new HttpUtil.Callback() {
            @Override
            public void onSuccess(String body) {
                final JSONObject version = JSON.parseObject(body);
                // An equal or lower code means up to date; only a strictly higher version_code
                // offers the update.
                if (version.getIntValue("version_code") <= DeviceUtils.getAppVersionCode(activity)) {
                    Toast.makeText(activity, R.string.update_latest, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog message fills version_name and desc into the update_found string.
                new AlertDialog.Builder(activity)
                        .setMessage(activity.getString(R.string.update_found, version.getString("version_name"), version.getString("desc")))
                        .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getString("url"))));
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }

            @Override
            public void onFailure(int code) {
                Toast.makeText(activity, R.string.update_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A plain file counts its length. A directory counts the sum of its children, replacing its
     * own entry length. A directory whose listFiles gives null counts only its own length.
     */
    private static long sizeOf(File file) {
        long size = file.length();
        File[] children = file.listFiles();
        if (children != null) {
            size = 0;
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Children are emptied before each is deleted, because File.delete fails on a non-empty
     * directory.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }
}
