/*
 * Renders a list of DownloadItem rows, each showing a status icon plus title, hospital and date.
 * Rows are recycled through a DownloadViewHolder kept in the view tag. The holder field is shared
 * across getView calls and points at the holder of whichever row is being bound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotro.medicalapp.R;

import java.util.List;

public class DownloadAdapter extends BaseAdapter
{

    private Context          context;
    private List             items;
    DownloadViewHolder       holder = null;
    private LayoutInflater   inflater;
    PhotoDao         photoDao;

    public DownloadAdapter(Context context, List items)
    {
        this.context = context;
        // The list is stored as given; getCount calls size on it, so callers must pass a non-null
        // list.
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // A PhotoDao is created with the adapter's context when the adapter is built.
        this.photoDao = new PhotoDao(context);
    }

    public void setItems(List list)
    {
        this.items = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            holder = new DownloadViewHolder(this);
            convertView = inflater.inflate(R.layout.down_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.download_item_choose_image);
            holder.title = (TextView) convertView.findViewById(R.id.tv_download_item_title);
            holder.hospital = (TextView) convertView.findViewById(R.id.tv_download_item_hospital);
            holder.date = (TextView) convertView.findViewById(R.id.tv_download_item_date);
            convertView.setTag(holder);
        }
        else
        {
            holder = (DownloadViewHolder) convertView.getTag();
        }
        // Status 1 shows the plain choose drawable and status 2 the highlighted one. Any other
        // value leaves whatever background the recycled view already had.
        if (((DownloadItem) items.get(position)).getStatus() == 1)
        {
            holder.image.setBackgroundResource(R.drawable.download_choose);
        }
        else if (((DownloadItem) items.get(position)).getStatus() == 2)
        {
            holder.image.setBackgroundResource(R.drawable.download_choose_hl);
        }
        // Text fields are set on every bind, so a recycled row never keeps the previous item's
        // strings.
        holder.title.setText(((DownloadItem) items.get(position)).getTitle());
        holder.hospital.setText(((DownloadItem) items.get(position)).getHospital());
        holder.date.setText(((DownloadItem) items.get(position)).getDate());

        return convertView;
    }

}
