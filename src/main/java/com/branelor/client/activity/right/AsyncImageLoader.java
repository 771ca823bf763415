/*
 * Loads images by URL into ImageViews through a two-level cache. display first checks an
 * access-ordered map of strong references, then a map of soft references. On a miss it starts an
 * ImageDownloadTask, which downloads off the main thread, sets the image and stores it in the
 * strong map. When the strong map grows past ten entries, its least recently used bitmap moves
 * into the soft map, which the garbage collector may empty. Every display call restarts a
 * ten-second timer that clears both maps, so cached images persist only while display keeps being
 * called.
 */
package com.branelor.client.activity.right;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.branelor.client.util.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AsyncImageLoader 
{
    /**
     * Shared loader, created on the first getInstance call.
     */
    private static AsyncImageLoader instance;
    
    /**
     * Strong-reference LRU level, built with capacity hint 5, load factor 0.75 and access order.
     * ImageMemoryCache evicts beyond ten entries into softCache. Reads and puts here synchronize
     * on the map itself.
     */
    private HashMap memoryCache = new ImageMemoryCache(this, 5, 0.75f, true);
    /**
     * Second level, keyed by URL, holding SoftReference wrappers; a lookup may find a wrapper
     * whose bitmap has already been collected.
     */
    ConcurrentHashMap softCache = new ConcurrentHashMap(5);    
    private Runnable clearTask = new ImageCacheClearTask(this);
    
    /**
     * Created without a looper argument, so it posts clearTask to the looper of the thread that
     * first builds the loader.
     */
    private Handler handler = new Handler();
    
    private Bitmap loadCachedBitmap(String url)
    {
        // The soft level is consulted only when the strong level misses. A soft hit is returned
        // without being copied back into the strong level.
        Bitmap image = getMemoryBitmap(url);
        if (image == null)
                image = getSoftBitmap(url);
        return image;
    } 
    
    public static AsyncImageLoader getInstance() 
    {
        if (instance == null)
            instance = new AsyncImageLoader();
        return instance;
    }
    
    void putMemoryCache(String url, Bitmap bitmap)
    {
        // A null URL or bitmap is ignored, so the strong cache never holds null keys or values.
        if (bitmap == null || url == null)
            return;
        
        synchronized (memoryCache)
        {
            memoryCache.put(url, bitmap);
        }
    }
    
    private Bitmap getSoftBitmap(String url)
    {
        Bitmap bitmap = null;
        SoftReference reference = (SoftReference) softCache.get(url);
        if (reference != null)
        {
            bitmap = (Bitmap) reference.get();
            // A cleared soft reference is dropped from the map, so later lookups for that URL miss
            // directly.
            if (bitmap == null)
                softCache.remove(url);
        }
        
        return bitmap;
    }
    
    private Bitmap getMemoryBitmap(String url)
    {
        synchronized (memoryCache)
        {
            Bitmap bitmap = (Bitmap) memoryCache.get(url);
            if (bitmap != null)
            {
                // Removing and re-putting the hit places it at the most recently used end, so it
                // is the last candidate for eviction.
                memoryCache.remove(url);
                memoryCache.put(url, bitmap);
            }
            return bitmap;
        }
    }
    
    private void scheduleClear()
    {
        // Removing any pending clear before posting restarts the timer. The caches are cleared
        // 10000 ms after the latest display call, not the first one.
        handler.removeCallbacks(clearTask);
        handler.postDelayed(clearTask, 10000);
    }
    
    final Bitmap downloadBitmap(String url)
    {
        Bitmap bitmap = null;
        // A null or empty URL skips the network and returns null.
        if (! TextUtils.isEmpty(url))
        {
            AndroidHttpClient httpClient = AndroidHttpClient.newInstance("Android");
            
            HttpParams httpParameters = httpClient.getParams();   
            // Connection attempts give up after 3000 ms; the next call sets the socket buffer size
            // to 3000 bytes.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);   
            HttpConnectionParams.setSocketBufferSize(httpParameters, 3000);  
            
            HttpGet request = null;
            try 
            {
                request = new HttpGet(url);
                HttpResponse response = httpClient.execute(request);
                int statusCode = response.getStatusLine().getStatusCode();
                // Any status other than 200 returns null; the outer finally still closes the
                // client.
                if (statusCode != HttpStatus.SC_OK)
                    return bitmap;
                HttpEntity entity = response.getEntity();
                if (entity != null)
                {
                    InputStream inputStream = null;
                    System.gc();
                    try
                    {
                        try 
                        {
                            inputStream = entity.getContent();
                            // Decoding uses ImageUtils sampling options chosen for this URL. An
                            // OutOfMemoryError triggers one collection and a second decode attempt
                            // on the same stream.
                            bitmap = BitmapFactory.decodeStream(inputStream, null, ImageUtils.getSampleOptions(url));
                        } 
                        catch (OutOfMemoryError e) 
                        {
                            System.gc();
                            bitmap = BitmapFactory.decodeStream(inputStream, null, ImageUtils.getSampleOptions(url));
                        }
                    }
                    finally 
                    {
                        // The stream is closed and the entity consumed even when decoding throws,
                        // before the client itself is closed.
                        if (inputStream != null)
                            inputStream.close();
                        entity.consumeContent();
                    }
                }
            }
            catch (ClientProtocolException e)
            {
                // Protocol and I/O failures abort the request, log, and fall through to return
                // null.
                request.abort();
                e.printStackTrace();
            } 
            catch (IOException e) 
            {
                request.abort();
                e.printStackTrace();
            }
            finally 
            {
            		httpClient.close();
            }
        }
        return bitmap;
    }
    
    public void display(String url, ImageView imageView)
    {
        scheduleClear();
        Bitmap bitmap = loadCachedBitmap(url);
        // On a miss the view keeps its current image until the task delivers a bitmap; a failed
        // download never sets it.
        if (bitmap == null)
            new ImageDownloadTask(this).execute(url, imageView);
        else
            imageView.setImageBitmap(bitmap);
    }
    
    public void clearCache()
    {
        // Empties both levels; bitmaps already set on views are not affected.
        memoryCache.clear();
        softCache.clear();
    }
}
