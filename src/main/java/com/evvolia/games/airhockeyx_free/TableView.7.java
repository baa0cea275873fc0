package com.evvolia.games.airhockeyx_free;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class TableView extends SurfaceView implements SurfaceHolder.Callback{

	private String mUserPhoneNum = "";
	public int mCanvasHeight = 0;
	public int mCanvasWidth = 0;
	
	private Drawable mImageRecordBG 	= null;		// 기록 화면 배경
	private Bitmap mBitmapRecordNum 	= null;		// 기록 숫자들
	
	private Drawable mImageAboutBG 		= null; 	// 제작정보
	private Drawable mImageAboutBG2 	= null; 	// 제작정보
	
	private Drawable mImageQuitDialog 	= null; 	// 게임종료질문
	

	private Paint mPaint = null; 
	
	private int mCpuGames 	= 0;
	private int mCpuWin   	= 0;
	private int mCpuDraw   	= 0;
	
	private int m2PGames 	= 0;
	private int m2PWin    	= 0;
	private int m2PDraw   	= 0;

	private int mState = 0;
	
	
	private void drawGameInfo(Canvas canvas){
		drawTitle(canvas);
		
		mImageRecordBG.draw(canvas);
		
		// Reset so settings left by other screens don't carry into this text.
		mPaint.reset();
		mPaint.setAntiAlias(true);
		
		int l, t;
		int i;
		
		canvas.save();
		l = mImageRecordBG.getBounds().left;
		t = mImageRecordBG.getBounds().top;
		// Text positions below are in design pixels from the background's top-left, and the scale
		// maps them to the screen.
		canvas.translate(l, t);
		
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
		
		// With zero games the division would give NaN, so the rate is set to 0.
		if(mCpuGames == 0) rateWin1 = 0.0f;
		else rateWin1 = (float)mCpuWin / (float)mCpuGames * 100.0f;
		
		if(m2PGames == 0) rateWin2 = 0.0f;
		else rateWin2 = (float)m2PWin / (float)m2PGames * 100.0f;
		
		
		// Each rate becomes six glyph indices: hundreds, tens, ones, point, one decimal, percent.
		// For example, 66.67 gives 0,6,6,11,6,10 and 100 gives 1,0,0,11,0,10.
		canvas.save();
		// 승률 자릿수 이미지 인덱스 (11: 소수점, 10: %)
		int imageNum[] = {(int) ((rateWin1) / 100.0), (int) ((rateWin1) / 10.0 % 10.0), (int) ((rateWin1) % 10.0), 11, (int) (((rateWin1) * 10) % 10.0),10,
						 (int) ((rateWin2) / 100.0), (int) ((rateWin2) / 10.0 % 10.0), (int) ((rateWin2) % 10.0), 11, (int) (((rateWin2) * 10) % 10.0),10};


		// The number image holds 12 equal glyphs side by side, so a glyph's source x is its index
		// times w.
		int w = (int) (GameUtil.getApplyImageRateW(mBitmapRecordNum) / 12.0);
		int h = (int) GameUtil.getApplyImageRateH(mBitmapRecordNum);

		int len = (int) (GameUtil.getApplyRateW(25.0));
		int len2 = 12;

		
		Rect rectSrc = new Rect(0, 0, w, h); // 배경에 맞추어 조정					
		Rect rectDst = new Rect(0, 0, w, h);

		int offSet[] = {0, len, len, len, (int) (GameUtil.getApplyRateW(len2)), (int)GameUtil.getApplyRateW(len + 5)};
		
		tx = mImageRecordBG.getBounds().left + (float) GameUtil.getApplyRateW(240.0);
		ty = mImageRecordBG.getBounds().top + (float) GameUtil.getApplyRateH(335.0);
		
		canvas.translate(tx, ty);	// 컴퓨터대전 승률
		canvas.rotate(-30);
		
		for(i = 0 ; i < offSet.length ; i++){			
			// Offsets add up and are applied before the skip, so a hidden leading zero still keeps
			// its slot and the remaining digits stay in place.
			rectDst.offset(offSet[i], 0);
			// 앞자리 0은 그리지 않음
			if(i == 0 && imageNum[0] == 0) continue;
			if(i == 1 && imageNum[0] == 0 && imageNum[1] == 0) continue;
			rectSrc.offsetTo(imageNum[i] * w, 0);
			canvas.drawBitmap(mBitmapRecordNum, rectSrc, rectDst, mPaint);
		}
		
		// Reset both rects so the second rate starts from its own origin.
		rectSrc.set(0, 0, w, h); // 배경에 맞추어 조정					
		rectDst.set(0, 0, w, h);		
		
		// Undo the tilt before moving down so the second rate sits straight below the first, then
		// tilt again.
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
		
		float tx = mImageAboutBG.getBounds().right;
		float ty = mImageAboutBG.getBounds().bottom;
		
		int page = 1;
		
		// 제작정보 첫 페이지
		if(mState == 8){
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
		// Right-aligned at the background's bottom-right corner.
		canvas.drawText(page + "/2", tx , ty, mPaint);		
	}	

	private void drawGameCloseDialog(Canvas canvas) {
		drawBackScreen(canvas);
		mImageQuitDialog.draw(canvas);
	}
	
	private void drawBackScreen(Canvas canvas){
		mPaint.reset();
		mPaint.setColor(Color.BLACK);
		mPaint.setAlpha(128);
		canvas.drawRect(0, 0, mCanvasWidth, mCanvasHeight, mPaint);
		// Restore full alpha for later drawing with the shared paint.
		mPaint.setAlpha(255);
	}
	
}
