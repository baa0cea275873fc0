package com.evvolia.games.airhockeyx_free;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Vector;

/*
 * Movement simulation that steps the puck and both strikers, handles bounces
 * and collisions between them, and records their paths.
 */
public class TableView extends SurfaceView implements SurfaceHolder.Callback {

	// Game variables
	private int mSoundBounce = 0;
	private int mSoundHit = 0;
	private Vector<PositionData> mBouncePositions = null;
	private PuckData mPuck = null;

	private int mCntBoundsPuck = 0;

	private StrikerData m1PStriker = null;

	private StrikerData m2PStriker = null;

	/**
	 * Advances the puck and both strikers through one frame in 20 equal sub-steps, resolving wall
	 * bounces and contacts after each sub-step and recording path points. mCntBoundsPuck counts
	 * this frame's puck wall bounces.
	 */
	public void checkMove() {
		mCntBoundsPuck = 0;
		// MValue

		double s1Move = m1PStriker.getSpeed();
		double s2Move = m2PStriker.getSpeed();
		double pMove = mPuck.getSpeed();

		// Nothing moves, so no path points are recorded either.
		if (s1Move == 0 && s2Move == 0 && pMove == 0) {
			return;
		}

		// Position

		PositionData pd = m1PStriker.getPositionData(0);
		double s1SX = pd.getX();
		double s1SY = pd.getY();
		double s1Radian = m1PStriker.getRadian();

		pd = m2PStriker.getPositionData(0);
		double s2SX = pd.getX();
		double s2SY = pd.getY();
		double s2Radian = m2PStriker.getRadian();

		pd = mPuck.getPositionData(0);
		double pSX = pd.getX();
		double pSY = pd.getY();
		double pRadian = mPuck.getRadian();

		// MMove

		double s1M = s1Move / 20.0;
		double s2M = s2Move / 20.0;
		double pM = pMove / 20.0;

		// DMove

		double s1X = s1SX;
		double s1Y = s1SY;
		double s1DMove = 0;

		double s2X = s2SX;
		double s2Y = s2SY;
		double s2DMove = 0;

		double pX = pSX;
		double pY = pSY;
		double pDMove = 0;
		// Flags
		boolean isCornerPuck = GameUtil.isCornerBounds(pSX, pSY, mPuck.getMoveBounds());
		boolean isMeetStrikers = false;
		// Check count
		int cntSBounce = 4;
		int cntSHit = 4;

		// Advance all objects in 20 sub-steps
		for (int i = 1; i <= 20; ++i) {
			++cntSBounce;
			++cntSHit;
			if (pM > 0 && i < 21) {
				isCornerPuck = false;
				pDMove += pM;
				// Positions are measured from the segment start plus the accumulated distance,
				// with sin on X and cos on Y, so a radian of 0 points along +Y. A bounce restarts
				// the segment at the bounce point with DMove reset to 0.
				pX = pSX + Math.sin(pRadian) * pDMove;
				pY = pSY + Math.cos(pRadian) * pDMove;

				pd = mPuck.checkMoveBounds(pX, pY, pM);
				if (pd != null) {
					isCornerPuck = mPuck.isCornerMoveBounds();
					pRadian = mPuck.getRadian();
					// Every wall bounce slows the puck, so the step size is read again.
					mPuck.setSpeedDown(10);
					pM = mPuck.getSpeed() / 20.0;
					pX = pd.getX();
					pSX = pX;
					pY = pd.getY();
					pSY = pY;
					pDMove = 0;

					mPuck.addPath(pd);
					if (cntSBounce > 4) {
						mBouncePositions.add(pd);
						playSound(mSoundBounce);
						cntSBounce = 0;
					}
					++mCntBoundsPuck;
				}
			}
			if (s2M > 0 && i < 21) {

				s2DMove += s2M;
				s2X = s2SX + Math.sin(s2Radian) * s2DMove;
				s2Y = s2SY + Math.cos(s2Radian) * s2DMove;

				pd = m2PStriker.checkMoveBounds(s2X, s2Y);
				if (pd != null) {
					s2Radian = m2PStriker.getRadian();
					s2X = pd.getX();
					s2SX = s2X;
					s2Y = pd.getY();
					s2SY = s2Y;
					s2DMove = 0;
					// A striker that reaches a corner stops. Otherwise the rest of its run toward
					// the target (X distance unless moving straight along Y) is spread over the
					// remaining sub-steps. For example, 30 left at i=14 gives 30/6 = 5 per step,
					// and at i=20 it gives 0.
					if (m2PStriker.isCornerMoveBounds()) {
						s2M = 0;
					} else if (s2M > 0 && (!isMeetStrikers || 10 > i)) {
						if (s2Radian != Math.PI && s2Radian != 0) {
							s2M = m2PStriker.getMX() - s2SX;
						} else {
							s2M = m2PStriker.getMY() - s2SY;
						}
						if (i < 20) {
							s2M = Math.abs(s2M) / (20 - i);
						} else {
							s2M = 0;
						}
					}
					if (s2M == 0) {
						m2PStriker.setSpeed(0);
					}
				}
			}
			if (s1M > 0 && i < 21) {
				s1DMove += s1M;
				s1X = s1SX + Math.sin(s1Radian) * s1DMove;
				s1Y = s1SY + Math.cos(s1Radian) * s1DMove;

				pd = m1PStriker.checkMoveBounds(s1X, s1Y);
				if (pd != null) {
					s1Radian = m1PStriker.getRadian();
					s1X = pd.getX();
					s1SX = s1X;
					s1Y = pd.getY();
					s1SY = s1Y;
					s1DMove = 0;
					if (m1PStriker.isCornerMoveBounds()) {
						s1M = 0;
					} else if (s1M > 0 && (!isMeetStrikers || 10 > i)) {
						if (s1Radian != Math.PI && s1Radian != 0) {
							s1M = m1PStriker.getMX() - s1SX;
						} else {
							s1M = m1PStriker.getMY() - s1SY;
						}
						if (i < 20) {
							s1M = Math.abs(s1M) / (20 - i);
						} else {
							s1M = 0;
						}

					}
					if (s1M == 0) {
						m1PStriker.setSpeed(0);
					}
				}
			}
			isMeetStrikers = false;
			PositionData[] pds;

			// The order is strikers against each other, then each striker against the puck, then
			// bounds again, because each correction can push an object past a wall.
			if (s2M > 0 || s1M > 0) {
				pds = checkMeetStrikers(s1X, s1Y, s1Radian, s1M, s2X, s2Y, s2Radian, s2M);
				if (pds != null) {
					isMeetStrikers = true;
					s1X = pds[0].getX();
					s1SX = s1X;
					s1Y = pds[0].getY();
					s1SY = s1Y;
					s1DMove = 0;
					s2X = pds[1].getX();
					s2SX = s2X;
					s2Y = pds[1].getY();
					s2SY = s2Y;
					s2DMove = 0;
					// Both stopped by the contact means both stay stopped. Zeroing s1Move and
					// s2Move also makes the isMeetStrikers block below set both speeds to 0.
					if (m1PStriker.getSpeed() == 0 && m2PStriker.getSpeed() == 0) {
						s2Move = s1M = s2M = s1Move = 0;
					} else {
						// A stationary striker that is pushed takes the other striker's step size.
						if (s2M == 0) {
							s2M = s1M;
						}
						if (s1M == 0) {
							s1M = s2M;
						}
						s1Radian = m1PStriker.getRadian();
						s2Radian = m2PStriker.getRadian();
					}
				}
			}
			boolean isMeetPuckStriker = false;
			if (isMeetStrikers || pM > 0 || s2M > 0) {
				pds = checkMeetStrikerPuck(m2PStriker, s2X,
						s2Y, s2Radian, s2M, pX, pY, pRadian, pM,
						isCornerPuck);
				if (pds != null) {
					if (pds[0] != null) {
						s2X = pds[0].getX();
						s2SX = s2X;
						s2Y = pds[0].getY();
						s2SY = s2Y;
						s2DMove = 0;
						s2Radian = m2PStriker.getRadian();
						// A retreating 2P striker stops here. In single play its target is also
						// reset to its initial position.
						if (m2PStriker.isRetreat()) {
							if (isSinglePlay()) {
								m2PStriker.setMPosition(m2PStriker.getInitX(), m2PStriker.getInitY());
							}
							s2M = 0;
						}
					}
					if (pds[1] != null) {
						isMeetPuckStriker = true;
						pX = pds[1].getX();
						pSX = pX;
						pY = pds[1].getY();
						pSY = pY;
						pDMove = 0;

						mPuck.addPath(pds[1]);
					}
					// A hit can change the puck's speed and direction, so both are read again even
					// if the puck itself was not moved.
					pM = mPuck.getSpeed() / 20.0;
					pRadian = mPuck.getRadian();
					if (cntSHit > 4) {
						playSound(mSoundHit);
						vibrate(100L);
						cntSHit = 0;
					}
				}
			}
			if (isMeetStrikers || pM > 0 || s1M > 0) {
				pds = checkMeetStrikerPuck(m1PStriker, s1X,
						s1Y, s1Radian, s1M, pX, pY, pRadian, pM,
						isCornerPuck);
				if (pds != null) {
					if (pds[0] != null) {
						s1X = pds[0].getX();
						s1SX = s1X;
						s1Y = pds[0].getY();
						s1SY = s1Y;
						s1DMove = 0;
						s1Radian = m1PStriker.getRadian();
						if (m1PStriker.isRetreat()) {
							s1M = 0;
						}
					}
					if (pds[1] != null) {
						isMeetPuckStriker = true;
						pX = pds[1].getX();
						pSX = pX;
						pY = pds[1].getY();
						pSY = pY;
						pDMove = 0;

						mPuck.addPath(pds[1]);
					}
					pM = mPuck.getSpeed() / 20.0;
					pRadian = mPuck.getRadian();
					if (cntSHit > 4) {
						playSound(mSoundHit);
						vibrate(100L);
						cntSHit = 0;
					}
				}
			}
			// After striker contact, a striker that started the frame still stays stopped. A
			// moving one is turned back toward its target.
			if (isMeetStrikers) {
				if (s1Move == 0) {
					m1PStriker.setSpeed(0);
					s1M = 0;
				} else {
					s1Radian = Math.atan2(
							(m1PStriker.getMX() - s1X),
							(m1PStriker.getMY() - s1Y));
					m1PStriker.setRadian(s1Radian);
				}
				if (s2Move == 0) {
					s2M = 0;
					m2PStriker.setSpeed(0);
				} else {
					s2Radian = Math.atan2(
							(m2PStriker.getMX() - s2X),
							(m2PStriker.getMY() - s2Y));
					m2PStriker.setRadian(s2Radian);
				}
			}
			if (isMeetPuckStriker || pM > 0) {
				pd = mPuck.checkMoveBounds(pX, pY, pM);
				if (pd != null) {
					isCornerPuck = mPuck.isCornerMoveBounds();
					pRadian = mPuck.getRadian();
					mPuck.setSpeedDown(10);
					pM = mPuck.getSpeed() / 20.0;
					pX = pd.getX();
					pSX = pX;
					pY = pd.getY();
					pSY = pY;
					pDMove = 0;

					mPuck.addPath(pd);
					if (cntSBounce > 4) {
						mBouncePositions.add(pd);
						playSound(mSoundBounce);
						cntSBounce = 0;
					}
					++mCntBoundsPuck;
				}
			}
			if (isMeetStrikers || s2M > 0) {

				pd = m2PStriker.checkMoveBounds(s2X, s2Y);
				if (pd != null) {
					s2Radian = m2PStriker.getRadian();
					s2X = pd.getX();
					s2SX = s2X;
					s2Y = pd.getY();
					s2SY = s2Y;
					s2DMove = 0;
					if (m2PStriker.isCornerMoveBounds()) {

						s2M = 0;
					} else if (s2M > 0 && (!isMeetStrikers || 10 > i)) {

						if (s2Radian != Math.PI && s2Radian != 0) {
							s2M = m2PStriker.getMX() - s2SX;
						} else {
							s2M = m2PStriker.getMY() - s2SY;
						}
						if (i < 20) {
							s2M = Math.abs(s2M) / (20 - i);
						} else {
							s2M = 0;
						}
					}
					if (s2M == 0) {
						m2PStriker.setSpeed(0);
					}
				}
			}
			if (isMeetStrikers || s1M > 0) {

				pd = m1PStriker.checkMoveBounds(s1X, s1Y);
				if (pd != null) {

					s1Radian = m1PStriker.getRadian();
					s1X = pd.getX();
					s1SX = s1X;
					s1Y = pd.getY();
					s1SY = s1Y;
					s1DMove = 0;
					if (m1PStriker.isCornerMoveBounds()) {
						s1M = 0;
					} else if (s1M > 0 && (!isMeetStrikers || 10 > i)) {

						if (s1Radian != Math.PI && s1Radian != 0) {
							s1M = m1PStriker.getMX() - s1SX;
						} else {
							s1M = m1PStriker.getMY() - s1SY;
						}
						if (i < 20) {
							s1M = Math.abs(s1M) / (20 - i);
						} else {
							s1M = 0;
						}
					}
					if (s1M == 0) {
						m1PStriker.setSpeed(0);
					}
				}
			}

			// Adds a point roughly every 60 units of travel within a segment. DMove % 60 <= step
			// means a multiple of 60 was just crossed. For example, step 7 and DMove 63 give 3 <=
			// 7. The first sub-step of a segment is excluded.
			if (s1DMove > s1M && s1DMove % 60.0 <= s1M) {
				m1PStriker.addPath(s1X, s1Y);
			}
			if (s2DMove > s2M && s2DMove % 60.0 <= s2M) {
				m2PStriker.addPath(s2X, s2Y);
			}
		}

		// Retreat is cleared only when the puck ends the frame outside a corner and bounced at
		// most twice. The 2P striker is cleared only in double play.
		if (!isCornerPuck && mCntBoundsPuck <= 2) {
			m1PStriker.setRetreat(false);
			if (isDoublePlay()) {
				m2PStriker.setRetreat(false);
			}
		}
		// Bounce and hit points were already added, so the end point is added only if the puck
		// moved after the last one.
		if (pDMove > 0) {
			mPuck.addPath(pX, pY);
		}
		m1PStriker.addPath(s1X, s1Y);
		m2PStriker.addPath(s2X, s2Y);
	}

	/**
	 * Returns null when the strikers do not touch. Otherwise it returns both corrected positions
	 * and, unless stopping a striker, sets new headings and applies the deflection.
	 */
	public PositionData[] checkMeetStrikers(double s1X, double s1Y,
			double s1Radian, double s1MGap, double s2X,
			double s2Y, double s2Radian, double s2MGap) {
		int s1Radius = m1PStriker.getRadius();
		int s2Radius = m1PStriker.getRadius();
		PositionData[] pds;
		if (!GameUtil.isMeet(s1X, s1Y, s1Radius,
				s2X, s2Y, s2Radius)) {
			return null;
		}
		double s1CorrectGap = 0;
		double s2CorrectGap = 0;
		pds = GameUtil.correctMeetPostion(
				s1Radius, s1X, s1Y, s1Radian, s1MGap,
				s2Radius, s2X, s2Y, s2Radian, s2MGap);
		if (s1MGap > 0) {

			s1CorrectGap = GameUtil.moveDistance(s1X, s1Y, pds[0].getX(),
					pds[0].getY());
			s1X = pds[0].getX();
			s1Y = pds[0].getY();

		}
		if (s2MGap > 0) {

			s2CorrectGap = GameUtil.moveDistance(s2X, s2Y, pds[1].getX(),
					pds[1].getY());
			s2X = pds[1].getX();
			s2Y = pds[1].getY();

		}
		// Crash

		double meet1Radian = Math.atan2((s2X - s1X), (s2Y - s1Y));
		double meet2Radian = Math.atan2((s1X - s2X), (s1Y - s2Y));

		double nS1X = s1X;
		double nS1Y = s1Y;
		double nS2X = s2X;
		double nS2Y = s2Y;
		double mRadian;

		// Striker 1 is stationary. If striker 2 drives straight into it, or striker 1 is in a
		// corner and the contact is purely along X, striker 2 stops.
		if (m1PStriker.getSpeed() == 0) {
			if (meet2Radian == s2Radian) {
				m2PStriker.setSpeed(0);
				return pds;
			} else if (m1PStriker.isCornerMoveBounds()
					&& Math.abs(meet2Radian) == Math.PI / 2) {
				m2PStriker.setSpeed(0);
				return pds;
			} else if (meet2Radian == s2Radian) {
				s1Radian = s2Radian;
				s1CorrectGap = s2CorrectGap = s2CorrectGap / 2;
			} else {
				// The deflection angle is arc length over radius. For example, a gap of 5 and
				// radius 25 give 0.2 rad, with its sign chosen by the side of approach. Both
				// strikers restart from the contact point and move one radius along their new
				// headings.
				mRadian = s2CorrectGap / s2Radius;
				if (GameUtil.isLeftRadian(meet2Radian, s2Radian)) {
					mRadian = -mRadian;
				}
				s1Radian = GameUtil.getCorrectRadian(meet2Radian + mRadian);
				s2Radian = GameUtil.getCorrectRadian(meet1Radian + mRadian);
				s1CorrectGap = s1Radius;
				s2CorrectGap = s2Radius;
				nS1X += Math.sin(meet1Radian) * s1Radius;
				nS2X = nS1X;
				nS1Y += Math.cos(meet1Radian) * s1Radius;
				nS2Y = nS1Y;
			}
			m1PStriker.setSpeed(m2PStriker.getSpeed());
		} else if (m2PStriker.getSpeed() == 0) {

			if (meet1Radian == s1Radian) {
				m1PStriker.setSpeed(0);
				return pds;
			} else if (m2PStriker.isCornerMoveBounds()
					&& Math.abs(meet1Radian) == Math.PI / 2) {
				m1PStriker.setSpeed(0);
				return pds;
			} else if (meet1Radian == s1Radian) {
				s2Radian = s1Radian;
				s1CorrectGap = s2CorrectGap = s1CorrectGap / 2;
			} else {
				mRadian = s1CorrectGap / s1Radius;
				if (GameUtil.isLeftRadian(meet1Radian, s1Radian)) {
					mRadian = -mRadian;
				}

				s2Radian = GameUtil.getCorrectRadian(meet1Radian + mRadian);
				s1Radian = GameUtil.getCorrectRadian(meet2Radian + mRadian);
				s2CorrectGap = s2Radius;
				s1CorrectGap = s1Radius;
				nS2X += Math.sin(meet2Radian) * s2Radius;
				nS1X = nS2X;
				nS2Y += Math.cos(meet2Radian) * s2Radius;
				nS1Y = nS2Y;

			}
			m2PStriker.setSpeed(m1PStriker.getSpeed());
		} else {
			// Both strikers are moving. A head-on contact or a corner-blocked contact stops both.
			if ((meet1Radian == s1Radian && meet2Radian == s2Radian)
					|| (m1PStriker.isCornerMoveBounds()
							&& Math.abs(meet2Radian) == Math.PI / 2)
					|| (m2PStriker.isCornerMoveBounds()
							&& Math.abs(meet1Radian) == Math.PI / 2)) {
				m1PStriker.setSpeed(0);
				m2PStriker.setSpeed(0);
				return pds;
			} else if (meet1Radian == s1Radian && meet1Radian == s2Radian
					|| meet2Radian == s1Radian && meet2Radian == s2Radian) {

				// When both strikers head the same way along the contact line, they share half the
				// larger correction.
				s1CorrectGap = Math.max(s1CorrectGap, s2CorrectGap) / 2;
				s2CorrectGap = s1CorrectGap;
			} else {

				boolean is1RLeft = GameUtil.isLeftRadian(meet1Radian, s1Radian);
				boolean is2RLeft = GameUtil.isLeftRadian(meet2Radian, s2Radian);

				if (is1RLeft && is2RLeft || !is1RLeft && !is2RLeft) {
					s1CorrectGap = Math.max(s1CorrectGap, s2CorrectGap);

					mRadian = s1CorrectGap / s1Radius;
					if (is1RLeft) {

						mRadian = -mRadian;
					}
					s1Radian = GameUtil.getCorrectRadian(meet2Radian + mRadian);
					s2Radian = GameUtil.getCorrectRadian(meet1Radian + mRadian);
					s1CorrectGap = s1Radius;
					s2CorrectGap = s2Radius;
					nS1X += Math.sin(meet1Radian) * s1Radius;
					nS2X = nS1X;
					nS1Y += Math.cos(meet1Radian) * s1Radius;
					nS2Y = nS1Y;

				} else {
					double[] cRadians = GameUtil.getCrossRadian(meet1Radian,
							null);
					if (is1RLeft) {

						s1Radian = cRadians[0];
						s2Radian = cRadians[0];
					} else {

						s1Radian = cRadians[1];
						s2Radian = cRadians[1];
					}

				}
			}

		}

		nS1X += Math.sin(s1Radian) * s1CorrectGap;
		nS1Y += Math.cos(s1Radian) * s1CorrectGap;
		pds[0].setPosition(nS1X, nS1Y, 0);

		nS2X += Math.sin(s2Radian) * s2CorrectGap;
		nS2Y += Math.cos(s2Radian) * s2CorrectGap;
		pds[1].setPosition(nS2X, nS2Y, 0);

		// The stored heading is taken from the displacement actually applied. With zero
		// displacement, Math.atan2 gives 0.
		s1Radian = Math.atan2((nS1X - s1X), (nS1Y - s1Y));
		m1PStriker.setRadian(s1Radian);

		s2Radian = Math.atan2((nS2X - s2X), (nS2Y - s2Y));
		m2PStriker.setRadian(s2Radian);

		return pds;

	}

}
