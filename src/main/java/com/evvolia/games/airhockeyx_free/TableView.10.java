package com.evvolia.games.airhockeyx_free;

import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Vector;

public class TableView extends SurfaceView implements SurfaceHolder.Callback {

	private Resources mResource = null;
	private String mUserPhoneNum = "";
	private String mLoadData = null; 
	
	private boolean mIsRun = false;
	private Drawable mImagePuck = null;
	
	SoundPool mSP = null;
	private MediaPlayer mMPBgm = null;
	private int mStateMP = 0; // 0 : off, 1 : on, 2: pause
	private Vibrator mVibrator = null;
	
	private int mPlaySound = 1;
	private int mVibrate = 1;
	private int mGameSpeed = 1;
	private int mPlayerType = 0;
	private int mDifficulty = 1;
	private int mPuckType = 0;
	private int mPuckTailType = 3;
	private int mPuckRadius1 = 1;
	private int mPuckRadius2 = 1;
	private int mGameTimerType1 = 0;
	private int mGameTimerType2 = 0;
	private int mGameScoreType1 = 3;
	private int mGameScoreType2 = 3;
	private int mPuckSpeed1 = 1;
	private int mPuckSpeed2 = 1;
	
	private int mCpuGames = 0;
	private int mCpuWin = 0;
	private int mCpuDraw = 0;
	private int m2PGames = 0;
	private int m2PWin = 0;
	private int m2PDraw = 0;
	
	public static final int[] PUCK_IMAGE_IDS;
	
	BlurMaskFilter mBMFilter = null;
	int mPuckTailColor = Color.RED;
	
	private double mRemainTime = 0;
	
	private int mTouch1 = -1;
	private float mTouchX1 = 0;
	private float mTouchY1 = 0;
	private int mTouch2 = -1;
	private float mTouchX2 = 0;
	private float mTouchY2 = 0;
	private StrikerData mSelStriker1 = null;
	private StrikerData mSelStriker2 = null;
	
	private Vector<GameMenu> m1PSubMenus = new Vector<GameMenu>();
	private Vector<GameMenu> m2PSubMenus = new Vector<GameMenu>();
	private Vector<GameMenu> mSettingMenus = new Vector<GameMenu>();
	
	private RectF mArena = null;
	
	private PuckData mPuck = null;
	private StrikerData m1PStriker = null;
	private StrikerData m2PStriker = null;
	
	public static final float[] CIRCLE_RADIUS;
	
	public static final int[] TIMERS;
	public static final int[] SCORES;
	public static final int[] PUCK_SPEEDS;
	
	/**
	 * Tracks up to two pointers (indices 0 and 1) and binds each to a striker. It returns true
	 * only on the call that moves state 100 to 101.
	 */
	public boolean checkReady(TouchData touchData) {
		boolean ret = false;
		// A tracked pointer defaults to index 1. It becomes 0 only when its id matches pointer 0
		// of this event.
		int idx1 = 1;
		int idx2 = 1;
		if(mTouch1 == touchData.mPointIds[0]) idx1 = 0;
		if(mTouch2 == touchData.mPointIds[0]) idx2 = 0;
		
		switch(touchData.mAction) {
		// A new gesture drops both selections first, then falls through so the first finger can
		// grab a striker.
		case MotionEvent.ACTION_DOWN :
			mSelStriker1 = null;
			mSelStriker2 = null;
			// fall through
		case MotionEvent.ACTION_POINTER_DOWN :
			// The 1P striker is checked first. A finger on it never also selects the 2P striker.
			if(mSelStriker1 == null && m1PStriker.getBounds(0).contains(touchData.mX[0], touchData.mY[0])) {
				mSelStriker1 = m1PStriker;
				mTouch1 = touchData.mPointIds[0];
				idx1 = 0;
			} else if(isDoublePlay() && mSelStriker2 == null && m2PStriker.getBounds(0).contains(touchData.mX[0], touchData.mY[0])) {
				mSelStriker2 = m2PStriker;
				mTouch2 = touchData.mPointIds[0];
				idx2 = 0;
			}
			break;
		case MotionEvent.ACTION_UP :
			mSelStriker1 = null;
			// In single play the 2P striker is never selected, so only double play clears it here.
			if(isDoublePlay()) mSelStriker2 = null;
			break;
		case MotionEvent.ACTION_MOVE :
			// A held striker is let go as soon as its finger leaves the striker bounds. A free
			// striker can be picked up by either of the first two pointers.
			if(mSelStriker1 != null) {
				if(!m1PStriker.getBounds(0).contains(touchData.mX[idx1], touchData.mY[idx1])) mSelStriker1 = null;
			} else {
				if(m1PStriker.getBounds(0).contains(touchData.mX[0], touchData.mY[0])) {
					mSelStriker1 = m1PStriker;
					mTouch1 = touchData.mPointIds[0];
					idx1 = 0;
				} else if(touchData.mCntPoint > 1 && m1PStriker.getBounds(0).contains(touchData.mX[1], touchData.mY[1])) {
					mSelStriker1 = m1PStriker;
					mTouch1 = touchData.mPointIds[1];
					idx1 = 1;
				}
			}
			if(isDoublePlay()) {
				if(mSelStriker2 != null) {
					if(!m2PStriker.getBounds(0).contains(touchData.mX[idx2], touchData.mY[idx2])) mSelStriker2 = null;
				} else {
					if(m2PStriker.getBounds(0).contains(touchData.mX[0], touchData.mY[0])) {
						mSelStriker2 = m2PStriker;
						mTouch2 = touchData.mPointIds[0];
						idx2 = 0;
					} else if(touchData.mCntPoint > 1 && m2PStriker.getBounds(0).contains(touchData.mX[1], touchData.mY[1])) {
						mSelStriker2 = m2PStriker;
						mTouch2 = touchData.mPointIds[1];
						idx2 = 1;
					}
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP :
			if(mSelStriker1 != null && mTouch1 == touchData.mPointIds[0]) {
				mSelStriker1 = null;
			} else if(isDoublePlay() && mSelStriker2 != null && mTouch2 == touchData.mPointIds[0]) {
				mSelStriker2 = null;
			}
			break;
		case MotionEvent.ACTION_POINTER_2_DOWN :
			if(mSelStriker1 == null && m1PStriker.getBounds(0).contains(touchData.mX[1], touchData.mY[1])) {
				mSelStriker1 = m1PStriker;
				mTouch1 = touchData.mPointIds[1];
				idx1 = 1;
			} else if(mSelStriker2 == null && isDoublePlay() && m2PStriker.getBounds(0).contains(touchData.mX[1], touchData.mY[1])) {
				mSelStriker2 = m2PStriker;
				mTouch2 = touchData.mPointIds[1];
				idx2 = 1;
			}
			break;
		case MotionEvent.ACTION_POINTER_2_UP :
			if(mSelStriker1 != null && mTouch1 == touchData.mPointIds[1]) {
				mSelStriker1 = null;
			} else if(isDoublePlay() && mSelStriker2 != null && mTouch2 == touchData.mPointIds[1]) {
				mSelStriker2 = null;
			}
			break;
		// Other actions return false before the stored touch positions are touched.
		default : return ret;
		}
		
		// Positions are stored only for strikers that are held after this event.
		if(mSelStriker1 != null) {
				mTouchX1 = touchData.mX[idx1];
				mTouchY1 = touchData.mY[idx1];
		}
		
		if(mSelStriker2 != null) {
				mTouchX2 = touchData.mX[idx2];
				mTouchY2 = touchData.mY[idx2];
		}
		
		// both strikers grabbed while waiting to start: move on to the next state
		if(touchData.mState == 100 && mSelStriker1 != null && (isSinglePlay() || mSelStriker2 != null)) {
			setState(101);
			ret = true;
		}
		
		return ret;
	}
	
	public void setLoadData(String data) {
		mLoadData = data;
	}
	
	/**
	 * The field order must match openLoadData exactly. The trailing "0;" is written but never read
	 * back.
	 */
	public StringBuffer getSaveData() {
		StringBuffer saveData = new StringBuffer();
		
		saveData.append(getPlaySound() + ";");
		saveData.append(getVibrate() + ";");
		saveData.append(getGameSpeed() + ";");
		saveData.append(getDifficulty() + ";");
		saveData.append(getPuckType() + ";");
		saveData.append(getPuckTailType() + ";");
		saveData.append(getRadius1() + ";");
		saveData.append(getRadius2() + ";");
		saveData.append(getPuckSpeed1() + ";");
		saveData.append(getPuckSpeed2() + ";");
		saveData.append(getGameTimerType1() + ";");
		saveData.append(getGameTimerType2() + ";");
		saveData.append(getGameScoreType1() + ";");
		saveData.append(getGameScoreType2() + ";");
		
		saveData.append(mCpuGames + ";");
		saveData.append(mCpuWin + ";");
		saveData.append(mCpuDraw + ";");
		saveData.append(m2PGames + ";");
		saveData.append(m2PWin + ";");
		saveData.append(m2PDraw + ";");

		saveData.append("0;");
		return saveData;
	}
	
	/**
	 * Fields are applied in order. A bad number or a short string stops at that field, so earlier
	 * fields keep their loaded values and later ones keep their current values. mLoadData is
	 * cleared in every case, so a second call does nothing.
	 */
	public void openLoadData() {
		if(mLoadData != null) {
			String[] datas = mLoadData.split(";");
			if(datas != null) {int idx = 0;
				try {
					setPlaySound(Integer.parseInt(datas[idx++]));
					setVibrate(Integer.parseInt(datas[idx++]));
					setGameSpeed(Integer.parseInt(datas[idx++]));
					setDifficulty(Integer.parseInt(datas[idx++]));
					setPuckType(Integer.parseInt(datas[idx++]));
					setPuckTailType(Integer.parseInt(datas[idx++]));
					setRadius1(Integer.parseInt(datas[idx++]));
					setRadius2(Integer.parseInt(datas[idx++]));
					setPuckSpeed1(Integer.parseInt(datas[idx++]));
					setPuckSpeed2(Integer.parseInt(datas[idx++]));
					setGameTimerType1(Integer.parseInt(datas[idx++]));
					setGameTimerType2(Integer.parseInt(datas[idx++]));
					setGameScoreType1(Integer.parseInt(datas[idx++]));
					setGameScoreType2(Integer.parseInt(datas[idx++]));
					
					mCpuGames = Integer.parseInt(datas[idx++]);
					mCpuWin = Integer.parseInt(datas[idx++]);
					mCpuDraw = Integer.parseInt(datas[idx++]);
					m2PGames = Integer.parseInt(datas[idx++]);
					m2PWin = Integer.parseInt(datas[idx++]);
					m2PDraw = Integer.parseInt(datas[idx++]);
				} catch (Exception e) {}
			}
		}
		mLoadData = null;
	}
	
	public int getDifficulty() {return mDifficulty;}
	public void setDifficulty(int difficulty) {mDifficulty = difficulty;}
	
	public boolean isSinglePlay() {return mPlayerType==1;}
	public boolean isDoublePlay() {return mPlayerType==2;}
	
	public int getPlayerType() {return mPlayerType;}
	public void setPlayerType(int playerType) {mPlayerType = playerType;}
	
	public int getGameSpeed() {return mGameSpeed;}
	public void setGameSpeed(int gameSpeed) {mGameSpeed = gameSpeed;}
	
	public int getPlaySound() {return mPlaySound;}
	/**
	 * The order matters. resumeMediaPlayer and pauseMediaPlayer only act while mPlaySound is 1, so
	 * the flag is set before resuming and cleared after pausing.
	 */
	public void setPlaySound(int playSound) {
		if(mPlaySound != playSound) {
			if(playSound == 1) {
				mPlaySound = playSound;
				resumeMediaPlayer(mMPBgm);
			} else {
				pauseMediaPlayer(mMPBgm);
				mPlaySound = playSound;
			}
		}
	}
	
	public int getVibrate() {return mVibrate;}
	public void setVibrate(int vibrate) {if(mVibrate != vibrate) mVibrate = vibrate;}
	
	public void playSound(int soundId) {playSound(mSP, soundId);}
	public void playSound(int soundId, int loop) {playSound(mSP, soundId, loop);}
	public void playSound(SoundPool sp, int soundId) {playSound(sp, soundId, 0);}
	/**
	 * Plays at full volume on both channels, priority 0 and normal rate, and only while sound is
	 * on.
	 */
	public void playSound(SoundPool sp, int soundId, int loop) {if(mPlaySound == 1) sp.play(soundId, 1, 1, 0, loop, 1);}
	
	
	/**
	 * Seek and looping are applied only from the stopped state (0). A negative msec keeps the
	 * current position.
	 */
	public void playMediaPlayer(MediaPlayer mp, boolean looping, int msec) {
		if(mStateMP == 0) {
			if(msec >= 0) mp.seekTo(msec);
			mp.setLooping(looping);
		}
		if(mPlaySound == 1 && mStateMP != 1) {
			mp.start();
			mStateMP = 1;
		}
	}
	
	public void pauseMediaPlayer(MediaPlayer mp) {
		if(mp != null && mPlaySound == 1 && mStateMP == 1) {
			mp.pause();
			mStateMP = 2;
		}
	}
	
	public void resumeMediaPlayer(MediaPlayer mp) {
		if(mp != null && mPlaySound == 1 && mStateMP != 1) {
			// Coming from a stop, playback restarts from the start. Coming from a pause, it
			// continues where it was.
			if(mStateMP == 0) mp.seekTo(0);
			mp.start();
			mStateMP = 1;
		}
	}
	
	public void stopMediaPlayer(MediaPlayer mp) {
		stopMediaPlayer(mp, false);
	}
	
	/**
	 * A null player falls back to the background player. The state resets to 0, so the next play
	 * or resume takes the stopped-state path.
	 */
	public void stopMediaPlayer(MediaPlayer mp, boolean release) {
		if(mp == null) mp = mMPBgm;
		if(mp != null) {
			mp.stop();
			if(release) mp.release();
			mStateMP = 0;
		}
	}
	
	public void setMedialPlayerVolume(MediaPlayer mp, float volume) {
		if(mp == null) mp = mMPBgm;
		if(mp != null) mp.setVolume(volume, volume);
	}
	
	public void vibrate(long milliseconds) {
		// mVibrator must be set whenever vibration is enabled.
		if(mVibrate == 1) mVibrator.vibrate(milliseconds);
	}
	
	public void vibrate(long[] pattern, int repeat) {
		if(mVibrate == 1) mVibrator.vibrate(pattern, repeat);
	}
	
	public int getPuckType() {return mPuckType;}
	
	/**
	 * The drawable and radius are reloaded only when the type changes. The radius uses the 1P size
	 * setting. mResource and mPuck must already be set.
	 */
	public void setPuckType(int puckType) {
		if(mPuckType != puckType) {
			mPuckType = puckType;
			mImagePuck = mResource.getDrawable(PUCK_IMAGE_IDS[mPuckType]);
			mPuck.setRadius((int)(GameUtil.getImageWidth(mImagePuck) * TableView.CIRCLE_RADIUS[mPuckRadius1]));
			if(mArena != null) mPuck.setMoveBounds(mArena);
		}
	}
	
	public int getPuckTailType() {return mPuckTailType;}
	public void setPuckTailType(int puckType) {
		mPuckTailType = puckType;
		initPuckTailType(mPuckTailType);
	}
	
	/**
	 * Type 1 gets a NORMAL blur and every other type gets SOLID. The color is the same in both
	 * cases.
	 */
	public void initPuckTailType(int puckType) {	
		BlurMaskFilter.Blur type = BlurMaskFilter.Blur.NORMAL;
		if(puckType == 1) {
			mPuckTailColor = 0xFFFF0000;
		} else {
			mPuckTailColor = 0xFFFF0000;
			type = BlurMaskFilter.Blur.SOLID;
		}
		mBMFilter = new BlurMaskFilter(10, type);		
	}
	
	/**
	 * Player type 1 uses the 1P setting and any other type uses the 2P setting. A stored -1 is
	 * reported as 1.
	 */
	public int getRadius() {
		int radius = 0;
		
		if(isSinglePlay()) radius = mPuckRadius1;
		else radius = mPuckRadius2;
		
		if(radius == -1) radius = 1;
		return radius;
	}
	
	public int getRadius1() {
		int radius = mPuckRadius1;
		if(radius == -1) radius = 1;
		return radius;
	}
	
	public void setRadius1(int radius) {
		mPuckRadius1 = radius;
		initRadius(mPuckRadius1);
	}
	
	/**
	 * Applies the size at once and refits the puck's movement bounds when the arena is known.
	 */
	public void initRadius(int radius) {
		mPuck.setRadius((int)(GameUtil.getImageWidth(mImagePuck) * TableView.CIRCLE_RADIUS[radius]));
		if(mArena != null) mPuck.setMoveBounds(mArena);
	}
	
	public int getRadius2() {
		int radius = mPuckRadius2;
		if(radius == -1) radius = 1;
		return radius;
	}
	
	public void setRadius2(int radius) {
		mPuckRadius2 = radius;
		initRadius(mPuckRadius2);
	}
	
	public int getPuckMaxSpeed() {return PUCK_SPEEDS[getPuckSpeed()];}
	
	/**
	 * Same rule as getRadius: only player type 1 reads the 1P value.
	 */
	public int getPuckSpeed() {
		int speed = 0;
		if(isSinglePlay()) speed = mPuckSpeed1;
		else speed = mPuckSpeed2;
		return speed;
	}
	
	public int getPuckSpeed1() {return mPuckSpeed1;}
	public void setPuckSpeed1(int speed) {mPuckSpeed1 = speed;}
	public int getPuckSpeed2() {return mPuckSpeed2;}
	public void setPuckSpeed2(int speed) {mPuckSpeed2 = speed;}
	
	public int getGameTimer() {return TIMERS[getGameTimerType()];}
	public int getGameTimerType() {
		int t = 0;
		if(isSinglePlay()) t = mGameTimerType1;
		else t = mGameTimerType2;
		return t;
	}

	public int getGameTimerType1() {return mGameTimerType1;}
	/**
	 * Setting a timer type also resets the remaining time, so changing it mid-game restarts the
	 * clock.
	 */
	public void setGameTimerType1(int type) {
		mGameTimerType1 = type;
		initGameTimer(mGameTimerType1);
	}
	
	public void initGameTimer(int type) {mRemainTime = TIMERS[type];}
	public int getGameTimerType2() {return mGameTimerType2;}
	public void setGameTimerType2(int type) {
		mGameTimerType2 = type;
		initGameTimer(mGameTimerType2);
	}
	
	public int getGameScore() {return SCORES[getGameScoreType()];}
	public int getGameScoreType() {
		int t = 0;
		if(isSinglePlay()) t = mGameScoreType1;
		else t = mGameScoreType2;
		return t;
	}
	
	public int getGameScoreType1() {return mGameScoreType1;}
	public void setGameScoreType1(int type) {mGameScoreType1 = type;}
	public int getGameScoreType2() {return mGameScoreType2;}
	public void setGameScoreType2(int type) {mGameScoreType2 = type;}
	
	/**
	 * Menu element 0 is left alone. A timer or score type of 0 leaves that menu item as it is.
	 */
	public void setSubMenu1P() {
		m1PSubMenus.elementAt(1).selected(mDifficulty);
		if(mGameTimerType1 != 0) m1PSubMenus.elementAt(2).selected(108, mGameTimerType1);
		if(mGameScoreType1 != 0) m1PSubMenus.elementAt(2).selected(109, mGameScoreType1);
		m1PSubMenus.elementAt(3).selected(mPuckRadius1);
	}
	
	public void setSubMenu2P() {
		m2PSubMenus.elementAt(1).selected(mPuckSpeed2);
		if(mGameTimerType2 != 0) m2PSubMenus.elementAt(2).selected(108, mGameTimerType2);
		if(mGameScoreType2 != 0) m2PSubMenus.elementAt(2).selected(109, mGameScoreType2);
		m2PSubMenus.elementAt(3).selected(mPuckRadius2);
	}
	
	public void setSettingMenu() {
		mSettingMenus.elementAt(1).selected(mPlaySound);
		mSettingMenus.elementAt(2).selected(mVibrate);
		mSettingMenus.elementAt(3).selected(mPuckType);
		mSettingMenus.elementAt(4).selected(mPuckTailType);
	}
	
	/**
	 * Reads the menus back in the same element order that setSubMenu1P writes them.
	 */
	public void setOptionData1P() {
		setDifficulty(m1PSubMenus.elementAt(1).getSelectedItemValue());
		setGameTimerType1(m1PSubMenus.elementAt(2).getSelectedItemValue(108));
		setGameScoreType1(m1PSubMenus.elementAt(2).getSelectedItemValue(109));
		setRadius1(m1PSubMenus.elementAt(3).getSelectedItemValue());
	}
	
	public void setOptionData2P() {
		setPuckSpeed2(m2PSubMenus.elementAt(1).getSelectedItemValue());
		setGameTimerType2(m2PSubMenus.elementAt(2).getSelectedItemValue(108));
		setGameScoreType2(m2PSubMenus.elementAt(2).getSelectedItemValue(109));
		setRadius2(m2PSubMenus.elementAt(3).getSelectedItemValue());
	}
	
	/**
	 * Unlike the 1P and 2P options, settings are saved right after they are applied.
	 */
	public void setOptionDataSetting() {
		setPlaySound(mSettingMenus.elementAt(1).getSelectedItemValue());
		setVibrate(mSettingMenus.elementAt(2).getSelectedItemValue());
		setPuckType(mSettingMenus.elementAt(3).getSelectedItemValue());
		setPuckTailType(mSettingMenus.elementAt(4).getSelectedItemValue());
		doSaveData();
	}
	
	/**
	 * Keeps only the last four characters. A null or shorter value leaves the previous one in
	 * place.
	 */
	public void setUserPhoneNum(String num) {
		if(num != null && num.length() >= 4) {
			int length = num.length(); 
			mUserPhoneNum = num.substring(length - 4);
		}
	}
	
	/**
	 * 게임 쓰레드 클래스
	 *
	 */
	class GameThread extends Thread {
		
		public GameThread() {}
		
		/**
		 * Runs until mIsRun turns false. The loop itself never pauses, so its pace comes from
		 * doExecuteProcess.
		 */
		@Override
		public void run() {
			while(mIsRun) {
				doExecuteProcess();
			}
		}
	}
}
