package com.evvolia.games.airhockeyx_free;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.ads.AdRequest;
import java.util.Vector;

public class TableView extends SurfaceView implements SurfaceHolder.Callback{
	private Handler mHandler = null;
	private Activity mMainActivity = null;
	private Drawable mImageSKGC = null;
	private RectF mRecordCloseBounds = null;
	private Drawable mImageAboutBG = null;
	private RectF mAboutCloseBounds = null;
	private Drawable mImageAboutBG2 = null;
	private RectF mAboutCloseBounds2 = null;
	private MediaPlayer mMPBgm = null;
	private int mSoundSelectMenu = 0;
	private int mSoundSelectSetting = 0;
	
	private long mLastTime = 0;
	private int mState = 0;
	private int mOldState = 0;
	private int mPause = 0;
	private int mPauseState = 200;
	private int mResume = -1;
	private Vector<TouchData> mTouchs = new Vector<TouchData>();
	// striker1
	private int mTouch1 = -1;
	private float mTouchX1 = 0;
	private float mTouchY1 = 0;
	// striker2
	private int mTouch2 = -1;
	private float mTouchX2 = 0;
	private float mTouchY2 = 0;
	// selected striker
	private StrikerData mSelStriker1 = null;
	private StrikerData mSelStriker2 = null;
	
	private int mKey = -1;
	
	private GameMenu mMenuMain = null;
	private GameMenu mMenuGame = null;
	private GameMenu mMenuMoreGames = null;
	private GameMenu mMenuGameOver = null;
	private Vector<GameMenu> m1PSubMenus = new Vector<GameMenu>();
	private Vector<GameMenu> m2PSubMenus = new Vector<GameMenu>();
	private Vector<GameMenu> mSettingMenus = new Vector<GameMenu>();
	private GameMenu mMenuQuit = null;

	private RectF m2PArea = null;
	private RectF m1PArea = null;
	private StrikerData m1PStriker = null;
	private StrikerData m2PStriker = null;
	
	private GameMenuItem mTouchedMenuItem = null;
	private boolean mIsCloseBtn = false;
	private TouchData mTDDragDown = null;
	
	public void doCloseGame() {
		doHandle("close");
	}
	
	public void setLayout() {
		doHandle("layout");
	}
	
	public void doOpenMoreGames() {
		doHandle("evvolia");
	}
	
	public void doSaveData() {
		doHandle("save");
	}

	public void doDSP() {
		doHandle("dsp");
	}
	
	/**
	 * The action is posted to mHandler so it runs on the handler's thread; mHandler must be set
	 * before any do* call.
	 */
	public void doHandle(String action) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("action", action);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Order matters: base data first, then objects, then their positions.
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
	 * A system pause also stops the thread and the music. Only game states from 100 upward become
	 * paused, except 108.
	 */
	public void pause(boolean isSystemPause) {
		if(isSystemPause) {
			stopThread();
			pauseMediaPlayer(mMPBgm);
		}
		mPauseState = 200;
		if(mState >= 100 && mState != 108) {
			mPause = 1;
		}
	}
	
	/**
	 * A system resume only marks the thread as needing a restart, which resumeSystem performs. A
	 * user resume in state 102 resets mLastTime so the paused time is not counted as elapsed play
	 * time.
	 */
	public void setResume(boolean isSystemResume) {
		if(isSystemResume) {
			mResume = 0; // 0이면 쓰레드가 생성전
		} else {
			mPause = 0;
			if(mState == 102) {
				mLastTime = System.currentTimeMillis();
			}
		}
	}
	
	public void resume() {
		setResume(false);
	}

	/**
	 * Restarts only when setResume(true) ran first and the game has left state 0. Afterwards
	 * mResume is 1, so a repeated call does nothing.
	 */
	public void resumeSystem() {
		// 쓰레드가 생성전이면 다시 시작한다.
		if(mState >= 1 && mResume == 0) {
			resumeMediaPlayer(mMPBgm);
			startThread();
		}
		mResume = 1;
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
	
	/**
	 * Menu, back and search are consumed on key down; the work happens on key up.
	 */
	public boolean doKeyDown(KeyEvent event) {
		boolean handled = false;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_SEARCH:
			handled = true;
		}
		return handled;
	}
	
	/**
	 * The key is only recorded here and is handled later by actionKey.
	 */
	public boolean doKeyUp(KeyEvent event) {
		mKey = event.getKeyCode();
		return true;
	}
	
	/**
	 * mKey is reset to -1 after any handled key, including those that break out early.
	 */
	public void actionKey() {
		if(mKey == -1) return;
		
		switch (mKey) {
		// Not paused: state 3 opens the quit menu 10, states 4 to 10 return to mOldState, and 108
		// ignores the key. Paused: an open pause submenu (4 to 6) goes back to pause state 201;
		// otherwise the game resumes.
		case KeyEvent.KEYCODE_BACK:
			if(mState != 2) {
				if(isUnPause()) {
					if(mState == 3) {
						setState(10);
					} else if(mState >= 4 && mState <= 10) {
						setState(mOldState);
					} else if(mState == 108) {
						break;
					} else {
						pause();
					}
				} else {
					if(mPauseState >= 4 && mPauseState <= 6) {
						setPauseState(201);
					} else {
						resume();
					}
				}
				playSound(mSoundSelectMenu);
			}
			break;
		// State 6 closes settings, and states 3 and 108 open them. The other menu screens ignore
		// the key. While paused, the key toggles between settings (6) and 201, unless submenu 4 or
		// 5 is open.
		case KeyEvent.KEYCODE_MENU:
			if(mState != 2) {
				if(isUnPause()) {
					if(mState == 6) {
						setState(mOldState);
					} else if(mState == 3 || mState == 108) {
						setState(6);
					} else if(mState == 4 || mState == 5
							|| mState == 7 || mState == 8
							|| mState == 9 || mState == 10) {
						break;
					} else {
						pause();
						setPauseState(6);
					}
				} else {
					if(mPauseState == 6) {
						setPauseState(201);
					} else if(mPauseState != 4 && mPauseState != 5) {
						setPauseState(6);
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
		mKey = -1;
	}

	/**
	 * Touches are handled in queue order and handling stops after the first one that triggers an
	 * action. The clear below then drops every queued touch, processed or not. The return value
	 * reports whether a menu state took the input.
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
				case 3:
					isGameInput = true;
					
					if(checkMenu(td, mMenuMain) != 0) {
						isAction = true;
					// 기타 메뉴 클릭
					} else if(mMenuMoreGames != null && checkMenu(td, mMenuMoreGames) != 0) {
						isAction = true;
					// Skgc click
					} else if(mImageSKGC != null && td.mAction == MotionEvent.ACTION_DOWN && mImageSKGC.getBounds().contains((int)td.mX[0], (int)td.mY[0])) {
						doHandle("skgc");
					}
					break;
				// 1P 옵션 메뉴
				case 4:
					isGameInput = true;
					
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
				case 5:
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
				case 6:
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
				case 7:
					isAction = checkCloseBtn(td, mRecordCloseBounds);
					break;
				case 8:
					isAction = checkCloseBtn(td, mAboutCloseBounds);
					if(!isAction) {
						isAction = checkTouch(td, mImageAboutBG.getBounds());
						if(isAction) {
							mState = 9;
						}
					}
					break;
				case 9:
					isAction = checkCloseBtn(td, mAboutCloseBounds2);
					if(!isAction) {
						isAction = checkTouch(td, mImageAboutBG2.getBounds());
						if(isAction) {
							mState = 8;
						}
					}
					break;
				case 10:
					isGameInput = true;
					
					if(checkMenu(td, mMenuQuit) != 0) {
						isAction = true;
					}
					break;
				case 100:
					isAction = checkReady(td);
					break;
				case 101:
					checkReady(td);
					break;
				// 플레이
				case 102:
					checkStriker(td);
					break;
				case 103:
					isAction = true;
					break;
				case 104:
					isAction = true;
					break;
				case 108:
					if(checkMenu(td, mMenuGameOver) != 0) {
						isAction = true;
					}
					break;
				default:
					break;
				}
			
			} else {
				// While paused, cancel (110) keeps the game paused and returns to pause state 201.
				// Confirm in settings (111) applies the settings and resumes.
				isGameInput = true;
				if(td.mState == 6) {
					int result = checkSubMenu(td, mSettingMenus);
					switch(result) {
					case 110:
						isAction = true;
						mPause = 1;
						mPauseState = 201;
						break;
					case 111:
						isAction = true;
						setOptionDataSetting();
						resume();
						break;
					case 113:
						isAction = true;
						doDSP();
						break;
					}
				} else if(td.mState == 4) {
					int result = checkSubMenu(td, m1PSubMenus);
					switch(result) {
					case 110:
						isAction = true;
						mPause = 1;
						mPauseState = 201;
						break;
					case 111:
						isAction = true;
						setOptionData1P();
						doNewGame();
						break;
					}
					
				} else if(td.mState == 5) {
					int result = checkSubMenu(td, m2PSubMenus);
					switch(result) {
					case 110:
						isAction = true;
						mPause = 1;
						mPauseState = 201;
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
		
		// The queue is cleared under its own lock because touches can be added to it from another
		// thread.
		synchronized(mTouchs) {
			mTouchs.clear();
			return isGameInput;
		}
	}
	
	/**
	 * A menu item fires only on ACTION_UP over the same item that was selected on ACTION_DOWN.
	 * Moving off the item unselects it. Returns 0 when nothing fired. Actions above ACTION_MOVE,
	 * such as pointer events, are ignored.
	 */
	public int checkMenu(TouchData td, GameMenu menu) {
		int itemId = 0;
		int action = td.mAction;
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
						
						switch (itemId) {
						case 1:
							setPlayerType(1);
							if(isUnPause()) {
								setState(4);
							} else {
								setPauseState(4);
							}
							break;
						case 2:
							setPlayerType(2);
							if(isUnPause()) {
								setState(5);
							} else {
								setPauseState(5);
							}
							break;
						case 3:
							if(isUnPause()) {
								setState(6);
							} else {
								setPauseState(6);
							}
							break;
            			case 5:
            				setState(7);
            				break;
            			case 6:
            				setState(8);
            				break;
            			case 7:
            				resume();
            				break;
            			case 8:
            				doNewGame();
            				break;
            			case 9:
            				resume();
            				setState(2);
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
            				
            				// This sleep blocks the calling thread for 500 ms while the ad request
            				// runs on the UI thread.
            				try {
								Thread.sleep(500);
							}catch(Exception e) {}
            				
            				break;
            			case 10:
            				if(isDoublePlay()) {
            					if(isUnPause()) {
            						setState(5);
            					} else {
            						setPauseState(5);
            					}
            				} else {
            					if(isUnPause()) {
            						setState(4);
            					} else {
            						setPauseState(4);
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
            				setState(3);
            				break;
						}
					}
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
	 * A submenu item fires on ACTION_UP only if it is the item pressed on ACTION_DOWN, as
	 * remembered in mTouchedMenuItem. The group whose first item is 113 stays highlighted only
	 * while pressed and is unselected on every exit through the bottom.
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
	 * Same press-then-release rule as menu items. Returns true and goes to state 3 only when both
	 * DOWN and UP land inside closeBounds.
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
					setState(3);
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
	 * While the close button is held, taps on the background are ignored so the about pages do not
	 * flip.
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
	 * mTDDragDown is replaced with each move, so every move is compared with the previous one. A
	 * single step in the wrong direction cancels the drag.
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
	
	public void checkStriker(TouchData td) {
		int touchx1 = 0;
		int touchx2 = 0;
		
		// touchx1 and touchx2 index into mX and mY. If this event's first pointer is not the
		// tracked one, index 1 is assumed, so only two pointers are supported.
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
		
		// ACTION_DOWN deliberately falls through to ACTION_POINTER_DOWN: the first finger clears
		// both selections, then claims a striker. Player 1 takes priority; player 2 is only tried
		// in two-player play.
		switch (td.mAction) {
		case MotionEvent.ACTION_DOWN:
       		mSelStriker1 = null;
       		mSelStriker2 = null;
		case MotionEvent.ACTION_POINTER_DOWN:
        	// Player 1 claims touches at or below the top of its area. Player 2 claims touches
        	// above the bottom of its own area.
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
		case 261:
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
		case 262:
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
	
}
