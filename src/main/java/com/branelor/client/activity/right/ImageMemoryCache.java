/*
 * Access-ordered LinkedHashMap used as the loader's strong LRU level.
 */
package com.branelor.client.activity.right;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

class ImageMemoryCache extends LinkedHashMap
{
    final AsyncImageLoader owner;
    
    ImageMemoryCache(AsyncImageLoader loader, int initialCapacity,
            float loadFactor, boolean accessOrder)
    {
        super(initialCapacity, loadFactor, accessOrder);
        owner = loader;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest)
    {
        // LinkedHashMap calls this after each put. Once size reaches 11, the least recently used
        // bitmap is wrapped in a SoftReference in softCache and removed here, leaving ten strong
        // entries.
        if (size() > 10)
        {
            owner.softCache.put(eldest.getKey(), new SoftReference(eldest.getValue()));
            return true;
        }
        return false;
    }
}
