// Stand-in for an Umeng analytics SDK internal (not served by any registry). Only the unused
// Umeng copies MetricEvent and ErrorReport use it: the error report that ErrorReport extends.
package unnamed;

public class Report {
	public enum Mode {
		LEGIT, ALIEN
	}

	public long timestamp;
	public String message;
	public Mode mode;

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}
}
