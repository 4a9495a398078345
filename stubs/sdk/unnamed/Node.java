// Stand-in for an Umeng analytics SDK internal (not served by any registry). Only the unused
// Umeng copies MetricEvent and ErrorReport use it: a node of a Bag, holding items.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Node {
	private String id;
	public final List items = new ArrayList();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void addItem(Object item) {
		items.add(item);
	}
}
