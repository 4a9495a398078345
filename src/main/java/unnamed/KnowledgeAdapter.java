/*
 * Feeds the knowledge article list. Each row shows a MedicineNote's title and an image loaded
 * asynchronously from the note's remark. A bundled icon, decoded once, serves as the loader's
 * placeholder. Row views are recycled through KnowledgeViewHolder.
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
 * 知识适配器
 *
 */
public class KnowledgeAdapter extends BaseAdapter {
	List items;
	LayoutInflater inflater;
	AsyncImageLoader imageLoader;
	
	public KnowledgeAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader(BitmapFactory.decodeResource(context.getResources(), R.drawable.konw_icon));
		
		// A null list becomes empty, so getCount returns 0 before data arrives.
		this.items = items == null ? new ArrayList() : items;
	}
	
	public void setItems(List items) {
		// Callers must pass a non-null list here; only the constructor replaces null with an empty
		// list.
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
		MedicineNote item = (MedicineNote) items.get(position);

		KnowledgeViewHolder holder;
		if (convertView == null) {
			holder = new KnowledgeViewHolder(this);
			convertView = inflater.inflate(R.layout.item_knowledge_list, null);
			
			holder.image = (ImageView) convertView.findViewById(R.id.iv_item_knowledgelist_title);
			holder.title = (TextView) convertView.findViewById(R.id.tv_item_knowledgelist_title);
			
			convertView.setTag(holder);
		} else {
			holder = (KnowledgeViewHolder) convertView.getTag();
		}

		// A null entry leaves a recycled row showing its previous title and image.
		if (item != null) {
			holder.title.setText(item.getTitle());
			imageLoader.loadImage(item.getRemark(), holder.image, 0, 0);
			
		}

		return convertView;
	}

}
