/*
 * Holds one medicine entry, its label, code, count and style, each reached only through its
 * private field's getter and setter.
 */
package unnamed;

public class MedicineItem {
	private String label;
	private String medicineCode;
	/**
	 * count stays 0 until setCount is called.
	 */
	private int count;
	private String style; 
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public int getCount() {
		return count;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setStyle(String style) {
		this.style = style;
	}
	
	public String getStyle() {
		return style;
	}

	public void setMedicineCode(String code) {
		this.medicineCode = code;		
	}

	public String getMedicineCode() {
		return this.medicineCode;
	}
}
