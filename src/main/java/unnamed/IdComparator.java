/*
 * Orders id strings by their integer value, so "9" comes before "10". Both arguments must be
 * String objects that hold decimal integers, otherwise compare throws.
 */
package unnamed;

import com.telnotro.medicalapp.ui.details.DownLoadActivity;

import java.util.Comparator;

public class IdComparator implements Comparator<Object> {
    final DownLoadActivity activity;

    public IdComparator(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Integer cp1 = new Integer(((String) lhs));
        Integer cp2 = new Integer(((String) rhs));

        return cp1.compareTo(cp2);
    }
}
