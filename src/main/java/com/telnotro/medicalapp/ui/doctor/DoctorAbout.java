/*
 * Shows the text without a ScrollView by letting the TextView scroll itself.
 */
package com.telnotro.medicalapp.ui.doctor;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.telnotro.medicalapp.R;
import com.telnotro.medicalapp.ui.BaseActivity;

import unnamed.BridgeProvider;
import unnamed.PhotoGroup;

/**
 * Shows the introduction of the doctor held in the bridge's sessionUser.
 */
public class DoctorAbout extends BaseActivity {
	private PhotoGroup doctorInfo;
	private TextView aboutText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_about);

		initHeaderViews();
		initViews();
	}

	public void initViews() {
		setHeaderTitle("医生简介");
		aboutText = (TextView) this.findViewById(R.id.doctor_about);
		aboutText.setMovementMethod(ScrollingMovementMethod.getInstance());
		doctorInfo=BridgeProvider.getBridge().sessionUser;
		// Four leading spaces indent the first line; a null introduction would print as the text
		// "null" after them.
		aboutText.setText("    "+doctorInfo.getIntroduction());
	}

	@Override
	public void onClick(View v) {
	}

}
