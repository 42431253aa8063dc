/*
 * Runs a flick-to-shoot basketball game inside one Android activity, together with its intro,
 * menu, tuning mode, score dialogs and share or rate prompts. onCreate measures the display,
 * starts loading bitmaps and sounds on a worker thread and shows the intro. The intro calls back
 * into resume, which builds the menu and the game view, and launchMainMenu wires the menu buttons
 * to launchGame. Each GameView.onDraw frame moves the hoop, runs collisions, scoring and a physics
 * step for every ball, paints the scene back to front into a back buffer, and invalidates itself
 * again while mGameIsRunning is set. onTouch finds the ball under the finger in an off-screen ID
 * bitmap that the frame loop draws, and turns the swipe into momentum. All state lives in the
 * activity's fields, so pausing, ending and resuming a game only toggle mGameIsRunning and restart
 * the invalidate loop.
 */
package com.garsanix.games.basketball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Random;

public class BasketBall extends Activity implements OnTouchListener, ResumeCallback
{
	/**
	 * Keys into the default SharedPreferences. HIGHSCORE_PREFERENCE also serves as the title of
	 * the highscore dialogs.
	 */
	static final String HIGHSCORE_PREFERENCE = "Highscore";
	static final String TUNED_POWER_PREFERENCE = "Tuned power";
	static final String TUNED_TIME_FACTOR_PREFERENCE = "Tuned time factor";
	static final String SHOULD_SUGGEST_SHARE_OR_RATE_PREFERENCE = "Suggest share or rate";

	public final static String SHOW_HINT_PREFERENCE = "Show hint";

	static final String SOUND_ON_PREFERENCE = "Sound on";

	/**
	 * The power bar stores the tuned power from 0 to POWER_TUNING_RANGE, and onTouch adds it to
	 * MIN_POWER. The default therefore gives a maximum throw of 2250, and throw strength is
	 * clamped to 1000..3500 before screen scaling.
	 */
	static final float DEFAULT_TUNED_POWER = 1250;
	static final float MIN_POWER = 1000;
	static final float POWER_TUNING_RANGE = 2500;

	/**
	 * The time factor is how much strength each millisecond of holding takes off a throw. The time
	 * bar stores it as progress / 10000, so the range of 3 becomes a bar maximum of 30000 and the
	 * default 0.0187 becomes progress 187.
	 */
	static final float MIN_TIME_FACTOR = 0;
	static final float DEFAULT_TUNED_TIME_FACTOR = 0.0187f;
	static final float TIME_FACTOR_RANGE = 3;

	/**
	 * Impact speed, in pixels per second, above which floor and side-wall hits play a sound. On
	 * the floor it is checked after the halving bounce, so the ball must fall faster than 400 to
	 * be heard.
	 */
	static final int HIT_SOUND_THRESHOLD = 200;

	static final String MARKET_URL = "http://slideme.org/application/basketball";
	static final String NEWS_LINK_URL = "http://news.brightcourt.example/basketball/news_url_adfree";

	static final String SHARE_TEXT = "Check out Brightcourt Basketball! " + MARKET_URL;

	/**
	 * Request codes for startActivityForResult. onActivityResult matches them so it can finish the
	 * activity after a share or rating that began while quitting.
	 */
	static final int SHARE_REQUEST = 4;
	static final int RATE_REQUEST = 5;

	//Sound effects filenames.
	static final String SCORING_SOUND_FILE = "Audio/scored.ogg";
	/**
	 * mGroundSounds has the same length and index order, and every impact picks one of its entries
	 * at random.
	 */
	static final String[] GROUND_SOUND_FILES = { "Audio/ground1.ogg", "Audio/ground2.ogg", "Audio/ground3.ogg" };
	static final String HIGHSCORE_SOUND_FILE = "Audio/highscore.ogg";
	static final String GAME_OVER_SOUND_FILE = "Audio/gameover.ogg";

	SharedPreferences sharedPreferences;

	/**
	 * Set by the menu buttons before launchGame. In tuning mode the clock and score are neither
	 * drawn nor counted down, the power bar is shown, and back returns straight to the menu.
	 */
	boolean tuning;
	/**
	 * True from the start of the tutorial until the next onResume, which then skips the automatic
	 * pause dialog. While it is set, the frame loop does not count down the game clock.
	 */
	boolean inTutorial;
	/**
	 * Set when back is pressed outside a game, so that returning from a share or rate activity
	 * finishes this one.
	 */
	boolean quitting;
	/**
	 * mainMenuViewed and showNews decide whether a news URL that arrives from the background task
	 * opens at once or waits for launchMainMenu.
	 */
	boolean mainMenuViewed = false;
	boolean showNews = false;
	String newsUrl;
	int postScoreStatus;

	//We will use this random number generator all over the game.
	Random random = new Random(System.currentTimeMillis());

	/**
	 * Inflated with its layout animation during the intro and used by the first launchMainMenu. It
	 * is then cleared, so later menus inflate the layout afresh.
	 */
	FrameLayout mainMenuView = null;
	GameView gameView = null;
	IntroView introView = null;

	/**
	 * Uptime in milliseconds of the previous frame. The initial -1 makes the first onDraw only
	 * record the time, without simulating or drawing.
	 */
	long mLastFrameTime = -1;
	/**
	 * The clamped frame duration (at most 50 ms) used to advance the hoop phases and the game
	 * clock.
	 */
	long mTimeSinceLastFrame = 0;

	//Ball meshes.
	Bitmap mBallBitmap, mNutBitmap, mBallSequenceBitmap;

	//The background.
	Bitmap mBackgroundBitmap;

	//The front wall.
	Bitmap mFrontWallBitmap;

	//Seven-segment image.
	Bitmap mSevenSegmentBitmap;

	//Status messages.
	Bitmap mPlus2Bitmap;
	Bitmap mPlus3Bitmap;
	Bitmap mTPlus20Bitmap;
	Bitmap mBrickBitmap;
	Bitmap mGameOverBitmap;

	//Current status message and its duration.
	Bitmap mCurrentStatusBitmap = null;
	/**
	 * Milliseconds the current status bitmap stays visible. updateStatusMessage draws it only
	 * while this value is positive and subtracts each frame's time from it.
	 */
	long mCurrentStatusDuration = 0;

	//Sound effects.
	Sound mScoringSound;
	/**
	 * Entries stay null until the resource loader thread in onCreate fills them.
	 */
	Sound[] mGroundSounds = new Sound[GROUND_SOUND_FILES.length];
	Sound mHighScoreSound;
	Sound mGameOverSound;

	/**
	 * Unit direction of the last throw. onTouch builds it from the swipe length in millimetres
	 * plus mTouchZComponent for depth.
	 */
	float shotDisplacementX, shotDisplacementY, shotDisplacementZ;

	/**
	 * On every drag move mTouchDownX is reset to the finger's current X, so drag offsets are
	 * incremental. mTouchDownY stays at the press position for the whole gesture.
	 */
	float mCurrentTouchX = 0;
	float mCurrentTouchY = 0;
	float mLastTouchX = 0;
	float mLastTouchY = 0;
	float mTouchDownX = 0;
	float mTouchDownY = 0;

	/**
	 * Uptime when the throw timer started. Drag moves that stay inside the dwell band restart it,
	 * so the hold time counts from the last pause near the press height.
	 */
	long mTouchDownTime;

	/**
	 * displayDensity is the x dpi over the platform's default density and only widens the hoop
	 * lines. The pixels-per-millimetre values (dpi / 25.4) turn swipe lengths into millimetres, so
	 * throws feel alike across screens.
	 */
	float displayDensity;
	float displayPixelsPerMmX;
	float displayPixelsPerMmY;
	float displayDpiX;
	float displayDpiY;

	/**
	 * Set in onCreate, with the two swapped when needed so that mScreenWidth holds the shorter
	 * side. World positions are in pixels with the origin at the screen centre: x runs from -W/2
	 * to W/2, and y points up from the floor at -H/2.
	 */
	int mScreenWidth;
	int mScreenHeight;

	/**
	 * Reference size for scaling throws. mScreenHeightRatio is 480 / actual height, so dividing a
	 * throw's strength by it multiplies by height / 480, for example by 2 on a 960-pixel-tall
	 * screen.
	 */
	float mScreenWidthInDIPs = 320;
	float mScreenHeightInDIPs = 480;

	float mScreenWidthRatio;
	float mScreenHeightRatio;

	//Screen/back-buffer.
	private Bitmap mBackBufferBitmap;
	/**
	 * Each frame is composed here and copied to the view's canvas in a single draw at the end of
	 * onDraw.
	 */
	private Canvas mBackBufferCanvas;

	//The screen where we'll draw the ball and scoring checkpoint colors.
	private Bitmap mObjectsBitmap;
	/**
	 * Off-screen ID map. Each frame it is cleared to black and each shooting ball is filled with
	 * the colour index + 1. onTouch reads one pixel of it into mSelectedBallID, where 0 means
	 * background and any other value is the mBalls index plus one.
	 */
	private Canvas mObjectsCanvas;

	//Used to draw on back buffer anywhere.
	Paint backBufferPaint;
	//Used to draw the ball sequence.
	Paint ballPaint;
	//Used for other common needs.
	Paint commonPaint;

	//The player's id in the object bitmap.
	int mSelectedBallID = -1;

	//The player's score!
	int mScore;

	//Game running state.
	boolean mGameIsRunning = false;

	/**
	 * Milliseconds left in the game. It starts at mGameTimeInitialLength, drops by each clamped
	 * frame time, and gains 20000 whenever onScored crosses a score threshold.
	 */
	long mGameRemainingTime;

	//Basket and back screen motion.
	float mBasketAngle = 0;
	/**
	 * mBasketAngle and mBackScreenStroke are phases in radians, advanced each frame by their
	 * velocities in radians per second. Their sines times the stroke ranges give the hoop's
	 * sideways and depth offsets. Both velocities start a game at 0, so the hoop stays still until
	 * onScored raises them.
	 */
	float mBasketAngularVelocity = 0;
	float mBackScreenStroke = 0;
	float mBackScreenAngularVelocity = 0;

	//3D scene constants.
	//Z component of the shot direction before normalization.
	float mTouchZComponent = 10;
	//Gravity, in screen heights per second^2.
	float mGravity = 8;
	//Z momentum lost per second while hitting the floor.
	float mZSlideSpeed = 220;
	//Floor damping factor (the acceleration in the opposite direction after colliding would be the negative velocity multiplied by this factor).
	float mFloorDampingFactor = 0.5f;
	//Front screen damping factor.
	float mFrontDampingFactor = 0.2f;
	//Collision factor (the acceleration in the opposite direction after colliding would be the collider's velocity multiplied by this factor).
	float mCollisionDampingFactor = 0.12f;
	//Ball radius, as a fraction of screen width.
	float mBallRadius = 0.125f;
	//Ceiling height, as a fraction of screen height.
	float mCielingY = 0.55f;
	//Distance of front screen cross object from camera in pixels.
	float mFrontScreenZ = 300;
	//Distance of back screen cross object from camera in pixels.
	float mBackScreenInitialZ = 600;

	//The currently scoring score checkpoints (pixels).
	float mScoringCheckpoint1X = 0, mScoringCheckpoint1Y = 0, mScoringCheckpoint1Z = 0;
	/**
	 * Checkpoint 1 sits above the hoop and checkpoint 2 below it. Each frame onDraw shifts their X
	 * and Z with the hoop, and scored() requires a shooting ball to pass near first one and then
	 * the other.
	 */
	float mScoringCheckpoint2X = 0, mScoringCheckpoint2Y = 0, mScoringCheckpoint2Z = 0;

	//mScoringCheckpoint1/2Z and mBackScreenZ will change depending on current Z angle.
	//We will use this value as threshold for bonus scoring inequality
	float mBackScreenZ = 0;

	//Number of shooting balls.
	int mShootingBallsCount = 4;

	/**
	 * mHoodHeight is the hoop's distance below the top edge as a fraction of height, so the hoop
	 * lies at y = H * (0.5 - 0.3), for example 160 on an 800-pixel-tall screen. mHoodRadius is the
	 * hoop's x radius as a fraction of width, and scored() also uses it as the checkpoint catch
	 * distance.
	 */
	float mHoodHeight = 0.3f;
	float mHoodRadius = 0.25f;

	//Hood ball radius, as a fraction of screen width.
	float mHoodBallRadius = 0.025f;

	//Scoring checkpoints metrics.
	float mScoringCheckpoint1InitialX = 0, mScoringCheckpoint1InitialY = 0.35f, mScoringCheckpoint1InitialZ = 0;
	/**
	 * Fractions of the screen size until resume("Intro end 1") multiplies them by width and height
	 * in place. The Z values are set there from the back-screen depth.
	 */
	float mScoringCheckpoint2InitialX = 0, mScoringCheckpoint2InitialY = 0.15f, mScoringCheckpoint2InitialZ = 0;

	//Basket stroke; in proportion to screen size!
	float mBasketAngleStrokeRange = 0.4f;

	//Back screen stroke; in pixels!
	float mBackScreenStrokeRange = 100;

	/**
	 * Length of a game in milliseconds, restored by launchGame.
	 */
	long mGameTimeInitialLength = 20000;

	long mStatusDuration = 2000;

	//Balls array.
	ArrayList<Ball> mBalls = new ArrayList<Ball>();
	/**
	 * Together with mShootingBallsCount, these counts fix the index layout that createScene
	 * builds: shooting balls 0-3, hoop 4-31, first net ring 32-45 and second ring 46-58. onDraw
	 * relies on this layout to decide how each index is drawn and linked.
	 */
	int mHoodBallsCount = 28;
	int mNetRing1BallsCount = 14;
	int mNetRing2BallsCount = 13;

	/**
	 * A sphere in the scene. It is either a free shooting ball moved by momentum and collisions,
	 * or a fixed hoop or net ball whose position follows the moving hoop.
	 */
	private class Ball
	{
		/**
		 * Position in pixels, with the origin at the screen centre, y pointing up and z as depth
		 * from the camera.
		 */
		public float mX, mY, mZ;
		/**
		 * Anchor for fixed balls: every physics step places them at these values plus the current
		 * hoop offsets.
		 */
		public float mInitialX, mInitialZ;
		public float mRadius;
		public boolean mFixed;

		/**
		 * Offset into the ball sprite sheet. Rolling shifts it, and onDraw wraps it and snaps it
		 * to one of the 6 by 12 cells.
		 */
		public float mBallSequenceX = 0, mBallSequenceY = 0;

		/**
		 * Velocity in pixels per second. A positive mMomentumY moves the ball down, because
		 * applyPhysicsStep subtracts the Y displacement and gravity adds to it.
		 */
		public float mMomentumX = 0, mMomentumY = 0, mMomentumZ = 0;

		//Dessipation as a ratio of velocity used per second.
		public float mDessipationRatioPerSecond = 0.7f;

		//Scoring member variables.
		public int mCheckpointsReached = 0;
		/**
		 * mCheckpointsReached is 0 before the first checkpoint, 1 between the two, and 2 after a
		 * score; a floor hit resets it. mBrickBall records a hard hit on the front or back screen,
		 * and mScoredBall records a made basket. Together they let the floor hit that ends a throw
		 * show the brick message for a miss that struck a screen.
		 */
		public boolean mBrickBall = false;
		public boolean mScoredBall = false;

		/**
		 * Net balls are resilient: they spring toward their anchor instead of snapping to it, and
		 * collisions shove them aside.
		 */
		public boolean mResilient = false;

		/**
		 * The initial x and z are kept as the anchor that fixed balls follow.
		 */
		Ball(float x, float y, float z, float radius, boolean fixed)
		{
			mX = x;
			mInitialX = x;
			mY = y;
			mZ = z;
			mInitialZ = z;
			mRadius = radius;
			mFixed = fixed;
		}

		/**
		 * Adds an impulse to the velocity. onTouch uses it for throws, so a throw adds to whatever
		 * motion the ball already has.
		 */
		public void addMoment(float x, float y, float z)
		{
			mMomentumX += x;
			mMomentumY += y;
			mMomentumZ += z;
		}

		//Applies the physics calculations at time step equal to milliseconds.
		public void applyPhysicsStep(float milliseconds)
		{
			// Example: a 33 ms frame gives 0.033 s, so a free ball loses 0.033 * 0.7, or 2.31 %,
			// of its velocity this step.
			float seconds = milliseconds / 1000;

			float dessipationRatio = seconds * mDessipationRatioPerSecond;

			// Free balls integrate their motion and bounce off the floor, both side walls and both
			// screens. Fixed balls only follow the hoop.
			if(mFixed == false)
			{
				// Displacements under one pixel in magnitude are dropped rather than applied, so
				// very slow motion stops instead of creeping.
				float xDisplacement = mMomentumX * seconds;
				float yDisplacement = mMomentumY * seconds;
				float zDisplacement = mMomentumZ * seconds;

				//Update position.
				if(xDisplacement >= 1 || xDisplacement <= -1)
				{
					// Once the ball is past the front screen by 0.4 of its radius it rolls: its
					// sprite offset moves five times the displacement, in the opposite direction.
					mX += xDisplacement;
					if(mZ > mFrontScreenZ + 0.4 * mRadius)
						mBallSequenceX -= 5 * xDisplacement;
				}
				if(yDisplacement >= 1 || yDisplacement <= -1)
					mY -= yDisplacement;
				if(zDisplacement >= 1 || zDisplacement <= -1)
				{
					mZ += zDisplacement;
					if(mZ > mFrontScreenZ + 0.4 * mRadius)
						mBallSequenceY -= 5 * zDisplacement;
				}

				//Dessipate.
				mMomentumX -= mMomentumX * dessipationRatio;
				mMomentumY -= mMomentumY * dessipationRatio;
				mMomentumZ -= mMomentumZ * dessipationRatio;

				//Checking collisions.
				if(mY < -mScreenHeight * 0.5f + mRadius)
				{
					// On the floor the ball is lifted to rest on y = -H/2 + radius and its
					// vertical velocity is reversed at half strength; a ball falling at 600 leaves
					// upward at 300. It also loses mZSlideSpeed * seconds of its forward speed in
					// depth.
					mY = -mScreenHeight * 0.5f + mRadius;
					mMomentumY = (0 - mMomentumY) * mFloorDampingFactor;
					//Slide on the floor.
					mMomentumZ -= mZSlideSpeed * seconds;
					//Reset scoring properties, no scoring after a fall.
					mCheckpointsReached = 0;
					// After the reversal, an upward (negative) velocity beyond the threshold plays
					// a ground sound. The volume shrinks with depth and is panned by the ball's x
					// position.
					if(mMomentumY < -HIT_SOUND_THRESHOLD)
					{
						// Depth attenuation: the factor is 1 at z = 0 and falls linearly, reaching
						// 0.75 when z equals the gap between the screens.
						float soundDampingFactor = 1 - (mZ / (mBackScreenZ - mFrontScreenZ)) * 0.25f;
						// The right volume is 0 at the leftmost position x = -(W/2 - r), 1 at the
						// rightmost x = W/2 - r, and 0.5 at the centre; the left volume is its
						// complement.
						float rightSoundVolume = (mX + (0.5f * mScreenWidth - mRadius)) / (mScreenWidth - 2 * mRadius);
						float leftSoundVolume = 1 - rightSoundVolume;
						//Ground hit sound effects.
						mGroundSounds[random.nextInt(mGroundSounds.length)].play(1.0f - 0.1f * ((random.nextFloat() * 2) - 1), soundDampingFactor * leftSoundVolume, soundDampingFactor * rightSoundVolume);
					}
					//Brick!
					if(mScoredBall == false && mBrickBall)
					{
						mCurrentStatusDuration = 1000;
						mCurrentStatusBitmap = mBrickBitmap;
					}
					// Both flags end with the floor hit, so the next throw starts clean.
					mScoredBall = false;
					mBrickBall = false;
				}
				// The right wall mirrors the overshoot back inside, so 10 pixels past the limit
				// puts the ball 10 pixels inside it. The X velocity is reversed without loss, and
				// the impact sound plays only in the right channel.
				if(mX > 0.5f * mScreenWidth - mRadius)
				{
					mX = 0.5f * mScreenWidth - mRadius + (0.5f * mScreenWidth - mRadius - mX);
					mMomentumX = 0 - mMomentumX;

					//Impacted side wall!
					if(mMomentumX < -HIT_SOUND_THRESHOLD)
					{
						float soundDampingFactor = 1 - (mZ / (mBackScreenZ - mFrontScreenZ)) * 0.25f;

						//Right side wall!
						mGroundSounds[random.nextInt(mGroundSounds.length)].play(1.0f - 0.1f * ((random.nextFloat() * 2) - 1), 0, soundDampingFactor);
					}

				}
				else if(mX < -0.5f * mScreenWidth + mRadius)
				{
					// The left wall mirrors the same way and sounds only in the left channel. It
					// tests for a positive velocity because the velocity has just been reversed to
					// point right.
					mX = -0.5f * mScreenWidth + mRadius + (-0.5f * mScreenWidth + mRadius - mX);
					mMomentumX = 0 - mMomentumX;

					//Impacted side wall!
					if(mMomentumX > HIT_SOUND_THRESHOLD)
					{
						float soundDampingFactor = 1 - (mZ / (mBackScreenZ - mFrontScreenZ)) * 0.25f;

						//Left side wall!
						mGroundSounds[random.nextInt(mGroundSounds.length)].play(1.0f - 0.1f * ((random.nextFloat() * 2) - 1), soundDampingFactor, 0);
					}
				}

				// The back screen mirrors the ball about mBackScreenZ, which moves with the hoop,
				// and reverses its depth velocity without loss. An impact faster than 50 marks the
				// throw as a brick candidate.
				if(mZ > mBackScreenZ)
				{
					mZ = mBackScreenZ + (mBackScreenZ - mZ);
					mMomentumZ = 0 - mMomentumZ;
					//Impacted back screen!
					if(Math.abs(mMomentumZ) > 50)
					{
						mBrickBall = true;

						float soundDampingFactor = 1 - (mZ / (mBackScreenZ - mFrontScreenZ)) * 0.25f;
						float rightSoundVolume = (mX + (0.5f * mScreenWidth - mRadius)) / (mScreenWidth - 2 * mRadius);
						float leftSoundVolume = 1 - rightSoundVolume;

						//Back screen!
						mGroundSounds[random.nextInt(mGroundSounds.length)].play(1.0f - 0.1f * ((random.nextFloat() * 2) - 1), soundDampingFactor * leftSoundVolume, soundDampingFactor * rightSoundVolume);
					}
				}
				else if(mZ < mFrontScreenZ)
				{
					// The front screen clamps the ball to its depth and sends it back with only
					// 0.2 of its depth speed. A hard hit here also marks a brick candidate.
					mZ = mFrontScreenZ;
					mMomentumZ = (0 - mMomentumZ) * mFrontDampingFactor;
					//Impacted front screen!
					if(Math.abs(mMomentumZ) > 50)
					{
						mBrickBall = true;

						float soundDampingFactor = 1 - (mZ / (mBackScreenZ - mFrontScreenZ)) * 0.25f;
						float rightSoundVolume = (mX + (0.5f * mScreenWidth - mRadius)) / (mScreenWidth - 2 * mRadius);
						float leftSoundVolume = 1 - rightSoundVolume;

						//Front screen!
						mGroundSounds[random.nextInt(mGroundSounds.length)].play(1.0f - 0.1f * ((random.nextFloat() * 2) - 1), soundDampingFactor * leftSoundVolume, soundDampingFactor * rightSoundVolume);
					}
				}
				
				//Apply gravity.
				mMomentumY += mGravity * mScreenHeight * seconds;
			}
			else
			{
				// A fixed ball's anchor is its initial position plus the hoop offsets. For
				// example, with mBasketAngle at a quarter turn the anchor shifts 0.4 * W sideways,
				// which is 192 pixels on a 480-wide screen.
				float centerX = mInitialX + FloatMath.sin(mBasketAngle) * mBasketAngleStrokeRange * mScreenWidth;
				float centerZ = mInitialZ + FloatMath.sin(mBackScreenStroke) * mBackScreenStrokeRange;
				// Net balls spring toward the anchor with stiffness 65 per second and lose 20 % of
				// their velocity per step. They are also pulled directly by |2y / H| of the
				// remaining gap. The first ring, at y = 0.15 H, closes 30 % of the gap each step
				// and the second, at 0.05 H, only 10 %, so the lower ring lags and swings more.
				if(mResilient)
				{
					mMomentumX += (centerX - mX) * seconds * 65;
					mMomentumZ += (centerZ - mZ) * seconds * 65;

					// This 20 % loss is applied per call, not scaled by the frame time.
					mMomentumX -= mMomentumX * 0.2f;
					mMomentumZ -= mMomentumZ * 0.2f;

					float xOffset = (centerX - mX) * Math.abs(2 * mY / mScreenHeight);
					float zOffset = (centerZ - mZ) * Math.abs(2 * mY / mScreenHeight);

					mX += xOffset;
					mZ += zOffset;

					mX += mMomentumX * seconds;
					mZ += mMomentumZ * seconds;

					//Hood ball, move the line end along.
					if(this instanceof HoodBall)
					{
						((HoodBall)this).nextX += xOffset;
						((HoodBall)this).nextZ += zOffset;

						((HoodBall)this).nextX += mMomentumX * seconds;
						((HoodBall)this).nextZ += mMomentumZ * seconds;
					}
				}
				else
				{
					// Hoop balls snap to their anchor. Their line end is recomputed the same way
					// from its own initial point, so neighbouring segments stay joined.
					mX = centerX;
					mZ = centerZ;
					//Hood ball, move the line end along.
					if(this instanceof HoodBall)
					{
						((HoodBall)this).nextX = ((HoodBall)this).initialNextX + FloatMath.sin(mBasketAngle) * mBasketAngleStrokeRange * mScreenWidth;
						((HoodBall)this).nextZ = ((HoodBall)this).initialNextZ + FloatMath.sin(mBackScreenStroke) * mBackScreenStrokeRange;
					}
				}
			}
		}

		//Tells if a cross hoop was scored. Updates the scoring state.
		public boolean scored()
		{
			// Scoring has two stages. Coming within mHoodRadius * W of checkpoint 1, above the
			// hoop, advances the count to 1; then coming within the same distance of checkpoint 2,
			// below it, advances it to 2 and reports a score. At 2 nothing more is reported until
			// a floor hit resets the count, so a ball scores at most once between floor hits.
			boolean result = false;
			float distance;

			if(mCheckpointsReached == 0)
			{
				//The first checkpoint; ball above checkpoints!
				distance = vectorMagnitude(mX - mScoringCheckpoint1X, mY - mScoringCheckpoint1Y, mZ - mScoringCheckpoint1Z);
				// Example: on a 480-wide screen the catch distance is 0.25 * 480 = 120 pixels.
				if(distance < mHoodRadius * mScreenWidth)
					mCheckpointsReached++;
			}
			else if(mCheckpointsReached == 1)
			{
				//Two checkpoints passed!
				distance = vectorMagnitude(mX - mScoringCheckpoint2X, mY - mScoringCheckpoint2Y, mZ - mScoringCheckpoint2Z);
				if(distance < mHoodRadius * mScreenWidth)
				{
					mCheckpointsReached++;

					mScoredBall = true;

					result = true;
				}
			}

			return result;
		}

		//Ball-ball collision!
		public void collideWithBall(Ball ball)
		{
			// Vector from the other ball to this one. The overlap is the sum of the radii minus
			// the distance between centres.
			float centersVectorX = mX - ball.mX;
			float centersVectorY = mY - ball.mY;
			float centersVectorZ = mZ - ball.mZ;
			float distance = vectorMagnitude(centersVectorX, centersVectorY, centersVectorZ);

			//Only if colliding!
			float intersectionDepth = ball.mRadius + mRadius - distance;
			if(intersectionDepth > 0)
			{
				//No need to bother with spinning; just apply the opposite moment proportional to the colliding ball's impacting momentum!
				centersVectorX /= distance;
				// n is the unit normal pointing toward this ball. Each ball's speed along n is
				// taken as a magnitude, so the impulses do not depend on whether the balls
				// approach or separate.
				centersVectorY /= distance;
				centersVectorZ /= distance;
				float ballMomentumComponent = centersVectorX * ball.mMomentumX + centersVectorY * ball.mMomentumY + centersVectorZ * ball.mMomentumZ;
				if(ballMomentumComponent < 0)
					ballMomentumComponent = 0 - ballMomentumComponent;
				float myMomentumComponent = centersVectorX * mMomentumX + centersVectorY * mMomentumY + centersVectorZ * mMomentumZ;
				if(myMomentumComponent < 0)
					myMomentumComponent = 0 - myMomentumComponent;

				//Movement!
				if(ball.mFixed == false)
				{
					//If ball isn't fixed, just change velocities!
					ball.mMomentumX -= centersVectorX * myMomentumComponent * mCollisionDampingFactor;
					// With two free balls, the other gets 0.12 of this ball's normal speed pushing
					// it away along -n, and this one gets 0.12 of the other's speed along +n. Each
					// is then moved half the overlap apart, so a 10-pixel overlap moves each ball
					// 5 pixels.
					ball.mMomentumY -= centersVectorY * myMomentumComponent * mCollisionDampingFactor;
					ball.mMomentumZ -= centersVectorZ * myMomentumComponent * mCollisionDampingFactor;
					mMomentumX += centersVectorX * ballMomentumComponent * mCollisionDampingFactor;
					mMomentumY += centersVectorY * ballMomentumComponent * mCollisionDampingFactor;
					mMomentumZ += centersVectorZ * ballMomentumComponent * mCollisionDampingFactor;
					//Applying collision by repositioning objects along colliding vector!
					//Equal displacement & stroke of half intersectionDepth.
					ball.mX -= centersVectorX * intersectionDepth * 0.5;
					ball.mY -= centersVectorY * intersectionDepth * 0.5;
					ball.mZ -= centersVectorZ * intersectionDepth * 0.5;
					mX += centersVectorX * intersectionDepth * 0.5;
					mY += centersVectorY * intersectionDepth * 0.5;
					mZ += centersVectorZ * intersectionDepth * 0.5;
				}
				else
				{
					// Against a fixed ball, only this ball's velocity changes, by 0.12 of its own
					// normal speed along +n.
					mMomentumX += centersVectorX * myMomentumComponent * mCollisionDampingFactor;
					mMomentumY += centersVectorY * myMomentumComponent * mCollisionDampingFactor;
					mMomentumZ += centersVectorZ * myMomentumComponent * mCollisionDampingFactor;
					//Applying collision by repositioning objects along colliding vector!
					//Colliding net ball; push it back in X and Z, full displacement to other.
					if(ball.mResilient)
					{
						// A net ball is shoved away in X and Z by the full overlap while this ball
						// also moves the full overlap. The gap therefore opens by twice the
						// overlap, and the net ball's Y never changes.
						ball.mX -= centersVectorX * intersectionDepth;
						ball.mZ -= centersVectorZ * intersectionDepth;
						mX += centersVectorX * intersectionDepth;
						mY += centersVectorY * intersectionDepth;
						mZ += centersVectorZ * intersectionDepth;
					}
					//Colliding solid ball-hood ball; apply no movement to fixed instance, full displacement to other.
					else
					{
						// A hoop ball stays put, and this ball takes the whole separation.
						mX += centersVectorX * intersectionDepth;
						mY += centersVectorY * intersectionDepth;
						mZ += centersVectorZ * intersectionDepth;
					}
				}
			}
		}
	}

	/**
	 * nextX and nextZ are the far end of the line drawn from this ball. They start at the next
	 * hoop point, so the 28 segments form a closed ring.
	 */
	private class HoodBall extends Ball
	{
		public float nextX;
		public float nextZ;
		public float initialNextX, initialNextZ;

		HoodBall(float x, float y, float z, float nextX, float nextZ, float radius, boolean fixed)
		{
			super(x, y, z, radius, fixed);

			initialNextX = nextX;
			this.nextX = nextX;
			initialNextZ = nextZ;
			this.nextZ = nextZ;
		}
	}

	/**
	 * Euclidean length, used for collision distances, checkpoint distances and normalising throw
	 * vectors.
	 */
	private float vectorMagnitude(float x, float y, float z)
	{
		return FloatMath.sqrt(x * x + y * y + z * z);
	}

	/**
	 * Rebuilds mBalls from scratch in the index order that onDraw and onTouch rely on. It reads
	 * mBallSequenceBitmap, so the loader thread must already have decoded it. Every ball is placed
	 * relative to the initial back-screen depth.
	 */
	void createScene()
	{
		//Create balls array.
		mBalls.clear();
		// With a ball radius of 0.125 W, the four shooting balls start at x = -0.375, -0.125,
		// 0.125 and 0.375 W. That puts them one diameter apart on the front screen, at y = -0.375
		// H.
		Ball newBall;

		//Shooting balls.
		newBall = new Ball(mScreenWidth * (mBallRadius - 0.5f), mScreenHeight * (mBallRadius - 0.5f), mFrontScreenZ, mScreenWidth * mBallRadius, false);
		mBalls.add(newBall);
		newBall = new Ball(mScreenWidth * (mBallRadius - 0.25f), mScreenHeight * (mBallRadius - 0.5f), mFrontScreenZ, mScreenWidth * mBallRadius, false);
		mBalls.add(newBall);
		newBall = new Ball(mScreenWidth * (0.25f - mBallRadius), mScreenHeight * (mBallRadius - 0.5f), mFrontScreenZ, mScreenWidth * mBallRadius, false);
		mBalls.add(newBall);
		newBall = new Ball(mScreenWidth * (0.5f - mBallRadius), mScreenHeight * (mBallRadius - 0.5f), mFrontScreenZ, mScreenWidth * mBallRadius, false);
		mBalls.add(newBall);

		//Adding ball hood.
		float angleStep = (float)Math.PI / mHoodBallsCount;
		// The angle covers half a turn but is doubled inside cos and sin, so the 28 points go once
		// around an ellipse. Its x radius is 0.25 W and its z radius 0.5 W, centred on the initial
		// back-screen depth. Each point's line end is the next point, and the last one wraps to
		// the first.
		float angle = 0;
		for(int i = 0; i < mHoodBallsCount; i++)
		{
			newBall = new HoodBall(mScreenWidth * (mHoodRadius * FloatMath.cos(2 * angle)),
									mScreenHeight * (0.5f - mHoodHeight),
									mBackScreenInitialZ - mScreenWidth * 2 * mHoodRadius * FloatMath.sin(2 * angle),
									mScreenWidth * (mHoodRadius * FloatMath.cos(2 * (angle + angleStep))),
									mBackScreenInitialZ - mScreenWidth * 2 * mHoodRadius * FloatMath.sin(2 * (angle + angleStep)),
									mHoodBallRadius * mScreenWidth,
									true);
			newBall.mBallSequenceX = mBallSequenceBitmap.getWidth() / 2 + 10;
			newBall.mResilient = false;
			mBalls.add(newBall);
			angle += angleStep;
		}

		//The net.
		angleStep = (float)Math.PI / mNetRing1BallsCount;
		// The rings start half of their own step in. Each first-ring point therefore lies at the
		// angle of an odd-numbered hoop point, between the two even ones onDraw links it to. Ring
		// 1 has 0.6 of the hoop radius and sits 0.05 H below the hoop; ring 2 has 0.4 and sits
		// 0.15 H below. Both use 0.6 of the hoop ball radius.
		angle = angleStep / 2;
		float currentCircleRadius = mHoodRadius * 0.6f;
		for(int i = 0; i < mNetRing1BallsCount; i++)
		{
			newBall = new Ball(mScreenWidth * (FloatMath.cos(2 * angle) * currentCircleRadius),
					mScreenHeight * (0.5f - (mHoodHeight + 0.05f)),
					mBackScreenInitialZ - mScreenWidth * 2 * currentCircleRadius * FloatMath.sin(2 * angle),
					0.6f * (mHoodBallRadius * mScreenWidth),
					true);
			newBall.mBallSequenceX = mBallSequenceBitmap.getWidth() / 2 + 10;
			newBall.mResilient = true;
			mBalls.add(newBall);
			angle += angleStep;
		}

		angleStep = (float)Math.PI / mNetRing2BallsCount;
		angle = angleStep / 2;
		currentCircleRadius = mHoodRadius * 0.4f;
		for(int i = 0; i < mNetRing2BallsCount; i++)
		{
			newBall = new Ball(mScreenWidth * (FloatMath.cos(2 * angle) * currentCircleRadius),
					mScreenHeight * (0.5f - (mHoodHeight + 0.15f)),
					mBackScreenInitialZ - mScreenWidth * 2 * currentCircleRadius * FloatMath.sin(2 * angle),
					0.6f * (mHoodBallRadius * mScreenWidth),
					true);
			newBall.mBallSequenceX = mBallSequenceBitmap.getWidth() / 2 + 10;
			newBall.mResilient = true;
			mBalls.add(newBall);
			angle += angleStep;
		}

	}

	/**
	 * Sets up preferences, the background news lookup, a full-screen window, display measurements
	 * and scene depths, then starts resource loading and shows the intro. Any exception ends in an
	 * error dialog that finishes the activity.
	 */
	@SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		//Call super class onCreate.
        super.onCreate(savedInstanceState);

        quitting = false;

        try
        {
        	sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

            //Read news URL in background!
        	if(WebUtils.isOnline(this) == true)
        	{
	        	// The news lookup runs only when online. A reply is used as a URL only if it does
	        	// not start with "<html>" and is not blank after trimming. It then opens at once
	        	// if the menu is showing with no game running, or is flagged for the next
	        	// launchMainMenu.
	        	WebUtils.HttpUrlTask loadNewsTask = new WebUtils.HttpUrlTask(new WebUtils.HttpUrlTask.HttpUrlTaskListener(){

					@Override
					public void onPostExecute(String result)
					{
						if(result != null)
						{
							if(result.startsWith("<html>") == false)
							{
								String processedResult = result.trim();
								if(processedResult.length() != 0)
								{
									newsUrl = processedResult;
									if(mGameIsRunning == false && mainMenuViewed == true)
										launchNews();
									else
										showNews = true;
								}
							}
						}
					}
	        		
	        	});
	        	loadNewsTask.execute(NEWS_LINK_URL);
        	}
             
          // The window flags and the no-title feature are set before setContentView, which
          // requestWindowFeature requires.
          getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
          requestWindowFeature(Window.FEATURE_NO_TITLE);

          //Get the display density.
          DisplayMetrics metrics = getResources().getDisplayMetrics();

          //Calculate screen dpi.
          displayDpiX = metrics.xdpi;
          displayDpiY = metrics.ydpi;

          //Calculate the display density from X dpi.
          displayDensity = (displayDpiX  / DisplayMetrics.DENSITY_DEFAULT);

          // There are 25.4 millimetres in an inch, so this turns dots per inch into pixels per
          // millimetre; 254 dpi gives 10 pixels per mm.
          displayPixelsPerMmX = displayDpiX / 25.4f;
	      displayPixelsPerMmY = displayDpiY / 25.4f;

          //Get the current display and check its properties.
          Display display = getWindowManager().getDefaultDisplay();
          Point displaySize = new Point();
          // Display.getSize is missing on older platform versions. The NoSuchMethodError branch
          // falls back to the older width and height getters.
          try
          {
	          display.getSize(displaySize);
	          mScreenWidth = displaySize.x;
	          mScreenHeight = displaySize.y;
          }
          catch(NoSuchMethodError error)
          {
        	  mScreenWidth = display.getWidth();
        	  mScreenHeight = display.getHeight();
          }
          //Forcing landscape view.
          if(mScreenWidth > mScreenHeight)
          {
        	  // A display that reports width greater than height gets landscape orientation, and
        	  // the values are swapped so that mScreenWidth is the shorter side.
        	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        	  int temp = mScreenWidth;
        	  mScreenWidth = mScreenHeight;
        	  mScreenHeight = temp;
          }

          // Depths scale with screen height against a 240-pixel reference. On an 800-pixel-tall
          // screen the front screen moves to 1000 and the back screen to 2000, keeping their 1:2
          // ratio.
          mFrontScreenZ *= (float)mScreenHeight / 240;
          mBackScreenInitialZ *= (float)mScreenHeight / 240;

          //Use a new thread as this can take a long time. Touch events will queue!
          Thread loadResourcesThread = new Thread()
          {
      	      // Decoding runs off the UI thread. createScene and onDraw read these fields without
      	      // waiting on this thread.
      	      public void run()
      	      {
			       //Load graphics.
                   mBallBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.basketball);
                   mNutBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nut);
                   mBallSequenceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ballsequence);

                   mBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background);

                   mFrontWallBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.frontwall);

                   mSevenSegmentBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.seven_segment);

                   mPlus2Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plus2);
                   mPlus3Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plus3);
                   mTPlus20Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tplus20);
                   mBrickBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.brick);
                   mGameOverBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gameover);

                   //Load sounds!
                   mScoringSound = new Sound(SCORING_SOUND_FILE, BasketBall.this);

                   for(int i = 0; i < mGroundSounds.length; i++)
                	   mGroundSounds[i] = new Sound(GROUND_SOUND_FILES[i], BasketBall.this);

                   mHighScoreSound = new Sound(HIGHSCORE_SOUND_FILE, BasketBall.this);
                   mGameOverSound = new Sound(GAME_OVER_SOUND_FILE, BasketBall.this);

                   //Stretch the background image to the screen size.
                   Bitmap stretchedBackgroundBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Config.ARGB_8888);
                   // The background is scaled to the screen size once and the original recycled,
                   // so each frame copies it at 1:1.
                   Rect background_source = new Rect(0,0,
   										 mBackgroundBitmap.getWidth(),
   										 mBackgroundBitmap.getHeight());
   				   Rect background_destination = new Rect(0,0,
														  mScreenWidth,
														  mScreenHeight);
   				   Paint backgroundPaint = new Paint();
   				   Canvas backgroundDrawingCanvas = new Canvas(stretchedBackgroundBitmap);

   				   backgroundDrawingCanvas.drawBitmap(mBackgroundBitmap, background_source, background_destination, backgroundPaint);
   				   mBackgroundBitmap.recycle();
   				   mBackgroundBitmap = stretchedBackgroundBitmap;
      	      }
          };
          loadResourcesThread.start();

          // The intro view calls back into resume, which builds the menu and the game view.
          setContentView(R.layout.intro);

          introView = (IntroView)findViewById(R.id.introView);
          introView.setResumeCallback(this);

        }
        catch (Exception exception)
        {
        	exception.printStackTrace();
        	terminateWithError("The game couldn't be run, please try again.");
        }
    }

	@Override
	protected void onPause()
	{
		super.onPause();
 	}

	/**
	 * Stops showSuggestions from appearing again once the user has shared or rated.
	 */
	private void disableSuggestShareOrRate()
	{
		SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
		preferencesEditor.putBoolean(SHOULD_SUGGEST_SHARE_OR_RATE_PREFERENCE, false);
		preferencesEditor.commit();
	}

	/**
	 * Copies the text to the clipboard, tells the user, and then starts sharing whether the dialog
	 * is confirmed or cancelled.
	 */
	private void notifyUserOfURLCopyAndShare(final String shareText, final boolean returnResult)
	{
		//Copy share URL to clipboard.
		ClipBoardUtils.copyTextToClipboard(this, shareText);

		//Inform user of the situation.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Tips");
		alertDialog.setMessage("A suggested message was copied into your clipboard, paste it if you need.");
		alertDialog.setButton(AlertDialog.BUTTON3, "Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				share(shareText, returnResult);
			}
		});
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog)
			{
				share(shareText, returnResult);
			}
		});
		alertDialog.show();
	}

	/**
	 * Sends the text with a plain-text ACTION_SEND intent. With returnResult set, the outcome
	 * comes back to onActivityResult under SHARE_REQUEST.
	 */
	private void share(final String shareText, final boolean returnResult)
	{
		//Launch share intent.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		if(returnResult)
			startActivityForResult(shareIntent, SHARE_REQUEST);
		else
			startActivity(shareIntent);
	}

	/**
	 * Tries a store-specific URI first and falls back to the web page; a toast is shown only when
	 * both fail to start. Both attempts use RATE_REQUEST, so a quitting player's activity is
	 * finished afterward.
	 */
	private void rate()
	{
		//Rate the game in market.
	   	Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("samsungapps://ProductDetail/" + getPackageName()));
	   	//Check if the market working.
	   	try
	   	{
	   		startActivityForResult(goToMarket, RATE_REQUEST);
	   	}
	   	catch(ActivityNotFoundException anfe)
	   	{
	   		//Failed; try as web URL.
	   		goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(MARKET_URL));
	   		try
	   		{
		   		startActivityForResult(goToMarket, RATE_REQUEST);
	   		}
	   		catch(Exception e)
	   		{
	   			Toast.makeText(BasketBall.this, "Couldn't launch market", Toast.LENGTH_LONG).show();
	   		}
	   	}
	}

	/**
	 * Shown when the player presses back on the menu, and skipped when offline or after a share or
	 * rating. Share and Rate turn it off for good. Remind me later and cancelling finish the
	 * activity without turning it off.
	 */
	private void showSuggestions()
	{
		//Suggest share or rate, if not done before.
		if(WebUtils.isOnline(this) && sharedPreferences.getBoolean(SHOULD_SUGGEST_SHARE_OR_RATE_PREFERENCE, true))
		{
			//Suggest share/rate.
			AlertDialog suggestShareDialog = new AlertDialog.Builder(this).create();
			suggestShareDialog.setTitle("Thanks!");
			suggestShareDialog.setMessage("Thank you for playing Basketball. If you like the game or want to support us, please consider sharing or rating.");
			//Share button.
			suggestShareDialog.setButton(AlertDialog.BUTTON1, "Share", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					notifyUserOfURLCopyAndShare(SHARE_TEXT, true);
					disableSuggestShareOrRate();
				}
			});
			//Rate button.
			suggestShareDialog.setButton(AlertDialog.BUTTON3, "Rate", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					rate();
					disableSuggestShareOrRate();
				}
			});
			//Nothing button.
			suggestShareDialog.setButton(AlertDialog.BUTTON2, "Remind me later", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
						finish();
				}
			});
			suggestShareDialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog)
				{
					finish();
				}
			});
			suggestShareDialog.show();
		}
	}

    /**
     * Receives a stage name from the intro. "Intro end 1" prepares the menu, size ratios,
     * checkpoints, game view and paints, then starts the intro's ending animation. "Intro end 2"
     * shows the menu. Other names are ignored, and any exception ends in the error dialog.
     */
    public void resume(String resumeFrom)
    {
    	try
    	{
	    	if(resumeFrom.equals("Intro end 1"))
	   		{
        		//Inflate main menu view.
                mainMenuView = (FrameLayout)LayoutInflater.from(this).inflate(R.layout.main, null);
                //Apply main menu animation.
                mainMenuView.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(this, R.anim.mainmenu_animation)));

                //Ratios of the reference screen size to the actual one.
                mScreenWidthRatio = mScreenWidthInDIPs / mScreenWidth;
                mScreenHeightRatio = mScreenHeightInDIPs / mScreenHeight;

                //Relocate checkpoints.
                mScoringCheckpoint1InitialX *= mScreenWidth;
                // The checkpoint fractions are multiplied in place, so this block must run only
                // once. On an 800-pixel-tall screen checkpoint 1 ends up at y = 280 and checkpoint
                // 2 at y = 120. Both Z values are the initial back depth minus one hoop radius of
                // width.
                mScoringCheckpoint1InitialY *= mScreenHeight;
                mScoringCheckpoint1InitialZ = mBackScreenInitialZ - (mScreenWidth * mHoodRadius);
                mScoringCheckpoint1X = mScoringCheckpoint1InitialX;
                mScoringCheckpoint1Y = mScoringCheckpoint1InitialY;
                mScoringCheckpoint1Z = mScoringCheckpoint1InitialZ;
                mScoringCheckpoint2InitialX *= mScreenWidth;
                mScoringCheckpoint2InitialY *= mScreenHeight;
                mScoringCheckpoint2InitialZ = mBackScreenInitialZ - (mScreenWidth * mHoodRadius);
                mScoringCheckpoint2X = mScoringCheckpoint2InitialX;
                mScoringCheckpoint2Y = mScoringCheckpoint2InitialY;
                mScoringCheckpoint2Z = mScoringCheckpoint2InitialZ;

                // The game view allocates screen-sized buffers, so it is created once here, after
                // the size is known, and re-added to each new game layout.
                gameView = new GameView(this);
                //Registering touch events.
                gameView.setOnTouchListener(this);

    			//Creating view paints.
    			backBufferPaint = new Paint();
                ballPaint = new Paint();
                ballPaint.setFilterBitmap(true);
                commonPaint = new Paint();

                introView.startEndingAnimation();
	   		}
	    	else if(resumeFrom.equals("Intro end 2"))
	    	{
	    		//Launch main menu.
	    		launchMainMenu();
	    	}
    	}
    	catch(Exception e)
    	{
    		terminateWithError("The game couldn't be run, please try again.");
    	}
      }

      /**
       * Shows the message and finishes the activity when the dialog is confirmed or cancelled.
       */
      private void terminateWithError(String errorMessage)
      {
    	  AlertDialog.Builder alert = new AlertDialog.Builder(this);
          alert.setTitle("Error!");
          alert.setMessage(errorMessage);
          alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
          }});
          alert.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog)
			{
				finish();
			}
          });
          alert.show();
      }

	/**
	 * Opens the stored news URL in NewsActivity.
	 */
	private void launchNews()
	{
		 Intent intent = new Intent(this, NewsActivity.class);
		 intent.putExtra(NewsActivity.URL_KEY, newsUrl);
		 startActivity(intent);
	}

    /**
     * Shows the menu and clears mGameIsRunning, which also stops the frame loop's
     * self-invalidation. It runs after the intro and after each game, and reattaches the button
     * listeners because the layout may be new.
     */
    private void launchMainMenu()
	{
		mGameIsRunning = false;

        if(mainMenuView != null)
        {
        	setContentView(mainMenuView);
        	mainMenuView = null;
        }
        else
        	setContentView(R.layout.main);

        //Get the buttons and add listeners.
        Button button = (Button)findViewById(R.id.PlayButton);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
               // Perform action on click
            	try
                {

            		// tuning must be set before launchGame, which reads it to set up the bars and
            		// the game rules.
            		tuning = false;
                	launchGame();
                }
                catch (Exception exception)
                {
                	terminateWithError("The game couldn't be run, please try again.");
                }
            }
        });

        button = (Button)findViewById(R.id.TuningButton);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
               // Perform action on click
            	try
                {
            		tuning = true;
                	launchGame();
                }
                catch (Exception exception)
                {
                	terminateWithError("The game couldn't be run, please try again.");
                }
            }
        });

        button = (Button)findViewById(R.id.HighScoresButton);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {
            	// Perform action on click
				AlertDialog.Builder alert = new AlertDialog.Builder(BasketBall.this);
				alert.setCancelable(false);
				alert.setTitle(HIGHSCORE_PREFERENCE);
				alert.setMessage("Your highscore is: " + sharedPreferences.getInt(HIGHSCORE_PREFERENCE, 0));
				alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {}});
				alert.show();
            }
        });

        button = (Button)findViewById(R.id.AboutButton);
        button.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v) {

            	startActivity(new Intent(BasketBall.this, AboutActivity.class));
            	overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
             }
        });

        // On every menu show the toggle reflects and applies the stored sound setting. Changes are
        // saved and applied immediately.
        ToggleButton toggleButton = (ToggleButton)findViewById(R.id.SoundButton);
    	toggleButton.setChecked(sharedPreferences.getBoolean(SOUND_ON_PREFERENCE, true));
    	Sound.mute(!toggleButton.isChecked());

        toggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
            	Editor preferencesEditor = sharedPreferences.edit();
				preferencesEditor.putBoolean(SOUND_ON_PREFERENCE, isChecked);
				preferencesEditor.commit();

				Sound.mute(!isChecked);
            }

        });

    	// Hidden about box: touching all four 20 % corners, over any number of touches and in any
    	// order, shows it and resets the flags. The flags are also reset each time the menu opens.
    	mCornerUpLeftTouched = false;
		mCornerUpRightTouched = false;
		mCornerDownRightTouched = false;
		mCornerDownLeftTouched = false;

        FrameLayout mainMenu = (FrameLayout)findViewById(R.id.mainMenuLayout);
        mainMenu.setOnTouchListener(new OnTouchListener()
        {
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				if(event.getX() > mScreenWidth * 0.8f)
				{
					if(event.getY() < mScreenHeight * 0.2f)
						mCornerUpRightTouched = true;
					else if(event.getY() > mScreenHeight * 0.8f)
						mCornerDownRightTouched = true;
				}
				else if(event.getX() < mScreenWidth * 0.2f)
				{
					if(event.getY() < mScreenHeight * 0.2f)
						mCornerUpLeftTouched = true;
					else if(event.getY() > mScreenHeight * 0.8f)
						mCornerDownLeftTouched = true;
				}

				if(mCornerUpLeftTouched && mCornerUpRightTouched &&
				   mCornerDownRightTouched && mCornerDownLeftTouched)
				{
					//Showing about box.
					String aboutMessage = "This game was developed by:\n\n";

		   			 aboutMessage += "Alex Carter-Jamie Doyle\n";

		   			 aboutMessage += "\n";
		   			 aboutMessage += "It's a Brightcourt production";

					AlertDialog aboutBox = new AlertDialog.Builder(view.getContext()).setMessage(aboutMessage).create();
					aboutBox.show();

					mCornerUpLeftTouched = false;
					mCornerUpRightTouched = false;
					mCornerDownRightTouched = false;
					mCornerDownLeftTouched = false;
				}

				// Returning false leaves the touch unconsumed.
				return false;
			}
        });

    	// A news URL that arrived before the menu first showed opens 1.5 s later if the device is
    	// still online. The flag is cleared only when the news actually opens.
    	mainMenuViewed = true;
    	if(showNews)
    		mainMenu.postDelayed(new Runnable()
    		{

				@Override
				public void run()
				{
					if(WebUtils.isOnline(BasketBall.this))
					{
						launchNews();
						showNews = false;
					}
				}}, 1500);
	}

    /**
     * Starts a game: rebuilds the scene, installs the game layout, configures the tuning bars, and
     * resets the clock, score, hoop motion, checkpoints and status. mGameIsRunning is already set,
     * so the frame loop starts on the view's first draw.
     */
    private void launchGame()
    {
    	mGameIsRunning = true;

        //Create the scene.
        createScene();

        setContentView(R.layout.game);

        FrameLayout gameLayout = (FrameLayout)findViewById(R.id.gameLayout);

        // gameView is reused across games at index 0, underneath the layout's other views. endGame
        // and the tuning back path remove it from that index before returning to the menu.
        gameLayout.addView(gameView, 0);
        SeekBar powerBar = (SeekBar)findViewById(R.id.powerBar);
        SeekBar timeBar = (SeekBar)findViewById(R.id.timeBar);
        timeBar.setVisibility(SeekBar.GONE);
        if(tuning == false)
        {
        	TextView powerText = (TextView)findViewById(R.id.powerText);
        	powerText.setVisibility(SeekBar.GONE);
            powerBar.setVisibility(SeekBar.GONE);
        }
        else
        {
        	//The power bar covers the tuning range; MIN_POWER is added when shooting.
        	powerBar.setMax((int)POWER_TUNING_RANGE);
        	// The stored progress is the tuned power itself, from 0 to 2500.
        	powerBar.setProgress((int)sharedPreferences.getFloat(TUNED_POWER_PREFERENCE, DEFAULT_TUNED_POWER));
            powerBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
            {
            	@Override
        		public void onStopTrackingTouch(SeekBar seekBar) {}

            	@Override
        		public void onStartTrackingTouch(SeekBar seekBar) {}

            	@Override
        		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            	{
	            	Editor preferencesEditor = sharedPreferences.edit();
					// Every change is committed, and onTouch reads the value on each throw, so the
					// next shot uses it.
					preferencesEditor.putFloat(TUNED_POWER_PREFERENCE, progress);
	            	preferencesEditor.commit();
        		}

            });

            // The time factor is kept as progress / 10000; progress 187 stands for 0.0187.
            timeBar.setMax((int)(TIME_FACTOR_RANGE * 10000));
        	timeBar.setProgress((int)(sharedPreferences.getFloat(TUNED_TIME_FACTOR_PREFERENCE, DEFAULT_TUNED_TIME_FACTOR) * 10000));
            timeBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
            {
            	@Override
        		public void onStopTrackingTouch(SeekBar seekBar) {}

            	@Override
        		public void onStartTrackingTouch(SeekBar seekBar) {}

            	@Override
        		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            	{
	            	Editor preferencesEditor = sharedPreferences.edit();
					preferencesEditor.putFloat(TUNED_TIME_FACTOR_PREFERENCE, progress / 10000F);
	            	preferencesEditor.commit();
        		}
            });
        }


        mGameRemainingTime = mGameTimeInitialLength;

        mScore = 0;

        mBasketAngle = 0;
        mBasketAngularVelocity = 0;
        mBackScreenStroke = 0;
        mBackScreenAngularVelocity = 0;
        mScoringCheckpoint1X = mScoringCheckpoint1InitialX;
        mScoringCheckpoint1Y = mScoringCheckpoint1InitialY;
        mScoringCheckpoint1Z = mScoringCheckpoint1InitialZ;
        mScoringCheckpoint2X = mScoringCheckpoint2InitialX;
        mScoringCheckpoint2Y = mScoringCheckpoint2InitialY;
        mScoringCheckpoint2Z = mScoringCheckpoint2InitialZ;
        mBackScreenZ = mBackScreenInitialZ;
        mCurrentStatusDuration = 0;
        mCurrentStatusBitmap = null;

        //Spawn the pre-game tutorial.
        if(sharedPreferences.getBoolean(SHOW_HINT_PREFERENCE, true))
        {
        	// Returning from the tutorial triggers onResume, which sees inTutorial and skips the
        	// pause dialog. Until then the clock does not run.
        	inTutorial = true;
        	startActivity(new Intent(this, TutorialActivity.class));
        }
    }

    /**
     * Restarts drawing when the activity comes back. A running game is paused behind a dialog
     * unless the return is from the tutorial, and the tutorial flag is cleared either way.
     */
    @Override
    protected void onResume()
    {
    	super.onResume();

    	if(gameView != null)
    		gameView.postInvalidate();

    	//No pausing after tutorial if it's shown!
    	if(!inTutorial)
    		pauseGame();
    	inTutorial = false;
    }

   /**
    * Acts only while mGameIsRunning is set, so it runs once per game. It stores a new highscore,
    * plays a sound and shows a non-cancelable dialog. Its buttons, or the back key, remove the
    * game view at index 0 and return to the menu.
    */
   private void endGame()
    {
    	if(mGameIsRunning == true)
    	{
	    	//Stop the game!
	    	mGameIsRunning = false;

	    	final FrameLayout gameLayout = (FrameLayout)findViewById(R.id.gameLayout);

	    	if(mScore > sharedPreferences.getInt(HIGHSCORE_PREFERENCE, 0))
	    	{
		    	//Store the new highscore!
	    		Editor preferencesEditor = sharedPreferences.edit();
	    		preferencesEditor.putInt(HIGHSCORE_PREFERENCE, mScore);
	    		preferencesEditor.commit();

	    		//Play sound effect.
	    		mHighScoreSound.play(1.0f - (random.nextFloat() * 2 - 1) * 0.1f, 0.5f, 0.5f);

	    		//Show a dialog showing hi score.
		    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setCancelable(false);
				alert.setTitle("Congratulations!");
				alert.setMessage("You have just made a new highscore!");
				alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					gameLayout.removeViewAt(0);
					launchMainMenu();
	    		}});
				alert.setOnKeyListener(new OnKeyListener(){

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
					{
						boolean result = false;

						// Because the dialog cannot be cancelled, back is handled here on its
						// first key-down only, and does the same as Ok.
						if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
						{
							gameLayout.removeViewAt(0);
							dialog.dismiss();
							launchMainMenu();
							result = true;
						}

						return result;
					}

				});
				alert.show();
	    	}
	    	else
	    	{
	    		//Play sound effect.
	    		mGameOverSound.play(1.0f - (random.nextFloat() * 2 - 1) * 0.1f, 0.5f, 0.5f);

	    		//Show a dialog score.
		    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setCancelable(false);
				alert.setTitle("Game over!");
				alert.setMessage("Your score is: " + mScore);
				// Scores opens a second dialog with the stored highscore, and only closing that
				// one leaves the game.
				alert.setPositiveButton("Scores", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					//Show another dialog showing hi score!
					AlertDialog.Builder alert = new AlertDialog.Builder(BasketBall.this);
					alert.setCancelable(false);
					alert.setTitle(HIGHSCORE_PREFERENCE);
					alert.setMessage("Your highscore is: " + sharedPreferences.getInt(HIGHSCORE_PREFERENCE, 0));
					alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						gameLayout.removeViewAt(0);
						launchMainMenu();
					}});
					alert.show();
				}});
				alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					gameLayout.removeViewAt(0);
					launchMainMenu();
				}});
				alert.setOnKeyListener(new OnKeyListener(){

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
					{
						boolean result = false;

						if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
						{
							gameLayout.removeViewAt(0);
							dialog.dismiss();
							launchMainMenu();
							result = true;
						}
						return result;
					}});
				alert.show();
	    	}
    	}
    }

    /**
     * Stops a running game behind a dialog and does nothing if no game is running. Pressing back
     * cancels the dialog, which sets the game running again and posts an invalidate to restart the
     * frame loop, since onDraw stopped invalidating itself.
     */
    private void pauseGame()
    {
    	if(mGameIsRunning == true)
    	{
	    	//Stop the game!
	    	mGameIsRunning = false;
	    	//Show a pause dialog.
	    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
	    	alert.setTitle("Game paused");
	    	alert.setMessage("Press back to resume");
	    	alert.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog)
				{
						mGameIsRunning = true;
						gameView.postInvalidate();
				}
			   });
	    	alert.setOnKeyListener(new DialogInterface.OnKeyListener(){

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					//Swallow the search key.
					if(keyCode == KeyEvent.KEYCODE_SEARCH)
						return true;
					else
						return false;
				}});
	    	alert.show();
    	}
    }

    /**
     * Back during a game either leaves tuning at once or stops the game and asks whether to end
     * it. Back outside a game marks quitting and offers share or rate before the default handling.
     * Search is swallowed, and any other key pauses a running game before the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	boolean returnValue = true;

    	//Back key.
    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
    	{
    		if(mGameIsRunning == true)
    		{
    			FrameLayout gameLayout = (FrameLayout)findViewById(R.id.gameLayout);

    			// Tuning has no score to save, so back removes the game view and returns to the
    			// menu directly.
    			if(tuning)
    			{
    				gameLayout.removeViewAt(0);
    				launchMainMenu();
    				return returnValue;
    			}

	    		//Stop the game!
    	    	mGameIsRunning = false;
		    	//Ask whether to end the game.
		    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Game paused");
				alertDialog.setMessage("Do you want to end this game?");
				alertDialog.setButton(AlertDialog.BUTTON1, "Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						//Resume game, then end it.
						mGameIsRunning = true;
						// endGame acts only on a running game, so the flag is set back first.
						gameView.postInvalidate();
						endGame();
					}
				});
				alertDialog.setButton(AlertDialog.BUTTON2, "No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						//Resume game.
						mGameIsRunning = true;
						gameView.postInvalidate();
					}
				});
				alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog)
					{
						//Resume game.
						mGameIsRunning = true;
						gameView.postInvalidate();
					}
				});
				alertDialog.show();
				return returnValue;
    		}
    		else
    		{
    			//Suggest share/rate if not done before.
    			quitting = true;
    			showSuggestions();
    		}
    	}
    	else
    	{
    		//Swallow the search key.
    		if(keyCode == KeyEvent.KEYCODE_SEARCH)
    			return returnValue;
    		//Pause game.
    		pauseGame();
    	}
    	//Delegate to default.
    	returnValue = super.onKeyDown(keyCode, event);

    	return returnValue;
    }


    /**
     * The game surface, which owns the frame loop, the simulation step and all drawing for the
     * current game.
     */
    private class GameView extends View
    {
        public GameView(Context context)
        {
            super(context);

            try
            {
                setFocusable(true);

                //Create the back buffers.
                mBackBufferBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Config.ARGB_8888);
                // Both buffers match the screen size measured in onCreate.
                mObjectsBitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Config.ARGB_8888);
                mBackBufferCanvas = new Canvas(mBackBufferBitmap);
                mObjectsCanvas = new Canvas(mObjectsBitmap);

            }
            catch(Exception exception)
            {
            	terminateWithError(exception.toString());
            }
        }

        /**
         * Draws a digit string from the seven-segment strip, which holds the ten digits side by
         * side; x, y and charWidth are fractions of the screen. Each glyph is 2 * charWidth of the
         * width wide and 2 * charWidth of the height tall, but the pen advances only charWidth. At
         * x = 0.78 the first digit covers 0.78 to 0.88 of the width and the next starts at 0.83.
         * Only '0' to '9' map to a strip cell.
         */
        private void drawText(String text, float x, float y, float charWidth)
        {
            //Draw each digit from the seven-segment image.
            char[] textChar = text.toCharArray();
            int bitmapHeight = mSevenSegmentBitmap.getHeight();
            float digitBitmapWidth = (float)mSevenSegmentBitmap.getWidth() / 10;
            for(int i = 0; i < textChar.length; i++)
            {
	            // '/' comes just before '0', so c - '/' is the digit plus one and gives the cell's
	            // right edge; '3' uses strip x from 3 to 4 cell widths.
	            Rect source = new Rect((int)((textChar[i] - '0') * digitBitmapWidth),
						 0, 							   //source top coordinate.
						 (int)((textChar[i] - '/') * digitBitmapWidth),     //source right coordinate
						 bitmapHeight); 				   //source bottom coordinate
				Rect destination = new Rect((int)((i * charWidth + x) * mScreenWidth),	 				    // Destination top left coordinate
								 (int)(y * mScreenHeight),
								 (int)(((i + 2) * charWidth + x) * mScreenWidth), 										// Destination bottom-right coordinates.
		   				         (int)((2 * charWidth + y) * mScreenHeight));
		   		mBackBufferCanvas.drawBitmap(mSevenSegmentBitmap, source, destination, commonPaint);
            }
        }

        /**
         * Counts the status time down by the frame's milliseconds. While time remains, it draws
         * the status bitmap into a fixed band near the top, from 26.5 % to 73.4 % of the width and
         * 8.8 % to 21.3 % of the height.
         */
        private void updateStatusMessage(long milliseconds)
        {
        	//Draw status bitmap if any!
            if(mCurrentStatusDuration > 0)
            {
            	mCurrentStatusDuration -= milliseconds;
            	Rect status_source = new Rect(0,0,
				                             mCurrentStatusBitmap.getWidth(),
				                             mCurrentStatusBitmap.getHeight());

            	Rect status_destination = new Rect((int)(mScreenWidth * 0.265625f), (int)(mScreenHeight * 0.088f), // Destination top left coordinate
												 (int)(mScreenWidth * 0.734375f), (int)(mScreenHeight * 0.213f));// Destination bottom-right coordinates.

            	mBackBufferCanvas.drawBitmap(mCurrentStatusBitmap, status_source, status_destination, commonPaint);
            }
        }

        /**
         * One frame of the game. It paces to about 30 frames per second, moves the hoop and clock,
         * simulates and draws every ball into the back buffer and the ID map, and ends the game
         * when time runs out. It then copies the buffer to the screen and invalidates again while
         * a game is running. The first call only records the time, and a call with zero elapsed
         * time draws nothing.
         */
        @SuppressLint("DrawAllocation")
		@Override protected void onDraw(Canvas screenCanvas)
        {
        	long currentFrameTime = SystemClock.uptimeMillis();
            long deltaT = currentFrameTime - mLastFrameTime;
            if(mLastFrameTime == -1)
            	deltaT = -1;

            if(deltaT > 0)
            {
	            // A frame shorter than 33 ms sleeps the remainder on the UI thread; 20 ms since
	            // the last frame means a 13 ms sleep.
	            if(deltaT < 33)
	            {
	            	try
	            	{
	            		Thread.sleep(33 - deltaT);
	            	}
	            	catch(Exception e)
	            	{}
	            	//Update the current time.
		    		currentFrameTime = SystemClock.uptimeMillis();
		    		deltaT = currentFrameTime - mLastFrameTime;
	            }
	            //Clamp long frames.
	            if(deltaT > 50)
	            	deltaT = 50;
	            //Update last frame time and the frame time.
	            mTimeSinceLastFrame = deltaT;
	            // deltaT is clamped to 50 ms, so a long gap, such as returning from a pause
	            // dialog, advances the simulation by a single 50 ms step.
	            mLastFrameTime = currentFrameTime;

	            //Move the basket and the back screen.
				float basketDisplacementX = FloatMath.sin(mBasketAngle) * mBasketAngleStrokeRange * mScreenWidth;
				// mBackScreenZ rising above its initial depth is what onScored counts as a 3-point
				// shot, and it also moves the back wall that balls bounce off.
				float basketDisplacementZ = FloatMath.sin(mBackScreenStroke) * mBackScreenStrokeRange;
	            mScoringCheckpoint1X = mScoringCheckpoint1InitialX + basketDisplacementX;
	            mScoringCheckpoint2X = mScoringCheckpoint2InitialX + basketDisplacementX;
	            mScoringCheckpoint1Z = mScoringCheckpoint1InitialZ + basketDisplacementZ;
	            mScoringCheckpoint2Z = mScoringCheckpoint2InitialZ + basketDisplacementZ;
	            mBasketAngle += mBasketAngularVelocity * (mTimeSinceLastFrame / 1000F);
				mBackScreenStroke += mBackScreenAngularVelocity * (mTimeSinceLastFrame / 1000F);
				mBackScreenZ = mBackScreenInitialZ + basketDisplacementZ;

	            //Temprary paint for objects buffer!
	            Paint objectsPaint = new Paint();

	            backBufferPaint.setColor(Color.WHITE);
	            backBufferPaint.setStrokeWidth(1.5f);

	    	    Rect source = new Rect(0,0,
								 mBackgroundBitmap.getWidth(),
								 mBackgroundBitmap.getHeight());
				Rect destination = new Rect(0,0,
											    mScreenWidth,
											    mScreenHeight);

				mBackBufferCanvas.drawBitmap(mBackgroundBitmap, source, destination, null);

				// The clock and score are drawn before the status message, and neither is drawn in
				// tuning.
				if(tuning == false)
				{
					drawText(Long.toString(mGameRemainingTime / 1000), 0.1f, 0.094f, 0.05f);
					drawText(Integer.toString(mScore), 0.78f, 0.094f, 0.05f);
				}

				//Draw new message if time is up, and stop game.
				if(tuning == false && inTutorial == false)
				{
					// The clock runs only outside tuning and the tutorial. At zero the game-over
					// bitmap gets a very long duration so it stays up behind the end dialog;
					// endGame itself is called after the balls are drawn.
					mGameRemainingTime -= mTimeSinceLastFrame;
					if(mGameRemainingTime <= 0)
					{
						mCurrentStatusBitmap = mGameOverBitmap;
				        mCurrentStatusDuration = 100000;
				        updateStatusMessage(1);
					}
					else
						updateStatusMessage(deltaT);
				}

	            //Fill objects buffer with object ID encoding color (black for background).
	            mObjectsCanvas.drawColor(Color.BLACK);

	    	    // The back wall is scaled by front depth over back depth: 1000 / 2000 = 0.5 puts
	    	    // the wall image from 0.25 to 0.75 of the width and from 0.225 to 0.75 of the
	    	    // height.
	    	    float backScreenDepthFactor = mFrontScreenZ / mBackScreenZ;
	    	    float left     = (mScreenWidth * 0.5f) - (mScreenWidth * 0.5f * backScreenDepthFactor);
				float top      = (mScreenHeight * 0.5f) - (mScreenHeight * mCielingY * backScreenDepthFactor);
				float right    = (mScreenWidth * 0.5f) + (mScreenWidth * 0.5f * backScreenDepthFactor);
				float bottom   = (mScreenHeight * 0.5f) + (mScreenHeight * 0.5f * backScreenDepthFactor);

				source = new Rect(0,0,
								 mFrontWallBitmap.getWidth(),
								 mFrontWallBitmap.getHeight());
				destination = new Rect((int)left,	      // Destination top left coordinate
								 (int)top,
								 (int)right,			   // Destination bottom-right coordinates.
								 (int)bottom);

				mBackBufferCanvas.drawBitmap(mFrontWallBitmap, source, destination, backBufferPaint);

				//Handle ball-ball collisions here, except for net; which is collided as fixed.
		    	for(int i = 0; i < mBalls.size(); i++)
		    	{
		    		// Only the four shooting balls test collisions, each against every later
		    		// index. Each shooting pair is therefore tested once, and fixed balls never
		    		// start a collision. Scoring is checked before the ball's own physics step.
		    		Ball ball = mBalls.get(i);
		    		//Shooting balls might collide with other balls.
		    		if(i < mShootingBallsCount)
		    		{
			    		//Handle ball-ball collisions.
		    			for(int j = i + 1; j < mBalls.size(); j++)
		    				ball.collideWithBall(mBalls.get(j));

		    			if(ball.scored())
		    				onScored();
		    		}

		    		// Every ball, fixed ones included, steps with the clamped frame time.
		    		ball.applyPhysicsStep(deltaT);
		    	}

		    	//Sort balls by decreasing Z to draw far balls first
			    //Create a sorted indices array initialized for sorting.
		    	int ballsCount = mBalls.size();
			    // Painter's order: indices are sorted by decreasing z with an in-place exchange
			    // sort, so far balls are drawn first. With 59 balls this takes about 1700
			    // comparisons per frame.
			    int[] indices = new int[ballsCount];
			    for(int i = 0; i < ballsCount; i++)
			    	indices[i] = i;
			    //Sort the indices array.
			    for(int i = 0; i < ballsCount; i++)
			    {
			    	for(int j = i + 1; j < ballsCount; j++)
			    	{
			    		if(mBalls.get(indices[j]).mZ > mBalls.get(indices[i]).mZ)
			    		{
			    			int temp = indices[i];
			    			indices[i] = indices[j];
			    			indices[j] = temp;
			    		}
			    	}
			    }

			    //Draw balls including hood!
			    float ballSequenceWidth = mBallSequenceBitmap.getWidth();
			    float ballSequenceHeight = mBallSequenceBitmap.getHeight();
			    // The sprite sheet is a grid of 6 columns by 12 rows of ball frames.
			    float bitmapCellWidth = ballSequenceWidth / 6;
			    float bitmapCellHeight = ballSequenceHeight / 12;
		    	for(int i = 0; i < mBalls.size(); i++)
		    	{
		    		Ball ball = mBalls.get(indices[i]);

		    		// Projection: screen x = W/2 + x * front / z and screen y = H/2 - y * front /
		    		// z. A ball at the front depth keeps its size, and one at twice that depth is
		    		// drawn at half size.
		    		destination = new Rect((int)((mScreenWidth >> 1) + (ball.mX - ball.mRadius) * (mFrontScreenZ / ball.mZ)),	      // Destination top left coordinate
		                					 (int)((mScreenHeight >> 1) - (ball.mY + ball.mRadius) * (mFrontScreenZ / ball.mZ)),
		                					 (int)((mScreenWidth >> 1) + (ball.mX + ball.mRadius) * (mFrontScreenZ / ball.mZ)),			   // Destination bottom-right coordinates.
		                					 (int)((mScreenHeight >> 1) - (ball.mY - ball.mRadius) * (mFrontScreenZ / ball.mZ)));

		    		//Draw bitmap mesh only for shooting ball!
		    		if(indices[i] < mShootingBallsCount)
		    		{
		    			// The sprite offsets are wrapped into the sheet, then snapped down to a
		    			// cell corner.
		    			while(ball.mBallSequenceY < 0)
		    				ball.mBallSequenceY += ballSequenceHeight;
		    			while(ball.mBallSequenceY > ballSequenceHeight)
		    				ball.mBallSequenceY -= ballSequenceHeight;
		    			while(ball.mBallSequenceX < 0)
		    				ball.mBallSequenceX += ballSequenceWidth;
		    			while(ball.mBallSequenceX > ballSequenceWidth)
		    				ball.mBallSequenceX -= ballSequenceWidth;

		    			//Snap to the cell of the ball sequence image.
		    			int sourceLeft = (int)((int)(ball.mBallSequenceX / bitmapCellWidth) * bitmapCellWidth);
		    			int sourceTop = (int)((int)(ball.mBallSequenceY / bitmapCellHeight) * bitmapCellHeight);
		    			source = new Rect(sourceLeft,		 // Source top left coordinate
		    		  			 		sourceTop,
		    		  			 		(int)(sourceLeft + bitmapCellWidth) - 1,		 // Source bottom-right coordinate
		    		  			 		(int)(sourceTop + bitmapCellHeight) - 1);
		    			mBackBufferCanvas.drawBitmap(mBallSequenceBitmap, source, destination, ballPaint);

		    			//Draw the objects bitmap (for all non-fixed balls).
						objectsPaint.setColor(0xFF000000 | (indices[i] + 1));
			    		mObjectsCanvas.drawCircle((mScreenWidth >> 1) + ball.mX * (mFrontScreenZ / ball.mZ),
			    								  (mScreenHeight >> 1) - ball.mY * (mFrontScreenZ / ball.mZ),
			    								  ball.mRadius * (mFrontScreenZ / ball.mZ), objectsPaint);
		    		}
		    		//Hood balls.
		    		else if(indices[i] < mShootingBallsCount + mHoodBallsCount)
		    		{
		    			//Draw hood lines accomodating for torsion and location!
		    			if(ball instanceof HoodBall)
		    			{
		    				//Wider lines for the hood!
		    				Paint hoodPaint = new Paint();
		    				// Each hoop segment is drawn from the ball to its line end, with each
		    				// point projected at its own depth. The end's y uses this ball's y
		    				// because the hoop is level.
		    				hoodPaint.setColor(0xFF009000);
		    				hoodPaint.setStrokeWidth(4.0f * displayDensity);
		    				mBackBufferCanvas.drawLine((mScreenWidth >> 1) + ball.mX * (mFrontScreenZ / ball.mZ),		     //Start X
		    										   (mScreenHeight >> 1) - ball.mY * (mFrontScreenZ / ball.mZ),	     //Start Y
		    										   (mScreenWidth >> 1) + ((HoodBall)ball).nextX * (mFrontScreenZ / ((HoodBall)ball).nextZ),					     //Stop X
		    										   (mScreenHeight >> 1) - ball.mY * (mFrontScreenZ / ((HoodBall)ball).nextZ),	     //Stop Y
		    										   hoodPaint);
		    			}
		    			else
		    			{
		    				source = new Rect(0,0,
		        							mBallBitmap.getWidth(),
		        							mBallBitmap.getHeight());

				    		mBackBufferCanvas.drawBitmap(mBallBitmap, source, destination, ballPaint);

		    			}
		    		}
		    		//The net!
		    		else
		    		{
		    			// A second-ring ball at index k is linked to first-ring balls k - 14 and k
		    			// - 12; ball 46 joins 32 and 34.
		    			if(indices[i] >= mShootingBallsCount + mHoodBallsCount + mNetRing1BallsCount)
		    			{
		    				//Draw netter lines to the first net ring.
		    				Ball intersectingNetRing1Ball = mBalls.get(indices[i] - mNetRing1BallsCount);
		    		    	mBackBufferCanvas.drawLine((mScreenWidth >> 1) + (intersectingNetRing1Ball.mX * (mFrontScreenZ / intersectingNetRing1Ball.mZ)),			    	//Start X
		    				   		  (mScreenHeight >> 1) - (intersectingNetRing1Ball.mY * (mFrontScreenZ / intersectingNetRing1Ball.mZ)),                 //Start Y
		    				   		  (mScreenWidth >> 1) + (ball.mX * (mFrontScreenZ / ball.mZ)),   			    						                //Stop X
		    				   		  (mScreenHeight >> 1) - (ball.mY * (mFrontScreenZ / ball.mZ)),
		    				   		  backBufferPaint);

		    		    	intersectingNetRing1Ball = mBalls.get(indices[i] + 2 - mNetRing1BallsCount);
		    		    	mBackBufferCanvas.drawLine((mScreenWidth >> 1) + (intersectingNetRing1Ball.mX * (mFrontScreenZ / intersectingNetRing1Ball.mZ)),			    	//Start X
				   		  (mScreenHeight >> 1) - (intersectingNetRing1Ball.mY * (mFrontScreenZ / intersectingNetRing1Ball.mZ)),                 //Start Y
				   		  (mScreenWidth >> 1) + (ball.mX * (mFrontScreenZ / ball.mZ)),   			    						                //Stop X
				   		  (mScreenHeight >> 1) - (ball.mY * (mFrontScreenZ / ball.mZ)),
				   		  backBufferPaint);
		    			}
		    			else
		    			{
		    				//Draw netter lines to the hood.
		    				Ball intersectingHoodBall = mBalls.get(mShootingBallsCount + (indices[i] - (mHoodBallsCount + mShootingBallsCount)) * 2);
		    		    	// A first-ring ball at index k is linked to hoop balls 4 + 2(k - 32)
		    		    	// and 6 + 2(k - 32); ball 32 joins 4 and 6.
		    		    	mBackBufferCanvas.drawLine((mScreenWidth >> 1) + (intersectingHoodBall.mX * (mFrontScreenZ / intersectingHoodBall.mZ)),			    	//Start X
		    				   		  (mScreenHeight >> 1) - (intersectingHoodBall.mY * (mFrontScreenZ / intersectingHoodBall.mZ)),                 //Start Y
		    				   		  (mScreenWidth >> 1) + (ball.mX * (mFrontScreenZ / ball.mZ)),   			    						                //Stop X
		    				   		  (mScreenHeight >> 1) - (ball.mY * (mFrontScreenZ / ball.mZ)),
		    				   		  backBufferPaint);

		    		    	intersectingHoodBall = mBalls.get(mShootingBallsCount + 2 + (indices[i] - (mHoodBallsCount + mShootingBallsCount)) * 2);
		    		    	mBackBufferCanvas.drawLine((mScreenWidth >> 1) + (intersectingHoodBall.mX * (mFrontScreenZ / intersectingHoodBall.mZ)),			    	//Start X
				   		  (mScreenHeight >> 1) - (intersectingHoodBall.mY * (mFrontScreenZ / intersectingHoodBall.mZ)),                 //Start Y
				   		  (mScreenWidth >> 1) + (ball.mX * (mFrontScreenZ / ball.mZ)),   			    						                //Stop X
				   		  (mScreenHeight >> 1) - (ball.mY * (mFrontScreenZ / ball.mZ)),
				   		  backBufferPaint);

		    			}
		    			source = new Rect(0,0,
    							mBallBitmap.getWidth(),
    							mBallBitmap.getHeight());

		    			mBackBufferCanvas.drawBitmap(mNutBitmap, source, destination, ballPaint);

		    		}

		    	}

		    	// The end check comes after drawing, so the final frame, game-over message
		    	// included, is copied to the screen in the same call that shows the dialog.
		    	if(tuning == false && mGameRemainingTime <= 0)
		    		endGame();

		    	//Flip the back-buffer to the front-buffer.
				screenCanvas.drawBitmap(mBackBufferBitmap, 0, 0, null);
            }
            else if(deltaT < 0)
            	mLastFrameTime = currentFrameTime;

            //Invalidate the view only if game is running!
            if(mGameIsRunning)
            	invalidate();
        }
    }

	/**
	 * Finishes the activity after a share or rating that began while quitting, and ignores other
	 * results.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		//Finish after sharing or rating if the user was quitting.
		switch(requestCode)
		{
			case SHARE_REQUEST:

				if(quitting)
					finish();
				break;

			case RATE_REQUEST:

				if(quitting)
					finish();
				break;
		}
	}

	/**
	 * Corner flags for the hidden about box on the menu.
	 */
	boolean mCornerUpLeftTouched = false;
	boolean mCornerUpRightTouched = false;
	boolean mCornerDownRightTouched = false;
	boolean mCornerDownLeftTouched = false;

	/**
	 * Touch handler for the game view. A press picks the ball from the ID map and starts the throw
	 * timer, moves in the bottom strip drag that ball sideways, and a release throws it. It
	 * returns true so the view receives the whole gesture.
	 */
	public boolean onTouch(View view, MotionEvent event)
	{
		long eventTime = SystemClock.uptimeMillis();

	    //The event's X and Y values.
	    mLastTouchX = mCurrentTouchX;
	    mLastTouchX = mCurrentTouchY;
	    mCurrentTouchX = event.getX();
	    mCurrentTouchY = event.getY();

	    int eventAction = event.getAction();
	    if(eventAction == MotionEvent.ACTION_DOWN)
	    {
	    	//Intialize dragging state.
	    	mTouchDownTime = eventTime;

	    	//Calculate touch down position vector.
	    	mTouchDownX = mCurrentTouchX;
	    	// The ID map holds the last drawn frame, so the pick matches what is on screen, and 0
	    	// means no ball was under the finger.
	    	mTouchDownY = mCurrentTouchY;

	    	//Detect ball get in objects buffer bitmap.
	    	mSelectedBallID = mObjectsBitmap.getPixel((int)mTouchDownX, (int)mTouchDownY) & 0x00FFFFFF;
	    }
	    else if(eventAction == MotionEvent.ACTION_MOVE)
    	//Handle limited dragging of player's ball.
	    {
	    	// Dragging works only with the finger in the bottom band, below 0.9375 of the height
	    	// (over 750 on an 800-pixel screen). The ball then follows the finger sideways and its
	    	// X velocity is cleared.
	    	if(mSelectedBallID != 0 && mCurrentTouchY > (1.0f - 0.5f * mBallRadius) * mScreenHeight)
	    	{
	    		Ball ball = mBalls.get(mSelectedBallID - 1);

	    		ball.mMomentumX = 0;
	    		ball.mX += (mCurrentTouchX - mTouchDownX);

				// The dwell band is in millimetres and is converted with the y density; at 10
				// pixels per mm it is about 11.4 pixels.
				float dwellBand = 1.13792f;
				//For recalculating velocity on dwell.
				float dwellBandInPixels = dwellBand * displayPixelsPerMmY;

				mTouchDownX = mCurrentTouchX;
		    	// While the finger stays within that band of the press height the throw timer
		    	// restarts, so holding still before swiping does not weaken the shot.
		    	if(mCurrentTouchY < (mTouchDownY + dwellBandInPixels) &&
		    	   mCurrentTouchY > (mTouchDownY - dwellBandInPixels))
		    		mTouchDownTime = eventTime;
	    	}
	    }
	    else if(eventAction == MotionEvent.ACTION_UP)
	    {
	    	// A release with no vertical movement does not throw.
	    	if(mSelectedBallID != 0 && mCurrentTouchY != mTouchDownY)
	    	{
	    		Ball ball = mBalls.get(mSelectedBallID - 1);

	    		//Throw the shooter ball!
	    		shotDisplacementX = (mCurrentTouchX - mTouchDownX) / displayPixelsPerMmX;
			     shotDisplacementY = (mCurrentTouchY - mTouchDownY) / displayPixelsPerMmY;
			     shotDisplacementZ = mTouchZComponent;

			     //Normalize the touch vector!
			     float touchDownSpeedVectorMagnitude = vectorMagnitude(shotDisplacementX, shotDisplacementY, shotDisplacementZ);
			     shotDisplacementX /= touchDownSpeedVectorMagnitude;
			     shotDisplacementY /= touchDownSpeedVectorMagnitude;
			     shotDisplacementZ /= touchDownSpeedVectorMagnitude;

			     float throwTime = eventTime - mTouchDownTime;
			     // Strength is (1000 + tuned power) minus hold time times the time factor, clamped
			     // to 1000..3500 and then scaled by screen height. With the defaults and a 200 ms
			     // hold it is 2250 - 3.74 = 2246.26, doubled to about 4492 on a 960-pixel-tall
			     // screen.
			     float maxThrow = MIN_POWER + sharedPreferences.getFloat(TUNED_POWER_PREFERENCE, DEFAULT_TUNED_POWER);
			     float throwFactor = MIN_TIME_FACTOR + sharedPreferences.getFloat(TUNED_TIME_FACTOR_PREFERENCE, DEFAULT_TUNED_TIME_FACTOR);

			     float throwStrength = maxThrow - (throwTime) * throwFactor;

			     if(throwStrength > MIN_POWER + POWER_TUNING_RANGE)
			     	throwStrength = MIN_POWER + POWER_TUNING_RANGE;
			     else if(throwStrength < MIN_POWER)
			     	throwStrength = MIN_POWER;

			     //Scale to the screen size.
			     throwStrength /= mScreenHeightRatio;

			     ball.addMoment(shotDisplacementX * throwStrength, shotDisplacementY * throwStrength, shotDisplacementZ * throwStrength);
	    	}
	    }

	    return true;
	}

	/**
	 * Adds 3 points when the back screen is more than one pixel deeper than its initial depth,
	 * otherwise 2, plays the scoring sound at a slightly random pitch, and shows a 3 s status
	 * message. Crossing a multiple of ten from 10 to 340 adds 20 s, shows the time bonus message
	 * and sets new hoop speeds; any other score shows +2 or +3.
	 */
	private void onScored()
	{
		int currentScore = mScore;

		//Calculate the precise score!
        if(mBackScreenZ > mBackScreenInitialZ + 1)
        	mScore += 3;
        else
        	mScore += 2;

        try
        {
        	mScoringSound.play(1.0f - 0.1f * ((random.nextFloat() * 2) - 1), 0.5f, 0.5f);
        }
        //Don't let sound exception terminate the game.
        catch(Exception e)
        {
        }

        mCurrentStatusDuration = 3000;
        mCurrentStatusBitmap = mTPlus20Bitmap;

        //Increase game time and speed!
        if(currentScore < 10 && mScore >= 10)
        {
        	// Each step can fire only once, because the score climbs by 2 or 3 while the
        	// thresholds are 10 apart. Reaching 10 adds time only.
        	mGameRemainingTime += 20000;
        }
        else if(currentScore < 20 && mScore >= 20)
        {
        	mGameRemainingTime += 20000;
            // From 20 to 120 the sideways speed of the hoop rises step by step, then from 130 to
            // 220 it falls back through the same values.
            mBasketAngularVelocity = 0.31415927f;

        }
        else if(currentScore < 30 && mScore >= 30)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.34906584f;
        }
        else if(currentScore < 40 && mScore >= 40)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.3926991f;
        }
        else if(currentScore < 50 && mScore >= 50)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.44879895f;
        }
        else if(currentScore < 60 && mScore >= 60)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.5235988f;
        }
        else if(currentScore < 70 && mScore >= 70)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.62831855f;
        }
        else if(currentScore < 80 && mScore >= 80)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.7853982f;
        }
        else if(currentScore < 90 && mScore >= 90)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 1.0471976f;
        }
        else if(currentScore < 100 && mScore >= 100)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 1.5707964f;
        }
        else if(currentScore < 110 && mScore >= 110)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 3.1415927f;
        }
        else if(currentScore < 120 && mScore >= 120)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 3.7699113f;
        }
        else if(currentScore < 130 && mScore >= 130)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 3.1415927f;
        }
        else if(currentScore < 140 && mScore >= 140)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 1.5707964f;
        }
        else if(currentScore < 150 && mScore >= 150)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 1.0471976f;
        }
        else if(currentScore < 160 && mScore >= 160)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.7853982f;
        }
        else if(currentScore < 170 && mScore >= 170)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.62831855f;
        }
        else if(currentScore < 180 && mScore >= 180)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.5235988f;
        }
        else if(currentScore < 190 && mScore >= 190)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.44879895f;
        }
        else if(currentScore < 200 && mScore >= 200)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.3926991f;
        }
        else if(currentScore < 210 && mScore >= 210)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.34906584f;
        }
        else if(currentScore < 220 && mScore >= 220)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.31415927f;
        }
        else if(currentScore < 230 && mScore >= 230)
        {
        	mGameRemainingTime += 20000;
            // From 230 the back screen also moves, at 0.71224 of the sideways speed, and both
            // speeds ramp up again until 340. Before this stage the back screen stays at its
            // initial depth, so 3-point shots are possible only from here on.
            mBasketAngularVelocity = 0.15707964f;
            mBackScreenAngularVelocity = 0.15707964f;
            mBackScreenAngularVelocity *= 0.71224f;
        }
        else if(currentScore < 240 && mScore >= 240)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.31415927f;
            mBackScreenAngularVelocity = 0.31415927f;
            mBackScreenAngularVelocity *= 0.71224f;
        }
        else if(currentScore < 250 && mScore >= 250)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.34906584f;
            mBackScreenAngularVelocity = 0.34906584f;
            mBackScreenAngularVelocity *= 0.71224f;
        }
        else if(currentScore < 260 && mScore >= 260)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.3926991f;
            mBackScreenAngularVelocity = 0.3926991f;
            mBackScreenAngularVelocity *= 0.71224f;
        }
        else if(currentScore < 270 && mScore >= 270)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.44879895f;
            mBackScreenAngularVelocity = 0.44879895f;
            mBackScreenAngularVelocity *= 0.71224f;
        }
        else if(currentScore < 280 && mScore >= 280)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.5235988f;
            mBackScreenAngularVelocity = 0.5235988f;
            mBackScreenAngularVelocity *= 0.71224f;
        }
        else if(currentScore < 290 && mScore >= 290)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.62831855f;
            mBackScreenAngularVelocity = 0.62831855f;
            mBackScreenAngularVelocity *= 0.71224f;
        }
        else if(currentScore < 300 && mScore >= 300)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 0.7853982f;
            mBackScreenAngularVelocity = 0.7853982f;
            mBackScreenAngularVelocity *= 0.71224f;
        }
        else if(currentScore < 310 && mScore >= 310)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 1.0471976f;
            mBackScreenAngularVelocity = 1.0471976f;
            mBackScreenAngularVelocity *= 0.71224f;
        }
        else if(currentScore < 320 && mScore >= 320)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 1.5707964f;
            mBackScreenAngularVelocity = 1.5707964f;
            mBackScreenAngularVelocity *= 0.71224f;
        }
        else if(currentScore < 330 && mScore >= 330)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 3.1415927f;
            mBackScreenAngularVelocity = 3.1415927f;
            mBackScreenAngularVelocity *= 0.71224f;
        }
        else if(currentScore < 340 && mScore >= 340)
        {
        	mGameRemainingTime += 20000;
            mBasketAngularVelocity = 3.7699113f;
            mBackScreenAngularVelocity = 3.7699113f;
            mBackScreenAngularVelocity *= 0.71224f;
        }
        else if(mBackScreenZ > mBackScreenInitialZ + 1)
        	mCurrentStatusBitmap = mPlus3Bitmap;
        else
        	mCurrentStatusBitmap = mPlus2Bitmap;
	}

}
