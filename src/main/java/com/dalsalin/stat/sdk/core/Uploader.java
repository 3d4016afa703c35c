/*
 * Posts one JSON body of statistics to the counter URL and, when the counter answers HTTP 200, has
 * DataConstruct delete the stored data. One Uploader exists per process. It keeps the first
 * Context passed in and uses it only for the network check. Because upload does blocking network
 * I/O with two ten-second timeouts, it must run off Android's main thread, which refuses such I/O.
 */
package com.dalsalin.stat.sdk.core;

import android.content.Context;

import com.dalsalin.stat.sdk.config.CounterUrl;
import com.dalsalin.stat.sdk.db.helper.DataConstruct;
import com.dalsalin.stat.sdk.util.NetworkUtils;
import com.dalsalin.stat.sdk.util.StatLogger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the stored records to the counter; they are deleted only once it answers 200.
 */
public class Uploader {

    /**
     * Created lazily by getInstance; later calls keep the first context, whatever context they
     * pass.
     */
    private static Uploader instance;

    private Context context;

    private Uploader(Context context) {
        this.context = context;
    }

    public static synchronized Uploader getInstance(Context context) {
        if (instance == null) {
            instance = new Uploader(context);
        }
        return instance;
    }

    /**
     * With no network the call returns at once and the records stay stored for a later try; a
     * non-200 code, a timeout or any exception also leaves them in place.
     */
    public void upload(String json) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(CounterUrl.counterUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // The request goes out when the body is written and the response code is read; the
            // stream is closed before the code is read.
            OutputStream os = connection.getOutputStream();
            os.write(json.getBytes("UTF-8"));
            os.close();
            int code = connection.getResponseCode();
            StatLogger.debug("upload response " + code);
            if (code == HttpURLConnection.HTTP_OK) {
                DataConstruct.deleteData();
            }
        } catch (Exception e) {
            StatLogger.debug("upload failed " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
