/*
 * Serializable HashSet whose toString puts each element's own toString on its own line, in the
 * set's iteration order.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashSet;

public final class ItemSet extends HashSet implements Serializable {

    public final String toString() {
        StringBuilder b = new StringBuilder();
        for (Object o : this) {
            b.append(o.toString().concat("\n"));
        }
        return b.toString();
    }
}
