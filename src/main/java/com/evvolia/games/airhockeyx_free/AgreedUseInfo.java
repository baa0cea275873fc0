/*
 * Shows the one-time terms-of-use consent dialog and persists acceptance as a marker file in
 * private app storage. The flow runs from openAgreedDialog, which skips the dialog and reports
 * true when checkAgreed finds the file, to the dialog's buttons and key handling. Those end in
 * setAgreed, which writes the file and reports true, or in setNotAgreed, which reports false. Both
 * report through the shared mAgreedCallback, and when no callback is set, refusal closes the
 * activity and kills the process.
 */
package com.evvolia.games.airhockeyx_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import java.io.File;
import java.io.FileOutputStream;

// 이용 자료체결장 
public class AgreedUseInfo {

	/**
	 * Separate from the personal-information marker, so each consent is recorded and checked on
	 * its own.
	 */
	private static final String AGREED_FILE = "agreed_use.dat";
	public interface AgreedCallback{
		public void callbackAgreed(boolean bConfirm);
	}
	
	private Activity 		mAct=null;
	private AgreedCallback 	mAgreedCallback=null;
	private AlertDialog 	mDlgAgree=null;
	
	public AgreedUseInfo(Activity act){
		mAct = act;
	}

	/** 
	 * 저장내용을 확인해서 체결장을 띄워야 하는지
	 * 체결장을 띄웠다면: true
	 * 체결장을 생략하였다면: false 
	 * callback에만 true 로 수행해 준다.
	 */
	public boolean openAgreedDialog(AgreedCallback callback){
		
		boolean ret = true;
		
		// If consent is already stored, the callback is invoked synchronously before this method
		// returns.
		if(checkAgreed(mAct)){
			
			// 이미 동의를 하였다.
			if(callback != null){ callback.callbackAgreed(true); }
			ret = false;
			
		}else{

			// A callback given to setAgreedCallback earlier is replaced here whenever the dialog
			// is actually shown.
			mAgreedCallback = callback;
			
			AlertDialog.Builder dlg = new AlertDialog.Builder(mAct);
			dlg.setIcon(android.R.drawable.ic_dialog_alert);
			dlg.setTitle(R.string.agree_title);
			dlg.setView(LayoutInflater.from(mAct).inflate(R.layout.agreed_use, null));
			dlg.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					setAgreed();
				}
			});
			
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					setNotAgreed();
				}
			});
			
			// Returning true for BACK stops the default cancel handling. That is why this listener
			// dismisses the dialog itself before reporting refusal.
			dlg.setOnKeyListener(new DialogInterface.OnKeyListener(){
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					
					boolean ret=true;
					
					 switch (keyCode)
					 {
					 	case KeyEvent.KEYCODE_MENU:
					 	case KeyEvent.KEYCODE_SEARCH:
					 		break;
					 	case KeyEvent.KEYCODE_BACK:
					 		
							if(mDlgAgree!=null){ mDlgAgree.dismiss(); }
							setNotAgreed();
							break;
							
						default:
					 		ret = false;
					 		break;
					 }
					
					return ret;
				}
			});
			
			mDlgAgree = dlg.create();
			mDlgAgree.show();
		}
		
		return ret;
	}

	public static boolean openAgreedDialog(Activity act, AgreedCallback callback){
		AgreedUseInfo agree = new AgreedUseInfo(act);
		return agree.openAgreedDialog(callback);
	}

	public void setAgreedCallback(AgreedCallback callback){ 
		
		mAgreedCallback = callback; 
	}

	/* private */
	
	private void setAgreed(){
		
		// An existing marker is left untouched and no callback is made in that case.
		File agreeFile = mAct.getFileStreamPath(AGREED_FILE);
		if(agreeFile==null || agreeFile.isFile()==false){

			// 저장된 내용이 없다면 파일을 만든다.
			FileOutputStream fos = null;
			try {
				fos = mAct.openFileOutput(AGREED_FILE, Context.MODE_PRIVATE);
				// Writes one byte; a failure here is caught and printed, and control still reaches
				// the callback below.
				fos.write(1);
			}catch(Exception e){ e.printStackTrace(); }finally{ if(fos!=null){ try{ fos.close(); }catch(Exception e2){} } }
			
			if(mAgreedCallback != null){ mAgreedCallback.callbackAgreed(true); }
		}
	}
	
	private void setNotAgreed(){
		
		// A null callback, as used by the static helper callers in AirHockey, turns refusal into
		// finish plus System.exit.
		if(mAgreedCallback != null){ mAgreedCallback.callbackAgreed(false); }
		else{ mAct.finish(); System.exit(0); }
	}

	public static boolean checkAgreed(Activity act){
		
		boolean ret = false;
		
		File agreeFile = act.getFileStreamPath(AGREED_FILE);
		if(agreeFile!=null && agreeFile.isFile()==true){
			
			// 이미 체결하였다.
			ret = true;
		}

		return ret;
	}
}
