/*
 * Holds the game's background news fetch so each test decides when its answer arrives, then checks
 * when the game opens NewsActivity with the served link and that the page loads it.
 */
package com.garsanix.games.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The news link that the news server's stand-in (stubs/, see README) serves at start. Its
 * fetch is held so that each test chooses when the answer comes.
 */
public class NewsTest extends GameTestBase {
	/**
	 * Background work of the game's AsyncTasks, queued in submit order instead of being run.
	 */
	private final List<Runnable> fetches = new ArrayList<>();

	@Before
	public void holdFetches() {
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
	}

	private void answerFetch() {
		// Runs the oldest held fetch, throwing if none is held; idle then lets its result reach
		// the main thread.
		fetches.remove(0).run();
		idle();
	}

	@Test
	public void theServedLinkOpensInTheNewsPageSoonAfterTheMenuShows() throws Exception {
		BasketBall game = launch();
		answerFetch();
		framesUntil(game, () -> game.findViewById(R.id.PlayButton) != null, 300);
		// 38 frames of 34 ms each come to about 1.3 s after the menu shows.
		for (int i = 0; i < 38; i++)
			frame(game);
		assertNull("not within 1.3 s of the menu", started(game, NewsActivity.class));

		Intent[] news = new Intent[1];
		// Twenty more frames, about 0.7 s, are allowed for the news page to start.
		framesUntil(game, () -> (news[0] = started(game, NewsActivity.class)) != null, 20);
		// Read relative to the test's working directory and trimmed of surrounding whitespace.
		String served = new String(Files.readAllBytes(Paths.get("stubs/www/basketball/news_url_adfree"))).trim();
		assertEquals(served, news[0].getStringExtra(NewsActivity.URL_KEY));

		NewsActivity page = Robolectric.buildActivity(NewsActivity.class, news[0]).setup().get();
		// The page's first content view is its WebView.
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(served, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void aLinkThatComesWhileTheMenuIsUpOpensAtOnce() {
		BasketBall game = launchToMenu();
		answerFetch();
		// With the menu already up, answering the fetch starts the page with no frames in between.
		assertNotNull(started(game, NewsActivity.class));
	}

	@Test
	public void newsWithoutAUrlFinishes() {
		// Built with no intent, so there is no URL extra.
		assertTrue(Robolectric.buildActivity(NewsActivity.class).create().get().isFinishing());
	}
}
