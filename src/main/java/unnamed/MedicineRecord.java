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

	// 知识库分类：A=id(code) B=parentId(remark) C=图标(detail) D=名称(name) E=更新标记(position)
	public String getId() { return code; }
	public String getTitle() { return name; }
	public String getIconUrl() { return detail; }
	public int getUpdateFlag() { return position; }
	public void setUnreadCount(int count) { position = count; }
	public void setFieldA(String s) { code = s; }
	public void setFieldB(String s) { remark = s; }
	public void setFieldC(String s) { detail = s; }
	public void setFieldD(String s) { name = s; }
	public void setFieldE(int i) { position = i; }
}
