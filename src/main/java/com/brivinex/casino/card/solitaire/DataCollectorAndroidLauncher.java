/*
 * Android activity that hosts the DataCollector game on an immersive 8-bit RGBA surface with 2x
 * multisampling, turned off for one device model. The screen is kept on.
 */
package com.brivinex.casino.card.solitaire;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class DataCollectorAndroidLauncher extends AndroidApplication {
	private DataCollector dataCollector;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.numSamples = 2;
		if (Build.MODEL.equals("MediaPad 10 FHD")) {
			config.numSamples = 0;
		}
        config.useImmersiveMode = true;
		config.r = 8;
		config.g = 8;
		config.b = 8;
		config.a = 8;
		
		dataCollector = new DataCollector(new DoodleHelperAndroid(this));
		initialize(dataCollector, config);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Left empty, so the back key does nothing instead of finishing the activity.
	 */
	@Override
	public void onBackPressed() {
	}

}
