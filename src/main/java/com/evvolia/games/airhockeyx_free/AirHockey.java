/*
 * Hosts the air-hockey game view, ad banners and interstitials, saved state and the Korean consent
 * dialogs. onCreate sets up ads when GameUtil.isArm(5) allows, attaches a TableView and loads
 * saved data into it. It then installs a Handler through which TableView requests close, save and
 * store actions, and starts the game thread via runGame. mIsArmOK is set only once runGame has
 * run. dispatchKeyEvent and onResume rely on that flag before touching the game. Game data is kept
 * as one text file, read in loadDataFile and written by saveDataFile on close and on request.
 */
package com.evvolia.games.airhockeyx_free;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.samsung.sdraw.SDrawLibrary;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AirHockey extends Activity implements CallbackActivity {
	
	// Data
	static final String SAVE_FILE = "AirHockey.sav";

	/**
	 * Static so other classes can show the interstitial. mbInterAdReady goes true on load and back
	 * to false on close, when the next ad is requested.
	 */
	public static InterstitialAd interstitial;
	public static boolean mbInterAdReady=false;

	private TableView		mTableView;
	private AudioManager	mAm =null;
	/**
	 * Gates dispatchKeyEvent and onResume; until runGame sets it, keys go to default handling and
	 * resume does nothing to the game.
	 */
	private boolean			mIsArmOK = false;
	private Runnable		mRunSunccess = new Runnable(){
		@Override
		public void run() {
			runGame();
		}
	};

	static int PAUSE_NONE = 0;
	static int PAUSE_SYSTEM = 1;
	static int PAUSE_RESUME = 2;
	private AdView		 mAdMobView		= null;
	private LinearLayout mLayoutAD 		= null;
	private int			 mAdHeight 		= 0;
	private int			 mPause			= PAUSE_NONE;
	KeyguardManager keyguardManager=null;

	private void runGame(){
		
		mIsArmOK = true;
		mTableView.setRunThread();
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        GameUtil.mArm = 5;
        mbInterAdReady = false;
        if(GameUtil.isArm(5))
        {
        	String MY_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
        	AdSize adSize = AdSize.BANNER;

	        DisplayMetrics outMetrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
	        // Converts the banner's dp height to pixels so the container fits it; with BANNER at
	        // 50 dp and density 2.0 this gives 100 px.
	        mAdHeight = (int) (outMetrics.density * adSize.getHeight());
	        
	        mLayoutAD = (LinearLayout)findViewById(R.id.adLayout);
        	mLayoutAD.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, mAdHeight));
        	mLayoutAD.setGravity(Gravity.CENTER_HORIZONTAL);
        	
	        mAdMobView = new AdView(this);
	        mAdMobView.setAdUnitId(MY_AD_UNIT_ID);
	        mAdMobView.setAdSize(adSize);

        	mLayoutAD.addView(mAdMobView);
	        AdRequest adRequest = new AdRequest.Builder().addTestDevice("5E5AA659F254454B8596FBC84EBC4AF5").build();
	        mAdMobView.loadAd(adRequest);
	        mAdMobView.setVisibility(View.VISIBLE);

            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A closed interstitial cannot be shown again, so the flag is cleared and a
                    // fresh ad is loaded right away.
                    mbInterAdReady = false;
                    interstitial.loadAd(new AdRequest.Builder().addTestDevice("5E5AA659F254454B8596FBC84EBC4AF5").build());
                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mbInterAdReady = true;
                }
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            interstitial.loadAd(new AdRequest.Builder().addTestDevice("5E5AA659F254454B8596FBC84EBC4AF5").build());
        }        
        mTableView = new TableView(this, this);
        mTableView.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.tableLayout);
        linearLayout.addView(mTableView);
        
        mAm = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        
        // for Save & Load
        loadDataFile();
		// TableView posts messages carrying an action string under HANDLE_KEY. Each is matched
		// here, and unknown actions as well as the two SKGC actions do nothing. For
		// ACTION_MORE_GAMES the action string itself becomes the store search term.
		Handler msgHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				String strAction = msg.getData().getString(TableView.HANDLE_KEY);
				if(TableView.ACTION_CLOSE.equals(strAction)) doClose();
				else if(TableView.ACTION_MORE_GAMES.equals(strAction)) openMoreGames(strAction);
				else if(TableView.ACTION_INIT_SKGC.equals(strAction)) {}
				else if(TableView.ACTION_SKGC.equals(strAction)) {}
				else if(TableView.ACTION_SAVE.equals(strAction)) saveDataFile();
				else if(TableView.ACTION_DSP.equals(strAction)) doSaveDSP();
				else if(TableView.ACTION_LAYOUT.equals(strAction)) {
					if(mAdMobView != null)
					{
						Log.d("Debug", "ACTION_LAYOUT!");
					}
				}
			}
		};
		mTableView.setHandler(msgHandler);
		
		String strCountry = "";
        // Any exception here, such as a missing telephony permission, leaves strCountry empty, so
        // the Korean consent dialogs below are skipped.
        try
        {
            TelephonyManager telMng = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            String mstrLine1Num = telMng.getLine1Number(); 
            mTableView.setUserPhoneNum(mstrLine1Num);
            strCountry = telMng.getNetworkCountryIso();
        } catch(Exception e) { }

		SDrawLibrary.isSupportedModel();// 디바이스가 지원하는지 최초 확인한다.
		
		// Calls runGame directly on the UI thread, which sets mIsArmOK and starts the game thread
		// before the first resume.
		mRunSunccess.run();
        
		if(mTableView.mCanvasHeight>0)
			mTableView.startGame();
		
		keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);

		// ISO 3166 country code of Korea
		if("kr".equals(strCountry))
		{
			// Both dialogs get a null callback, so declining either one finishes the activity and
			// exits the process. Each is skipped if its marker file already exists.
			AgreedPersonInfo.openAgreedDialog(this, null);
			AgreedUseInfo.openAgreedDialog(this, null);
		}
    }
    
    /**
     * Returns null for any GameUtil.mArm value other than 0, 1, 2 or 4, including the 5 set in
     * onCreate.
     */
    private String getAPPID()
    {
    	String strName = null;
    	switch(GameUtil.mArm)
    	{
    		case 1:
    			strName = "YOUR_APP_ID_1";
    			break;
    		case 2:	
    			strName = "YOUR_APP_ID_2";
    			break;
    		case 4:
    			strName = "YOUR_APP_ID_4";
    			break;
    		case 0:
    			strName = "YOUR_APP_ID_0";
    			break;
    	}
    	return strName;
    }
    
   	public void doClose()
   	{
   		// Media is stopped and state written before finish so the latest game data survives the
   		// close.
   		mTableView.stopMediaPlayer(null, true);
		saveDataFile();
		finish();
   	}
   	    
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean bRet = true;
		if(mIsArmOK == false)
		{
			bRet = super.dispatchKeyEvent(event);
		}
		else
		{
			// The game view gets first chance at each key. Only keys it declines fall through to
			// the volume handling and then to default dispatch.
			if(mTableView.doKeyAction(event) == false)
			{
				// When sound is on, the volume keys adjust the music stream and are
				// consumed.
				if (mTableView.getPlaySound() == TableView.SOUND_ON)
				{
					int keyCode = event.getKeyCode();
					int action = event.getAction();
					
		            // Only key-down volume events are consumed and applied to the music stream.
		            // Their key-up events still reach default dispatch.
		            if (action == KeyEvent.ACTION_DOWN) {
		                switch (keyCode) {
		                    case KeyEvent.KEYCODE_VOLUME_UP:
		                        mAm.adjustStreamVolume(AudioManager.STREAM_MUSIC,
		                        		AudioManager.ADJUST_RAISE,
		                                AudioManager.FLAG_SHOW_UI);
		                        return bRet;
		                    case KeyEvent.KEYCODE_VOLUME_DOWN:
		                        mAm.adjustStreamVolume(AudioManager.STREAM_MUSIC,
		                        		AudioManager.ADJUST_LOWER,
		                                AudioManager.FLAG_SHOW_UI);
		                        return bRet;
		                    default:
		                        break;
		                }
					}
				}

				bRet = super.dispatchKeyEvent(event);
			}
		}
		return bRet;
	}

	@Override
	protected void onPause() {
		mTableView.pause(true);
		mPause = PAUSE_SYSTEM;
		super.onPause();
	}

	@Override
	protected void onResume() {
		if(mIsArmOK)
		{
			mTableView.setRunThread();
			mTableView.setResume(true);
			// The game resumes only when the screen is not locked, or when no KeyguardManager is
			// available. Otherwise it stays paused after the thread restarts.
			if(keyguardManager!=null ? !keyguardManager.inKeyguardRestrictedInputMode() : true)
				mTableView.resumeSystem();
		}
		super.onResume();
		mPause = PAUSE_RESUME;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mAdMobView != null)
			mAdMobView.destroy();
		mAdMobView = null;
		// Ends the whole process after the ad view is destroyed, so no game thread or static state
		// outlives the activity.
		System.exit(0);
	}	
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }
	
	
    /* ------------------------------------------------------------------------------------------------------
     * Save / Load 
     * ---------------------------------------------------------------------------------------------------- */

	// Load
	protected void loadDataFile()
	{
		FileInputStream fis = null;
		try	{
			fis = openFileInput(SAVE_FILE);
			// Reads the save data in a single call of at most 1024 bytes. A missing or empty file
			// throws, is caught and logged, and leaves TableView without loaded data.
			byte	b[] = new byte[1024];
			int len = fis.read(b);
			mTableView.setLoadData(new String(b, 0, len));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(fis != null) try { fis.close(); } catch (Exception e) { }
		}
	}

	protected void saveDataFile()
	{ 
		FileOutputStream fos = null;
		StringBuffer buff	= mTableView.getSaveData();
		try	{
			// MODE_PRIVATE replaces the previous save. The text is encoded with the platform
			// default charset, the same one loadDataFile decodes with.
			fos = openFileOutput(SAVE_FILE, MODE_PRIVATE);
				fos.write(buff.toString().getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(fos != null){
				try{
					fos.close();
				}catch(Exception e2){
				}
			}
		}
	}
	
	/** isDeleteFile == true : 파일이 존재하면 삭제한다.  */
	public static boolean isExistFile(Activity act, String fileName, boolean isDeleteFile){
		
		boolean ret = false;

		// The return value reports whether the file existed before any deletion; the result of
		// delete itself is ignored.
		File agreeFile = act.getFileStreamPath(fileName);
		if(agreeFile!=null && agreeFile.isFile()==true){
			
			if(isDeleteFile){
				agreeFile.delete();
			}
			ret = true;
		}
		
		return ret;
	}

	// DSP
	void doSaveDSP()
	{
      // runOnUiThread runs the save at once when called on the UI thread, and otherwise queues it
      // there.
      runOnUiThread(new Runnable() {
          public void run() {
        	  saveDataFile();
          }
      });
	}
	
	public void openMoreGames(String strName)
	{
		try {
            Uri uriUrl = Uri.parse("market://search?q=pub:"+strName); 
            Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl); 
            startActivity(intent);
        }catch(Exception e) { e.printStackTrace(); }
	}
	
	@Override
	public void callback(int _event, int... _param) {
		// Only CALLBACK_SHOW_AGREE is recognised, and it is only logged; every other event is
		// ignored.
		switch(_event)
		{
			case TableView.CALLBACK_SHOW_AGREE:
				Log.d("Debug", "CALLBACK_SHOW_AGREE");
				break;
		}
		
	}
}
