package com.evvolia.games.airhockeyx_free;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import java.util.Vector;

/**
 * Puck circle that also tracks the goal-mouth rectangle, whether it is inside a goal, and a
 * history of past move paths. setInitPosition keeps that history at no more than OLD_PATH_MAX_SIZE
 * points.
 */
public class PuckData extends CircleData{
	// 이전 이동 경로 최대 갯수.
	public static final int OLD_PATH_MAX_SIZE = 10;
	
	// 골 영역
	private Rect mGoalRect;
	
	// 현재 퍽이 골이 된 상태인지 하는 여부.
	private boolean mIsGoal;
	
	// 이전 이동 경로
	private Vector<PositionData> mOldMovePaths;
	
	// 퍽이 움직일 때 실질적으로 타격한 스트라이커 위치 좌표.
	private double mStickX=0.0;
	private double mStickY=0.0;
	
	/**
	 * 생성자
	 */
	public PuckData()
	{
	}
	
	/**
	 * 생성자
	 * @param x 위치 x좌표.
	 * @param y 위치 y좌표.
	 * @param radius 퍽 반지름(크기)
	 */
	public PuckData(double x, double y, int radius)
	{
		super(x, y, radius);
		// Starts with a zero-size goal rect so checkMoveBounds can read mGoalRect. The radius-only
		// constructor leaves it null until setGoalLine or restoreState.
		setGoalLine(0, 0, 0, 0);
	}
	
	/**
	 * 생성자
	 * @param radius 퍽 반지름(크기)
	 */
	public PuckData(int radius)
	{
		// mGoalRect stays null here. setGoalLine must run before any bounds check.
		super(radius);
	}
	
	/**
	 * 퍽 데이터를 백업한다.
	 * (기기 및 사용자 이벤트에 의한 액티비티 순환 발생시 호출하여 데이터 백업)
	 * @param map 퍽 정보 데이터들을 백업할 공간.
	 * @return 백업된 퍽 정보 데이터들.
	 */
	public Bundle saveState(Bundle map)
	{
		// 백업을 위한 접두어 설정.
		String gubun = "puck";
		
		// 부모 CircleData에서 위치, 반지름 정보들을 백업한다.
		super.saveState(map, gubun);
		// 퍽의 골 영역 정보들을 백업한다.
		map.putIntArray("puck_mGoalRect", GameUtil.getRectToArray(mGoalRect));
		// 퍽의 골 여부를 백업한다.
		map.putBoolean("puck_mIsGoal", mIsGoal);
		
		// This is 0 when the history is null or empty. The path keys are then not written, and
		// restoreState reads that as an empty history.
		int cnt = this.getOldPathSize();
		// 이전 이동한 경로 정보가 존재 하는 경우.
		if(cnt > 0)
		{
			// 이전 이동한 경로 정보를 각각 data 단위로 백업할 공간 생성.
			double[] arrayX = new double[cnt];
			double[] arrayY = new double[cnt];
			int[] arrayFrame = new int[cnt];
			int[] arrayBounce = new int[cnt];
			
			// 이전 이동한 경로 정보를 백업한다.
			for(int i=0; i<cnt; i++)
			{
				// Each entry writes its own slot i into the four parallel arrays, so all four must
				// have length cnt.
				this.getOldPathPositionData(i).saveState(arrayX, arrayY, arrayFrame, arrayBounce, i);
			}
			// 이전 이동한 경로 x 위치 좌표들 정보를 백업한다.
			map.putDoubleArray("puck_oldPath_mX", arrayX);
			// 이전 이동한 경로 y 위치 좌표들 정보를 백업한다.
			map.putDoubleArray("puck_oldPath_mY", arrayY);
			// 이전 이동한 경로 이동 프레임 탐색 횟수들 정보를 백업한다.
			map.putIntArray("puck_oldPath_mFrame", arrayFrame);
			// 이전 이동한 경로 충돌 정보들을 백업한다.
			map.putIntArray("puck_oldPath_mBounce", arrayBounce);
		}
		return map;
	}
	
	/**
	 * 퍽 정보 데이터를 복원한다.
	 * (기기 및 사용자 이벤트에 의해 액티비티 순환 발생시 호출하여 재설정)
	 * @param map 백업된 퍽 정보 데이터들.
	 */
	public void restoreState(Bundle map)
	{
		if(map != null)
		{
			String gubun = "puck";
			// 백업된 퍽 위치 및 반지름 정보를 복원한다.
			super.restoreState(map, gubun);
			// 백업된 퍽의 골 영역 정보를 복원한다.
			mGoalRect = GameUtil.getArrayToRect(map.getIntArray("puck_mGoalRect"));
			// 백업된 퍽의 골 여부를 복원한다.
			mIsGoal = map.getBoolean("puck_mIsGoal");

			double[] arrayX = map.getDoubleArray("puck_oldPath_mX");
			double[] arrayY = map.getDoubleArray("puck_oldPath_mY");
			int[] arrayFrame = map.getIntArray("puck_oldPath_mFrame");
			int[] arrayBounces = map.getIntArray("puck_oldPath_mBounce");
			// 이전 이동 경로가 백업되지 않은 경우 빈 경로로 복원한다.
			int cnt = (arrayX != null) ? arrayX.length : 0;
			
			// The history is always replaced by a new vector, so it is non-null after a restore
			// even if nothing was saved.
			mOldMovePaths = new Vector<PositionData>();
			// 백업된 이전 이동 경로 정보를 각각의 data 단위로 복원한다.
			for(int i=0; i<cnt; i++)
			{
				mOldMovePaths.add(new PositionData(arrayX[i], arrayY[i], arrayFrame[i], arrayBounces[i]));
			}
		}
	}
	
	/**
	 * 골 영역 정보를 설정한다.
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setGoalLine(double left, double top, double right, double bottom)
	{
		if(mGoalRect == null)
		{
			// Coordinates are truncated by the int cast, so 12.7 becomes 12. Later calls update
			// the same Rect, so references from getGoalPostion see the change.
			mGoalRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
		}
		else
		{
			mGoalRect.set((int) left, (int) top, (int) right, (int) bottom);
		}
	}
	
	/**
	 * 골 상태 결과를 설정한다.
	 * @param isGoal 골 여부.
	 */
	public void setGoal(boolean isGoal)
	{
		mIsGoal = isGoal;
	}

	/**
	 * 퍽이 움직일때 실질적으로 타격한 스트라이커 위치를 설정한다.
	 * @param x stick x 좌표.
	 * @param y stick y 좌표.
	 */
	public void setStickXY(double x, double y)
	{
		mStickX = x;
		mStickY = y;
	}
	
	public boolean isGoal()
	{
		return mIsGoal;
	}
	
	public Rect getGoalPostion()
	{
		return mGoalRect;
	}
	
	/**
	 * 퍽이 움직일때 실질적으로 타격한 스트라이커 x 좌표.
	 * @return x 좌표.
	 */
	public double getStickX()
	{
		return mStickX;
	}
	
	/**
	 * 퍽이 움직일때 실질적으로 타격한 스티라이커 y 좌표.
	 * @return y 좌표.
	 */
	public double getStickY()
	{
		return mStickY;
	}

	/**
	 * 이전 이동한 경로 정보.
	 * @return 이전 이동한 경로 정보 벡터.
	 */
	public Vector<PositionData> getOldMovePaths()
	{
		return mOldMovePaths;
	}
	
	/**
	 * 이전 이동한 경로 정보 중 저장된 총 갯수를 반환한다.
	 * @return 이전 이동한 경로 정보 총 갯수.
	 */
	public int getOldPathSize()
	{
		int ret = 0;
		
		if(mOldMovePaths != null)
			ret =  mOldMovePaths.size();
		
		return ret;
	}
	
	/**
	 * 이전 이동한 경로 정보 중 가장 마지막 저장된 경로의 index 번호를 반환한다.
	 */
	public int getOldPathLastIndex()
	{
		return this.getOldPathSize() - 1;
	}
	
	/**
	 * 이전 이동한 경로 정보 중 index 번째 경로의 x 위치 좌표 반환.
	 * @return x 좌표.
	 */
	public double getOldPathX(int index)
	{
		PositionData lastData = this.getOldPathPositionData(index);
		return lastData.getX();
	}
	
	/**
	 * 이전 이동한 경로 정보 중 index 번째 경로의 y 위치 좌표 반환.
	 * @return y 좌표.
	 */
	public double getOldPathY(int index)
	{
		PositionData lastData = this.getOldPathPositionData(index);
		return lastData.getY();
	}
	
	public float getOldPathFX(int index)
	{
		return (float) this.getOldPathX(index);
	}

	public float getOldPathFY(int index)
	{
		return (float) this.getOldPathY(index);
	}
	
	public PositionData getOldPathLastPositionData()
	{
		return getOldPathPositionData(this.getOldPathLastIndex());
	}
	
	/**
	 * 이전 이동한 경로 정보를 중 index 에 해당하는 경로 정보.
	 * @return 이전 이동한 경로 정보.
	 */
	public PositionData getOldPathPositionData(int index)
	{
		PositionData _ret = null;
		
		try
		{
			// 이전 이동한 경로 정보를 중 index 번째 경로 정보를 가져온다.
			_ret =  mOldMovePaths.elementAt(index);
		}
		catch(RuntimeException ex)
		{
			// A bad index or a null history (for example index -1 when empty) does not throw. The
			// error is reported and a new default PositionData is returned.
			GameUtil.sendMessage(ex, this, 2, ".getOldPathPositionData(index)");
			_ret = new PositionData();
		}
		
		return _ret;
	}
	
	/**
	 * 이전 이동한 경로 정보를 초기화 한다.
	 */
	public void clearOldPath()
	{
		if(mOldMovePaths != null)
		{
			mOldMovePaths.clear();
		}
	}
	
	/** 
	 * 퍽을 중앙 라인에 위치 시킨다. 및 데이터 초기화.
	 * @param lineBounds 중앙 라인 영역 좌표.
	 */
	@Override
	public void setPositionInBounds(RectF lineBounds)
	{
		// Goal flag and history are cleared before repositioning so a new rally inherits neither.
		mIsGoal = false;
		this.clearOldPath();
		super.setPositionInBounds(lineBounds);
	}
	
	/**
	 * 퍽을 입력받은 좌표에 위치 시킨다. 및 데이터 초기화.
	 * @param x 위치 x좌표.
	 * @param y 위치 y좌표.
	 */
	@Override
	public void setPosition(double x, double y)
	{
		mIsGoal = false;
		this.clearOldPath();
		super.setPosition(x, y);
	}

	/**
	 * 현재 이동 경로를 이전 이동 경로로 옮기고 게임에서 사용하는 이동 경로 정보를 초기화 한다.
	 * @param isAddOldPath 현재 이동 경로를 이전 이동 경로에 추가할지 여부. (false 이면 이전 이동 경로를 비운다.)
	 * @return 다시 시작할 위치 정보.
	 */
	public PositionData setInitPosition(boolean isAddOldPath)
	{
		if(isAddOldPath)
		{
			// A path of one point, just the start, is not copied.
			if(this.getPathSize() > 1)
			{
				if(this.mOldMovePaths == null)
				{
					// mMovePaths is read here, before super.setInitPosition() runs below.
					this.mOldMovePaths = new Vector<PositionData>(this.mMovePaths);
				}
				else
				{
					this.mOldMovePaths.addAll(this.mMovePaths);
				}
				
				int totalCnt = this.getOldPathSize();
				
				// Drop the oldest points from the front. History 8 plus path 5 gives 13, so 3 are
				// removed and 10 remain.
				if(totalCnt > PuckData.OLD_PATH_MAX_SIZE)
				{
					totalCnt -= PuckData.OLD_PATH_MAX_SIZE;
					
					for(int i=0; i<totalCnt; i++)
					{
						this.mOldMovePaths.removeElementAt(0);
					}
				}
			}
		}
		else
		{
			if(this.mOldMovePaths != null)
			{
				this.mOldMovePaths.clear();
			}
		}
		
		return super.setInitPosition();
	}

	/**
	 * 현재 이동 경로를 이전 이동 경로로 옮기고 게임에서 사용하는 이동 경로 정보를 초기화 한다.
	 * @return 다시 시작할 위치 정보.
	 */
	@Override
	public PositionData setInitPosition()
	{
		return setInitPosition(true);
	}
	
	/**
	 * 퍽의 경계 및 벽면 충돌 처리.
	 * @param x 퍽의 현재 위치 x좌표.
	 * @param y 퍽의 현재 위치 y좌표.
	 * @param mGap 충돌 지점 계산 간격.
	 * @return 현재 충돌에 의해 새롭게 변경된 이동 위치.
	 */
	public PositionData checkMoveBounds(double x, double y, double mGap)
	{
		boolean isVBounds = false;
		boolean isHBounds = false;

		PositionData bounces = null;
		double value = 0;
		double mgv = 0;
		
		double newRadian = mRadian;
		
		double oldX = x;
		double oldY = y;
		
		int arrivalType = 0;
		
		// Once in a goal and past the top or bottom bound, the puck only reflects off the goal
		// rectangle's sides. Those sides are inset by the radius.
		if(mIsGoal && (y < mMoveBounds.top || y > mMoveBounds.bottom))
		{
			// 골인 지점 처리.
			value = mGoalRect.left+mRadius;

			if(x <= value)
			{
				isVBounds = true;				
				arrivalType += PositionData.BOUNCE_GOAL_LEFT;
			}
			else
			{
				value = mGoalRect.right-mRadius;
				
				if(x >= value)
				{
					isVBounds = true;
					arrivalType += PositionData.BOUNCE_GOAL_RIGHT;
				}
			}
		}
		else
		{
			// 퍽 지나가는 영역 영역을 넘어서는 부분 처리.
			if(mMoveBounds != null)
			{
				mIsGoal = false;
				double temp = 0;
				
				// 좌,우 벽면 충돌 체크 처리.
				if(x <= mMoveBounds.left)
				{
					value = mMoveBounds.left;
					isVBounds = true;
					arrivalType += PositionData.BOUNCE_LEFT;
				}
				else if(x >= mMoveBounds.right)
				{
					value = mMoveBounds.right;
					isVBounds = true;
					arrivalType += PositionData.BOUNCE_RIGHT;
				}
				
				// 위쪽 골대 벽면 충돌 처리.
				if(y <= mMoveBounds.top && (mRadian < -Math.PI/2 || mRadian > Math.PI/2))
				{
					// Outside the mouth, or past a post edge while heading away from it, the edge
					// acts as a plain wall.
					if((x <= mGoalRect.left - mRadius) ||
						(x <=mGoalRect.left && mRadian > Math.PI/2) ||
						(x >=mGoalRect.right + mRadius) ||
						(x >=mGoalRect.right && mRadian < -Math.PI/2))
					{
						isHBounds = true;
					}
					else
					{
						// 좌측 골대 라인 끝이 직각 충돌 처리.
						bounces = GameUtil.correctMeetPoint(mGoalRect.left, mGoalRect.top, mRadius, x, y, mRadian, mGap);
						
						if(bounces != null)
						{
							if(mGoalRect.left > bounces.getX())
							{
								// 라인 충돌 처리를 위해 퍽은 반지름 만큼 패딩 처리 되어 계산에 대입된다.
								// 그로 인하여 골대 안쪽의 퍽의 좌표가 발생하게 되며,
								// 그러한 현상과 동시에 골대 모서리와 퍽이 충돌하였을시
								// 퍽 안쪽의 충돌 좌표가 계산 되어 나와서 발생되는 오류를 잡기 위해
								// 퍽의 좌표가 골대 왼쪽 안에 있는 상태인 오류발생시.
								// 그 충돌한 오류 지점을 회피(오류를 무시) 하도록 해야 정상 처리 된다.
								isHBounds = true;
							}
							else if(mGoalRect.top > bounces.getY())
							{
								// 퍽의 패딩 처리에 의해 발생된 좌표는
								// 골대 입구를 통하여 이동중인 퍽과 골대 모서리 부분에 충돌할 부분이 없다.
								// 이부분에 대해서 버그가 발생 하므로 좌측 벽면 바운드 처리해주어야 한다.
								value = mGoalRect.left+mRadius;
								isVBounds = true;
								mIsGoal = true;
								arrivalType += PositionData.BOUNCE_GOAL_LEFT;
							}
							else
							{
								// Corner hit: reflect about the line from the post corner to the
								// meet point. Then carry the leftover distance temp along the new
								// heading from the meet point.
								temp = Math.abs(GameUtil.moveDistance(bounces.getX()-x, bounces.getY()-y));
								// atan2(dx, dy) keeps the same sin-for-x, cos-for-y angle
								// convention as mRadian.
								mgv = Math.atan2(bounces.getX()-mGoalRect.left, bounces.getY()-mGoalRect.top);
								
								newRadian = GameUtil.calcReflectAngle(mgv, mRadian);
								
								// A reflected heading above PI/2 points up and right, into the
								// mouth, so the puck counts as in the goal.
								if(newRadian > Math.PI/2)
									mIsGoal = true;
								
								x = bounces.getX()+(Math.sin(newRadian)*temp);
								y = bounces.getY()+(Math.cos(newRadian)*temp);
								
								arrivalType += PositionData.BOUNCE_TOP;
								arrivalType += PositionData.BOUNCE_GOAL_LEFT;
							}
						}
						else
						{
							// 우측 골대 라인 끝이 직각 충돌 처리.
							bounces = GameUtil.correctMeetPoint(mGoalRect.right, mGoalRect.top, mRadius, x, y, mRadian, mGap);
							
							if(bounces != null)
							{
								if(mGoalRect.right < bounces.getX())
								{
									isHBounds = true;
								}
								else if(mGoalRect.top > bounces.getY())
								{
									value = mGoalRect.right-mRadius;
									isVBounds = true;
									mIsGoal = true;
									arrivalType += PositionData.BOUNCE_GOAL_RIGHT;
								}
								else
								{
									temp = Math.abs(GameUtil.moveDistance(bounces.getX()-x, bounces.getY()-y));
									mgv = Math.atan2(bounces.getX()-mGoalRect.right, bounces.getY()-mGoalRect.top);
									newRadian = GameUtil.calcReflectAngle(mgv, mRadian);
									
									if(newRadian < -Math.PI/2)
										mIsGoal = true;
									
									x = bounces.getX()+(Math.sin(newRadian)*temp);
									y = bounces.getY()+(Math.cos(newRadian)*temp);
									
									arrivalType += PositionData.BOUNCE_TOP;
									arrivalType += PositionData.BOUNCE_GOAL_RIGHT;
								}
							}
							else if(x<=mGoalRect.left ||
									x>=mGoalRect.right)
							{
								isHBounds = true;
							}
							else
							{
								// 골대 안쪽 처리.
								if(y < mGoalRect.top)
								{
									mIsGoal = true;
									
									value = mGoalRect.left+mRadius;
									
									if(x <= value)
									{
										isVBounds = true;								
										arrivalType += PositionData.BOUNCE_GOAL_LEFT;
									}
									else
									{
										value = mGoalRect.right-mRadius;
										
										if(x >= value)
										{
											isVBounds = true;
											arrivalType += PositionData.BOUNCE_GOAL_RIGHT;
										}
									}
								}
							}
						}
					}
					
					if(isHBounds)
					{
						// Mirror y about the top bound. With top 100 and y 96, y becomes 104.
						y = mMoveBounds.top+(mMoveBounds.top-y);
						arrivalType += PositionData.BOUNCE_TOP;
					}
				}
				// 아래쪽 벽면 충돌 처리.
				else if(y >= mMoveBounds.bottom && mRadian > -Math.PI/2 && mRadian < Math.PI/2)
				{
					if((x <=mGoalRect.left - mRadius) ||
						(x <=mGoalRect.left && (mRadian >=0 && mRadian < Math.PI / 2)) ||
						(x >=mGoalRect.right + mRadius) ||
						(x >=mGoalRect.right && (mRadian <=0 && mRadian > -Math.PI / 2)) )
					{
						isHBounds = true;
					}
					else
					{
						// 좌측 골대 라인 끝이 직각 충돌 처리.
						bounces = GameUtil.correctMeetPoint(mGoalRect.left, mGoalRect.bottom, mRadius, x, y, mRadian, mGap);
						
						if(bounces != null)
						{
							if(mGoalRect.left > bounces.getX())
							{
								// 라인 충돌 처리를 위해 퍽은 반지름 만큼 패딩 처리 되어 계산에 대입된다.
								// 그로 인하여 골대 안쪽의 퍽의 좌표가 발생하게 되며,
								// 그러한 현상과 동시에 골대 모서리와 퍽이 충돌하였을시
								// 퍽 안쪽의 충돌 좌표가 계산 되어 나와서 발생되는 오류를 잡기 위해
								// 퍽의 좌표가 골대 왼쪽 안에 있는 상태인 오류발생시.
								// 그 충돌한 오류 지점을 회피(오류를 무시) 하도록 해야 정상 처리 된다.
								isHBounds = true;
							}
							else if(mGoalRect.bottom < bounces.getY())
							{
								// 퍽의 패딩 처리에 의해 발생된 좌표는
								// 골대 입구를 통하여 이동중인 퍽과 골대 모서리 부분에 충돌할 부분이 없다.
								// 이부분에 대해서 버그가 발생 하므로 좌측 벽면 바운드 처리해주어야 한다.
								value = mGoalRect.left+mRadius;
								isVBounds = true;
								mIsGoal = true;
								arrivalType += PositionData.BOUNCE_GOAL_LEFT;
							}
							else
							{
								temp = Math.abs(GameUtil.moveDistance(bounces.getX()-x, bounces.getY()-y));
								mgv = Math.atan2(bounces.getX()-mGoalRect.left, bounces.getY()-mGoalRect.bottom);
								
								newRadian = GameUtil.calcReflectAngle(mgv, mRadian);
								
								if(newRadian >= 0 && newRadian < Math.PI/2)
									mIsGoal = true;
								
								x = bounces.getX()+(Math.sin(newRadian)*temp);
								y = bounces.getY()+(Math.cos(newRadian)*temp);
								
								arrivalType += PositionData.BOUNCE_BOTTOM;
								arrivalType += PositionData.BOUNCE_GOAL_LEFT;
							}
						}
						else
						{
							// 우측 골대 라인 끝이 직각 충돌 처리.
							bounces = GameUtil.correctMeetPoint(mGoalRect.right, mGoalRect.bottom, mRadius, x, y, mRadian, mGap);
							
							if(bounces != null)
							{
								if(mGoalRect.right < bounces.getX())
								{
									isHBounds = true;
								}
								else if(mGoalRect.bottom < bounces.getY())
								{
									value = mGoalRect.right-mRadius;
									isVBounds = true;
									mIsGoal = true;
									arrivalType += PositionData.BOUNCE_GOAL_RIGHT;
								}
								else
								{
									temp = Math.abs(GameUtil.moveDistance(bounces.getX()-x, bounces.getY()-y));
									mgv = Math.atan2(bounces.getX()-mGoalRect.right, bounces.getY()-mGoalRect.bottom);
									newRadian = GameUtil.calcReflectAngle(mgv, mRadian);
									
									if(newRadian > -Math.PI/2 && newRadian <= 0)
										mIsGoal = true;
									
									x = bounces.getX()+(Math.sin(newRadian)*temp);
									y = bounces.getY()+(Math.cos(newRadian)*temp);
									
									arrivalType += PositionData.BOUNCE_BOTTOM;
									arrivalType += PositionData.BOUNCE_GOAL_RIGHT;
								}
							}
							else if(x<=mGoalRect.left ||
									x>=mGoalRect.right)
							{
								isHBounds = true;
							}
							else
							{
								// 골대 안쪽 처리.
								if(y > mGoalRect.bottom)
								{
									mIsGoal = true;
									value = mGoalRect.left+mRadius;
									
									if(x <= value)
									{
										isVBounds = true;								
										arrivalType += PositionData.BOUNCE_GOAL_LEFT;
									}
									else
									{
										value = mGoalRect.right-mRadius;
										
										if(x >= value)
										{
											isVBounds = true;
											arrivalType += PositionData.BOUNCE_GOAL_RIGHT;
										}
									}
								}
							}
						}
					}
					
					if(isHBounds)
					{
						y = mMoveBounds.bottom+(mMoveBounds.bottom-y);
						arrivalType += PositionData.BOUNCE_BOTTOM;
					}
				}
			}
		}
		
		if(isVBounds)
		{
			// Skipped when heading is exactly 0 or PI, since there is no x motion to reverse.
			if(newRadian != Math.PI && newRadian != 0)
			{
				// Mirror x about value and negate the angle. With value 50 and x 47, x becomes 53.
				x = value+value-x;
				newRadian = -newRadian;
			}
		}
		
		if(isHBounds)
		{
			// Mirror the heading vertically while staying in (-PI, PI]. 2PI/3 becomes PI/3, and
			// -PI/4 becomes -3PI/4.
			if(newRadian < 0)
				newRadian = -Math.PI+ -newRadian;
			else
				newRadian = Math.PI-newRadian;
		}
		
		// If nothing moved or turned, the raw meet point (or null) is returned unchanged.
		PositionData ret = bounces;
		
		// 퍽의 새로운 위치가 발생될 경우. 또는 각도가 바뀔경우.
		if(oldX != x || oldY != y || newRadian != mRadian)
		{
			if(newRadian <= -Math.PI&& newRadian > Math.PI)
				newRadian = Math.PI;
			
			this.setRadian(newRadian);
			
			// Bounce points carry frame count 3 and the arrivalType flags.
			ret = new PositionData(x, y, PositionData.PUCK_CRASH_EFFECT_FRAME, arrivalType);
		}
		
		// Corner flag is set only when both an x and a y reflection happened in this call.
		this.mIsCornerMoveBounds = false;
		if(isVBounds && isHBounds)
		{
			this.mIsCornerMoveBounds = true;
		}
		
		return ret;
	}
	
	/**
	 * 퍽 이동경로 처리 및 이동경로 좌표 계산.
	 * @param range 이동 거리. (0 이면 이동경로를 만들지 않는다.)
	 */
	public void creatMovePath(double range)
	{
		 // 현재 이동경로를 이전 이동경로로 옮기고 시작 위치를 초기화.
		this.setInitPosition();

		PositionData lastPosition = this.getLastPositionData();
		
		// 위치 이동 시작 좌표.
		double sX = lastPosition.getX();
		double sY = lastPosition.getY();
		
		// 움직일 수 없는 거리일 경우 처리 안함.
		if(range != 0)
		{
			double mX = sX;
			double mY = sY;
			
			int tempP = 0;
			
			// Applied once per path, before stepping.
			setSpeedDown(100);
			
			double gap = 1;
			
			// 실제 이동될 속도 값만큼 처리. 퍽 이동간 장애물(스테이지, 플레이어, 컴퓨터 등) 충돌에 따른 
			// 속도 저하를 적용 했기 때문에.
			// range 가 아닌 speed를 사용한다.
			for(int i=1; i<=mSpeed; i++)
			{
				tempP++;
				
				// tempP is the distance from the last anchor, the start or the latest bounce, in
				// steps of gap = 1.
				mX = sX + (Math.sin(mRadian) * (tempP*gap));
				mY = sY + (Math.cos(mRadian) * (tempP*gap));

				lastPosition = this.checkMoveBounds(mX, mY, gap);
				
				if(lastPosition != null)
				{
					// Restart measuring from the bounce point, and apply a further speed reduction
					// for each collision.
					tempP = 0;
					sX = mX = lastPosition.getX();
					sY = mY = lastPosition.getY();
					setSpeedDown(10);
				}
				
				// Adds a waypoint every 60 steps. This is also true right after a bounce, when
				// tempP has just been reset to 0.
				if(tempP%60 == 0)
				{
					// 몇 번 움직이고 다 움직여지지 않았을때, 중간 계산 경로 저장.
					this.addPath(mX, mY);
				}
			}
			
			// 남은 이동 구간이 있으면 마지막 위치를 저장.
			if(tempP > 0)
			{
				this.addPath(mX, mY);
			}
		}
	}
}
