/*
 * Declares callbacks for a string value that changed or was selected.
 */
package unnamed;

public interface ValueListener {
    void onChanged(String value);
    void onSelected(String value);
}
