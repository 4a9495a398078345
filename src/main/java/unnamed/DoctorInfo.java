/*
 * Holds one blood-pressure record. Only count can change after construction, through setCount, and
 * getNameAlias returns the same value as getName.
 */
package unnamed;

/**
 * 血压记录（表 _record_pressure）：id 是时段序号，name 是时段名，code 是日期 yyyy-MM-dd，
 * systolic 是收缩压，diastolic 是舒张压，count 是上传状态（1 已上传，0 未上传），note 是记录的 uuid
 */
public class DoctorInfo implements HourWheelItem {
	private int id;
	private String name;
	private String code;
	private float diastolic;
	private float systolic;
	private int count;
	private String note;

	/**
	 * The argument order is systolic then diastolic, and swapping them silently swaps the two
	 * readings.
	 */
	public DoctorInfo(int id, String name, String code, float systolic, float diastolic, int count, String note) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.systolic = systolic;
		this.diastolic = diastolic;
		this.count = count;
		this.note = note;
	}

	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getNameAlias() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public float getDiastolic() {
		return diastolic;
	}

	public float getSystolic() {
		return systolic;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Changes only the in-memory flag; the stored row is updated separately through
	 * DoctorRepository.updateCount.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public String getNote() {
		return note;
	}
}
