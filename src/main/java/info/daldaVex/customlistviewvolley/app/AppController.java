/*
 * Keeps a static reference to the running Application so list adapters can reach one shared
 * ImageLoader. The loader is built lazily on first use, together with its Volley queue and an
 * in-memory bitmap cache.
 */
package info.daldaVex.customlistviewvolley.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/** The application: holds the Volley request queue and the image loader the lists use. */
public class AppController extends Application {

	/**
	 * Set in onCreate, so getInstance returns null only before the Application has been created.
	 */
	private static AppController mInstance;
	private ImageLoader mImageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	public ImageLoader getImageLoader() {
		// The queue and the loader are created only on the first call and reused after that.
		if (mImageLoader == null) {
			RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
			mImageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
				// LruCache counts entries by default, so at most 20 bitmaps are kept whatever
				// their size, and the least recently used one is evicted first.
				private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		return mImageLoader;
	}
}
