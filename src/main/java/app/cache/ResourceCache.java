package app.cache;

import app.collection.SizedCache;
import app.resource.Resource;

public final class ResourceCache 
{
    /**
     * Shared instance; the public constructor still allows others to be made.
     */
    public static final ResourceCache instance = new ResourceCache();
    public final SizedCache<String, Resource> cache;

    public ResourceCache() 
    {
        this.cache = new SizedCache<>(20);
    }

    public final void put(String key, Resource resource) 
    {
        // Null keys are dropped silently and never reach the cache.
        if (key == null) 
        {
            return;
        }
        this.cache.put(key, resource);
    }
}
