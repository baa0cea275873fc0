package com.evvolia.games.airhockeyx_free;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

public class GameUtil {

	public static final String GAME_ID = "1098";
	public static final double HALF_PI = Math.PI / 2;
	public static final double DOUBLE_PI = Math.PI * 2;
	
	public static final String ERROR_MSG = "errorMsg";
	public static final String ERROR_TYPE = "errorType";
	public static final int ERROR_TYPE_LIGHT = 1;
	public static final int ERROR_TYPE_NORMAL = 2;
	public static final int ERROR_TYPE_CRITICAL = 3;
	
	public static final String TAG_DEBUG = "Debug";
	public static final String TAG_ERROR = "Error";
	
	/**
	 * 1 means no scaling. These are shared by every size and bitmap helper.
	 */
	public static float rateImage = 1;
	public static float rateW = 1;
	public static float rateH = 1;
	
	
	public static final int ARM_NONE = -1;

	public static final int ARM_SK = 0;
	public static final int ARM_SK_AIR = 1;
	public static final int ARM_FREEZ = 2;
	public static final int ARM_KT = 3;
	public static final int ARM_LG = 4;
	public static final int ARM_GOOGLE = 5;
	public static final int ARM_SAM = 6;
	public static final int ARM_SAM_KOR = 7;
	public static final int ARM_NAVER = 8;
	
	public static int mArm = ARM_GOOGLE;
	
	public static final boolean IS_DEBUG = false;
	public static final boolean IS_FREE = true;
	

	
	public static boolean isArm(int arm)
	{
		return mArm == arm;
	}
	
	protected static Handler mErrorHandler = null; 
	public static Handler getErrorHandler() {
		return mErrorHandler;
	}
	public static void setErrorHandler(Handler errorHandler) {
		mErrorHandler = errorHandler;
	}
	
	public static void sendMessage(Exception e, Object obj, int errorType, String errorMsg)
	{
		// The class name is joined to the message with no separator.
		sendMessage(e, errorType, ((obj != null)?obj.getClass().getName():"") + errorMsg);
	}

	public static void sendMessage(Exception e, int errorType, String errorMsg)
	{
		sendMessage(errorType, (e != null)?errorMsg + " :\n" + e.getMessage():errorMsg);
	}
	
	public static void sendMessage(int errorType, String errorMsg)
	{
		// Without a handler the error is dropped. The handler reads the ERROR_TYPE and ERROR_MSG
		// keys.
		if(mErrorHandler!=null)
		{
			Message msg = mErrorHandler.obtainMessage();
			Bundle bun = new Bundle();
			bun.putInt(ERROR_TYPE, errorType);
			bun.putString(ERROR_MSG, errorMsg);

			msg.setData(bun);
			mErrorHandler.sendMessage(msg);
		}
	}

    

    
	public static float[] getRectToArray(RectF rect)
	{
		float[] array = new float[4];
		// A null rect yields all zeros.
		if(rect!=null)
		{
			array[0] = rect.left;
			array[1] = rect.top;
			array[2] = rect.right;
			array[3] = rect.bottom;
		}
		return array;
	}
	
	public static int[] getRectToArray(Rect rect)
	{
		int[] array = new int[4];
		if(rect!=null)
		{
			array[0] = rect.left;
			array[1] = rect.top;
			array[2] = rect.right;
			array[3] = rect.bottom;
		}
		return array;
	}
	
	public static RectF getArrayToRect(float[] array)
	{
		float l = 0;
		float t = 0;
		float r = 0;
		float b = 0;
		// A null array yields an empty rect. A non-null array needs at least 4 entries.
		if(array!=null)
		{
			l = array[0];
			t = array[1];
			r = array[2];
			b = array[3];
		}
		return new RectF(l, t, r, b);
	}
	
	public static Rect getArrayToRect(int[] array)
	{
		int l = 0;
		int t = 0;
		int r = 0;
		int b = 0;
		if(array!=null)
		{
			l = array[0];
			t = array[1];
			r = array[2];
			b = array[3];
		}
		return new Rect(l, t, r, b);
	}
	
	
	
	/**
	 * 위치를 얻는다
	 * @param rect
	 * @param rateW
	 * @param rateH
	 * @param posXY
	 * @return
	 */
	public static float[] getPostionRect(Rect rect, float rateW, float rateH, float[] posXY){
		// posXY is reused when given, so callers can avoid allocating. rect must not be null.
		// rateW and rateH here are parameters giving the fraction across the rect, not the static
		// scale fields.
		if(posXY == null) posXY = new float[2];
		
		posXY[0] = rect.left + (rect.width() * rateW);
		posXY[1] = rect.top + (rect.height() * rateH);
		
		return posXY;
	}
	
	/**
	 * 중심을 얻는다
	 * @param rect
	 * @param posXY
	 * @return
	 */
	public static float[] getCenterRect(Rect rect, float[] posXY){
		return getPostionRect(rect, 0.5F, 0.5F, posXY);
	}
	
	/**
	 * 위치를 얻는다
	 * @param rect
	 * @param rateW
	 * @param rateH
	 * @param posXY
	 * @return
	 */
	public static float[] getPostionRectF(RectF rect, float rateW, float rateH, float[] posXY){
		if(posXY == null) posXY = new float[2];
		
		posXY[0] = rect.left + (rect.width() * rateW);
		posXY[1] = rect.top + (rect.height() * rateH);
		
		return posXY;
	}
	
	/**
	 * 중심을 얻는다
	 * @param rect
	 * @param posXY
	 * @return
	 */
	public static float[] getCenterRectF(RectF rect, float[] posXY){
		return getPostionRectF(rect, 0.5F, 0.5F, posXY);
	}
	
	/**
	 * w 지원크기(해상도에 맞는 크기)비율
	 * @param w
	 * @return
	 */
	public static double getApplyRateW(double w)
	{
		return w * rateW;
	}

	/**
	 * h 지원크기(해상도에 맞는 크기)비율
	 * @param h
	 * @return
	 */
	public static double getApplyRateH(double h)
	{
		return h * rateH;
	}
	
	/**
	 * 이미지 w 크기
	 * @param image
	 * @return
	 */
	public static double getApplyImageRateW(Bitmap image)
	{
		// Bitmap sizes are returned with no rate applied, while the Drawable overloads apply
		// rateImage and the screen rates.
		return image.getWidth();
	}
	
	/**
	 * 이미지 h 크기
	 * @param image
	 * @return
	 */
	public static double getApplyImageRateH(Bitmap image)
	{
		return image.getHeight();
	}
	
	/**
	 * 이미지 w 사이즈 가지고 오기
	 * @param image
	 * @return
	 */
	public static double getImageWidth(Bitmap image)
	{
		return image.getWidth();
	}
	
	/**
	 * 이미지 h 사이즈 가지고 오기
	 * @param image
	 * @return
	 */
	public static double getImageHeight(Bitmap image)
	{
		return image.getHeight();
	}
	
	/**
	 * 이이지 크기
	 * @param image
	 * @param isW
	 * @return
	 */
	public static double getImageSize(Bitmap image, boolean isW)
	{
		return isW?getImageWidth(image):getImageHeight(image);
	}
	
	
	
	/**
	 * 이미지 w 지원크기(해상도에 맞는 크기)비율
	 * @param image
	 * @return
	 */
	public static double getApplyImageRateW(Drawable image)
	{
		return getApplyImageRateW(image.getIntrinsicWidth());
	}
	
	/**
	 * 이미지 h 지원크기(해상도에 맞는 크기)비율
	 * @param image
	 * @return
	 */
	public static double getApplyImageRateH(Drawable image)
	{
		return getApplyImageRateH(image.getIntrinsicHeight());
	}
	
	/**
	 * 이미지 w 사이즈 가지고 오기
	 * @param image
	 * @return
	 */
	public static double getImageWidth(Drawable image)
	{
		return getImageWidth(image.getIntrinsicWidth());
	}
	
	/**
	 * 이미지 h 사이즈 가지고 오기
	 * @param image
	 * @return
	 */
	public static double getImageHeight(Drawable image)
	{
		return getImageHeight(image.getIntrinsicHeight());
	}
	
	/**
	 * 이미지 w 지원크기(해상도에 맞는 크기)비율
	 * @param cx
	 * @return
	 */
	public static double getApplyImageRateW(int cx)
	{
		return cx * rateImage;
	}
	
	/**
	 * 이미지 h 지원크기(해상도에 맞는 크기)비율
	 * @param cy
	 * @return
	 */
	public static double getApplyImageRateH(int cy)
	{
		return cy * rateImage;
	}
	
	/**
	 * 이미지 w 사이즈 가지고 오기
	 * @param cx
	 * @return
	 */
	public static double getImageWidth(int cx)
	{
		// Image size is scaled by rateImage and then by the screen rate. For example, 40 px with
		// rateImage 2 and rateW 1.5 gives 120.
		return getApplyImageRateW(cx) * rateW;
	}
	
	/**
	 * 이미지 h 사이즈 가지고 오기
	 * @param cy
	 * @return
	 */
	public static double getImageHeight(int cy)
	{
		return getApplyImageRateH(cy) * rateH;
	}
	
	/**
	 * 이이지 크기
	 * @param image
	 * @param isW
	 * @return
	 */
	public static double getImageSize(Drawable image, boolean isW)
	{
		return isW?getImageWidth(image):getImageHeight(image);
	}

	/**
	 * 구 영역 가지고 오기
	 * @param x
	 * @param y
	 * @param r
	 * @return
	 */
	public static RectF getOvalBounds(double x, double y, double r)
	{
		double l = x - r;
		double t = y - r;
		double rx = x + r;
		double b = y + r;
		
		return new RectF((float)l, (float)t, (float)rx, (float)b);
	}
	 
	/**
	 * 구 영역 가지고 오기
	 * @param x
	 * @param y
	 * @param r
	 * @return
	 */
	public static Rect getOvalIBounds(double x, double y, double r)
	{
		double l = x - r;
		double t = y - r;
		double rx = x + r;
		double b = y + r;
		
		// Casting truncates toward zero, so -2.5 becomes -2.
		return new Rect((int)l, (int)t, (int)rx, (int)b);
	}
	
	/**
	 * 이동 거리
	 * @param mx
	 * @param my
	 * @return
	 */
	public static double moveDistance(double mx, double my)
	{
		return Math.sqrt(mx * mx + my * my);
	}

	/**
	 * 이동 거리
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @return
	 */
	public static double moveDistance(double x1, double y1, double x2, double y2)
	{
		return moveDistance(x1 - x2, y1 - y2);
	}

	/**
	 * 이동 거리
	 * @param mx
	 * @param my
	 * @param isAbs
	 * @return
	 */
	public static double moveDistance(double mx, double my, boolean isAbs)
	{
		return (isAbs)?Math.abs(moveDistance(mx, my)):moveDistance(mx, my); 
	}

	/**
	 * 이동 거리
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param isAbs
	 * @return
	 */
	public static double moveDistance(double x1, double y1, double x2, double y2, boolean isAbs)
	{
		return (isAbs)?Math.abs(moveDistance(x1, y1, x2, y2)):moveDistance(x1, y1, x2, y2); 
	}
	
	/**
	 * 두 객체와의 충돌
	 * @param x1
	 * @param y1
	 * @param radius1
	 * @param x2
	 * @param y2
	 * @param radius2
	 * @return
	 */
	public static boolean isMeet(double x1, double y1, double radius1, double x2, double y2, double radius2)
	{
		// Touching, where the distance equals the sum of the radii, counts as meeting.
		return radius1 + radius2 >= moveDistance(x1 - x2, y1 - y2);		
	}

	/**
	 * 두 객체와의 충돌 간격
	 * @param x1
	 * @param y1
	 * @param radius1
	 * @param x2
	 * @param y2
	 * @param radius2
	 * @return
	 */
	public static double getMeetGap(double x1, double y1, double radius1, double x2, double y2, double radius2)
	{
		// Positive means overlap and negative means separation. For example, radii 3 and 2 at
		// distance 4 give 1.
		return radius1 + radius2 - moveDistance(x1 - x2, y1 - y2);		
	}

	
	/**
	 * 반사 각도 구하기
	 * @param meetRadian
	 * @param movRadian
	 * @return
	 */
	public static double calcReflectAngle(double meetRadian, double movRadian)
	{
		double mRadian = 0;
		
		// mRadian rotates the frame so the contact direction lands on +/-PI.
		if(meetRadian < 0) mRadian = -(Math.PI + meetRadian);
		else mRadian = Math.PI - meetRadian;

		//목표각을 만든다.
		double rRadian = getCorrectRadian(movRadian + mRadian);

		//충돌면 기준으로 뒤집는다
		if(rRadian < 0) rRadian = -Math.PI - rRadian;
		else rRadian = Math.PI - rRadian;

		// Flipping about +/-PI negates the cos (y) component in the rotated frame, then the
		// rotation is undone. For example, meet=0 and mov=0 give -PI, a straight bounce back.
		return getCorrectRadian(rRadian - mRadian);
	}

	/**
	 * 각도에 적정값 구하기
	 * @param radian
	 * @return
	 */
	public static double getCorrectRadian(double radian)
	{
		// Only one 2*PI wrap is applied, so the input must lie within (-3*PI, 3*PI). For example,
		// 4 gives 4 - 2*PI, about -2.28.
		if(radian > Math.PI){
			radian -= Math.PI * 2;
		}
		else if(radian < -Math.PI){
			radian += Math.PI * 2;
		}
		
		return radian;
	}
	
	/**
	 * 역 방향 구하기
	 * @param radian
	 * @return
	 */
	public static double getReverseRadian(double radian)
	{
		// For input in [-PI, PI] the result stays in [-PI, PI]. 0 maps to -PI.
		return radian < 0?radian + Math.PI:radian - Math.PI;
	}
	
	/**
	 * 수직 방향 각도 구하기
	 * @param radian
	 * @param crossRadian
	 * @return
	 */
	public static double[] getCrossRadian(double radian, double[] crossRadian)
	{
		if(crossRadian==null) crossRadian = new double[2];
		
		// Two perpendiculars, each wrapped once into [-PI, PI].
		crossRadian[0] = radian + Math.PI / 2;
		if(crossRadian[0] > Math.PI) crossRadian[0] -= Math.PI * 2;
		
		crossRadian[1] = radian - Math.PI / 2;
		if(crossRadian[1] < -Math.PI) crossRadian[1] += Math.PI * 2;
		
		return crossRadian;
	}
	
	/**
	 * 한쪽 방향에 있는가 체크
	 * @param srcRadian
	 * @param checkRadian
	 * @return
	 */
	public static boolean isLeftRadian(double srcRadian, double checkRadian)
	{
		boolean isLeft = false;
		double rRadian = getReverseRadian(srcRadian);
		
		if(srcRadian < 0){
			isLeft = checkRadian > srcRadian && checkRadian < rRadian; 
		}
		else if(srcRadian == 0)
		{
			isLeft = checkRadian > 0;
		}
		else if(srcRadian == Math.PI)
		{
			isLeft = checkRadian < 0;
		}
		else
		{
			// For a positive source the reverse is negative, so the "left" range wraps through
			// +/-PI and needs OR.
			isLeft = checkRadian > srcRadian || checkRadian < rRadian;
		}
		
		return isLeft;
	}
	
	/**
	 * 두 객체의 위치를 조정한다.
	 * @param sRadius
	 * @param sX
	 * @param sY
	 * @param sRadian
	 * @param sM
	 * @param mRadius
	 * @param mX
	 * @param mY
	 * @param mRadian
	 * @param mM
	 * @return
	 */
	public static PositionData[] correctMeetPostion(int sRadius, double sX, double sY, double sRadian, double sM, int mRadius, double mX, double mY, double mRadian, double mM)
	{
		
		// Doubled overlap: positive means the circles overlap, negative means they are apart. If
		// it exceeds the combined speed, both speeds are scaled up so the search below can move
		// back far enough. Speeds of 0 and 0 give an infinite rate, so the rate falls back to 1.
		double gapV = Math.abs(getMeetGap(sX, sY, sRadius, mX, mY, mRadius)) * 2;
		
		//속도를 충돌 거리만큼으로 맞춘다.
		if(gapV > sM + mM){
			double rate = gapV / (sM + mM);
			
			if(Double.isInfinite(rate) || Double.isNaN(rate))
			{
				rate = 1;
			}
			sM = sM * rate;
			mM = mM * rate;
		}
		
		double sgX = sX;
		double sgY = sY;
		double sGap = 0;
		double sRRadian = GameUtil.getReverseRadian(sRadian);
		double sSin = Math.sin(sRRadian);
		double sCos = Math.cos(sRRadian);
		
		double mgX = mX;
		double mgY = mY;
		double mGap = 0;
		double mRRadian = GameUtil.getReverseRadian(mRadian);
		double mSin = Math.sin(mRRadian);
		double mCos = Math.cos(mRRadian);
		
		
		int direct = 1;
		
		// Halving search along each object's reversed heading: step i moves M / 2^i, backward
		// while the circles still overlap and forward once they are apart. It stops when the gap
		// is under 0.5, when a body has backed off its full speed, or after 99 steps.
		for(int i=1; i<100; i++)
		{
			double div = Math.pow(2, i);
			
			//스트라이커 위치 교정
			if(sM > 0)
			{
				sGap += (sM / div) * direct;
				sgX = sX + sSin * sGap;
				sgY = sY + sCos * sGap;
				// Breaking here skips the puck's step for this iteration.
				if(sGap >= sM) break;
			}
			
			
			//퍽 위치 교정
			if(mM > 0)
			{
				mGap += (mM / div) * direct;
				mgX = mX + mSin * mGap;
				mgY = mY + mCos * mGap;
				
				if(mGap >= mM) break;
			}
			
			gapV = GameUtil.getMeetGap(sgX, sgY, sRadius, mgX, mgY, mRadius);
			
			if(Math.abs(gapV) < 0.5) break;
			
			if(gapV < 0) direct = -1;
			else direct = 1;
		}

		// Infinite coordinates fall back to the unadjusted start position.
		if(Double.isInfinite(mgX) || Double.isInfinite(mgY))
		{
			mgX = mX;
			mgY = mY;
		}

		if(Double.isInfinite(sgX) || Double.isInfinite(sgY))
		{
			sgX = sX;
			sgY = sY;
		}
		
		// Index 0 is the striker (s*) and index 1 is the puck (m*).
		return new PositionData[]{
				new PositionData(sgX, sgY)
				, new PositionData(mgX, mgY)
		};
	}
	
	
	
	/**
	 * 충돌 지점을 구한다.
	 * @param sX
	 * @param sY
	 * @param mRadius
	 * @param mX
	 * @param mY
	 * @param mRadian
	 * @param mM
	 * @return
	 */
	public static PositionData correctMeetPoint(double sX, double sY, int mRadius, double mX, double mY, double mRadian, double mM)
	{
		PositionData position = null;
		
		//구하고자 하는 방향의 역방향으로 끝까지 터치
		double rRadian = GameUtil.getReverseRadian(mRadian);
		// Steps back the full mM against the heading, then measures forward to the contact. The
		// result is null when contact is not within mM.
		double mSX = mX + Math.sin(rRadian) * mM;
		double mSY = mY + Math.cos(rRadian) * mM;
		double mDist = GameUtil.getDistanceMeetPoint(sX, sY, mRadius, mSX, mSY, rRadian, mM);
		
		//이동 방향으로 이동
		if(mDist <= mM)
		{
			double pointX = mSX + Math.sin(mRadian) * mDist;
			double pointY = mSY + Math.cos(mRadian) * mDist;
			
			position = new PositionData(pointX, pointY);
		}
		
		
		return position;
	}
	
	
	/**
	 * 충돌 지점까지의 거리 (충돌하지 않으면 mM + 1)
	 */
	public static double getDistanceMeetPoint(double sX, double sY, int mRadius, double mSX, double mSY, double mSRadian, double mM){
		
		// Angles in this game use atan2(dx, dy), so 0 points along +y, sin gives the x offset and
		// cos gives the y offset.
		double sRadian = Math.atan2(sX - mSX, sY - mSY);
		double gRadian = GameUtil.getCorrectRadian(sRadian - mSRadian);
		
		double m = Math.abs(GameUtil.moveDistance(mSX, mSY, sX, sY));
		// a is the perpendicular distance from (sX, sY) to the line through (mSX, mSY) in
		// direction mSRadian.
		double a = Math.abs(Math.sin(gRadian) * m);
		// mM + 1 marks "no hit", so the caller's check of mDist <= mM fails.
		double mGap = mM + 1;

		if(a < mRadius)
		{
			// Distance along the line to where the centres are exactly mRadius apart. For example,
			// m=10, a=0, mRadius=4 gives 10-4=6.
			mGap = Math.sqrt(Math.pow(m, 2) - Math.pow(a, 2)) - Math.sqrt(Math.pow(mRadius, 2) - Math.pow(a, 2));
		}
		
		return mGap;
	}
	
	/**
	 * 구석 체크
	 * @param x
	 * @param y
	 * @param bounds
	 * @return
	 */
	public static boolean isCornerBounds(double x, double y, RectF bounds)
	{
		// Edges count: the point must be on or outside the bounds on both axes.
		return (x <= bounds.left || x >= bounds.right) && (y <= bounds.top || y >= bounds.bottom); 
	}
	
	/**
	 * drawable 위치
	 * @param d
	 * @param x
	 * @param y
	 */
	public static void setDrawableBounds(Drawable d, float x, float y)
	{
		final float w = (float)getImageWidth(d);
		final float h = (float)getImageHeight(d);

		d.setBounds((int)x, (int)y, (int)(x + w), (int)(y + h));
	}

	/**
	 * drawable 위치
	 * @param d
	 * @param x
	 * @param y
	 */
	public static void setDrawableBoundsCenter(Drawable d, float x, float y)
	{
		final float w = (float)getImageWidth(d);
		final float h = (float)getImageHeight(d);
		
		final int fx = (int)(x - w / 2);
		final int fy = (int)(y - h / 2);

		// Right and bottom are taken from the truncated left and top plus the full size, so the
		// drawn width stays w.
		d.setBounds(fx, fy, (int)(fx + w), (int)(fy + h));
	}
	
	/**
	 * drawable 위치
	 * @param d
	 * @param x
	 * @param y
	 */
	public static void setDrawableBoundsCenterX(Drawable d, float x, float y)
	{
		final float w = (float)getImageWidth(d);
		final float h = (float)getImageHeight(d);
		
		final int fx = (int)(x - w / 2);

		d.setBounds(fx, (int)y, (int)(fx + w), (int)(y + h));
	}
	
	/**
	 * drawable 위치
	 * @param d
	 * @param x
	 * @param y
	 */
	public static void setDrawableBoundsCenterY(Drawable d, float x, float y)
	{
		final float w = (float)getImageWidth(d);
		final float h = (float)getImageHeight(d);
		
		final int fy = (int)(y - h / 2);

		d.setBounds((int)x, fy, (int)(x + w), (int)(fy + h));
	}
	
	/**
	 * 해상도 증가 비율에 따라 비트맵 생성하기
	 * @param id
	 * @param res
	 * @return
	 */
	public static Bitmap createScaledBitmap(int id, Resources res)
	{
		Bitmap sBmp = BitmapFactory.decodeResource(res, id);
		int w = (int)(sBmp.getWidth() * rateW * rateImage);
		int h = (int)(sBmp.getHeight() * rateH * rateImage);
		
		
		if(w != sBmp.getWidth() || h != sBmp.getHeight())
		{
			Bitmap bmp = Bitmap.createScaledBitmap(sBmp, w, h, true);
			// The source is recycled once a scaled copy exists. Where the rates keep its size the
			// decoded bitmap itself is returned.
			sBmp.recycle();
			sBmp = bmp;
		}

		return sBmp;
	}
	
	/**
	 * 해상도 증가 비율에 따라 비트맵 생성하기 - W비율로 같게
	 * @param id
	 * @param res
	 * @return
	 */
	public static Bitmap createScaledBitmapSameRateWH(int id, Resources res)
	{
		// rateW is used for both axes, so the aspect ratio is kept. For example, 100x50 with rateW
		// 1.5 and rateImage 1 gives 150x75.
		Bitmap sBmp = BitmapFactory.decodeResource(res, id);
		int w = (int)(sBmp.getWidth() * rateW * rateImage);
		int h = (int)(sBmp.getHeight() * rateW * rateImage);
		
		
		if(w != sBmp.getWidth() || h != sBmp.getHeight())
		{
			Bitmap bmp = Bitmap.createScaledBitmap(sBmp, w, h, true);
			sBmp.recycle();
			sBmp = bmp;
		}

		return sBmp;
	}
	
	/**
	 * 지정된 크기로 비트맵 만들기
	 * @param id
	 * @param w
	 * @param h
	 * @param res
	 * @return
	 */
	public static Bitmap createScaledBitmap(int id, int w, int h, Resources res)
	{
		return createScaledBitmap(id, w, h, res, true);
	}

	/**
	 * 지정된 크기로 비트맵 만들기
	 * @param id
	 * @param w
	 * @param h
	 * @param res
	 * @param applyRate
	 * @return
	 */
	public static Bitmap createScaledBitmap(int id, int w, int h, Resources res, boolean applyRate)
	{
		if(applyRate)
		{
			w = (int)getApplyRateW(w * rateImage);
			h = (int)getApplyRateH(h * rateImage);
		}
		
		Bitmap sBmp = BitmapFactory.decodeResource(res, id);
		
		if(w != sBmp.getWidth() || h != sBmp.getHeight())
		{
			Bitmap bmp = Bitmap.createScaledBitmap(sBmp, w, h, true);
			sBmp.recycle();
			sBmp = bmp;
		}

		return sBmp;
	}
	
	/**
	 * 이미지에 따라 Rect만들기
	 * @param d
	 * @return
	 */
	public static Rect getImageBounds(Drawable d)
	{
		return new Rect(0, 0, (int)getImageWidth(d), (int)getImageHeight(d));
	}

	/**
	 * 이미지에 따라 Rect만들기
	 * @param bmp
	 * @return
	 */
	public static Rect getImageBounds(Bitmap bmp)
	{
		return new Rect(0, 0, (int)getImageWidth(bmp), (int)getImageHeight(bmp));
	}
	
	/**
	 * 중심 기준으로 크기 조정
	 * @param d
	 * @param rect
	 * @param scale
	 */
	public static void setRectScale(Drawable d, Rect rect, float scale)
	{
		int l = rect.left;
		int r = rect.right;
		int t = rect.top;
		int b = rect.bottom;
				
		// Scales about the rect's centre and writes only into d, leaving rect unchanged. For
		// example, (0,0,100,50) at scale 2 gives (-50,-25,150,75).
		float w = (r - l) / 2F;
		float h = (b - t) / 2F;
		float cx = l + w;
		float cy = t + h;
		
		w *= scale;
		h *= scale;
		
		l = (int)(cx - w);
		t = (int)(cy - h);
		r = (int)(cx + w);
		b = (int)(cy + h);
		d.setBounds(l, t, r, b);
	}
	
	

	/**
	 * 디버깅 토스트 출력
	 * @param act
	 * @param msg
	 */
	public static void showToastDebug(Activity act, String msg)
	{
		showToastDebug(act, msg, Toast.LENGTH_LONG);
		
	}

	/**
	 * 디버깅 토스트 출력
	 * @param act
	 * @param msg
	 * @param showLength
	 */
	public static void showToastDebug(Activity act, String msg, int showLength)
	{
		// Debug toasts and logD run only when IS_DEBUG is set, while logE always logs.
		if(IS_DEBUG)
		{
			showToast(act, msg, showLength);
		}
	}
	
	/**
	 * 토스트 띄우기
	 * @param act
	 * @param msg
	 */
	public static void showToast(Activity act, String msg)
	{
		showToast(act, msg, Toast.LENGTH_LONG);
		
	}

	/**
	 * 토스트 띄우기
	 * @param act
	 * @param msg
	 * @param showLength
	 */
	public static void showToast(Activity act, String msg, int showLength)
	{
		Toast toast = Toast.makeText(act, msg, showLength);
		toast.show();
	}
	
	
	/**
	 * 로그 출력
	 * @param tag 카테고리
	 * @param msg 문자열
	 */
	public static void log(String tag, String msg)
	{
		Log.d(tag, msg);
	}
	
	/**
	 * 로그 출력
	 * @param msg 
	 */
	public static void logD(String msg)
	{
		if(IS_DEBUG) log(TAG_DEBUG, msg);
	}
	
	/**
	 * 에러 로그 출력
	 * @param msg
	 */
	public static void logE(String msg)
	{
		log(TAG_ERROR, msg);
	}
	
	/**
	 * 랜덤 범위 안
	 * @param start
	 * @param end
	 * @return
	 */
	public static int getRandomInt(int start, int end)
	{
		// Both ends are inclusive. For example, 3..5 gives 3 + floor(random*3), which is 3, 4 or
		// 5.
		return (start==end)?start:start + (int)(Math.random() * (end - start + 1));
	}
	
}
