// Stand-in for an Umeng analytics SDK internal (not served by any registry). Only the unused
// Umeng copies MetricEvent and ErrorReport use it: one event attribute.
package unnamed;

public class Attribute {
	public String stringValue;
	public Long longValue;

	public void setStringValue(String value) {
		stringValue = value;
	}

	public void setLongValue(long value) {
		longValue = value;
	}

	public boolean hasValue() {
		return stringValue != null || longValue != null;
	}
}
