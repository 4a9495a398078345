/*
 * Raises a medication alarm from the "name" and "time" string-array extras it receives. It loops
 * the default alarm ringtone and binds to DeamonService through an AlarmServiceConnection. It also
 * shows a dialog listing the medicine names, whose confirm button is handled by
 * StopAlarmClickListener. The static player accessors let those helper classes reach the player,
 * and onDestroy stops it if it is still held.
 */
package com.telnotro.medicalapp.service;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;

import unnamed.AlarmServiceConnection;
import unnamed.DeamonBinder;
import unnamed.DialogBuilder;
import unnamed.StopAlarmClickListener;

public class AlarmActivity extends Activity{
	
	/**
	 * Created in onCreate; the same object has to be passed to unbindService in onDestroy.
	 */
	ServiceConnection  connection;
	public  DeamonBinder binder;
	
	private MediaPlayer mediaPlayer;
	//上一次的报警时间
	public  String alarmTime;
		
	String[] names = null;
	StringBuffer namesText;
	String[] times = null;
	
	public AlarmActivity(){
		names = null;
		namesText = new StringBuffer();
		times = null;
	}
	
	protected void onCreate(Bundle savedInstanceState){
			super.onCreate(savedInstanceState);
			//从service传过来的数据：药品名和时间
			Intent intent = getIntent();
			if(intent!=null){
				names = intent.getStringArrayExtra("name");
				times = intent.getStringArrayExtra("time");
			}

			//响铃
			if(mediaPlayer == null){
				// Looping keeps the ringtone going until the player is stopped.
				mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
				mediaPlayer.setLooping(true);
				try 
				{
					// Any exception from prepare is only printed; start below runs regardless.
					mediaPlayer.prepare();
				}catch(Exception e){
					e.printStackTrace();
				}
				mediaPlayer.start();
			}
			//跟后台服务建立连接
			connection = new AlarmServiceConnection(this);
			bindService(new Intent(this,DeamonService.class),connection, BIND_AUTO_CREATE);
			//点击确定，停止Service服务
			DialogBuilder builder = new DialogBuilder(this);
			 for(int i=0;i<names.length;i++){
				 System.out.println("------name "+names[i]);
				 // Only the text before the first "(" is listed, e.g. "Aspirin(100mg)" becomes
				 // "Aspirin".
				 String[] name = names[i].split("\\(");
				 namesText.append(name[0]+"\n");
			 }	
			 // After the loop alarmTime holds the last entry, e.g. {"08:00","12:30"} leaves
			 // "12:30".
			 for(int i=0;i<times.length;i++){
				 alarmTime = times[i];
				 System.out.println("-------alarmtime:"+alarmTime);
			}
			builder.setTitle("小麦医生温馨提示");
			builder.setMessage("您该用药了"+"\n"+namesText.toString());
			builder.setConfirmButton("确定", new StopAlarmClickListener(this)).create().show();
	 }

		
	@Override
	protected void onDestroy() {
		// Left without 确定 (back, or destroyed), the ringtone stops here; 确定 has already released it.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		unbindService(connection);
		super.onDestroy();
	}

	public static MediaPlayer getMediaPlayer(AlarmActivity main){
		
		return main.mediaPlayer;
	}
	
	/**
	 * Setting null here makes onDestroy skip the stop and release.
	 */
	public static void setMediaPlayer(AlarmActivity main,MediaPlayer player){
		 main.mediaPlayer = player;
	}
	
}
