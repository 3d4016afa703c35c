/*
 * Lets web pages call Java. register gathers a class's public static methods that have the exact
 * four-parameter shape into a map under a name. callJava parses a prompt message, finds the method
 * by host and path, and invokes it with the query parsed as a JSONObject.
 */
package com.gartadex.shoppingguide.util.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * H5 与原生通信: a page calls prompt("JSBridge://Class:port/method?{json}"), and the registered
 * IBridge class's public static method of that name runs with (activity, webView, json, callback).
 */
public class JSBridge {

    private static final Map<String, Map<String, Method>> exposedMethods = new HashMap<>();

    public static void register(String name, Class<? extends IBridge> clazz) {
        Map<String, Method> methods = new HashMap<>();
        for (Method method : clazz.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers()) && types.length == 4
                    && types[0] == Activity.class && types[1] == WebView.class && types[2] == JSONObject.class && types[3] == Callback.class) {
                // Methods of any other shape are skipped, and when overloads share a name only one
                // of them is kept.
                methods.put(method.getName(), method);
            }
        }
        // Registering a name again replaces its whole method map.
        exposedMethods.put(name, methods);
    }

    /** Returns null once the method ran, or why the call was refused. */
    public static String callJava(Activity activity, WebView webView, String message) {
        Uri uri = Uri.parse(message);
        Map<String, Method> methods = exposedMethods.get(uri.getHost());
        String methodName = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
        if (methods == null || !methods.containsKey(methodName)) {
            return "not registered: " + uri.getHost() + "." + methodName;
        }
        try {
            JSONObject data = new JSONObject(uri.getQuery() == null ? "{}" : uri.getQuery());
            methods.get(methodName).invoke(null, activity, webView, data, new Callback());
            return null;
        } catch (Exception e) {
            // Bad JSON and exceptions thrown inside the bridge method both end up in this returned
            // text instead of propagating into the WebView.
            return "failed: " + e;
        }
    }
}
