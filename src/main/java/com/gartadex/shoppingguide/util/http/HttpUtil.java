/*
 * Performs GET requests against apiBase. get starts a new thread for each call, reads the body
 * only for status 200, and posts the outcome to the main looper so callbacks can touch views. A
 * non-200 status reaches onFailure with that status, and any exception, a timeout included,
 * reaches it with 0. Exactly one callback method runs per request.
 */
package com.gartadex.shoppingguide.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the app's backend: each GET runs on its own thread and answers on the main thread.
 */
public class HttpUtil {

    /** The backend's base address; the app reads it from the api_base setting at start. */
    public static String apiBase = "http://127.0.0.1:8080/";

    public interface Callback {
        void onSuccess(String body);

        /** code is the HTTP status, or 0 when the backend could not be reached. */
        void onFailure(int code);
    }

    /**
     * path is appended to apiBase unchanged, so callers must encode query values themselves, as
     * the activities do with Uri.encode.
     */
    public static void get(final String path, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(apiBase + path).openConnection();
                    // Connecting and reading each wait at most 10 s before the exception path
                    // reports 0.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        body = read(connection.getInputStream());
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    code = 0;
                }
                final int status = code;
                final String text = body;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Success means a body is present, so a 200 with an empty body still calls
                        // onSuccess with an empty string.
                        if (text != null) {
                            callback.onSuccess(text);
                        } else {
                            callback.onFailure(status);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in 8 KB chunks until read returns no more bytes, then decodes the whole reply as
        // UTF-8.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
