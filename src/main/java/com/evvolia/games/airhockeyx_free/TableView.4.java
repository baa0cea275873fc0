package com.evvolia.games.airhockeyx_free;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;
import java.util.Vector;

/**
 * Surface view that runs the air hockey loop as a state machine. States 1 to 10 are title and menu
 * frames. States 100 to 108 are one match: 100 ready, 101 start sound, 102 live play, 103 goal,
 * 104 strikers return, 105 and 106 end, 107 tally, 108 result.
 */
public class TableView extends SurfaceView implements SurfaceHolder.Callback {

	public static final int FRAME_TITLE;
	public static final int FRAME_GAME_RESULT;

	public static final int[] GAME_SPEED;
	
	public static final float[] CPU_STRIKER_MAX_SPEED;
	public static final float[] CPU_STRIKER_ACT_RANGE;
	public static final float[] CPU_STRIKER_MOVE_RANGE_RATE;

	public int mCanvasHeight = 0;
	public int mCanvasWidth = 0;
	private int mCanvasHalfHeight = 0;
	private int mCanvasHalfWidth = 0;

	private boolean mIsRun = false;
	private boolean mIsStop = true;

	private Drawable mImage1PStriker = null;
	private Drawable mImage2PStriker = null;

	// sound
	private MediaPlayer mMPBgm = null;
	private int mSoundStart = 0;
	private int mSoundGoal = 0;
	private int mSoundWin = 0;
	private int mSoundLose = 0;
	private int mSoundDraw = 0;

	// option
	private int mPlaySound = 1;
	private int mVibrate = 1;
	private int mGameSpeed = 1;
	private int mPlayerType = 0;
	private int mDifficulty = 1;

	private int mPuckRadius1 = 1;
	
	private int mCpuGames = 0;
	private int mCpuWin = 0;
	private int mCpuDraw = 0;
	
	private int m2PGames = 0;
	private int m2PWin = 0;
	private int m2PDraw = 0;
	
	private long mLastTime = 0l;
	private double mRemainTime  = 0.0D;

	private long mtime = 0l; 
	private long mFrame = 0l;

	private int mState = 0;
	private int mOldState = 0;
	
	private int mPause = 0;
	private int mPauseState = 200;

	// game datas

	private Vector<TouchData> mTouchs = new Vector<TouchData>();
	private int mTouch1 = -1;
	private float mTouchX1 = 0;
	private float mTouchY1 = 0;

	private int mTouch2 = -1;
	private float mTouchX2 = 0;
	private float mTouchY2 = 0;

	private StrikerData mSelStriker1 = null;
	private StrikerData mSelStriker2 = null;

	private RectF mArena = null;

	private RectF m2PArea = null;
	private RectF m1PArea = null;
	
	private RectF m2PAreaCornerLeft = null;
	private RectF m2PAreaCornerRight = null;
	
	private double mGoalLeft = 0D;

	private Vector<PositionData> mBouncePositions = null;
	
	private PuckData mPuck = null;
	private double mAfterGoalPuckY = 0D;

	private StrikerData m1PStriker = null;
	private int m1PScore = 0;

	private StrikerData m2PStriker = null;
	private int m2PScore = 0;
	
	private int mGoalPlayer = 0;
	private int mWinner = 0;

    private double mFPS = 0;
    private double mAFPS = 0;
    private long mFPST = 0L;
	
	public void initBaseGameDatas() {
		
		mState = 100;
		
		setMedialPlayerVolume(mMPBgm, 0.5F);
		
		mPauseState = 200;
		mPause = 0;
		
		mLastTime = 0l;
		mFrame = 0;
		
		mTouch1 = -1;
		mTouchX1 = 0;
		mTouchY1 = 0;

		mTouch2 = -1;
		mTouchX2 = 0;
		mTouchY2 = 0;
		
		if (mTouchs != null) mTouchs.clear();
		
		mSelStriker1 = null;
		mSelStriker2 = null;
		
		m1PScore = 0;
		m2PScore = 0;
		
		mWinner = 0;
		mGoalPlayer = 0;
		
		if (mBouncePositions != null) mBouncePositions.clear();
		
	}
	
	public void initObjectDatas() {
		
		initRadius(getRadius());
		initPuckTailType(getPuckTailType());
		initGameTimer(getGameTimerType());
		
		// Radius is half the image width. Arena and areas must be set first.
		m1PStriker.setRadius((int)(GameUtil.getImageWidth(mImage1PStriker) * 0.5D)); 
		m2PStriker.setRadius((int)(GameUtil.getImageWidth(mImage2PStriker) * 0.5D));
		
		mPuck.setMoveBounds(mArena);
		m1PStriker.setMoveBounds(m1PArea);
		m2PStriker.setMoveBounds(m2PArea);
		
		int cornerSize = m2PStriker.getRadius() * 2;
		// Both corner squares have sides equal to the striker diameter. The CPU never chases a
		// moving puck inside them.
		m2PAreaCornerLeft = new RectF(m2PArea.left, m2PArea.top, m2PArea.left + cornerSize, m2PArea.top + cornerSize);
		m2PAreaCornerRight = new RectF(m2PArea.right - cornerSize, m2PArea.top, m2PArea.right, m2PArea.top + cornerSize);
		
		// The goal spans mGoalLeft to width minus mGoalLeft. For example, width 480 and 120 give
		// 120 to 360.
		mPuck.setGoalLine(mGoalLeft, mArena.top, mCanvasWidth - mGoalLeft, mArena.bottom);
		
	}
	
	public void initObjectPosition() {
		
		if (mGoalPlayer == 1) {
			// Y is a fraction of arena height, not offset by mArena.top.
			mPuck.setPosition(mCanvasWidth / 2, mArena.height() * 0.35D);
		} else if (mGoalPlayer == 2) {
			mPuck.setPosition(mCanvasWidth / 2, mArena.height() * 0.65D);
		} else {
			mPuck.setPositionInBounds();
		}
		mPuck.setCornerMoveBounds(false);
		
		m1PStriker.setPositionInBounds();
		m1PStriker.setRetreat(false);
		
		m2PStriker.setPositionInBounds();
		m2PStriker.setRetreat(false);
		
		mGoalPlayer = 0;
		
	}
	
	public Bundle saveState(Bundle map) {
		
		if (map != null) {

			map.putFloatArray("mArena", GameUtil.getRectToArray(mArena));
			map.putFloatArray("m1PArea", GameUtil.getRectToArray(m1PArea));
			map.putFloatArray("m2PArea", GameUtil.getRectToArray(m2PArea));
			
			// The key "mGoalWidh" holds mGoalLeft, and restoreState must read the same key.
			map.putDouble("mGoalWidh", mGoalLeft);
			map.putDouble("mAfterGoalPuckY", mAfterGoalPuckY);
			
			map.putLong("mLastTime", mLastTime);
			map.putDouble("mRemainTime", mRemainTime);
			
			map.putInt("mCanvasWidth", mCanvasWidth);
			map.putInt("mCanvasHeight", mCanvasHeight);
			
			map.putInt("mCanvasHalfWidth", mCanvasHalfWidth);
			map.putInt("mCanvasHalfHeight", mCanvasHalfHeight);
			
			map.putDouble("mRateImage", GameUtil.rateImage);
			map.putDouble("mRateW", GameUtil.rateW);
			map.putDouble("mRateH", GameUtil.rateH);
			
			map.putBoolean("mIsRun", mIsRun);
			map.putBoolean("mIsStop", mIsStop);
			
			map.putInt("mState", mState);
			map.putInt("mOldState", mOldState);
			
			map.putInt("mDifficulty", mDifficulty);
			
			map.putInt("mPuckRadius1", mPuckRadius1);
			
			map.putInt("mPlayerType", mPlayerType);

			map.putInt("mPlaySound", mPlaySound);
			map.putInt("mVibrate", mVibrate);
			
			map.putInt("mGoalPlayer", mGoalPlayer);
			
			mPuck.saveState(map);
			
			m1PStriker.saveState(map);
			
			m2PStriker.saveState(map);
			
		}
		
		return map;
		
	}
	
	public void restoreState(Bundle savedState) {

		// Resets runtime fields first, and the saved values then overwrite most of them.
		initBaseGameDatas();
		
		if (savedState != null) {

			mArena = GameUtil.getArrayToRect(savedState.getFloatArray("mArena"));

			m1PArea = GameUtil.getArrayToRect(savedState.getFloatArray("m1PArea"));

			m2PArea = GameUtil.getArrayToRect(savedState.getFloatArray("m2PArea"));

			mGoalLeft = savedState.getDouble("mGoalWidh");
			
			mAfterGoalPuckY = savedState.getDouble("mAfterGoalPuckY");
			
			mLastTime = savedState.getLong("mLastTime");
			
			mRemainTime = savedState.getDouble("mRemainTime");
			
			mCanvasWidth = savedState.getInt("mCanvasWidth");
			mCanvasHeight = savedState.getInt("mCanvasHeight");
			
			mCanvasHalfWidth = savedState.getInt("mCanvasHalfWidth");
			mCanvasHalfHeight = savedState.getInt("mCanvasHalfHeight");
			
			// the rates are stored as doubles
			GameUtil.rateImage = (float) savedState.getDouble("mRateImage");
			GameUtil.rateW = (float) savedState.getDouble("mRateW");
			GameUtil.rateH = (float) savedState.getDouble("mRateH");
			
			mIsRun = savedState.getBoolean("mIsRun");
			mIsStop = savedState.getBoolean("mIsStop");
			
			mState = savedState.getInt("mState");
			mOldState = savedState.getInt("mOldState");
			
			mDifficulty = savedState.getInt("mDifficulty");
			
			mPuckRadius1 = savedState.getInt("mPuckRadius1");
			
			mPlayerType = savedState.getInt("mPlayerType");

			setPlaySound(savedState.getInt("mPlaySound"));

			mVibrate = savedState.getInt("mVibrate");
			
			mGoalPlayer = savedState.getInt("mGoalPlayer");

			// Objects are rebuilt before their own fields are restored.
			mPuck = new PuckData();
			m1PStriker = new StrikerData(1);
			m2PStriker = new StrikerData(2);

			mPuck.restoreState(savedState);
			m1PStriker.restoreState(savedState);
			m2PStriker.restoreState(savedState);
			
		} else {

			createObjectDatas();
			initObjectDatas();
			initObjectPosition();

		}

	}
	
	public void setState(int state) {
		
		// Re-entering the current state does nothing and does not reset the frame counter.
		if (mState != state) {
			
			mOldState = mState;
			mState = state;
			
			switch (mState) {
			case 1:
				mFrame = 0L;
				break;
			case 2:
				playMediaPlayer(mMPBgm, true, 0);
				break;
			case 3:
				setMedialPlayerVolume(mMPBgm, 1.0F);
				mFrame = FRAME_TITLE;
				// Returning keeps mFrame at FRAME_TITLE rather than the reset to zero below.
				return;
			case 4:
				setSubMenu1P();
				if (mOldState == 3) mFrame = FRAME_TITLE;
				return;
			case 5:
				setSubMenu2P();
				if (mOldState == 3) mFrame = FRAME_TITLE;
				return;
			case 6:
				setSettingMenu();
				if (mOldState == 3) mFrame = FRAME_TITLE;
				return;
			case 7:
				mFrame = FRAME_TITLE;
				return;
			case 8:
			case 9:
				mFrame = FRAME_TITLE;
				return;
			case 10:
				mFrame = FRAME_TITLE;
				return;
				
			case 100:
				setMedialPlayerVolume(mMPBgm, 0.5F);
				m1PStriker.setInitPosition();
				m1PStriker.setSpeed(0D);
				m2PStriker.setInitPosition();
				m2PStriker.setSpeed(0D);
				break;
			case 101:
				playSound(mSoundStart);
				break;
			case 102:
				// Restarts the clock so the first play step does not count time spent before play.
				mLastTime = System.currentTimeMillis();
				return;
			case 103:
				// This reads the puck Y after checkRunning has already called
				// setInitPosition(false). A negative Y credits player 1.
				if (mPuck.getY() < 0) {
					mGoalPlayer = 1;
					m1PScore++;
				} else {
					mGoalPlayer = 2;
					m2PScore++;
				}	
				mSelStriker1 = null;
				mSelStriker2 = null;
				playSound(mSoundGoal);
				break;
			case 104:
				m1PStriker.movePosition(m1PStriker.getInitX(), m1PStriker.getInitY());
				m2PStriker.movePosition(m2PStriker.getInitX(), m2PStriker.getInitY());
				// Keeps a tenth of the speed during the return move.
				m1PStriker.setSpeed(m1PStriker.getSpeed() / 10D);
				m2PStriker.setSpeed(m2PStriker.getSpeed() / 10D);
				break;
			case 105:
			case 106:
				break;
			case 107:

				// Losses are not stored. They equal games minus wins minus draws.
				if (isSinglePlay()) mCpuGames++;
				else m2PGames++;
				
				if (m1PScore == m2PScore) {
					mWinner = 0;
					if (isSinglePlay()) mCpuDraw++;
					else m2PDraw++;
				} else if (m1PScore > m2PScore) {
					mWinner = 1;
					if (isSinglePlay()) mCpuWin++;
					else m2PWin++;
				} else {
					mWinner = 2;
				}
				
				if (mWinner == 0) {
					playSound(mSoundDraw);
				} else if (isDoublePlay() || mWinner == 1) {
					playSound(mSoundWin);
				} else {
					playSound(mSoundLose);
				}

				break;
			case 108:
				mFrame = FRAME_GAME_RESULT;
				return;
			default:
				return;
			}
			
			// states that break out of the switch restart the frame counter
			mFrame = 0L;
			
		}
		
	}
	
	public void setPauseState(int pauseState) {
		
		mPauseState = pauseState;
		switch (mPauseState) {
		case 200:
			mPause = 1;
			break;
		case 201:
			mPause = 1;
			break;
			
		case 4:
			mPause = 1;
			setSubMenu1P();
			break;
		case 5:
			mPause = 1;
			setSubMenu2P();
			break;
		case 6:
			mPause = 1;
			setSettingMenu();
			break;
			
		}
		
	}
	
	public void setRunning(boolean isRun) {
		mIsRun = isRun;
	}
	
	private void doExecuteProcess() {
		
		long stime = System.currentTimeMillis();
		
		int rtime = GAME_SPEED[mGameSpeed];
		
		if (mState == 0) {
			
			createObjects();
			createImages();
			createMedias();
			createObjectDatas();

			openLoadData();
			
			setState(1);
			
			// The loading tick sleeps 50 frame lengths. For example, 20 ms becomes 1000 ms.
			rtime *= 50;
			
			GameUtil.logD("doExecuteProcess : " + (System.currentTimeMillis() - stime) + ", " + rtime);
			
		} else {
			
			doTouchAction();
			
			// While paused, only drawing and key handling run, and the frame counter does not
			// advance.
			if (isPause()) {
				
				doDraw();

				actionKey();
				
				return;
				
			}
			
			boolean i_dodraw = true;

			int nState = -1;

			if (mState == 102) {

				checkRunning(stime);

				// Timer type 0 counts up and never ends the match.
				if (getGameTimerType() != 0 && mRemainTime <= 0D) {
					mRemainTime = 0D;
					nState = 105;
				}

			} else {
				switch (mState) {
				case 1:
					if (mFrame >= 10) {
						nState = 2;
						doHandle("init_skgc");
					}
					break;
				case 2:
					if (mFrame >= FRAME_TITLE) nState = 3;
					break;
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
					break;
				case 100:
					// While ready, only every third frame is drawn.
					if (mFrame % 3 != 0) i_dodraw = false;
					break;
				case 101:
					if (mFrame >= 24) nState = 102;
					break;
				case 103:
					if (mFrame >= 24) {
						// Score type 0 never ends on score. Otherwise a side must reach the set
						// score exactly.
						if (getGameScoreType() == 0 || (m1PScore != getGameScore() && m2PScore != getGameScore())) {
							nState = 104;
						} else {
							nState = 107;
						}
					}
					break;
				case 104:
					if (mFrame >= 10) nState = 100;
					else {
						m1PStriker.addMovePosition();
						m2PStriker.addMovePosition();
						// Zero stime skips frame pacing, so the 10 return frames run unthrottled.
						stime = 0L;
					}
					break;
				case 105:
					if (mFrame >= 24) nState = 107;
					break;
				case 106:
					if (mFrame >= 24) nState = 107;
					break;
				case 107:
					if (mFrame >= FRAME_GAME_RESULT) nState = 108;
					break;
				case 108:
					break;
				default:
					return;
				} // end switch

				if (i_dodraw) doDraw();

			} // end if

			if (nState > -1) {

				// Placement must run before setState(102), while mGoalPlayer still holds the last
				// scorer. initObjectPosition then clears it.
				if (nState == 102) initObjectPosition();
				setState(nState);

				// Returning after a state change skips the frame increment and sleep for this
				// tick.
				return;
				
			}
			
		} // end if
		
		// Wraps the counter so the modulo and threshold checks keep working.
		if (mFrame > 99999999L) mFrame = 0L;
		mFrame++;

		if (stime > 0) {
			
			try {
				// Sleeps whatever is left of the frame time. For example, 30 ms per frame with 12
				// ms of work sleeps 18 ms.
				long atime = rtime - (System.currentTimeMillis() - stime);
				if (atime > 0L) SystemClock.sleep(atime);
			} catch (Exception e) {
				Log.d("Error", e.getMessage());
			}
			
		} // end if
		
		actionKey();
		
	}
	
	private void checkRunning(long stime) {

		// Skips the step while mLastTime is later than the current tick.
		if (mLastTime <= stime) {

            if (mFPST > 0)
            {
                mtime++;
                mFPS = 1000.0D / (double)(stime - mFPST);
                mAFPS += mFPS;
                // mAFPS sums per-frame rates. Past 1e9 it collapses to their average with mtime 1,
                // so mAFPS / mtime stays the mean.
                if(mAFPS > 1000000000D)
                {
                    mAFPS /= mtime;
                    mtime = 1L;
                }
            }
            mFPST = stime;
            
			setInitMove();
			checkMove();

			if (getGameTimerType() != 0) {
				// Elapsed milliseconds become seconds. For example, 33 ms removes 0.033.
				mRemainTime -= (double) (stime - mLastTime) / 1000D;
			} else {
				mRemainTime += (double) (stime - mLastTime) / 1000D;
			}

			mLastTime = stime;

			doDraw();

			if (mPuck.isGoal()) {
				// A goal completes only once the puck is a full radius past the top or bottom
				// edge.
				if (mPuck.getY() < -mPuck.getRadius() || mPuck.getY() > mCanvasHeight + mPuck.getRadius()) {

					mPuck.setInitPosition(false);
					mPuck.setSpeed(0D);
					m1PStriker.setInitPosition();
					m1PStriker.setSpeed(0D);
					m2PStriker.setInitPosition();
					m2PStriker.setSpeed(0D);
					setState(103);
				}
			}
			
		}
		
	}
	
	public void setInitMove() {

		mPuck.setMovePosition();
		
		m1PStriker.setSpeed(0D);
		m1PStriker.setInitPosition();
		
		if (isDoublePlay()) {
			m2PStriker.setSpeed(0D);
		}
	    m2PStriker.setInitPosition();
                
		if (isSinglePlay()) {

			double s2_radian = m2PStriker.getRadian();
			// Per-step CPU speed scales with the 2P area height. For example, a rate of 0.02 with
			// bottom 400 gives 8 pixels per step.
			double s2_speed = CPU_STRIKER_MAX_SPEED[mDifficulty] * m2PArea.bottom;
			double s2_x = m2PStriker.getX(0);
			double s2_y = m2PStriker.getY(0);
			
			double p_radian = mPuck.getRadian();
			double p_speed = mPuck.getSpeed();
			double p_sx = mPuck.getX(0);
			double p_sy = mPuck.getY(0);
			double p_x = mPuck.getMX();
			double p_y = mPuck.getMY();

			boolean is_crash = false;

			double gl_x = m2PStriker.getInitX() - s2_x;
			double gl_y = m2PStriker.getInitY() - s2_y;

            if (m2PStriker.isRetreat())
            {
                double rstDistance = GameUtil.moveDistance(mPuck.getStickX(), mPuck.getStickY(), p_sx, p_sy, true);
                double gl_d = GameUtil.moveDistance(gl_x, gl_y, true);
                // Once home (within 1 pixel), a slow puck gets struck. A puck more than one
                // diameter from its stick point ends the retreat. Otherwise the striker holds
                // still.
                if(gl_d < 1.0D)
                {
                    if(p_speed < 3D)
                    {
                        is_crash = true;
                        m2PStriker.setRetreat(false);
                    } else
                    if(rstDistance > (double)(mPuck.getRadius() * 2))
                    {
                        m2PStriker.setRetreat(false);
                    } else
                    {
                        s2_speed = 0.0D;
                        m2PStriker.setSpeed(0.0D);
                    }
                } else
                {
                    // Capping at the remaining distance stops the striker overshooting its home
                    // point.
                    if(s2_speed > gl_d)
                        s2_speed = gl_d;
                    s2_radian = Math.atan2(gl_x, gl_y);
                }
            } else
            if(m2PArea.contains((float)p_sx, (float)p_sy))
            {
                if(p_speed < 5D)
                    is_crash = true;
                else
                if(p_radian < -1.0471975511965976D || p_radian > 1.0471975511965976D)
                {
                    double sp_d = GameUtil.moveDistance(p_sx, p_sy, s2_x, s2_y);
                    // The CPU strikes only if the puck is near, above the move-range line, below
                    // the striker, and outside both top corners.
                    if(sp_d < CPU_STRIKER_ACT_RANGE[mDifficulty] * m2PArea.bottom && p_sy < CPU_STRIKER_MOVE_RANGE_RATE[mDifficulty] * m2PArea.bottom && s2_y < p_sy && !m2PAreaCornerLeft.contains((float)p_sx, (float)p_sy) && !m2PAreaCornerRight.contains((float)p_sx, (float)p_sy))
                        is_crash = true;
                }
            }

			if (is_crash) {

				Random rRandom = new Random();

				rRandom.setSeed(System.currentTimeMillis());

                // Difficulty 0 aims at the puck's current point and 1 at half a step ahead. Other
                // levels keep the getMX/getMY target.
                if (mDifficulty == 0)
                {
                    p_x = p_sx;
                    p_y = p_sy;
                } else
                if (mDifficulty == 1)
                {
                    p_x = p_sx + Math.sin(p_radian) * (p_speed / 2D);
                    p_y = p_sy + Math.cos(p_radian) * (p_speed / 2D);
                }
                // Aiming one striker radius above the target makes the CPU hit the puck from its
                // own side.
                p_y -= m2PStriker.getRadius();
				// Adds a random offset of up to ±0.5 rad, then normalizes the angle.
				s2_radian = Math.atan2(p_x - s2_x, p_y - s2_y) + rRandom.nextDouble() - 0.5D;
                s2_radian = GameUtil.getCorrectRadian(s2_radian);

			} else if (!m2PStriker.isRetreat()) {

				gl_x = p_sx - s2_x;

				// At home height the striker matches the puck's sideways shift. Otherwise it
				// covers the diagonal gap, capped at max speed below.
				if (Math.abs(gl_y) < 1.0D) {

					p_speed = Math.abs(p_sx - p_x);

				} else {
					
					p_speed = GameUtil.moveDistance(gl_x, gl_y);

				}
				
				if (p_speed < s2_speed) s2_speed = p_speed;

				s2_radian = Math.atan2(gl_x, gl_y);
				
			}

			if (s2_speed > 0D) {

				gl_x = s2_x + Math.sin(s2_radian) * s2_speed;
				gl_y = s2_y + Math.cos(s2_radian) * s2_speed;

				m2PStriker.movePosition(gl_x, gl_y);

			}
			
		} else if (mSelStriker2 != null) {
			
			// A touch-driven second striker applies only outside single play.
			mSelStriker2.movePosition(mTouchX2, mTouchY2);
			
		} 
		
		if (mSelStriker1 != null) {
			
			mSelStriker1.movePosition(mTouchX1, mTouchY1);
			
		}
		
	}

}
