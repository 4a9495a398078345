/*
 * Callback that carries the wheel plus its previous and new current-item values.
 */
package unnamed;

import com.telnotro.medicalapp.kankan.wheel.widget.WheelView;

/**
 * 滚轮当前项改变时的监听
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
