/*
 * Runs each job through the real AirHockey activity, driven by GameHost. Each test starts the
 * game, taps menu items at the centre of their bounds and presses keys. It then reads TableView's
 * private fields by name to check the state, scores, records and settings. It also checks the save
 * file in the app's private storage. Helpers find menu items by reading TableView's menu fields,
 * and startSinglePlay walks the single-play menus into a running match. The @After method stops
 * the game after every test, whether it passed or failed.
 */
package com.evvolia.games.airhockeyx_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The jobs of JOBS.md, each run through the real activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {GameHost.ScreenSurfaceView.class, GameHost.RealSleepClock.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AirHockeyTest {
	// JUnit makes a new instance for each test, so each test gets its own activity; only start or
	// startToMainMenu runs it.
	private final GameHost host = new GameHost();

	// Pausing the controller stops the game thread and music, so nothing keeps running into the
	// next test.
	@After
	public void stopGame() {
		host.stop();
	}

	// Looks up a menu by its TableView field name, then finds the item by id.
	private GameMenuItem item(String menu, int id) {
		return ((GameMenu) host.field(menu)).getItemById(id);
	}

	// Options on sub-menu pages share one id and differ by value, such as difficulty easy or hard,
	// so the search matches both across every page in the vector. If nothing matches, it throws so
	// the test fails and names the missing pair.
	@SuppressWarnings("unchecked")
	private GameMenuItem subItem(String menus, int id, int value) {
		for (GameMenu menu : (Vector<GameMenu>) host.field(menus)) {
			for (int i = 0; i < menu.getItemSize(); i++) {
				GameMenuItem mi = menu.getItem(i);
				if (mi.getItemId() == id && mi.getItemValue() == value) return mi;
			}
		}
		throw new AssertionError("no item " + id + "/" + value);
	}

	// Any number other than 1 gives the red (player 2) striker.
	private StrikerData striker(int player) {
		return (StrikerData) host.field(player == 1 ? "m1PStriker" : "m2PStriker");
	}

	// Reads the whole save file as UTF-8 text so tests can compare it with the game's save data.
	private String readSaveFile() throws Exception {
		try (FileInputStream in = host.activity.openFileInput(AirHockey.SAVE_FILE)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	// Called before start so the game reads this content at startup; MODE_PRIVATE replaces any
	// earlier content.
	private void writeSaveFile(String data) throws Exception {
		try (FileOutputStream out = host.activity.openFileOutput(AirHockey.SAVE_FILE, Context.MODE_PRIVATE)) {
			out.write(data.getBytes());
		}
	}

	/** Single play from the main menu with the given game-mode item, through the ready touch to play. */
	private void startSinglePlay(int modeId, int modeValue) {
		host.startToMainMenu();
		host.tap(item("mMenuMain", GameMenuItem.ITEM_SINGLE_PLAY));
		host.tap(subItem("m1PSubMenus", GameMenuItem.ITEM_DIFFICULTY, TableView.DIFFICULTY_EASY));
		host.tap(subItem("m1PSubMenus", modeId, modeValue));
		host.tap(subItem("m1PSubMenus", GameMenuItem.ITEM_PUCK_SIZE, TableView.PUCK_SIZE_SMALL));
		host.tap(subItem("m1PSubMenus", GameMenuItem.ITEM_PLAY, 0));
		host.waitForState(TableView.STATE_READY);
		// In single play, one finger down on the blue striker is enough to leave the ready state.
		host.touch(MotionEvent.ACTION_DOWN, striker(1).getFX(), striker(1).getFY());
		host.waitForState(TableView.STATE_RUNNING);
	}

	// waitForState matches exact equality, so each of the three states must still be current when
	// it is polled.
	@Test
	public void startShowsLogoTitleAndMainMenu() {
		host.start();
		host.waitForState(TableView.STATE_LOGO);
		host.waitForState(TableView.STATE_TITLE);
		host.waitForState(TableView.STATE_MAIN_MENU);
		assertEquals(5, ((GameMenu) host.field("mMenuMain")).getItemSize());
		assertNotNull(host.field("mMenuGame"));
		assertNotNull(host.field("mMenuGameOver"));
	}

	@Test
	public void singlePlayMatchOnOnePointEndsInRecordsAndGameOverMenu() {
		startSinglePlay(GameMenuItem.ITEM_SCORE, TableView.SCORE_1);
		assertEquals(TableView.DIFFICULTY_EASY, host.table.getDifficulty());
		assertEquals(TableView.SCORE_1, host.table.getGameScoreType1());
		assertEquals(TableView.TIMER_OFF, host.table.getGameTimerType1());
		assertEquals(TableView.PUCK_SIZE_SMALL, host.table.getRadius1());
		// Red's starting point, used to tell when the computer has begun to move.
		double redX = striker(2).getX(), redY = striker(2).getY();
		// Strike the puck straight up from below, then leave the goal open.
		float x = striker(1).getFX(), y = striker(1).getFY();
		// Drags the finger up 40 px every 40 ms until y is 560 or less, pushing the blue striker
		// through the puck.
		while (y > 560) {
			y -= 40;
			host.touch(MotionEvent.ACTION_MOVE, x, y);
			host.pause(40);
		}
		// Moves the finger to the lower left, at (80, 1100).
		host.touch(MotionEvent.ACTION_MOVE, 80, 1100);
		host.waitFor("the computer to move", () -> striker(2).getX() != redX || striker(2).getY() != redY, 10000);
		// Tests with >= because the match may already have moved past the result state by the time
		// of polling.
		host.waitFor("the match end", () -> host.state() >= TableView.STATE_GAME_RESULT, 60000);
		// Either side may score the one point, so the checks hold both ways. If blue scored, p1 =
		// 1 and mCpuWin = 1 with winner 1; otherwise both are 0 and the winner is 2.
		int p1 = (Integer) host.field("m1PScore"), p2 = (Integer) host.field("m2PScore");
		assertEquals(1, p1 + p2);
		assertEquals(1, host.field("mCpuGames"));
		assertEquals(p1, host.field("mCpuWin"));
		assertEquals(p1 > p2 ? 1 : 2, host.field("mWinner"));
		host.waitForState(TableView.STATE_GAME_OVER);
		host.tap(item("mMenuGameOver", GameMenuItem.ITEM_RETRY));
		host.waitForState(TableView.STATE_READY);
		// Retry starts a fresh match, so red's score is back to zero.
		assertEquals(0, host.field("m2PScore"));
	}

	@Test
	public void doublePlayTwoFingersEachStrikerInItsHalfUntilTimeOut() {
		host.startToMainMenu();
		host.tap(item("mMenuMain", GameMenuItem.ITEM_DOUBLE_PLAY));
		assertEquals(TableView.STATE_SUB_MENU_2P, host.state());
		host.tap(subItem("m2PSubMenus", GameMenuItem.ITEM_PUCK_SPEED, TableView.SPEED_FAST));
		host.tap(subItem("m2PSubMenus", GameMenuItem.ITEM_TIMER, TableView.TIMER_30));
		host.tap(subItem("m2PSubMenus", GameMenuItem.ITEM_PLAY, 0));
		assertEquals(TableView.SPEED_FAST, host.table.getPuckSpeed2());
		assertEquals(TableView.TIMER_30, host.table.getGameTimerType2());
		assertEquals(TableView.SCORE_OFF, host.table.getGameScoreType2());
		host.waitForState(TableView.STATE_READY);
		float x1 = striker(1).getFX(), y1 = striker(1).getFY(), x2 = striker(2).getFX(), y2 = striker(2).getFY();
		host.touch(MotionEvent.ACTION_DOWN, x1, y1);
		// One finger alone does not start a two-player match.
		assertEquals(TableView.STATE_READY, host.state());
		// The second finger goes down on red's striker, while the first finger stays on blue's.
		host.touch(MotionEvent.ACTION_POINTER_2_DOWN, x1, y1, x2, y2);
		host.waitForState(TableView.STATE_RUNNING);
		// Each finger drags its own striker; the red one is held in the top half.
		for (int i = 1; i <= 10; i++) {
			// Each step moves blue by (-21, -15) and red by (+24, +72). After 10 steps that is
			// (-210, -150) and (+240, +720), which the checks below use.
			host.touch(MotionEvent.ACTION_MOVE, x1 - 21 * i, y1 - 15 * i, x2 + 24 * i, y2 + 72 * i);
			host.pause(40);
		}
		// Extra time for the strikers to reach the last finger positions; the checks allow 1 px of
		// error.
		host.pause(300);
		assertEquals(x1 - 210, striker(1).getX(), 1);
		assertEquals(y1 - 150, striker(1).getY(), 1);
		assertEquals(x2 + 240, striker(2).getX(), 1);
		// The finger went 720 px down, but red's y stops at half the canvas height.
		assertEquals(host.table.mCanvasHeight / 2, striker(2).getY(), 1);
		// The second finger is lifted first, with both fingers still listed, then the first one.
		host.touch(MotionEvent.ACTION_POINTER_2_UP, x1 - 210, y1 - 150, x2 + 240, y2 + 720);
		host.touch(MotionEvent.ACTION_UP, x1 - 210, y1 - 150);
		// The 30-second timer must run out; 40 s leaves slack for the frame pace.
		host.waitFor("the time out", () -> host.state() >= TableView.STATE_TIME_UP, 40000);
		host.waitForState(TableView.STATE_GAME_OVER);
		// No one scored, so the timed match counts as a two-player draw and not as a game against
		// the computer.
		assertEquals(1, host.field("m2PGames"));
		assertEquals(1, host.field("m2PDraw"));
		assertEquals(0, host.field("mCpuGames"));
	}

	@Test
	public void settingsOkAppliesAndSavesCloseLeavesThem() throws Exception {
		host.startToMainMenu();
		host.tap(item("mMenuMain", GameMenuItem.ITEM_SETTING));
		assertEquals(TableView.STATE_SETTING_MENU, host.state());
		host.tap(subItem("mSettingMenus", GameMenuItem.ITEM_SOUND, TableView.SOUND_OFF));
		host.tap(subItem("mSettingMenus", GameMenuItem.ITEM_VIBRATE, TableView.VIBRATE_OFF));
		host.tap(subItem("mSettingMenus", GameMenuItem.ITEM_PUCK, TableView.PUCK_TYPE2));
		// Value 0 on the puck tail option, which the getter below expects as the tail type.
		host.tap(subItem("mSettingMenus", GameMenuItem.ITEM_PUCK_TAIL, 0));
		host.tap(subItem("mSettingMenus", GameMenuItem.ITEM_OK, 0));
		// Runs the work the game posted to the main looper before the state and file are checked.
		host.idle();
		assertEquals(TableView.STATE_MAIN_MENU, host.state());
		assertEquals(TableView.SOUND_OFF, host.table.getPlaySound());
		assertEquals(TableView.VIBRATE_OFF, host.table.getVibrate());
		assertEquals(TableView.PUCK_TYPE2, host.table.getPuckType());
		assertEquals(0, host.table.getPuckTailType());
		// Only the leading fields of the saved text are checked here.
		assertTrue(readSaveFile().startsWith("0;0;1;1;1;0;"));
		host.tap(item("mMenuMain", GameMenuItem.ITEM_SETTING));
		host.tap(subItem("mSettingMenus", GameMenuItem.ITEM_SOUND, TableView.SOUND_ON));
		// Close drops the pending choice, so sound stays off.
		host.tap(subItem("mSettingMenus", GameMenuItem.ITEM_CLOSE, 0));
		assertEquals(TableView.STATE_MAIN_MENU, host.state());
		assertEquals(TableView.SOUND_OFF, host.table.getPlaySound());
	}

	@Test
	public void recordsShowTheSavedCountsAndCloseReturns() throws Exception {
		// Written before start, so the records loaded at startup come from this text; two of its
		// counts are checked below.
		writeSaveFile("1;1;1;1;0;3;1;1;1;1;0;0;3;3;4;1;2;5;3;1;0;");
		host.startToMainMenu();
		host.tap(item("mMenuMain", GameMenuItem.ITEM_RECORD));
		assertEquals(TableView.STATE_GAME_RECORD, host.state());
		// Gives the game time to draw the records page before the frame is read.
		host.pause(300);
		assertEquals(4, host.field("mCpuGames"));
		assertEquals(3, host.field("m2PWin"));
		// The records page, with a win rate from the yellow digit strip above and below its middle.
		Bitmap screen = host.screen();
		int mid = screen.getHeight() / 2;
		assertEquals(0xff808080, screen.getPixel(screen.getWidth() / 2, mid));
		int above = 0, below = 0;
		// Samples every second pixel on both axes, a quarter of the frame, counting exact matches
		// of the digit colour.
		for (int y = 0; y < screen.getHeight(); y += 2) {
			for (int x = 0; x < screen.getWidth(); x += 2) {
				if (screen.getPixel(x, y) == 0xfffdd835) {
					if (y < mid) above++;
					else below++;
				}
			}
		}
		// The strip must show on both sides of the middle row.
		assertTrue(above > 0 && below > 0);
		RectF close = (RectF) host.field("mRecordCloseBounds");
		host.tap(close.centerX(), close.centerY());
		assertEquals(TableView.STATE_MAIN_MENU, host.state());
	}

	@Test
	public void aboutPageTurnsOnTapAndBackKeyReturns() {
		host.startToMainMenu();
		host.tap(item("mMenuMain", GameMenuItem.ITEM_ABOUT));
		assertEquals(TableView.STATE_ABOUT, host.state());
		// A tap in the middle of the canvas turns between the two about pages, both ways.
		host.tap(host.table.mCanvasWidth / 2, host.table.mCanvasHeight / 2);
		assertEquals(TableView.STATE_ABOUT2, host.state());
		host.tap(host.table.mCanvasWidth / 2, host.table.mCanvasHeight / 2);
		assertEquals(TableView.STATE_ABOUT, host.state());
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(TableView.STATE_MAIN_MENU, host.state());
		host.tap(item("mMenuMain", GameMenuItem.ITEM_ABOUT));
		RectF close = (RectF) host.field("mAboutCloseBounds");
		host.tap(close.centerX(), close.centerY());
		assertEquals(TableView.STATE_MAIN_MENU, host.state());
	}

	@Test
	public void quitDialogNoReturnsYesSavesAndCloses() throws Exception {
		host.startToMainMenu();
		// Back on the main menu opens the quit menu instead of leaving.
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(TableView.STATE_GAME_CLOSE, host.state());
		host.tap(item("mMenuQuit", GameMenuItem.ITEM_NO));
		assertEquals(TableView.STATE_MAIN_MENU, host.state());
		host.key(KeyEvent.KEYCODE_BACK);
		host.tap(item("mMenuQuit", GameMenuItem.ITEM_YES));
		// Yes finishes the activity; the waiting stops as soon as isFinishing turns true.
		host.waitFor("the activity to finish", host.activity::isFinishing, 5000);
		assertEquals(TableView.STATE_MP_STOP, host.field("mStateMP"));
		// On quitting, the file must hold exactly the game's current save data.
		assertEquals(host.table.getSaveData().toString(), readSaveFile());
	}

	@Test
	public void backKeyPausesMatchMenuKeyOpensSettingsMainMenuAsksForAd() {
		startSinglePlay(GameMenuItem.ITEM_SCORE, TableView.SCORE_7);
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.table.isPause());
		host.tap(item("mMenuGame", GameMenuItem.ITEM_RESUME));
		assertTrue(host.table.isUnPause());
		assertEquals(TableView.STATE_RUNNING, host.state());
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(host.table.isPause());
		// mPauseState records which menu is shown over the paused match; the menu key switches it
		// to settings, and back returns it to the game menu.
		assertEquals(TableView.STATE_SETTING_MENU, host.field("mPauseState"));
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(TableView.STATE_GAME_MENU, host.field("mPauseState"));
		// Cleared first, so the check at the end proves that going to the main menu set it again.
		AirHockey.mbInterAdReady = false;
		host.tap(item("mMenuGame", GameMenuItem.ITEM_MAINMENU));
		host.waitForState(TableView.STATE_MAIN_MENU);
		assertTrue(host.table.isUnPause());
		assertTrue(AirHockey.mbInterAdReady);
	}

	@Test
	public void savedDataIsReadBackAtStart() throws Exception {
		String saved = "0;0;2;2;2;1;2;0;2;0;1;3;0;4;9;4;3;6;2;1;0;";
		writeSaveFile(saved);
		host.startToMainMenu();
		assertEquals(TableView.SOUND_OFF, host.table.getPlaySound());
		assertEquals(TableView.DIFFICULTY_HARD, host.table.getDifficulty());
		assertEquals(TableView.PUCK_TYPE3, host.table.getPuckType());
		assertEquals(9, host.field("mCpuGames"));
		// The read-back text must match what was written, field for field.
		assertEquals(saved, host.table.getSaveData().toString());
	}

	@Test
	public void moreGamesOpensThePublisherSearch() {
		host.startToMainMenu();
		host.tap(item("mMenuMoreGames", GameMenuItem.ITEM_MORE_GAMES));
		// Lets the posted work run so the started activity is recorded.
		host.idle();
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:evvolia", intent.getDataString());
	}

	@Test
	public void consentDialogsOpenInKoreaAndConfirmIsRecorded() {
		// The permission and the country must be set before start, because the check happens while
		// the activity starts.
		shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setNetworkCountryIso("kr");
		host.start();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertTrue(dialog.isShowing());
			((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		host.idle();
		assertTrue(AgreedPersonInfo.checkAgreed(host.activity));
		assertTrue(AgreedUseInfo.checkAgreed(host.activity));
		// Once agreed, opening each dialog again must return false.
		assertFalse(AgreedPersonInfo.openAgreedDialog(host.activity, null));
		assertFalse(AgreedUseInfo.openAgreedDialog(host.activity, null));
	}

	@Test
	public void leavingPausesMatchAndStopsThreadComingBackRestartsIt() {
		startSinglePlay(GameMenuItem.ITEM_SCORE, TableView.SCORE_7);
		// Acts as leaving the app: the match pauses, the game thread flag drops and the music goes
		// to its paused state.
		host.controller.pause();
		assertTrue(host.table.isPause());
		assertFalse((Boolean) host.field("mIsRun"));
		assertEquals(TableView.STATE_MP_PAUSE, host.field("mStateMP"));
		// Resume restarts the thread and music, but the match stays paused until Resume is tapped.
		host.controller.resume();
		assertTrue((Boolean) host.field("mIsRun"));
		assertEquals(TableView.STATE_MP_PLAY, host.field("mStateMP"));
		host.tap(item("mMenuGame", GameMenuItem.ITEM_RESUME));
		assertTrue(host.table.isUnPause());
	}

	@Test
	public void volumeKeysChangeMusicVolumeOnlyWhileSoundIsOn() {
		host.startToMainMenu();
		AudioManager audio = (AudioManager) host.activity.getSystemService(Context.AUDIO_SERVICE);
		// Starts at 5. Up gives 6, two downs give 4, and with sound off the up key leaves it at 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		host.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		host.table.setPlaySound(TableView.SOUND_OFF);
		host.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void bannerSitsInTheTopRowAndInterstitialLoadsAtStart() {
		host.start();
		LinearLayout adLayout = host.activity.findViewById(R.id.adLayout);
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
		float density = host.activity.getResources().getDisplayMetrics().density;
		// The banner row is 50 dp; at xhdpi the density is 2, so 100 px.
		assertEquals((int) (density * 50), adLayout.getLayoutParams().height);
		assertTrue(AirHockey.mbInterAdReady);
		assertNotNull(AirHockey.interstitial);
	}
}
