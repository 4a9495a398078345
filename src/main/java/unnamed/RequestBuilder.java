/*
 * Builds RequestParams from ParamField, QueryParams and HospitalParams parts chosen by the
 * constructor. The no-argument form keys userParams as userId and pairs it with QueryParams; flag
 * 1 keys it as id alone; flag 2 sets up only HospitalParams and QueryParams. build(flag) should
 * get the same flag the builder was made with, since each branch uses only the parts that flag
 * created.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

public class RequestBuilder {
	
	ParamField userParams;
	QueryParams hospitalParams;
	HospitalParams kindParams;
	
	public RequestBuilder() {
		userParams = new ParamField();
		this.userParams.key = "userId";
		this.hospitalParams = new QueryParams();
	}
	
	/**
	 * Any flag other than 1 or 2 leaves every part null.
	 */
	public RequestBuilder(int flag) {
		if ( flag == 1 ) {
			userParams = new ParamField();
			this.userParams.key = "id";
		}
		else if ( flag == 2 ) {
			this.kindParams = new HospitalParams();
			this.hospitalParams = new QueryParams();
		}
	}
	
	public RequestParams build() {
		RequestParams requestParams = new RequestParams();
		this.userParams.fill(requestParams);
		this.hospitalParams.applyTo(requestParams);
		return requestParams;
	}
	
	public RequestParams build(int flag) {
		RequestParams requestParams = new RequestParams();
		if ( flag == 1 ) {
			this.userParams.fill(requestParams);
		}
		else if ( flag == 2 ) {
			this.kindParams.fill(requestParams);
			this.hospitalParams.applyTo(requestParams);
		}
		return requestParams;
	}
	
	public void setHospital(String hospital) {
		this.hospitalParams.setBegin(hospital);
	}
	
	public void setCity(String city) {
		this.hospitalParams.setPageSize(city);
	}
	
	/**
	 * setProvince and setDepartment both write userParams.value, so the later call overwrites the
	 * earlier.
	 */
	public void setProvince(String province) {
		this.userParams.value = province;
	}
	
	public void setDepartment(String department) {
		this.userParams.value = department;
	}
	
	public void setHospitalName(String hospitalName) {
		this.kindParams.setHospital(hospitalName);
	}
	
	public void setCityName(String cityName) {
		this.kindParams.setCity(cityName);
	}
	
	public void setProvinceName(String provinceName) {
		this.kindParams.setProvince(provinceName);
	}
	
	public void setDepartmentName(String departmentName) {
		this.kindParams.setDepartment(departmentName);
	}

}
