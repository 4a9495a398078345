package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class DownloadViewHolder
{
	final DownloadAdapter adapter;

	DownloadViewHolder(DownloadAdapter _adapter)
	{
		adapter = _adapter;
	}

	ImageView          image;
    TextView           title, hospital, date;
}
