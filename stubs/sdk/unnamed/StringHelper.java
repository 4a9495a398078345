// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it.
package unnamed;

public class StringHelper {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
