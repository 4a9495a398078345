// Stand-in for an Umeng analytics SDK internal (not served by any registry). Only the unused
// Umeng copies MetricEvent and ErrorReport use it: the nodes reports are attached to.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Bag {
	private final List nodes = new ArrayList();

	public void addNode(Node node) {
		nodes.add(node);
	}

	public int getNodeCount() {
		return nodes.size();
	}

	public List getNodes() {
		return nodes;
	}
}
