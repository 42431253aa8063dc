package com.garsanix.games.basketball;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs BasketBall as its launcher starts it, playing the display's part: after each ~34 ms of
 * the main looper the window is drawn into a bitmap at that frame time.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
	/** Where the second shooting ball rests on Robolectric's 320 by 470 screen (ball i: 40 + 80 i). */
	static final float BALL_X = 120, BALL_Y = 430;
	/** A swipe straight up from there that puts the ball through the resting basket. */
	static final float SHOT = -130;

	private Bitmap screen;
	private long frameStart;
	ActivityController<BasketBall> controller;

	BasketBall launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.garsanix.games.basketball");
		controller = Robolectric.buildActivity(BasketBall.class, intent).setup();
		return controller.get();
	}

	/** Launches the game and plays frames until its main menu shows. */
	BasketBall launchToMenu() {
		BasketBall game = launch();
		framesUntil(game, () -> game.findViewById(R.id.PlayButton) != null, 300);
		return game;
	}

	/** From the menu, starts a game with the tutorial already dismissed for good. */
	BasketBall playWithoutTutorial() {
		BasketBall game = launchToMenu();
		game.sharedPreferences.edit().putBoolean(BasketBall.SHOW_HINT_PREFERENCE, false).commit();
		game.findViewById(R.id.PlayButton).performClick();
		for (int i = 0; i < 10; i++)
			frame(game);
		return game;
	}

	void frame(Activity activity) {
		// Drawing itself moves the clock on, so frames start 34 ms apart.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, frameStart + 34 - SystemClock.uptimeMillis())));
		frameStart = SystemClock.uptimeMillis();
		View decor = activity.getWindow().getDecorView();
		// The frame time that the display's own draw would give the views' animations.
		ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", frameStart);
		if (screen == null)
			screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
	}

	void framesUntil(Activity activity, BooleanSupplier condition, int maxFrames) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("not reached in " + maxFrames + " frames", i < maxFrames);
			frame(activity);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	static View gameView(BasketBall game) {
		return ((ViewGroup) game.findViewById(R.id.gameLayout)).getChildAt(0);
	}

	/** A finger put down at (x, y) and lifted at once dy pixels lower (negative dy: higher). */
	static void swipe(BasketBall game, float x, float y, float dy) {
		touch(gameView(game), MotionEvent.ACTION_DOWN, x, y);
		touch(gameView(game), MotionEvent.ACTION_UP, x, y + dy);
	}

	static void pressKey(Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String title(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getTitle());
	}

	static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	/** The next activity that a started, skipping others (such as the news page). */
	static Intent started(Activity a, Class<? extends Activity> type) {
		for (Intent intent; (intent = shadowOf(a).getNextStartedActivity()) != null;)
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()))
				return intent;
		return null;
	}

	static Object ball(BasketBall game, int index) {
		return game.mBalls.get(index);
	}

	static float get(Object ball, String field) {
		return ReflectionHelpers.<Float>getField(ball, field);
	}

	static void put(Object ball, String field, float value) {
		ReflectionHelpers.setField(ball, field, value);
	}

	/** Swipes the shooting ball at index up and returns the strength that the shot gave it. */
	static float shotStrength(BasketBall game, int index) {
		Object ball = ball(game, index);
		float x = get(ball, "mMomentumX"), y = get(ball, "mMomentumY"), z = get(ball, "mMomentumZ");
		swipe(game, 40 + 80 * index, BALL_Y, SHOT);
		x -= get(ball, "mMomentumX");
		y -= get(ball, "mMomentumY");
		z -= get(ball, "mMomentumZ");
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/** What the sounds' shared pool has played so far. */
	static List<?> playbacks() {
		SoundPool pool = ReflectionHelpers.getStaticField(Sound.class, "soundPool");
		return ReflectionHelpers.getField(shadowOf(pool), "playedSounds");
	}
}
