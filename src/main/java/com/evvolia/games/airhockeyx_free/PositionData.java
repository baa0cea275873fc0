/*
 * Holds one point with a bounce flag value and a frame counter that decreaseFrame counts down.
 * saveState copies all four values into parallel arrays at index i.
 */
package com.evvolia.games.airhockeyx_free;

public class PositionData {
	
	private double mX = 0;
	private double mY = 0;
	
	private int mBounce = 0; 
	private int mFrame = 0; 

	/**
	 * Bounce values are distinct powers of two, so they combine by bitwise OR, e.g. BOUNCE_LEFT |
	 * BOUNCE_TOP gives 3.
	 */
	public static final int BOUNCE_NONE = 0;
	public static final int BOUNCE_LEFT = 1;
	public static final int BOUNCE_TOP = 2;
	public static final int BOUNCE_RIGHT = 4;
	public static final int BOUNCE_BOTTOM = 8;
	public static final int BOUNCE_GOAL_LEFT = 16;
	public static final int BOUNCE_GOAL_RIGHT = 32;
	
	public static final int PUCK_CRASH_EFFECT_FRAME = 3; 
	
	public PositionData(){
		setPosition(0, 0, 0);
	}
	
	public PositionData(double x, double y){
		setPosition(x, y, 0);
	}
	
	public PositionData(double x, double y, int frame, int bounce){
		setPosition(x, y, frame, bounce);
	}
	
	public void saveState(double[] xs, double[] ys, int[] frames, int[] bounces, int i)
	{
		xs[i] = mX;
		ys[i] = mY;
		frames[i] = mFrame;
		bounces[i] = mBounce;
	}
	
	public double getX(){
		return mX;
	}
	
	public double getY(){
		return mY;
	}
	public int getBounce()
	{
		return mBounce;
	}
	public int getFrame()
	{
		return mFrame;
	}
	
	/**
	 * An infinite or NaN coordinate keeps the old point, resets the frame to 0 and throws, so
	 * callers must catch.
	 */
	public void setPosition(double x, double y) throws Exception{
		
		if(Double.isInfinite(x) || Double.isNaN(x) || Double.isInfinite(y) || Double.isNaN(y))
		{
			mFrame = 0;
			GameUtil.logD("setPosition : " + x + ", " + y);
			throw new Exception();
		}
		
		mX = x;
		mY = y;
	}
	
	/**
	 * A rejected point is only printed, and the frame is then set anyway, overwriting that reset.
	 */
	public void setPosition(double x, double y, int frame) {
		
		try {
			setPosition(x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mFrame = frame;
	}
	
	public void setPosition(double x, double y, int frame, int bounce) {
		
		try {
			setPosition(x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mBounce = bounce;
		mFrame = frame;
	}
	
	public void setBounce(int bounce) {
		mBounce = bounce;
	}
	
	public void setFrame(int frame) {
		mFrame = frame;
	}
	
	public void decreaseFrame()
	{
		mFrame--;
	}
	
	/**
	 * Exact double comparison, so points differing by rounding are unequal.
	 */
	public boolean equalsXY(PositionData data)
	{
		return mX == data.getX() && mY == data.getY();
	}
}
