package com.gartadex.shoppingguide.util.jsbridge;

/**
 * Marks a class whose public static methods a page may call through JSBridge.
 */
public interface IBridge {
}
