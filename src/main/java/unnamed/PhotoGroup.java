/*
 * General holder of labels, texts, three lists and a Hospital, with a second set of doctor-named
 * accessors that read and write the same fields, so a value set through either name is seen
 * through both. The lists are raw, and the typed getters hand them out as List<MedicalRecord>
 * without checking their elements.
 */
package unnamed;

import java.util.List;

public class PhotoGroup {
	
	public String label;
	public String category;
	public String tag;
	
	/**
	 * items, details and records are stored as given, so callers share the list objects with
	 * whoever set them.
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
	 * owner is written by both setOwner and setHospital.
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

	// 作为医生使用：groupId 为医生ID，groupName 为姓名，owner 为医院，category 为科室，
	// label 为职称，note 为简介，groupPath 为头像地址，tag 为专属标记，remark 为性别，
	// comment 为医生码；items 为全部服务，details 为收费项目，records 为已申请的服务

	public String getId() {
		return groupId;
	}

	/**
	 * setId and setGroupId write the same groupId field; the last call wins.
	 */
	public void setId(String id) {
		groupId = id;
	}

	public String getName() {
		return groupName;
	}

	public void setName(String name) {
		groupName = name;
	}

	public Hospital getHospital() {
		return owner;
	}

	public void setHospital(Hospital hospital) {
		owner = hospital;
	}

	/**
	 * The department is kept in category, so setCategory changes it too.
	 */
	public String getDepartment() {
		return category;
	}

	public void setDepartment(String department) {
		category = department;
	}

	public String getJobName() {
		return label;
	}

	public void setJobName(String jobName) {
		label = jobName;
	}

	public String getIntroduction() {
		return note;
	}

	/**
	 * setResume fills note, which getIntroduction and getNote read back.
	 */
	public void setResume(String resume) {
		note = resume;
	}

	public String getPictureUrl() {
		return groupPath;
	}

	public void setPictureUrl(String url) {
		groupPath = url;
	}

	public String getBlockFlag() {
		return tag;
	}

	public void setBlockFlag(String flag) {
		tag = flag;
	}

	public String getSex() {
		return remark;
	}

	public void setSex(String sex) {
		remark = sex;
	}

	public String getDoctorCode() {
		return comment;
	}

	public void setDoctorCode(String code) {
		comment = code;
	}

	/**
	 * The cast to List<MedicalRecord> is unchecked: an element of another type only fails with
	 * ClassCastException where a caller reads it as MedicalRecord.
	 */
	public List<MedicalRecord> getServices() {
		return items;
	}

	public void setServices(List services) {
		items = services;
	}

	public List<MedicalRecord> getPaidServices() {
		return details;
	}

	/**
	 * Returns the same details list as getPaidServices, so setPaidServices also sets what this
	 * returns.
	 */
	public List<MedicalRecord> getRottaList() {
		return details;
	}

	public void setPaidServices(List services) {
		details = services;
	}

	public List<MedicalRecord> getPatientServices() {
		return records;
	}

	public void setPatientServices(List services) {
		records = services;
	}
}
