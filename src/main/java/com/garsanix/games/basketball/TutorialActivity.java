/*
 * Shows the tutorial screen and saves in the default shared preferences, under
 * BasketBall.SHOW_HINT_PREFERENCE, whether to show it again: the inverse of the don't-show-again
 * checkbox. The value is saved when OK is pressed, which also closes the screen, or when Back is
 * pressed.
 */
package com.garsanix.games.basketball;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

public class TutorialActivity extends Activity {
	SharedPreferences sharedPreferences;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       
		setContentView(R.layout.tutorial);
		
		
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		final Button okButton = (Button) findViewById(R.id.okButton);
		okButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // A checked box means don't show again, so it stores false.
                editor.putBoolean(BasketBall.SHOW_HINT_PREFERENCE, !((CheckBox) findViewById(R.id.dontShowAgainCheck)).isChecked());
                editor.commit();
                
				finish();
			}
		});
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Repeat count 0 saves once per press rather than on each auto-repeat; the super call
	    // still handles Back and closes the activity.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)
	            && event.getRepeatCount() == 0) {
	    	SharedPreferences.Editor editor = sharedPreferences.edit();
	    	editor.putBoolean(BasketBall.SHOW_HINT_PREFERENCE, !((CheckBox) findViewById(R.id.dontShowAgainCheck)).isChecked());
	    	editor.commit();
	    }
	    return super.onKeyDown(keyCode, event);
	}

}
