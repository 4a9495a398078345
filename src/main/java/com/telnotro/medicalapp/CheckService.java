/*
 * Uploads one pending measurement for the logged-in user on each start command. It first loads a
 * ScheduleInfo record and, if present, posts it to ApiConfig.url11201. Only when none is found
 * does it load a DoctorInfo record and post its systolic and diastolic values to
 * ApiConfig.url11205. If neither record exists, it calls stopService with the start intent.
 * Results are handled by the callback objects, each given the record and this service.
 */
package com.telnotro.medicalapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import unnamed.ApiConfig;
import unnamed.DeviceCheckCallback;
import unnamed.DoctorInfo;
import unnamed.DoctorRepository;
import unnamed.DoctorRepositoryImpl;
import unnamed.HealthCheckCallback;
import unnamed.HttpHelper;
import unnamed.LoginChecker;
import com.loopj.android.http.RequestParams;
import unnamed.ScheduleInfo;
import unnamed.ScheduleRepository;
import unnamed.ScheduleRepositoryImpl;

public class CheckService extends Service {
	public Context context;
	public ScheduleRepository singleLoader;
	public ScheduleInfo singleRecord;
	public DoctorRepository pressureLoader;
	public DoctorInfo pressureRecord;
	public SharedPreferences prefs;
	public String userId;

	/**
	 * The service is only started, never bound; returning null refuses binding.
	 */
	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		context = this;
		singleLoader = new ScheduleRepositoryImpl();
		singleRecord = singleLoader.loadSchedule(context);
		// The user id comes from the same myapp preferences that ExampleApplication reads; a
		// missing key yields an empty string, which still passes the null checks below.
		prefs = this.getSharedPreferences("myapp", Context.MODE_PRIVATE);
		userId = prefs.getString("login_userid", "");
		if (singleRecord != null) {
			if (LoginChecker.check(context) && userId != null) {
				uploadSingleRecord(userId, singleRecord);
			}
		} else {
			pressureLoader = new DoctorRepositoryImpl();
			pressureRecord = pressureLoader.loadDoctor(context);

			if (pressureRecord != null) {
				if (LoginChecker.check(context) && userId != null) {
					uploadPressureRecord(userId, pressureRecord);
				}
			} else {
				this.context.stopService(intent);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Sends the record's code as recordTiem, its rate as text and its alias as recordType, with
	 * clientType fixed to 1; the trailing null is passed straight to HttpHelper.
	 */
	public void uploadSingleRecord(String userid, ScheduleInfo record) {
		RequestParams params = new RequestParams();
		params.put("userId", userid);
		params.put("recordTiem", record.getCode());
		params.put("recordValue", record.getRate() + "");
		params.put("recordType", record.getNameAlias());
		params.put("clientType", "1");

		HttpHelper.postWithUid(ApiConfig.url11201, params,
				new DeviceCheckCallback(this, record), null);
	}

	public void uploadPressureRecord(String userid, DoctorInfo record) {
		// 上传血压数据
		RequestParams params = new RequestParams();
		params.put("userId", userid);
		params.put("recordTiem", record.getCode());
		params.put("systolicPressure", record.getSystolic() + "");
		params.put("diastolicPressure", record.getDiastolic() + "");
		params.put("recordType", record.getNameAlias());
		params.put("clientType", "1");

		HttpHelper.postWithUid(ApiConfig.url11205, params,
				new HealthCheckCallback(this, record), null);
	}
}
