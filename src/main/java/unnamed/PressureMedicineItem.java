/*
 * Mutable holder for one medicine row. PressureMedicineAdapter shows name, dosage, frequency and
 * status, but not note.
 */
package unnamed;

public class PressureMedicineItem {
    String dosage;
    String frequency;
    String name;
    String note;
    /**
     * This defaults to 0, so a new item shows no marker until setStatus(1) is called.
     */
    int status;

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getDosage() {
        return this.dosage;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFrequency() {
        return this.frequency;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return this.note;
    }
}
