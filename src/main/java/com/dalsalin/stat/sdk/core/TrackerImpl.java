/*
 * Default tracker: maps page names to ids, records app, page and event actions through
 * DataConstruct, and uploads stored logs. init has to run first, because it sets up storage and
 * crash capture, loads the name-to-id map from the stat_page_id.json asset, and records device
 * info. Page and event names are looked up in that map and fall back to the raw name. Logs are
 * uploaded when the app opens, unless the policy is UPLOAD_POLICY_WHILE_DESTROY, in which case
 * they are uploaded when the app ends.
 */
package com.dalsalin.stat.sdk.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dalsalin.stat.sdk.db.helper.DataConstruct;
import com.dalsalin.stat.sdk.db.helper.StaticsAgent;
import com.dalsalin.stat.sdk.model.DataBlockList;
import com.dalsalin.stat.sdk.task.TaskExecutor;
import com.dalsalin.stat.sdk.util.JsonUtils;

import org.apache.http.util.EncodingUtils;

import java.io.InputStream;
import java.util.HashMap;

public class TrackerImpl implements StatTracker {

    private Context context;

    public TrackerImpl(Context context) {
        this.context = context;
    }

    /**
     * Empty until init replaces it with the asset's contents, so lookups made before init find
     * nothing and fall back to the raw name.
     */
    HashMap<String, String> pageIdMap = new HashMap<String, String>();

    /**
     * Returns null for a null or empty name. lookupPageId also returns null when there is no
     * context, and callers then use the name itself.
     */
    private String resolvePageId(String localName) {
        if (!TextUtils.isEmpty(localName) && localName.length() > 0) {
            return lookupPageId(localName);

        } else {
            return null;
        }
    }

    private String lookupPageId(String localName) {
        if (context == null) {
            return null;
        } else {
            return pageIdMap.get(localName);
        }
    }

    /**
     * 事件统计
     */
    @Override
    public void trackEvent(Context context, String name, String label) {
        // The caller's class simple name is the key, so the context must be non-null. For example,
        // a context of class MainActivity looks up "MainActivity" and, with no entry, is recorded
        // under "MainActivity".
        String pageId = resolvePageId(context.getClass().getSimpleName());
        if (pageId == null) {
            pageId = context.getClass().getSimpleName();
        }
        DataConstruct.initEvent(pageId, name, label);
        DataConstruct.storeEvent();
    }

    /**
     * 开始统计某个Ac页面
     */
    @Override
    public void startAcPage(String pageName) {
        // A null name records nothing. A name without a mapped id is recorded as itself; for
        // example, "Home" absent from the map becomes page id "Home".
        if (pageName != null) {
            String pageId = resolvePageId(pageName);

            if (pageId != null) {
                // Do nothing.
            } else {
                pageId = pageName;
            }
            sendAcPage(pageId);
        }
    }

    public void sendAcPage(final String... acPage) {
        // Runs on the calling thread (the StatSdk queue), so the page is started before later
        // queued calls store it.
        DataConstruct.initAcPage(acPage[0]);
    }

    /**
     * SDK初始化
     */
    @Override
    public boolean init() {
        StaticsAgent.init(context);
        CrashHandler.getInstance().install(context);
        pageIdMap = loadPageIds();
        DataConstruct.initDevice(context);
        return true;
    }

    /**
     * 软件启动后的第一个统计事件
     */
    @Override
    public void openAppAction() {
        // The upload also runs while uploadPolicy is still null, and it is started before the open
        // is recorded. The upload is handed to TaskExecutor, so recording the open does not wait
        // for it.
        if (StatSdk.uploadPolicy != StatSdk.UploadPolicy.UPLOAD_POLICY_WHILE_DESTROY) {
            uploadStatLogs();
        }
        DataConstruct.openAppAction();
    }

    /**
     * 开始统计某个Fg页面
     */
    @Override
    public void startFgPage(String pageName) {
        if (pageName != null) {
            String pageId = resolvePageId(pageName);

            if (pageId != null) {
                // Do nothing.
            } else {
                pageId = pageName;
            }
            sendFgPage(pageId);
        }
    }

    /**
     * Runs on the calling thread (the StatSdk queue), so the page is started before later queued
     * calls store it.
     */
    public void sendFgPage(final String... fgPage) {
        DataConstruct.initFgPage(fgPage[0]);
    }

    /**
     * Returns "" if opening or reading the asset throws, which loadPageIds treats as no mapping.
     * Otherwise the bytes read are decoded as UTF-8.
     */
    public String readAsset(String fileName) {
        String result = "";
        try {
            // 获得AssetManager
            AssetManager am = context.getResources().getAssets();
            InputStream is = am.open(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            result = EncodingUtils.getString(buffer,
                    "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 结束统计某个Ac页面
     */
    @Override
    public void storeAcPage() {
        DataConstruct.storeAcPage();
    }

    /**
     * 结束统计某个Fg页面
     */
    @Override
    public void storeFgPage() {
        DataConstruct.storeFgPage();
    }

    /**
     * 软件退出前的最后一个统计事件
     */
    @Override
    public void endAppAction() {
        DataConstruct.endAppAction();
        // Mirror of openAppAction: under WHILE_DESTROY the upload happens here instead of at open,
        // after the end action is recorded.
        if (StatSdk.uploadPolicy == StatSdk.UploadPolicy.UPLOAD_POLICY_WHILE_DESTROY) {
            uploadStatLogs();
        }
    }

    /**
     * 上传统计日志
     */
    public void uploadStatLogs() {
        // Runs on TaskExecutor, off the StatSdk queue, so reading the stored blocks and the
        // network upload do not hold up later tracking calls. Null fields are kept in the JSON
        // handed to Uploader.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DataBlockList dataBlockList = StaticsAgent.getDataBlockList();
                if (dataBlockList.getStat_log_list().size() >= 0) {
                    Uploader.getInstance(context).upload(JsonUtils.toJsonWithNulls(dataBlockList));
                }
            }
        });
    }

    /**
     * A missing, unreadable or empty asset gives an empty map. Otherwise fastjson parses the JSON
     * object into a map from page name to id.
     */
    public HashMap<String, String> loadPageIds() {
        String jsonStr = readAsset("stat_page_id.json");
        if (TextUtils.isEmpty(jsonStr))
            return new HashMap<String, String>();
        else
            return JSON.parseObject(jsonStr, HashMap.class);
    }

}
