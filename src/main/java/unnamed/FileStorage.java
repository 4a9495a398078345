/*
 * Reads and writes UTF-8 text files in the app's private files directory. The directory path is
 * resolved once in the constructor and joined to each file name on every read or write.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

/**
 * 手机内部存储读写类
 *
 */

public class FileStorage {

	private String filesDirPath;
	private Context context;

	/**
	 * 获取该应用的内部存储路径
	 *
	 * @param context
	 */
	public FileStorage(final Context context) {
		this.context = context;
		this.filesDirPath = this.context.getFilesDir().getPath();
	}

	/**
	 * 读取文件方法，文件不存在时返回null
	 *
	 * @param fileName
	 */
	public String readFile(final String fileName) throws IOException {
		try {
			File file = new File(filesDirPath + "//" + fileName);
			String result = null;
			// A missing file is not an error here; the caller gets null and must check for it.
			if (!file.exists()) {
				result = null;
			} else {
				FileInputStream fis = new FileInputStream(file);
				// The buffer is sized from available() and filled with a single read, so the whole
				// file is expected to arrive in one call.
				byte[] buf = new byte[fis.available()];
				fis.read(buf);
				result = EncodingUtils.getString(buf, "UTF-8");
				fis.close();
			}
			return result;
		} catch (IOException e) {
			// 读取异常不在此处处理，原样抛给调用方
			throw rethrow(e);
		}
	}

	/**
	 * 写文件方法
	 *
	 * @param fileName
	 * @throws IOException
	 */
	public void writeFile(final String fileName, final String content)
			throws IOException {
		File file = new File(filesDirPath + "//" + fileName);
		FileOutputStream fos = new FileOutputStream(file);
		// FileOutputStream truncates an existing file, so writeFile replaces the old content
		// rather than appending to it.
		fos.write(content.getBytes());
		fos.close();
	}

	/**
	 * The unchecked cast to T is erased, so the original exception, checked or not, is thrown
	 * unchanged. The RuntimeException return type only lets callers write "throw rethrow(e)" so
	 * the compiler sees the path end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
