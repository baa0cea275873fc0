package com.evvolia.games.airhockeyx_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The geometry the puck and strikers move by. Angles are atan2(dx, dy): 0 is +y, PI/2 is +x. */
@RunWith(RobolectricTestRunner.class)
public class GameUtilTest {
	private static final double PI = Math.PI;

	@Test
	public void reflectionAndAngleWrapping() {
		// Moving +x+y into a wall whose normal is +x comes back -x+y.
		assertEquals(-PI / 4, GameUtil.calcReflectAngle(PI / 2, PI / 4), 1e-9);
		// Head-on into a +y wall goes straight back.
		assertEquals(PI, Math.abs(GameUtil.calcReflectAngle(0, 0)), 1e-9);
		assertEquals(4 - 2 * PI, GameUtil.getCorrectRadian(4), 1e-9);
		assertEquals(-4 + 2 * PI, GameUtil.getCorrectRadian(-4), 1e-9);
		assertEquals(1, GameUtil.getCorrectRadian(1), 1e-9);
		assertEquals(-PI, GameUtil.getReverseRadian(0), 1e-9);
		assertEquals(PI / 2, GameUtil.getReverseRadian(-PI / 2), 1e-9);
		double[] cross = GameUtil.getCrossRadian(PI * 3 / 4, null);
		assertEquals(-PI * 3 / 4, cross[0], 1e-9);
		assertEquals(PI / 4, cross[1], 1e-9);
	}

	@Test
	public void meetingAndMeetGap() {
		assertTrue(GameUtil.isMeet(0, 0, 3, 5, 0, 2));
		assertFalse(GameUtil.isMeet(0, 0, 3, 5.1, 0, 2));
		assertEquals(1, GameUtil.getMeetGap(0, 0, 3, 4, 0, 2), 1e-9);
		assertEquals(-1, GameUtil.getMeetGap(0, 0, 3, 0, 6, 2), 1e-9);
	}

	@Test
	public void overlappingCirclesArePulledApartAlongTheMover() {
		// A striker moving +x by 10 has run 5 into a still puck; it is backed off until they touch.
		PositionData[] pds = GameUtil.correctMeetPostion(10, 0, 0, PI / 2, 10, 10, 15, 0, 0, 0);
		assertEquals(-5, pds[0].getX(), 0.5);
		assertEquals(0, pds[0].getY(), 1e-9);
		assertEquals(15, pds[1].getX(), 1e-9);
		assertEquals(0, GameUtil.getMeetGap(pds[0].getX(), pds[0].getY(), 10, 15, 0, 10), 0.5);
	}

	@Test
	public void meetPointOnAPath() {
		// A puck of radius 10 that moved 20 up (-y) to (0, 5) first touched a corner at the origin at (0, 10).
		PositionData meet = GameUtil.correctMeetPoint(0, 0, 10, 0, 5, PI, 20);
		assertEquals(0, meet.getX(), 1e-9);
		assertEquals(10, meet.getY(), 1e-9);
		// A corner 30 to the side is never touched; nor is one the step did not reach.
		assertNull(GameUtil.correctMeetPoint(30, 0, 10, 0, 5, PI, 20));
		assertNull(GameUtil.correctMeetPoint(0, 0, 10, 0, 50, PI, 20));
	}

	@Test
	public void leftOfTests() {
		assertTrue(GameUtil.isLeftRadian(0, 0.5));
		assertFalse(GameUtil.isLeftRadian(0, -0.5));
		assertTrue(GameUtil.isLeftRadian(-PI / 2, 0));
		assertFalse(GameUtil.isLeftRadian(-PI / 2, PI * 3 / 4));
		assertTrue(GameUtil.isLeftRadian(PI / 2, PI));
		assertTrue(GameUtil.isLeftRadian(PI / 2, -PI + 0.1));
		assertFalse(GameUtil.isLeftRadian(PI / 2, 0));
		assertTrue(GameUtil.isLeftRadian(PI, -0.1));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scalingThatKeepsTheSizeLeavesTheBitmapUsable() {
		// A 610x1030 table: the rates round the 30x44 clock box and the 30x30 tail ring back to
		// their own sizes.
		Resources res = RuntimeEnvironment.getApplication().getResources();
		GameUtil.rateW = 610f / 600f;
		GameUtil.rateH = 1030f / 1024f;
		try {
			assertFalse(GameUtil.createScaledBitmap(R.drawable.time_bg, res).isRecycled());
			assertFalse(GameUtil.createScaledBitmapSameRateWH(R.drawable.puck_tail_ring1, res).isRecycled());
		} finally {
			GameUtil.rateW = 1;
			GameUtil.rateH = 1;
		}
	}
}
