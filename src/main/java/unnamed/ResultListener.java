/*
 * Declares a callback reporting a success flag with a message, and one passing a message alone.
 */
package unnamed;

public interface ResultListener {
    void onResult(boolean result, String message);
    void onMessage(String message);
}
