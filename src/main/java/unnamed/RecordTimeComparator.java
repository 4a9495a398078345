/*
 * Sorts ScheduleInfo items by getCode() in ascending order. Both arguments are cast first, so a
 * list holding other types fails with ClassCastException. The activity reference does not affect
 * the result.
 */
package unnamed;

import com.telnotro.medicalapp.ui.trace.TraceActivity;

import java.util.Comparator;

   public class RecordTimeComparator implements Comparator{
   
	   final TraceActivity activity;
	    
	    public RecordTimeComparator(TraceActivity activity) {
	    	this.activity = activity;
	    }
	   
		public int compareByTime(ScheduleInfo item1, ScheduleInfo item2){  
	         return item1.getCode().compareTo(item2.getCode());
         }

		@Override
		public int compare(Object obj1, Object obj2) {
			ScheduleInfo item1 = (ScheduleInfo) obj1;
	    	ScheduleInfo item2 = (ScheduleInfo) obj2;  
 		   return compareByTime(item1, item2);
		}  
	    
	}
