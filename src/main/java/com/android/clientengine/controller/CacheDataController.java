/*
 * Process-wide in-memory string map behind one eager singleton. Entries last until clear() or
 * process death, and get returns null for absent keys.
 */
package com.android.clientengine.controller;

import java.util.HashMap;

/**
 * 内存缓存
 */
public class CacheDataController {
    private static final CacheDataController instance = new CacheDataController();
    private final HashMap<String, String> cache = new HashMap<>();

    public static CacheDataController getInstance() {
        return instance;
    }

    public void put(String key, String value) {
        cache.put(key, value);
    }

    public String get(String key) {
        return cache.get(key);
    }

    public void clear() {
        cache.clear();
    }
}
