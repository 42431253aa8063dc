/*
 * Sets ball positions and momenta by reflection in a running game, plays single frames, and checks
 * the score, the status picture, the shot strength and the ground sounds that follow.
 */
package com.garsanix.games.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

/** The scoring, shooting and bouncing rules that a game rests on. */
public class RulesTest extends GameTestBase {

	/**
	 * Moves a ball to (x, y, z) at rest, so the next frame starts only from what the test sets.
	 */
	private static void place(Object ball, float x, float y, float z) {
		put(ball, "mX", x);
		put(ball, "mY", y);
		put(ball, "mZ", z);
		put(ball, "mMomentumX", 0);
		put(ball, "mMomentumY", 0);
		put(ball, "mMomentumZ", 0);
	}

	private static float floor(BasketBall game, Object ball) {
		// The height of a resting ball's center: y runs from -h/2 at the bottom, so on a 470 high
		// screen with radius r it is -235 + r.
		return -game.mScreenHeight * 0.5f + get(ball, "mRadius");
	}

	@Test
	public void aBasketScoresThreeOnceTheBackScreenHasMoved() {
		BasketBall game = playWithoutTutorial();
		// A non-zero back screen stroke makes the same shot that PlayTest scores as 2 worth 3.
		game.mBackScreenStroke = 0.05f;
		swipe(game, BALL_X, BALL_Y, SHOT);
		framesUntil(game, () -> game.mScore > 0, 60);
		assertEquals(3, game.mScore);
		assertSame(game.mPlus3Bitmap, game.mCurrentStatusBitmap);
	}

	@Test
	public void aTenPointMilestoneAddsTimeAndSwayInsteadOfThePointsStatus() {
		BasketBall game = playWithoutTutorial();
		// 18 plus a 2-point basket reaches the 20 milestone.
		game.mScore = 18;
		long before = game.mGameRemainingTime;
		swipe(game, BALL_X, BALL_Y, SHOT);
		framesUntil(game, () -> game.mScore > 18, 60);
		assertEquals(20, game.mScore);
		// The milestone adds over 15 s, sets the basket swaying and shows the time bonus instead
		// of +2.
		assertTrue(game.mGameRemainingTime > before + 15000);
		assertEquals(0.31415927f, game.mBasketAngularVelocity, 0);
		assertSame(game.mTPlus20Bitmap, game.mCurrentStatusBitmap);
	}

	@Test
	public void aBallThatTouchesTheFloorBetweenTheCheckpointsDoesNotScore() {
		BasketBall game = playWithoutTutorial();
		Object ball = ball(game, 1);
		place(ball, game.mScoringCheckpoint1X, game.mScoringCheckpoint1Y, game.mScoringCheckpoint1Z);
		// One frame at checkpoint 1 counts it.
		frame(game);
		assertEquals(1, (int) ReflectionHelpers.<Integer>getField(ball, "mCheckpointsReached"));
		place(ball, 0, floor(game, ball) + 1, game.mFrontScreenZ);
		// One pixel above the floor and moving on y, so the next frame counts a floor touch.
		put(ball, "mMomentumY", 100);
		frame(game);
		// Above the net, in reach of the second checkpoint.
		place(ball, game.mScoringCheckpoint2X, game.mScoringCheckpoint2Y + 60, game.mScoringCheckpoint2Z);
		// At checkpoint 2 the basket would count, but the floor touch in between keeps the score
		// at 0.
		frame(game);
		assertEquals(0, game.mScore);
	}

	@Test
	public void aScreenHitThenALandingWithoutABasketShowsTheBrick() {
		BasketBall game = playWithoutTutorial();
		assertNull(game.mCurrentStatusBitmap);
		// Driven hard toward the back screen; with no basket, the status turns to the brick within
		// 30 frames.
		put(ball(game, 1), "mMomentumZ", -1000);
		framesUntil(game, () -> game.mCurrentStatusBitmap == game.mBrickBitmap, 30);
		assertEquals(0, game.mScore);
	}

	@Test
	public void aTouchOnEmptySpaceSelectsNoBall() {
		BasketBall game = playWithoutTutorial();
		float[] before = new float[4];
		for (int i = 0; i < 4; i++)
			before[i] = get(ball(game, i), "mMomentumY");
		// (160, 300) is well above the balls resting at y 430, so no ball is chosen and none
		// moves.
		swipe(game, 160, 300, SHOT);
		assertEquals(0, game.mSelectedBallID);
		for (int i = 0; i < 4; i++)
			assertEquals(before[i], get(ball(game, i), "mMomentumY"), 0);
	}

	@Test
	public void aShotsStrengthStaysWithinItsRange() {
		BasketBall game = playWithoutTutorial();
		// Stored powers far out of range are clamped: 9000 to MIN_POWER plus the range, -9000 to
		// MIN_POWER, each divided by the height ratio.
		game.sharedPreferences.edit().putFloat(BasketBall.TUNED_POWER_PREFERENCE, 9000).commit();
		assertEquals((BasketBall.MIN_POWER + BasketBall.POWER_TUNING_RANGE) / game.mScreenHeightRatio,
				shotStrength(game, 1), 1);
		game.sharedPreferences.edit().putFloat(BasketBall.TUNED_POWER_PREFERENCE, -9000).commit();
		// Ball 2 is used because ball 1 was just shot.
		assertEquals(BasketBall.MIN_POWER / game.mScreenHeightRatio, shotStrength(game, 2), 1);
	}

	private Playback hit(BasketBall game) {
		int played = playbacks().size();
		frame(game);
		// Exactly one new playback must come from this frame.
		assertEquals(played + 1, playbacks().size());
		return (Playback) playbacks().get(played);
	}

	private Playback landing(BasketBall game, Object ball, float z) {
		place(ball, 0, floor(game, ball) + 1, z);
		put(ball, "mMomentumY", 2000);
		return hit(game);
	}

	@Test
	public void floorAndWallHitsPlayAGroundSoundQuieterWithDepth() {
		BasketBall game = playWithoutTutorial();
		AudioManager audio = ReflectionHelpers.getStaticField(Sound.class, "audioManager");
		// Full music volume, so only depth and side lower a sound's volume.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		Object ball = ball(game, 1);
		Playback front = landing(game, ball, game.mFrontScreenZ);
		Playback deep = landing(game, ball, game.mFrontScreenZ + 200);
		// The same landing 200 deeper plays quieter in sum.
		assertTrue(deep.leftVolume + deep.rightVolume < front.leftVolume + front.rightVolume);

		// One pixel short of the right wall, moving right.
		place(ball, game.mScreenWidth * 0.5f - get(ball, "mRadius") - 1, 0, game.mFrontScreenZ);
		put(ball, "mMomentumX", 1000);
		Playback rightWall = hit(game);
		// A right-wall hit plays on the right channel only.
		assertEquals(0, rightWall.leftVolume, 0);
		assertTrue(rightWall.rightVolume > 0);
	}
}
