package com.evvolia.games.airhockeyx_free;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Vector;

/**
 * Lays out goals, play areas, menus and submenus from the canvas size. createObjectDatas needs the
 * canvas sizes, their halves, mResource and every background drawable set first. The submenu
 * Vectors are appended to and never cleared, so each call adds another full set.
 */
public class TableView extends SurfaceView implements SurfaceHolder.Callback {

    private Resources		mResource               =null;
    public int					mCanvasHeight           =0;
    public int					mCanvasWidth            =0;
    private int					mCanvasHalfHeight       =0;
    private int					mCanvasHalfWidth        =0;
    private Drawable			mImageGoalBorder1P      =null;
    private Drawable			mImageGoalBorder2P      =null;
    private Bitmap				mBitmapTimeBg           =null;
    // 메뉴 관련
    private Drawable			mImageMenuItemBG		=null;
    private Drawable			mImageSubMenuBG			=null;
    private Drawable			mImageSMScore			=null;
    private Drawable			mImageSMPoint			=null;
    private Drawable			mImageRadio				=null;
    private Drawable			mImageRecordBG			=null;
    private RectF				mRecordCloseBounds		=null;

    private Drawable			mImageAboutBG			=null;
    private RectF				mAboutCloseBounds		=null;

    private Drawable			mImageAboutBG2			=null;
    private RectF				mAboutCloseBounds2		=null;

    private Drawable			mImageQuitDialog		=null;

    private GameMenu			mMenuMain				=null;
    private GameMenu			mMenuGame				=null;
    private GameMenu			mMenuMoreGames			=null;
    private Rect				mRectMG					=new Rect();
    private GameMenu			mMenuGameOver			=null;

    private Vector<GameMenu>    m1PSubMenus			=new Vector<GameMenu>();
    private GameMenuItem		m1PSubMenuTitle			=null;
    private Vector<GameMenu>    m2PSubMenus             =new Vector<GameMenu>();
    private GameMenuItem		m2PSubMenuTitle			=null;
    private Vector<GameMenu>    mSettingMenus			=new Vector<GameMenu>();
    private GameMenuItem		mSettingMenuTitle		=null;

    private GameMenu			mMenuQuit				=null;
    // 게임영역
    private RectF				mArena					=null;
    private RectF				m2PArea					=null;
    private RectF				m1PArea					=null;
    private RectF				mPauseArea				=null;
    // 게임골
    private double				mGoalLeft				=0.0;

    // 게임 영역, 메뉴, 서브메뉴의 좌표를 설정한다.
    public void createObjectDatas()
    {
        // 게임 골
        mImageGoalBorder1P.setBounds(0,mCanvasHalfHeight,mCanvasWidth, mCanvasHeight);
        // 1P owns the bottom half and 2P the top half. The split line is mCanvasHalfHeight, the
        // same as in the play areas.
        mImageGoalBorder2P.setBounds(0,0,mCanvasWidth, mCanvasHalfHeight);

        float		x,y,areaGapX,areaGapY;
        float		w,h,wHalf,hHalf;

        // 아레나
        areaGapX = (float)GameUtil.getApplyRateW(10);
        areaGapY = (float)GameUtil.getApplyRateH(10);
        // The arena is inset by 10 scaled units per side. The 1P and 2P areas split it at the
        // half-height line and share that edge.
        mArena = new RectF(areaGapX,areaGapY,mCanvasWidth-areaGapX,mCanvasHeight-areaGapY);
        m1PArea = new RectF(areaGapX,(float)mCanvasHalfHeight,(float)(mCanvasWidth-areaGapX),mCanvasHeight-areaGapY);
        m2PArea = new RectF(areaGapX,areaGapY,mCanvasWidth-areaGapX,(float)mCanvasHalfHeight);
        areaGapX = (float)GameUtil.getImageHeight(mBitmapTimeBg)/2.0f;
        areaGapY = (float)GameUtil.getImageWidth(mBitmapTimeBg)/2.0f;
        // The pause area is centered on the canvas center.
        mPauseArea = new RectF(mCanvasHalfWidth-areaGapX,mCanvasHalfHeight-areaGapY,mCanvasHalfWidth+areaGapX,mCanvasHalfHeight+areaGapY);
        // Goal left edge is 21.6% of the width. A 480-wide canvas gives 103.68.
        mGoalLeft = mCanvasWidth*0.216;

        w = (float)GameUtil.getImageWidth(mImageMenuItemBG);
        h = (float)GameUtil.getImageHeight(mImageMenuItemBG);
        wHalf = w/2;
        hHalf = h/2;

        // 메인메뉴
        areaGapY = hHalf;
        x = mCanvasHalfWidth-wHalf;
        y = mCanvasHalfHeight-(h*2+areaGapY*1.5f);
        RectF rect = new RectF(x,y,x+w,y+h);	//메뉴 좌표

        // Row step is 1.5 item heights, and the game and game-over menus reuse it. With h = 60 the
        // step is 90, and y starts 165 above center.
        areaGapY += h;
        mMenuMain = new GameMenu();
        // The offset comes before the first add, so the first main item sits one step below y.
        // With h = 60 its top is 75 above center.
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

        // When this check is false, mMenuMoreGames stays null and mRectMG keeps its empty bounds.
        if( GameUtil.isArm(5) )
        {
            mMenuMoreGames = new GameMenu();
            mMenuMoreGames.addItem(new GameMenuItem(11, R.drawable.title_more_games0, R.drawable.title_more_games1,
                                        (int)GameUtil.getApplyRateW(350), (int)GameUtil.getApplyRateH(320), mResource));
            // set copies the coordinates, so mRectMG does not follow later changes to the
            // drawable.
            mRectMG.set(mMenuMoreGames.getItem(0).getDrawable().getBounds());	// moregames 영역
        }


        // 게임메뉴
        mMenuGame = new GameMenu();
        // The offset is absent before the first add here, so resume sits half an item above the
        // main menu's base y. That is 3.25 heights above center, with the five rows ending 3.75
        // heights below it.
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
        // The first row starts 2.75 heights above center, truncated to int. With h = 60 that is
        // 165 above.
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
        // Gaps are truncated to whole pixels even though they are stored as floats.
        subGapX = (int)GameUtil.getApplyRateW(5);
        subGapY = (int)GameUtil.getApplyRateH(15);

        // 서브메뉴 배경 파선이미지 조정
        GameUtil.setDrawableBoundsCenter(mImageSubMenuBG, mCanvasHalfWidth, mCanvasHalfHeight);
        // 192 of 255 leaves the dashed background about 75% opaque.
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

        // One close-button menu is shared by all three submenu lists. It is always their first
        // entry, so a change to it shows in every list.
        m1PSubMenus.add(subMenu);
        m2PSubMenus.add(subMenu);
        mSettingMenus.add(subMenu);

        Drawable draw = mResource.getDrawable(R.drawable.close_bt);
        w = (float)GameUtil.getImageWidth(draw);
        // The close button's right edge meets the submenu background's right edge. It is
        // vertically centered on the title row.
        x = mImageSubMenuBG.getBounds().right - w;
        y = m1PSubMenuTitle.getBounds().top + (m1PSubMenuTitle.getBounds().height()/2);
        GameUtil.setDrawableBoundsCenterY(draw, x, y);
        subMenu.addItem(new GameMenuItem(110, draw));	//닫기버튼

        //전적 창 배경 닫기버튼
        w = draw.getBounds().width();
        x = (float)mImageRecordBG.getBounds().right - (float)GameUtil.getApplyRateW(12) - w;		//닫기버튼 x좌표
        y = (float)mImageRecordBG.getBounds().top + (float)GameUtil.getApplyRateH(10);				//닫기버튼 y좌표
        // The close hit area is square, with the button width used for both sides.
        mRecordCloseBounds = new RectF(x,y,x+w,y+w);

        //게임약관 배경 닫기버튼
        w = draw.getBounds().width();
        x = (float)mImageAboutBG.getBounds().right - (float)GameUtil.getApplyRateW(12) - w;		//닫기버튼 x좌표
        y = (float)mImageAboutBG.getBounds().top + (float)GameUtil.getApplyRateH(10);				//닫기버튼 y좌표
        mAboutCloseBounds = new RectF(x,y,x+w,y+w);
        mAboutCloseBounds2 = new RectF(x,y,x+w,y+w);

        // rect still holds the title position here, so option titles start one gap below the
        // title.
        y = (int)(rect.bottom + subGapY);
        draw = mResource.getDrawable(R.drawable.submenu_difficulty);
        // Difficulty, puck speed and sound titles share one y, so each submenu's first row starts
        // at the same height.
        GameUtil.setDrawableBoundsCenterX(draw, mCanvasHalfWidth, y);
        Drawable draw2 = mResource.getDrawable(R.drawable.submenu_puck_speed);
        GameUtil.setDrawableBoundsCenterX(draw2, mCanvasHalfWidth, y);
        Drawable draw3 = mResource.getDrawable(R.drawable.submenu_sound);
        GameUtil.setDrawableBoundsCenterX(draw3, mCanvasHalfWidth, y);

        subMenu = new GameMenu();
        m1PSubMenus.add(subMenu);
        subMenu.setTitleImage(draw);						//MM_ITEM_SINGLEPLAY
        // Every option row from here on is left-aligned to this x until the save button.
        x = draw.getBounds().left;
        y = draw.getBounds().bottom+subGapY;
        // Three equal cells for easy, normal and hard.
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
        // Reuses the difficulty title's width, x and y, so the speed row lands exactly where the
        // difficulty row does.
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
        // rect.bottom is the shared difficulty or speed row bottom, so game mode follows either
        // one.
        y = rect.bottom + subGapY;
        GameUtil.setDrawableBoundsCenterX(draw, mCanvasHalfWidth, y);
        subMenu.setTitleImage(draw);
        //끝

        //게임 모드 점수 배경
        y = draw.getBounds().bottom+subGapY;
        // The score background is left-aligned at x rather than centered.
        GameUtil.setDrawableBounds(mImageSMScore,x,y);
        //게임 모드 점수
        y = mImageSMScore.getBounds().bottom + subGapY;
        // Splits the game-mode title width into four cells. Sub-values here run 1 to 4, while the
        // other rows start at 0.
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
        // The point row keeps the score row's cell width and height and only moves down.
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
            // Puck size is shared by the 1P and 2P lists, like game mode.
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
        mSettingMenus.add(subMenu);
        subMenu.setTitleImage(draw3);
        // Sound is placed under its own title, which shares the difficulty title's y, so settings
        // rows line up with the 1P rows.
        y = draw3.getBounds().bottom+subGapY;
        // Two cells, for off and on. The vibration row reuses this width.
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
        // The play button is one menu instance shared by all three lists.
        m1PSubMenus.add(subMenu);
        m2PSubMenus.add(subMenu);
        mSettingMenus.add(subMenu);
        draw = mResource.getDrawable(R.drawable.submenu_play);
        y = mImageSubMenuBG.getBounds().bottom - subGapY;
        GameUtil.setDrawableBoundsCenter(draw, mCanvasHalfWidth, y);
        subMenu.addItem(new GameMenuItem(111,draw));	//플레이버튼

        //확인 버튼 ---------
        subMenu = new GameMenu();
        mSettingMenus.add(subMenu);
        draw = mResource.getDrawable(R.drawable.submenu_ok);
        // The OK button uses the play button's y, so both sit at the same spot in the settings
        // list.
        GameUtil.setDrawableBoundsCenter(draw, mCanvasHalfWidth, y);
        subMenu.addItem(new GameMenuItem(112,draw));
        //확인 버튼 END

        if(GameUtil.isArm(2)){
            // Save_Text_Btn 버튼---------
            subMenu = new GameMenu();
            mSettingMenus.add(subMenu);
            w = (float)GameUtil.getImageWidth(324);
            h = (float)GameUtil.getImageHeight(78);
            x = mCanvasHalfWidth - (w/2);
            // The save button sits four gaps below the OK button's y and is centered horizontally.
            y = y + 4*subGapY;
            rect.set(x, y, x+w, y+h);
            subMenu.addItem(new GameMenuItem(113, R.drawable.submenu_savedata_off, R.drawable.submenu_savedata_on, rect, mResource));
            // Save_Text_Btn END---
        }

        GameUtil.setDrawableBoundsCenter(mImageQuitDialog, mCanvasHalfWidth, mCanvasHalfHeight);
        mMenuQuit = new GameMenu();
        x	= (float)(mImageQuitDialog.getBounds().left + GameUtil.getApplyRateW(75));
        y	= (float)(mImageQuitDialog.getBounds().top + GameUtil.getApplyRateH(100));
        w	= (float)GameUtil.getApplyRateW(105);
        h	= (float)GameUtil.getApplyRateH(55);
        rect.set(x,y,x+w,y+h);
        // Quit choices are bare hit rectangles with no images. Each is 105 by 55 scaled units.
        mMenuQuit.addItem(new GameMenuItem(201,rect));
        // The second choice starts 285 scaled units to the right, at dialog left + 360.
        rect.offset((float)GameUtil.getApplyRateW(285),0);
        mMenuQuit.addItem(new GameMenuItem(202,rect));
        //서브메뉴 끝


    }

}
