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

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
