package com.evvolia.games.airhockeyx_free;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The window system's part that Robolectric leaves out, shared by the tests and the launcher: a
 * surface whose canvas draws into a bitmap, a SystemClock.sleep that sleeps, the surface calls,
 * touches and keys. The game itself is the real AirHockey activity.
 */
public class GameHost {

	/** A surface view whose holder draws into a bitmap of the view's size. */
	@Implements(SurfaceView.class)
	public static class ScreenSurfaceView extends ShadowSurfaceView {
		@RealObject SurfaceView mView;
		private final Screen mScreen = new Screen();

		@Implementation
		protected SurfaceHolder getHolder() {
			return mScreen;
		}

		/** Frames are drawn into one bitmap and shown in another when posted, as a real surface does. */
		class Screen extends FakeSurfaceHolder {
			Bitmap mDrawing;
			Bitmap mBitmap;

			@Override
			public Canvas lockCanvas() {
				if (mDrawing == null) {
					mDrawing = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
				}
				return new Canvas(mDrawing);
			}

			@Override
			public synchronized void unlockCanvasAndPost(Canvas canvas) {
				mBitmap = mDrawing.copy(Bitmap.Config.ARGB_8888, false);
			}
		}
	}

	/** SystemClock.sleep at the real pace, so the game runs at its own frame rate. */
	@Implements(SystemClock.class)
	public static class RealSleepClock extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long ms) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public final ActivityController<AirHockey> controller;
	public final AirHockey activity;
	public TableView table;

	/** Builds the activity without starting it, so a test can set up the device first. */
	public GameHost() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(AirHockey.class);
		activity = controller.get();
	}

	/** Runs onCreate, onStart and onResume, then gives the table view its surface. */
	public GameHost start() {
		controller.setup();
		LinearLayout tableLayout = activity.findViewById(R.id.tableLayout);
		table = (TableView) tableLayout.getChildAt(0);
		table.surfaceCreated(table.getHolder());
		table.surfaceChanged(table.getHolder(), 0, table.getWidth(), table.getHeight());
		return this;
	}

	/** Starts the game and waits for the main menu. */
	public GameHost startToMainMenu() {
		start();
		waitForState(TableView.STATE_MAIN_MENU);
		return this;
	}

	/** Stops the game thread and the music, as leaving the activity does. */
	public void stop() {
		controller.pause();
		idle();
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Polls the condition while the main looper runs what the game posts to it. */
	public void waitFor(String what, BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + " (state " + state() + ")");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void waitForState(int state) {
		waitFor("state " + state, () -> state() == state, 20000);
	}

	/** Lets the game thread run for the given time. */
	public void pause(long ms) {
		long end = System.currentTimeMillis() + ms;
		waitFor(ms + " ms", () -> System.currentTimeMillis() >= end, ms + 5000);
	}

	public int state() {
		return (Integer) field("mState");
	}

	/** Reads one of the table view's fields. */
	public Object field(String name) {
		try {
			return declared(name).get(table);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Sets one of the table view's fields. */
	public void set(String name, Object value) {
		try {
			declared(name).set(table, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field declared(String name) throws NoSuchFieldException {
		Field f = TableView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** One touch event, once the game has taken it; xy holds the x and y of each finger down. */
	public void touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		table.onTouchEvent(event);
		event.recycle();
		waitFor("the game to take the touch", () -> ((Vector<?>) field("mTouchs")).isEmpty(), 5000);
	}

	/** A finger down and up at one point. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the centre of an item's bounds. */
	public void tap(GameMenuItem item) {
		tap(item.getBounds().exactCenterX(), item.getBounds().exactCenterY());
	}

	/** A key pressed and released through the activity. */
	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		waitFor("the game to take the key", () -> (Integer) field("mKey") == -1, 5000);
	}

	/** The last frame the game drew. */
	public Bitmap screen() {
		ScreenSurfaceView.Screen screen = ((ScreenSurfaceView) Shadow.extract(table)).mScreen;
		synchronized (screen) {
			return screen.mBitmap;
		}
	}

	public void writeScreen(String path) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
