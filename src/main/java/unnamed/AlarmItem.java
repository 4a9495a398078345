package unnamed;

/**
 * 闹钟实体类
 *
 */
public class AlarmItem{
    private boolean enabled;
    private String label;
	private int   id;
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	/**
	 * @return the enable
	 */
	public boolean isEnabled() {
		return enabled;
	}
	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}
    
}
