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
	
	public void setContent(String content) {
		this.content = content;
	}

	// 知识条目：A=标题 B=id或正文(content) C=图片(remark)
	public String getId() { return content; }
	public String getName() { return title; }
	public String getRemark() { return remark; }
	public void setNoteA(String s) { title = s; }
	public void setNoteB(String s) { content = s; }
	public void setNoteC(String s) { remark = s; }
}
