/*
 * Plain data holder for a medical record, or, through the seven-argument constructor, for a photo
 * that PhotoDao.insertPhoto writes to _detail_photo. Its fields are public, so the accessors and
 * direct field writes share the same storage.
 */
package unnamed;

public class MedicalRecord {
	
	/**
	 * hospitalName is separate from hospital: setHospital and getHospital use the hospital field
	 * only, and hospitalName and cityName have no accessors here.
	 */
	public String hospitalName;
	public String cityName;
	public String provinceName;
	public String departmentName;
	/**
	 * uploaded is a flag of its own, set through setUploaded; it is not tied to uploadState, the
	 * value PhotoDao writes to _upload_state.
	 */
	public boolean uploaded;
	public String doctorName;
	public String name;
	public String sex;
	public String age;
	public String address;
	public String idCard;
	public String phone;
	public String remark;
	public String hospital;
	public String time;
	public int picId;
	public int uploadState;
	public String path;
	public String medicineId;
	public String medicineStyle;
	
	/**
	 * extra has no accessor and is read or written only as a public field.
	 */
	public String extra;
	
	/**
	 * Leaves every String null, picId and uploadState 0 and uploaded false until setters fill
	 * them.
	 */
	public MedicalRecord() {
	}
	
	/**
	 * 照片记录（_detail_photo）；id 不存，行号由数据库自增
	 */
	public MedicalRecord(int id, int picId, String time, String name, int uploadState, String path, String hospital) {
		// Only these six values are kept; they match the six columns PhotoDao.insertPhoto writes.
		this.picId = picId;
		this.time = time;
		this.name = name;
		this.uploadState = uploadState;
		this.path = path;
		this.hospital = hospital;
	}
	
	
	public String getMedicineId() {
		return medicineId;
	}
	
	public int getUploadState() {
		return uploadState;
	}
		
	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}
	
	public void setUploadState(int uploadState) {
		this.uploadState = uploadState;
	}
	
	public void setMedicineId(String medicineId) {
		this.medicineId = medicineId;
	}
	
	public void setMedicineStyle(String medicineStyle) {
		this.medicineStyle = medicineStyle;
	}
	
	public String getMedicineStyle() {
		return medicineStyle;
	}
	
	public boolean isUploaded() {
		return this.uploaded;
	}
	
	public void setPicId(int picId) {
		this.picId = picId;
	}
	
	public int getPicId() {
		return picId;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public void setTime(String time) {
		this.time = time;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public String getTime() {
		return time;
	}
	
	public String getPath() {
		return path;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setAge(String age) {
		this.age = age;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getPhone() {
		return this.phone;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getRemark() {
		return this.remark;
	}
	
	public void setHospital(String hospital) {
		this.hospital = hospital;
	}
	
	public String getHospital() {
		return this.hospital;
	}
	
	public void setProvinceName(String province) {
		this.provinceName = province;
	}
	
	public String getProvinceName() {
		return this.provinceName;
	}
	
	/**
	 * doctorName has no getter here, so it is read only through the public field.
	 */
	public void setDoctorName(String doctor) {
		this.doctorName = doctor;
	}
	
	public void setDepartmentName(String department) {
		this.departmentName = department;	
	}
	
	public String getSex() {
		return this.sex;
	}
	
	public String getAge() {
		return this.age;
	}
	
	public String getAddress() {
		return this.address;
	}
	
	public String getIdCard() {
		return this.idCard;
	}
	
}
