/*
 * Serializable value object for one medicine reminder. Several getters return the same field under
 * different names: name through four, control through three, and time and medicineStyle through
 * two each. Because of this, a setter changes what every alias returns.
 */
package unnamed;

import java.io.Serializable;

/**
 * 用药提醒（表 _mind 的一行）：time 为 "HH:mm"，name 为 "药名(化学名)\n商品名"，
 * control 0 为开启、1 为关闭，medicineStyle 为药品类型（血糖/血压/血脂）
 */
public class MindRecord implements Serializable {
	/**
	 * This is 0 when the object is built with the six-argument constructor.
	 */
	private int id;
	private int index;
	private String time;
	private String name;
	private int control;
	private String medicineId;
	private String medicineStyle;

	public MindRecord(int index, String time, String name, int control, String medicineId, String medicineStyle) {
		this(0, index, time, name, control, medicineId, medicineStyle);
	}

	public MindRecord(int id, int index, String time, String name, int control, String medicineId,
			String medicineStyle) {
		this.id = id;
		this.index = index;
		this.time = time;
		this.name = name;
		this.control = control;
		this.medicineId = medicineId;
		this.medicineStyle = medicineStyle;
	}

	public int getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	// 带日期的提醒时间 "yyyy-MM-dd HH:mm"
	public void setDateTime(String dateTime) {
		this.time = dateTime;
	}

	public String getRemindTime() {
		return time;
	}

	public String getName() {
		return name;
	}

	public String getMedicineName() {
		return name;
	}

	public String getContent() {
		return name;
	}

	public String getText() {
		return name;
	}

	public int getControl() {
		return control;
	}

	public void setControl(int control) {
		// Since getStatus and getAlarmType read this same field, they change with it.
		this.control = control;
	}

	public int getStatus() {
		return control;
	}

	public int getAlarmType() {
		return control;
	}

	public String getMedicineId() {
		return medicineId;
	}

	public String getMedicineStyle() {
		return medicineStyle;
	}

	public String getStyleName() {
		return medicineStyle;
	}
}
