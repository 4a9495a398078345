/*
 * Static helpers: one network check reachable under four names, and a login check handed to
 * ExampleApplication.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telnotro.medicalapp.ExampleApplication;

/**
 * 网络与登录状态检测
 */
public class LoginChecker {

	/** 当前是否有可用的网络连接 */
	public static boolean isNetworkAvailable(Context context) {
		// Reading network state needs the ACCESS_NETWORK_STATE permission.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no default network this is null, and that case reports false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Same result as isNetworkAvailable; the three methods below only delegate to it.
	 */
	public static boolean isConnected(Context context) { return isNetworkAvailable(context); }

	public static boolean isNetworkConnected(Context context) { return isNetworkAvailable(context); }

	public static boolean check(Context context) { return isNetworkAvailable(context); }

	/** 是否已登录（myapp 的 login_state） */
	public static boolean isLoggedIn(Context context) { return ExampleApplication.isLoggedIn(context); }
}
