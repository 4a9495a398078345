/*
 * Holds the indicator image, title and new-update badge of one category row for
 * KnowledgeCategoryAdapter to reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * 分类列表状态保持器
 *
 */
class CategoryViewHolder {
	final KnowledgeCategoryAdapter adapter;
	
	
	CategoryViewHolder(KnowledgeCategoryAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView indicator;
	TextView title;
	ImageView newBadge;
}
