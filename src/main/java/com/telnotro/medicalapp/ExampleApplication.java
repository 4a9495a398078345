/*
 * Sets up app-wide libraries at startup and offers static helpers over the private myapp
 * SharedPreferences file. onCreate turns off push debug mode, initializes the push manager,
 * creates the speech utility from the app_id string resource, and configures the shared image
 * loader. The static helpers read or write the login id, login state, user name, questionnaire id
 * and flags. Each helper reopens the preferences through the given Context and stores them in the
 * shared static prefs field before using them.
 */
package com.telnotro.medicalapp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.iflytek.cloud.SpeechUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import unnamed.PushManager;

public class ExampleApplication extends Application {
	private static final String TAG = "JPush";
	/**
	 * Every helper overwrites this before use, so it holds whichever Context's preferences were
	 * opened last.
	 */
	private static SharedPreferences prefs;

	public static String getHospitalDaoVersion(Context context) {
		prefs = context.getSharedPreferences("myapp", Context.MODE_PRIVATE);
		return prefs.getString("hospitalDaoVersion", "0");
	}

	/**
	 * Normalizes a date string by parsing, then reformatting with yyyy-MM-dd: single-digit month
	 * or day values come back zero-padded, and any text after the day is dropped by the parse.
	 * Unparsable input prints the trace and returns null.
	 */
	public static String formatDate(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		String ctime = null;
		try {
			Date date = formatter.parse(strDate);

			ctime = formatter.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return ctime;
	}

	public static void saveBaseQuestionnaire(Context context, String id,
			boolean isBaseQuestionnaire) {
		prefs = context.getSharedPreferences("myapp", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		// The id and its done flag are committed together; the flag key is spelled
		// isbaseQuestionnarire, and isBaseQuestionnaireDone reads back that exact spelling.
		editor.putString("baseQuestionnaireID", id);
		editor.putBoolean("isbaseQuestionnarire", isBaseQuestionnaire);
		editor.commit();
	}

	public static String getBaseQuestionnaireId(Context context) {
		prefs = context.getSharedPreferences("myapp", Context.MODE_PRIVATE);
		return prefs.getString("baseQuestionnaireID", "");
	}

	public static boolean isBaseQuestionnaireDone(Context context) {
		prefs = context.getSharedPreferences("myapp", Context.MODE_PRIVATE);
		return prefs.getBoolean("isbaseQuestionnarire", false);
	}

	public static String getLoginUserId(Context context) {
		prefs = context.getSharedPreferences("myapp", Context.MODE_PRIVATE);
		return prefs.getString("login_userid", "");
	}

	public static boolean isLoggedIn(Context context) {
		prefs = context.getSharedPreferences("myapp", Context.MODE_PRIVATE);
		return prefs.getBoolean("login_state", false);
	}

	/**
	 * Writes the isfrist key that isFirstLaunch reads; the flag reads false until this has run
	 * once.
	 */
	public static void markFirstLaunch(Context context) {
		prefs = context.getSharedPreferences("myapp", Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean("isfrist", true);
		editor.commit();
	}

	public static boolean isFirstLaunch(Context context) {
		prefs = context.getSharedPreferences("myapp", Context.MODE_PRIVATE);
		return prefs.getBoolean("isfrist", false);
	}

	public static String getUserName(Context context) {
		prefs = context.getSharedPreferences("myapp", Context.MODE_PRIVATE);
		return prefs.getString("user_name", "");
	}

	public static void initImageLoader(Context context) {
		// Image tasks run at thread priority 3, newest request first (LIFO). Only one in-memory
		// size is kept per image, and the disk cache holds 50 MB of files named by hash code.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)// 缓存文件大小
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}

	// 获取包的信息
	public PackageInfo getAppPackageInfo() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// A blank PackageInfo is returned instead of null when the lookup fails, so callers need
		// no null check.
		if (info == null) {
			info = new PackageInfo();
		}
		return info;
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "[ExampleApplication] onCreate");
		super.onCreate();

		PushManager.setDebugMode(false);
		// 初始化 JPush
		PushManager.init(this);

		SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));

		initImageLoader(getApplicationContext());
	}
}
