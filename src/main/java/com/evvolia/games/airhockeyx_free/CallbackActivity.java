package com.evvolia.games.airhockeyx_free;

/**
 * Callback적인 의미지만 observer라는 표현이 더적합해 보임
 * 
 *
 */
public interface CallbackActivity
{
	/**
	 * 해당 이벤트에 클래스에서 지정한 함수 호출
	 * @param _event
	 * @param _param
	 */
	void callback(int _event, int... _param);

}
