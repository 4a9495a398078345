/*
 * Orders DoctorInfo items ascending by getCode() through its compareTo. compare casts both
 * arguments, so any other element type throws ClassCastException. The stored activity plays no
 * part in the ordering.
 */
package unnamed;

import com.telnotro.medicalapp.ui.trace.TracePressureActivity;

import java.util.Comparator;

public class PressureTimeComparator implements Comparator{
	   
	   final TracePressureActivity activity;
	    
	    public PressureTimeComparator(TracePressureActivity activity) {
	    	this.activity = activity;
	    }
	   
		public int compareByTime(DoctorInfo item1, DoctorInfo item2){  
	         return item1.getCode().compareTo(item2.getCode());
         }

		@Override
		public int compare(Object obj1, Object obj2) {
			DoctorInfo item1 = (DoctorInfo) obj1;
	    	DoctorInfo item2 = (DoctorInfo) obj2;  
 		   return compareByTime(item1, item2);
		}  
	    
	}
