/*
 * Declares one callback reporting a doctor, an id string and whether it was selected.
 */
package unnamed;

public interface DoctorSelectListener {
    void onDoctorChosen(PhotoGroup doctor, String id, boolean select);
}
