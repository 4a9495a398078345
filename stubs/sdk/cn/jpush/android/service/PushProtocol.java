// Stand-in for the JPush SDK's native protocol bridge (libjpush, not served). Only the unused
// JPush copy PushConnectThread calls it; with no push server every call fails or does nothing.
package cn.jpush.android.service;

public class PushProtocol {
	public static long InitConn() {
		return 0;
	}

	public static int InitPush(long conn, String host, int port) {
		return -1;
	}

	public static int LogPush(long conn, long uid, String token, int version) {
		return -1;
	}

	public static int RecvPush(long conn, byte[] buf, int timeout) {
		return -1;
	}

	public static String GetEsg(long conn) {
		return "";
	}

	public static long Close(long conn) {
		return 0;
	}
}
