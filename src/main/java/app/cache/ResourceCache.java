/*
 * Process-wide LRU cache of Lottie compositions keyed by string, reached through the static
 * instance.
 */
package app.cache;

import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

public final class ResourceCache 
{
    public static final ResourceCache instance = new ResourceCache();
    public final LruCache<String, LottieComposition> cache;

    public ResourceCache() 
    {
        // With LruCache's default entry size of one, this holds 20 compositions before evicting
        // the least recently used.
        this.cache = new LruCache<>(20);
    }

    public final void put(String key, LottieComposition resource) 
    {
        if (key == null) 
        {
            return;
        }
        this.cache.put(key, resource);
    }
}
