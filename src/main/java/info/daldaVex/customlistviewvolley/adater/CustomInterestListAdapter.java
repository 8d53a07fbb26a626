/*
 * Binds a list of Interest records to the rows of a list view. The count is the list size and each
 * item id is the row position. getView reuses the recycled row if one is offered and otherwise
 * inflates interest_list_row. It then fills four text fields from the Interest at that position
 * and stores its MatriID as the row's tag.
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

import info.daldaVex.actionbar.R;
import info.daldaVex.customlistviewvolley.app.AppController;
import info.daldaVex.customlistviewvolley.model.Interest;

import java.util.List;

public class CustomInterestListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<Interest> interestItems;
	/**
	 * Taken from the AppController singleton when the adapter is built; getView fetches it again
	 * only if it is still null.
	 */
	ImageLoader imageLoader = AppController.getInstance().getImageLoader();

	/**
	 * Keeps the caller's list itself, not a copy, so count and rows follow later changes to that
	 * list once the view refreshes.
	 */
	public CustomInterestListAdapter(Activity activity, List<Interest> movieItems) {
		this.activity = activity;
		this.interestItems = movieItems;
	}

	@Override
	public int getCount() {
		return interestItems.size();
	}

	@Override
	public Object getItem(int location) {
		return interestItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id shifts when earlier items are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Looked up from the activity on the first getView call and reused for every later row.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null convertView means no recycled row was offered; a reused row keeps its old views,
		// and the setText calls below overwrite them.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.interest_list_row, null);

		if (imageLoader == null)
			imageLoader = AppController.getInstance().getImageLoader();
		TextView int_id = (TextView) convertView.findViewById(R.id.int_id);
		TextView int_msg = (TextView) convertView.findViewById(R.id.int_msg);
		TextView int_date = (TextView) convertView.findViewById(R.id.int_date);
		TextView int_status = (TextView) convertView.findViewById(R.id.int_status);
		// getting interest data for the row
		Interest m = interestItems.get(position);

		// The row's tag is the MatriID string, which any code holding the row view can read back.
		convertView.setTag(m.getMatriID());
		int_id.setText(m.getMatriID());
        int_msg.setText(m.getMessage());
		int_date.setText(m.getdate());

		int_status.setText(m.getStatus());

		return convertView;
	}

}
