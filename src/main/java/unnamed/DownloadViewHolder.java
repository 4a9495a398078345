/*
 * Caches the icon and the three text views of a download row, so DownloadAdapter can rebind
 * recycled rows without lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class DownloadViewHolder
{
	final DownloadAdapter adapter;

	DownloadViewHolder(DownloadAdapter adapter)
	{
		this.adapter = adapter;
	}

	ImageView          image;
    TextView           title, hospital, date;
}
