package com.evvolia.games.airhockeyx_free;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Holds the table's images, sounds and vibrator. Every field stays null or 0 until createMedias
 * and createImages run, so both must be called before drawing or playing sounds.
 */
public class TableView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Indexed by mPuckType in createImages, so every puck type must be a valid index here.
	 */
	public static final int[] PUCK_IMAGE_IDS;

	private Activity mMainActivity = null;
	private Resources mResource = null;


	private Drawable mImagePuck = null;
	private Drawable mImage1PStriker = null;
	private Drawable mImage2PStriker = null;

	private Bitmap mBitmapReady = null;
	private Bitmap mBitmapStart = null;
	private Bitmap mBitmapGoalEffect = null;
	private Bitmap mBitmapGoal = null;
	private Drawable mImageGoalBorder1P = null;
	private Drawable mImageGoalBorder2P = null;

	private Bitmap mBitmapTime = null;
	private Bitmap mBitmapTimeBg = null;
	private Bitmap mBitmapTimeNum = null;
	private Bitmap mBitmapTimeOutTime = null;
	private Bitmap mBitmapTimeOutOut = null;
	private Bitmap mBitmapDraw = null;

	private Bitmap mBitmapWin = null;
	private Bitmap mBitmapWinEffect = null;
	private Bitmap mBitmapLose = null;

	private Bitmap mBitmapBounceEffect2P1 = null;
	private Bitmap mBitmapBounceEffect2P2 = null;
	private Bitmap mBitmapBounceEffect2P3 = null;
	private Bitmap mBitmapBounceEffect1P1 = null;
	private Bitmap mBitmapBounceEffect1P2 = null;
	private Bitmap mBitmapBounceEffect1P3 = null;

	private Bitmap mBitmapBounceLeft = null;
	private Bitmap mBitmapBounceTop = null;
	private Bitmap mBitmapBounceRight = null;
	private Bitmap mBitmapBounceBottom = null;
	private Bitmap mBitmapBounceCLT = null;
	private Bitmap mBitmapBounceCLB = null;
	private Bitmap mBitmapBounceCRT = null;
	private Bitmap mBitmapBounceCRB = null;

	private Drawable mImageMenuItemBG = null;
	private Drawable mImageMenuItemSBG = null;
	private Drawable mImageSubMenuBG = null;
	private Drawable mImageSMScore = null;
	private Drawable mImageSMPoint = null;
	private Drawable mImageRadio = null;
	private Drawable mImageSRadio = null;
	private Drawable mImageRecordBG = null;
	private Bitmap mBitmapRecordNum = null;
	private Drawable mImageAboutBG = null;
	private Drawable mImageAboutBG2 = null;
	/**
	 * Four animation frames each, and null until createImages runs.
	 */
	public Bitmap[] mBitmapPuckTailRing = null;
	public Bitmap[] mBitmapPuckTailStar = null;
	private Drawable mImageQuitDialog = null;

	/**
	 * Parallel arrays: index i of mRectTitles holds the bounds of the bitmap at index i of
	 * mBitmapTitles.
	 */
	private Bitmap[] mBitmapTitles = new Bitmap[7];
	private Rect[] mRectTitles = new Rect[7];


	SoundPool mSP = null;
	private MediaPlayer mMPBgm = null;
	private int mSoundSelectMenu = 0;
	private int mSoundSelectSetting = 0;
	private int mSoundStart = 0;
	private int mSoundBounce = 0;
	private int mSoundHit = 0;
	private int mSoundGoal = 0;
	private int mSoundWin = 0;
	private int mSoundLose = 0;
	private int mSoundDraw = 0;

	private Vibrator mVibrator = null;
	private int mPuckType = 0;

	/**
	 * Needs mMainActivity set first, since it supplies the context for every load and for the
	 * vibrator service.
	 */
	public void createMedias() {
		// At most two sounds play at once; starting a third stops one of the running streams.
		mSP = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		// MediaPlayer.create returns null if the resource can't be prepared, so mMPBgm may be
		// null.
		mMPBgm = MediaPlayer.create(mMainActivity, R.raw.sound_bgm);
		// load only returns an id and decodes in the background; playing the id before loading
		// finishes gives no sound.
		mSoundSelectMenu = mSP.load(mMainActivity, R.raw.sound_select_menu, 1);
		mSoundSelectSetting = mSP.load(mMainActivity, R.raw.sound_select_setting, 1);
		mSoundStart = mSP.load(mMainActivity, R.raw.sound_start, 1);
		mSoundBounce = mSP.load(mMainActivity, R.raw.sound_bounce, 1);
		mSoundHit = mSP.load(mMainActivity, R.raw.sound_hit, 1);
		mSoundGoal = mSP.load(mMainActivity, R.raw.sound_goal, 1);
		mSoundWin = mSP.load(mMainActivity, R.raw.sound_win, 1);
		mSoundLose = mSP.load(mMainActivity, R.raw.sound_lose, 1);
		mSoundDraw = mSP.load(mMainActivity, R.raw.sound_draw, 1);

		mVibrator = (Vibrator)mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * Needs mResource set first. mPuckType is read only once here, so changing it later has no
	 * effect on mImagePuck until this runs again.
	 */
	public void createImages() {
  		for (int i=0; i<mBitmapTitles.length; ++i) {
  			// title images are consecutive resource ids
			mBitmapTitles[i] = GameUtil.createScaledBitmap(R.drawable.menu_title_main + i, mResource);
			// Bounds are taken from the scaled bitmap, so they already match the drawn size.
			mRectTitles[i] = GameUtil.getImageBounds(mBitmapTitles[i]);
		}
  		// Four frames each, loaded from consecutive ids starting at puck_tail_ring1 and
  		// puck_tail_star1. A resource that sorts between them would shift or replace a frame.
  		mBitmapPuckTailRing = new Bitmap[4];
  		mBitmapPuckTailStar = new Bitmap[4];
  		for (int i=0; i<4; ++i) {
  			mBitmapPuckTailRing[i] = GameUtil.createScaledBitmapSameRateWH(R.drawable.puck_tail_ring1 + i, mResource);
  			mBitmapPuckTailStar[i] = GameUtil.createScaledBitmap(R.drawable.puck_tail_star1 + i, mResource);
  		}
		// A puck type outside PUCK_IMAGE_IDS throws ArrayIndexOutOfBoundsException here.
		mImagePuck = mResource.getDrawable(PUCK_IMAGE_IDS[mPuckType]);
		mImage1PStriker = mResource.getDrawable(R.drawable.striker_blue);
		mImage2PStriker = mResource.getDrawable(R.drawable.striker_red);
		mBitmapReady = GameUtil.createScaledBitmap(R.drawable.ready, mResource);
		mBitmapStart = GameUtil.createScaledBitmap(R.drawable.game_start, mResource);
		mBitmapGoal = GameUtil.createScaledBitmap(R.drawable.game_goal, mResource);
		mBitmapGoalEffect = GameUtil.createScaledBitmap(R.drawable.goal_effect, mResource);
		mImageGoalBorder1P = mResource.getDrawable(R.drawable.p1_area_border);
		mImageGoalBorder2P = mResource.getDrawable(R.drawable.p2_area_border);

		mBitmapBounceEffect2P1 = GameUtil.createScaledBitmap(R.drawable.bounce_effect_2p1, mResource);
		mBitmapBounceEffect2P2 = GameUtil.createScaledBitmap(R.drawable.bounce_effect_2p2, mResource);
		mBitmapBounceEffect2P3 = GameUtil.createScaledBitmap(R.drawable.bounce_effect_2p3, mResource);
		mBitmapBounceEffect1P1 = GameUtil.createScaledBitmap(R.drawable.bounce_effect_1p1, mResource);
		mBitmapBounceEffect1P2 = GameUtil.createScaledBitmap(R.drawable.bounce_effect_1p2, mResource);
		mBitmapBounceEffect1P3 = GameUtil.createScaledBitmap(R.drawable.bounce_effect_1p3, mResource);

		mBitmapBounceLeft = GameUtil.createScaledBitmap(R.drawable.bounce_left, mResource);
		mBitmapBounceTop = GameUtil.createScaledBitmap(R.drawable.bounce_top, mResource);
		mBitmapBounceRight = GameUtil.createScaledBitmap(R.drawable.bounce_right, mResource);
		mBitmapBounceBottom = GameUtil.createScaledBitmap(R.drawable.bounce_bottom, mResource);
		mBitmapBounceCLT = GameUtil.createScaledBitmap(R.drawable.bounce_cn_left_top, mResource);
		mBitmapBounceCLB = GameUtil.createScaledBitmap(R.drawable.bounce_cn_left_bottom, mResource);
		mBitmapBounceCRT = GameUtil.createScaledBitmap(R.drawable.bounce_cn_right_top, mResource);
		mBitmapBounceCRB = GameUtil.createScaledBitmap(R.drawable.bounce_cn_right_bottom, mResource);

		mBitmapTime = GameUtil.createScaledBitmap(R.drawable.time, mResource);
		mBitmapTimeBg = GameUtil.createScaledBitmap(R.drawable.time_bg, mResource);
		mBitmapTimeNum = GameUtil.createScaledBitmap(R.drawable.time_count, mResource);
		mBitmapTimeOutTime = GameUtil.createScaledBitmap(R.drawable.game_time, mResource);
		mBitmapTimeOutOut = GameUtil.createScaledBitmap(R.drawable.game_out, mResource);
		mBitmapDraw = GameUtil.createScaledBitmap(R.drawable.game_draw, mResource);

		mBitmapWin = GameUtil.createScaledBitmap(R.drawable.game_win, mResource);
		mBitmapWinEffect = GameUtil.createScaledBitmap(R.drawable.game_win_effect, mResource);
		mBitmapLose = GameUtil.createScaledBitmap(R.drawable.game_lose, mResource);

		mImageMenuItemBG = mResource.getDrawable(R.drawable.menu_frame_off);
		mImageMenuItemSBG = mResource.getDrawable(R.drawable.menu_frame_on);
		mImageSubMenuBG = mResource.getDrawable(R.drawable.submenu_frame);
		mImageRadio = mResource.getDrawable(R.drawable.submenu_radio_off);
		mImageSRadio = mResource.getDrawable(R.drawable.submenu_radio_on);
		mImageSMScore = mResource.getDrawable(R.drawable.submenu_scoremode_on);
		mImageSMPoint = mResource.getDrawable(R.drawable.submenu_pointmode_on);
		mImageRecordBG = mResource.getDrawable(R.drawable.game_record);
		mBitmapRecordNum = GameUtil.createScaledBitmap(R.drawable.game_record_num, mResource);

		// The same GameUtil.isArm(7) check chooses both the quit dialog and the first about image,
		// so the two always switch together. about2 is the same either way.
		mImageQuitDialog = mResource.getDrawable(
			GameUtil.isArm(7) ? R.drawable.game_quit_dialog_kor : R.drawable.game_quit_dialog);
		mImageAboutBG = mResource.getDrawable(GameUtil.isArm(7) ? R.drawable.about : R.drawable.about1);
		mImageAboutBG2 = mResource.getDrawable(R.drawable.about2);
	}
}
