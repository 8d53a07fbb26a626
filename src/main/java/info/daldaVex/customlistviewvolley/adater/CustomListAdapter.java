/*
 * Binds a list of Movie records to list_row rows, which show a network thumbnail and six text
 * fields. Count, item and id come straight from the list, and the id is the position. getView
 * recycles or inflates the row and sets the thumbnail URL through the shared Volley ImageLoader.
 * It then copies each Movie field into its text view and tags the row with the MatriID.
 */
package info.daldaVex.customlistviewvolley.adater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import info.daldaVex.actionbar.R;
import info.daldaVex.customlistviewvolley.app.AppController;
import info.daldaVex.customlistviewvolley.model.Movie;

import java.util.List;

public class CustomListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<Movie> movieItems;
	/**
	 * The shared ImageLoader from AppController; every row's thumbnail loads through it, so all
	 * rows use the same loader and its cache.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	/**
	 * Holds the caller's list directly, so getCount and getView always read its current contents.
	 */
	public CustomListAdapter(Activity activity, List<Movie> movieItems) {
		this.activity = activity;
		this.movieItems = movieItems;
	}

	@Override
	public int getCount() {
		return movieItems.size();
	}

	@Override
	public Object getItem(int location) {
		return movieItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is looked up once from the activity and cached for later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only a missing recycled row is inflated; a reused row still shows the previous item
		// until each field below is set again.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.list_row, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();
		// NetworkImageView loads its own image from the URL given with setImageUrl, so no bitmap
		// handling is needed here.
		NetworkImageView thumbnail = (NetworkImageView) convertView.findViewById(R.id.thumbnail);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView age = (TextView) convertView.findViewById(R.id.age);
		TextView height = (TextView) convertView.findViewById(R.id.list_height);
		TextView education = (TextView) convertView.findViewById(R.id.education);
        TextView occupation = (TextView) convertView.findViewById(R.id.occupation);
        TextView location = (TextView) convertView.findViewById(R.id.location);
		// getting movie data for the row
		Movie m = movieItems.get(position);
		// thumbnail image
		thumbnail.setImageUrl(m.getThumbnailUrl(), imageLoader);
		// The MatriID is stored as the row tag so code holding the row view can read it back.
		convertView.setTag(m.getMatriID());
		// title
		title.setText(m.getTitle());
		// age
		age.setText(m.getAge());

		// height
		height.setText(m.getHeight());

		// education
		education.setText(m.getEducation());

        // Occupation and location are copied as strings, like the other text fields.
        occupation.setText(m.getOccupation());
        location.setText(m.getLocation());
		return convertView;
	}

}
