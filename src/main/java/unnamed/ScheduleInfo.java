/*
 * Glucose reading that is fixed at construction except count, the upload flag that setCount
 * changes. As a HourWheelItem, its name is what a wheel shows.
 */
package unnamed;

/**
 * 血糖记录（表 _record_glucose）：id 是时段序号，name 是时段名，code 是日期 yyyy-MM-dd，
 * rate 是血糖值，count 是上传状态（1 已上传，0 未上传），note 是记录的 uuid
 */
public class ScheduleInfo implements HourWheelItem {
	private int id;
	private String name;
	private String code;
	private float rate;
	private int count;
	private String note;

	public ScheduleInfo(int id, String name, String code, float rate, int count, String note) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.rate = rate;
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

	/**
	 * Returns the same value as getName.
	 */
	public String getNameAlias() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public float getRate() {
		return rate;
	}

	public int getCount() {
		return count;
	}

	/**
	 * This changes only the object; the stored row needs ScheduleRepository.updateCount with the
	 * same uuid.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public String getNote() {
		return note;
	}
}
