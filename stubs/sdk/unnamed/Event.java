// Stand-in for an Umeng analytics SDK internal (not served by any registry). Only the unused
// Umeng copies MetricEvent and ErrorReport use it: the event that MetricEvent extends.
package unnamed;

import java.util.Map;

public class Event {
	public String category;
	public long timestamp;
	public Map attributes;
	public int count;
	public long value;

	public void setCategory(String category) {
		this.category = category;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setAttributes(Map attributes) {
		this.attributes = attributes;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setValue(long value) {
		this.value = value;
	}
}
