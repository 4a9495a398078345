/*
 * Wraps a fixed name string so that it can serve as a HourWheelItem.
 */
package unnamed;

public class NamedItem implements HourWheelItem {
    private String name;

    public NamedItem(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
