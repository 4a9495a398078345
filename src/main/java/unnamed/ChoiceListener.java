/*
 * Its single method receives true on success and false otherwise.
 */
package unnamed;

/**
 * Told whether a doctor's services loaded.
 */
public interface ChoiceListener {
    void onStatusChanged(boolean success);
}
