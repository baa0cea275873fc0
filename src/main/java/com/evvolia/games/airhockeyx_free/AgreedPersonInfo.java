/*
 * Shows a one-time personal-information consent dialog and remembers acceptance by creating a
 * marker file in the app's private storage. openAgreedDialog first asks checkAgreed whether that
 * file exists; if it does, the callback gets true at once and no dialog appears. Otherwise the
 * dialog's confirm, cancel and back-key paths lead to setAgreed or setNotAgreed, which share the
 * callback kept in mAgreedCallback. With a null callback, a refusal finishes the activity and
 * exits the process.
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

// 개인정보 이용 자료체결장 
public class AgreedPersonInfo {

	/**
	 * Only whether this file exists in the private files directory matters; its single byte is
	 * never read back.
	 */
	private static final String AGREEDPERSON_FILE = "agreed_person.dat";

	public interface AgreedCallback{
		public void callbackAgreed(boolean bConfirm);
	}
	
	private Activity 		mAct=null;
	private AgreedCallback 	mAgreedCallback=null;
	private AlertDialog 	mDlgAgree=null;
	
	public AgreedPersonInfo(Activity act){
		mAct = act;
	}

	/** 
	 * 저장내용을 확인해서 체결장을 띄워야 하는지
	 * 체결장을 띄웠다면: true
	 * 체결장을 생략하였다면: false 
	 * callback에만 true 로 수행해 준다.
	 */
	public boolean openAgreedDialog(AgreedCallback callback){
		
		// True means the dialog was shown and the answer will come later through the callback;
		// false means consent was already stored.
		boolean ret = true;
		
		if(checkAgreed(mAct)){
			
			// 이미 동의를 하였다.
			if(callback != null){ callback.callbackAgreed(true); }
			ret = false;
			
		}else{

			// Kept in a field because the dialog listeners report the answer after this method has
			// returned.
			mAgreedCallback = callback;
			
			AlertDialog.Builder dlg = new AlertDialog.Builder(mAct);
			dlg.setIcon(android.R.drawable.ic_dialog_alert);
			dlg.setTitle(R.string.agreeperon_title);
			dlg.setView(LayoutInflater.from(mAct).inflate(R.layout.agreed_person, null));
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

			// MENU and SEARCH are consumed and ignored. BACK closes the dialog and counts as
			// refusal. Any other key returns false, so the dialog handles it normally.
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
		AgreedPersonInfo agree = new AgreedPersonInfo(act);
		return agree.openAgreedDialog(callback);
	}

	public void setAgreedCallback(AgreedCallback callback){ 
		
		mAgreedCallback = callback; 
	}

	/* private */
	
	private void setAgreed(){
		
		// The callback fires only when the marker is newly created. A failed write is just logged,
		// and the callback still reports true.
		File agreeFile = mAct.getFileStreamPath(AGREEDPERSON_FILE);
		if(agreeFile==null || agreeFile.isFile()==false){

			// 저장된 내용이 없다면 파일을 만든다.
			FileOutputStream fos = null;
			try {
				fos = mAct.openFileOutput(AGREEDPERSON_FILE, Context.MODE_PRIVATE);
				fos.write(1);
			}catch(Exception e){ e.printStackTrace(); }finally{ if(fos!=null){ try{ fos.close(); }catch(Exception e2){} } }
			
			if(mAgreedCallback != null){ mAgreedCallback.callbackAgreed(true); }
		}
	}
	
	private void setNotAgreed(){
		
		// With no callback, refusing consent ends the app rather than letting it continue.
		if(mAgreedCallback != null){ mAgreedCallback.callbackAgreed(false); }
		else{ mAct.finish(); System.exit(0); }
	}

	/**
	 * Static so callers can test stored consent without building an instance or showing UI.
	 */
	public static boolean checkAgreed(Activity act){
		
		boolean ret = false;
		
		File agreeFile = act.getFileStreamPath(AGREEDPERSON_FILE);
		if(agreeFile!=null && agreeFile.isFile()==true){
			
			ret = true;
		}

		return ret;
	}
}
