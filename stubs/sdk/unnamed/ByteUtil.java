// Stand-in for a JPush SDK internal (push SDK, not served by any registry). Only the unused
// JPush copies in unnamed call it (UdpSender's length prefix).
package unnamed;

public class ByteUtil {
	// 高位在前，取低 len 个字节
	public static byte[] intToBytes(int value, int len) {
		byte[] bytes = new byte[len];
		for (int i = 0; i < len; i++) {
			bytes[i] = (byte) (value >> (8 * (len - 1 - i)));
		}
		return bytes;
	}
}
