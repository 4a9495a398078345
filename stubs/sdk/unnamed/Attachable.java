// Stand-in for an Umeng analytics SDK internal (not served by any registry). Only the unused
// Umeng copies MetricEvent and ErrorReport use it.
package unnamed;

public interface Attachable {
	void attachTo(Bag bag, String attachToId);
}
