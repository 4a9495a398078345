// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it (InfoBean holds one).
package unnamed;

public class InfoContainer {
}
