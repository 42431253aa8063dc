/*
 * Plays whole games through the menu: the first play with its tutorial, a game that ends unbeaten,
 * the tuning game, pausing by keys and by the activity's lifecycle, and the tutorial's stored
 * choice. Games advance frame by frame through GameTestBase, and each test ends by checking the
 * dialog and the view that follow.
 */
package com.garsanix.games.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The games that the menu starts: a timed game, the tuning game, pausing and the tutorial. */
public class PlayTest extends GameTestBase {

	@Test
	public void firstPlayShowsTheTutorialThenScoresAndEndsWithANewHighscore() {
		BasketBall game = launchToMenu();
		game.findViewById(R.id.PlayButton).performClick();
		// With the hint preference at its default, Play starts the tutorial and still builds the
		// game layout under it.
		assertNotNull(started(game, TutorialActivity.class));
		assertNotNull(game.findViewById(R.id.gameLayout));
		for (int i = 0; i < 5; i++)
			frame(game);
		// Five frames pass, yet the 20 s clock hasn't moved while the tutorial is in front.
		assertEquals("the clock waits for the tutorial", 20000, game.mGameRemainingTime);

		// The tutorial closes and the game is back in front, with no pause.
		controller.pause().stop().restart().resume();
		for (int i = 0; i < 5; i++)
			frame(game);
		// Once the game is back in front the clock runs, and no pause dialog appears.
		assertTrue(game.mGameRemainingTime < 20000);
		assertNull(dialog());

		swipe(game, BALL_X, BALL_Y, SHOT);
		framesUntil(game, () -> game.mScore > 0, 60);
		// The resting basket with no back screen stroke gives 2 points and the +2 status.
		assertEquals(2, game.mScore);
		assertSame(game.mPlus2Bitmap, game.mCurrentStatusBitmap);

		// Up to 700 frames, about 23.8 s, covers the rest of the 20 s game.
		framesUntil(game, () -> dialog() != null, 700);
		assertEquals("Congratulations!", title(dialog()));
		// 2 beats the unset stored best of 0, so it is stored and the title congratulates.
		assertEquals(2, game.sharedPreferences.getInt(BasketBall.HIGHSCORE_PREFERENCE, 0));
		// The negative button leaves for the menu and drops the game layout.
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertNotNull(game.findViewById(R.id.PlayButton));
		assertNull(game.findViewById(R.id.gameLayout));
	}

	@Test
	public void gameOverShowsTheScoreAndTheUnbeatenBest() {
		BasketBall game = launchToMenu();
		game.sharedPreferences.edit().putInt(BasketBall.HIGHSCORE_PREFERENCE, 5)
				.putBoolean(BasketBall.SHOW_HINT_PREFERENCE, false).commit();
		game.findViewById(R.id.PlayButton).performClick();
		// With the hint off, Play starts no tutorial.
		assertNull(started(game, TutorialActivity.class));

		framesUntil(game, () -> dialog() != null, 700);
		assertEquals("Game over!", title(dialog()));
		// No shot is made, so the score is 0 and 5 remains the best.
		assertEquals("Your score is: 0", message(dialog()));
		// Positive shows the highscore dialog; its negative button then returns to the menu.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Your highscore is: 5", message(dialog()));
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertNotNull(game.findViewById(R.id.PlayButton));
		assertEquals(5, game.sharedPreferences.getInt(BasketBall.HIGHSCORE_PREFERENCE, 0));
	}

	@Test
	public void tuningStoresThePowerThatShotsUseAndBackLeavesAtOnce() {
		BasketBall game = launchToMenu();
		game.sharedPreferences.edit().putBoolean(BasketBall.SHOW_HINT_PREFERENCE, false).commit();
		game.findViewById(R.id.TuningButton).performClick();
		SeekBar powerBar = game.findViewById(R.id.powerBar);
		assertEquals(View.VISIBLE, powerBar.getVisibility());
		// The bar opens at the default power, and moving it stores the new value at once as a
		// float.
		assertEquals((int) BasketBall.DEFAULT_TUNED_POWER, powerBar.getProgress());
		powerBar.setProgress(2000);
		assertEquals(2000f, game.sharedPreferences.getFloat(BasketBall.TUNED_POWER_PREFERENCE, 0), 0);

		for (int i = 0; i < 10; i++)
			frame(game);
		assertEquals("no clock while tuning", 20000, game.mGameRemainingTime);
		// A shot from ball 1 gets (MIN_POWER + 2000) divided by the screen height ratio, within 1.
		assertEquals((BasketBall.MIN_POWER + 2000) / game.mScreenHeightRatio, shotStrength(game, 1), 1);

		pressKey(game, KeyEvent.KEYCODE_BACK);
		// Back in tuning asks nothing and returns straight to the menu.
		assertNull(dialog());
		assertNotNull(game.findViewById(R.id.PlayButton));
	}

	@Test
	public void backAsksToEndTheGameAndOtherKeysPause() {
		BasketBall game = playWithoutTutorial();

		pressKey(game, KeyEvent.KEYCODE_BACK);
		assertEquals("Do you want to end this game?", message(dialog()));
		// The end-game question pauses the game until it is answered.
		assertFalse(game.mGameIsRunning);
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue("No resumes", game.mGameIsRunning);

		pressKey(game, KeyEvent.KEYCODE_BACK);
		// Cancelling the dialog resumes, as No does.
		dialog().cancel();
		idle();
		assertTrue("cancel resumes", game.mGameIsRunning);

		// Any key other than back pauses the game with the paused dialog.
		pressKey(game, KeyEvent.KEYCODE_A);
		assertEquals("Game paused", title(dialog()));
		assertFalse(game.mGameIsRunning);
		// Back pressed and released on the paused dialog resumes.
		dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue("back resumes", game.mGameIsRunning);

		controller.pause().resume();
		// An activity pause and resume leaves a dialog telling how to resume.
		assertEquals("Press back to resume", message(dialog()));
		dialog().cancel();
		idle();

		pressKey(game, KeyEvent.KEYCODE_BACK);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Yes on the end question ends the game at once with the game-over dialog.
		assertEquals("Yes ends the game", "Game over!", title(dialog()));
	}

	@Test
	public void tutorialStoresWhetherToShowItAgain() {
		BasketBall game = launchToMenu();
		// Tuning also starts the tutorial while the hint preference is at its default.
		game.findViewById(R.id.TuningButton).performClick();
		Intent intent = started(game, TutorialActivity.class);
		TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
		((CheckBox) tutorial.findViewById(R.id.dontShowAgainCheck)).setChecked(true);
		tutorial.findViewById(R.id.okButton).performClick();
		// OK with the box checked finishes the tutorial and stores that the hint stays hidden.
		assertTrue(tutorial.isFinishing());
		assertFalse(game.sharedPreferences.getBoolean(BasketBall.SHOW_HINT_PREFERENCE, true));

		// Back leaves tuning for the menu without a question.
		pressKey(game, KeyEvent.KEYCODE_BACK);
		game.findViewById(R.id.PlayButton).performClick();
		assertNull("Play goes straight to the game", started(game, TutorialActivity.class));
		assertNotNull(game.findViewById(R.id.gameLayout));

		// A second tutorial from the same intent has its box unchecked; back alone stores that the
		// hint shows again.
		ActivityController<TutorialActivity> second = Robolectric.buildActivity(TutorialActivity.class, intent).setup();
		second.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue("back stores the unchecked box",
				game.sharedPreferences.getBoolean(BasketBall.SHOW_HINT_PREFERENCE, false));
	}
}
