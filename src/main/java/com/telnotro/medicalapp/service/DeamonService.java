/*
 * Runs as a bound service that owns the AlarmManager and, for its whole lifetime, listens for the
 * "com.mind.alarm.action" broadcast through an AlarmReceiver. Each runInBackground call hands
 * scheduling to an AlarmScheduler on a new thread. cancelAlarm rebuilds the matching broadcast
 * PendingIntent to remove an alarm.
 */
package com.telnotro.medicalapp.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.text.SimpleDateFormat;

import unnamed.AlarmReceiver;
import unnamed.AlarmScheduler;
import unnamed.DeamonBinder;

public class DeamonService extends Service{
	public AlarmManager alarmManager;
	NotificationManager notificationManager;
	/**
	 * One binder instance is returned to every client that binds.
	 */
	IBinder binder = new DeamonBinder(this);
	private AlarmReceiver receiver;
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	public void onCreate(){
		super.onCreate();
		alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		//启动应用设置一个启动提醒
		notificationManager = (NotificationManager)getSystemService(this.NOTIFICATION_SERVICE);
		
		//每隔一段时间后发出广播
		receiver = new AlarmReceiver(DeamonService.this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mind.alarm.action");
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the service.
		registerReceiver(receiver, filter);
	}
	
	public void onDestroy(){
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	
	public void runInBackground(String name,String time){
		// Each call starts its own thread, with no synchronization in this class.
		new Thread(new AlarmScheduler(this,name,time)).start();
	}

	public void cancelAlarm(String time){
		Intent intent = new Intent();
		intent.setAction("com.mind.alarm.action");
		// The request code is the last five characters without the colon, e.g. a time ending
		// "08:30" gives 830. AlarmManager.cancel only matches an intent with the same action and
		// request code, so time must end in the same HH:mm used when scheduling.
		PendingIntent sender = PendingIntent.getBroadcast(this,Integer.valueOf(time.substring(time.length()-5, time.length()).replace(":", "")), intent, 0);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		alarmManager.cancel(sender);
	}
}
