// Stand-in for the JPush SDK's obfuscated PushService (not served). Only the unused JPush copy
// PushConnectThread calls it; it holds the connection state and does no push work.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
	public static long q;
	public static String r_2;
	private static String host;
	private static int port;
	public long t;
	public byte[] u = new byte[8192];

	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void a(PushService service) {
	}

	public static void a(PushService service, int state) {
	}

	public static void a(PushService service, long uid) {
		q = uid;
	}

	public void a(int what, String msg) {
	}

	public static void b() {
	}

	public static void b(PushService service, int delay) {
	}

	public void c() {
	}

	public static String c(Context context) {
		return host;
	}

	public void d() {
	}

	public void e() {
	}

	public static void e(String address) {
		host = address;
	}

	public void e(int length) {
	}

	public void f() {
	}

	public void f(int state) {
	}

	public static String g() {
		return host;
	}

	public static String h() {
		return host;
	}

	public static int i() {
		return port;
	}

	public static boolean j() {
		return host != null;
	}

	public static boolean k() {
		return false;
	}
}
