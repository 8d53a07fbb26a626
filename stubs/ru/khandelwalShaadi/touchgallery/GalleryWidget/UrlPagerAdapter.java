/* Stand-in for the photo-gallery library's adapter: one page a URL, loaded with Volley. */
package ru.khandelwalShaadi.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

import java.util.List;

public class UrlPagerAdapter extends PagerAdapter {

	private Context context;
	private List<String> urls;
	private ImageLoader loader;

	public UrlPagerAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
		loader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()),
				new ImageLoader.ImageCache() {
					public Bitmap getBitmap(String url) {
						return null;
					}

					public void putBitmap(String url, Bitmap bitmap) {
					}
				});
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		NetworkImageView image = new NetworkImageView(context);
		image.setImageUrl(urls.get(position), loader);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
