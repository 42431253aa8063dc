/*
 * Launches the game and checks that the intro shows first without the menu, then plays frames
 * until the menu appears with its five controls visible.
 */
package com.garsanix.games.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void launchGoesThroughTheIntroToTheMainMenu() {
		BasketBall game = launch();
		assertNotNull(game.findViewById(R.id.introView));
		assertNull(game.findViewById(R.id.PlayButton));

		// At most 300 frames, about 10 s of intro.
		framesUntil(game, () -> game.findViewById(R.id.PlayButton) != null, 300);

		for (int id : new int[] { R.id.PlayButton, R.id.TuningButton, R.id.HighScoresButton,
				R.id.AboutButton, R.id.SoundButton })
			assertEquals(View.VISIBLE, game.findViewById(id).getVisibility());
	}
}
