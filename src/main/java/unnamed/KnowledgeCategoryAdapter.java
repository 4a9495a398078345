/*
 * Feeds the knowledge category list. Each row shows a MedicineRecord's icon, fetched
 * asynchronously from its icon URL with a bundled placeholder, plus its title. A badge appears
 * when the record is flagged as updated. Row views are recycled through CategoryViewHolder.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotro.medicalapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表适配器
 *
 */
public class KnowledgeCategoryAdapter extends BaseAdapter{
	List items;
	LayoutInflater inflater;
	AsyncImageLoader imageLoader;
	
	public KnowledgeCategoryAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader(BitmapFactory.decodeResource(context.getResources(), R.drawable.konw_icon));

		// A null list becomes empty, so getCount returns 0 before data arrives.
		this.items = items == null ? new ArrayList() : items;
	}
	
	public void setItems(List items) {
		// Callers must pass a non-null list; only the constructor substitutes an empty one.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MedicineRecord item = (MedicineRecord) items.get(position);
		
		CategoryViewHolder holder;
		if (convertView == null) {
			holder = new CategoryViewHolder(this);
			convertView = inflater.inflate(R.layout.item_knowledgecategory_list, null);
			
			holder.indicator = (ImageView) convertView.findViewById(R.id.iv_item_knowledgecategorylist_indicator);
			holder.title = (TextView) convertView.findViewById(R.id.tv_item_knowledgecategorylist_title);
			holder.newBadge = (ImageView) convertView.findViewById(R.id.iv_item_knowledgecategorylist_new);
			
			convertView.setTag(holder);
		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}
		
		if(item != null) {
			imageLoader.loadImage(item.getIconUrl(), holder.indicator, 0, 0);
			holder.title.setText(item.getTitle());
			// Only an update flag of exactly 1 shows the badge; any other value, such as 0 or 2,
			// clears it.
			if(item.getUpdateFlag() == 1) {
				holder.newBadge.setBackgroundResource(R.drawable.new_update);
			} else {
				// Resource 0 removes the background, which is needed because a recycled row may
				// still carry the badge of an earlier record.
				holder.newBadge.setBackgroundResource(0);
			}
		}
		
		return convertView;
	}

}
