package com.evvolia.games.airhockeyx_free;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.Vector;

public class TableView extends SurfaceView implements SurfaceHolder.Callback {
	public static final int[][]			WIN_ANIMATION;
	public static final float[]			CIRCLE_RADIUS;
	private Resources					mResource				= null;
	public int							mCanvasHeight			= 0;
	public int							mCanvasWidth			= 0;
	private int							mCanvasHalfHeight		= 0;
	private int							mCanvasHalfWidth		= 0;

	private Bitmap						mBitmapBack				= null;
	private Drawable					mImagePuck				= null;
	private Drawable					mImage1PStriker			= null;
	private Drawable					mImage2PStriker			= null;
	private Bitmap						mBitmapReady			= null;
	private Bitmap						mBitmapStart			= null;
	private Bitmap						mBitmapGoalEffect		= null;
	private Bitmap						mBitmapGoal				= null;
	private Drawable					mImageGoalBorder1P		= null;
	private Drawable					mImageGoalBorder2P		= null;
	private Bitmap						mBitmapTime				= null;
	private Bitmap						mBitmapTimeBg			= null;
	private Bitmap						mBitmapTimeNum			= null;
	private Bitmap						mBitmapTimeOutTime		= null;
	private Bitmap						mBitmapTimeOutOut		= null;
	private Bitmap						mBitmapDraw				= null;
	private Bitmap						mBitmapWin				= null;
	private Bitmap						mBitmapWinEffect		= null;
	private Bitmap						mBitmapLose				= null;
	private Bitmap						mBitmapBounceEffect2P1	= null;
	private Bitmap						mBitmapBounceEffect2P2	= null;
	private Bitmap						mBitmapBounceEffect2P3	= null;
	private Bitmap						mBitmapBounceEffect1P1	= null;
	private Bitmap						mBitmapBounceEffect1P2	= null;
	private Bitmap						mBitmapBounceEffect1P3	= null;
	private Bitmap						mBitmapBounceLeft		= null;
	private Bitmap						mBitmapBounceTop		= null;
	private Bitmap						mBitmapBounceRight		= null;
	private Bitmap						mBitmapBounceBottom		= null;
	private Bitmap						mBitmapBounceCLT		= null;
	private Bitmap						mBitmapBounceCLB		= null;
	private Bitmap						mBitmapBounceCRT		= null;
	private Bitmap						mBitmapBounceCRB		= null;
	public Bitmap[] 					mBitmapPuckTailRing		= null;
	public Bitmap[] 					mBitmapPuckTailStar		= null;
	
	private Paint						mPaint					= null;
	private Matrix						mMatrix					= null;
	BlurMaskFilter						mBMFilter				= null;
	int									mPuckTailColor			= 0xffff0000;
	
	private double						mRemainTime				= 0.0;
	private long 						mFrame 					= 0;
	private int							mState					= 0;
	private StrikerData					mSelStriker1			= null;
	private StrikerData					mSelStriker2			= null;
	private Vector<PositionData>		mBouncePositions		= null;
	
	private PuckData					mPuck					= null;
	private StrikerData					m1PStriker				= null;
	private int							m1PScore				= 0;
	private StrikerData					m2PStriker				= null;
	private int							m2PScore				= 0;
	private int							mGoalPlayer				= 0;
	private int							mWinner					= 0;
	
	
	/**
	 * Draws one frame back to front: background, clock, scores, puck and its tail, strikers,
	 * bounce effects, then the overlay for the current mState. The time block must run before the
	 * score block, because the score block reuses num_gap.
	 */
	private void drawTable(Canvas canvas) {
		Rect rect = new Rect();
		RectF rectf = new RectF();
		RectF rectfBg = new RectF();
		canvas.drawBitmap(mBitmapBack, 0, 0, null);
		int[] num_gap = new int[5];
		// Time
		{
			canvas.save();
			canvas.translate(mCanvasHalfWidth, mCanvasHalfHeight);
			if(isDoublePlay()) canvas.rotate(90.0f);
			float x = -((float) GameUtil.getApplyImageRateW(mBitmapTime) / 2.0f);
			float y = -((float) (GameUtil.getApplyImageRateH(mBitmapTime) + GameUtil.getApplyRateH(30.0)));
			canvas.drawBitmap(mBitmapTime,x,y,mPaint);
			
			// The clock shows MM:SS from whole seconds. For example, 125 s gives {0, 2, 10, 0, 5},
			// which is drawn as "02:05"; index 10 is the separator cell.
			double t = Math.round(mRemainTime);
			int[] time = new int[5];
			time[0] = (int) (t / 60.0 / 10.0);
			time[1] = (int) (t / 60.0 % 10.0);
			time[2] = 10;
			time[3] = (int) (t % 60.0 / 10.0);
			time[4] = (int) (t % 60.0 % 10.0);
			
			float bgW = (float) GameUtil.getApplyImageRateW(mBitmapTimeBg);
			float bgH = (float) GameUtil.getApplyImageRateH(mBitmapTimeBg);
			// The digit strip holds 11 equal cells, digits 0-9 then the separator, so each cell is
			// 1/11 of the width. rect.offsetTo(numW*digit) then picks one cell.
			float numW = ((float) GameUtil.getApplyImageRateW(mBitmapTimeNum)) / 11.0f;
			float numH = (float) GameUtil.getApplyImageRateH(mBitmapTimeNum);
			float gap = (float) GameUtil.getApplyRateW(14.0);
			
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
			// Two digits per player, 2P first. Only scores 0..99 map onto the digit cells.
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
				// In double play the box is rotated 90 degrees, so its half width is used as the
				// vertical offset instead of its half height.
				float boxW = (int) (bgW*3+w)/2;
				float boxH = (int) (bgW/2+bgH)/2;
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
					// This mirrors the first box across the centre for 1P's score. Under the 90
					// degree rotation the local x axis points down the screen, so the shift is
					// along x.
					if(isDoublePlay()) canvas.translate(2*y, 0);
					else canvas.translate(0, 2*y);
					mPaint.setColor(0xff000000);
					canvas.drawRoundRect(rectfBg,
							(float) GameUtil.getApplyRateW(5.0), (float) GameUtil.getApplyRateH(5.0), mPaint);
					x = -(bgW+w/2);
					rectf.offsetTo(x-w, -((int) numH)/2);
				} else {
					// num_gap was filled by the time block, so num_gap[0] is 0 and num_gap[1] is
					// one digit box step. The tens digit stays at the start and the units digit
					// moves one box right.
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
		// Path indices run through the old path first, then the current path. A combined index i
		// below oldPathLength reads the old path; otherwise it reads i - oldPathLength.
		int puckPathLastIndex = mPuck.getPathLastIndex();
		mImagePuck.setBounds(mPuck.getIBounds(puckPathLastIndex));
		mImagePuck.draw(canvas);
		PositionData pd1, pd2;
		int oldPathLength = mPuck.getOldPathSize();
		if(getPuckTailType() >= 2) {
			if(puckPathLastIndex>=0) {
				Bitmap[] bmTails;
				float bitmapTailSize;
				int period, index = 0;
				// Tail type 2 stamps rings, higher types stamp stars, and types below 2 draw a
				// blurred line.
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
				// Spreads the tail bitmaps over the path from newest to oldest. For example, a
				// combined last index of 11 gives period 2, so the bitmap advances at indices 10,
				// 8, 6 and so on until bmTails runs out. Paths shorter than 4 use period 1.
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
					// This is the angle of the segment measured from the y axis, turned into a
					// canvas rotation, so that the local +y axis points from pd1 toward pd2.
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
					// Stamps the bitmap every h pixels along the segment. A zero-length segment
					// still gets one stamp, at hh = 0.
					for(float hh=0;hh<=tailGap;hh+=h) {
						mMatrix.reset();
						mMatrix.postTranslate(0, hh);
						mMatrix.preScale(bitmapTailSize, bitmapTailSize);
						// Pre-operations apply in reverse: the bitmap is centred on the origin,
						// turned 45 degrees on odd frames to make it twinkle, scaled, then moved
						// hh along the segment.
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
			if(puckPathLastIndex>=0) {
				pd1 = mPuck.getPositionData(puckPathLastIndex);
				// The width step is taken before oldPathLength is added, so the newest segment is
				// the widest. For example, a last index of 6 gives a step of 5/10 before the
				// screen-rate scaling.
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
		mImage1PStriker.setAlpha(128);
		puckPathLastIndex = m1PStriker.getPathLastIndex();
		// With more than one path point, index 0 is skipped. Earlier points are drawn at half
		// alpha as a ghost trail, and the last point is drawn opaque. The alpha is reset each
		// frame because the loop leaves it at 255.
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
			// Clears the colour, mask filter and alpha left by the sections above before the
			// bounce effects are drawn.
			mPaint.reset();
			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
			for(i=0;i<mBouncePositions.size();) {
				PositionData bouncePosition = mBouncePositions.elementAt(i);
				// Removing shifts the later entries down, so i is advanced only when an entry is
				// kept. An entry counts down 3, 2, 1 over three draws and is dropped on the next
				// one.
				if(bouncePosition.getFrame()<=0) {
					// the following entries move down, so the index stays
					mBouncePositions.remove(bouncePosition);
				} else {
					bounceBorder = null;
					x = (float) bouncePosition.getX();
					y = (float) bouncePosition.getY();
					if(bouncePosition.getFrame() == 3) {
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
					if((bouncePosition.getBounce() & 0x10) == 0x10) {
						x = mPuck.getGoalPostion().left;
					} else if((bouncePosition.getBounce() & 0x20) == 0x20) {
						x = mPuck.getGoalPostion().right;
					} else if((bouncePosition.getBounce() & 0x01) == 0x01) {
						x = 0;
						bounceBorder = mBitmapBounceLeft;
						borderX = 0.0f;
						borderY = (float) GameUtil.getApplyImageRateH(bounceBorder)/2.0f;
					} else if((bouncePosition.getBounce() & 0x04) == 0x04) {
						x = mCanvasWidth;
						bounceBorder = mBitmapBounceRight;
						borderX = (float) GameUtil.getApplyImageRateW(bounceBorder);
						borderY = (float) GameUtil.getApplyImageRateH(bounceBorder)/2.0f;
					}
					// Top or bottom is tested apart from the side tests so that it can combine
					// with left or right into a corner image. Goal post hits keep no border image.
					if((bouncePosition.getBounce() & 0x02) == 0x02) {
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
					} else if((bouncePosition.getBounce() & 0x08) == 0x08) {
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
					// The effect is centred on the hit point, using bX for both axes. The border
					// is then re-anchored so that the point (borderX, borderY) of its image sits
					// on the wall.
					mMatrix.reset();
					mMatrix.postTranslate(x, y);
					mMatrix.preTranslate(-bX, -bX);
					canvas.drawBitmap(bounceEffect, mMatrix, mPaint);
					if(bounceBorder != null) {
						mMatrix.preTranslate(bX, bX);
						mMatrix.preTranslate(-borderX, -borderY);
						canvas.drawBitmap(bounceBorder, mMatrix, mPaint);
					}
					bouncePosition.decreaseFrame();
					i++;
				}
			}
			mPaint.setXfermode(null);
		}
		if(mState == 103) {
			// goal
			int frame = (int) (mFrame) * 15;
			// The goal animation turns 15 degrees per frame and shows for mFrame 0..24. It scales
			// from 0.5 to 1.0, stays fully opaque up to frame 180 (mFrame 12), then fades to alpha
			// 75 at frame 360.
			if(frame <= 360) {
				float rate = 0.5f + ((float) frame) / 720.0f;
				int alpha = 255 + (180-frame);
				if(alpha > 255) alpha = 255;
				mPaint.setAlpha(alpha);
				float w = (float) GameUtil.getApplyImageRateW(mBitmapGoal) / 2.0f;
				float h = (float) GameUtil.getApplyImageRateH(mBitmapGoal) / 2.0f;
				float x = mCanvasHalfWidth, y = mCanvasHalfHeight/2;
				// A 1P goal is drawn at three quarters of the height; otherwise it is drawn at one
				// quarter, turning the other way.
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
			// Blinks two frames on, two frames off. The border drawables are drawn with their
			// existing bounds.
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
				// The effect's bottom centre sits on the goal edge; for 1P it is flipped to hang
				// from the top edge.
				mMatrix.preTranslate(-w, -h);
				mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
				canvas.drawBitmap(mBitmapGoalEffect, mMatrix, mPaint);
				mPaint.setXfermode(null);
			}
		} else if(mState == 100) {
			// ready
			float w = (float) GameUtil.getApplyImageRateW(mBitmapReady) / 2.0f;
			float h = (float) GameUtil.getApplyImageRateH(mBitmapReady) / 2.0f;
			mMatrix.reset();
			if(mSelStriker1 == null) {
				float x = m1PStriker.getFInitX();
				float y = m1PStriker.getFInitY();
				mMatrix.postTranslate(x, y);
				// Every sixth frame shrinks the label to 0.9 to make it pulse. The label stays
				// until that striker is selected.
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
		} else if(mState == 101) {
			// start
			canvas.save();
			float w = (float) GameUtil.getApplyImageRateW(mBitmapStart) / 2.0f;
			float h = (float) GameUtil.getApplyImageRateH(mBitmapStart) / 2.0f;
			float x = mCanvasHalfWidth-w, y = mCanvasHalfHeight-h;
			if(mFrame<8) {
				int gap = ((int) (mCanvasHalfWidth+w))/8;
				// Slides in from the right edge in 8 equal steps. At mFrame 7 it lands about
				// centred, at halfWidth - w.
				x = mCanvasWidth - gap*(mFrame+1);
			} else if(mFrame<16) {
				// A shake whose amplitude falls from 7 to 0 steps of 10 scaled units.
				int gap = (int) (GameUtil.getApplyRateW(10.0)*(15-mFrame));
				if(mFrame%2 == 0)	x += gap;
				else				x -= gap;
			} else {
				x = -w;
				y = -h;
				// Zooms from the centre while fading. For example, mFrame 16 gives rate 1.25 and
				// alpha 175.
				float rate = 1.0f+((float) mFrame-15.0f)*0.25f;
				canvas.translate(mCanvasHalfWidth, mCanvasHalfHeight);
				canvas.scale(rate, rate);
				mPaint.setAlpha(255-(int)(64.0f*rate));
			}
			canvas.drawBitmap(mBitmapStart, x, y, mPaint);
			canvas.restore();
		} else if(mState == 106) {
			// game set
			canvas.save();
			// The text size of 50 is in the scaled units set here, so it follows the screen rate.
			canvas.scale(GameUtil.rateW, GameUtil.rateH);
			canvas.translate(mCanvasHalfWidth, mCanvasHalfHeight);
			canvas.rotate(90.0f);
			mPaint.setTextSize(50.0f);
			mPaint.setTypeface(Typeface.DEFAULT_BOLD);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(0xff0000ff);
			mPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
			canvas.drawText(mResource.getText(R.string.gameset).toString(), 0, 0, mPaint);
			canvas.restore();
		} else if(mState == 105) {
			// time out
			canvas.save();
			float wTime = (float) GameUtil.getApplyImageRateW(mBitmapTimeOutTime) / 2.0f;
			float hTime = (float) GameUtil.getApplyImageRateH(mBitmapTimeOutTime) ;
			float wOut = (float) GameUtil.getApplyImageRateW(mBitmapTimeOutOut) / 2.0f;
			float hOut = (float) GameUtil.getApplyImageRateH(mBitmapTimeOutOut) ;
			float xTime = mCanvasHalfWidth-wTime, yTime = mCanvasHalfHeight-hTime;
			float xOut = mCanvasHalfWidth-wOut, yOut = mCanvasHalfHeight;
			// "TIME" slides in from the left above the centre and "OUT" from the right below it.
			// The pair blinks during frames 8-15, then slides apart.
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
		} else if(mState == 107) {
			// end animation
			canvas.save();
			// 무승부
			if(mWinner==0) {
				// Same slide-in and shake as the start label, then it blinks on a 12-frame cycle.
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
				// The win image sits low on the table by default. For a 2P win it is rotated 180
				// degrees in double play, or lifted to the upper half otherwise. This inner save
				// keeps the move away from the lose image.
				if(mWinner == 2) {
					if(isDoublePlay()){
						canvas.translate(mCanvasHalfWidth, mCanvasHalfHeight);
						canvas.rotate(180.0f);
						canvas.translate(-mCanvasHalfWidth, -mCanvasHalfHeight);
					} else {
						canvas.translate(0, -(mCanvasHalfHeight*1.2f+2.0f*hWin));
					}
				}
				// Effect timeline: it slides in over mFrame 16..23, follows the WIN_ANIMATION
				// offsets for one frame per row, then slides out for 8 frames until fin_frame.
				int ani_frame = WIN_ANIMATION.length+24;
				int fin_frame = ani_frame + 8;
				// After the effect ends, the win image blinks three frames half-alpha, three
				// frames full.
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
					if(mFrame<24) {
						x = -(mCanvasHalfWidth-wWin);
						int gap = ((int) (mCanvasHalfWidth-wWin))/8;
						x += gap*((int)mFrame-15);
					} else if(mFrame<ani_frame) {
						// Each WIN_ANIMATION row is an (x, y) offset in unscaled units, applied to
						// the win image position.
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
	
}
