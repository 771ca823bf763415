/*
 * Downloads one image in the background. doInBackground takes the URL and target view, in that
 * order, from the execute arguments and fetches the bitmap through the loader. onPostExecute then
 * runs on the main thread and hands the result to onImageLoaded.
 */
package com.branelor.client.activity.right;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

class ImageDownloadTask extends AsyncTask
{
    String url;
    ImageView target;
    final AsyncImageLoader owner;
    
    ImageDownloadTask(AsyncImageLoader loader)
    {        
        owner = loader;
    }
    
    protected Bitmap loadInBackground(Object... params)
    {
        url = (String) params[0];
        target = (ImageView) params[1];
        System.gc();
        return owner.downloadBitmap(url);
    }
    
    protected void onImageLoaded(Bitmap bitmap)
    {
        // A null result, as from a failed download, leaves both the view and the cache unchanged.
        if (bitmap != null)
        {
            target.setImageBitmap(bitmap);
            owner.putMemoryCache(url, bitmap);
        }
    }
    
    @Override
    protected Object doInBackground(Object... params)
    {
        return loadInBackground(params);    
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        onImageLoaded((Bitmap)result);
    }
}
