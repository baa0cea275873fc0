/*
 * Starts the real game through GameHost, runs it to the main menu, lets it run half a second and
 * saves that frame as a PNG. If a script file is given, each non-blank line is split on whitespace
 * and handed to play, which picks the action from the command word and its argument count. A line
 * that cannot be parsed or matched stops the game and fails the run, naming that line's number in
 * the file. The host is stopped at the end either way.
 */
package com.evvolia.games.airhockeyx_free;

import static org.junit.Assert.fail;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game on a phone-sized portrait screen (720x1180 table view) and runs it to the main
 * menu, writing target/screen.png. With -Dscript=FILE it then plays FILE's touches and keys:
 * mvn -q test -Dtest=AirHockeyLauncher [-Dscript=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {GameHost.ScreenSurfaceView.class, GameHost.RealSleepClock.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AirHockeyLauncher {

	@Test
	public void run() throws Exception {
		GameHost host = new GameHost().startToMainMenu();
		host.pause(500);
		host.writeScreen("target/screen.png");
		String script = System.getProperty("script");
		if (script != null) {
			List<String> lines = Files.readAllLines(Paths.get(script));
			for (int i = 0; i < lines.size(); i++) {
				String line = lines.get(i).trim();
				// Blank lines are skipped, but i still counts them, so the line number in a
				// failure matches the file.
				if (line.isEmpty()) continue;
				try {
					play(host, line.split("\\s+"));
				} catch (RuntimeException e) {
					// Stopped before fail because fail throws, which would skip the stop at the
					// end and leave the game thread and music running.
					host.stop();
					fail(script + " line " + (i + 1) + ": cannot read \"" + line + "\"");
				}
			}
		}
		host.stop();
	}

	// KEYS and KEY_CODES pair up by index; an unknown key name gives indexOf -1, whose array read
	// throws and is reported as an unreadable line.
	private static final List<String> KEYS = Arrays.asList("BACK", "MENU", "VOLUME_UP", "VOLUME_DOWN");
	private static final int[] KEY_CODES = {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU,
			KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN};
	// Pointer index 1 placed in the action's pointer-index bits (1 << 8 = 256), so that
	// ACTION_POINTER_DOWN | SECOND means the second finger went down or up.
	private static final int SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

	/** One script line; anything it cannot read throws. */
	private static void play(GameHost host, String[] w) {
		// The word plus the argument count picks the case. For example, "down 10 20 30 40" becomes
		// "down 4", a second finger going down, while "down 10 20" is the first finger. A wrong
		// count falls to default.
		switch (w[0] + " " + (w.length - 1)) {
		case "wait 1":
			host.pause(Long.parseLong(w[1]));
			break;
		case "tap 2":
			host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			break;
		case "down 2":
			touch(host, MotionEvent.ACTION_DOWN, w);
			break;
		case "down 4":
			touch(host, MotionEvent.ACTION_POINTER_DOWN | SECOND, w);
			break;
		case "move 2":
		// One or two fingers both send ACTION_MOVE; the pointer count comes from how many
		// coordinates follow.
		case "move 4":
			touch(host, MotionEvent.ACTION_MOVE, w);
			break;
		case "up 2":
			touch(host, MotionEvent.ACTION_UP, w);
			break;
		case "up 4":
			touch(host, MotionEvent.ACTION_POINTER_UP | SECOND, w);
			break;
		case "key 1":
			host.key(KEY_CODES[KEYS.indexOf(w[1])]);
			break;
		case "shot 1":
			host.writeScreen("target/" + w[1] + ".png");
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	// Every argument is parsed as a float, giving x,y pairs in finger order, one pair per finger.
	private static void touch(GameHost host, int action, String[] w) {
		float[] xy = new float[w.length - 1];
		for (int i = 0; i < xy.length; i++) xy[i] = Float.parseFloat(w[i + 1]);
		host.touch(action, xy);
	}
}
