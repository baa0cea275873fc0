package com.evvolia.games.airhockeyx_free;

import android.view.MotionEvent;

/**
 * Snapshot of a MotionEvent that keeps at most two pointers.
 */
public class TouchData {
	// 상태 값.
	public int mState;
	
	// 터치 이벤트 동작 상태. 다운, 업, 무브.
	public int mAction = 0;
	
	// 함께 터치된 갯수. 멀티터치 지원에 대해서.
	public int mCntPoint;
	
	// 멀티 터치시 각 터치 아이디 번호.
	public int mPointIds[] = new int[2];
	
	// 터치된 2차원 좌표. x,y.
	public float mX[] = new float[2];
	public float mY[] = new float[2];
	
	public boolean mIsDoubleTouch = false;
	
	public TouchData(int state, MotionEvent event)
	{
		this.initData(state, event, false);
	}
	
	public TouchData(int state, MotionEvent event, boolean isDoubleTouch)
	{
		this.initData(state, event, isDoubleTouch);
	}
	
	public void initData(int state, MotionEvent event, boolean isDoubleTouch)
	{
		mState = state;
		// getAction keeps the pointer-index bits for secondary pointer down and up events.
		mAction = event.getAction();
		// Capped at 2 because the arrays hold two entries. Further pointers are dropped.
		mCntPoint = event.getPointerCount();
		// 최대 두 개의 터치까지만 저장한다.
		if(mCntPoint>2)
			mCntPoint = 2;
		
		for(int i=0; i<mCntPoint; i++)
		{
			mX[i] = event.getX(i);
			mY[i] = event.getY(i);
			mPointIds[i] = event.getPointerId(i);
		}
		
		mIsDoubleTouch = isDoubleTouch;
	}
}
