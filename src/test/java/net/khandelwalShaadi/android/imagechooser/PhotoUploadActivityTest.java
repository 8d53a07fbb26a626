/*
 * Covers the photo flow for a logged-in member. Uploading without a photo is refused; a PNG is
 * then fed back through the picker result, uploaded, and recorded on the server, and the member's
 * own profile loads it. A second test checks that a profile photo tap opens the gallery with one
 * page for each non-empty photo URL.
 */
package net.khandelwalShaadi.android.imagechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldaVex.dashboard.ProfileViewActivity;

import info.daldaVex.actionbar.AppTestBase;
import info.daldaVex.actionbar.DashbordActivity;
import info.daldaVex.actionbar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;

import ru.khandelwalShaadi.touchgallery.GalleryUrlActivity;

public class PhotoUploadActivityTest extends AppTestBase {

	@Test
	public void chosenPhotoIsUploadedAndShownOnTheProfile() throws Exception {
		DashbordActivity dash = dashboard("amit@example.com", "amit1234");
		dash.findViewById(R.id.btn_photo_load).performClick();
		PhotoUploadActivity up = start(PhotoUploadActivity.class, nextStarted(dash));
		up.findViewById(R.id.pu_upload).performClick();
		assertEquals("Please choose a photo first.", dialogMessage());

		up.findViewById(R.id.pu_choose).performClick();
		// Read directly rather than through `nextStarted`, because the chooser intent has no
		// component and that helper would pass over it.
		Intent picker = shadowOf(up).getNextStartedActivity();
		// The chooser wraps the real GET_CONTENT request in its EXTRA_INTENT.
		Intent get = picker.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		assertEquals("image/*", get.getType());
		// A real 40 by 30 PNG is written so the activity has an image to decode from the file URI.
		File file = new File(up.getCacheDir(), "me.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(up).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertNotNull(((ImageView) up.findViewById(R.id.pu_preview)).getDrawable());
		up.findViewById(R.id.pu_upload).performClick();
		assertEquals("Photo uploaded successfully.", dialogMessage());
		// The server names the upload after Amit's member ID, M1003.
		assertEquals("M1003_1.jpg", server.member("M1003").get("photo"));

		dash.findViewById(R.id.btn_my_profile).performClick();
		ProfileViewActivity own = start(ProfileViewActivity.class, nextStarted(dash));
		ImageView photo = own.findViewById(R.id.profile_photo);
		// Polls for at most 200 rounds of 50 ms of real sleep plus 100 ms of looper time, giving
		// the background load time to land. The width of 40 then shows it is the uploaded bitmap.
		for (int t = 0; t < 200 && (photo.getDrawable() == null
				|| ((BitmapDrawable) photo.getDrawable()).getBitmap() == null); t++) { // Volley loads it on its own threads
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals(40, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void profilePhotoTapOpensOnePagePerGalleryPhoto() {
		// The login only sets up a logged-in member; the profile opened is another member's,
		// M1001.
		login("neha@example.com", "neha1234");
		ProfileViewActivity view = start(ProfileViewActivity.class, new Intent().putExtra("matriID", "M1001"));
		view.findViewById(R.id.profile_photo).performClick();
		Intent i = nextStarted(view);
		assertEquals(GalleryUrlActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(server.url() + "/memphoto/M1001.jpg", i.getStringExtra("gphoto1"));
		// Missing photos are passed as empty strings, and the gallery drops them, leaving one
		// page.
		assertEquals("", i.getStringExtra("gphoto2"));
		assertEquals("", i.getStringExtra("gphoto3"));
		GalleryUrlActivity gallery = start(GalleryUrlActivity.class, i);
		// The gallery sets its pager as the whole content view, so the pager is that view's first
		// child.
		ViewPager pager = (ViewPager) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(1, pager.getAdapter().getCount());
	}
}
