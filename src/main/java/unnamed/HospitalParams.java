/*
 * Collects four request parameters keyed hospital, city, province and department, each held in its
 * own ParamField. The setters only store a value; fill then copies all four into the given
 * RequestParams in that fixed order and returns the same object. A field that was never set is
 * still passed to fill with a null value.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

public class HospitalParams {

	ParamField hospitalParam;
	ParamField cityParam;
	ParamField provinceParam;
	ParamField departmentParam;
	
	public HospitalParams() {
		hospitalParam = new ParamField();
		cityParam = new ParamField();
		provinceParam = new ParamField();
		departmentParam = new ParamField();
		
		hospitalParam.key = "hospital";
		cityParam.key = "city";
		provinceParam.key = "province";
		departmentParam.key = "department";
	}
	
	public RequestParams fill(RequestParams requestParams) {
		this.hospitalParam.fill(requestParams);
		this.cityParam.fill(requestParams);
		this.provinceParam.fill(requestParams);
		this.departmentParam.fill(requestParams);
		return requestParams;
	}
	
	public void setHospital(String hospital) {
		this.hospitalParam.value = hospital;
	}
	
	public void setCity(String city) {
		this.cityParam.value = city;
	}
	
	public void setProvince(String province) {
		this.provinceParam.value = province;
	}
	
	public void setDepartment(String department) {
		this.departmentParam.value = department;
	}
}
