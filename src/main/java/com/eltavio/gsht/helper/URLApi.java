package com.eltavio.gsht.helper;

/**
 * API host without "/api", filled by NetworkManager.getURLApi; "" until then.
 */
public class URLApi {
    public static String url = "";
}
