/*
 * Caches the image and title views of one knowledge row for KnowledgeAdapter to reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 知识列表状态保持器
 *
 */
class KnowledgeViewHolder {

	final KnowledgeAdapter adapter;
	
	KnowledgeViewHolder(KnowledgeAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView image;
	TextView title;
}
