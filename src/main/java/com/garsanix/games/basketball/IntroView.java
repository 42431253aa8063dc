/*
 * Linear layout that plays an intro layout animation on its children and, on request, an ending
 * animation, reporting each animation's end through a ResumeCallback. The constructor uses the
 * layout animation set from the view's XML attributes; startEndingAnimation swaps in a new
 * listener and controller. setResumeCallback must be called before either animation ends, since
 * both listeners call the callback directly.
 */
package com.garsanix.games.basketball;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

public class IntroView extends LinearLayout {
	ResumeCallback mResumeCallback;
	
	public IntroView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// prevent fading out at and of animation
		LayoutAnimationController controller  = getLayoutAnimation();
		// Needs a layoutAnimation attribute in the XML, otherwise there is no controller to
		// configure here.
		controller.getAnimation().setFillAfter(true);
		controller.getAnimation().setFillEnabled(true);
		
		setLayoutAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation) {
				Log.w("myApp", "animation 1 started");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.w("myApp", "animation 1 ended");
				mResumeCallback.resume("Intro end 1");
			}
			
		});

	}
	
	/**
	 * Load the ending layout animation
	 */
	public void startEndingAnimation() {
		setLayoutAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation) {
				Log.w("myApp", "animation 2 started");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.w("myApp", "animation 2 ended");
				mResumeCallback.resume("Intro end 2");
			}
			
		});
		// The listener is replaced before the new controller is installed, so the ending
		// animation's end reports the second message.
		setLayoutAnimation(new LayoutAnimationController(
				AnimationUtils.loadAnimation(getContext(),
						R.anim.intro_animation_end)));
		// prevent fading out at and of animation
		LayoutAnimationController controller  = getLayoutAnimation();
		controller.getAnimation().setFillAfter(true);
		controller.getAnimation().setFillEnabled(true);

		invalidate();
	}

	public void setResumeCallback(ResumeCallback resumeCallback) {
		mResumeCallback = resumeCallback;
	}
}
