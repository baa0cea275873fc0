package com.evvolia.games.airhockeyx_free;

import android.graphics.RectF;
import android.os.Bundle;

/**
 * Striker circle with a player number, a computer flag, a home position used on start and retreat,
 * and a retreat flag.
 */
public class StrikerData extends CircleData{
	public static final int PLAYER_0 = 0;
	public static final int PLAYER_1 = 1;
	public static final int PLAYER_2 = 2;
	
	// 스트라이커 종류. 1P, 2P 서로 구분 하기위한 식별번호.
	private int mPlayerNo;
	
	// 컴퓨터 여부.
	private boolean mIsCom = true;
	
	// 초기 시작 및 후퇴시 복귀될 x,y 좌표.
	private double mInitX;
	private double mInitY;
	
	// 후퇴 여부.
	private boolean mIsRetreat = false;
	
	public StrikerData(int no)
	{
		initData(0, 0, 0, no, false);
	}
	
	public StrikerData(int radius, int no)
	{
		initData(0, 0, radius, no, false);
	}
	
	public StrikerData(int radius, int no, boolean isCom)
	{
		initData(0, 0, radius, no, isCom);
	}
	
	public void initData(double x, double y, int radius, int no, boolean isCom)
	{
		this.initData(x, y, radius);
		mIsCom = isCom;
		mPlayerNo = no;
		mIsRetreat = false;
	}
	
	/**
	 * 스트라이커 데이터를 백업한다.
	 * (기기 및 사용자 이벤트에 의한 액티비티 순환 발생시 호출하여 데이터 백업)
	 * @param map 스트라이커 정보 데이터들을 백업할 공간.
	 * @return 백업된 스트라이커 정보 데이터들.
	 */
	public Bundle saveState(Bundle map)
	{
		// The key prefix comes from mPlayerNo, so two strikers with the same number overwrite each
		// other's keys. Restore picks its prefix from the current mPlayerNo, so it must be set
		// first.
		String gubun = "0P";
		
		if(mPlayerNo == PLAYER_1)
			gubun = "1P";
		else if(mPlayerNo == PLAYER_2)
			gubun = "2P";
		
		super.saveState(map, gubun);
		map.putInt(gubun+"_mPlayerNo", mPlayerNo);
		map.putBoolean(gubun+"_mIsCom", mIsCom);
		map.putDouble(gubun+"_mInitX", mInitX);
		map.putDouble(gubun+"_mInitY", mInitY);
		map.putBoolean(gubun+"_mIsRetreat", mIsRetreat);
		
		return map;
	}
	
	/**
	 * 스트라이커 정보 데이터를 복원한다.
	 * (기기 및 사용자 이벤트에 의해 액티비티 순환 발생시 호출하여 재설정)
	 * @param map 백업된 스트라이커 정보 데이터들.
	 */
	public void restoreState(Bundle map)
	{
		if(map != null)
		{
			String gubun = "0P";
			
			if(mPlayerNo == PLAYER_1)
				gubun = "1P";
			else if(mPlayerNo == PLAYER_2)
				gubun = "2P";
			
			super.restoreState(map, gubun);
			mPlayerNo = map.getInt(gubun+"_mPlayerNo");
			mIsCom = map.getBoolean(gubun+"_mIsCom");
			mInitX = map.getDouble(gubun+"_mInitX");
			mInitY = map.getDouble(gubun+"_mInitY");
			mIsRetreat = map.getBoolean(gubun+"_mIsRetreat");
		}
	}
	
	public int getPlayerNo()
	{
		return mPlayerNo;
	}

	public boolean isCom()
	{
		return mIsCom;
	}	

	public float getFInitX()
	{
		return (float)mInitX;
	}
	
	public float getFInitY()
	{
		return (float)mInitY;
	}	
	
	public double getInitX()
	{
		return mInitX;
	}
	
	public double getInitY()
	{
		return mInitY;
	}		
	
	public boolean isRetreat()
	{
		return mIsRetreat;
	}
	public void setPlayerNo(int playerNo)
	{
		mPlayerNo = playerNo;
	}
	
	public void setCom(boolean isCom)
	{
		mIsCom = isCom;
	}
	
	public void setRetreat(boolean isRetreat)
	{
		mIsRetreat = isRetreat;
	}	
	
	@Override
	public void setMoveBounds(double left, double top, double right, double bottom)
	{
		// Inset by the radius so the center keeps the whole striker inside. Only the outer end is
		// inset: bottom for player 1, top for player 2.
		left = left+mRadius;
		right = right-mRadius;
		
		if(mPlayerNo == PLAYER_1)
			bottom = bottom-mRadius;
		else if(mPlayerNo == PLAYER_2)
			top = top+mRadius;
		
		if(mMoveBounds == null)
			mMoveBounds = new RectF((float)left, (float)top, (float)right, (float)bottom);
		else
			mMoveBounds.set((float)left, (float)top, (float)right, (float)bottom);		
	}
	
	@Override
	public void setPositionInBounds(RectF lineBounds)
	{
		mInitX = 0;
		mInitY = 0;
		
		if(lineBounds != null)
		{
			mInitX = lineBounds.left + (lineBounds.width()/2.0);

			if(mPlayerNo == PLAYER_1)
			{
				// 상하 고정 여백 셋팅.
				mInitY = lineBounds.bottom-20;
			}
			else if(mPlayerNo == PLAYER_2)
			{
				// 상하 고정 여백 셋팅.
				mInitY = lineBounds.top+20;
			}
			else
			{
				mInitY = lineBounds.top + (lineBounds.height()/2.0);
			}			
		}
		
		// Only lineBounds is null-checked. A null gives home (0, 0).
		this.setPosition(mInitX, mInitY);
	}
	
	/**
	 * Clamps to the bounds instead of reflecting. The heading snaps parallel to the wall, and
	 * heading straight into a wall sets the block flag.
	 */
	public PositionData checkMoveBounds(double x, double y)
	{
		boolean isBlock = false;
		double newRadian = mRadian;
		PositionData ret = null;
		
		double oldX = x;
		double oldY = y;

		if(mMoveBounds != null)
		{
			if(x <= mMoveBounds.left)
			{
				x = mMoveBounds.left;
				
				if(newRadian == -Math.PI/2)
				{
					isBlock = true;
				}
				else if(newRadian > -Math.PI/2 && newRadian < 0)
				{
					newRadian = 0;
				}
				else if(newRadian < -Math.PI/2)
				{
					newRadian = Math.PI;
				}
			}
			else if(x >= mMoveBounds.right)
			{
				x = mMoveBounds.right;
				
				if(newRadian == Math.PI/2)
				{
					isBlock = true;
				}
				else if(newRadian < Math.PI/2 && newRadian > 0)
				{
					newRadian = 0;
				}
				else if(newRadian > Math.PI/2)
				{
					newRadian = Math.PI;
				}
			}

			// Once blocked by a side wall, the top and bottom checks are skipped.
			if(!isBlock)
			{
				if(y <= mMoveBounds.top)
				{
					y = mMoveBounds.top;
					
					if(newRadian == Math.PI)
					{
						isBlock = true;
					}
					else if(newRadian < -Math.PI/2)
					{
						newRadian = -Math.PI/2;
					}
					else if(newRadian > Math.PI/2)
					{
						newRadian = Math.PI/2;
					}
				}
				else if(y >= mMoveBounds.bottom)
				{
					y = mMoveBounds.bottom;
					
					if(newRadian == 0)
					{
						isBlock = true;
					}
					else if(newRadian < 0 && newRadian > -Math.PI/2)
					{
						newRadian = -Math.PI/2;
					}
					else if(newRadian > 0 && newRadian < Math.PI/2)
					{
						newRadian = Math.PI/2;
					}
				}
			}
		}
		
		// 스트라이커의 좌표와 변경된 방향이 발생 할 경우.
		if(oldX != x || oldY != y || mIsCornerMoveBounds != isBlock || mRadian != newRadian)
		{
			ret = new PositionData(x, y);
		}
		
		// -PI is stored as PI so one value names straight up.
		if(newRadian <= -Math.PI)
			newRadian = Math.PI;
		
		mRadian = newRadian;
		mIsCornerMoveBounds = isBlock;
		
		return ret;
	}
	
	/**
	 * 스트라이커 이동경로 처리 및 이동경로 좌표 계산.
	 * @param x 움직일 경로 x 좌표.
	 * @param y 움직일 경로 y 좌표.
	 */
	public void creatMovePath(double x, double y)
	{
		PositionData lastPosition = this.setInitPosition();
		
		// 위치 이동 시작 좌표.
		double sX = lastPosition.getX();
		double sY = lastPosition.getY();
		
		double dX = x - sX;
		double dY = y - sY;

		double range = GameUtil.moveDistance(dX,dY);

		// Speed equals the distance to the target, one step per unit.
		this.setSpeed(range);
		
		// 움직일 수 없는 거리일 경우 처리 안함.
		if(mSpeed != 0)
		{
			mRadian = Math.atan2(dX, dY);
			
			double mX = sX;
			double mY = sY;
			double tempP = 0;
			lastPosition = null;
			
			// 실제 이동될 속도 값만큼 처리. 퍽 이동간 장애물(스테이지, 플레이어, 컴퓨터 등) 충돌에 따른 
			// 속도 저하를 적용 했기 때문에.
			// range 가 아닌 speed를 사용한다.
			for(int i=1; i<=mSpeed; i++)
			{
				tempP++;
				
				mX = sX + (Math.sin(mRadian) * tempP);
				mY = sY + (Math.cos(mRadian) * tempP);

				lastPosition = this.checkMoveBounds(mX, mY);
				
				if(lastPosition != null)
				{
					mX = lastPosition.getX();
					mY = lastPosition.getY();
					// Stops at the first clamp instead of sliding along the wall.
					break;
				}

				if(tempP%60 == 0.0)
				{
					// 위치 이동간 터치 좌표와의 거리가 멀때마다 이동경로를 연산.
					this.addPath(mX, mY);
				}
			}
			
			// 목표 좌표를 이동 영역 안으로 제한.
			if(mMoveBounds.left > x)
				x = mMoveBounds.left;
			else if(mMoveBounds.right < x)
				x = mMoveBounds.right;
			
			if(mMoveBounds.top > y)
				y = mMoveBounds.top;
			else if(mMoveBounds.bottom < y)
				y = mMoveBounds.bottom;
			
			// The clamped target is appended after a collision, or when it differs from the last
			// step on either axis.
			if(lastPosition != null || x != mX || y != mY)
			{
				// 중간에 충돌이 발생되었을경우.
				// 또는 중간 계산 경로가 발생 했을때. 추가 처리.
				this.addPath(x, y);
			}
		}
	}
}
