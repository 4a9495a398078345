/*
 * Runnable that recolours the knowledge category tab titles so only the fat tab shows click_on,
 * while glucose and pressure show click_down. Every getter goes through the activity held by the
 * page change listener, so that listener must already be tied to a live
 * KnowledgeCategoryListActivity.
 */
package unnamed;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.knowledge.KnowledgeCategoryListActivity;
import com.telnotro.medicalapp.ui.knowledge.KnowledgeCategoryListActivity.MyOnPageChangeListener;

/**
 * 第三个tab的文字设为选中颜色，其余tab设为默认颜色
 *
 */
public class CategoryTabThreeColorUpdater implements Runnable {

	final MyOnPageChangeListener listener;
	
	public CategoryTabThreeColorUpdater(MyOnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		KnowledgeCategoryListActivity.getGlucoseTab(MyOnPageChangeListener.getActivity(listener)).setTextColor(MyOnPageChangeListener.getActivity(listener).getResources().getColor(R.color.click_down));
		KnowledgeCategoryListActivity.getPressureTab(MyOnPageChangeListener.getActivity(listener)).setTextColor(MyOnPageChangeListener.getActivity(listener).getResources().getColor(R.color.click_down));
		KnowledgeCategoryListActivity.getFatTab(MyOnPageChangeListener.getActivity(listener)).setTextColor(MyOnPageChangeListener.getActivity(listener).getResources().getColor(R.color.click_on));
	}

}
