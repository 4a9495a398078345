package unnamed;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.knowledge.KnowledgeCategoryListActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowledgeCategoryListActivity$MyOnPageChangeListener;

/**
 * 第一个tab的文字设为选中颜色，其余tab设为默认颜色
 *
 */
public class CategoryTabOneColorUpdater implements Runnable {

	final KnowledgeCategoryListActivity$MyOnPageChangeListener listener;
	
	public CategoryTabOneColorUpdater(KnowledgeCategoryListActivity$MyOnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		KnowledgeCategoryListActivity.getGlucoseTab(KnowledgeCategoryListActivity$MyOnPageChangeListener.getActivity(listener)).setTextColor(KnowledgeCategoryListActivity$MyOnPageChangeListener.getActivity(listener).getResources().getColor(R.color.click_on));
		KnowledgeCategoryListActivity.getPressureTab(KnowledgeCategoryListActivity$MyOnPageChangeListener.getActivity(listener)).setTextColor(KnowledgeCategoryListActivity$MyOnPageChangeListener.getActivity(listener).getResources().getColor(R.color.click_down));
		KnowledgeCategoryListActivity.getFatTab(KnowledgeCategoryListActivity$MyOnPageChangeListener.getActivity(listener)).setTextColor(KnowledgeCategoryListActivity$MyOnPageChangeListener.getActivity(listener).getResources().getColor(R.color.click_down));
	}

}
