package unnamed;

import java.util.List;

/**
 * Grouping holder with public fields. Lists are stored as passed, so the caller and the group
 * share the same list object.
 */
public class PhotoGroup {
	
	public String label;
	public String category;
	public String tag;
	
	/**
	 * Untyped lists, null until set. The getters return the stored object itself.
	 */
	public List items;
	public List details;
	public List records;
	
	public String note;
	public String remark;
	public String comment;
	
	public String groupId;
	public String groupName;
	public String groupPath;
	

	public String getTag() {
		return tag;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public void setItems(List items) {
		this.items = items;
	}
	
	/**
	 * Null until setOwner is called.
	 */
	public Hospital owner;
	
	public void setOwner(Hospital owner) {
		this.owner = owner;
	}
	
	public String getGroupId() {
		return groupId;
	}
	
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	public void setDetails(List details) {
		this.details = details;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setRecords(List records) {
		this.records = records;
	}

	public String getGroupPath() {
		return groupPath;
	}

	public void setGroupPath(String groupPath) {
		this.groupPath = groupPath;
	}

	public Hospital getOwner() {
		return owner;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List getItems() {
		return items;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	public String getLabel() {
		return label;
	}

	public String getCategory() {
		return category;
	}
	
	public List getDetails() {
		return details;
	}
		
	public List getRecords() {
		return records;
	}
}
