package unnamed;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so any field change alters the default
 * computed id.
 */
public class MedicineRecord implements Serializable {
	private String code;
	private String name;
	private String detail;
	private String remark;
	/**
	 * Defaults to 0 until set.
	 */
	private int position;
		
	public String getCode() {
		return code;
	}

	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getRemark() {
		return remark;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getPosition() {
		return this.position;
	}

	/**
	 * The id of the category's parent.
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The knowledge category's id, which the list sends on when one is opened.
	 */
	public String getId() {
		return code;
	}

	/**
	 * The category's name, shown in its row.
	 */
	public String getTitle() {
		return name;
	}

	/**
	 * The address of the category's picture.
	 */
	public String getIconUrl() {
		return detail;
	}

	/**
	 * 1 while a push has marked the category as holding unread knowledge, else 0.
	 */
	public int getUpdateFlag() {
		return position;
	}

	/**
	 * Sets the unread mark; opening the category clears it with 0.
	 */
	public void setUnreadCount(int count) {
		position = count;
	}
}
