/*
 * Models a circle with a radius, a target centre (mX/mY), a speed and direction, and a path of
 * PositionData points whose last entry is the current centre. Each move step first collapses the
 * path to its last point. It then either derives speed and angle from a target (movePosition) or
 * derives the target from speed and angle (setMovePosition); addMovePosition appends that target
 * to the path. Move bounds are a limit rectangle shrunk by the radius, used to clamp centres. All
 * of this state can be written to and read back from a Bundle under a key prefix.
 */
package com.evvolia.games.airhockeyx_free;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;

import java.util.Vector;

public abstract class CircleData {
	/**
	 * Marks "no direction"; 99 lies outside the range atan2 can return, which is -π to π.
	 */
	public static final int NO_RADIAN = 99;
	public static final int SPEED_SET_BOUNCE = 10;
	public static final int SLOW_DOWN_BOUNDS = 10;
	public static final int SLOW_DOWN_FRAME = 100;
	protected boolean mIsCornerMoveBounds;
	protected Handler mErrorHandler = null;
	protected RectF mBounds = null;
	protected int mRadius;
	protected double mSX;
	protected double mSY;
	protected double mX;
	protected double mY;
	protected double mSpeed;
	protected double mRadian;
	protected RectF mMoveBounds = null;
	protected Vector<PositionData> mMovePaths;

	public CircleData() {
		initData();
	}

	public CircleData(double x, double y, int mRadius) {
		initData(x, y, mRadius);
	}

	public CircleData(int mRadius) {
		initData(0, 0, mRadius);
	}

	public void initData() {
		initData(0, 0, 0);
	}

	public void initData(double x, double y, int mRadius) {
		this.mRadius = mRadius;
		this.mX = x;
		this.mY = y;
		this.mIsCornerMoveBounds = false;
		setSpeed(0);
	}

	/**
	 * Every key is prefixed with gubun, so several objects can share one bundle. The path goes out
	 * as four parallel arrays and only when it is non-empty, so restoring an empty path finds no
	 * arrays. The same bundle is returned.
	 */
	public Bundle saveState(Bundle map, String gubun) {
		map.putFloatArray(gubun + "_mBounds", GameUtil.getRectToArray(mBounds));
		map.putInt(gubun + "_mRadius", mRadius);

		map.putDouble(gubun + "_mSX", mSX);
		map.putDouble(gubun + "_mSY", mSY);

		map.putDouble(gubun + "_mX", mX);
		map.putDouble(gubun + "_mY", mY);

		map.putDouble(gubun + "_mSpeed", mSpeed);
		map.putDouble(gubun + "_mRadian", mRadian);

		map.putFloatArray(gubun + "_mMoveBounds",GameUtil.getRectToArray(mMoveBounds));
		map.putBoolean(gubun + "_mIsCornerMoveBounds", mIsCornerMoveBounds);

		int pathSize = getPathSize();
		if (pathSize > 0) {
			double [] bX = new double[pathSize];
			double [] bY = new double[pathSize];
			int [] bFrame = new int[pathSize];
			int [] bBounce = new int[pathSize];
			PositionData pData;
			for (int i = 0; i < pathSize; i++) {
				pData = getPositionData(i);
				pData.saveState(bX, bY, bFrame, bBounce, i);
			}
			map.putDoubleArray(gubun + "_path_mX", bX);
			map.putDoubleArray(gubun + "_path_mY", bY);
			map.putIntArray(gubun + "_path_mFrame", bFrame);
			map.putIntArray(gubun + "_path_mBounce", bBounce);
			return map;
		} else {
			return map;
		}
	}

	/**
	 * A null bundle leaves the state unchanged. Otherwise the path is rebuilt from the parallel
	 * arrays, which must have equal lengths; without them the path is empty.
	 */
	public void restoreState(Bundle map, String gubun) {
		if (map != null) {
			this.mBounds = GameUtil.getArrayToRect(map.getFloatArray(gubun + "_mBounds"));
			this.mRadius = map.getInt(gubun + "_mRadius");

			this.mSX = map.getDouble(gubun + "_mSX");
			this.mSY = map.getDouble(gubun + "_mSY");

			this.mX = map.getDouble(gubun + "_mX");
			this.mY = map.getDouble(gubun + "_mY");

			this.mSpeed = map.getDouble(gubun + "_mSpeed");
			this.mRadian = map.getDouble(gubun + "_mRadian");

			this.mMoveBounds = GameUtil.getArrayToRect(map.getFloatArray(gubun + "_mMoveBounds"));
			this.mIsCornerMoveBounds = map.getBoolean(gubun + "_mIsCornerMoveBounds");

			double [] bX = map.getDoubleArray(gubun + "_path_mX");
			double [] bY = map.getDoubleArray(gubun + "_path_mY");
			int [] bFrame = map.getIntArray(gubun + "_path_mFrame");
			int [] bBounce= map.getIntArray(gubun + "_path_mBounce");
			PositionData pData;
			int pathSize = (bX != null) ? bX.length : 0;
			this.mMovePaths = new Vector<PositionData>();
			for (int i = 0; i < pathSize; i++) {
				pData = new PositionData(bX[i], bY[i], bFrame[i], bBounce[i]);
				this.mMovePaths.add(pData);
			}
		}
	}

	public float getFSX() {
		return (float) mSX;
	}

	public float getFSY() {
		return (float) mSY;
	}

	public double getSX() {
		return mSX;
	}

	public double getSY() {
		return mSY;
	}

	public float getFMX() {
		return (float) mX;
	}

	public float getFMY() {
		return (float) mY;
	}

	public double getMX() {
		return mX;
	}

	public double getMY() {
		return mY;
	}

	/**
	 * Indexed getters read a path entry; the no-argument ones read the last entry, the current
	 * centre. getMX/getMY read the target instead.
	 */
	public float getFX(int index) {
		return (float) getX(index);
	}

	public float getFY(int index) {
		return (float) getY(index);
	}

	public double getX(int index) {
		PositionData pd = getPositionData(index);
		return pd.getX();
	}

	public double getY(int index) {
		PositionData pd = getPositionData(index);
		return pd.getY();
	}

	public float getFX() {
		return (float) getX();
	}

	public float getFY() {
		return (float) getY();
	}

	public double getX() {
		PositionData pd = getLastPositionData();
		return pd.getX();
	}

	public double getY() {
		PositionData pd = getLastPositionData();
		return pd.getY();
	}

	public int getRadius() {
		return mRadius;
	}

	public double getSpeed() {
		return mSpeed;
	}

	public double getRadian() {
		return mRadian;
	}
	
	public boolean isCornerMoveBounds() {
		return mIsCornerMoveBounds;
	}

	public int getPathSize() {
		return (mMovePaths != null) ? mMovePaths.size() : 0;
	}

	public int getPathLastIndex() {
		return getPathSize() - 1;
	}

	/**
	 * Reuses and returns the single mBounds instance, so a caller's rectangle is overwritten by
	 * the next getBounds call. Example: centre (50, 50), radius 10 gives (40, 40, 60, 60).
	 */
	public RectF getBounds(double x, double y) {
		double ll = x - mRadius;
		double tt = y - mRadius;
		double rr = x + mRadius;
		double bb = y + mRadius;
		if (mBounds == null) {
			mBounds = new RectF((float) ll, (float) tt, (float) rr, (float) bb);
		} else {
			mBounds.set((float) ll, (float) tt, (float) rr, (float) bb);
		}
		return mBounds;
	}

	/**
	 * Unlike getBounds, this builds a new Rect on each call and truncates the edges to int.
	 */
	public Rect getIBounds(double x, double y) {
		double ll = x - mRadius;
		double tt = y - mRadius;
		double rr = x + mRadius;
		double bb = y + mRadius;
		Rect rect = new Rect((int) ll, (int) tt, (int) rr, (int) bb);
		return rect;
	}

	public RectF getMBounds() {
		return getBounds(mX, mY);
	}

	public RectF getBounds(int index) {
		PositionData pd = getPositionData(index);
		double x = pd.getX();
		double y = pd.getY();
		return getBounds(x, y);
	}

	public Rect getIBounds(int index) {
		PositionData pd = getPositionData(index);
		double x = pd.getX();
		double y = pd.getY();
		return getIBounds(x, y);
	}

	public RectF getBounds() {
		return getBounds(getPathLastIndex());
	}

	public RectF getMoveBounds() {
		return mMoveBounds;
	}

	public boolean isInMoveBounds(double x, double y) {
		// Needs setMoveBounds to have run first, since mMoveBounds starts as null.
		return mMoveBounds.contains((float) x, (float) y);
	}

	public PositionData getLastPositionData() {
		return getPositionData(getPathLastIndex());
	}

	/**
	 * An out-of-range index or a null path throws. The exception is caught and reported through
	 * GameUtil.sendMessage, and a new PositionData is returned. An empty path therefore makes the
	 * no-argument getters read that new object.
	 */
	public PositionData getPositionData(int index) {
		try {
			return mMovePaths.elementAt(index);
		} catch (RuntimeException e) {
			final String sCatchedAt = ".getPositionData(index)";
			GameUtil.sendMessage(e, this, 2, sCatchedAt);
			return new PositionData();
		}
	}

	public void setRadius(int mRadius) {
		if (this.mRadius != mRadius) {
			if (mMoveBounds != null) {
				// The bounds were shrunk by the old radius: grow them back, then shrink by the new.
				mMoveBounds.inset(-this.mRadius, -this.mRadius);
				this.mRadius = mRadius;
				setMoveBounds(mMoveBounds);
			}
		}
		// Runs in every case, so the radius also changes when there are no move bounds to rebuild.
		this.mRadius = mRadius;
	}

	public void setMPosition(double x, double y) {
		mX = x;
		mY = y;
	}

	/**
	 * Infinite, NaN and values below 0.001, including negatives, all become 0. Example: 0.0005
	 * becomes 0. A zero speed also resets the direction to NO_RADIAN.
	 */
	public void setSpeed(double speed) {
		if (Double.isInfinite(speed) || Double.isNaN(speed)) {
			mSpeed = 0;
			GameUtil.logD("setSpeed : " + speed);
		} else if (speed < 0.001) {
			mSpeed = 0;
		} else {
			mSpeed = speed;
		}
		if (mSpeed == 0) {
			mRadian = NO_RADIAN;
		}
	}

	public void setRadian(double mRadian) {
		if (Double.isInfinite(mRadian) || Double.isNaN(mRadian)) {
			mSpeed = 0;
			this.mRadian = NO_RADIAN;
			GameUtil.logD("setRadian : " + mRadian);
		} else {
			this.mRadian = mRadian;
		}
	}

	public void setCornerMoveBounds(boolean isCornerMoveBounds) {
		this.mIsCornerMoveBounds = isCornerMoveBounds;
	}

	/**
	 * Removes 1/slowDownType of the speed and returns the amount removed. Example: speed 10, type
	 * 10 removes 1 and leaves 9. A type of 0 makes the amount infinite or NaN; setSpeed then turns
	 * the speed into 0, but that value is still returned.
	 */
	public double setSpeedDown(int slowDownType) {
		double slowSpeed = mSpeed / slowDownType;
		setSpeed(mSpeed - slowSpeed);
		return slowSpeed;
	}

	/**
	 * Shrinks the limit by the radius on every side, so a centre clamped into it keeps the whole
	 * circle inside the limit. Example: limit 0..100 with radius 10 gives 10..90.
	 */
	public void setMoveBounds(double x1, double y1, double x2, double y2) {
		double ll = x1 + mRadius;
		double tt = y1 + mRadius;
		double rr = x2 - mRadius;
		double bb = y2 - mRadius;
		if (mMoveBounds == null) {
			mMoveBounds = new RectF((float) ll, (float) tt, (float) rr, (float) bb);
		} else {
			mMoveBounds.set((float) ll, (float) tt, (float) rr, (float) bb);
		}
	}

	public void setMoveBounds(RectF limit) {
		setMoveBounds(limit.left, limit.top, limit.right, limit.bottom);
	}

	/**
	 * Collapses a path of two or more points to its last point and returns that point. A
	 * single-point path is left as is. With an empty path, the PositionData from getPositionData's
	 * error branch is returned and nothing is added.
	 */
	public PositionData setInitPosition() {
		PositionData pd = getLastPositionData();
		if (getPathSize() > 1) {
			addPath(pd, true);
		}
		return pd;
	}

	/**
	 * Replaces the path with its first point, then aims speed and angle from there at the stored
	 * target.
	 */
	public void resetPosition() {
		PositionData pd = getPositionData(0);
		addPath(pd, true);
		movePosition(mX, mY);
	}

	public void clearPath() {
		if(mMovePaths != null) {
			mMovePaths.clear();
		}
	}

	public void addPath(PositionData pd, boolean isClear) {
		if (mMovePaths == null) {
			mMovePaths = new Vector<PositionData>();
		} else if (isClear) {
			mMovePaths.clear();
		}
		mMovePaths.add(pd);
	}

	public void addPath(PositionData pd) {
		addPath(pd, false);
	}

	public PositionData addPath(double x, double y) {
		return addPath(x, y, false);
	}

	public PositionData addPath(double x, double y, boolean isInit) {
		if (isInit) {
			setInitPosition();
		}
		PositionData pd = new PositionData(x, y);
		addPath(pd);
		return pd;
	}

	/**
	 * Returns a clamped copy and leaves mX/mY unchanged. The tests use >= and <=, so a point lying
	 * exactly on an edge counts as clamped. With no move bounds, the point passes through
	 * unchanged.
	 */
	public PositionData checkPositionBounds(double x, double y) {
		// A corner is hit only when both x and y had to be clamped
		boolean isCornerMoveBounds = true;
		if (mMoveBounds != null) {
			if (mMoveBounds.left >= x) {
				x = mMoveBounds.left;
			} else if (mMoveBounds.right <= x) {
				x = mMoveBounds.right;
			} else {
				isCornerMoveBounds = false;
			}
			if (mMoveBounds.top >= y) {
				y = mMoveBounds.top;
			} else if (mMoveBounds.bottom <= y) {
				y = mMoveBounds.bottom;
			} else {
				isCornerMoveBounds = false;
			}
		} else {
			isCornerMoveBounds = false;
		}
		setCornerMoveBounds(isCornerMoveBounds);

		return new PositionData(x, y);
	}

	public void setPositionInBounds() {
		setPositionInBounds(mMoveBounds);
	}

	/**
	 * A null rectangle places the circle at (0, 0).
	 */
	public void setPositionInBounds(RectF rect) {
		double x = 0;
		double y = 0;
		if (rect != null) {
			x = rect.left + (rect.width() / 2);
			y = rect.top + (rect.height() / 2);
		}
		setPosition(x, y);
	}

	/**
	 * mX/mY keep the raw point, but the path is replaced by the clamped point, and the circle
	 * stops.
	 */
	public void setPosition(double x, double y) {
		mX = x;
		mY = y;
		setSpeed(0);
		addPath(checkPositionBounds(x, y), true);
	}
	public void movePosition(double x, double y) {
		PositionData pd = setInitPosition();
		double sX = pd.getX();
		double sY = pd.getY();
		double dX = x - sX;
		double dY = y - sY;
		setSpeed(GameUtil.moveDistance(dX, dY));
		// The arguments are (dX, dY), so the angle is measured from the y axis. setMovePosition
		// undoes this with sin for x and cos for y. Example: for a move of (3, 4) and a speed of
		// 5, sin(atan2(3, 4)) × 5 gives 3 and cos gives 4. Because setRadian runs after setSpeed,
		// the angle is kept even when the speed was zeroed.
		setRadian(Math.atan2(dX, dY));
		mX = x;
		mY = y;
	}
	public void movePosition() {
		movePosition(mX, mY);
	}
	public void setMovePosition(double mRadian, double moveRange) {
		setSpeed(moveRange);
		setRadian(mRadian);
		setMovePosition();
	}
	/**
	 * With speed 0 the offsets are 0, so the target equals the current point whatever the angle
	 * holds.
	 */
	public void setMovePosition() {
		PositionData pd = setInitPosition();
		double sX = pd.getX();
		double sY = pd.getY();
		double x = sX + (Math.sin(mRadian) * mSpeed);
		double y = sY + (Math.cos(mRadian) * mSpeed);
		mX = x;
		mY = y;
	}
	/**
	 * After this the path holds the start and the new point, or only the new point if the path was
	 * empty.
	 */
	public void addMovePosition() {
		setMovePosition();
		addPath(mX, mY);
	}
}
