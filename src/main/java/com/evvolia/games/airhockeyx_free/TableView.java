package com.evvolia.games.airhockeyx_free;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.ads.AdRequest;

import java.util.Random;
import java.util.Vector;

public class TableView extends SurfaceView implements SurfaceHolder.Callback, ThreadManager {

	/**
	 * Bundle key under which doHandle stores the action string in each message it sends to the
	 * Handler given to setHandler.
	 */
	public static final String HANDLE_KEY = "action";
	public static final int HANDLE_ACTION_POPUP = 0;
	//-----------------
	// CallbackActivity call backs action key
	public static final int CALLBACK_SHOW_AGREE = 0;
	//-----------------
	public static final String ACTION_DSP 		= "dsp";
	/**
	 * Action strings posted through doHandle, for example ACTION_SAVE from doSaveData after
	 * settings change and ACTION_CLOSE from the quit dialog.
	 */
	public static final String ACTION_SAVE 		= "save";
	public static final String ACTION_LAYOUT	= "layout";
	public static final String ACTION_CLOSE		= "close";
	public static final String ACTION_SKGC		= "skgc";
	public static final String ACTION_INIT_SKGC = "init_skgc";
	public static final String ACTION_MORE_GAMES= "evvolia";

	public static final int STANDART_WIDTH = 600;
	public static final int STANDART_HEIGHT = 1024;
	
	/**
	 * setCanvasSize divides the canvas width by this and the height by STANDART_HEIGHT to get
	 * GameUtil.rateW and rateH. A 720x1280 canvas gives 1.2 and 1.25, and the base-unit
	 * coordinates used throughout this class are scaled by them.
	 */
	public static final int BG_IMAGE_WIDTH = 600;
	/**
	 * Frame counts compared with mFrame in doExecuteProcess, so their length in time follows
	 * GAME_SPEED; FRAME_GOAL of 24 at the normal 33 ms per frame lasts about 0.8 s.
	 */
	public static final int FRAME_LOGO = 10;
	public static final int FRAME_TO_READY = 10; 
	public static final int FRAME_READY_TO_START = 24;
	public static final int FRAME_GOAL = 24;
	public static final int FRAME_GAME_SET = 24;
	public static final int FRAME_GAME_RESULT_DRAW = 24;
	
	
	/**
	 * Values of mPlaySound. playSound and the media player helpers act only when it equals
	 * SOUND_ON, and the sound option row stores 0 and 1 to match.
	 */
	public static final int SOUND_NONE = -1;
	public static final int SOUND_OFF = 0;
	public static final int SOUND_ON = 1;
	
	/**
	 * Values of mVibrate; vibrate does anything only for VIBRATE_ON.
	 */
	public static final int VIBRATE_MONE = -1;
	public static final int VIBRATE_OFF = 0;
	public static final int VIBRATE_ON = 1;
	
	public static final int SPEED_SLOW = 0;
	public static final int SPEED_NORMAL = 1;
	public static final int SPEED_FAST = 2;
	/**
	 * Frame budget in milliseconds, indexed by mGameSpeed. doExecuteProcess sleeps whatever part
	 * of it the frame did not use, so 66, 33 and 16 give roughly 15, 30 and 60 frames per second.
	 */
	public static final int[] GAME_SPEED = {66,33,16};
	public static final int PUCK_SIZE_SMALL = 0;
	public static final int PUCK_SIZE_MEDIUM = 1;
	public static final int PUCK_SIZE_LARGE = 2;
	/**
	 * Puck size factor indexed by the puck-size setting. initRadius multiplies the puck image
	 * width by it, so a 60 px image gives radii of 15, 30 and 45; drawTable also scales the bitmap
	 * tail by it.
	 */
	public static final float[] CIRCLE_RADIUS = {0.25f,0.5f,0.75f};
	/**
	 * Per-frame step of the CPU striker as a fraction of m2PArea.bottom, indexed by mDifficulty;
	 * with the 2P area ending at y 512, normal difficulty moves 0.04 * 512 = 20.48 px per frame.
	 */
	public static final float[] CPU_STRIKER_MAX_SPEED = {0.02f,0.04f,0.06f};
	/**
	 * The CPU strikes a moving puck only when the puck is closer to its striker than this fraction
	 * of m2PArea.bottom.
	 */
	public static final float[] CPU_STRIKER_ACT_RANGE = {0.5f,0.7f,0.9f};
	/**
	 * The CPU also needs the puck's y to be above this fraction of m2PArea.bottom before it
	 * strikes, so on easy it reacts only in the upper half of its own area.
	 */
	public static final float[] CPU_STRIKER_MOVE_RANGE_RATE = {0.5f,0.75f,1.0f};

	/**
	 * Puck images indexed by mPuckType; createImages and setPuckType load the drawable from here.
	 */
	public final static int[] PUCK_IMAGE_IDS = {R.drawable.puck	// - 원
												,R.drawable.puck_bubble
												,R.drawable.puck_button
												};
	
	/**
	 * Index into the CPU_STRIKER_ arrays and the value the difficulty option row stores;
	 * setInitMove also uses it to choose how far ahead the CPU aims.
	 */
	public static final int DIFFICULTY_EASY = 0;		// - cpu 난이도 쉬움
	public static final int DIFFICULTY_NORMAL = 1;		// - cpu 난이도 보통 
	public static final int	DIFFICULTY_HARD  = 2;		// - cpu 난이도 어려움
	
	// - 퍽 설정 
	public static final int PUCK_TYPE1  = 0;			// - 퍽  1 ; 원
	public static final int PUCK_TYPE2  = 1;			// - 퍽 2 ; 물방울
	public static final int PUCK_TYPE3  = 2;			// - 퍽 3 : 버튼 
	public static final int PUCK_TYPE4  = 3;			// - 퍽 4 ; 퍽 꼬리  
	/**
	 * Lowest value that half of the puck speed may fall to when a striker hits it, before the
	 * striker's own speed is added in checkMeetStrikerPuck.
	 */
	public static final int PUCK_BOUNS_MIN_SPEED = 2;
	/**
	 * When a hit would push the puck out of its bounds after more than this many wall bounces in
	 * one checkMove call, the striker retreats and the puck sticks in place instead of being
	 * deflected.
	 */
	public static final int MAX_BOUNDS_PUCK = 3;
	/**
	 * Number of sub-steps checkMove takes per frame. Every speed is divided by it, so a puck speed
	 * of 100 advances 5 px per sub-step.
	 */
	public static final int MOVE_BASE_FRAME = 20;
	
	// - Game Timer
	public static final int TIMER_OFF  = 0;
	public static final int TIMER_30  = 1;
	public static final int TIMER_60  = 2;
	public static final int TIMER_90  = 3;
	public static final int TIMER_120 = 4;
	/**
	 * Match length in seconds, indexed by the timer type. Type 0 makes mRemainTime count up from 0
	 * instead of down.
	 */
	public static final int[] TIMERS = {0,30,60,90,120};
	
	// - Game Score
	public static final int SCORE_OFF  = 0;
	public static final int SCORE_1	   = 1;
	public static final int SCORE_5	   = 2;
	public static final int SCORE_7	   = 3;
	public static final int SCORE_10   = 4;
	public static final int SCORE_GAME_WIN = 7;
	/**
	 * Goal limit indexed by the score type. Type 0 disables the limit, and doExecuteProcess ends
	 * the match when either score equals the limit.
	 */
	public static final int[] SCORES = {0,1,5,7,10};
	public static final int APPLY_GAP = 4;
	
	// - Puck Speed
	public static final int PUCK_SPEEDS[] = {50, 100, 200};
	/**
	 * Below ACT_CPU_PUCK_MIN_SPEED, a puck in the 2P area makes the CPU strike at once. Below
	 * ACT_CPU_PUCK_MIN_CORNER_SPEED, a retreated CPU striker that is back home leaves its retreat
	 * and strikes. PUCK_SPEEDS above caps the puck speed for each puck-speed setting through
	 * getPuckMaxSpeed.
	 */
	public static final int ACT_CPU_PUCK_MIN_SPEED = 5;
	public static final int ACT_CPU_PUCK_MIN_CORNER_SPEED = 3;
	
	// - 게임 상태 관련 
	public static final int STATE_NONE 	 	    = 0;
	/**
	 * States below 100 are screens outside a match, and 100 upward are match phases. pause,
	 * resumeGame and actionKey compare ranges of these values, so their order must be kept.
	 */
	public static final int STATE_LOGO 	 	    = 1;
	public static final int STATE_TITLE 	 	= 2;
	public static final int STATE_MAIN_MENU 	= 3;
	public static final int STATE_SUB_MENU_1P 	= 4;
	public static final int STATE_SUB_MENU_2P 	= 5;
	public static final int STATE_SETTING_MENU 	= 6;
	public static final int STATE_GAME_RECORD 	= 7;
	public static final int STATE_ABOUT 	 	= 8;
	public static final int STATE_ABOUT2 	 	= 9;
	public static final int STATE_GAME_CLOSE 	= 10;
	public static final int STATE_READY  	 	= 100;
	public static final int STATE_READY_TO_START = 101;
	public static final int STATE_RUNNING 	 	= 102;
	public static final int STATE_GOAL 	 	    = 103;
	public static final int STATE_TO_READY 	 	= 104;
	public static final int STATE_TIME_UP 	 	= 105;
	public static final int STATE_GAME_SET 	 	= 106;
	public static final int STATE_GAME_RESULT  	= 107;
	public static final int STATE_GAME_OVER     = 108;
	
	/**
	 * Overlay states stored in mPauseState while mPause is set; setPauseState also accepts the
	 * submenu states so that they can open on top of a paused match.
	 */
	public static final int STATE_GAME_MENU 	= 201;
	public static final int STATE_PAUSE 	 	= 200;
	
	// - pause system
	public static final int RESUME_NONE = -1;
	public static final int RESUME_SYSTEM = 0;
	public static final int RESUME_GAME = 1;
	
	/**
	 * Values of mStateMP, the player state this class records itself so that the play, pause and
	 * resume helpers only call start or pause when the recorded state allows it.
	 */
	public static final int STATE_MP_STOP  = 0;
	public static final int STATE_MP_PLAY  = 1;
	public static final int STATE_MP_PAUSE = 2;
	
	/**
	 * Title layout per animation step: each entry is {index into mBitmapTitles, x, y} in 600x1024
	 * base units. drawTitle shows step mFrame/2, so the eight steps take sixteen frames.
	 */
	public static final int[][][] TITLE_ANIMATION = {{{0,0,0}}
													,{{0,0,0},{1,-18,7}}
													,{{0,0,0},{1,-18,7},{2,-6,269}, {3,232,-131}} 		
													,{{0,0,0},{5,489,77},{1,-8,7},{2,106,233},{4,257,-106}} 
													,{{0,0,0},{5,405,107},{1,-22,7},{2,92,233},{4,257,-106}} 
													,{{0,0,0},{5,328,140},{1,-17,7},{2,97,233},{4,257,-106}} 
													,{{0,0,0},{5,348,134},{1,-22,7},{2,92,233},{4,257,-106}} 
													,{{0,0,0},{5,338,136},{1,-17,7},{2,97,233},{4,257,-106},{6,519,1}} 
													};
	/**
	 * Pair of entry indices per title step, read only by drawTitle1 to decide which entries are
	 * skipped and where mBitmapTitle is drawn in their place.
	 */
	public static final int[][] TITLE_BITMAP = {{-1,0}
												,{2,6}
												,{6,6}
												,{6,6}
												,{6,6}
												,{6,6}
												,{6,6}
												,{6,11}
												};
	
	/**
	 * Base-unit offsets of the win-effect sprite, one per frame from result frame 24 onward, so
	 * the 19 entries run through frame 42.
	 */
	public static final int[][] WIN_ANIMATION = {{ 20, 15},{ 22, 55},{ 25, 95},{ 50, 55}
							,{ 76, 15},{ 80, 55},{ 83,95},{108,55}
							,{157, 15},{162, 15},{153,55},{145,95}
							,{185, 95},{192, 55},{202,15},{222,55}
							,{248, 95},{255,55},{264,15}
							};
	
	/**
	 * 5 + 8*2 = 21. Setting mFrame to it makes drawTitle show its last step at once, because
	 * drawTitle caps the frame at 15.
	 */
	public static final int FRAME_TITLE = 5 + TITLE_ANIMATION.length * 2;
	/**
	 * 24 + 19 + 8 + 16 = 67 frames of result animation before doExecuteProcess moves to
	 * STATE_GAME_OVER.
	 */
	public static final int FRAME_GAME_RESULT = FRAME_GAME_RESULT_DRAW 
													+ WIN_ANIMATION.length + 8 + 16;
	
	private SurfaceHolder mSurfaceHolder = null;
	private Handler mHandler = null;
	private Activity mMainActivity = null;
	private CallbackActivity mCallbackActivity = null;
	private Resources mResource = null;
	private GameThread mThread = null;
	/**
	 * Last four characters of the number passed to setUserPhoneNum, shown after "Player " on the
	 * record screen; it stays empty unless a number of four or more characters was given.
	 */
	private String mUserPhoneNum = "";
	/**
	 * Saved settings string from setLoadData; openLoadData parses it once on the first frame and
	 * then clears it.
	 */
	private String mLoadData = null;
	
	/**
	 * Zero until setCanvasSize accepts the first non-zero size; after that setCanvasSize ignores
	 * further sizes.
	 */
	public int mCanvasHeight = 0;
	public int mCanvasWidth = 0;
	private int mCanvasHalfHeight = 0;
	private int mCanvasHalfWidth = 0;
	/**
	 * Loop condition of GameThread, written by setRunning; clearing it ends the loop after the
	 * current frame.
	 */
	private boolean mIsRun = false;
	/**
	 * Only saved and restored with the instance state.
	 */
	private boolean mIsStop = true;
	
	private Bitmap mBitmapLogo = null;
	private Bitmap mBitmapLogoRaon = null;
	private Drawable mImageSKGC = null; // 적용 SKGC
	
	private Bitmap mBitmapBack = null;	
	private Drawable mImagePuck = null;
	private Drawable mImage1PStriker = null;
	private Drawable mImage2PStriker = null;
	private Bitmap mBitmapReady  = null;
	private Bitmap mBitmapStart  = null;
	private Bitmap mBitmapGoalEffect = null;
	private Bitmap mBitmapGoal = null;
	private Drawable mImageGoalBorder1P = null;
	private Drawable mImageGoalBorder2P = null;
	
	private Bitmap mBitmapTime = null;
	private Bitmap mBitmapTimeBg = null;
	private Bitmap mBitmapTimeNum = null;
	private Bitmap mBitmapTimeOutTime = null;
	private Bitmap mBitmapTimeOutOut = null;
	
	private Bitmap mBitmapDraw = null;
	private Bitmap mBitmapWin = null;
	private Bitmap mBitmapWinEffect = null;
	private Bitmap mBitmapLose = null;
		
	private Bitmap mBitmapBounceEffect2P1 = null;
	private Bitmap mBitmapBounceEffect2P2 = null;
	private Bitmap mBitmapBounceEffect2P3 = null;
	private Bitmap mBitmapBounceEffect1P1 = null;
	private Bitmap mBitmapBounceEffect1P2 = null;
	private Bitmap mBitmapBounceEffect1P3 = null;
	private Bitmap mBitmapBounceLeft = null;
	private Bitmap mBitmapBounceTop = null;
	private Bitmap mBitmapBounceRight = null;
	private Bitmap mBitmapBounceBottom = null;
	
	private Bitmap mBitmapBounceCLT = null;
	private Bitmap mBitmapBounceCLB = null;
	private Bitmap mBitmapBounceCRT = null;
	private Bitmap mBitmapBounceCRB = null;
	
	private Drawable mImageMenuItemBG = null; 
	private Drawable mImageMenuItemSBG = null; 
	private Drawable mImageSubMenuBG = null;
	private Drawable mImageSMScore = null; 
	private Drawable mImageSMPoint = null;
	private Drawable mImageRadio = null;
	private Drawable mImageSRadio = null;
	
	private Drawable mImageRecordBG = null;
	private Bitmap mBitmapRecordNum = null;
	private RectF mRecordCloseBounds = null;
	
	private Drawable mImageAboutBG = null;
	private RectF mAboutCloseBounds = null;
	
	private Drawable mImageAboutBG2 = null;
	private RectF mAboutCloseBounds2 = null;
	
	/**
	 * Four tail frames each, loaded from consecutive resource ids in createImages and walked
	 * through by drawTable.
	 */
	public Bitmap[] mBitmapPuckTailRing = null;
	public Bitmap[] mBitmapPuckTailStar = null;
	
	private Drawable mImageQuitDialog = null;
	
	private Bitmap mBitmapTitle = null;
	private Canvas mCanvasTitle = null;
	private Bitmap[] mBitmapTitles = new Bitmap[7];
	private Rect[] mRectTitles = new Rect[7];
	
	private Paint mPaint = null;
	private Matrix mMatrix = null;
	// for sound ///////////////////////////////////////
	SoundPool mSP = null;
	private MediaPlayer mMPBgm = null;
	private int mStateMP = STATE_MP_STOP;
	
	/**
	 * Sample ids returned by SoundPool.load in createMedias and passed to playSound.
	 */
	private int mSoundSelectMenu = 0;
	private int mSoundSelectSetting = 0;
	private int mSoundStart = 0;
	private int mSoundBounce = 0;
	private int mSoundHit = 0;
	private int mSoundGoal = 0;
	private int mSoundWin = 0;
	private int mSoundLose = 0;
	private int mSoundDraw = 0;
	
	private Vibrator mVibrator = null; 
	
	private int mPlaySound = SOUND_ON;
	private int mVibrate = VIBRATE_ON;
	private int mGameSpeed = SPEED_NORMAL;
	private int mPlayerType = 0;
	private int mDifficulty = DIFFICULTY_NORMAL;  
	private int mPuckType = PUCK_TYPE1;
	/**
	 * Tail style: drawTable draws values 2 and up as bitmap tails (2 for rings, otherwise stars)
	 * and lower values as a blurred line.
	 */
	private int mPuckTailType = 3;
	/**
	 * Fields ending in 1 belong to single play and those ending in 2 to double play; getRadius,
	 * getPuckSpeed, getGameTimerType and getGameScoreType pick one by mPlayerType.
	 */
	private int mPuckRadius1 = PUCK_SIZE_MEDIUM;
	private int mPuckRadius2 = PUCK_SIZE_MEDIUM;
	private int mGameTimerType1 = TIMER_OFF;
	private int mGameTimerType2 = TIMER_OFF;
	private int mGameScoreType1 = SCORE_7;
	private int mGameScoreType2 = SCORE_7;
	private int mPuckSpeed1 = SPEED_NORMAL;
	private int mPuckSpeed2 = SPEED_NORMAL;
	
	/**
	 * Match records shown on the record screen and saved by getSaveData; setState counts them on
	 * entering STATE_GAME_RESULT.
	 */
	private int mCpuGames = 0;
	private int mCpuWin = 0;
	private int mCpuDraw = 0;
	private int m2PGames = 0;
	private int m2PWin = 0;
	private int m2PDraw = 0;
	
	/**
	 * Blur filter for the line tail, rebuilt by initPuckTailType.
	 */
	BlurMaskFilter mBMFilter = null;
	int mPuckTailColor = Color.RED;  
	
	/**
	 * Time of the last physics step in milliseconds; resume and resumeGame set it to now so that
	 * paused time is not counted against the clock.
	 */
	private long mLastTime = 0;
	/**
	 * Seconds shown on the table clock: counts down from TIMERS in timed matches and up from 0
	 * otherwise.
	 */
	private double mRemainTime = 0.0f;
	/**
	 * Number of frame-rate samples summed in mAFPS.
	 */
	private long mtime = 0;
	/**
	 * Frames since the last state change. setState resets it or sets a fixed value,
	 * doExecuteProcess increments it and wraps it past 99999999.
	 */
	private long mFrame = 0;
	private int mState = STATE_NONE;
	private int mOldState = STATE_NONE;
	/**
	 * Nonzero while a pause overlay is shown; mPauseState then picks the overlay, and input is
	 * routed by it.
	 */
	private int mPause = 0;
	private int mPauseState = STATE_PAUSE;
	/**
	 * RESUME_SYSTEM marks that a system pause stopped the thread, so resumeSystem restarts it when
	 * focus returns; RESUME_GAME means nothing is pending.
	 */
	private int mResume = RESUME_NONE;
	
	/**
	 * Touch queue: onTouchEvent adds to it on the UI thread and doTouchAction drains it on the
	 * game thread. Each TouchData holds the state that was current when it arrived.
	 */
	private Vector<TouchData> mTouchs = new Vector<TouchData>();
	/**
	 * Pointer id holding the 1P striker and the last position of that finger, which setInitMove
	 * moves the striker toward; the mTouch2 fields do the same for 2P.
	 */
	private int mTouch1 = -1;
	private float mTouchX1 = 0;
	private float mTouchY1 = 0;
	private int mTouch2 = -1;
	private float mTouchX2 = 0;
	private float mTouchY2 = 0;
	/**
	 * Striker currently held by a finger, or null; setInitMove moves only held human strikers.
	 */
	private StrikerData mSelStriker1 = null;
	private StrikerData mSelStriker2 = null;
	// double touch
	long mTouchTime = -1;
	/**
	 * Double-tap tracking for checkDoubleTouch: time and action of the last down inside
	 * mPauseArea, and whether that down came soon enough after the one before.
	 */
	boolean mIsTouchTap = false;
	int mTouchDown = -1;
	
	/**
	 * Code of the last key released, kept by doKeyUp until actionKey handles it on the game
	 * thread; -1 when none is pending.
	 */
	private int mKey = -1;
	
	private GameMenu mMenuMain = null;
	private GameMenu mMenuGame = null;
	private GameMenu mMenuMoreGames = null;
	/**
	 * Unscaled bounds of the more-games button; doDraw scales them by mScaleMG, which pulses
	 * between about 1.0 and 1.2 in steps of mScaleMGAdd.
	 */
	private Rect mRectMG = new Rect();
	private float mScaleMG = 1;
	private float mScaleMGAdd = 0.05f;
	private GameMenu mMenuGameOver = null;
	
	
	private Vector<GameMenu> m1PSubMenus = new Vector<GameMenu>();
	private GameMenuItem m1PSubMenuTitle = null;
	private Vector<GameMenu> m2PSubMenus = new Vector<GameMenu>();	
	private GameMenuItem m2PSubMenuTitle = null;
	private Vector<GameMenu> mSettingMenus = new Vector<GameMenu>();
	private GameMenuItem mSettingMenuTitle = null;
	private GameMenu mMenuQuit = null;
	
	/**
	 * Playing areas: mArena bounds the puck, and m1PArea and m2PArea are the lower and upper
	 * halves that bound each striker.
	 */
	private RectF mArena  = null;       // 아레나
	private RectF m2PArea = null;      // 2P Area 전영역
	private RectF m1PArea = null;   	// 1P Area 전영역
	private RectF m2PAreaCornerLeft = null;
	private RectF m2PAreaCornerRight = null;
	private RectF mPauseArea = null;

	/**
	 * X of the left goal post, 21.6% of the canvas width. The right post mirrors it, so a 600 px
	 * table has posts at 129.6 and 470.4.
	 */
	private double mGoalLeft = 0;
	/**
	 * Wall bounces waiting to be drawn. Each carries a frame countdown, and drawTable removes an
	 * entry once it reaches zero.
	 */
	private Vector<PositionData> mBouncePositions = null;
	
	private PuckData mPuck = null;
	/**
	 * Wall bounces of the puck within the current checkMove call; checkMeetStrikerPuck compares it
	 * with MAX_BOUNDS_PUCK.
	 */
	private int mCntBoundsPuck = 0;
	/**
	 * Only saved and restored with the instance state.
	 */
	private double mAfterGoalPuckY = 0;
	
	private StrikerData m1PStriker = null;   //  1P 스트라이커
	private int m1PScore = 0;
	private StrikerData m2PStriker = null;   //  2P 스트라이커
	private int m2PScore = 0;
	/**
	 * 1 when the puck left through the top, scoring for 1P, and 2 through the bottom;
	 * initObjectPosition reads it to place the puck, then clears it.
	 */
	private int mGoalPlayer = 0;
	/**
	 * 0 for a draw, otherwise 1 or 2; picks the result sound and the result animation.
	 */
	private int mWinner = 0;
	
	/**
	 * Gate set by setRunThread; startThread creates no thread until it is true.
	 */
	private boolean mIsRunThread = false;	
	/**
	 * Frame rate of the last physics step and the running sum of such rates, both computed in
	 * checkRunning.
	 */
	private double mFPS = 0;
	private double mAFPS = 0;
	private long mFPST = 0;

	/**
	 * Submenu item under the last down touch; checkSubMenu selects an item only if the up lands on
	 * this same item.
	 */
	private GameMenuItem mTouchedMenuItem = null;
	/**
	 * True while a down on a close button has not yet been released; checkTouch ignores touches
	 * meanwhile.
	 */
	private boolean mIsCloseBtn = false;
	/**
	 * Touch that started a tap or drag in checkTouch or checkDrag; null when no gesture is in
	 * progress.
	 */
	private TouchData mTDDragDown = null;
	
	/**
	 * Each doExecuteProcess call sleeps out its own frame budget, so this loop needs no delay of
	 * its own.
	 */
	class GameThread extends Thread{
		public GameThread(){}
		@Override
		public void run(){
			while(mIsRun){
				doExecuteProcess();
			}
		} /// end of run
	} /// end of class GameThread
	
	/**
	 * Registers for surface callbacks, which start and stop the game. Resources are not loaded
	 * here but on the first game-thread frame.
	 */
	public TableView(Activity act, CallbackActivity callbackAct) 
	{
		super(act);
		
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);	
		mCallbackActivity = callbackAct;
		mMainActivity = act;
		mResource = mMainActivity.getResources();
	}
	
	/**
	 * Must be called before startThread, which does nothing while this flag is false.
	 */
	public void setRunThread(){
		mIsRunThread = true;
	}
	
	public void setHandler(Handler h)
	{
		mHandler = h;
	}
	
	/**
	 * Creates the thread object if needed but neither starts it nor sets mIsRun.
	 */
	public Runnable getThread(){
		if(mThread == null){
			mThread = new GameThread();
		}
		return mThread;
	}

	
	// pause system BEGIN
	@Override
	    public void onWindowFocusChanged(boolean hasWindowFocus){
		// Losing focus calls pause(false), which only shows the pause overlay during a match.
		// Regaining focus restarts thread and music only after setResume(true) recorded a system
		// pause.
		if (!hasWindowFocus) {
		    pause();
		} else {
		    if (mResume == RESUME_SYSTEM) {
			resumeSystem();
			}
		}
	}
	// pause system END
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		// surfaceCreated normally sets the size first, so this builds the layout only when the
		// view had no size at creation; later size changes are refused by setCanvasSize.
		if(setCanvasSize(width, height)){
			createObjectDatas();
		}
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		// Starts the game only on the first successful sizing; a recreated surface, with the size
		// already set, does not call startGame.
		if(setCanvasSize(this.getWidth(), this.getHeight())){
			startGame();
		}
	}

	/**
	 * The logo is drawn once here on the calling thread because the thread's first frame spends
	 * its time loading resources and then sleeps fifty frame budgets.
	 */
	public void startGame(){
		startThread();
		doDrawLogo();
	}
	
	/**
	 * If a match overlay is still up, stay paused. Otherwise restart the music from the title
	 * onward, restart the timer base so the gap is not counted, and on the main menu or a screen
	 * opened from it jump to FRAME_TITLE so the title animation is not replayed.
	 */
	public void resumeGame(){
	    if (isPause()) {
		mPause = 1;
	    } else {
		if (mState >= STATE_TITLE) { resumeMediaPlayer(mMPBgm); }
		if (mState == STATE_RUNNING) {
		    mLastTime = System.currentTimeMillis();
		}
		if ((mState > STATE_TITLE && mState <= STATE_MAIN_MENU)
		    || (mOldState == STATE_MAIN_MENU && mState >= STATE_SETTING_MENU
			&& mState <= STATE_GAME_CLOSE)
		    ) {
		    mFrame = FRAME_TITLE;
		}
	    }
	}
	
	/**
	 * Accepts only the first non-zero size: it stores the size and its halves, computes the scale
	 * rates and loads the scaled background once. A 720x1280 canvas gives halves 360 and 640,
	 * rateW 1.2 and rateH 1.25. Returns true only when it made that first change.
	 */
	public boolean setCanvasSize(int width, int height)
	{
		boolean isChanged = false;
		if(width != 0 && height != 0 
		   && (mCanvasWidth == 0 || mCanvasHeight == 0)
		   && (mCanvasWidth != width || mCanvasHeight != height ))
		{
			mCanvasWidth = width;
			mCanvasHeight = height;
			mCanvasHalfWidth = mCanvasWidth>>1;
			mCanvasHalfHeight = mCanvasHeight>>1;
			
			GameUtil.rateW = (float)mCanvasWidth/(float)BG_IMAGE_WIDTH;		
			GameUtil.rateH = (float)mCanvasHeight/(float)STANDART_HEIGHT;
			
			if(mBitmapBack == null) {
				mBitmapBack = GameUtil.createScaledBitmap(R.drawable.bg,mResource);
			}
			isChanged = true;
		}
		return isChanged;
	}
	
	/**
	 * Stops the game loop and pauses the music; the thread object is dropped, so a later
	 * startThread creates a new one.
	 */
	public void surfaceDestroyed(SurfaceHolder holder)
	{		
		stopThread();
		// pause system BEGIN
		pauseMediaPlayer(mMPBgm);
		// pause system END
	}

	public void startThread(){
		if(mIsRunThread && mThread == null){
			mThread = new GameThread();
			setRunning(true);
			mThread.start();
		}
	}
	
	/**
	 * Does not wait for the thread, so the old thread may still finish its current frame after
	 * this returns.
	 */
	public void stopThread(){
		setRunning(false);
		if(mThread != null){
			mThread = null;
		}
	}
	
	/**
	 * Only queues the event. The state stored with it is mState normally and mPauseState while
	 * paused, and doTouchAction switches on that stored state. Returning true keeps the whole
	 * gesture coming to this view.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		mTouchs.add(new TouchData((isUnPause())?mState:mPauseState, event));
		return true;
	}
	
	/****************************************
	 * 더블터치 로직 
	 *******************************************/
	public boolean checkDoubleTouch(MotionEvent event)
	{
		// Reports a quick double tap inside mPauseArea. A down that repeats the previous down
		// action within 200 ms arms the tap, and the matching up, whose action code is one higher
		// (ACTION_UP after ACTION_DOWN), within 100 ms of that second down returns true. Downs at
		// 0 and 150 ms followed by an up at 220 ms give true.
		boolean isDoubleTouch = false;
		boolean isPauseTouch = false;
		
		// Only the first two pointers are checked.
		int pointerCnt = Math.min(event.getPointerCount(), 2);
		int action = event.getAction();
		long down = event.getEventTime();
		
		for(int i=0;i<pointerCnt;i++) {
			if(mPauseArea.contains(event.getX(i), event.getY(i))){
				isPauseTouch = true;
				break;
			}
			
		}
		
		if(isPauseTouch)
		{
			switch(action)
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:	
				case MotionEvent.ACTION_POINTER_2_DOWN:	
					if(mTouchDown != -1 && mTouchDown == action && down-mTouchTime<200)
					{
						mIsTouchTap = true;
					} 
					else
					{
						mIsTouchTap = false;
					}
					mTouchTime = down;
					mTouchDown = action;
					break;
				default:
					if(mIsTouchTap && action == mTouchDown+1) {
						if(down-mTouchTime<100){
							isDoubleTouch = true;
						} 
						intiDoubleTouch();
					}
					break;
			}
		}
		
		return isDoubleTouch;
	}
	
	/**
	 * Clears the double-tap tracking so that the next down starts a new sequence.
	 */
	public void intiDoubleTouch(){
		mTouchTime = -1;
		mIsTouchTap = false;
		mTouchDown = -1;
	}

	
	/**
	 * Builds the physics objects; the paint is kept if drawLogo already created it.
	 */
	public void createObjects(){
		mPuck = new PuckData();
		m1PStriker = new StrikerData(StrikerData.PLAYER_1);	// 1P
		m2PStriker = new StrikerData(StrikerData.PLAYER_2);	// 2P
		mBouncePositions = new Vector<PositionData>();
		
		if(mPaint == null)
			mPaint = new Paint();
		
		mMatrix = new Matrix();
	}


	public void createMedias() {
		// At most two samples play at once; the background music uses its own MediaPlayer.
		mSP = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		mMPBgm = MediaPlayer.create(mMainActivity, R.raw.sound_bgm);
		mSoundSelectMenu = mSP.load(mMainActivity, R.raw.sound_select_menu, 1);
		mSoundSelectSetting = mSP.load(mMainActivity, R.raw.sound_select_setting, 1);
		mSoundStart = mSP.load(mMainActivity, R.raw.sound_start, 1);
		mSoundBounce = mSP.load(mMainActivity, R.raw.sound_bounce, 1);
		mSoundHit = mSP.load(mMainActivity, R.raw.sound_hit, 1);
		mSoundGoal = mSP.load(mMainActivity, R.raw.sound_goal, 1);
		mSoundWin = mSP.load(mMainActivity, R.raw.sound_win, 1);
		mSoundLose = mSP.load(mMainActivity, R.raw.sound_lose, 1);
		mSoundDraw = mSP.load(mMainActivity, R.raw.sound_draw, 1);

		mVibrator = (Vibrator)mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * Loads every bitmap and drawable once on the game thread. Title images and tail frames are
	 * read from consecutive resource ids, and some images depend on GameUtil.isArm(7).
	 */
	public void createImages() {
  		for (int i=0; i<mBitmapTitles.length; ++i) {
  			// title images are consecutive resource ids
			mBitmapTitles[i] = GameUtil.createScaledBitmap(R.drawable.menu_title_main + i, mResource);
			mRectTitles[i] = GameUtil.getImageBounds(mBitmapTitles[i]);
		}
  		mBitmapPuckTailRing = new Bitmap[4];
  		mBitmapPuckTailStar = new Bitmap[4];
  		for (int i=0; i<4; ++i) {
  			mBitmapPuckTailRing[i] = GameUtil.createScaledBitmapSameRateWH(R.drawable.puck_tail_ring1 + i, mResource);
  			mBitmapPuckTailStar[i] = GameUtil.createScaledBitmap(R.drawable.puck_tail_star1 + i, mResource);
  		}
		// The puck image follows the current mPuckType; setPuckType reloads it later.
		mImagePuck = mResource.getDrawable(PUCK_IMAGE_IDS[mPuckType]);
		mImage1PStriker = mResource.getDrawable(R.drawable.striker_blue);
		mImage2PStriker = mResource.getDrawable(R.drawable.striker_red);
		mBitmapReady = GameUtil.createScaledBitmap(R.drawable.ready, mResource);
		mBitmapStart = GameUtil.createScaledBitmap(R.drawable.game_start, mResource);
		mBitmapGoal = GameUtil.createScaledBitmap(R.drawable.game_goal, mResource);
		mBitmapGoalEffect = GameUtil.createScaledBitmap(R.drawable.goal_effect, mResource);
		mImageGoalBorder1P = mResource.getDrawable(R.drawable.p1_area_border);
		mImageGoalBorder2P = mResource.getDrawable(R.drawable.p2_area_border);

		mBitmapBounceEffect2P1 = GameUtil.createScaledBitmap(R.drawable.bounce_effect_2p1, mResource);
		mBitmapBounceEffect2P2 = GameUtil.createScaledBitmap(R.drawable.bounce_effect_2p2, mResource);
		mBitmapBounceEffect2P3 = GameUtil.createScaledBitmap(R.drawable.bounce_effect_2p3, mResource);
		mBitmapBounceEffect1P1 = GameUtil.createScaledBitmap(R.drawable.bounce_effect_1p1, mResource);
		mBitmapBounceEffect1P2 = GameUtil.createScaledBitmap(R.drawable.bounce_effect_1p2, mResource);
		mBitmapBounceEffect1P3 = GameUtil.createScaledBitmap(R.drawable.bounce_effect_1p3, mResource);

		mBitmapBounceLeft = GameUtil.createScaledBitmap(R.drawable.bounce_left, mResource);
		mBitmapBounceTop = GameUtil.createScaledBitmap(R.drawable.bounce_top, mResource);
		mBitmapBounceRight = GameUtil.createScaledBitmap(R.drawable.bounce_right, mResource);
		mBitmapBounceBottom = GameUtil.createScaledBitmap(R.drawable.bounce_bottom, mResource);
		mBitmapBounceCLT = GameUtil.createScaledBitmap(R.drawable.bounce_cn_left_top, mResource);
		mBitmapBounceCLB = GameUtil.createScaledBitmap(R.drawable.bounce_cn_left_bottom, mResource);
		mBitmapBounceCRT = GameUtil.createScaledBitmap(R.drawable.bounce_cn_right_top, mResource);
		mBitmapBounceCRB = GameUtil.createScaledBitmap(R.drawable.bounce_cn_right_bottom, mResource);

		mBitmapTime = GameUtil.createScaledBitmap(R.drawable.time, mResource);
		mBitmapTimeBg = GameUtil.createScaledBitmap(R.drawable.time_bg, mResource);
		mBitmapTimeNum = GameUtil.createScaledBitmap(R.drawable.time_count, mResource);
		mBitmapTimeOutTime = GameUtil.createScaledBitmap(R.drawable.game_time, mResource);
		mBitmapTimeOutOut = GameUtil.createScaledBitmap(R.drawable.game_out, mResource);
		mBitmapDraw = GameUtil.createScaledBitmap(R.drawable.game_draw, mResource);

		mBitmapWin = GameUtil.createScaledBitmap(R.drawable.game_win, mResource);
		mBitmapWinEffect = GameUtil.createScaledBitmap(R.drawable.game_win_effect, mResource);
		mBitmapLose = GameUtil.createScaledBitmap(R.drawable.game_lose, mResource);

		mImageMenuItemBG = mResource.getDrawable(R.drawable.menu_frame_off);
		mImageMenuItemSBG = mResource.getDrawable(R.drawable.menu_frame_on);
		mImageSubMenuBG = mResource.getDrawable(R.drawable.submenu_frame);
		mImageRadio = mResource.getDrawable(R.drawable.submenu_radio_off);
		mImageSRadio = mResource.getDrawable(R.drawable.submenu_radio_on);
		mImageSMScore = mResource.getDrawable(R.drawable.submenu_scoremode_on);
		mImageSMPoint = mResource.getDrawable(R.drawable.submenu_pointmode_on);
		mImageRecordBG = mResource.getDrawable(R.drawable.game_record);
		mBitmapRecordNum = GameUtil.createScaledBitmap(R.drawable.game_record_num, mResource);

		// GameUtil.isArm(7) chooses between two quit-dialog images and two about images.
		mImageQuitDialog = mResource.getDrawable(
			GameUtil.isArm(7) ? R.drawable.game_quit_dialog_kor : R.drawable.game_quit_dialog);
		mImageAboutBG = mResource.getDrawable(GameUtil.isArm(7) ? R.drawable.about : R.drawable.about1);
		mImageAboutBG2 = mResource.getDrawable(R.drawable.about2);
	}

    // 게임 영역, 메뉴, 서브메뉴의 좌표를 설정한다.
    public void createObjectDatas()
    {
        // 게임 골
        mImageGoalBorder1P.setBounds(0,mCanvasHalfHeight,mCanvasWidth, mCanvasHeight);
        // Each goal border covers the half of the canvas it is drawn over when a goal is scored.
        mImageGoalBorder2P.setBounds(0,0,mCanvasWidth, mCanvasHalfHeight);

        float		x,y,areaGapX,areaGapY;
        float		w,h,wHalf,hHalf;

        // 아레나
        areaGapX = (float)GameUtil.getApplyRateW(10);
        // Arena inset of 10 base units on every side, for example 12 px horizontally at rateW 1.2;
        // the two striker halves meet at the canvas middle.
        areaGapY = (float)GameUtil.getApplyRateH(10);
        mArena = new RectF(areaGapX,areaGapY,mCanvasWidth-areaGapX,mCanvasHeight-areaGapY);
        m1PArea = new RectF(areaGapX,(float)mCanvasHalfHeight,mCanvasWidth-areaGapX,mCanvasHeight-areaGapY);
        m2PArea = new RectF(areaGapX,areaGapY,mCanvasWidth-areaGapX,(float)mCanvasHalfHeight);
        // The pause hit area is centred on the canvas and sized from the clock background image.
        areaGapX = (float)GameUtil.getImageHeight(mBitmapTimeBg)/2.0f;
        areaGapY = (float)GameUtil.getImageWidth(mBitmapTimeBg)/2.0f;
        mPauseArea = new RectF(mCanvasHalfWidth-areaGapX,mCanvasHalfHeight-areaGapY,mCanvasHalfWidth+areaGapX,mCanvasHalfHeight+areaGapY);
        // Left goal post at 21.6% of the width; initObjectDatas mirrors it for the right post.
        mGoalLeft = mCanvasWidth*0.216;

        // Every main, game and game-over menu item takes the size of the menu frame image.
        w = (float)GameUtil.getImageWidth(mImageMenuItemBG);
        h = (float)GameUtil.getImageHeight(mImageMenuItemBG);
        wHalf = w/2;
        hHalf = h/2;

        // 메인메뉴
        areaGapY = hHalf;
        x = mCanvasHalfWidth-wHalf;
        // The first main item sits one step (h + h/2) below this start. With h = 80 the start is
        // 220 px above centre, and the five items begin 100 px above centre, then 20, 140, 260 and
        // 380 px below it.
        y = mCanvasHalfHeight-(h*2+areaGapY*1.5f);
        RectF rect = new RectF(x,y,x+w,y+h);	//메뉴 좌표

        areaGapY += h;
        mMenuMain = new GameMenu();
        rect.offset(0,areaGapY);
        mMenuMain.addItem(new GameMenuItem(1, R.drawable.menu_singleplay_off, R.drawable.menu_singleplay_on,rect,mResource));
        rect.offset(0,areaGapY);
        mMenuMain.addItem(new GameMenuItem(2, R.drawable.menu_doubleplay_off, R.drawable.menu_doubleplay_on,rect,mResource));
        rect.offset(0,areaGapY);
        mMenuMain.addItem(new GameMenuItem(3, R.drawable.menu_setting_off, R.drawable.menu_setting_on,rect,mResource));
        rect.offset(0,areaGapY);
        mMenuMain.addItem(new GameMenuItem(5, R.drawable.menu_record_off, R.drawable.menu_record_on,rect,mResource));
        rect.offset(0,areaGapY);
        mMenuMain.addItem(new GameMenuItem(6, R.drawable.menu_about_off, R.drawable.menu_about_on,rect,mResource));

        // The more-games button exists only when GameUtil.isArm(5), at base position (350, 320);
        // doTouchAction and doDraw check it for null.
        if( GameUtil.isArm(5) )
        {
            mMenuMoreGames = new GameMenu();
            mMenuMoreGames.addItem(new GameMenuItem(11, R.drawable.title_more_games0, R.drawable.title_more_games1,
                                        (int)GameUtil.getApplyRateW(350), (int)GameUtil.getApplyRateH(320), mResource));
            mRectMG.set(mMenuMoreGames.getItem(0).getDrawable().getBounds());	// moregames 영역
        }


        // 게임메뉴
        mMenuGame = new GameMenu();
        // The game menu starts half an item above the main-menu start; with h = 80 its five items
        // begin 260 px above centre and step by 120.
        rect.offsetTo(x, y-hHalf);
        mMenuGame.addItem(new GameMenuItem(7, R.drawable.menu_resume_off, R.drawable.menu_resume_on,rect,mResource));
        rect.offset(0,areaGapY);
        mMenuGame.addItem(new GameMenuItem(8, R.drawable.menu_retry_off, R.drawable.menu_retry_on,rect,mResource));
        rect.offset(0,areaGapY);
        mMenuGame.addItem(new GameMenuItem(10, R.drawable.menu_newgame_off, R.drawable.menu_newgame_on,rect,mResource));
        rect.offset(0,areaGapY);
        mMenuGame.addItem(new GameMenuItem(3, R.drawable.menu_setting_off, R.drawable.menu_setting_on,rect,mResource));
        rect.offset(0,areaGapY);
        mMenuGame.addItem(new GameMenuItem(9, R.drawable.menu_mainmenu_off, R.drawable.menu_mainmenu_on,rect,mResource));


        //게임오버 메뉴
        mMenuGameOver = new GameMenu();
        // Game-over items start 2*step - h/4 above centre, which is 220 px for h = 80, so the four
        // items sit around the middle.
        rect.offsetTo(x, (int)(mCanvasHalfHeight-(areaGapY*2-hHalf/2.0f)));
        mMenuGameOver.addItem(new GameMenuItem(8, R.drawable.menu_retry_off, R.drawable.menu_retry_on,rect,mResource));
        rect.offset(0,areaGapY);
        mMenuGameOver.addItem(new GameMenuItem(10, R.drawable.menu_newgame_off, R.drawable.menu_newgame_on,rect,mResource));
        rect.offset(0,areaGapY);
        mMenuGameOver.addItem(new GameMenuItem(3, R.drawable.menu_setting_off, R.drawable.menu_setting_on,rect,mResource));
        rect.offset(0,areaGapY);
        mMenuGameOver.addItem(new GameMenuItem(9, R.drawable.menu_mainmenu_off, R.drawable.menu_mainmenu_on,rect,mResource));

        // 서브메뉴 관련
        GameMenu subMenu;
        float		subGapX,subGapY;
        // Gaps are truncated to whole pixels before use.
        subGapX = (int)GameUtil.getApplyRateW(5);
        subGapY = (int)GameUtil.getApplyRateH(15);

        // 서브메뉴 배경 파선이미지 조정
        GameUtil.setDrawableBoundsCenter(mImageSubMenuBG, mCanvasHalfWidth, mCanvasHalfHeight);
        // The submenu frame is centred and drawn partly transparent over the title or table.
        mImageSubMenuBG.setAlpha(192);
        // 전적 배경 중앙 조정
        GameUtil.setDrawableBoundsCenter(mImageRecordBG, mCanvasHalfWidth, mCanvasHalfHeight);
        // 게임약관 배경 중앙 조정
        GameUtil.setDrawableBoundsCenter(mImageAboutBG, mCanvasHalfWidth, mCanvasHalfHeight);

        // 두 번째 About 배경
        GameUtil.setDrawableBoundsCenter(mImageAboutBG2, mCanvasHalfWidth, mCanvasHalfHeight);

        // 서브 메뉴 아이템 영역 설정
        rect.offsetTo(x, (int)(mImageSubMenuBG.getBounds().top + subGapY));
        // 타이틀
        m1PSubMenuTitle = new GameMenuItem(1, R.drawable.menu_singleplay_on, R.drawable.menu_singleplay_on,rect,mResource);
        // 더블플레이 타이틀
        m2PSubMenuTitle = new GameMenuItem(2, R.drawable.menu_doubleplay_on, R.drawable.menu_doubleplay_on,rect,mResource);
        // 세팅메뉴 타이틀
        mSettingMenuTitle = new GameMenuItem(3, R.drawable.menu_setting_on, R.drawable.menu_setting_on,rect,mResource);

        // menu 아이템 순서대로 만든다.
        subMenu = new GameMenu();	//공통 닫기버튼

        // One close menu is shared as entry 0 of all three lists. The list order is fixed, and
        // setSubMenu1P, setSubMenu2P, setSettingMenu and the setOptionData methods rely on it: 1P
        // holds close, difficulty, game mode, puck size, play; 2P holds close, puck speed, game
        // mode, puck size, play; settings holds close, sound, vibrate, puck, tail, play, ok and,
        // when present, save.
        m1PSubMenus.add(subMenu);
        m2PSubMenus.add(subMenu);
        mSettingMenus.add(subMenu);

        Drawable draw = mResource.getDrawable(R.drawable.close_bt);
        w = (float)GameUtil.getImageWidth(draw);
        // The close button sits against the right edge of the submenu frame, centred on the title
        // row.
        x = mImageSubMenuBG.getBounds().right - w;
        y = m1PSubMenuTitle.getBounds().top + (m1PSubMenuTitle.getBounds().height()/2);
        GameUtil.setDrawableBoundsCenterY(draw, x, y);
        subMenu.addItem(new GameMenuItem(110, draw));	//닫기버튼

        //전적 창 배경 닫기버튼
        w = draw.getBounds().width();
        // Record-screen close hit square, one button width wide, inset 12 base units from the
        // right and 10 from the top of the record panel.
        x = (float)mImageRecordBG.getBounds().right - (float)GameUtil.getApplyRateW(12) - w;		//닫기버튼 x좌표
        y = (float)mImageRecordBG.getBounds().top + (float)GameUtil.getApplyRateH(10);				//닫기버튼 y좌표
        mRecordCloseBounds = new RectF(x,y,x+w,y+w);

        //게임약관 배경 닫기버튼
        w = draw.getBounds().width();
        x = (float)mImageAboutBG.getBounds().right - (float)GameUtil.getApplyRateW(12) - w;		//닫기버튼 x좌표
        y = (float)mImageAboutBG.getBounds().top + (float)GameUtil.getApplyRateH(10);				//닫기버튼 y좌표
        mAboutCloseBounds = new RectF(x,y,x+w,y+w);
        // The second about page reuses the first page's close square.
        mAboutCloseBounds2 = new RectF(x,y,x+w,y+w);

        // Each list's first section header goes one gap below the title row; the three headers
        // share this y because only one list is shown at a time.
        y = (int)(rect.bottom + subGapY);
        draw = mResource.getDrawable(R.drawable.submenu_difficulty);
        GameUtil.setDrawableBoundsCenterX(draw, mCanvasHalfWidth, y);
        Drawable draw2 = mResource.getDrawable(R.drawable.submenu_puck_speed);
        GameUtil.setDrawableBoundsCenterX(draw2, mCanvasHalfWidth, y);
        Drawable draw3 = mResource.getDrawable(R.drawable.submenu_sound);
        GameUtil.setDrawableBoundsCenterX(draw3, mCanvasHalfWidth, y);

        subMenu = new GameMenu();
        m1PSubMenus.add(subMenu);
        subMenu.setTitleImage(draw);						//MM_ITEM_SINGLEPLAY
        // Option rows start at the header's left edge and split its width into equal columns one
        // radio image high. The value argument of each item (0, 1, 2) matches the setting value
        // that setSubMenu1P selects and setOptionData1P reads back.
        x = draw.getBounds().left;
        y = draw.getBounds().bottom+subGapY;
        w = draw.getBounds().width()/3;
        h = (float)GameUtil.getImageHeight(mImageRadio);
        rect.set(x,y,x+w,y+h);
        subMenu.addItem(new GameMenuItem(101,0,R.drawable.submenu_easy,R.drawable.submenu_easy,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(101,1,R.drawable.submenu_normal,R.drawable.submenu_normal,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(101,2,R.drawable.submenu_hard,R.drawable.submenu_hard,rect,mResource,(int)h));
        //난이도 끝

        //더블플레이 용
        subMenu = new GameMenu();
        m2PSubMenus.add(subMenu);
        subMenu.setTitleImage(draw2);						//MM_ITEM_DOUBLEPLAY
        // The 2P puck-speed row reuses the difficulty row's x, y and width, since the two rows
        // never show together.
        w = draw.getBounds().width()/3;
        rect.set(x,y,x+w,y+h);
        subMenu.addItem(new GameMenuItem(107,0,R.drawable.submenu_slow,R.drawable.submenu_slow,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(107,1,R.drawable.submenu_normal,R.drawable.submenu_normal,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(107,2,R.drawable.submenu_fast,R.drawable.submenu_fast,rect,mResource,(int)h));
        //더블플레이 끝

        //게임 모드 버튼
        subMenu = new GameMenu();
        m1PSubMenus.add(subMenu);
        m2PSubMenus.add(subMenu);
        draw = mResource.getDrawable(R.drawable.submenu_gamemode);
        // Each later section starts one gap below the previous row.
        y = rect.bottom + subGapY;
        GameUtil.setDrawableBoundsCenterX(draw, mCanvasHalfWidth, y);
        subMenu.setTitleImage(draw);
        //끝

        //게임 모드 점수 배경
        y = draw.getBounds().bottom+subGapY;
        GameUtil.setDrawableBounds(mImageSMScore,x,y);
        //게임 모드 점수
        y = mImageSMScore.getBounds().bottom + subGapY;
        // Four columns: timer values 1 to 4 (30 to 120 s) and score values 1 to 4 (1, 5, 7, 10
        // goals). Value 0, off, has no item, which is why setSubMenu1P skips selected for type 0.
        w = draw.getBounds().width()/4;
        rect.set(x,y,x+w,y+h);
        subMenu.addItem(new GameMenuItem(108,1,R.drawable.submenu_030sec_on,R.drawable.submenu_030sec_on,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(108,2,R.drawable.submenu_060sec_on,R.drawable.submenu_060sec_on,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(108,3,R.drawable.submenu_090sec_on,R.drawable.submenu_090sec_on,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(108,4,R.drawable.submenu_120sec_on,R.drawable.submenu_120sec_on,rect,mResource,(int)h));
        //게임 모드 포인트 배경
        y = rect.bottom + subGapY;
        GameUtil.setDrawableBounds(mImageSMPoint,x,y);
        //게임 모드 포인트
        y = mImageSMPoint.getBounds().bottom + subGapY;
        rect.offsetTo(x,y);
        subMenu.addItem(new GameMenuItem(109,1,R.drawable.submenu_01_on,R.drawable.submenu_01_on,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(109,2,R.drawable.submenu_05_on,R.drawable.submenu_05_on,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(109,3,R.drawable.submenu_07_on,R.drawable.submenu_07_on,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(109,4,R.drawable.submenu_10_on,R.drawable.submenu_10_on,rect,mResource,(int)h));
        //게임 모드 끝

            subMenu = new GameMenu();	//PuckSize
            // Puck-size rows in both match lists, values 0 to 2 indexing CIRCLE_RADIUS.
            m1PSubMenus.add(subMenu);
            m2PSubMenus.add(subMenu);
            draw = mResource.getDrawable(R.drawable.submenu_puck_size);
            y = rect.bottom + subGapY;
            GameUtil.setDrawableBoundsCenterX(draw, mCanvasHalfWidth, y);
            subMenu.setTitleImage(draw);
            y = draw.getBounds().bottom+subGapY;
            w = draw.getBounds().width()/3;
            rect.set(x,y,x+w,y+h);
            subMenu.addItem(new GameMenuItem(105,0,R.drawable.submenu_small,R.drawable.submenu_small,rect,mResource,(int)h));
            rect.offset(w, 0);
            subMenu.addItem(new GameMenuItem(105,1,R.drawable.submenu_medium,R.drawable.submenu_medium,rect,mResource,(int)h));
            rect.offset(w, 0);
            subMenu.addItem(new GameMenuItem(105,2,R.drawable.submenu_large,R.drawable.submenu_large,rect,mResource,(int)h));
            //PuckSize 끝

        //사운드-------------
        subMenu = new GameMenu();//MM_ITEM_SETTING
        // Sound off and on in two columns, values matching SOUND_OFF and SOUND_ON.
        mSettingMenus.add(subMenu);
        subMenu.setTitleImage(draw3);
        y = draw3.getBounds().bottom+subGapY;
        w = draw3.getBounds().width()/2;
        rect.set(x,y,x+w,y+h);
        subMenu.addItem(new GameMenuItem(102,0,R.drawable.submenu_off,R.drawable.submenu_off,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(102,1,R.drawable.submenu_on,R.drawable.submenu_on,rect,mResource,(int)h));
        //사운드 끝----------------

        //진동-------------------
        subMenu = new GameMenu();	//Vibration
        mSettingMenus.add(subMenu);
        draw3 = mResource.getDrawable(R.drawable.submenu_vibrate);
        y = rect.bottom + subGapY;
        GameUtil.setDrawableBoundsCenterX(draw3, mCanvasHalfWidth, y);
        subMenu.setTitleImage(draw3);
        y = draw3.getBounds().bottom+subGapY;
        // Vibrate reuses the two-column width of the sound row.
        rect.set(x, y, x+w, y+h);
        subMenu.addItem(new GameMenuItem(103,0,R.drawable.submenu_off,R.drawable.submenu_off,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(103,1,R.drawable.submenu_on,R.drawable.submenu_on,rect,mResource,(int)h));
        //진동 끝

        //퍽 이미지_-------
        subMenu = new GameMenu();	//Puck
        mSettingMenus.add(subMenu);
        draw3 = mResource.getDrawable(R.drawable.submenu_puck);
        y = rect.bottom + subGapY;
        GameUtil.setDrawableBoundsCenterX(draw3, mCanvasHalfWidth, y);
        subMenu.setTitleImage(draw3);
        y = draw3.getBounds().bottom+subGapY;
        w = draw3.getBounds().width()/3;
        rect.set(x,y,x+w,y+h);
        subMenu.addItem(new GameMenuItem(104,0,R.drawable.submenu_puck1,R.drawable.submenu_puck1,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(104,1,R.drawable.submenu_puck2,R.drawable.submenu_puck2,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(104,2,R.drawable.submenu_puck3,R.drawable.submenu_puck3,rect,mResource,(int)h));
        //퍽 끝---------------

        //퍽 꼬리---------------
        subMenu = new GameMenu();	//PuckTail
        mSettingMenus.add(subMenu);
        draw3 = mResource.getDrawable(R.drawable.submenu_pucktail);
        y = rect.bottom + subGapY;
        GameUtil.setDrawableBoundsCenterX(draw3, mCanvasHalfWidth, y);
        subMenu.setTitleImage(draw3);
        y = draw3.getBounds().bottom+subGapY;
        // Four tail styles, values 0 to 3, stored in mPuckTailType.
        w = draw3.getBounds().width()/4;
        rect.set(x,y,x+w,y+h);
        subMenu.addItem(new GameMenuItem(106,0,R.drawable.submenu_tail1,R.drawable.submenu_tail1,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(106,1,R.drawable.submenu_tail2,R.drawable.submenu_tail2,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(106,2,R.drawable.submenu_tail3,R.drawable.submenu_tail3,rect,mResource,(int)h));
        rect.offset(w, 0);
        subMenu.addItem(new GameMenuItem(106,3,R.drawable.submenu_tail4,R.drawable.submenu_tail4,rect,mResource,(int)h));
        // 퍽꼬리 끝------------

        //플레이 버튼----------
        subMenu = new GameMenu();	//평상시 버튼
        // Play button (111), shared by all three lists at the bottom of the frame; in the settings
        // list it shows only while paused.
        m1PSubMenus.add(subMenu);
        m2PSubMenus.add(subMenu);
        mSettingMenus.add(subMenu);
        draw = mResource.getDrawable(R.drawable.submenu_play);
        y = mImageSubMenuBG.getBounds().bottom - subGapY;
        GameUtil.setDrawableBoundsCenter(draw, mCanvasHalfWidth, y);
        subMenu.addItem(new GameMenuItem(111,draw));	//플레이버튼

        //확인 버튼 ---------
        subMenu = new GameMenu();
        // Ok button (112) at the same spot as play; drawSubMenu and checkSubMenu show it only when
        // not paused, so one of the two is visible at a time.
        mSettingMenus.add(subMenu);
        draw = mResource.getDrawable(R.drawable.submenu_ok);
        GameUtil.setDrawableBoundsCenter(draw, mCanvasHalfWidth, y);
        subMenu.addItem(new GameMenuItem(112,draw));
        //확인 버튼 END

        if(GameUtil.isArm(2)){
            // Save_Text_Btn 버튼---------
            subMenu = new GameMenu();
            // Save button (113), present only when GameUtil.isArm(2), four gaps below the play and
            // ok buttons.
            mSettingMenus.add(subMenu);
            w = (float)GameUtil.getImageWidth(324);
            h = (float)GameUtil.getImageHeight(78);
            x = mCanvasHalfWidth - (w/2);
            y = y + 4*subGapY;
            rect.set(x, y, x+w, y+h);
            subMenu.addItem(new GameMenuItem(113, R.drawable.submenu_savedata_off, R.drawable.submenu_savedata_on, rect, mResource));
            // Save_Text_Btn END---
        }

        // Two hit areas on the quit dialog: 201 closes the game through doCloseGame and 202
        // returns to the main menu, 285 base units apart.
        GameUtil.setDrawableBoundsCenter(mImageQuitDialog, mCanvasHalfWidth, mCanvasHalfHeight);
        mMenuQuit = new GameMenu();
        x	= (float)(mImageQuitDialog.getBounds().left + GameUtil.getApplyRateW(75));
        y	= (float)(mImageQuitDialog.getBounds().top + GameUtil.getApplyRateH(100));
        w	= (float)GameUtil.getApplyRateW(105);
        h	= (float)GameUtil.getApplyRateH(55);
        rect.set(x,y,x+w,y+h);
        mMenuQuit.addItem(new GameMenuItem(201,rect));
        rect.offset((float)GameUtil.getApplyRateW(285),0);
        mMenuQuit.addItem(new GameMenuItem(202,rect));
        //서브메뉴 끝


    }
	
	/**
	 * Resets per-match values (state, pause, frame, touches, scores, winner, pending bounces)
	 * without touching positions or the clock, which initObjectDatas and initObjectPosition set.
	 */
	public void initBaseGameDatas() {
		
		mState = STATE_READY;
		
		// Music plays at half volume during a match; entering the main menu restores full volume.
		setMedialPlayerVolume(mMPBgm, 0.5F);
		
		mPauseState = STATE_PAUSE;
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
	
	/**
	 * Sizes puck and strikers, restarts the clock for the current mode and fits each object to its
	 * area; createObjectDatas must have built the areas first.
	 */
	public void initObjectDatas() {
		
		initRadius(getRadius());
		initPuckTailType(getPuckTailType());
		initGameTimer(getGameTimerType());
		
		m1PStriker.setRadius((int)(GameUtil.getImageWidth(mImage1PStriker) * 0.5D)); 
		m2PStriker.setRadius((int)(GameUtil.getImageWidth(mImage2PStriker) * 0.5D));
		
		mPuck.setMoveBounds(mArena);
		m1PStriker.setMoveBounds(m1PArea);
		m2PStriker.setMoveBounds(m2PArea);
		
		// Square corner zones at the top of the 2P area, two striker radii wide (80 px for a 40 px
		// radius); the CPU does not strike a moving puck inside them.
		int cornerSize = m2PStriker.getRadius() * 2;
		m2PAreaCornerLeft = new RectF(m2PArea.left, m2PArea.top, m2PArea.left + cornerSize, m2PArea.top + cornerSize);
		m2PAreaCornerRight = new RectF(m2PArea.right - cornerSize, m2PArea.top, m2PArea.right, m2PArea.top + cornerSize);
		
		// The goal line spans between the two posts across the arena's height.
		mPuck.setGoalLine(mGoalLeft, mArena.top, mCanvasWidth - mGoalLeft, mArena.bottom);
		
	}
	
	public void initObjectPosition() {
		
		// After a goal the puck restarts in the half of the side that conceded: 35% of the arena
		// height after a 1P goal, 65% after a 2P goal. For a 1004 px arena that is y 351.4 or
		// 652.6.
		if (mGoalPlayer == 1) {
			mPuck.setPosition(mCanvasWidth / 2, mArena.height() * 0.35D);
		} else if (mGoalPlayer == 2) {
			mPuck.setPosition(mCanvasWidth / 2, mArena.height() * 0.65D);
		} else {
			mPuck.setPositionInBounds();
		}
		// Clears any corner flag left over from the last rally.
		mPuck.setCornerMoveBounds(false);
		
		m1PStriker.setPositionInBounds();
		m1PStriker.setRetreat(false);
		
		m2PStriker.setPositionInBounds();
		m2PStriker.setRetreat(false);
		
		// Cleared so that the next placement is neutral unless another goal sets it.
		mGoalPlayer = 0;
		
	}
	
	/**
	 * Stores layout, timing, scale rates, state and some settings in the bundle, plus whatever the
	 * puck and strikers save themselves; a null bundle is returned unchanged. restoreState must
	 * read the same keys.
	 */
	public Bundle saveState(Bundle map) {
		
		if (map != null) {

			map.putFloatArray("mArena", GameUtil.getRectToArray(mArena));
			map.putFloatArray("m1PArea", GameUtil.getRectToArray(m1PArea));
			map.putFloatArray("m2PArea", GameUtil.getRectToArray(m2PArea));
			map.putFloatArray("m2PAreaCornerLeft", GameUtil.getRectToArray(m2PAreaCornerLeft));
			map.putFloatArray("m2PAreaCornerRight", GameUtil.getRectToArray(m2PAreaCornerRight));
			
			// The key name differs from the field; restoreState reads the same key.
			map.putDouble("mGoalWidh", mGoalLeft);
			map.putDouble("mAfterGoalPuckY", mAfterGoalPuckY);
			
			map.putLong("mLastTime", mLastTime);
			map.putDouble("mRemainTime", mRemainTime);
			
			map.putInt("mCanvasWidth", mCanvasWidth);
			map.putInt("mCanvasHeight", mCanvasHeight);
			
			map.putInt("mCanvasHalfWidth", mCanvasHalfWidth);
			map.putInt("mCanvasHalfHeight", mCanvasHalfHeight);
			
			// Rates are stored as doubles and narrowed back to float on restore.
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
	
	/**
	 * initBaseGameDatas runs first and sets mState to STATE_READY and both scores to 0, then the
	 * bundle values overwrite state and layout. Scores are not stored, so a restored match
	 * restarts at 0 to 0.
	 */
	public void restoreState(Bundle savedState) {

		initBaseGameDatas();
		
		if (savedState != null) {

			mArena = GameUtil.getArrayToRect(savedState.getFloatArray("mArena"));

			m1PArea = GameUtil.getArrayToRect(savedState.getFloatArray("m1PArea"));

			m2PArea = GameUtil.getArrayToRect(savedState.getFloatArray("m2PArea"));
			m2PAreaCornerLeft = GameUtil.getArrayToRect(savedState.getFloatArray("m2PAreaCornerLeft"));
			m2PAreaCornerRight = GameUtil.getArrayToRect(savedState.getFloatArray("m2PAreaCornerRight"));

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

			// Goes through setPlaySound so that the music is paused or resumed to match.
			setPlaySound(savedState.getInt("mPlaySound"));

			mVibrate = savedState.getInt("mVibrate");
			
			mGoalPlayer = savedState.getInt("mGoalPlayer");

			// Fresh objects are created before they restore themselves from the same bundle.
			mPuck = new PuckData();
			m1PStriker = new StrikerData(StrikerData.PLAYER_1);
			m2PStriker = new StrikerData(StrikerData.PLAYER_2);

			mPuck.restoreState(savedState);
			m1PStriker.restoreState(savedState);
			m2PStriker.restoreState(savedState);
			
		} else {

			// Without a bundle the layout and objects are rebuilt as for a new match.
			createObjectDatas();
			initObjectDatas();
			initObjectPosition();

		}

	}
	
	/**
	 * Does nothing when the state is unchanged, so mOldState always holds the last different
	 * state. Cases that break out of the switch end with mFrame reset to 0; cases that return keep
	 * the mFrame they set, or leave it alone.
	 */
	public void setState(int state) {
		
		if (mState != state) {
			
			mOldState = mState;
			mState = state;
			
			switch (mState) {
			case STATE_LOGO:
				mFrame = 0L;
				break;
			case STATE_TITLE:
				// Starts the looping music from the beginning.
				playMediaPlayer(mMPBgm, true, 0);
				break;
			case STATE_MAIN_MENU:
				setMedialPlayerVolume(mMPBgm, 1.0F);
				// FRAME_TITLE shows the finished title layout without animating it again.
				mFrame = FRAME_TITLE;
				return;
			case STATE_SUB_MENU_1P:
				// Loads the current settings into the option rows; the title frame is fixed only
				// when coming from the main menu.
				setSubMenu1P();
				if (mOldState == STATE_MAIN_MENU) mFrame = FRAME_TITLE;
				return;
			case STATE_SUB_MENU_2P:
				setSubMenu2P();
				if (mOldState == STATE_MAIN_MENU) mFrame = FRAME_TITLE;
				return;
			case STATE_SETTING_MENU:
				setSettingMenu();
				if (mOldState == STATE_MAIN_MENU) mFrame = FRAME_TITLE;
				return;
			case STATE_GAME_RECORD:
				mFrame = FRAME_TITLE;
				return;
			case STATE_ABOUT:
			case STATE_ABOUT2:
				mFrame = FRAME_TITLE;
				return;
			case STATE_GAME_CLOSE:
				mFrame = FRAME_TITLE;
				return;
				
			case STATE_READY:
				// Strikers go back to their start positions with no speed while the players are
				// asked to grab them.
				setMedialPlayerVolume(mMPBgm, 0.5F);
				m1PStriker.setInitPosition();
				m1PStriker.setSpeed(0D);
				m2PStriker.setInitPosition();
				m2PStriker.setSpeed(0D);
				break;
			case STATE_READY_TO_START:
				playSound(mSoundStart);
				break;
			case STATE_RUNNING:
				mLastTime = System.currentTimeMillis();
				return;
			case STATE_GOAL:
				// A puck above the canvas left through the top, so 1P scores; held strikers are
				// let go.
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
			case STATE_TO_READY:
				// Strikers glide back: each gets its start as target and a tenth of its speed, and
				// doExecuteProcess calls addMovePosition each frame for FRAME_TO_READY frames.
				m1PStriker.movePosition(m1PStriker.getInitX(), m1PStriker.getInitY());
				m2PStriker.movePosition(m2PStriker.getInitX(), m2PStriker.getInitY());
				m1PStriker.setSpeed(m1PStriker.getSpeed() / 10D);
				m2PStriker.setSpeed(m2PStriker.getSpeed() / 10D);
				break;
			case STATE_TIME_UP:
			case STATE_GAME_SET:
				break;
			case STATE_GAME_RESULT:

				// Counts the match for the active mode. Draws and 1P wins are counted; a 2P win
				// only adds to the game count.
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
				
				// Double play always plays the win sound when someone won; single play plays the
				// lose sound when the CPU won.
				if (mWinner == 0) {
					playSound(mSoundDraw);
				} else if (isDoublePlay() || mWinner == 1) {
					playSound(mSoundWin);
				} else {
					playSound(mSoundLose);
				}

				break;
			case STATE_GAME_OVER:
				// Returns before the reset below, keeping mFrame at FRAME_GAME_RESULT.
				mFrame = FRAME_GAME_RESULT;
				return;
			default:
				return;
			}
			
			// states that break out of the switch restart the frame counter
			mFrame = 0L;
			
		}
		
	}
	
	/**
	 * Each listed overlay sets mPause, and the submenu overlays also load the current settings
	 * into their option rows. Other values are stored without changing mPause.
	 */
	public void setPauseState(int pauseState) {
		
		mPauseState = pauseState;
		switch (mPauseState) {
		case STATE_PAUSE:
			mPause = 1;
			break;
		case STATE_GAME_MENU:
			mPause = 1;
			break;
			
		case STATE_SUB_MENU_1P:
			mPause = 1;
			setSubMenu1P();
			break;
		case STATE_SUB_MENU_2P:
			mPause = 1;
			setSubMenu2P();
			break;
		case STATE_SETTING_MENU:
			mPause = 1;
			setSettingMenu();
			break;
			
		}
		
	}
	
	public void setRunning(boolean isRun) {
		mIsRun = isRun;
	}
	
	/**
	 * Runs one frame. The first frame, in STATE_NONE, builds objects, images, sounds and layout,
	 * applies saved data and enters STATE_LOGO. Later frames handle queued touches, then either
	 * show the pause overlay or advance the current state and draw. A state change returns early,
	 * so that frame skips the frame counter and the sleep.
	 */
	private void doExecuteProcess() {
		
		long stime = System.currentTimeMillis();
		
		// Frame budget for this frame; it is scaled up below for the loading frame.
		int rtime = GAME_SPEED[mGameSpeed];
		
		if (mState == STATE_NONE) {
			
			createObjects();
			createImages();
			createMedias();
			createObjectDatas();

			// Must follow createObjects, createImages and createMedias because the setters it
			// calls use the puck, its image and the music player.
			openLoadData();
			
			setState(STATE_LOGO);
			
			// The loading frame sleeps fifty budgets minus the loading time, about 1650 ms at
			// normal speed, which holds the logo on screen.
			rtime *= 50;
			
			GameUtil.logD("doExecuteProcess : " + (System.currentTimeMillis() - stime) + ", " + rtime);
			
		} else {
			
			doTouchAction();
			
			// While paused only the overlay is drawn and keys handled; returning here leaves
			// mFrame unchanged.
			if (isPause()) {
				
				doDraw();

				actionKey();
				
				return;
				
			}
			
			boolean i_dodraw = true;

			int nState = -1;

			// Physics, clock and drawing of a running match happen in checkRunning.
			if (mState == STATE_RUNNING) {

				checkRunning(stime);

				// Only timed matches can run out; the clock is clamped to 0 for display.
				if (getGameTimerType() != 0 && mRemainTime <= 0D) {
					mRemainTime = 0D;
					nState = STATE_TIME_UP;
				}

			} else {
				switch (mState) {
				case STATE_LOGO:
					// After FRAME_LOGO frames the title follows, and the Activity is asked to
					// initialise through ACTION_INIT_SKGC.
					if (mFrame >= FRAME_LOGO) {
						nState = STATE_TITLE;
						doHandle(ACTION_INIT_SKGC);
					}
					break;
				case STATE_TITLE:
					if (mFrame >= FRAME_TITLE) nState = STATE_MAIN_MENU;
					break;
				case STATE_MAIN_MENU:
				case STATE_SUB_MENU_1P:
				case STATE_SUB_MENU_2P:
				case STATE_SETTING_MENU:
				case STATE_GAME_RECORD:
				case STATE_ABOUT:
				case STATE_ABOUT2:
				case STATE_GAME_CLOSE:
					break;
				case STATE_READY:
					// While waiting for the players only every third frame is drawn.
					if (mFrame % 3 != 0) i_dodraw = false;
					break;
				case STATE_READY_TO_START:
					if (mFrame >= FRAME_READY_TO_START) nState = STATE_RUNNING;
					break;
				case STATE_GOAL:
					if (mFrame >= FRAME_GOAL) {
						// Play continues unless a goal limit is set and one score equals it; with
						// the 7-goal limit, a score of 7 to 3 ends the match.
						if (getGameScoreType() == 0 || (m1PScore != getGameScore() && m2PScore != getGameScore())) {
							nState = STATE_TO_READY;
						} else {
							nState = STATE_GAME_RESULT;
						}
					}
					break;
				case STATE_TO_READY:
					if (mFrame >= FRAME_TO_READY) nState = STATE_READY;
					else {
						m1PStriker.addMovePosition();
						m2PStriker.addMovePosition();
						// Zero disables the sleep below, so the glide frames run back to back.
						stime = 0L;
					}
					break;
				case STATE_TIME_UP:
					if (mFrame >= FRAME_GAME_SET) nState = STATE_GAME_RESULT;
					break;
				case STATE_GAME_SET:
					if (mFrame >= FRAME_GAME_SET) nState = STATE_GAME_RESULT;
					break;
				case STATE_GAME_RESULT:
					if (mFrame >= FRAME_GAME_RESULT) nState = STATE_GAME_OVER;
					break;
				case STATE_GAME_OVER:
					break;
				// Unknown states skip the frame counter and the sleep.
				default:
					return;
				} // end switch

				if (i_dodraw) doDraw();

			} // end if

			if (nState > -1) {

				// Puck and strikers are placed before play starts, using mGoalPlayer from the last
				// goal.
				if (nState == STATE_RUNNING) initObjectPosition();
				setState(nState);

				return;
				
			}
			
		} // end if
		
		// Wraps the frame counter back to 0 before it grows without limit.
		if (mFrame > 99999999L) mFrame = 0L;
		mFrame++;

		if (stime > 0) {
			
			try {
				// Sleeps whatever is left of the budget: a 12 ms frame at the 33 ms budget sleeps
				// 21 ms, and an overlong frame does not sleep.
				long atime = rtime - (System.currentTimeMillis() - stime);
				if (atime > 0L) SystemClock.sleep(atime);
			} catch (Exception e) {
				Log.d("Error", e.getMessage());
			}
			
		} // end if
		
		// Keys are handled after the frame, so a state change they cause takes effect from the
		// next frame.
		actionKey();
		
	}
	
	/**
	 * Steps the match once: records the frame rate, decides striker motion in setInitMove, moves
	 * everything in checkMove, advances the clock, draws, and turns a puck fully past an end wall
	 * into a goal.
	 */
	private void checkRunning(long stime) {

		// Skips the step while mLastTime is ahead of this frame's start time.
		if (mLastTime <= stime) {

            if (mFPST > 0)
            {
                mtime++;
                // Rate from the gap between steps; steps 33 ms apart give about 30.3.
                mFPS = 1000.0D / (double)(stime - mFPST);
                mAFPS += mFPS;
                // When the running sum grows past 1e9 it is replaced by the mean and the sample
                // count reset to 1, which keeps the sum bounded.
                if(mAFPS > 1000000000D)
                {
                    mAFPS /= mtime;
                    mtime = 1L;
                }
            }
            mFPST = stime;
            
			// Targets must be set before checkMove, which moves the objects toward them.
			setInitMove();
			checkMove();

			// Elapsed seconds since the last step; 33 ms takes 0.033 off a countdown or adds it to
			// the count-up clock.
			if (getGameTimerType() != 0) {
				mRemainTime -= (double) (stime - mLastTime) / 1000D;
			} else {
				mRemainTime += (double) (stime - mLastTime) / 1000D;
			}

			mLastTime = stime;

			doDraw();

			if (mPuck.isGoal()) {
				// The puck scores only once its whole body is off the canvas, more than one radius
				// past the top or bottom edge; then all objects stop and return to start before
				// STATE_GOAL.
				if (mPuck.getY() < -mPuck.getRadius() || mPuck.getY() > mCanvasHeight + mPuck.getRadius()) {

					mPuck.setInitPosition(false);
					mPuck.setSpeed(0D);
					m1PStriker.setInitPosition();
					m1PStriker.setSpeed(0D);
					m2PStriker.setInitPosition();
					m2PStriker.setSpeed(0D);
					setState(STATE_GOAL);
				}
			}
			
		}
		
	}
	
	/**
	 * Sets this frame's movement targets. The puck prepares its move; 1P loses its speed so that
	 * it moves only toward a held finger, and 2P does the same in double play. In single play the
	 * CPU chooses a heading and a step for the 2P striker.
	 */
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
			// CPU step in pixels for this frame, for example 0.04 * 512 = 20.48 on normal.
			double s2_speed = CPU_STRIKER_MAX_SPEED[mDifficulty] * m2PArea.bottom;
			double s2_x = m2PStriker.getX(0);
			double s2_y = m2PStriker.getY(0);
			
			double p_radian = mPuck.getRadian();
			double p_speed = mPuck.getSpeed();
			double p_sx = mPuck.getX(0);
			double p_sy = mPuck.getY(0);
			// Puck target position for this frame, used as the hard-difficulty aim point.
			double p_x = mPuck.getMX();
			double p_y = mPuck.getMY();

			boolean is_crash = false;

			// Vector from the CPU striker to its home position. Headings use atan2(dx, dy), so a
			// heading of 0 moves down the screen.
			double gl_x = m2PStriker.getInitX() - s2_x;
			double gl_y = m2PStriker.getInitY() - s2_y;

            // A retreating striker heads home. Once there, it strikes a slow puck, ends its
            // retreat when the puck has moved more than a diameter from the point where it stuck,
            // and otherwise waits still.
            if (m2PStriker.isRetreat())
            {
                double rstDistance = GameUtil.moveDistance(mPuck.getStickX(), mPuck.getStickY(), p_sx, p_sy, true);
                double gl_d = GameUtil.moveDistance(gl_x, gl_y, true);
                if(gl_d < 1.0D)
                {
                    if(p_speed < ACT_CPU_PUCK_MIN_CORNER_SPEED)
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
                    // The step is clamped so that the striker stops at home instead of passing it.
                    if(s2_speed > gl_d)
                        s2_speed = gl_d;
                    s2_radian = Math.atan2(gl_x, gl_y);
                }
            } else
            if(m2PArea.contains((float)p_sx, (float)p_sy))
            {
                // In its own half the CPU strikes a slow puck at once. A moving puck is struck
                // only when its heading is outside ±60° of straight down, and it is also near
                // enough, high enough for the difficulty, below the striker and outside both
                // corner zones.
                if(p_speed < ACT_CPU_PUCK_MIN_SPEED)
                    is_crash = true;
                else
                if(p_radian < -Math.PI/3 || p_radian > Math.PI/3)
                {
                    double sp_d = GameUtil.moveDistance(p_sx, p_sy, s2_x, s2_y);
                    if(sp_d < CPU_STRIKER_ACT_RANGE[mDifficulty] * m2PArea.bottom && p_sy < CPU_STRIKER_MOVE_RANGE_RATE[mDifficulty] * m2PArea.bottom && s2_y < p_sy && !m2PAreaCornerLeft.contains((float)p_sx, (float)p_sy) && !m2PAreaCornerRight.contains((float)p_sx, (float)p_sy))
                        is_crash = true;
                }
            }

			if (is_crash) {

				// Seeded from the clock on every strike.
				Random rRandom = new Random();

				rRandom.setSeed(System.currentTimeMillis());

                // Easy aims at the puck's current spot, normal aims half a frame of travel ahead
                // along its heading, and hard keeps the puck's move target from getMX and getMY.
                if (mDifficulty == DIFFICULTY_EASY)
                {
                    p_x = p_sx;
                    p_y = p_sy;
                } else
                if (mDifficulty == DIFFICULTY_NORMAL)
                {
                    p_x = p_sx + Math.sin(p_radian) * (p_speed / 2D);
                    p_y = p_sy + Math.cos(p_radian) * (p_speed / 2D);
                }
                // Aiming one striker radius above the target makes contact from above, pushing the
                // puck downward.
                p_y -= m2PStriker.getRadius();
				// Adds up to half a radian of random error on either side.
				s2_radian = Math.atan2(p_x - s2_x, p_y - s2_y) + rRandom.nextDouble() - 0.5D;
                s2_radian = GameUtil.getCorrectRadian(s2_radian);

			} else if (!m2PStriker.isRetreat()) {

				// Otherwise the CPU follows the puck sideways while returning toward its home row:
				// x from the puck, y from home.
				gl_x = p_sx - s2_x;

				// On the home row the step is limited by the puck's sideways travel this frame;
				// elsewhere it is limited by the distance to that point.
				if (Math.abs(gl_y) < 1.0D) {

					p_speed = Math.abs(p_sx - p_x);

				} else {
					
					p_speed = GameUtil.moveDistance(gl_x, gl_y);

				}
				
				if (p_speed < s2_speed) s2_speed = p_speed;

				s2_radian = Math.atan2(gl_x, gl_y);
				
			}

			// Target point one step along the chosen heading.
			if (s2_speed > 0D) {

				gl_x = s2_x + Math.sin(s2_radian) * s2_speed;
				gl_y = s2_y + Math.cos(s2_radian) * s2_speed;

				m2PStriker.movePosition(gl_x, gl_y);

			}
			
		} else if (mSelStriker2 != null) {
			
			// In double play a held 2P striker moves toward its finger.
			mSelStriker2.movePosition(mTouchX2, mTouchY2);
			
		} 
		
		if (mSelStriker1 != null) {
			
			mSelStriker1.movePosition(mTouchX1, mTouchY1);
			
		}
		
	}

	/**
	 * Moves puck and strikers over MOVE_BASE_FRAME sub-steps. Each sub-step advances every moving
	 * object from its segment start by the distance covered so far, then checks bounds, striker
	 * against striker, each striker against the puck, and bounds again, since collisions can push
	 * objects out. Any contact restarts that object's segment from the corrected point with its
	 * new heading. Bounce effects, hit sounds and vibration are limited to one per five sub-steps.
	 */
	public void checkMove() {
		mCntBoundsPuck = 0;
		// MValue

		double s1Move = m1PStriker.getSpeed();
		// Speeds for this frame; when all are zero there is nothing to move.
		double s2Move = m2PStriker.getSpeed();
		double pMove = mPuck.getSpeed();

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

		double s1M = s1Move / MOVE_BASE_FRAME;
		// Distance per sub-step; a puck speed of 60 gives 3 px.
		double s2M = s2Move / MOVE_BASE_FRAME;
		double pM = pMove / MOVE_BASE_FRAME;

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
		// Set once the strikers touch in a sub-step; it forces the later striker checks in that
		// sub-step.
		boolean isMeetStrikers = false;
		// Check count
		int cntSBounce = 4;
		// Counters start at 4, so the first bounce or hit of the call already passes the check
		// after the increment.
		int cntSHit = 4;

		// Advance all objects in 20 sub-steps
		for (int i = 1; i <= MOVE_BASE_FRAME; ++i) {
			++cntSBounce;
			++cntSHit;
			if (pM > 0 && i <= MOVE_BASE_FRAME) {
				isCornerPuck = false;
				pDMove += pM;
				// Positions are recomputed from the segment start each time rather than added up,
				// with x from the sine and y from the cosine of the heading.
				pX = pSX + Math.sin(pRadian) * pDMove;
				pY = pSY + Math.cos(pRadian) * pDMove;

				// A non-null result is where the puck met its bounds; the heading is reread
				// because checkMoveBounds may have changed it.
				pd = mPuck.checkMoveBounds(pX, pY, pM);
				if (pd != null) {
					isCornerPuck = mPuck.isCornerMoveBounds();
					pRadian = mPuck.getRadian();
					// setSpeedDown(10) is applied at each contact, and the step is recomputed from
					// the resulting speed.
					mPuck.setSpeedDown(10);
					pM = mPuck.getSpeed() / MOVE_BASE_FRAME;
					pX = pd.getX();
					pSX = pX;
					pY = pd.getY();
					pSY = pY;
					pDMove = 0;

					mPuck.addPath(pd);
					// Bounce effect and sound are skipped when the last one was less than five
					// sub-steps ago.
					if (cntSBounce > 4) {
						mBouncePositions.add(pd);
						playSound(mSoundBounce);
						cntSBounce = 0;
					}
					++mCntBoundsPuck;
				}
			}
			if (s2M > 0 && i <= MOVE_BASE_FRAME) {

				s2DMove += s2M;
				s2X = s2SX + Math.sin(s2Radian) * s2DMove;
				s2Y = s2SY + Math.cos(s2Radian) * s2DMove;

				// At a bound, unless cornered, a striker's step becomes the remaining x or y
				// distance to its move target spread over the sub-steps left; 30 px left at
				// sub-step 5 gives 30 / 15 = 2 px per step.
				pd = m2PStriker.checkMoveBounds(s2X, s2Y);
				if (pd != null) {
					s2Radian = m2PStriker.getRadian();
					s2X = pd.getX();
					s2SX = s2X;
					s2Y = pd.getY();
					s2SY = s2Y;
					s2DMove = 0;
					// A cornered striker stops moving for the rest of the call.
					if (m2PStriker.isCornerMoveBounds()) {
						s2M = 0;
					} else if (s2M > 0 && (!isMeetStrikers || 10 > i)) {
						// For headings other than straight down or up the x distance is used,
						// otherwise the y distance.
						if (s2Radian != Math.PI && s2Radian != 0) {
							s2M = m2PStriker.getMX() - s2SX;
						} else {
							s2M = m2PStriker.getMY() - s2SY;
						}
						if (i < MOVE_BASE_FRAME) {
							s2M = Math.abs(s2M) / (MOVE_BASE_FRAME - i);
						} else {
							s2M = 0;
						}
					}
					if (s2M == 0) {
						m2PStriker.setSpeed(0);
					}
				}
			}
			if (s1M > 0 && i <= MOVE_BASE_FRAME) {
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
						if (i < MOVE_BASE_FRAME) {
							s1M = Math.abs(s1M) / (MOVE_BASE_FRAME - i);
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

			// Strikers are tested against each other only when one of them is moving.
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
					// If both strikers now have no speed, all their movement stops for the rest of
					// the call.
					if (m1PStriker.getSpeed() == 0 && m2PStriker.getSpeed() == 0) {
						s2Move = s1M = s2M = s1Move = 0;
					} else {
						// A striker without a step borrows the other's so that both move apart.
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
			// The 2P striker is checked against the puck first, then 1P against the puck position
			// that check produced.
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
						// A 2P striker that went into retreat stops for this call; in single play
						// its target becomes its home position.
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
					// Puck step and heading are reread because the contact changed them.
					pM = mPuck.getSpeed() / MOVE_BASE_FRAME;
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
					pM = mPuck.getSpeed() / MOVE_BASE_FRAME;
					pRadian = mPuck.getRadian();
					if (cntSHit > 4) {
						playSound(mSoundHit);
						vibrate(100L);
						cntSHit = 0;
					}
				}
			}
			// After the strikers touched, each re-aims at its own target from its corrected
			// position, or stops if it had no speed this frame.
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
			// Collisions may have pushed the puck past its bounds, so bounds are checked again.
			if (isMeetPuckStriker || pM > 0) {
				pd = mPuck.checkMoveBounds(pX, pY, pM);
				if (pd != null) {
					isCornerPuck = mPuck.isCornerMoveBounds();
					pRadian = mPuck.getRadian();
					mPuck.setSpeedDown(10);
					pM = mPuck.getSpeed() / MOVE_BASE_FRAME;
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
						if (i < MOVE_BASE_FRAME) {
							s2M = Math.abs(s2M) / (MOVE_BASE_FRAME - i);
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
						if (i < MOVE_BASE_FRAME) {
							s1M = Math.abs(s1M) / (MOVE_BASE_FRAME - i);
						} else {
							s1M = 0;
						}
					}
					if (s1M == 0) {
						m1PStriker.setSpeed(0);
					}
				}
			}

			// Records a striker path point each time its travel crosses a multiple of 60 px; with
			// a 7 px step, travel of 63 gives 63 % 60 = 3, which is at most 7.
			if (s1DMove > s1M && s1DMove % 60.0 <= s1M) {
				m1PStriker.addPath(s1X, s1Y);
			}
			if (s2DMove > s2M && s2DMove % 60.0 <= s2M) {
				m2PStriker.addPath(s2X, s2Y);
			}
		}

		// With the puck away from corners and at most two bounds contacts, retreat ends for 1P
		// and, in double play, for 2P; in single play the CPU striker's retreat is left unchanged
		// here.
		if (!isCornerPuck && mCntBoundsPuck <= 2) {
			m1PStriker.setRetreat(false);
			if (isDoublePlay()) {
				m2PStriker.setRetreat(false);
			}
		}
		// Final positions become the newest path points that drawTable shows.
		if (pDMove > 0) {
			mPuck.addPath(pX, pY);
		}
		m1PStriker.addPath(s1X, s1Y);
		m2PStriker.addPath(s2X, s2Y);
	}

	/**
	 * Resolves overlapping strikers: returns null when they do not touch, otherwise both corrected
	 * positions. correctMeetPostion supplies corrected positions, and the distance each moving
	 * striker was moved by it drives the new headings. A standing striker is pushed along and
	 * takes the mover's speed, head-on motion stops, and glancing contact turns both sideways by
	 * that distance over the radius; 10 px at radius 40 is 0.25 rad.
	 */
	public PositionData[] checkMeetStrikers(double s1X, double s1Y,
			double s1Radian, double s1MGap, double s2X,
			double s2Y, double s2Radian, double s2MGap) {
		int s1Radius = m1PStriker.getRadius();
		int s2Radius = m2PStriker.getRadius();
		PositionData[] pds;
		if (!GameUtil.isMeet(s1X, s1Y, s1Radius,
				s2X, s2Y, s2Radius)) {
			return null;
		}
		// How far each striker was moved by the correction.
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
		// Directions from each striker's centre toward the other.
		double meet2Radian = Math.atan2((s1X - s2X), (s1Y - s2Y));

		double nS1X = s1X;
		double nS1Y = s1Y;
		double nS2X = s2X;
		double nS2Y = s2Y;
		double mRadian;

		// 1P was standing: 2P stops if it was driving straight at it, or if 1P is cornered and
		// contact is purely sideways. Otherwise both turn off the contact line, and 1P moves off
		// with 2P's speed.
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
				// Both start from 1P's edge point toward 2P and move one radius along their new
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

			// The same rules with the roles swapped when 2P was standing.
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
			// Both moving: head-on contact, or a cornered striker touched from the side, stops
			// both.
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

				// Both moving along the same contact line share half of the larger correction
				// distance.
				s1CorrectGap = Math.max(s1CorrectGap, s2CorrectGap) / 2;
				s2CorrectGap = s1CorrectGap;
			} else {

				boolean is1RLeft = GameUtil.isLeftRadian(meet1Radian, s1Radian);
				boolean is2RLeft = GameUtil.isLeftRadian(meet2Radian, s2Radian);

				// When both turned to the same side of the contact line, both rotate by the larger
				// correction over 1P's radius. On opposite sides, both take the same value from
				// getCrossRadian, chosen by 1P's side.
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

		// New positions lie along each new heading by its gap, and each striker's heading is reset
		// to point from its corrected spot to its new one.
		nS1X += Math.sin(s1Radian) * s1CorrectGap;
		nS1Y += Math.cos(s1Radian) * s1CorrectGap;
		pds[0].setPosition(nS1X, nS1Y, 0);

		nS2X += Math.sin(s2Radian) * s2CorrectGap;
		nS2Y += Math.cos(s2Radian) * s2CorrectGap;
		pds[1].setPosition(nS2X, nS2Y, 0);

		s1Radian = Math.atan2((nS1X - s1X), (nS1Y - s1Y));
		m1PStriker.setRadian(s1Radian);

		s2Radian = Math.atan2((nS2X - s2X), (nS2Y - s2Y));
		m2PStriker.setRadian(s2Radian);

		return pds;

	}

	/**
	 * check meet striker, puck
	 * @param strikerData striker data
	 * @param mXS striker x
	 * @param mYS striker y
	 * @param mRadianS strike moving radian
	 * @param mGapS gap before and after moving striker
	 * @param mXP puck x
	 * @param mYP puck y
	 * @param mRadianP puck moving radian
	 * @param mGapP gap before and after moving puck
	 * @param isCornerPuck is corner puck
	 * @return position data, or null if they do not meet
	 */
	public PositionData[] checkMeetStrikerPuck(StrikerData strikerData, double mXS, double mYS, double mRadianS, double mGapS, 
			double mXP, double mYP, double mRadianP, double mGapP, boolean isCornerPuck){
		// Resolves a striker overlapping the puck. Returns null without contact; otherwise [0] is
		// a new striker position, or null when the striker keeps its own, and [1] is the new puck
		// position. The puck's speed and heading are updated on the way.
		PositionData[] retData = null;
		double mSpeedS = strikerData.getSpeed();
		double retGapS = 0.0d;
		double retGapP = 0.0d;
		boolean isBounce = false;
		boolean isSetStriker = false;
		double newPuckX;
		double newPuckY;
		double newStrikerX;
		double newStrikerY;
		
		int mRadiusS = strikerData.getRadius();
		int mRadiusP = mPuck.getRadius();
		if(GameUtil.isMeet(mXS, mYS, mRadiusS, mXP, mYP, mRadiusP)){
			//compute gap
			retData = GameUtil.correctMeetPostion(mRadiusS, mXS, mYS, mRadianS, mGapS, mRadiusP, mXP, mYP, mRadianP, mGapP);
			// Distances each was moved by the correction.
			if(mGapS>0.0d){
				retGapS = GameUtil.moveDistance(mXS, mYS, retData[0].getX(), retData[0].getY());
				mXS = retData[0].getX();
				mYS = retData[0].getY();
			}
			if(mGapP>0.0d){
				retGapP = GameUtil.moveDistance(mXP, mYP, retData[1].getX(), retData[1].getY());
				mXP = retData[1].getX();
				mYP = retData[1].getY();
			}
			
			// Contact direction from striker to puck, and its reverse.
			double mRadianS_P = Math.atan2(mXP-mXS, mYP-mYS);
			double mRadianP_S = GameUtil.getReverseRadian(mRadianS_P);
			
			//bounce at the front of striker
			if(mSpeedS>0d){
				// A moving striker hits the puck when the contact direction lies between the two
				// values getCrossRadian returns for its heading. For headings past ±π/2 the range
				// wraps, so the test becomes "outside" instead of "between".
				double[] mCrossRadian =  GameUtil.getCrossRadian(mRadianS, null);
				if(mRadianS<-Math.PI/2 || mRadianS>Math.PI/2){
					if(mCrossRadian[0]>mRadianS_P || mCrossRadian[1]<mRadianS_P){
						isBounce = true;
					}
				}else{
					if(mCrossRadian[0]>mRadianS_P && mCrossRadian[1]<mRadianS_P){
						isBounce = true;
					}
				}
			}
			
			//compute puck speed, radian, gap
			mPuck.setSpeedDown(10);
			// A hit keeps half the puck speed, at least PUCK_BOUNS_MIN_SPEED, adds the striker
			// speed and caps at getPuckMaxSpeed. A puck at 30 hit by a striker at 40 ends at 55; a
			// puck at 2 hit at 120 with the 100 cap ends at 100.
			if(isBounce){
				double newSpeed = mPuck.getSpeed() * 0.5;
				if(newSpeed<PUCK_BOUNS_MIN_SPEED) newSpeed = PUCK_BOUNS_MIN_SPEED;
				newSpeed += mSpeedS;
				if(newSpeed>getPuckMaxSpeed()) newSpeed = getPuckMaxSpeed();
				mPuck.setSpeed(newSpeed);
			}

			if(isBounce){
				//puck struck by the striker
				if(mPuck.getMoveBounds().contains((float)mXP, (float)mYP)){
					// Inside its bounds the puck is driven straight away from the striker, by the
					// distance the striker was corrected.
					mRadianP = mRadianS_P;
					retGapP = retGapS;
					newPuckX = mXP;
					newPuckY = mYP;
					newStrikerX = mXS;
					newStrikerY = mYS;
				}else{
					isSetStriker = true;
					// Pushed out of bounds in a corner or after too many bounces, the puck sticks
					// where it is, and the striker stops and retreats.
					if(isCornerPuck || mCntBoundsPuck>MAX_BOUNDS_PUCK) {
						//striker retreat, puck sticks
						strikerData.setRetreat(true);
						strikerData.setSpeed(0);
						mRadianP = mRadianS_P;
						newPuckX = mXP;
						newPuckY = mYP;
						newStrikerX = mXS;
						newStrikerY = mYS;
						mPuck.setStickXY(newPuckX, newPuckY);
					}else{
						// Otherwise both turn off the contact line by the correction over the
						// striker radius and start from each other's edge points, one radius out.
						retGapS = retGapS/mRadiusS;
						if(GameUtil.isLeftRadian(mRadianS_P, mRadianS)) retGapS = -retGapS;
						mRadianS = GameUtil.getCorrectRadian(mRadianP_S+retGapS);
						mRadianP = GameUtil.getCorrectRadian(mRadianS_P+retGapS);
						newPuckX = mXP + Math.sin(mRadianP_S) * mRadiusP;
						newPuckY = mYP + Math.cos(mRadianP_S) * mRadiusP;
						newStrikerX = mXS + Math.sin(mRadianS_P) * mRadiusS;
						newStrikerY = mYS + Math.cos(mRadianS_P) * mRadiusS;
						retGapP = mRadiusP;
						retGapS = mRadiusS;
					}
				}
			}else{
				//puck runs into the striker
				if(mPuck.getMoveBounds().contains((float)mXP, (float)mYP)){
					// The puck ran into a striker that was not hitting it; inside bounds it
					// reflects off the contact line.
					mRadianP = GameUtil.calcReflectAngle(mRadianS_P, mRadianP);
					newPuckX = mXP;
					newPuckY = mYP;
					newStrikerX = mXS;
					newStrikerY = mYS;
				}else{
					// Outside bounds it restarts from the striker centre, turned by its correction
					// over the two radii, and moves out by their sum so that the two just touch.
					double gap_Rate = retGapP/(mRadiusS + mRadiusP);
					if(GameUtil.isLeftRadian(mRadianP_S, mRadianP)) gap_Rate = -gap_Rate;
					mRadianP = GameUtil.getCorrectRadian(mRadianS_P+gap_Rate);
					retGapP = (mRadiusS + mRadiusP);
					newPuckX = mXS;
					newPuckY = mYS;
					newStrikerX = mXS;
					newStrikerY = mYS;
				}
			}

			// The puck always gets its new position and heading.
			newPuckX += Math.sin(mRadianP) * retGapP;
			newPuckY += Math.cos(mRadianP) * retGapP;
			mPuck.setRadian(mRadianP);
			retData[1].setPosition(newPuckX, newPuckY, 0);
			// Only the out-of-bounds hit moves the striker, which then re-aims at its own target.
			if(isSetStriker) {
				newStrikerX += Math.sin(mRadianS) * retGapS;
				newStrikerY += Math.cos(mRadianS) * retGapS;
				mRadianS = Math.atan2(strikerData.getMX()-newStrikerX, strikerData.getMY()-newStrikerY);
				strikerData.setRadian(mRadianS);
				retData[0].setPosition(newStrikerX, newStrikerY, 0);
			} else {
				retData[0]=null;
			}
			
		}
		return retData;
	}
	
	/**
	 * draw logo
	 */
	private void doDrawLogo(){
        // Draws one logo frame straight to the surface; drawing errors are ignored, and a locked
        // canvas is always posted.
        Canvas canvas = null;
        try {
           canvas = mSurfaceHolder.lockCanvas();
           synchronized (mSurfaceHolder) {
       			drawLogo(canvas);
           }
        } catch(Exception ex) {
        } finally {
           if (canvas != null) mSurfaceHolder.unlockCanvasAndPost(canvas);
        } 
	}

	/**
	 * draw logo
	 * @param canvas Canvas
	 */
	private void drawLogo(Canvas canvas){
		// May run before createObjects has built mPaint, so it creates one if needed.
		if(mPaint==null) mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, mCanvasWidth, mCanvasHeight, mPaint);
		float maxGapH;
		
		// Loaded on first use; GameUtil.isArm(6) or isArm(7) picks the other logo image.
		if(mBitmapLogo==null){
			int rsrc = R.drawable.logo;
			if(GameUtil.isArm(6) || GameUtil.isArm(7)) {
				rsrc = R.drawable.logo_raon;
			}
			mBitmapLogo = GameUtil.createScaledBitmap(rsrc, mResource);
		}
		float logoX = mCanvasHalfWidth - mBitmapLogo.getWidth()/2;
		float logoY = mCanvasHalfHeight - mBitmapLogo.getHeight()/2;
		// From frame 1 the logo slides left by its right edge over FRAME_LOGO frames while the
		// first title image enters from the right. On a 600 px canvas with a 300 px logo, frame 2
		// moves the logo 90 px and puts the title at x 480.
		if(mFrame>0){
			//slide the logo out to the left
			maxGapH = (logoX + mBitmapLogo.getWidth())/FRAME_LOGO * mFrame;
			logoX = logoX - maxGapH;
			//slide the first title image in from the right
			maxGapH = mCanvasWidth / FRAME_LOGO * mFrame; 
			canvas.drawBitmap(mBitmapTitles[0], mCanvasWidth - maxGapH, 0, null);
		}

		canvas.drawBitmap(mBitmapLogo, logoX, logoY, null);

	}
	
	/**
	 * doDraw
	 */
	private void doDraw(){
		Canvas canvas = null;
		// Paint and matrix are shared by all drawing, so they are reset each frame to drop the
		// last frame's settings.
		mPaint.reset();
		mMatrix.reset();
		try {
			canvas = mSurfaceHolder.lockCanvas();
			synchronized (mSurfaceHolder) {
        	    // A paused match draws only its overlay.
        	    if(isPause()){
        		    drawPause(canvas);
        	    }else{
        		    switch(mState){
        		    case STATE_LOGO://logo
        		    	drawLogo(canvas);
        		    	break;
        		    case STATE_TITLE://title
        		    	drawTitle(canvas);
        		    	break;
        		    case STATE_MAIN_MENU://main menu
        		    	//draw title
        		    	drawTitle(canvas);
        		    	//draw menu
        		    	drawMenu(canvas, mMenuMain);
        		    	// The more-games button pulses while not pressed: the scale rises by 0.05
        		    	// per frame until it passes 1.2, falls by 0.025 until under 1, then rises
        		    	// by 0.025, and is applied to the stored bounds.
        		    	if(mMenuMoreGames!=null){
        		    		Drawable drawableBG = null;
                    		GameMenuItem tMenuItem = mMenuMoreGames.getItem(0);
                    		if(tMenuItem==mMenuMoreGames.getSelectedItem()){
            					drawableBG = tMenuItem.getSelectedDrawable();
            				}else{
            					drawableBG = tMenuItem.getDrawable();
            					mScaleMG += mScaleMGAdd;
            					if(mScaleMG>1.2f) {
            						mScaleMGAdd = -0.025f;
            					}else if(mScaleMG<1f){
            						mScaleMGAdd = 0.025f;
            					}
            					GameUtil.setRectScale(drawableBG, mRectMG, mScaleMG);
            				}
                    		drawableBG.draw(canvas);
                    	}
        		    	if(mImageSKGC!=null) mImageSKGC.draw(canvas);
        		    	break;
        		    case STATE_SUB_MENU_1P://1P
        		    	// Submenus opened from the main menu are drawn over the title; those
        		    	// opened from game over are drawn over the table.
        		    	if(mOldState==STATE_MAIN_MENU){
        		    		drawTitle(canvas);
        		    		drawSubMenu(canvas, m1PSubMenus, m1PSubMenuTitle);
        		    	}else drawGameMenu(canvas);
        		    	break;
        		    case STATE_SUB_MENU_2P://2P
        		    	if(mOldState==STATE_MAIN_MENU){
        		    		drawTitle(canvas);
        		    		drawSubMenu(canvas, m2PSubMenus, m2PSubMenuTitle);
        		    	}else drawGameMenu(canvas);
        		    	
        		    	break;
        		    case STATE_SETTING_MENU://setting
        		    	if(mOldState==STATE_MAIN_MENU){
        		    		drawTitle(canvas);
        		    		drawSubMenu(canvas, mSettingMenus, mSettingMenuTitle);
        		    	}else drawGameMenu(canvas);
        		    	break;
        		    case STATE_GAME_RECORD://info
        		    	drawTitle(canvas);
        		    	drawGameInfo(canvas);
        		    	break;
        		    case STATE_ABOUT://about
        		    case STATE_ABOUT2:
        		    	drawTitle(canvas);
        		    	// With GameUtil.isArm(6) or isArm(5), only the first about image is drawn,
        		    	// without a page number.
        		    	if(GameUtil.isArm(6) || GameUtil.isArm(5)){
        		    		drawAboutGD(canvas);
        		    	}else{
        		    		drawAbout(canvas);
        		    	}
        		    	break;
        		    case STATE_GAME_CLOSE://close dialog
        		    	drawTitle(canvas);
        		    	drawGameCloseDialog(canvas);
        		    	break;
        		    case STATE_GAME_OVER://game over menu
        		    	drawTable(canvas);
        		    	drawGameMenu(canvas);
        		    	break;
        		    default:
        		    	drawTable(canvas);
        		    }
        	    }
			}
        } catch(Exception ex) {
        } finally {
           if (canvas != null) mSurfaceHolder.unlockCanvasAndPost(canvas);
        }
	}
	
	/**
	 * draw pause
	 * @param canvas Canvas
	 */
	private void drawPause(Canvas canvas){
		// The table stays visible under a darkened layer, with the overlay's menu on top.
		drawTable(canvas);
		drawBackScreen(canvas);
		//draw menu
		if(mPauseState == STATE_SETTING_MENU){
			//setting menu
			drawSubMenu(canvas, mSettingMenus, mSettingMenuTitle);
		}else if(mPauseState==STATE_SUB_MENU_1P){
			drawSubMenu(canvas, m1PSubMenus, m1PSubMenuTitle);
		}else if(mPauseState==STATE_SUB_MENU_2P){
			drawSubMenu(canvas, m2PSubMenus, m2PSubMenuTitle);
		}else{
			drawMenu(canvas, mMenuGame);
		}
	}

	/**
	 * draw game menu 
	 * @param canvas Canvas
	 */
	private void drawGameMenu(Canvas canvas){
		// Draws the submenus opened from game over and the game-over menu itself.
		drawTable(canvas);
    	if(mState==STATE_SETTING_MENU){
    		drawSubMenu(canvas, mSettingMenus, mSettingMenuTitle);
    	}else if(mState==STATE_SUB_MENU_1P){
    		drawSubMenu(canvas, m1PSubMenus, m1PSubMenuTitle);
    	}else if(mState==STATE_SUB_MENU_2P){
    		drawSubMenu(canvas, m2PSubMenus, m2PSubMenuTitle);
    	}else if(mState==STATE_GAME_OVER){
    		drawMenu(canvas, mMenuGameOver);
    	}
	}
	
	/**
	 * draw main title
	 * @param canvas
	 */
	private void drawTitle(Canvas canvas){
		// Caps the frame at the second frame of the last step: frame 7 shows step 3, and frame 15
		// or later shows step 7.
		int mBound = TITLE_ANIMATION.length*2-1;
		long frame = mFrame;
		if(frame>mBound) frame = mBound;
		drawTitle(canvas, (int)frame/2);
	}
	
	/**
	 * draw title of main screen
	 * @param canvas Canvas
	 * @param step title animation step
	 */
	private void drawTitle(Canvas canvas, int step){
		Bitmap mBitmap;
		// One shared Rect per title image is moved to the scaled position before each draw.
		int[][] animationTitle = TITLE_ANIMATION[step];
		int mSize = animationTitle.length;
		int mCnt;
		int mTempB;
		for(int i=0; i<mSize; i++){
			mCnt = animationTitle[i][0];
			// Title image 6 is left out when GameUtil.isArm(6) or isArm(5).
			if((GameUtil.isArm(6) || GameUtil.isArm(5)) && mCnt==6) continue;
			mBitmap = mBitmapTitles[mCnt];
			if(mBitmap==null) continue;
			mTempB =(int)GameUtil.getApplyRateW(animationTitle[i][1]);
			mRectTitles[mCnt].offsetTo(mTempB, (int)GameUtil.getApplyRateH(animationTitle[i][2]));
			canvas.drawBitmap(mBitmap, mRectTitles[mCnt].left, mRectTitles[mCnt].top, null);
		}
	}
	
	/**
	 * draw title of main screen
	 * @param canvas Canvas
	 */
	private void drawTitle1(Canvas canvas){
		// Uses the frame itself as the step, so mFrame must be below TITLE_ANIMATION.length here.
		int frame = (int)mFrame;
		drawTitle1(canvas, frame);
	}
	
	/**
	 * draw title of main screen
	 * @param canvas Canvas
	 * @param step title animation step
	 */
	private void drawTitle1(Canvas canvas, int step){
		Bitmap mBitmap;
		Canvas canvasDraw = canvas;
		int[][] animationTitle = TITLE_ANIMATION[step];
		int mSize = animationTitle.length;
		int mCnt;
		int mTempB;
		for(int i=0; i<mSize; i++){
			// Equal pair: entries before it are skipped, and the entry at it is replaced by
			// mBitmapTitle. Unequal pair: entries up to the first are skipped, and mBitmapTitle is
			// drawn after the last entry in the range up to the second.
			if(TITLE_BITMAP[step][0] == TITLE_BITMAP[step][1]){
				if(i<TITLE_BITMAP[step][0]) continue;
				else if(i==TITLE_BITMAP[step][0]){
					canvas.drawBitmap(mBitmapTitle, 0, 0, null);
					continue;
				}
			}else{
				if(i<=TITLE_BITMAP[step][0]) continue;
				else if(i>TITLE_BITMAP[step][1]){
					canvasDraw = canvas;
				}else{
					//items in this range belong to the title bitmap
					canvasDraw = mCanvasTitle;
				}
			}
			 
			mCnt = animationTitle[i][0];
			mBitmap = mBitmapTitles[mCnt];
			if(mBitmap==null) continue;
			mTempB =(int)GameUtil.getApplyRateW(animationTitle[i][1]);
			mRectTitles[mCnt].offsetTo(mTempB, (int)GameUtil.getApplyRateH(animationTitle[i][2]));
			canvas.drawBitmap(mBitmap, mRectTitles[mCnt].left, mRectTitles[mCnt].top, null);
			if(canvasDraw==mCanvasTitle && i==TITLE_BITMAP[step][1]){
				canvas.drawBitmap(mBitmapTitle, 0, 0, null);
			}
		}
	}
	
	/**
	 * draw menu
	 * @param canvas Canvas
	 * @param menu menu
	 */
	private void drawMenu(Canvas canvas, GameMenu menu){
		drawMenu(canvas, menu, true);
	}
	
	/**
	 * draw menu
	 * @param canvas Canvas
	 * @param menu menu
	 * @param isDrawBG draw item backgrounds
	 */
	private void drawMenu(Canvas canvas, GameMenu menu, boolean isDrawBG){
		// The selected item is drawn opaque on the "on" frame, the others at half alpha on the
		// "off" frame; alpha changes only when frames are drawn.
		int mSize = menu.getItemSize();
		Drawable drawable;
		GameMenuItem tMenuItem;
		Drawable drawableBG;
		for(int i=0; i<mSize; i++){
			tMenuItem = menu.getItem(i);
			drawableBG = null;
			int alpha=0;
			if(tMenuItem==menu.getSelectedItem()){
				drawable = tMenuItem.getSelectedDrawable();
				alpha = 255;
				drawableBG = mImageMenuItemSBG;
			}else{
				drawable = tMenuItem.getDrawable();
				alpha = 128;
				drawableBG = mImageMenuItemBG;
			}
			if(isDrawBG){
				drawableBG.setBounds(tMenuItem.getBounds());
				drawableBG.draw(canvas);
				drawable.setAlpha(alpha);
			}
			drawable.draw(canvas);
		}
	}
	
	/**
	 * draw sub menu
	 * @param canvas Canvas
	 * @param menus menus
	 * @param title title item
	 */
	private void drawSubMenu(Canvas canvas, Vector<GameMenu> menus, GameMenuItem title){
		// Draws the frame, the title row and, for match lists, the score and point headers, then
		// each row. The settings list hides ok while paused and play while not, matching
		// checkSubMenu.
		int mSize = menus.size();
		GameMenu tGameMenu;
		GameMenuItem tMenuItem;
		Drawable drawable;
		
		//draw sub menu bg
		mImageSubMenuBG.draw(canvas);
		mImageMenuItemSBG.setAlpha(255);
		//draw title
		mImageMenuItemSBG.setBounds(title.getBounds());
		mImageMenuItemSBG.draw(canvas);
		drawable = title.getSelectedDrawable();
		drawable.draw(canvas);
		//draw sub menu each headers
		if(menus!=mSettingMenus){
			mImageSMPoint.draw(canvas);
			mImageSMScore.draw(canvas);
		}
		
		for(int i=0; i<mSize; i++){
			tGameMenu = menus.elementAt(i);
			int mSize2 = tGameMenu.getItemSize();

			if(tGameMenu.getTitleImage()!=null) tGameMenu.getTitleImage().draw(canvas);
			
			for(int j=0; j<mSize2; j++){
				tMenuItem = tGameMenu.getItem(j);
				int itemId = tMenuItem.getItemId();
				
				//setting menus hide some rows depending on the pause state
				if(menus==mSettingMenus){			
					if(isUnPause() && tGameMenu.getItem(0).getItemId() == 111){
						continue;
					}
					else if(isPause() && tGameMenu.getItem(0).getItemId() == 112){
						continue;
					}
				}
				// Option items get a radio image, filled when selected; buttons 110 to 113 do not.
				if(itemId != 110 
					&& itemId != 111 
					&& itemId != 112
					&& itemId != 113)
				{
					if(tMenuItem==tGameMenu.getSelectedItem()) drawable = mImageSRadio;
					else drawable = mImageRadio;
					
					GameUtil.setDrawableBounds(drawable, tMenuItem.getBounds().left, tMenuItem.getBounds().top);
					drawable.draw(canvas);
				}
				
				// The save button shows its pressed image while selected.
				if(itemId == 113 && tMenuItem==tGameMenu.getSelectedItem()){
					drawable = tMenuItem.getSelectedDrawable();
				}else{
					drawable = tMenuItem.getDrawable();
				}
				drawable.draw(canvas);
			}
		}
	}
	
	
	/**
	 * Record screen: name and counts are written in base units through canvas scaling, then the
	 * two win rates are drawn as tilted digit images.
	 */
	private void drawGameInfo(Canvas canvas){
		drawTitle(canvas);
		
		mImageRecordBG.draw(canvas);
		
		mPaint.reset();
		mPaint.setAntiAlias(true);
		
		int l, t;
		int i;
		
		canvas.save();
		l = mImageRecordBG.getBounds().left;
		t = mImageRecordBG.getBounds().top;
		canvas.translate(l, t);
		
		// Text below uses 600x1024 base coordinates.
		canvas.scale(GameUtil.rateW, GameUtil.rateH);
		float tx = 20.0f;
		float ty = 40.0f;
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(40.0f);
		canvas.drawText("Player " + mUserPhoneNum , tx, ty, mPaint); // 선수 이름
		
		ty += 136;		
		tx += 295 + 20;
		
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(40.0f);
		mPaint.setTextScaleX(0.7f);
		mPaint.setTypeface(Typeface.DEFAULT_BOLD);
		mPaint.setTextAlign(Paint.Align.RIGHT);
		
		
		canvas.drawText(mCpuGames + " Games" , tx, ty, mPaint); // 컴퓨터대전      선수백기록경기수
		ty += 54;
		canvas.drawText(mCpuWin + " Win" , tx, ty, mPaint);		// 컴퓨터대전      선수백기록 이긴경기수
		ty += 53;
		canvas.drawText(mCpuDraw + " Draw" , tx, ty, mPaint);	// 컴퓨터대전      선수백기록 비긴경기수
		
		ty += 155;
		
		canvas.drawText(m2PGames + " Games" , tx, ty, mPaint); // 인간대전  총 경기수
		ty += 54;
		canvas.drawText(m2PWin + " Win" , tx, ty, mPaint);	// 인간대전 이긴경기수
		ty += 53;
		canvas.drawText(m2PDraw + " Draw" , tx, ty, mPaint); // 인간대전 비긴경기수
		
		canvas.restore();
		
		
		
		float rateWin1;
		float rateWin2;
		
		// Win rate in percent, 0 with no games; 5 wins in 8 games is 62.5, which becomes the cells
		// 0, 6, 2, point, 5, percent.
		if(mCpuGames == 0) rateWin1 = 0.0f;
		else rateWin1 = (float)mCpuWin / (float)mCpuGames * 100.0f;
		
		if(m2PGames == 0) rateWin2 = 0.0f;
		else rateWin2 = (float)m2PWin / (float)m2PGames * 100.0f;
		
		
		canvas.save();
		// 승률 자릿수 이미지 인덱스 (11: 소수점, 10: %)
		int imageNum[] = {(int) ((rateWin1) / 100.0), (int) ((rateWin1) / 10.0 % 10.0), (int) ((rateWin1) % 10.0), 11, (int) (((rateWin1) * 10) % 10.0),10,
						 (int) ((rateWin2) / 100.0), (int) ((rateWin2) / 10.0 % 10.0), (int) ((rateWin2) % 10.0), 11, (int) (((rateWin2) * 10) % 10.0),10};


		// Each cell is a twelfth of the digit strip's width.
		int w = (int) (GameUtil.getApplyImageRateW(mBitmapRecordNum) / 12.0);
		int h = (int) GameUtil.getApplyImageRateH(mBitmapRecordNum);

		int len = (int) (GameUtil.getApplyRateW(25.0));
		int len2 = 12;

		
		Rect rectSrc = new Rect(0, 0, w, h); // 배경에 맞추어 조정					
		Rect rectDst = new Rect(0, 0, w, h);

		// Horizontal advance before each of the six cells; the first stays at the origin.
		int offSet[] = {0, len, len, len, (int) (GameUtil.getApplyRateW(len2)), (int)GameUtil.getApplyRateW(len + 5)};
		
		tx = mImageRecordBG.getBounds().left + (float) GameUtil.getApplyRateW(240.0);
		ty = mImageRecordBG.getBounds().top + (float) GameUtil.getApplyRateH(335.0);
		
		canvas.translate(tx, ty);	// 컴퓨터대전 승률
		// Digits run along a line tilted 30 degrees upward.
		canvas.rotate(-30);
		
		for(i = 0 ; i < offSet.length ; i++){			
			rectDst.offset(offSet[i], 0);
			// 앞자리 0은 그리지 않음
			if(i == 0 && imageNum[0] == 0) continue;
			// A leading hundreds zero is skipped, and the tens too when both are zero, so 62.5
			// draws as 62.5% and 5.0 as 5.0%.
			if(i == 1 && imageNum[0] == 0 && imageNum[1] == 0) continue;
			rectSrc.offsetTo(imageNum[i] * w, 0);
			canvas.drawBitmap(mBitmapRecordNum, rectSrc, rectDst, mPaint);
		}
		
		rectSrc.set(0, 0, w, h); // 배경에 맞추어 조정					
		rectDst.set(0, 0, w, h);		
		
		// Undoes the tilt, moves 260 base units down for the 2P rate, and tilts again.
		canvas.rotate(30);
		canvas.translate(0, (float) GameUtil.getApplyRateH(260.0));	// 인간대전 승률
		canvas.rotate(-30);

		for(i = 0 ; i < offSet.length ; i++){			
			rectDst.offset(offSet[i], 0);					
			if(i == 0 && imageNum[6] == 0) continue;
			if(i == 1 && imageNum[6] == 0 && imageNum[7] == 0) continue;
			
			rectSrc.offsetTo(imageNum[i + 6] * w, 0);			
			canvas.drawBitmap(mBitmapRecordNum, rectSrc, rectDst, mPaint);
		}
		
		canvas.restore();		
	}
	
	private void drawAboutGD(Canvas canvas){
		drawTitle(canvas);
		mImageAboutBG.draw(canvas);
	}
	
	
	private void drawAbout(Canvas canvas){
		drawTitle(canvas);
		
		// The page number is anchored at the panel's bottom right corner.
		float tx = mImageAboutBG.getBounds().right;
		float ty = mImageAboutBG.getBounds().bottom;
		
		int page = 1;
		
		// 제작정보 첫 페이지
		if(mState == STATE_ABOUT){
			mImageAboutBG.draw(canvas);
		}
		else{
			page = 2;
			mImageAboutBG2.draw(canvas);
		}
		
		mPaint.setAntiAlias(true);
		mPaint.setTextSize((float) GameUtil.getApplyRateH(25.0));
		mPaint.setTextAlign(Paint.Align.RIGHT);		// 글자 오른쪽부터 출력
		mPaint.setColor(Color.WHITE);
		canvas.drawText(page + "/2", tx , ty, mPaint);		
	}
	

	private void drawGameCloseDialog(Canvas canvas) {
		drawBackScreen(canvas);
		mImageQuitDialog.draw(canvas);
	}
	
	/**
	 * Half-transparent black over the whole canvas.
	 */
	private void drawBackScreen(Canvas canvas){
		mPaint.reset();
		mPaint.setColor(Color.BLACK);
		mPaint.setAlpha(128);
		canvas.drawRect(0, 0, mCanvasWidth, mCanvasHeight, mPaint);
		mPaint.setAlpha(255);
	}
	
	
	/**
	 * Draws the table: background, clock, scores, puck with tail, striker trails, wall bounce
	 * effects and the overlay for the current match phase.
	 */
	private void drawTable(Canvas canvas) {
		Rect rect = new Rect();
		RectF rectf = new RectF();
		RectF rectfBg = new RectF();
		canvas.drawBitmap(mBitmapBack, 0, 0, null);
		// Digit spacing filled by the clock block and reused by the score block, so the clock must
		// be drawn first.
		int[] num_gap = new int[5];
		// Time
		{
			canvas.save();
			canvas.translate(mCanvasHalfWidth, mCanvasHalfHeight);
			// In double play the clock and the scores are turned 90 degrees so they read sideways
			// for both players.
			if(isDoublePlay()) canvas.rotate(90.0f);
			float x = -((float) GameUtil.getApplyImageRateW(mBitmapTime) / 2.0f);
			float y = -((float) (GameUtil.getApplyImageRateH(mBitmapTime) + GameUtil.getApplyRateH(30.0)));
			canvas.drawBitmap(mBitmapTime,x,y,mPaint);
			
			// Minutes and seconds as digit cells, with cell 10 as the separator; 95 s gives 0, 1,
			// separator, 3, 5.
			double t = Math.round(mRemainTime);
			int[] time = new int[5];
			time[0] = (int) (t / 60.0 / 10.0);
			time[1] = (int) (t / 60.0 % 10.0);
			time[2] = 10;
			time[3] = (int) (t % 60.0 / 10.0);
			time[4] = (int) (t % 60.0 % 10.0);
			
			float bgW = (float) GameUtil.getApplyImageRateW(mBitmapTimeBg);
			float bgH = (float) GameUtil.getApplyImageRateH(mBitmapTimeBg);
			float numW = ((float) GameUtil.getApplyImageRateW(mBitmapTimeNum)) / 11.0f;
			float numH = (float) GameUtil.getApplyImageRateH(mBitmapTimeNum);
			float gap = (float) GameUtil.getApplyRateW(14.0);
			
			// Half the width difference between a digit cell and its background, used to centre
			// digits on their backgrounds.
			int w = (int) (numW-bgW)/2;
			x = -(2*(bgW+w)+gap/2);
			rect.set(0, 0, (int) numW, (int) numH);
			rectf.set((int) (x-w), -((int) numH)/2, (int) (x-w)+numW, ((int) numH)/2);
			num_gap[1] = (int) (bgW+w);
			num_gap[2] = (int) numW/2+w;
			num_gap[3] = (int) numW/2+w;
			num_gap[4] = (int) (bgW+w);
			for(int j=0;j<5;j++) {
				x += num_gap[j];
				rectf.offset(num_gap[j], 0);
				// The separator has no background.
				if(j!=2) {
					mPaint.setAlpha(128);
					canvas.drawBitmap(mBitmapTimeBg, x, -bgH/2.0f, mPaint);
				}
				mPaint.setAlpha(255);
				rect.offsetTo((int) numW*time[j], 0);
				canvas.drawBitmap(mBitmapTimeNum, rect, rectf, mPaint);
			}
			canvas.restore();
		}
		// Score
		{
			// Two digits for each player, 2P first; a score of 12 gives cells 1 and 2.
			int[] score = new int[4];
			score[0] = (int) (m2PScore / 10.0);
			score[1] = (int) (m2PScore % 10.0);
			score[2] = (int) (m1PScore / 10.0);
			score[3] = (int) (m1PScore % 10.0);
			
			float bgW = (float) GameUtil.getApplyImageRateW(mBitmapTimeBg);
			float bgH = (float) GameUtil.getApplyImageRateH(mBitmapTimeBg);
			float numW = ((float) GameUtil.getApplyImageRateW(mBitmapTimeNum)) / 11.0f;
			float numH = (float) GameUtil.getApplyImageRateH(mBitmapTimeNum);
			
			int w = (int) (numW-bgW)/2;
			float y;
			mPaint.setColor(0xff000000);
			{
				float boxW = (int) (bgW*3+w)/2;
				float boxH = (int) (bgW/2+bgH)/2;
				// The score boxes sit 150 base units plus half a box from the centre, one on each
				// side.
				y = (float) GameUtil.getApplyRateH(150.0)+(isDoublePlay() ? boxW : boxH);
				int type = (isDoublePlay() ? 1 : 0);
				canvas.save();
				canvas.translate(mCanvasHalfWidth, mCanvasHalfHeight-y);
				canvas.rotate(90.0f*type);
				rectfBg.set(-boxW, -boxH, boxW, boxH);
				canvas.drawRoundRect(rectfBg,
						(float) GameUtil.getApplyRateW(5.0), (float) GameUtil.getApplyRateH(5.0), mPaint);
			}
			float x = -(bgW+w/2);
			rect.set(0, 0, (int) numW, (int) numH);
			rectf.set((int) (x-w), -((int) numH)/2, (int) (x-w)+numW, ((int) numH)/2);
			for(int i=0;i<4;i++) {
				if(i==2) {
					// Moves the second box 2*y down the screen; in double play the canvas is
					// turned 90 degrees, so that move is along its x axis.
					if(isDoublePlay()) canvas.translate(2*y, 0);
					else canvas.translate(0, 2*y);
					mPaint.setColor(0xff000000);
					canvas.drawRoundRect(rectfBg,
							(float) GameUtil.getApplyRateW(5.0), (float) GameUtil.getApplyRateH(5.0), mPaint);
					x = -(bgW+w/2);
					rectf.offsetTo(x-w, -((int) numH)/2);
				} else {
					// Within a box, the second digit is spaced by the clock's digit gap.
					x += (float)num_gap[i%2];
					rectf.offset(num_gap[i%2], 0);
				}
				mPaint.setAlpha(128);
				canvas.drawBitmap(mBitmapTimeBg, x, -bgH/2.0f, mPaint);
				mPaint.setAlpha(255);
				rect.offsetTo((int) numW*score[i], 0);
				canvas.drawBitmap(mBitmapTimeNum, rect, rectf, mPaint);
			}
			canvas.restore();
		}
		// Puck
		int i;
		// The puck is drawn at its newest path point.
		int puckPathLastIndex = mPuck.getPathLastIndex();
		mImagePuck.setBounds(mPuck.getIBounds(puckPathLastIndex));
		mImagePuck.draw(canvas);
		PositionData pd1, pd2;
		int oldPathLength = mPuck.getOldPathSize();
		// Bitmap tail: walks from the newest point back through the older path, drawing each
		// segment rotated toward the previous point and tiled every bitmap height, with SCREEN
		// blending.
		if(getPuckTailType() >= 2) {
			if(puckPathLastIndex>=0) {
				Bitmap[] bmTails;
				float bitmapTailSize;
				int period, index = 0;
				if(getPuckTailType() == 2) {
					bmTails = mBitmapPuckTailRing;
					bitmapTailSize = CIRCLE_RADIUS[getRadius()]*2.0f;
				} else {
					bmTails = mBitmapPuckTailStar;
					bitmapTailSize = (CIRCLE_RADIUS[getRadius()]+0.25f)*2.0f;
				}
				Bitmap bmTail = null;
				int oldBmIndex=-1;
				pd1 = mPuck.getPositionData(puckPathLastIndex);
				puckPathLastIndex += oldPathLength;
				// The tail image advances every "period" points, giving up to four images along
				// the tail; a last index of 12 gives a period of 3.
				period = (puckPathLastIndex < 4 ? 1 : puckPathLastIndex / 4);
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
				for(i=puckPathLastIndex;i>=0;i--) {
					if(i<oldPathLength) pd2 = mPuck.getOldPathPositionData(i);
					else pd2 = mPuck.getPositionData(i-oldPathLength);
					if(i % period == 0 && index < bmTails.length) {
						if(oldBmIndex != index) {
							oldBmIndex = index;
							bmTail = bmTails[index];
						}
						index++;
					} else if(bmTail==null) {
						bmTail = bmTails[index];
						oldBmIndex = index;
					}
					// The segment direction is converted to canvas degrees for rotate.
					double rad = Math.atan2(pd2.getX()-pd1.getX(), pd2.getY()-pd1.getY());
					int rotate = (int)(180.0 * rad / Math.PI);
					if(rad < 0) rotate = -rotate;
					else if(rad != 180.0) rotate = 360 - rotate;
					double tailGap = GameUtil.moveDistance(pd2.getX()-pd1.getX(), pd2.getY()-pd1.getY(), true);
					canvas.save();
					canvas.translate((float) pd1.getX(), (float) pd1.getY());
					canvas.rotate(rotate);
					float w = (float) GameUtil.getApplyImageRateW(bmTail);
					float h = (float) GameUtil.getApplyImageRateH(bmTail);
					// Tiles along the segment, scaled by the tail size and twisted 45 degrees on
					// every other frame.
					for(float hh=0;hh<=tailGap;hh+=h) {
						mMatrix.reset();
						mMatrix.postTranslate(0, hh);
						mMatrix.preScale(bitmapTailSize, bitmapTailSize);
						mMatrix.preRotate((int)(mFrame%2)*45);
						mMatrix.preTranslate(-w/2.0f, -h/2.0f);
						canvas.drawBitmap(bmTail, mMatrix, mPaint);
					}
					canvas.restore();
					pd1 = pd2;
				}
				mPaint.setXfermode(null);
			}
		} else {
			// Line tail: a blurred dot at the head and lines back along the path, thicker toward
			// older points; with 6 as the last index, each step adds 0.5 base units of width.
			if(puckPathLastIndex>=0) {
				pd1 = mPuck.getPositionData(puckPathLastIndex);
				float strokeWidth = (float) GameUtil.getApplyRateW(5.0f/(puckPathLastIndex+4));
				puckPathLastIndex += oldPathLength;
				mPaint.setColor(mPuckTailColor);
				mPaint.setMaskFilter(mBMFilter);
				canvas.drawCircle((float) pd1.getX(),(float) pd1.getY(),	// center.x, center.y,
									(float) GameUtil.getApplyRateW(5.0),
									mPaint);
				for(i=puckPathLastIndex;i>=1;i--) {
					if(i<oldPathLength) pd2 = mPuck.getOldPathPositionData(i);
					else pd2 = mPuck.getPositionData(i-oldPathLength);
					mPaint.setStrokeWidth(i*strokeWidth);
					canvas.drawLine((float) pd2.getX(), (float) pd2.getY(), (float) pd1.getX(), (float) pd1.getY(), mPaint);
					pd1 = pd2;
				}
				mPaint.setMaskFilter(null);
				mPaint.setStrokeWidth(1.0f);
			}
		}
		// Older striker path points are drawn as half-transparent ghosts and the newest point
		// opaque; with a single point, only that point is drawn.
		mImage1PStriker.setAlpha(128);
		puckPathLastIndex = m1PStriker.getPathLastIndex();
		i = (puckPathLastIndex <= 0 ? 0 : 1);
		for( ; i <= puckPathLastIndex; i++) {
			if(puckPathLastIndex == i) mImage1PStriker.setAlpha(255);
			mImage1PStriker.setBounds(m1PStriker.getIBounds(i));
			mImage1PStriker.draw(canvas);
		}
		mImage2PStriker.setAlpha(128);
		puckPathLastIndex = m2PStriker.getPathLastIndex();
		i = (puckPathLastIndex <= 0 ? 0 : 1);
		for( ; i <= puckPathLastIndex; i++) {
			if(puckPathLastIndex == i) mImage2PStriker.setAlpha(255);
			mImage2PStriker.setBounds(m2PStriker.getIBounds(i));
			mImage2PStriker.draw(canvas);
		}
		{
			Bitmap bounceEffect = null;
			Bitmap bounceBorder = null;
			float x = 0.0f, y = 0.0f;
			float bX;
			float borderX = 0.0f, borderY = 0.0f;
			mPaint.reset();
			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
			// Each bounce lasts three frames. The effect image changes as its countdown falls and
			// is chosen by which half of the table the bounce is in.
			for(i=0;i<mBouncePositions.size();) {
				PositionData bouncePosition = mBouncePositions.elementAt(i);
				// Spent entries are removed without advancing i.
				if(bouncePosition.getFrame()<=0) {
					// the following entries move down, so the index stays
					mBouncePositions.remove(bouncePosition);
				} else {
					bounceBorder = null;
					x = (float) bouncePosition.getX();
					y = (float) bouncePosition.getY();
					if(bouncePosition.getFrame() == PositionData.PUCK_CRASH_EFFECT_FRAME) {
						if(y<mCanvasHalfHeight) bounceEffect = mBitmapBounceEffect2P1;
						else bounceEffect = mBitmapBounceEffect1P1;
					} else if(bouncePosition.getFrame() == 2) {
						if(y<mCanvasHalfHeight) bounceEffect = mBitmapBounceEffect2P2;
						else bounceEffect = mBitmapBounceEffect1P2;
					} else if(bouncePosition.getFrame() == 1) {
						if(y<mCanvasHalfHeight) bounceEffect = mBitmapBounceEffect2P3;
						else bounceEffect = mBitmapBounceEffect1P3;
					}
					bX = (float) GameUtil.getApplyImageRateW(bounceEffect)/2.0f;
					/*	bounce flags
					 *	Left(0x01), Top(0x02), Right(0x04), Bottom(0x08)
					 *	goal post left(0x10), goal post right(0x20)
					 */
					if((bouncePosition.getBounce() & PositionData.BOUNCE_GOAL_LEFT) == PositionData.BOUNCE_GOAL_LEFT) {
						// Goal-post bounces snap to the post's x; side walls snap to the edge and
						// add a border glow anchored at its edge midpoint.
						x = mPuck.getGoalPostion().left;
					} else if((bouncePosition.getBounce() & PositionData.BOUNCE_GOAL_RIGHT) == PositionData.BOUNCE_GOAL_RIGHT) {
						x = mPuck.getGoalPostion().right;
					} else if((bouncePosition.getBounce() & PositionData.BOUNCE_LEFT) == PositionData.BOUNCE_LEFT) {
						x = 0;
						bounceBorder = mBitmapBounceLeft;
						borderX = 0.0f;
						borderY = (float) GameUtil.getApplyImageRateH(bounceBorder)/2.0f;
					} else if((bouncePosition.getBounce() & PositionData.BOUNCE_RIGHT) == PositionData.BOUNCE_RIGHT) {
						x = mCanvasWidth;
						bounceBorder = mBitmapBounceRight;
						borderX = (float) GameUtil.getApplyImageRateW(bounceBorder);
						borderY = (float) GameUtil.getApplyImageRateH(bounceBorder)/2.0f;
					}
					// Top or bottom walls snap y to the edge and swap the glow for a corner image
					// when a side flag is also set.
					if((bouncePosition.getBounce() & PositionData.BOUNCE_TOP) == PositionData.BOUNCE_TOP) {
						y = 0;
						if(bounceBorder == mBitmapBounceLeft) {
							bounceBorder = mBitmapBounceCLT;
							borderX = 0.0f;
							borderY = 0.0f;
						} else if(bounceBorder == mBitmapBounceRight) {
							bounceBorder = mBitmapBounceCRT;
							borderX = (float) GameUtil.getApplyImageRateW(bounceBorder);
							borderY = 0.0f;
						} else {
							bounceBorder = mBitmapBounceTop;
							borderX = (float) GameUtil.getApplyImageRateW(bounceBorder)/2.0f;
							borderY = 0.0f;
						}
					} else if((bouncePosition.getBounce() & PositionData.BOUNCE_BOTTOM) == PositionData.BOUNCE_BOTTOM) {
						y = mCanvasHeight;
						if(bounceBorder == mBitmapBounceLeft) {
							bounceBorder = mBitmapBounceCLB;
							borderX = 0.0f;
							borderY = (float) GameUtil.getApplyImageRateH(bounceBorder);
						} else if(bounceBorder == mBitmapBounceRight) {
							bounceBorder = mBitmapBounceCRB;
							borderX = (float) GameUtil.getApplyImageRateW(bounceBorder);
							borderY = (float) GameUtil.getApplyImageRateH(bounceBorder);
						} else {
							bounceBorder = mBitmapBounceBottom;
							borderX = (float) GameUtil.getApplyImageRateW(bounceBorder)/2.0f;
							borderY = (float) GameUtil.getApplyImageRateH(bounceBorder);
						}
					}
					// The effect is centred on the bounce point, and the border glow is placed
					// from the same point by its anchor.
					mMatrix.reset();
					mMatrix.postTranslate(x, y);
					mMatrix.preTranslate(-bX, -bX);
					canvas.drawBitmap(bounceEffect, mMatrix, mPaint);
					if(bounceBorder != null) {
						mMatrix.preTranslate(bX, bX);
						mMatrix.preTranslate(-borderX, -borderY);
						canvas.drawBitmap(bounceBorder, mMatrix, mPaint);
					}
					// The countdown falls once per drawn frame.
					bouncePosition.decreaseFrame();
					i++;
				}
			}
			mPaint.setXfermode(null);
		}
		if(mState == STATE_GOAL) {
			// goal
			int frame = (int) (mFrame) * 15;
			// The goal text spins 15 degrees per frame for 24 frames while growing from half to
			// full size; alpha stays 255 until frame 12 and then fades. Frame 16 gives angle 240,
			// scale 0.83 and alpha 195.
			if(frame <= 360) {
				float rate = 0.5f + ((float) frame) / 720.0f;
				int alpha = 255 + (180-frame);
				if(alpha > 255) alpha = 255;
				mPaint.setAlpha(alpha);
				float w = (float) GameUtil.getApplyImageRateW(mBitmapGoal) / 2.0f;
				float h = (float) GameUtil.getApplyImageRateH(mBitmapGoal) / 2.0f;
				float x = mCanvasHalfWidth, y = mCanvasHalfHeight/2;
				// Shown in the scorer's half: three quarters down for 1P, or a quarter down with
				// reversed spin for 2P.
				if(mGoalPlayer==1) y += mCanvasHalfHeight;
				else frame = 180 - frame;
				mMatrix.reset();
				mMatrix.postScale(rate, rate);
				mMatrix.postTranslate(x, y);
				mMatrix.preRotate(frame % 360);
				mMatrix.preTranslate(-w, -h);
				canvas.drawBitmap(mBitmapGoal, mMatrix, mPaint);
				mPaint.setAlpha(255);
			}
			// Goal flash on two of every four frames, at the goal the puck went into.
			if((mFrame%4) < 2) {
				float w = (float) GameUtil.getApplyImageRateW(mBitmapGoalEffect) / 2.0f;
				float h = (float) GameUtil.getApplyImageRateH(mBitmapGoalEffect);
				mMatrix.reset();
				if(mGoalPlayer == 1) {
					mMatrix.postTranslate(mCanvasHalfWidth, 0);
					mMatrix.preRotate(180.0f);
					mImageGoalBorder1P.draw(canvas);
				} else {
					mMatrix.postTranslate(mCanvasHalfWidth, mCanvasHeight);
					mImageGoalBorder2P.draw(canvas);
				}
				mMatrix.preTranslate(-w, -h);
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
				canvas.drawBitmap(mBitmapGoalEffect, mMatrix, mPaint);
				mPaint.setXfermode(null);
			}
		} else if(mState == STATE_READY) {
			// ready
			float w = (float) GameUtil.getApplyImageRateW(mBitmapReady) / 2.0f;
			float h = (float) GameUtil.getApplyImageRateH(mBitmapReady) / 2.0f;
			mMatrix.reset();
			// Blinking "ready" hint over each start position not yet grabbed, turned to face 2P in
			// double play.
			if(mSelStriker1 == null) {
				float x = m1PStriker.getFInitX();
				float y = m1PStriker.getFInitY();
				mMatrix.postTranslate(x, y);
				if(mFrame%6 == 0) mMatrix.preScale(0.9f, 0.9f);
				mMatrix.preTranslate(-w, -h);
				canvas.drawBitmap(mBitmapReady, mMatrix, mPaint);
				mMatrix.reset();
			}
			if(isDoublePlay() && mSelStriker2 == null) {
				float x = m2PStriker.getFInitX();
				float y = m2PStriker.getFInitY();
				mMatrix.postTranslate(x, y);
				mMatrix.preRotate(180.0f);
				if(mFrame%6 == 0) mMatrix.preScale(0.9f, 0.9f);
				mMatrix.preTranslate(-w, -h);
				canvas.drawBitmap(mBitmapReady, mMatrix, mPaint);
			}
		} else if(mState == STATE_READY_TO_START) {
			// start
			canvas.save();
			float w = (float) GameUtil.getApplyImageRateW(mBitmapStart) / 2.0f;
			float h = (float) GameUtil.getApplyImageRateH(mBitmapStart) / 2.0f;
			float x = mCanvasHalfWidth-w, y = mCanvasHalfHeight-h;
			// The start banner slides in for 8 frames, shakes with shrinking amplitude for 8, then
			// grows and fades; at frame 19 the scale is 2 and alpha 127.
			if(mFrame<8) {
				int gap = ((int) (mCanvasHalfWidth+w))/8;
				x = mCanvasWidth - gap*(mFrame+1);
			} else if(mFrame<16) {
				int gap = (int) (GameUtil.getApplyRateW(10.0)*(15-mFrame));
				if(mFrame%2 == 0)	x += gap;
				else				x -= gap;
			} else {
				x = -w;
				y = -h;
				float rate = 1.0f+((float) mFrame-15.0f)*0.25f;
				canvas.translate(mCanvasHalfWidth, mCanvasHalfHeight);
				canvas.scale(rate, rate);
				mPaint.setAlpha(255-(int)(64.0f*rate));
			}
			canvas.drawBitmap(mBitmapStart, x, y, mPaint);
			canvas.restore();
		} else if(mState == STATE_GAME_SET) {
			// game set
			canvas.save();
			// Game-set text in base units, turned 90 degrees.
			canvas.translate(mCanvasHalfWidth, mCanvasHalfHeight);
			canvas.scale(GameUtil.rateW, GameUtil.rateH);
			canvas.rotate(90.0f);
			mPaint.setTextSize(50.0f);
			mPaint.setTypeface(Typeface.DEFAULT_BOLD);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(0xff0000ff);
			mPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
			canvas.drawText(mResource.getText(R.string.gameset).toString(), 0, 0, mPaint);
			canvas.restore();
		} else if(mState == STATE_TIME_UP) {
			// time out
			canvas.save();
			float wTime = (float) GameUtil.getApplyImageRateW(mBitmapTimeOutTime) / 2.0f;
			float hTime = (float) GameUtil.getApplyImageRateH(mBitmapTimeOutTime) ;
			float wOut = (float) GameUtil.getApplyImageRateW(mBitmapTimeOutOut) / 2.0f;
			float xTime = mCanvasHalfWidth-wTime, yTime = mCanvasHalfHeight-hTime;
			float xOut = mCanvasHalfWidth-wOut, yOut = mCanvasHalfHeight;
			// "Time" enters from the left and "out" from the right over 8 frames, they blink for
			// 8, then both move apart.
			if(mFrame<8) {
				int gap = ((int) (mCanvasHalfWidth+wTime))/8;
				xTime = -2*wTime + gap*((int)mFrame+1);
				gap = ((int) (mCanvasHalfWidth+wOut))/8;
				xOut = mCanvasWidth - gap*((int)mFrame+1);
			} else if(mFrame<16) {
				if(mFrame%2 == 0)	mPaint.setAlpha(128);
				else				mPaint.setAlpha(255);
			} else {
				int gap = ((int) (mCanvasHalfWidth+wTime))/8;
				xTime += gap*((int)mFrame-15);
				gap = ((int) (mCanvasHalfWidth+wOut))/8;
				xOut -= gap*((int)mFrame-15);
			}
			canvas.drawBitmap(mBitmapTimeOutTime, xTime, yTime, mPaint);
			canvas.drawBitmap(mBitmapTimeOutOut, xOut, yOut, mPaint);
			canvas.restore();
		} else if(mState == STATE_GAME_RESULT) {
			// end animation
			canvas.save();
			// 무승부
			if(mWinner==0) {
				// Draw result: slides in, shakes, then blinks on a 12-frame cycle.
				float w = (float) GameUtil.getApplyImageRateW(mBitmapDraw) / 2.0f;
				float h = (float) GameUtil.getApplyImageRateH(mBitmapDraw) * 1.5f;
				float x = mCanvasHalfWidth-w, y = mCanvasHalfHeight-h;
				if(mFrame<8) {
					int gap = ((int) (mCanvasHalfWidth+w))/8;
					x = mCanvasWidth - gap*(mFrame+1);
				} else if(mFrame<16) {
					int gap = (int) (GameUtil.getApplyRateW(10.0)*(15-mFrame));
					if(mFrame%2 == 0)	x += gap;
					else				x -= gap;
				} else if(mFrame%12 >= 6) {
					mPaint.setAlpha(128);
				} else {
					mPaint.setAlpha(255);
				}
				canvas.drawBitmap(mBitmapDraw, x, y, mPaint);
			// 승부가 있을때
			} else {
				// Win and lose images slide in together over 8 frames and shake for 8.
				float wWin = (float) GameUtil.getApplyImageRateW(mBitmapWin) / 2.0f;
				float hWin = (float) GameUtil.getApplyImageRateH(mBitmapWin) / 2.0f;
				float wLose = (float) GameUtil.getApplyImageRateW(mBitmapLose) / 2.0f;
				float hLose = (float) GameUtil.getApplyImageRateH(mBitmapLose) / 2.0f;
				float xWin = 0, yWin = 0;
				float xLose = 0, yLose = 0;
				if(mFrame<8) {
					int gap = ((int) (mCanvasHalfWidth+wWin))/8;
					xWin = mCanvasHalfWidth+wWin - gap*((int)mFrame+1);
					gap = ((int) (mCanvasHalfWidth+wLose))/8;
					xLose = mCanvasHalfWidth+wLose - gap*((int)mFrame+1);
				} else if(mFrame<16) {
					int gap = (int) (GameUtil.getApplyRateW(10.0)*(15-mFrame));
					if(mFrame%2 == 0) {
						xWin += gap;
						xLose += gap;
					} else {
						xWin -= gap;
						xLose -= gap;
					}
				}
				canvas.save();
				// When 2P won, the win image goes to the upper side: turned 180 degrees in double
				// play, shifted up in single play.
				if(mWinner == 2) {
					if(isDoublePlay()){
						canvas.translate(mCanvasHalfWidth, mCanvasHalfHeight);
						canvas.rotate(180.0f);
						canvas.translate(-mCanvasHalfWidth, -mCanvasHalfHeight);
					} else {
						canvas.translate(0, -(mCanvasHalfHeight*1.2f+2.0f*hWin));
					}
				}
				// The win effect runs until frame 51 (19 + 24 + 8); after that the win image
				// blinks half-transparent for 3 of every 6 frames.
				int ani_frame = WIN_ANIMATION.length+FRAME_GAME_RESULT_DRAW;
				int fin_frame = ani_frame + 8;
				if(mFrame>=(fin_frame) && ((mFrame-fin_frame)%6)<3) {
					mPaint.setAlpha(128);
				}
				canvas.translate(mCanvasHalfWidth-wWin, mCanvasHalfHeight*1.75f);
				canvas.rotate(-30.0f);
				canvas.drawBitmap(mBitmapWin, xWin, yWin, mPaint);
				mPaint.setAlpha(255);
				if(mFrame>=16 && mFrame<fin_frame) {
					float w = (float) GameUtil.getApplyImageRateW(mBitmapWinEffect) / 2.0f;
					float h = (float) GameUtil.getApplyImageRateH(mBitmapWinEffect) / 2.0f;
					float x = xWin, y = yWin;
					// The effect sweeps in over frames 16 to 23, follows WIN_ANIMATION from frame
					// 24 to 42, then sweeps out to the right.
					if(mFrame<24) {
						x = -(mCanvasHalfWidth-wWin);
						int gap = ((int) (mCanvasHalfWidth-wWin))/8;
						x += gap*((int)mFrame-15);
					} else if(mFrame<ani_frame) {
						x = (float) (x + GameUtil.getApplyRateW(WIN_ANIMATION[(int)mFrame-24][0]));
						y = (float) (y + GameUtil.getApplyRateH(WIN_ANIMATION[(int)mFrame-24][1]));
					} else {
						x = wWin*2;
						int gap = ((int) (mCanvasHalfWidth-wWin))/8;
						x += gap*((int)mFrame-ani_frame);
					}
					mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
					canvas.drawBitmap(mBitmapWinEffect, x-w, y-h, mPaint);
					mPaint.setXfermode(null);
				}
				canvas.restore();
				// The lose image takes the other side; the transforms from here stay on the canvas
				// until the outer restore.
				if(mWinner == 1) {
					if(isDoublePlay()) {
						canvas.translate(mCanvasHalfWidth, mCanvasHalfHeight);
						canvas.rotate(180.0f);
						canvas.translate(-mCanvasHalfWidth, -mCanvasHalfHeight);
					} else {
						canvas.translate(0, -(mCanvasHalfHeight*1.25f+2.0f*hLose));
					}
				}
				mPaint.setAlpha(128);
				canvas.translate(mCanvasHalfWidth-wLose, mCanvasHalfHeight*1.75f);
				canvas.rotate(-30.0f);
				canvas.drawBitmap(mBitmapLose, xLose, yLose, mPaint);
			}
			canvas.restore();
		}
	}
	
	public void doCloseGame() {
		doHandle(ACTION_CLOSE);
	}
	
	public void setLayout() {
		doHandle(ACTION_LAYOUT);
	}
	
	public void doOpenMoreGames() {
		doHandle(ACTION_MORE_GAMES);
	}
	
	public void doSaveData() {
		doHandle(ACTION_SAVE);
	}

	public void doDSP() {
		doHandle(ACTION_DSP);
	}
	
	/**
	 * Posts the action to the Handler from setHandler, so the Activity side handles it on that
	 * Handler's thread; setHandler must have been called first.
	 */
	public void doHandle(String action) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString(HANDLE_KEY, action);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Resets the match, then sizes and clock, then positions. mPlayerType must already be set,
	 * because sizes, clock and limits are read for the current mode.
	 */
	public void doNewGame() {
		initBaseGameDatas();
		initObjectDatas();
		initObjectPosition();
	}

	public boolean isPause() {
		return mPause > 0;
	}
	public boolean isUnPause() {
		return mPause == 0;
	}
	public void pause() {
		pause(false);
	}
	/**
	 * A system pause also stops the thread and the music. The overlay appears only during a match,
	 * from STATE_READY through the result, and not on game over.
	 */
	public void pause(boolean isSystemPause) {
		if(isSystemPause) {
			stopThread();
			pauseMediaPlayer(mMPBgm);
		}
		mPauseState = STATE_PAUSE;
		if(mState >= STATE_READY && mState != STATE_GAME_OVER) {
			mPause = 1;
		}
	}
	
	/**
	 * True records that the thread needs a restart when focus returns; false clears the pause and
	 * restarts the timer base.
	 */
	public void setResume(boolean isSystemResume) {
		if(isSystemResume) {
			mResume = RESUME_SYSTEM; // 0이면 쓰레드가 생성전
		} else {
			mPause = 0;
			if(mState == STATE_RUNNING) {
				mLastTime = System.currentTimeMillis();
			}
		}
	}
	
	public void resume() {
		setResume(false);
	}

	public void resumeSystem() {
		// 쓰레드가 생성전이면 다시 시작한다.
		if(mState >= STATE_LOGO && mResume == RESUME_SYSTEM) {
			// Restarts music and thread only once past loading and after a system pause was
			// recorded.
			resumeMediaPlayer(mMPBgm);
			startThread();
		}
		mResume = RESUME_GAME;
	}

	public boolean doKeyAction(KeyEvent event) {
		int action = event.getAction();
		boolean handled = false;
		if(action == KeyEvent.ACTION_DOWN ) {
			handled = doKeyDown(event);
		} else {
			handled = doKeyUp(event);
		}
		
		return handled;
	}
	
	public boolean doKeyDown(KeyEvent event) {
		boolean handled = false;
		// Claims menu, back and search key downs; their actions run on key-up.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_SEARCH:
			handled = true;
		}
		return handled;
	}
	
	public boolean doKeyUp(KeyEvent event) {
		// Keeps only the latest key; actionKey handles it on the game thread after the frame.
		mKey = event.getKeyCode();
		return true;
	}
	
	public void actionKey() {
		if(mKey == -1) return;
		
		// Back: the main menu opens the quit dialog, screens from the submenus to the quit dialog
		// return to mOldState, game over ignores it, and a match pauses. While paused, a submenu
		// returns to the game menu and anything else resumes. The title ignores it.
		switch (mKey) {
		case KeyEvent.KEYCODE_BACK:
			if(mState != STATE_TITLE) {
				if(isUnPause()) {
					if(mState == STATE_MAIN_MENU) {
						setState(STATE_GAME_CLOSE);
					} else if(mState >= STATE_SUB_MENU_1P && mState <= STATE_GAME_CLOSE) {
						setState(mOldState);
					} else if(mState == STATE_GAME_OVER) {
						break;
					} else {
						pause();
					}
				} else {
					if(mPauseState >= STATE_SUB_MENU_1P && mPauseState <= STATE_SETTING_MENU) {
						setPauseState(STATE_GAME_MENU);
					} else {
						resume();
					}
				}
				playSound(mSoundSelectMenu);
			}
			break;
		// Menu toggles settings: it closes an open settings screen, opens it from the main menu or
		// game over, or pauses a match into it. While paused it switches between settings and the
		// game menu but leaves match submenus alone.
		case KeyEvent.KEYCODE_MENU:
			if(mState != STATE_TITLE) {
				if(isUnPause()) {
					if(mState == STATE_SETTING_MENU) {
						setState(mOldState);
					} else if(mState == STATE_MAIN_MENU || mState == STATE_GAME_OVER) {
						setState(STATE_SETTING_MENU);
					} else if(mState == STATE_SUB_MENU_1P || mState == STATE_SUB_MENU_2P
							|| mState == STATE_GAME_RECORD || mState == STATE_ABOUT
							|| mState == STATE_ABOUT2 || mState == STATE_GAME_CLOSE) {
						break;
					} else {
						pause();
						setPauseState(STATE_SETTING_MENU);
					}
				} else {
					if(mPauseState == STATE_SETTING_MENU) {
						setPauseState(STATE_GAME_MENU);
					} else if(mPauseState != STATE_SUB_MENU_1P && mPauseState != STATE_SUB_MENU_2P) {
						setPauseState(STATE_SETTING_MENU);
					} else {
						break;
					}
				}
				playSound(mSoundSelectMenu);
			}
			break;
		default:
			break;
		}
		// The key is consumed even when it caused nothing.
		mKey = -1;
	}

	/**
	 * Handles queued touches in order, by the state each was recorded in, until one causes an
	 * action; the rest of the queue is then dropped so they do not act on the new screen. Returns
	 * true when any touch belonged to a menu screen.
	 */
	public boolean doTouchAction() {
		int s = mTouchs.size();
		if(s == 0) return false;
		
		boolean isAction = false;
		boolean isGameInput = false;
		for(int i = 0; i < mTouchs.size(); i++) {
			TouchData td = mTouchs.elementAt(i);
			if(!isPause()) {

				switch (td.mState) {
				case STATE_MAIN_MENU:
					isGameInput = true;
					
					if(checkMenu(td, mMenuMain) != 0) {
						isAction = true;
					// 기타 메뉴 클릭
					} else if(mMenuMoreGames != null && checkMenu(td, mMenuMoreGames) != 0) {
						isAction = true;
					// Skgc click
					} else if(mImageSKGC != null && td.mAction == MotionEvent.ACTION_DOWN && mImageSKGC.getBounds().contains((int)td.mX[0], (int)td.mY[0])) {
						// A down inside the SKGC image's bounds posts ACTION_SKGC.
						doHandle(ACTION_SKGC);
					}
					break;
				// 1P 옵션 메뉴
				case STATE_SUB_MENU_1P:
					isGameInput = true;
					
					// 110 closes the submenu back to the previous screen; 111 applies the options
					// and starts a match.
					int result = checkSubMenu(td, m1PSubMenus);
					switch(result) {
					case 110:
						isAction = true;
						setState(mOldState);
						break;
					case 111:
						isAction = true;
						setOptionData1P();
						doNewGame();
						break;
					}
					break;
				// 2P 옵션 메뉴
				case STATE_SUB_MENU_2P:
					isGameInput = true;
					
					result = checkSubMenu(td, m2PSubMenus);
					switch(result) {
					case 110:
						isAction = true;
						setState(mOldState);
						break;
					case 111:
						isAction = true;
						setOptionData2P();
						doNewGame();
						break;
					}
					break;
				// 설정 메뉴
				case STATE_SETTING_MENU:
					isGameInput = true;
					
					result = checkSubMenu(td, mSettingMenus);
					switch(result) {
					case 110:
						isAction = true;
						setState(mOldState);
						break;
					case 112:
						isAction = true;
						setOptionDataSetting();
						setState(mOldState);
						break;
					case 113:
						isAction = true;
						doDSP();
						break;
					}
					break;
				case STATE_GAME_RECORD:
					isAction = checkCloseBtn(td, mRecordCloseBounds);
					break;
				case STATE_ABOUT:
					isAction = checkCloseBtn(td, mAboutCloseBounds);
					// Tapping the page switches between the two about pages; mState is set
					// directly, so mOldState and mFrame stay as they were.
					if(!isAction) {
						isAction = checkTouch(td, mImageAboutBG.getBounds());
						if(isAction) {
							mState = STATE_ABOUT2;
						}
					}
					break;
				case STATE_ABOUT2:
					isAction = checkCloseBtn(td, mAboutCloseBounds2);
					if(!isAction) {
						isAction = checkTouch(td, mImageAboutBG2.getBounds());
						if(isAction) {
							mState = STATE_ABOUT;
						}
					}
					break;
				case STATE_GAME_CLOSE:
					isGameInput = true;
					
					if(checkMenu(td, mMenuQuit) != 0) {
						isAction = true;
					}
					break;
				case STATE_READY:
					// Grabbing the strikers in READY starts the countdown; in READY_TO_START,
					// touches only keep the grabbed strikers following.
					isAction = checkReady(td);
					break;
				case STATE_READY_TO_START:
					checkReady(td);
					break;
				// 플레이
				case STATE_RUNNING:
					checkStriker(td);
					break;
				case STATE_GOAL:
					// Touches during a goal and the glide back count as actions, which drops the
					// rest of the queue.
					isAction = true;
					break;
				case STATE_TO_READY:
					isAction = true;
					break;
				case STATE_GAME_OVER:
					if(checkMenu(td, mMenuGameOver) != 0) {
						isAction = true;
					}
					break;
				default:
					break;
				}
			
			} else {
				// While paused, the touch's state is the overlay state; the close button returns
				// to the game menu overlay instead of leaving the pause.
				isGameInput = true;
				if(td.mState == STATE_SETTING_MENU) {
					int result = checkSubMenu(td, mSettingMenus);
					switch(result) {
					case 110:
						isAction = true;
						mPause = 1;
						mPauseState = STATE_GAME_MENU;
						break;
					case 111:
						isAction = true;
						// Play in the paused settings applies them and resumes the match.
						setOptionDataSetting();
						resume();
						break;
					case 113:
						isAction = true;
						doDSP();
						break;
					}
				} else if(td.mState == STATE_SUB_MENU_1P) {
					int result = checkSubMenu(td, m1PSubMenus);
					switch(result) {
					case 110:
						isAction = true;
						mPause = 1;
						mPauseState = STATE_GAME_MENU;
						break;
					case 111:
						isAction = true;
						setOptionData1P();
						doNewGame();
						break;
					}
					
				} else if(td.mState == STATE_SUB_MENU_2P) {
					int result = checkSubMenu(td, m2PSubMenus);
					switch(result) {
					case 110:
						isAction = true;
						mPause = 1;
						mPauseState = STATE_GAME_MENU;
						break;
					case 111:
						isAction = true;
						setOptionData2P();
						doNewGame();
						break;
					}
				} else if(checkMenu(td, mMenuGame) != 0) {
					isAction = true;
				}
			}

			if(isAction) break;
		}
		
		synchronized(mTouchs) {
			mTouchs.clear();
			return isGameInput;
		}
	}
	
	/**
	 * Menu tap logic: a down over an item highlights it, a move keeps it only over the highlighted
	 * item, and an up over the highlighted item fires it and returns its id. Anything else clears
	 * the highlight and returns 0.
	 */
	public int checkMenu(TouchData td, GameMenu menu) {
		int itemId = 0;
		int action = td.mAction;
		// Only DOWN, UP and MOVE (0 to 2) are handled; pointer and cancel actions are ignored.
		if(action > MotionEvent.ACTION_MOVE) return itemId;

		int x = (int)td.mX[0];
		int y = (int)td.mY[0];
		
		GameMenuItem mi;
		int size = menu.getItemSize();
		for(int i = 0; i < size; i++) {
			mi = menu.getItem(i);
				
			if(mi.getBounds().contains(x, y)) {
				if(action == MotionEvent.ACTION_UP) {
					if(menu.getSelectedItem() == mi) {
						itemId = mi.getItemId();
						playSound(mSoundSelectMenu); // 메뉴는 같은소리
						
						// Item ids from createObjectDatas: 1 and 2 single or double play options,
						// 3 settings, 5 record, 6 about, 7 resume, 8 retry, 9 main menu, 10 new
						// game options, 11 more games, 201 quit, 202 cancel quit. While paused,
						// options and settings open as overlays instead of screens.
						switch (itemId) {
						case 1:
							setPlayerType(1);
							if(isUnPause()) {
								setState(STATE_SUB_MENU_1P);
							} else {
								setPauseState(STATE_SUB_MENU_1P);
							}
							break;
						case 2:
							setPlayerType(2);
							if(isUnPause()) {
								setState(STATE_SUB_MENU_2P);
							} else {
								setPauseState(STATE_SUB_MENU_2P);
							}
							break;
						case 3:
							if(isUnPause()) {
								setState(STATE_SETTING_MENU);
							} else {
								setPauseState(STATE_SETTING_MENU);
							}
							break;
            			case 5:
            				setState(STATE_GAME_RECORD);
            				break;
            			case 6:
            				setState(STATE_ABOUT);
            				break;
            			case 7:
            				resume();
            				break;
            			case 8:
            				doNewGame();
            				break;
            			case 9:
            				// Back to the title: the pause is cleared and the title animation
            				// restarts. On the UI thread, an interstitial ad is shown if one is
            				// ready, otherwise one is requested.
            				resume();
            				setState(STATE_TITLE);
            				// 전면 광고가 준비되었으면 보여주고, 아니면 불러온다.
            				mMainActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(AirHockey.mbInterAdReady) {
										AirHockey.interstitial.show();
									}else {
										AirHockey.interstitial.loadAd(new AdRequest.Builder()
										.addTestDevice("YOUR_TEST_DEVICE_ID")
										.build());
									}
								}
							});
            				
            				// The game thread waits half a second after posting the ad request.
            				try {
								Thread.sleep(500);
							}catch(Exception e) {}
            				
            				break;
            			case 10:
            				// New game reopens the options of the mode last played.
            				if(isDoublePlay()) {
            					if(isUnPause()) {
            						setState(STATE_SUB_MENU_2P);
            					} else {
            						setPauseState(STATE_SUB_MENU_2P);
            					}
            				} else {
            					if(isUnPause()) {
            						setState(STATE_SUB_MENU_1P);
            					} else {
            						setPauseState(STATE_SUB_MENU_1P);
            					}
            				}
            				break;
            			case 11:
            				doOpenMoreGames();
            				break;
            			case 201:
            				doCloseGame();
            				break;
            			case 202:
            				setState(STATE_MAIN_MENU);
            				break;
						}
					}
					// After firing, the loop ends and the highlight is cleared below.
					break;
				} else if(action != MotionEvent.ACTION_MOVE) {
					menu.selected(mi);
					return itemId;
				} else if(menu.getSelectedItem() == mi){
					return itemId;
				}
			}
		}
		
		menu.unSelected();
		return itemId;
	}
	
	/**
	 * Submenu tap logic: a down records the item under the finger, and the save button also shows
	 * pressed. A move away cancels, and an up over the recorded item selects it in its row, plays
	 * a sound and returns its id. Rows hidden in the settings list are skipped. Ends by clearing
	 * the recorded item and the save button.
	 */
	public int checkSubMenu(TouchData td, Vector<GameMenu> menus) {
		int itemId = 0;
		int action = td.mAction;
		if(action > MotionEvent.ACTION_MOVE) return itemId;

		int x = (int)td.mX[0];
		int y = (int)td.mY[0];
		
		int s = menus.size();
		GameMenu menuSave = null;
		
		for(int i = 0; i < s; i++) {
			GameMenu gm = menus.elementAt(i);
			
			// Remembers the save row so its pressed look can be cleared at the end.
			if(gm.getItem(0).getItemId() == 113) menuSave = gm;
			
			// 설정 메뉴: 일시정지가 아니면 111 메뉴를, 일시정지 중이면 112 메뉴를 건너뛴다.
			if(menus == mSettingMenus) {
				if(isUnPause() && gm.getItem(0).getItemId() == 111 || 
						isPause() && gm.getItem(0).getItemId() == 112) {
					continue;
				}
			}
			
			GameMenuItem mi = gm.getTochedMenu(x, y);
			
			if(mi != null) {
				if(action == MotionEvent.ACTION_UP) {
					if(mTouchedMenuItem == mi) {
						gm.selected(mi);
						itemId = mi.getItemId();
						
						// Buttons use the menu sound, options the setting sound.
						if(itemId == 112 || itemId == 111 || 
								itemId == 110 || itemId == 113) {
							playSound(mSoundSelectMenu);
						} else {
							playSound(mSoundSelectSetting);
						}
					}
				} else if(action == MotionEvent.ACTION_MOVE){
					if(mTouchedMenuItem == mi) {
						return 0;
					} else {
						break;
					}
				} else {
					if(mi.getItemId() == 113) {
						gm.selected(mi);
					}
					mTouchedMenuItem = mi;
					return 0;
				}
				break;
			}
		}
		
		mTouchedMenuItem = null;
		if(menuSave != null) menuSave.unSelected();
		return itemId;
	}
	
	/**
	 * Close button: a down inside arms it, a move inside keeps it, and an up inside while armed
	 * returns to the main menu; anything else disarms it.
	 */
	public boolean checkCloseBtn(TouchData td, RectF closeBounds) {
		int action = td.mAction;
		if(action > MotionEvent.ACTION_MOVE) return false;

		boolean isAction = false;
		int x = (int)td.mX[0];
		int y = (int)td.mY[0];
		
		if(closeBounds.contains(x, y)) {
			if(action == MotionEvent.ACTION_UP) {
				if(mIsCloseBtn) {
					isAction = true;
					playSound(mSoundSelectMenu);
					setState(STATE_MAIN_MENU);
				}
			} else {
				if(action == MotionEvent.ACTION_MOVE) {
					if(mIsCloseBtn) return false;
				} else {
					mIsCloseBtn = true;
					return false;
				}
			}
		}
		
		mIsCloseBtn = false;
		return isAction;
	}
	
	/**
	 * Panel tap: a down inside stores the touch, and the next up anywhere fires if that down was
	 * inside; ignored while a close button is armed.
	 */
	public boolean checkTouch(TouchData td, Rect bounds) {
		if(mIsCloseBtn) {
			return false;
		}
		
		boolean isAction = false;
		int x = (int)td.mX[0];
		int y = (int)td.mY[0];
		
		if(td.mAction <= MotionEvent.ACTION_DOWN) {
			if(bounds.contains(x, y)) {
				mTDDragDown = td;
			} else {
				mTDDragDown = null;
			}
		} else if(td.mAction == MotionEvent.ACTION_UP) {
			if(mTDDragDown != null) {
				isAction = true;
			}
			mTDDragDown = null;
		}
		
		return isAction;
	}
	
	
	/**
	 * Drag: a down inside starts it, and each move must continue in the given direction from the
	 * last one or the drag is dropped; an up fires if it is still going. For a left drag from x
	 * 300, a move to 280 continues, but a later move to 290 drops it.
	 */
	public boolean checkDrag(TouchData td, Rect bounds, boolean isLeftDrag) {
		boolean isAction = false;
		int x = (int)td.mX[0];
		int y = (int)td.mY[0];
		
		if(td.mAction <= MotionEvent.ACTION_DOWN) {
			if(bounds.contains(x, y)) {
				mTDDragDown = td;
			} else {
				mTDDragDown = null;
			}
		} else if(td.mAction == MotionEvent.ACTION_MOVE) {
			if(mTDDragDown != null) {
				if(isLeftDrag) {
					if(mTDDragDown.mX[0] < x) {
						mTDDragDown = null;
					} else {
						mTDDragDown = td;
					}
				} else {
					if(mTDDragDown.mX[0] > x) {
						mTDDragDown = null;
					} else {
						mTDDragDown = td;
					}
				}
			}
		} else if(td.mAction == MotionEvent.ACTION_UP) {
			if(mTDDragDown != null) {
				isAction = true;
			}
			mTDDragDown = null;
		}
		
		return isAction;
	}
	
	/**
	 * Matches the touch to the held strikers by pointer id to pick which coordinate slot (0 or 1)
	 * each follows, grabs strikers on pointer downs in a player's half, releases on ups, then
	 * copies the followed coordinates into the touch targets.
	 */
	public void checkStriker(TouchData td) {
		int touchx1 = 0;
		int touchx2 = 0;
		
		if(mTouch1 == td.mPointIds[0]) {
			touchx1 = 0;
		} else {
			touchx1 = 1;
		}
		if(mTouch2 == td.mPointIds[0]) {
			touchx2 = 0;
		} else {
			touchx2 = 1;
		}
		
		switch (td.mAction) {
		// A first down releases both strikers and continues into the pointer-down case.
		case MotionEvent.ACTION_DOWN:
       		mSelStriker1 = null;
       		mSelStriker2 = null;
		case MotionEvent.ACTION_POINTER_DOWN:
        	// A touch in the lower half grabs 1P; in double play a touch in the upper half grabs
        	// 2P.
        	if(mSelStriker1 == null && m1PArea.top <= td.mY[0]) {
        		mSelStriker1 = m1PStriker;
        		mTouch1 = td.mPointIds[0];
        		touchx1 = 0;
        	} else if (isDoublePlay()) {
        		if(mSelStriker2 == null && m2PArea.bottom > td.mY[0]) {
        			mSelStriker2 = m2PStriker;
        			mTouch2 = td.mPointIds[0];
        			touchx2 = 0;
        		}
        	}
			break;
		// The last finger up releases both strikers.
		case MotionEvent.ACTION_UP:
     		mSelStriker1 = null;
     		mSelStriker2 = null;
			break;
		case MotionEvent.ACTION_POINTER_UP:
        	if(mSelStriker1 != null && mTouch1 == td.mPointIds[0]) {
        		mSelStriker1 = null;
        	} else if(mSelStriker2 != null && mTouch2 == td.mPointIds[0]) {
        		mSelStriker2 = null;
        	}
			break;
		// second pointer down
		case MotionEvent.ACTION_POINTER_2_DOWN:
        	// Second-pointer events read slot 1.
        	if(mSelStriker1 == null && m1PArea.top <= td.mY[1]) {
        		mSelStriker1 = m1PStriker;
        		mTouch1 = td.mPointIds[1];
        		touchx1 = 1;
        	} else if (isDoublePlay()) {
        		if(mSelStriker2 == null && m2PArea.bottom > td.mY[1]) {
        			mSelStriker2 = m2PStriker;
        			mTouch2 = td.mPointIds[1];
        			touchx2 = 1;
        		}
        	}
			break;
		// second pointer up
		case MotionEvent.ACTION_POINTER_2_UP:
        	if(mSelStriker1 != null && mTouch1 == td.mPointIds[1]) {
        		mSelStriker1 = null;
        	} else if(mSelStriker2 != null && mTouch2 == td.mPointIds[1]) {
        		mSelStriker2 = null;
        	}
			break;
		default:
			break;
		}
		
		if(mSelStriker1 != null) {
			mTouchX1 = td.mX[touchx1];
			mTouchY1 = td.mY[touchx1];
		}
		
		if(mSelStriker2 != null) {
			mTouchX2 = td.mX[touchx2];
			mTouchY2 = td.mY[touchx2];
		}
	}
	
	/**
	 * Grabbing during READY needs the touch inside the striker at its start, and moving off it
	 * lets go. Once 1P is held, and 2P too in double play, a touch recorded in STATE_READY moves
	 * to READY_TO_START and returns true.
	 */
	public boolean checkReady(TouchData touchData) {
		boolean ret = false;
		int idx1 = 1;
		int idx2 = 1;
		if(mTouch1 == touchData.mPointIds[0]) idx1 = 0;
		if(mTouch2 == touchData.mPointIds[0]) idx2 = 0;
		
		switch(touchData.mAction) {
		case MotionEvent.ACTION_DOWN :
			mSelStriker1 = null;
			mSelStriker2 = null;
			// fall through
		case MotionEvent.ACTION_POINTER_DOWN :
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
			// In single play the up leaves mSelStriker2 as it is.
			if(isDoublePlay()) mSelStriker2 = null;
			break;
		case MotionEvent.ACTION_MOVE :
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
		// Other actions leave everything unchanged.
		default : return ret;
		}
		
		if(mSelStriker1 != null) {
				mTouchX1 = touchData.mX[idx1];
				mTouchY1 = touchData.mY[idx1];
		}
		
		if(mSelStriker2 != null) {
				mTouchX2 = touchData.mX[idx2];
				mTouchY2 = touchData.mY[idx2];
		}
		
		// both strikers grabbed while waiting to start: move on to the next state
		if(touchData.mState == STATE_READY && mSelStriker1 != null && (isSinglePlay() || mSelStriker2 != null)) {
			setState(STATE_READY_TO_START);
			ret = true;
		}
		
		return ret;
	}
	
	public void setLoadData(String data) {
		mLoadData = data;
	}
	
	/**
	 * Twenty values separated by ";" plus a final "0;", in the order openLoadData reads them.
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
	 * Reads the fields back in getSaveData's order. A bad or missing field ends the parse there
	 * and keeps the values read before it; the final field is never read. The string is dropped
	 * afterwards.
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
	
	/**
	 * 1 is single play and 2 double play; before a mode is chosen neither is true, and the
	 * per-mode getters use the double-play settings.
	 */
	public boolean isSinglePlay() {return mPlayerType==1;}
	public boolean isDoublePlay() {return mPlayerType==2;}
	
	public int getPlayerType() {return mPlayerType;}
	public void setPlayerType(int playerType) {mPlayerType = playerType;}
	
	public int getGameSpeed() {return mGameSpeed;}
	public void setGameSpeed(int gameSpeed) {mGameSpeed = gameSpeed;}
	
	public int getPlaySound() {return mPlaySound;}
	/**
	 * Order matters: turning sound on sets the flag before resuming, since resumeMediaPlayer
	 * starts only with sound on; turning it off pauses first for the same reason.
	 */
	public void setPlaySound(int playSound) {
		if(mPlaySound != playSound) {
			if(playSound == SOUND_ON) {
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
	 * Full volume on both sides, priority 0, normal rate; nothing plays with sound off.
	 */
	public void playSound(SoundPool sp, int soundId, int loop) {if(mPlaySound == SOUND_ON) sp.play(soundId, 1, 1, 0, loop, 1);}
	
	
	/**
	 * A stopped player is seeked and set to loop first. It starts only with sound on and when not
	 * already playing; with sound off it stays stopped, and resumeMediaPlayer later starts it from
	 * 0.
	 */
	public void playMediaPlayer(MediaPlayer mp, boolean looping, int msec) {
		if(mStateMP == STATE_MP_STOP) {
			if(msec >= 0) mp.seekTo(msec);
			mp.setLooping(looping);
		}
		if(mPlaySound == SOUND_ON && mStateMP != STATE_MP_PLAY) {
			mp.start();
			mStateMP = STATE_MP_PLAY;
		}
	}
	
	public void pauseMediaPlayer(MediaPlayer mp) {
		if(mp != null && mPlaySound == SOUND_ON && mStateMP == STATE_MP_PLAY) {
			mp.pause();
			mStateMP = STATE_MP_PAUSE;
		}
	}
	
	public void resumeMediaPlayer(MediaPlayer mp) {
		if(mp != null && mPlaySound == SOUND_ON && mStateMP != STATE_MP_PLAY) {
			if(mStateMP == STATE_MP_STOP) mp.seekTo(0);
			mp.start();
			mStateMP = STATE_MP_PLAY;
		}
	}
	
	public void stopMediaPlayer(MediaPlayer mp) {
		stopMediaPlayer(mp, false);
	}
	
	/**
	 * A null player means the background music; the state is recorded as stopped so that a later
	 * start seeks to 0.
	 */
	public void stopMediaPlayer(MediaPlayer mp, boolean release) {
		if(mp == null) mp = mMPBgm;
		if(mp != null) {
			mp.stop();
			if(release) mp.release();
			mStateMP = STATE_MP_STOP;
		}
	}
	
	public void setMedialPlayerVolume(MediaPlayer mp, float volume) {
		if(mp == null) mp = mMPBgm;
		if(mp != null) mp.setVolume(volume, volume);
	}
	
	public void vibrate(long milliseconds) {
		if(mVibrate == VIBRATE_ON) mVibrator.vibrate(milliseconds);
	}
	
	public void vibrate(long[] pattern, int repeat) {
		if(mVibrate == VIBRATE_ON) mVibrator.vibrate(pattern, repeat);
	}
	
	public int getPuckType() {return mPuckType;}
	
	/**
	 * On a change, the image is reloaded and the radius recomputed from the new image width with
	 * the single-play size setting, then the puck is refitted to the arena.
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
	 * The colour is the same for every style; style 1 gets a normal blur and the others a solid
	 * blur, both with radius 10.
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
	 * Size setting of the current mode, with -1 read as medium.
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
	 * The radius is the image width times the size factor, so a 60 px image at medium gives 30;
	 * the bounds are refitted when the arena exists.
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
	public void setGameTimerType1(int type) {
		mGameTimerType1 = type;
		initGameTimer(mGameTimerType1);
	}
	
	/**
	 * Resets the clock to the chosen length; type 0 gives 0, so the clock counts up.
	 */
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
	 * Pushes the current settings into rows 1 to 3 of the 1P list; timer and score type 0 have no
	 * item, so those rows are left as they are.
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
	 * Reads the rows back in the same order; setting the timer type also resets the clock.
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
	 * Applies sound, vibrate, puck and tail, then asks the Activity to save.
	 */
	public void setOptionDataSetting() {
		setPlaySound(mSettingMenus.elementAt(1).getSelectedItemValue());
		setVibrate(mSettingMenus.elementAt(2).getSelectedItemValue());
		setPuckType(mSettingMenus.elementAt(3).getSelectedItemValue());
		setPuckTailType(mSettingMenus.elementAt(4).getSelectedItemValue());
		doSaveData();
	}
	
	/**
	 * Keeps only the last four characters; shorter or null input leaves the previous value.
	 */
	public void setUserPhoneNum(String num) {
		if(num != null && num.length() >= 4) {
			int length = num.length(); 
			mUserPhoneNum = num.substring(length - 4);
		}
	}
}
