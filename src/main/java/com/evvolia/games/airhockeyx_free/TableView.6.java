package com.evvolia.games.airhockeyx_free;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Vector;

/**
 * Game surface view: puck and striker collision correction and the drawing of
 * the logo, titles, menus and submenus.
 */
public class TableView extends SurfaceView implements SurfaceHolder.Callback{

	/** Surface Holder */
    private SurfaceHolder mSurfaceHolder = null;
    /** Resource */
    private Resources mResource = null;
    
    /** canvas height */
    public int mCanvasHeight = 0;
    /** canvas width */
    public int mCanvasWidth = 0;
    /** half canvas height */
    private int mCanvasHalfHeight = 0;
    /** half canvas width */
    private int mCanvasHalfWidth = 0;

    /** logo image */
    private Bitmap mBitmapLogo = null;
    /** skgc image */
    private Drawable mImageSKGC = null;
    /** menu item background image */
	private Drawable mImageMenuItemBG = null;
	/** selected menu item background image */
	private Drawable mImageMenuItemSBG = null;
	/** submenu background image */
	private Drawable mImageSubMenuBG = null;
	/** submenu score type image */
	private Drawable mImageSMScore = null;
	/** submenu point type image */
	private Drawable mImageSMPoint = null;
	/** radio image */
	private Drawable mImageRadio = null;
	/** selected radio image */
	private Drawable mImageSRadio = null;
    
    /** animation title bitmap */
    public static final int[][] TITLE_BITMAP;
	
    /** title bitmap */
    private Bitmap mBitmapTitle = null;
    /** title canvas */
    private Canvas mCanvasTitle = null;

    /** animation title image */
 	private Bitmap[] mBitmapTitles = new Bitmap[7];
 	/** animation title rect */
 	private Rect[] mRectTitles = new Rect[7];
     
 	/** paint */
    private Paint mPaint = null;
    /** matrix */
    private Matrix mMatrix = null;
    
    /** frame */
    private long mFrame = 0L;
    
    /** state */
    private int mState = 0;
    /** old state */
    private int mOldState = 0;
    /** pause state */
    private int mPauseState = 200;

    /** menu main */
    private GameMenu mMenuMain = null;
    /** menu game */
    private GameMenu mMenuGame = null;
    
    /** menu more games */
    private GameMenu mMenuMoreGames = null;
    /** more games menu rect */
    private Rect mRectMG = new Rect();
    /** image more games menu scale */
    private float mScaleMG = 1.0f;
    /** image more games menu scale add(default 0.05f) */
    private float mScaleMGAdd = 0.05f;
    
    /** menu game over */
    private GameMenu mMenuGameOver = null;
    
    /** 1P submenus */
    private Vector<GameMenu> m1PSubMenus = new Vector<>();
    /** 1P submenu title */
    private GameMenuItem m1PSubMenuTitle = null;
    
    /** 2P submenus */
    private Vector<GameMenu> m2PSubMenus = new Vector<>();
    /** 2P submenu title */
    private GameMenuItem m2PSubMenuTitle = null;
    
    /** setting submenus */
    private Vector<GameMenu> mSettingMenus = new Vector<>();
    /** setting submenu title */
    private GameMenuItem mSettingMenuTitle = null;
	
    /** puck data instance */
    private PuckData mPuck = null;
    
    /** count of bounds puck */
    private int mCntBoundsPuck = 0;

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
		// Stays null when the two circles do not meet, and the method returns it unchanged.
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
			// Only a side that actually moved is rolled back to the contact point, and
			// retGapS/retGapP keep how far it was pulled back.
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
			
			// Angle from striker to puck, with x first so that sin gives x and cos gives y.
			double mRadianS_P = Math.atan2(mXP-mXS, mYP-mYS);
			double mRadianP_S = GameUtil.getReverseRadian(mRadianS_P);
			
			//bounce at the front of striker
			if(mSpeedS>0d){
				double[] mCrossRadian =  GameUtil.getCrossRadian(mRadianS, null);
				// A striker heading beyond plus or minus pi/2 tests the getCrossRadian range with
				// OR, any other heading with AND; only a moving striker can set isBounce.
				if(mRadianS<(-1.5707963267948966) || mRadianS>1.5707963267948966){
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
			if(isBounce){
				// Worked example: puck at 6 drops to 3, striker speed 4 brings it to 7, capped at
				// getPuckMaxSpeed(); a puck at 1 is first raised to the floor of 2, giving 6.
				double newSpeed = mPuck.getSpeed() * 0.5;
				if(newSpeed<2.0) newSpeed = 2.0;
				newSpeed += mSpeedS;
				if(newSpeed>getPuckMaxSpeed()) newSpeed = getPuckMaxSpeed();
				mPuck.setSpeed(newSpeed);
			}

			if(isBounce){
				//puck struck by the striker
				if(mPuck.getMoveBounds().contains((float)mXP, (float)mYP)){
					mRadianP = mRadianS_P;
					retGapP = retGapS;
					newPuckX = mXP;
					newPuckY = mYP;
					newStrikerX = mXS;
					newStrikerY = mYS;
				}else{
					isSetStriker = true;
					// In a corner, or after more than three bounds hits, the striker stops and
					// retreats and the puck is stuck at the contact point instead of being pushed
					// further.
					if(isCornerPuck || mCntBoundsPuck>3) {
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
						// Turns the distance the striker was pulled back into an angle by dividing
						// by its radius, e.g. a 10 px gap on a 40 px striker gives a 0.25 rad
						// deflection, mirrored when the puck lies to the left of the striker's
						// heading.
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
					mRadianP = GameUtil.calcReflectAngle(mRadianS_P, mRadianP);
					newPuckX = mXP;
					newPuckY = mYP;
					newStrikerX = mXS;
					newStrikerY = mYS;
				}else{
					// Same idea scaled by the sum of both radii, e.g. a 9 px gap with radii 40 and
					// 20 deflects the rebound by 0.15 rad; the puck is then placed at the striker
					// centre and moved exactly one radius sum out, so the two just touch.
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

			// Every branch ends here: the puck moves retGapP along its final radian, with sin for
			// x and cos for y to match the atan2(dx, dy) angles above.
			newPuckX += Math.sin(mRadianP) * retGapP;
			newPuckY += Math.cos(mRadianP) * retGapP;
			mPuck.setRadian(mRadianP);
			retData[1].setPosition(newPuckX, newPuckY, 0);
			// Only the stuck or pushed-out cases return a striker position; otherwise retData[0]
			// is null and the caller keeps the striker where it is.
			if(isSetStriker) {
				newStrikerX += Math.sin(mRadianS) * retGapS;
				newStrikerY += Math.cos(mRadianS) * retGapS;
				// The striker's heading is recomputed toward the (getMX, getMY) point from its new
				// position.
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
        Canvas canvas = null;
        try {
           canvas = mSurfaceHolder.lockCanvas();
           synchronized (mSurfaceHolder) {
       			drawLogo(canvas);
           }
        } catch(Exception ex) {
        } finally {
           // The canvas is posted only if the lock succeeded, even when drawing threw.
           if (canvas != null) mSurfaceHolder.unlockCanvasAndPost(canvas);
        } 
	}

	/**
	 * draw logo
	 * @param canvas Canvas
	 */
	private void drawLogo(Canvas canvas){
		if(mPaint==null) mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
		canvas.drawRect(0, 0, mCanvasWidth, mCanvasHeight, mPaint);
		float maxGapH;
		
		// The logo is loaded only once, picking the alternative resource when isArm(6) or
		// isArm(7).
		if(mBitmapLogo==null){
			int rsrc = R.drawable.logo;
			if(GameUtil.isArm(6) || GameUtil.isArm(7)) {
				rsrc = R.drawable.logo_raon;
			}
			mBitmapLogo = GameUtil.createScaledBitmap(rsrc, mResource);
		}
		float logoX = mCanvasHalfWidth - mBitmapLogo.getWidth()/2;
		float logoY = mCanvasHalfHeight - mBitmapLogo.getHeight()/2;
		// Each frame moves the logo by a tenth of (logoX + width), so at frame 10 its right edge
		// reaches x = 0; e.g. logoX 100 and width 200 gives 30 px per frame.
		if(mFrame>0){
			//slide the logo out to the left
			maxGapH = (float)(logoX + mBitmapLogo.getWidth())/10.0f * (float)mFrame;
			logoX = logoX - maxGapH;
			//slide the first title image in from the right
			maxGapH = mCanvasWidth / 10 * mFrame; 
			canvas.drawBitmap(mBitmapTitles[0], mCanvasWidth - maxGapH, 0, null);
		}

		canvas.drawBitmap(mBitmapLogo, logoX, logoY, null);

	}
	
	/**
	 * doDraw
	 */
	private void doDraw(){
		Canvas canvas = null;
		// These calls sit outside the try, so mPaint and mMatrix must already exist before doDraw
		// runs.
		mPaint.reset();
		mMatrix.reset();
		try {
			canvas = mSurfaceHolder.lockCanvas();
			synchronized (mSurfaceHolder) {
        	    // A paused game draws the pause screen, whatever mState is.
        	    if(isPause()){
        		    drawPause(canvas);
        	    }else{
        		    switch(mState){
        		    case 1://logo
        		    	drawLogo(canvas);
        		    	break;
        		    case 2://title
        		    	drawTitle(canvas);
        		    	break;
        		    case 3://main menu
        		    	//draw title
        		    	drawTitle(canvas);
        		    	//draw menu
        		    	drawMenu(canvas, mMenuMain);
        		    	if(mMenuMoreGames!=null){
        		    		Drawable drawableBG = null;
                    		GameMenuItem tMenuItem = mMenuMoreGames.getItem(0);
                    		if(tMenuItem==mMenuMoreGames.getSelectedItem()){
            					drawableBG = tMenuItem.getSelectedDrawable();
            				}else{
            					drawableBG = tMenuItem.getDrawable();
            					// While the more-games item is not selected its scale pulses
            					// between 1.0 and 1.2, stepping 0.05 at first and 0.025 after the
            					// first reversal.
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
        		    case 4://1P
        		    	// Coming from the main menu (state 3) these submenus are drawn over the
        		    	// title; otherwise they are drawn over the table during play.
        		    	if(mOldState==3){
        		    		drawTitle(canvas);
        		    		drawSubMenu(canvas, m1PSubMenus, m1PSubMenuTitle);
        		    	}else drawGameMenu(canvas);
        		    	break;
        		    case 5://2P
        		    	if(mOldState==3){
        		    		drawTitle(canvas);
        		    		drawSubMenu(canvas, m2PSubMenus, m2PSubMenuTitle);
        		    	}else drawGameMenu(canvas);
        		    	
        		    	break;
        		    case 6://setting
        		    	if(mOldState==3){
        		    		drawTitle(canvas);
        		    		drawSubMenu(canvas, mSettingMenus, mSettingMenuTitle);
        		    	}else drawGameMenu(canvas);
        		    	break;
        		    case 7://info
        		    	drawTitle(canvas);
        		    	drawGameInfo(canvas);
        		    	break;
        		    case 8://about
        		    case 9:
        		    	drawTitle(canvas);
        		    	if(GameUtil.isArm(6) || GameUtil.isArm(5)){
        		    		drawAboutGD(canvas);
        		    	}else{
        		    		drawAbout(canvas);
        		    	}
        		    	break;
        		    case 10://close dialog
        		    	drawTitle(canvas);
        		    	drawGameCloseDialog(canvas);
        		    	break;
        		    case 108://game over menu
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
		drawTable(canvas);
		drawBackScreen(canvas);
		//draw menu
		if(mPauseState == 6){
			//setting menu
			drawSubMenu(canvas, mSettingMenus, mSettingMenuTitle);
		}else if(mPauseState==4){
			drawSubMenu(canvas, m1PSubMenus, m1PSubMenuTitle);
		}else if(mPauseState==5){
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
		drawTable(canvas);
    	if(mState==6){
    		drawSubMenu(canvas, mSettingMenus, mSettingMenuTitle);
    	}else if(mState==4){
    		drawSubMenu(canvas, m1PSubMenus, m1PSubMenuTitle);
    	}else if(mState==5){
    		drawSubMenu(canvas, m2PSubMenus, m2PSubMenuTitle);
    	}else if(mState==108){
    		drawMenu(canvas, mMenuGameOver);
    	}
	}
	
	/**
	 * draw main title
	 * @param canvas
	 */
	private void drawTitle(Canvas canvas){
		// Each animation step is shown for two frames and the last one is held; e.g. 5 steps clamp
		// frame to 9, giving index 4.
		int mBound = TITLE_ANIMATION.length*2-1;
		long frame = mFrame;
		if(frame>mBound) frame = mBound;
		drawTitle(canvas, (int)frame/2);
	}
	
	/**
	 * draw title of main screen
	 * @param canvas Canvas
	 * @param mTitle title
	 */
	private void drawTitle(Canvas canvas, int mTitle){
		Bitmap mBitmap;
		int mFrame = mTitle;
		int[][] animationTitle = TITLE_ANIMATION[mFrame];
		int mSize = animationTitle.length;
		int mCnt;
		int mTempB;
		for(int i=0; i<mSize; i++){
			mCnt = animationTitle[i][0];
			// Title image 6 is never drawn when isArm(6) or isArm(5) holds.
			if((GameUtil.isArm(6) || GameUtil.isArm(5)) && mCnt==6) continue;
			mBitmap = mBitmapTitles[mCnt];
			if(mBitmap==null) continue;
			// Each row is {image index, x, y}, with x and y scaled by the screen rates.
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
		int i = TITLE_ANIMATION.length-1;
		int frame = (int)mFrame;
		drawTitle1(canvas, frame);
	}
	
	/**
	 * draw title of main screen
	 * @param canvas Canvas
	 * @param mTitle title
	 */
	private void drawTitle1(Canvas canvas, int mTitle){
		Bitmap mBitmap;
		Canvas canvasDraw = canvas;
		int mFrame = mTitle;
		int[][] animationTitle = TITLE_ANIMATION[mFrame];
		int mSize = animationTitle.length;
		int mCnt;
		int mTempB;
		for(int i=0; i<mSize; i++){
			// When both TITLE_BITMAP bounds are equal, rows before that index are skipped and that
			// row is replaced by the prebuilt mBitmapTitle.
			if(TITLE_BITMAP[mFrame][0] == TITLE_BITMAP[mFrame][1]){
				if(i<TITLE_BITMAP[mFrame][0]) continue;
				else if(i==TITLE_BITMAP[mFrame][0]){
					canvas.drawBitmap(mBitmapTitle, 0, 0, null);
					continue;
				}
			}else{
				if(i<=TITLE_BITMAP[mFrame][0]) continue;
				else if(i>TITLE_BITMAP[mFrame][1]){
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
			if(canvasDraw==mCanvasTitle && i==TITLE_BITMAP[mFrame][1]){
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
		int mSize = menu.getItemSize();
		Drawable drawable;
		GameMenuItem tMenuItem;
		Drawable drawableBG;
		for(int i=0; i<mSize; i++){
			tMenuItem = menu.getItem(i);
			drawableBG = null;
			int alpha=0;
			// The selected item is drawn opaque on the selected background and the others at half
			// alpha; alpha is only set when backgrounds are drawn.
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
				// Background drawables are shared by all items, so their bounds are reset before
				// each draw.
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
		int mSize = menus.size();
		GameMenu tGameMenu;
		GameMenuItem tMenuItem;
		Drawable drawable;
		
		//draw sub menu bg
		mImageSubMenuBG.draw(canvas);
		// The shared selected background is forced opaque before the title uses it.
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
					// In settings, a group whose first item is 111 is hidden while unpaused and
					// one starting with 112 while paused; its title image is still drawn.
					if(isUnPause() && tGameMenu.getItem(0).getItemId() == 111){
						continue;
					}
					else if(isPause() && tGameMenu.getItem(0).getItemId() == 112){
						continue;
					}
				}
				// Items 110 to 113 get no radio button.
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
				
				if(itemId == 113 && tMenuItem==tGameMenu.getSelectedItem()){
					drawable = tMenuItem.getSelectedDrawable();
				}else{
					drawable = tMenuItem.getDrawable();
				}
				drawable.draw(canvas);
			}
		}
	}

}
