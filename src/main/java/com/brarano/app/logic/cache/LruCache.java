/*
 * Access-ordered map that evicts the least recently read or written entry once its size exceeds
 * capacity.
 */
package com.brarano.app.logic.cache;

import com.brarano.app.log.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<K, V> extends LinkedHashMap<K, V> {
    
	private static final long serialVersionUID = 1L;

    private int capacity;

    public LruCache(int capacity) {
        // 按访问顺序排列
        super(16, 0.75F, true);
        this.capacity = capacity;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
    	
    	Logger.log(eldest.getKey() + "=" + eldest.getValue());
        // Capacity 2: putting a, b, then c evicts a; every insert also logs the eldest entry.
        return size() > capacity;
    }
}
