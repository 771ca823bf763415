/*
 * Runnable posted by the loader's handler; it empties both image caches when the idle timer fires.
 */
package com.branelor.client.activity.right;

class ImageCacheClearTask implements Runnable
{
    final AsyncImageLoader owner;
    
    ImageCacheClearTask(AsyncImageLoader loader)
    {
        owner = loader;
    }

    @Override
    public void run()
    {
        owner.clearCache();
    }
}
