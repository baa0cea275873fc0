package com.evvolia.games.airhockeyx_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Positions, puck and striker movement rules. */
@RunWith(RobolectricTestRunner.class)
public class CircleDataTest {
	private static final double PI = Math.PI;

	/** A puck of radius 10 on a 100x200 table whose goals span x 30 to 70. */
	private PuckData puck(double x, double y, double radian) {
		PuckData puck = new PuckData(10);
		puck.setMoveBounds(0, 0, 100, 200);
		puck.setGoalLine(30, 0, 70, 200);
		puck.setPosition(x, y);
		puck.setRadian(radian);
		return puck;
	}

	@Test
	public void nonFinitePositionsAndSpeedsAreRefused() {
		PositionData pd = new PositionData(1, 2);
		try {
			pd.setPosition(Double.NaN, 3);
			fail("NaN accepted");
		} catch (Exception expected) {
		}
		pd.setPosition(3, Double.POSITIVE_INFINITY, 5);
		assertEquals(1, pd.getX(), 0);
		assertEquals(2, pd.getY(), 0);
		assertEquals(5, pd.getFrame());

		PuckData puck = puck(50, 100, 1);
		puck.setSpeed(Double.POSITIVE_INFINITY);
		assertEquals(0, puck.getSpeed(), 0);
		assertEquals(CircleData.NO_RADIAN, puck.getRadian(), 0);
		puck.setSpeed(0.0005);
		assertEquals(0, puck.getSpeed(), 0);
		puck.setSpeed(8);
		puck.setRadian(Double.NaN);
		assertEquals(0, puck.getSpeed(), 0);
		assertEquals(CircleData.NO_RADIAN, puck.getRadian(), 0);
	}

	@Test
	public void puckBouncesOffWallsAndCorners() {
		// Moving -x+y past the left bound (10): mirrored back in, heading turned to +x+y.
		PuckData puck = puck(50, 100, -PI / 4);
		PositionData bounce = puck.checkMoveBounds(7, 150, 1);
		assertEquals(13, bounce.getX(), 1e-9);
		assertEquals(150, bounce.getY(), 1e-9);
		assertEquals(PositionData.BOUNCE_LEFT, bounce.getBounce());
		assertEquals(PI / 4, puck.getRadian(), 1e-9);
		assertFalse(puck.isCornerMoveBounds());
		// Past the left and bottom bounds at once, beside the goal: a corner, heading turned to +x-y.
		puck = puck(50, 100, -PI / 4);
		bounce = puck.checkMoveBounds(5, 195, 1);
		assertEquals(PositionData.BOUNCE_LEFT | PositionData.BOUNCE_BOTTOM, bounce.getBounce());
		assertEquals(15, bounce.getX(), 1e-9);
		assertEquals(185, bounce.getY(), 1e-9);
		assertEquals(PI * 3 / 4, puck.getRadian(), 1e-9);
		assertTrue(puck.isCornerMoveBounds());
		// Inside the bounds nothing changes.
		assertNull(puck(50, 100, PI).checkMoveBounds(50, 90, 1));
	}

	@Test
	public void goalMouthAndPosts() {
		// Straight up through the middle of the mouth: no bounce, and a goal once past the goal line.
		PuckData puck = puck(50, 20, PI);
		assertNull(puck.checkMoveBounds(50, 5, 5));
		assertFalse(puck.isGoal());
		puck.checkMoveBounds(50, -1, 5);
		assertTrue(puck.isGoal());
		// Up beside the mouth, over the wall: it comes back down.
		puck = puck(25, 20, PI);
		PositionData bounce = puck.checkMoveBounds(25, 5, 5);
		assertEquals(15, bounce.getY(), 1e-9);
		assertEquals(0, puck.getRadian(), 1e-9);
		assertFalse(puck.isGoal());
		// Up onto the left post's corner: reflected to the right and down, off the corner's face.
		puck = puck(35, 20, PI);
		bounce = puck.checkMoveBounds(35, 5, 5);
		assertEquals(PositionData.BOUNCE_TOP | PositionData.BOUNCE_GOAL_LEFT, bounce.getBounce());
		assertEquals(PI / 3, puck.getRadian(), 1e-6);
		assertFalse(puck.isGoal());
	}

	@Test
	public void strikerIsClampedToItsHalf() {
		StrikerData red = new StrikerData(10, StrikerData.PLAYER_2);
		red.setMoveBounds(0, 0, 100, 100);
		red.setPosition(50, 50);
		red.movePosition(50, 120);
		PositionData stop = red.checkMoveBounds(50, 120);
		assertEquals(100, stop.getY(), 1e-9);
		assertTrue(red.isCornerMoveBounds());

		StrikerData blue = new StrikerData(10, StrikerData.PLAYER_1);
		blue.setMoveBounds(0, 100, 100, 200);
		blue.setPosition(50, 150);
		assertEquals(190, blue.checkPositionBounds(50, 230).getY(), 1e-9);
		blue.setRadian(-PI * 3 / 4);
		stop = blue.checkMoveBounds(0, 150);
		assertEquals(10, stop.getX(), 1e-9);
		assertEquals(PI, blue.getRadian(), 1e-9);
		assertFalse(blue.isCornerMoveBounds());
	}

	@Test
	public void aNewRadiusLimitsTheCentreWithinTheSameArea() {
		// The 100x200 table limits a puck of radius 10 to 10..90; at radius 30 that is 30..70.
		PuckData puck = puck(50, 100, 0);
		puck.setRadius(30);
		assertEquals(30, puck.getMoveBounds().left, 0);
		assertEquals(170, puck.getMoveBounds().bottom, 0);
	}

	@Test
	public void puckKeepsTenPointsOfItsOldPath() {
		PuckData puck = puck(0, 0, 0);
		for (int i = 1; i <= 12; i++) puck.addPath(i, i);
		puck.setInitPosition();
		assertEquals(PuckData.OLD_PATH_MAX_SIZE, puck.getOldPathSize());
		assertEquals(3, puck.getOldPathX(0), 0);
		assertEquals(12, puck.getOldPathLastPositionData().getX(), 0);
		assertEquals(1, puck.getPathSize());
		assertEquals(12, puck.getX(), 0);
		puck.setInitPosition(false);
		assertEquals(0, puck.getOldPathSize());
	}
}
