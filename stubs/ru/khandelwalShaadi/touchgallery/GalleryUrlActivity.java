/*
 * Stand-in for the photo-gallery library's GalleryUrlActivity: shows the non-empty "gphoto1" to
 * "gphoto3" URLs it is given, one page each.
 */
package ru.khandelwalShaadi.touchgallery;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.khandelwalShaadi.touchgallery.GalleryWidget.GalleryViewPager;
import ru.khandelwalShaadi.touchgallery.GalleryWidget.UrlPagerAdapter;

public class GalleryUrlActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> urls = new ArrayList<String>();
		for (String key : new String[] { "gphoto1", "gphoto2", "gphoto3" }) {
			String url = getIntent().getStringExtra(key);
			if (url != null && !url.equals(""))
				urls.add(url);
		}
		GalleryViewPager pager = new GalleryViewPager(this);
		pager.setAdapter(new UrlPagerAdapter(this, urls));
		setContentView(pager);
	}
}
