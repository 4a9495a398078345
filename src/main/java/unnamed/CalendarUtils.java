/*
 * Computes month lengths with java.util.Calendar; in a leap year, month 2 gives 29.
 */
package unnamed;

import java.util.Calendar;

public class CalendarUtils {

	/**
	 * Number of days in a month; month runs from 1 to 12.
	 */
	public static int getDaysInMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// Clears the current-time fields left over from getInstance first.
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
