/*
 * Single-report screen for the Kinect flow. It registers itself with ActivityClose, and the back
 * key or the back image sends the "com.magicBeans.kinect" broadcast and finishes every registered
 * activity.
 */
package com.cylaro.ughealth.reports.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.cylaro.ughealth.utils.ActivityClose;

public class SingleKinectReportActivity extends SingleReportActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityClose.addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intentKinect = new Intent();
			intentKinect.setAction("com.magicBeans.kinect");
			sendBroadcast(intentKinect);
			ActivityClose.finishAll();
		}
		// The back key still reaches the default handling after finishAll.
		return super.onKeyDown(keyCode, event);
	};

	@Override
	protected void performClick(View view) {
		Intent intentKinect = new Intent();
		intentKinect.setAction("com.magicBeans.kinect");
		sendBroadcast(intentKinect);
		ActivityClose.finishAll();
	}

}
