/*
 * Starts CheckService whenever a broadcast with action org.long.action.setalarm arrives; every
 * other action is ignored.
 */
package com.telnotro.medicalapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Checkupdate extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if ("org.long.action.setalarm".equals(intent.getAction())) {

			Intent serviceIntent = new Intent(context, CheckService.class);
			context.startService(serviceIntent);

		}

	}
}
