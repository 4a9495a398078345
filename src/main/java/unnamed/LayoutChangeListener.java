/*
 * Single-method callback, so an anonymous class or a lambda can implement it.
 */
package unnamed;

/**
 * CameraLayout 布局变化回调：传出布局的右边界和下边界
 */
public interface LayoutChangeListener {
	void onLayoutChanged(int width, int height);
}
