package unnamed;

/**
 * 血脂记录（表 _record_fat）：priceA 甘油三酯，priceB 胆固醇，weightA 高密度胆固醇，
 * weightB 低密度胆固醇；code 是日期 yyyy-MM-dd，count 是上传状态，note 是记录的 uuid
 */
public class ServiceItem implements HourWheelItem {
	private int id;
	private String name;
	private String code;
	private float priceA;
	private float priceB;
	private float weightA;
	private float weightB;
	private int count;
	private String note;

	public ServiceItem(int id, String name, String code, float priceA, float priceB, float weightA,
			float weightB, int count, String note) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.priceA = priceA;
		this.priceB = priceB;
		this.weightA = weightA;
		this.weightB = weightB;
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

	public float getPriceA() {
		return priceA;
	}

	public float getPriceB() {
		return priceB;
	}

	public float getWeightA() {
		return weightA;
	}

	public float getWeightB() {
		return weightB;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getNote() {
		return note;
	}
}
