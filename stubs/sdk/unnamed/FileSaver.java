// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it.
package unnamed;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileSaver {
	public static boolean save(String path, String content, Context context) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(content.getBytes("UTF-8"));
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
