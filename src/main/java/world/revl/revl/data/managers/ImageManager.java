/*
 * Configures Picasso once for the whole process, with an LRU memory cache and an OkHttp disk cache
 * under the app cache directory, and exposes size queries and clearing for both caches.
 * getInstance builds the object lazily and the constructor runs initialize, so the Picasso setup
 * happens on first access. When the disk cache cannot be created, Picasso keeps its default
 * downloader, and the disk methods report zero or do nothing.
 */
package world.revl.revl.data.managers;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class ImageManager {

    private static final String tag = ImageManager.class.getSimpleName();
    private static ImageManager instance;

    private LruCache memoryCache;
    private OkHttpClient httpClient;
    private Cache diskCache;

    public static ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    private ImageManager() {
        initialize();
    }

    protected void initialize() {
        // The Facebook SDK must already be initialized for this call to supply the application
        // context.
        Context context = FacebookSdk.getApplicationContext();
        //Setup picasso with default settings and caching including disk
        memoryCache = new LruCache(context);
        Picasso.Builder builder = new Picasso.Builder(context).memoryCache(memoryCache);
        File cacheDir = new File(context.getCacheDir(), "picasso-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        httpClient = new OkHttpClient();
        try {
            // The size comes from calculateCacheSize. If creating the cache throws, the catch
            // below sets both fields to null, so later disk-cache calls take their do-nothing
            // paths.
            diskCache = new Cache(cacheDir, calculateCacheSize(cacheDir));
            httpClient.setCache(diskCache);
            builder.downloader(new OkHttpDownloader(httpClient));
        } catch (Exception e) {
            //Issue with cache, defer to the default OkHttpClient then
            Log.d(tag, e.getLocalizedMessage());
            diskCache = null;
            httpClient = null;
        }
        // This becomes Picasso's global instance, so the setup has to run before other code first
        // asks Picasso for its default instance.
        Picasso.setSingletonInstance(builder.build());
    }

    public void clearMemoryCache() {
        if (memoryCache != null) {
            Log.d(tag, "Clearing image memory cache");
            memoryCache.clear();
        }
    }

    public long getDiskCacheSize() {
        long size = 0;
        if (diskCache != null) {
            try {
                size = diskCache.getSize();
            } catch (IOException e) {
                Log.d(tag, e.getLocalizedMessage());
            }
        }
        return size;
    }

    public long getDiskCacheMaxSize() {
        long size = 0;
        if (diskCache != null) {
            size = diskCache.getMaxSize();
        }
        return size;
    }

    public void clearDiskCache() {
        if (diskCache != null) {
            Log.d(tag, "Clearing image disk cache");
            try {
                diskCache.evictAll();
            } catch (IOException e) {
                Log.d(tag, e.getLocalizedMessage());
            }
        }
    }

    @TargetApi(18)
    static long calculateCacheSize(File dir) {
        long size = 5 * 1024 * 1024; // Default to minimum 5MB
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // The long-returning StatFs methods exist only from API 18, so older devices use the
            // int versions; TargetApi silences the lint check for that.
            long blockCount = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                    ? statFs.getBlockCount() : statFs.getBlockCountLong();
            long blockSize = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2
                    ? statFs.getBlockSize() : statFs.getBlockSizeLong();
            // The cache gets 2% of the volume's total size, clamped below to between 5 and 50 MB.
            // A 16 GB volume gives 17,179,869,184 / 50, about 343 MB, which clamps to 50 MB; a 100
            // MB volume gives 2 MB, which rises to 5 MB. If StatFs rejects the path, the 5 MB
            // default is kept.
            size = blockCount * blockSize / 50;
        } catch (IllegalArgumentException ignored) {
        }
        return Math.max(Math.min(size, 50 * 1024 * 1024), 5 * 1024 * 1024);
    }
}
