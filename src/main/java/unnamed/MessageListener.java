/*
 * Declares callbacks for confirming or dismissing, each with a message string.
 */
package unnamed;

public interface MessageListener {
    void onConfirm(String message);
    void onDismiss(String message);
}
