/*
 * Drives the main menu after the intro: each test reaches the menu through launchToMenu, works one
 * control, and checks the dialog, started activity, stored preference or sound playbacks it leads
 * to.
 */
package com.garsanix.games.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main menu's buttons and its corner box. */
public class MenuTest extends GameTestBase {

	@Test
	public void highscoresShowsTheStoredBest() {
		BasketBall game = launchToMenu();
		// Stored after the menu is up, so the dialog shows the value read when the button is
		// clicked.
		game.sharedPreferences.edit().putInt(BasketBall.HIGHSCORE_PREFERENCE, 7).commit();
		game.findViewById(R.id.HighScoresButton).performClick();
		assertEquals("Highscore", title(dialog()));
		assertEquals("Your highscore is: 7", message(dialog()));
	}

	@Test
	public void aboutStartsTheAboutScreen() {
		BasketBall game = launchToMenu();
		game.findViewById(R.id.AboutButton).performClick();
		Intent intent = started(game, AboutActivity.class);
		// The started intent is replayed into a fresh AboutActivity, since Robolectric only
		// records the start.
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		ViewGroup content = about.findViewById(android.R.id.content);
		// The first view inside the about layout's root holds the title text.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(about.getString(R.string.app_name), text.getText().toString());
	}

	@Test
	public void soundToggleFollowsAndStoresTheSetting() {
		// Set before launch so the menu's toggle starts from the stored off state.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(BasketBall.SOUND_ON_PREFERENCE, false).commit();
		BasketBall game = launchToMenu();
		ToggleButton toggle = game.findViewById(R.id.SoundButton);
		assertFalse(toggle.isChecked());
		int played = playbacks().size();
		game.mScoringSound.play();
		game.mGroundSounds[0].play(1, 1, 1);
		// While off, neither the scoring sound nor a ground sound reaches the shared pool.
		assertEquals("muted", played, playbacks().size());

		toggle.performClick();
		assertTrue(game.sharedPreferences.getBoolean(BasketBall.SOUND_ON_PREFERENCE, false));
		game.mScoringSound.play();
		game.mGroundSounds[0].play(1, 1, 1);
		// Turned on, each of the two plays adds one playback.
		assertEquals(played + 2, playbacks().size());

		toggle.performClick();
		assertFalse(game.sharedPreferences.getBoolean(BasketBall.SOUND_ON_PREFERENCE, true));
		game.mHighScoreSound.play();
		assertEquals(played + 2, playbacks().size());
	}

	@Test
	public void allFourCornersShowTheDevelopersBox() {
		BasketBall game = launchToMenu();
		View menu = game.findViewById(R.id.mainMenuLayout);
		// Corner touches on the 320 by 470 screen: top-left, top-right, bottom-right; after these
		// three no dialog shows, and the bottom-left one opens the box.
		touch(menu, MotionEvent.ACTION_DOWN, 5, 5);
		touch(menu, MotionEvent.ACTION_DOWN, 315, 5);
		touch(menu, MotionEvent.ACTION_DOWN, 315, 465);
		assertNull(dialog());
		touch(menu, MotionEvent.ACTION_DOWN, 5, 465);
		assertTrue(message(dialog()).startsWith("This game was developed by:"));
	}
}
