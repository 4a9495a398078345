/*
 * One key and value pair that fill puts into a RequestParams, returned for chaining.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

public class ParamField {
	
	public String value;
	public String key;
	
	public RequestParams fill(RequestParams requestParams) {
		requestParams.put(this.key, this.value);
		return requestParams;
	}

}
