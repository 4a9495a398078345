package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * RequestParams 的混淆名: a(..) 即 put(..)
 */
public class ec extends com.loopj.android.http.RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}

	public void a(String key, File file) throws FileNotFoundException {
		put(key, file);
	}

	public void a(String key, Object value) {
		put(key, value);
	}
}
