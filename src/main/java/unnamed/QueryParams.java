/*
 * Holds the begin and pageSize values as two ParamField objects and writes both into a
 * RequestParams when applyTo is called.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

/**
 * 分页参数 begin 和 pageSize
 */
public class QueryParams {

	ParamField beginParam;
	ParamField pageSizeParam;

	public QueryParams() {
		beginParam = new ParamField();
		pageSizeParam = new ParamField();
		beginParam.key = "begin";
		pageSizeParam.key = "pageSize";
	}

	/**
	 * Returns the same object it was given, so calls can be chained.
	 */
	public RequestParams applyTo(RequestParams requestParams) {
		this.beginParam.fill(requestParams);
		this.pageSizeParam.fill(requestParams);
		return requestParams;
	}

	public void setBegin(String begin) {
		this.beginParam.value = begin;
	}

	public void setPageSize(String pageSize) {
		this.pageSizeParam.value = pageSize;
	}
}
