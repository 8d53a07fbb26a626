/*
 * Lets the member pick an image, keeps the decoded Bitmap in photo and shows it. On request it
 * compresses the image to JPEG, Base64-encodes it and posts it with the member's id. The pick
 * result arrives in onActivityResult and the upload reply in UploadTask.onPostExecute, both on the
 * main thread, while the network call runs in doInBackground.
 */
package net.khandelwalShaadi.android.imagechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.daldaVex.library.JSONHttp;
import com.daldaVex.loginandregister.Session;

import info.daldaVex.actionbar.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** Lets the member choose an image through the system picker, shows it and uploads it. */
public class PhotoUploadActivity extends Activity {

	/**
	 * The URL goes through JSONHttp, so the "matrimony.server" property can redirect it.
	 */
	private static String uploadUrl = "http://www.matrimony.example/Android/app/photo_upload.php";
	/**
	 * This request code ties onActivityResult to the picker launched by the choose button.
	 */
	private static final int PICK_IMAGE = 1;

	private ImageView preview;
	private Bitmap photo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_upload);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		preview = (ImageView) findViewById(R.id.pu_preview);

		findViewById(R.id.pu_choose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, "Choose Photo"), PICK_IMAGE);
			}
		});
		findViewById(R.id.pu_upload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upload();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, another request code, or a result without a URI leaves the current
		// photo as it was.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
			return;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			// decodeStream returns null for data that is not an image. photo then becomes null,
			// the preview is cleared, and upload asks for a photo again.
			photo = BitmapFactory.decodeStream(in);
			in.close();
			preview.setImageBitmap(photo);
		} catch (Exception e) {
			popupMessage("Can not read the chosen image.");
		}
	}

	private void upload() {
		if (photo == null) {
			popupMessage("Please choose a photo first.");
			return;
		}
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// The full-size bitmap is compressed at quality 90, so the encoded body grows with the
		// image size.
		photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", Session.getMatriId()));
		// NO_WRAP keeps the Base64 text free of line breaks. JSONHttp then URL-encodes it into the
		// POST body.
		params.add(new BasicNameValuePair("photo", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)));
		new UploadTask(params) {
			@Override
			protected void onPostExecute(JSONObject json) {
				// optString returns "" when "success" is absent and turns a numeric 1 into "1", so
				// either form of success is accepted.
				if (json != null && "1".equals(json.optString("success")))
					popupMessage("Photo uploaded successfully.");
				else
					popupMessage("Photo upload failed.");
			}
		}.execute(uploadUrl);
	}

	private void popupMessage(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * Carries its parameters in from the constructor and always posts them to the URL given to
	 * execute.
	 */
	static class UploadTask extends AsyncTask<String, String, JSONObject> {
		private List<NameValuePair> params;

		UploadTask(List<NameValuePair> params) {
			this.params = params;
		}

		@Override
		protected JSONObject doInBackground(String... uri) {
			try {
				return new JSONHttp().makeHttpRequest(uri[0], "POST", params);
			} catch (Exception e) {
				e.printStackTrace();
				// A null result makes onPostExecute show the failure message.
				return null;
			}
		}
	}
}
