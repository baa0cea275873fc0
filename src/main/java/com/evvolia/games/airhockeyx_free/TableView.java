package com.evvolia.games.airhockeyx_free;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Vector;

public class TableView extends SurfaceView implements SurfaceHolder.Callback {

	public static final String HANDLE_KEY = "action";
	public static final int HANDLE_ACTION_POPUP = 0;
	//-----------------
	// CallbackActivity call backs action key
	public static final int CALLBACK_SHOW_AGREE = 0;
	//-----------------
	public static final String ACTION_DSP 		= "dsp";
	public static final String ACTION_SAVE 		= "save";
	public static final String ACTION_LAYOUT	= "layout";
	public static final String ACTION_CLOSE		= "close";
	public static final String ACTION_SKGC		= "skgc";
	public static final String ACTION_INIT_SKGC = "init_skgc";
	public static final String ACTION_MORE_GAMES= "evvolia";

	public static final int STANDART_WIDTH = 600;
	public static final int STANDART_HEIGHT = 1024;
	
	public static final int BG_IMAGE_WIDTH = 600;
	public static final int FRAME_LOGO = 10;
	public static final int FRAME_TO_READY = 10; 
	public static final int FRAME_READY_TO_START = 24;
	public static final int FRAME_GOAL = 24;
	public static final int FRAME_GAME_SET = 24;
	public static final int FRAME_GAME_RESULT_DRAW = 24;
	
	
	public static final int SOUND_NONE = -1;
	public static final int SOUND_OFF = 0;
	public static final int SOUND_ON = 1;
	
	public static final int VIBRATE_MONE = -1;
	public static final int VIBRATE_OFF = 0;
	public static final int VIBRATE_ON = 1;
	
	public static final int SPEED_SLOW = 0;
	public static final int SPEED_NORMAL = 1;
	public static final int SPEED_FAST = 2;
	/**
	 * This is indexed by SPEED_SLOW, SPEED_NORMAL and SPEED_FAST, so SPEED_NORMAL (1) gives 33.
	 */
	public static final int[] GAME_SPEED = {66,33,16};
	public static final int PUCK_SIZE_SMALL = 0;
	public static final int PUCK_SIZE_MEDIUM = 1;
	public static final int PUCK_SIZE_LARGE = 2;
	/**
	 * Each of these tables has three entries, so any index into them must stay within 0 to 2.
	 */
	public static final float[] CIRCLE_RADIUS = {0.25f,0.5f,0.75f};
	public static final float[] CPU_STRIKER_MAX_SPEED = {0.02f,0.04f,0.06f};
	public static final float[] CPU_STRIKER_ACT_RANGE = {0.5f,0.7f,0.9f};
	public static final float[] CPU_STRIKER_MOVE_RANGE_RATE = {0.5f,0.75f,1.0f};

	/**
	 * There are three entries, covering PUCK_TYPE1 to PUCK_TYPE3 only. PUCK_TYPE4 (3) has no image
	 * here.
	 */
	public final static int[] PUCK_IMAGE_IDS = {R.drawable.puck	// - 원
												,R.drawable.puck_bubble
												,R.drawable.puck_button
												};
	
	public static final int DIFFICULTY_EASY = 0;		// - cpu 난이도 쉬움
	public static final int DIFFICULTY_NORMAL = 1;		// - cpu 난이도 보통 
	public static final int	DIFFICULTY_HARD  = 2;		// - cpu 난이도 어려움
	
	// - 퍽 설정 
	public static final int PUCK_TYPE1  = 0;			// - 퍽  1 ; 원
	public static final int PUCK_TYPE2  = 1;			// - 퍽 2 ; 물방울
	public static final int PUCK_TYPE3  = 2;			// - 퍽 3 : 버튼 
	public static final int PUCK_TYPE4  = 3;			// - 퍽 4 ; 퍽 꼬리  
	public static final int PUCK_BOUNS_MIN_SPEED = 2;
	public static final int MAX_BOUNDS_PUCK = 3;
	public static final int MOVE_BASE_FRAME = 20;
	
	// - Game Timer
	public static final int TIMER_OFF  = 0;
	public static final int TIMER_30  = 1;
	public static final int TIMER_60  = 2;
	public static final int TIMER_90  = 3;
	public static final int TIMER_120 = 4;
	/**
	 * This is indexed by TIMER_* constants, so TIMER_90 (3) gives 90.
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
	 * This is indexed by SCORE_* constants, so SCORE_7 (3) gives 7. SCORE_GAME_WIN is a score
	 * value, not an index.
	 */
	public static final int[] SCORES = {0,1,5,7,10};
	public static final int APPLY_GAP = 4;
	
	// - Puck Speed
	public static final int PUCK_SPEEDS[] = {50, 100, 200};
	public static final int ACT_CPU_PUCK_MIN_SPEED = 5;
	public static final int ACT_CPU_PUCK_MIN_CORNER_SPEED = 3;
	
	// - 게임 상태 관련 
	public static final int STATE_NONE 	 	    = 0;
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
	
	public static final int STATE_GAME_MENU 	= 201;
	public static final int STATE_PAUSE 	 	= 200;
	
	// - pause system
	public static final int RESUME_NONE = -1;
	public static final int RESUME_SYSTEM = 0;
	public static final int RESUME_GAME = 1;
	
	public static final int STATE_MP_STOP  = 0;
	public static final int STATE_MP_PLAY  = 1;
	public static final int STATE_MP_PAUSE = 2;
	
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
	 * This must keep one row per TITLE_ANIMATION row (8 of each).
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
	
	public static final int[][] WIN_ANIMATION = {{ 20, 15},{ 22, 55},{ 25, 95},{ 50, 55}
							,{ 76, 15},{ 80, 55},{ 83,95},{108,55}
							,{157, 15},{162, 15},{153,55},{145,95}
							,{185, 95},{192, 55},{202,15},{222,55}
							,{248, 95},{255,55},{264,15}
							};
	
	/**
	 * There are 8 title steps, so this is 5 + 8 * 2 = 21 frames. resumeGame also jumps mFrame to
	 * this value.
	 */
	public static final int FRAME_TITLE = 5 + TITLE_ANIMATION.length * 2;
	/**
	 * There are 19 WIN_ANIMATION entries, so this is 24 + 19 + 8 + 16 = 67 frames. Adding a win
	 * position lengthens the result phase.
	 */
	public static final int FRAME_GAME_RESULT = FRAME_GAME_RESULT_DRAW 
													+ WIN_ANIMATION.length + 8 + 16;
	
	private SurfaceHolder mSurfaceHolder = null;
	private Handler mHandler = null;
	private Activity mMainActivity = null;
	private CallbackActivity mCallbackActivity = null;
	private Resources mResource = null;
	private GameThread mThread = null;
	private String mUserPhoneNum = "";
	private String mLoadData = null;
	
	public int mCanvasHeight = 0;
	public int mCanvasWidth = 0;
	private int mCanvasHalfHeight = 0;
	private int mCanvasHalfWidth = 0;
	private boolean mIsRun = false;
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
	private int mPuckTailType = 3;
	private int mPuckRadius1 = PUCK_SIZE_MEDIUM;
	private int mPuckRadius2 = PUCK_SIZE_MEDIUM;
	private int mGameTimerType1 = TIMER_OFF;
	private int mGameTimerType2 = TIMER_OFF;
	private int mGameScoreType1 = SCORE_7;
	private int mGameScoreType2 = SCORE_7;
	private int mPuckSpeed1 = SCORE_1;
	private int mPuckSpeed2 = SCORE_1;
	
	private int mCpuGames = 0;
	private int mCpuWin = 0;
	private int mCpuDraw = 0;
	private int m2PGames = 0;
	private int m2PWin = 0;
	private int m2PDraw = 0;
	
	BlurMaskFilter mBMFilter = null;
	int mPuckTailColor = Color.RED;  
	
	private long mLastTime = 0;
	private double mRemainTime = 0.0f;
	private long mtime = 0;
	private long mFrame = 0;
	private int mState = STATE_NONE;
	private int mOldState = STATE_NONE;
	private int mPause = 0;
	private int mPauseState = STATE_PAUSE;
	private int mResume = RESUME_NONE;
	
	private Vector<TouchData> mTouchs = new Vector<TouchData>();
	private int mTouch1 = -1;
	private float mTouchX1 = 0;
	private float mTouchY1 = 0;
	private int mTouch2 = -1;
	private float mTouchX2 = 0;
	private float mTouchY2 = 0;
	private StrikerData mSelStriker1 = null;
	private StrikerData mSelStriker2 = null;
	// double touch
	long mTouchTime = -1;
	boolean mIsTouchTap = false;
	int mTouchDown = -1;
	
	private int mKey = -1;
	
	private GameMenu mMenuMain = null;
	private GameMenu mMenuGame = null;
	private GameMenu mMenuMoreGames = null;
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
	
	private RectF mArena  = null;       // 아레나
	private RectF m2PArea = null;      // 2P Area 전영역
	private RectF m1PArea = null;   	// 1P Area 전영역
	private RectF m2PAreaCornerLeft = null;
	private RectF m2PAreaCornerRight = null;
	private RectF mPauseArea = null;

	private double mGoalLeft = 0;
	private Vector<PositionData> mBouncePositions = null;
	
	private PuckData mPuck = null;
	private int mCntBoundsPuck = 0;
	private double mAfterGoalPuckY = 0;
	
	private StrikerData m1PStriker = null;   //  1P 스트라이커
	private int m1PScore = 0;
	private StrikerData m2PStriker = null;   //  2P 스트라이커
	private int m2PScore = 0;
	private int mGoalPlayer = 0;
	private int mWinner = 0;
	
	private boolean mIsRunThread = false;	
	private double mFPS = 0;
	private double mAFPS = 0;
	private long mFPST = 0;

	private GameMenuItem mTouchedMenuItem = null;
	private boolean mIsCloseBtn = false;
	private TouchData mTDDragDown = null;
	
	class GameThread extends Thread{
		public GameThread(){}
		@Override
		public void run(){
			// The flag is checked once per pass. Stopping therefore takes effect only after the
			// current doExecuteProcess returns.
			while(mIsRun){
				doExecuteProcess();
			}
		} /// end of run
	} /// end of class GameThread
	
	public TableView(Activity act, CallbackActivity callbackAct) 
	{
		super(act);
		
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);	
		mCallbackActivity = callbackAct;
		mMainActivity = act;
		mResource = mMainActivity.getResources();
	}
	
	public void setRunThread(){
		mIsRunThread = true;
	}
	
	public void setHandler(Handler h)
	{
		mHandler = h;
	}
	
	/**
	 * This returns the same instance on every call and does not start it. A later startThread()
	 * sees mThread set and will not create or start another.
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
		if (!hasWindowFocus) {
		    pause();
		} else {
		    // Only a pause recorded as RESUME_SYSTEM is undone on regaining focus. Other values
		    // leave the game paused.
		    if (mResume == RESUME_SYSTEM) {
			resumeSystem();
			}
		}
	}
	// pause system END
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		// Objects are rebuilt only when setCanvasSize reports a change. Only the first of
		// surfaceChanged or surfaceCreated to see a nonzero size gets true, so only one of them
		// acts.
		if(setCanvasSize(width, height)){
			createObjectDatas();
		}
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		if(setCanvasSize(this.getWidth(), this.getHeight())){
			startGame();
		}
	}

	public void startGame(){
		startThread();
		doDrawLogo();
	}
	
	public void resumeGame(){
	    // While paused, this only records mPause = 1 and leaves music and timing alone.
	    if (isPause()) {
		mPause = 1;
	    } else {
		if (mState >= STATE_TITLE) { resumeMediaPlayer(mMPBgm); }
		// Restarting the time base at now keeps the suspended interval out of mLastTime.
		if (mState == STATE_RUNNING) {
		    mLastTime = System.currentTimeMillis();
		}
		// The first range holds only STATE_MAIN_MENU. The second holds settings, record, about and
		// close screens entered from the main menu.
		if ((mState > STATE_TITLE && mState <= STATE_MAIN_MENU)
		    || (mOldState == STATE_MAIN_MENU && mState >= STATE_SETTING_MENU
			&& mState <= STATE_GAME_CLOSE)
		    ) {
		    mFrame = FRAME_TITLE;
		}
	    }
	}
	
	/**
	 * This returns true only the first time a nonzero size arrives; later size changes are
	 * ignored. For example, 720x1280 gives rateW 720/600 = 1.2, rateH 1280/1024 = 1.25 and halves
	 * of 360 and 640.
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
			
			// The width ratio uses BG_IMAGE_WIDTH, which equals STANDART_WIDTH (600).
			GameUtil.rateW = (float)mCanvasWidth/(float)BG_IMAGE_WIDTH;		
			GameUtil.rateH = (float)mCanvasHeight/(float)STANDART_HEIGHT;
			
			if(mBitmapBack == null) {
				mBitmapBack = GameUtil.createScaledBitmap(R.drawable.bg,mResource);
			}
			isChanged = true;
		}
		return isChanged;
	}
	
	public void surfaceDestroyed(SurfaceHolder holder)
	{		
		// The thread is not joined. Its current doExecuteProcess pass may still finish after this
		// returns.
		stopThread();
		// pause system BEGIN
		pauseMediaPlayer(mMPBgm);
		// pause system END
	}

	public void startThread(){
		// Nothing starts until setRunThread() has been called, and a second call is a no-op while
		// mThread is set.
		if(mIsRunThread && mThread == null){
			mThread = new GameThread();
			setRunning(true);
			mThread.start();
		}
	}
	
	public void stopThread(){
		setRunning(false);
		if(mThread != null){
			mThread = null;
		}
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		// Each event is tagged with the state it arrived in, or with mPauseState while paused.
		// Vector methods are synchronized, so this UI-thread add can run alongside the game
		// thread.
		mTouchs.add(new TouchData((isUnPause())?mState:mPauseState, event));
		return true;
	}
	
	/****************************************
	 * 더블터치 로직 
	 *******************************************/
	public boolean checkDoubleTouch(MotionEvent event)
	{
		boolean isDoubleTouch = false;
		boolean isPauseTouch = false;
		
		int pointerCnt = 2;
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
					// A second down of the same action within 200 ms of the previous one arms a
					// tap. The matching up then counts only if it comes within 100 ms of that
					// down, so the second tap must be short.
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
					// This relies on each up action code being its down code plus one: ACTION_DOWN
					// 0 to ACTION_UP 1, ACTION_POINTER_DOWN 5 to ACTION_POINTER_UP 6, and
					// ACTION_POINTER_2_DOWN 0x105 to 0x106. Any matched up clears the state,
					// whether it was in time or not.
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
	
	public void intiDoubleTouch(){
		mTouchTime = -1;
		mIsTouchTap = false;
		mTouchDown = -1;
	}

	
	/**
	 * Every call replaces the puck, both strikers and the bounce list, dropping their previous
	 * state. The paint is created only once and then reused.
	 */
	public void createObjects(){
		mPuck = new PuckData();
		m1PStriker = new StrikerData(1);	// 1P
		m2PStriker = new StrikerData(2);	// 2P
		mBouncePositions = new Vector<PositionData>();
		
		if(mPaint == null)
			mPaint = new Paint();
		
		mMatrix = new Matrix();
	}

}
