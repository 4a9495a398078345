// Stand-in for an Umeng analytics SDK internal (not served by any registry). Only the unused
// Umeng copies MetricEvent and ErrorReport use it (it also keeps MetricEvent's
// Record from resolving to java.lang.Record).
package unnamed;

import java.util.Map;

public class Record {
	public String category;
	public String action;
	public Map attributes;
}
