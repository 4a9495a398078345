package unnamed;

import java.io.Serializable;

/**
 * Serializable note. remark can be set but not read back through this class.
 */
public class MedicineNote implements Serializable {
	private String title;
	private String content;
	private String remark;
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
}
