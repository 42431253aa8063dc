/*
 * Checks the game's small helpers against Robolectric's shadows of the platform: power-of-two
 * rounding, package lookup, view backgrounds, the online check, the clipboard, and the sound
 * wrapper's stop and loop calls. The last test swaps in StreamsShadow so that stream ids can be
 * told from sound ids and the pool's stop and setLoop calls are recorded in order.
 */
package com.garsanix.games.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

/** The helper calls that the game's classes offer. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void nextPotIsTheSmallestPowerOfTwoAtOrAbove() {
		// Zero and one both round up to 1, and a power of two maps to itself: 128 stays 128 while
		// 100 goes to 128.
		assertEquals(1, Utils.nextPot(0));
		assertEquals(1, Utils.nextPot(1));
		assertEquals(128, Utils.nextPot(100));
		assertEquals(128, Utils.nextPot(128));
		assertEquals(1 << 30, Utils.nextPot(1 << 30));
		// Just above 2^30 the next power, 2^31, is past the largest int, and the expected result
		// there is 0.
		assertEquals(0, Utils.nextPot((1 << 30) + 1));
	}

	@Test
	public void installedApplicationsAreFoundByPackageName() {
		// Robolectric's package manager starts without this package, and a null name must give
		// false rather than throw.
		assertFalse(Utils.isApplicationIstalledByPackageName(context, "com.example.market"));
		assertFalse(Utils.isApplicationIstalledByPackageName(context, null));
		PackageInfo market = new PackageInfo();
		market.packageName = "com.example.market";
		// Registering the package with the shadow package manager is what turns the same lookup
		// true.
		shadowOf(context.getPackageManager()).installPackage(market);
		assertTrue(Utils.isApplicationIstalledByPackageName(context, "com.example.market"));
	}

	@Test
	public void setBackgroundDrawableSetsTheViewsBackground() {
		View view = new View(context);
		ColorDrawable drawable = new ColorDrawable(0xFF00FF00);
		Utils.setBackgroundDrawable(view, drawable);
		assertSame(drawable, view.getBackground());
	}

	@Test
	public void isOnlineWhileTheActiveNetworkConnectsOrIsConnected() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no setup, Robolectric reports an active, connected network.
		assertTrue(WebUtils.isOnline(context));
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		// A network that is still connecting already counts as online.
		assertTrue(WebUtils.isOnline(context));
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(WebUtils.isOnline(context));
		// Having no active network at all is offline too.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(WebUtils.isOnline(context));
	}

	@Test
	public void copyTextToClipboardPutsThePlainTextOnTheClipboard() {
		ClipBoardUtils.copyTextToClipboard(context, "Hello");
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Only the first item of the primary clip is read, as plain text.
		assertEquals("Hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	/** A sound pool whose streams are numbered from 101, apart from its sounds, that notes stops and loop changes. */
	@Implements(SoundPool.class)
	public static class StreamsShadow extends ShadowSoundPool {
		/**
		 * Static so the test can read it after the pool's shadow instance did its work; entries
		 * keep call order.
		 */
		static final List<String> calls = new ArrayList<>();
		/**
		 * Stream counter: the first play returns 101, so stream ids can be told apart from the
		 * sound ids the base shadow hands out.
		 */
		private int streams = 100;

		@Override
		@Implementation
		protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerId) {
			// The base call still records the playback, which is what GameTestBase.playbacks
			// reads.
			super._play(soundId, left, right, priority, loop, rate, playerId);
			return ++streams;
		}

		@Implementation
		protected void stop(int streamId) {
			calls.add("stop " + streamId);
		}

		@Implementation
		protected void setLoop(int streamId, int loop) {
			calls.add("loop " + streamId + " " + loop);
		}
	}

	@Test
	@Config(shadows = StreamsShadow.class)
	public void stopAndLoopingActOnTheStreamThatPlays() {
		// Clears Sound's shared static pool so that the pool the test inspects is made while this
		// shadow is in force.
		ReflectionHelpers.setStaticField(Sound.class, "soundPool", null);
		Sound sound = new Sound("Audio/scored.ogg", context);
		Sound.mute(true);
		sound.setLooping(true);
		// While muted, setLooping(true) starts nothing.
		assertEquals(0, GameTestBase.playbacks().size());

		Sound.mute(false);
		sound.play();
		sound.stop();
		sound.setLooping(true);
		sound.setLooping(false);
		// Trace: play gets stream 101, stop stops 101, setLooping(true) with nothing playing
		// starts stream 102 looped, and setLooping(false) sets 102's loop to 0, so only two pool
		// calls are noted.
		assertEquals(List.of("stop 101", "loop 102 0"), StreamsShadow.calls);
		assertEquals(2, GameTestBase.playbacks().size());
		// The second playback, the one setLooping(true) started, loops forever (-1).
		assertEquals(-1, ((Playback) GameTestBase.playbacks().get(1)).loop);
	}
}
