package unnamed;

import java.io.Serializable;

/**
 * Serializable note.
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
	
	/**
	 * The entry's id in a column list, or its text when the detail is loaded.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The knowledge entry's id, held in content: a column list stores it there, and the detail
	 * screen asks the server for the entry by it.
	 */
	public String getId() {
		return content;
	}

	/**
	 * The entry's name, shown in its row and as the detail screen's title.
	 */
	public String getName() {
		return title;
	}

	/**
	 * The address of the entry's picture.
	 */
	public String getRemark() {
		return remark;
	}
}
