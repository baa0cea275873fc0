package com.evvolia.games.airhockeyx_free;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** TableView's rules, on a game started to its main menu and then held still. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {GameHost.ScreenSurfaceView.class, GameHost.RealSleepClock.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TableViewRulesTest {
	private final GameHost host = new GameHost();
	private TableView table;

	@Before
	public void startAndHold() {
		host.startToMainMenu();
		host.stop();
		table = host.table;
	}

	/** One pass of the game loop, as the game thread runs it. */
	private void step() throws Exception {
		Method m = TableView.class.getDeclaredMethod("doExecuteProcess");
		m.setAccessible(true);
		m.invoke(table);
	}

	@Test
	public void shortOrBrokenSaveStringsStopAtTheBadField() {
		String defaults = table.getSaveData().toString();
		assertEquals("1;1;1;1;0;3;1;1;1;1;0;0;3;3;0;0;0;0;0;0;0;", defaults);
		table.setLoadData("0;0;2");
		table.openLoadData();
		assertEquals("0;0;2;1;0;3;1;1;1;1;0;0;3;3;0;0;0;0;0;0;0;", table.getSaveData().toString());
		table.setLoadData("1;x;0;2");
		table.openLoadData();
		assertEquals("1;0;2;1;0;3;1;1;1;1;0;0;3;3;0;0;0;0;0;0;0;", table.getSaveData().toString());
		// The loaded string is used once.
		table.setPlaySound(TableView.SOUND_OFF);
		table.openLoadData();
		assertEquals(TableView.SOUND_OFF, table.getPlaySound());
	}

	/** The goal animation has ended with these scores; returns the state the game goes on to. */
	private int afterGoal(int p1, int p2) throws Exception {
		host.set("mState", TableView.STATE_GOAL);
		host.set("mFrame", (long) TableView.FRAME_GOAL);
		host.set("m1PScore", p1);
		host.set("m2PScore", p2);
		step();
		return host.state();
	}

	/** Play has run 100 ms with this much time left; returns the state the game goes on to. */
	private int afterPlay(double remainTime) throws Exception {
		table.doNewGame();
		host.set("mState", TableView.STATE_RUNNING);
		host.set("mRemainTime", remainTime);
		host.set("mLastTime", System.currentTimeMillis() - 100);
		step();
		return host.state();
	}

	@Test
	public void matchEndsOnTheSetPointsOrWhenTimeRunsOut() throws Exception {
		table.setPlayerType(1);
		table.setGameScoreType1(TableView.SCORE_5);
		assertEquals(TableView.STATE_TO_READY, afterGoal(4, 3));
		assertEquals(TableView.STATE_GAME_RESULT, afterGoal(4, 5));
		// Points off: any number of goals plays on.
		table.setGameScoreType1(TableView.SCORE_OFF);
		assertEquals(TableView.STATE_TO_READY, afterGoal(4, 5));

		table.setGameTimerType1(TableView.TIMER_30);
		assertEquals(TableView.STATE_TIME_UP, afterPlay(0.02));
		assertEquals(0, (Double) host.field("mRemainTime"), 0);
		// Timer off: the clock counts up and play goes on.
		table.setGameTimerType1(TableView.TIMER_OFF);
		assertEquals(TableView.STATE_RUNNING, afterPlay(0));
		assertEquals(0.1, (Double) host.field("mRemainTime"), 0.05);
	}

	private void result(int playerType, int p1, int p2) {
		table.setPlayerType(playerType);
		table.setState(TableView.STATE_GAME_OVER);
		host.set("m1PScore", p1);
		host.set("m2PScore", p2);
		table.setState(TableView.STATE_GAME_RESULT);
	}

	@Test
	public void recordsCountGamesWinsAndDraws() {
		result(1, 2, 1);
		result(1, 1, 1);
		result(1, 0, 3);
		assertEquals(3, host.field("mCpuGames"));
		assertEquals(1, host.field("mCpuWin"));
		assertEquals(1, host.field("mCpuDraw"));
		assertEquals(2, host.field("mWinner"));
		result(2, 1, 4);
		result(2, 3, 3);
		assertEquals(2, host.field("m2PGames"));
		assertEquals(0, host.field("m2PWin"));
		assertEquals(1, host.field("m2PDraw"));
		assertEquals(3, host.field("mCpuGames"));
		assertEquals("1;1;1;1;0;3;1;1;1;1;0;0;3;3;3;1;1;2;0;1;0;", table.getSaveData().toString());
	}
}
