/*
 * On creation, runs the base activity setup and then shows the about layout as its screen.
 */
package com.garsanix.games.basketball;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the about screen.
 */
public class AboutActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);
	}
}
