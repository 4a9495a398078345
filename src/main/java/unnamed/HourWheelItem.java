/*
 * The contract for one wheel entry: a wheel shows whatever getName returns.
 */
package unnamed;

/**
 * 滚轮中的一项，getName() 是滚轮上显示的文字
 */
public interface HourWheelItem {
	String getName();
}
