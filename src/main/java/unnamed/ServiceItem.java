/*
 * Blood-lipid reading that RecordStore writes to _record_fat. Every value is fixed at construction
 * except count, the upload flag that setCount changes.
 */
package unnamed;

/**
 * 血脂记录（表 _record_fat）：tg 甘油三酯，tc 胆固醇，hdl 高密度胆固醇，
 * ldl 低密度胆固醇；code 是日期 yyyy-MM-dd，count 是上传状态，note 是记录的 uuid
 */
public class ServiceItem implements HourWheelItem {
	/**
	 * RecordStore.insertRecord writes this to the _state_id column.
	 */
	private int id;
	private String name;
	private String code;
	private float tg;
	private float tc;
	private float hdl;
	private float ldl;
	private int count;
	private String note;

	public ServiceItem(int id, String name, String code, float tg, float tc, float hdl,
			float ldl, int count, String note) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.tg = tg;
		this.tc = tc;
		this.hdl = hdl;
		this.ldl = ldl;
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

	public float getTg() {
		return tg;
	}

	public float getTc() {
		return tc;
	}

	public float getHdl() {
		return hdl;
	}

	public float getLdl() {
		return ldl;
	}

	public int getCount() {
		return count;
	}

	/**
	 * This changes only the object; RecordStore.updateUploadState changes the stored row.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public String getNote() {
		return note;
	}
}
