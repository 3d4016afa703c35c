package com.gartadex.shoppingguide.util.jsbridge;

/**
 * The fourth argument of a bridge method (see JSBridge); the bridge methods take it and read
 * nothing from it.
 */
public class Callback {
}
