/*
 * Covers what back on the main menu does: a thank-you dialog offering share, rate or later, and
 * whether the offer comes back. Each path is followed to the activity it starts for a result and
 * to that result finishing the game.
 */
package com.garsanix.games.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Back on the menu suggests sharing or rating before the game closes. */
public class QuitTest extends GameTestBase {

	/**
	 * Drains the started-for-result queue until one has this request code, dropping the others on
	 * the way; null once the queue is empty.
	 */
	private static IntentForResult startedFor(Activity a, int requestCode) {
		for (IntentForResult started; (started = shadowOf(a).getNextStartedActivityForResult()) != null;)
			if (started.requestCode == requestCode)
				return started;
		return null;
	}

	private BasketBall quitFromMenu() {
		BasketBall game = launchToMenu();
		pressKey(game, KeyEvent.KEYCODE_BACK);
		// With the suggestion preference unset, back shows the offer.
		assertEquals("Thanks!", title(dialog()));
		return game;
	}

	private static boolean suggests(BasketBall game) {
		// An unset key counts as still suggesting.
		return game.sharedPreferences.getBoolean(BasketBall.SHOULD_SUGGEST_SHARE_OR_RATE_PREFERENCE, true);
	}

	@Test
	public void shareCopiesTheTextSharesItAndFinishes() {
		BasketBall game = quitFromMenu();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		// Positive copies the share text to the clipboard, then shows the tips dialog and turns
		// the offer off.
		assertEquals(BasketBall.SHARE_TEXT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Tips", title(dialog()));
		assertFalse(suggests(game));

		// The tips dialog's neutral button sends the text with ACTION_SEND under the share request
		// code.
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		IntentForResult share = startedFor(game, BasketBall.SHARE_REQUEST);
		assertEquals(Intent.ACTION_SEND, share.intent.getAction());
		assertEquals(BasketBall.SHARE_TEXT, share.intent.getStringExtra(Intent.EXTRA_TEXT));
		// The share's result is what finishes the game.
		shadowOf(game).receiveResult(share.intent, Activity.RESULT_OK, null);
		assertTrue(game.isFinishing());
	}

	@Test
	public void rateOpensTheStoreAndItsResultFinishes() {
		BasketBall game = quitFromMenu();
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		IntentForResult rate = startedFor(game, BasketBall.RATE_REQUEST);
		// Neutral on the offer opens the store's own page for this package name.
		assertEquals("samsungapps://ProductDetail/" + game.getPackageName(), rate.intent.getDataString());
		assertFalse(suggests(game));
		// The game waits for the store's result before finishing.
		assertFalse(game.isFinishing());
		shadowOf(game).receiveResult(rate.intent, Activity.RESULT_OK, null);
		assertTrue(game.isFinishing());
	}

	@Test
	public void remindMeLaterFinishesAndKeepsSuggesting() {
		BasketBall game = quitFromMenu();
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
		// Later finishes without turning the offer off.
		assertTrue(suggests(game));
	}

	@Test
	public void noSuggestionOnceCleared() {
		BasketBall game = launchToMenu();
		game.sharedPreferences.edit().putBoolean(BasketBall.SHOULD_SUGGEST_SHARE_OR_RATE_PREFERENCE, false).commit();
		pressKey(game, KeyEvent.KEYCODE_BACK);
		// Once the offer is cleared, back brings no dialog.
		assertNull(dialog());
	}

	@Test
	public void rateFallsBackToTheWebPageThenToAToast() {
		BasketBall game = quitFromMenu();
		// From here on, starting an intent that no activity handles fails.
		shadowOf(game.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Main";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(BasketBall.MARKET_URL)), browser);
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(BasketBall.MARKET_URL, startedFor(game, BasketBall.RATE_REQUEST).intent.getDataString());

		shadowOf(game.getPackageManager()).removeResolveInfosForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(BasketBall.MARKET_URL)), "browser");
		// The first rate turned the offer off; removing the key brings it back for a second try.
		game.sharedPreferences.edit().remove(BasketBall.SHOULD_SUGGEST_SHARE_OR_RATE_PREFERENCE).commit();
		pressKey(game, KeyEvent.KEYCODE_BACK);
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		// With neither intent resolvable, a toast reports the failure.
		assertEquals("Couldn't launch market", ShadowToast.getTextOfLatestToast());
	}
}
