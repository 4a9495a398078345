/*
 * When its tab title is tapped, switches the knowledge category pager to the page index given at
 * construction. For example, index 2 shows the third page.
 */
package unnamed;

import android.view.View;

import com.telnotro.medicalapp.ui.knowledge.KnowledgeCategoryListActivity;

/**
 * 
 * 知识库分类标题的点击监听器
 *
 */
public class CategoryTabClickListener implements View.OnClickListener {

	final KnowledgeCategoryListActivity activity;
	private int index = 0;
	
	public CategoryTabClickListener(KnowledgeCategoryListActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		KnowledgeCategoryListActivity.getViewPager(activity).setCurrentItem(index);
		
	}

}
