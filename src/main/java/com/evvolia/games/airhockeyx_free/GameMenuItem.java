/*
 * A menu entry that ties an integer id and an optional value to an on-screen rectangle and up to
 * four drawables: a foreground image and its selected variant, plus an optional background or
 * radio image and its selected variant. One constructor sizes the item to its image at a given
 * point. Another adopts a drawable and its bounds. The rest take a float rectangle and go through
 * init, which sets bounds first, then the background, then the foreground. That order matters
 * because setDrawBG and setDraw both return early while mBounds is null.
 */
package com.evvolia.games.airhockeyx_free;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class GameMenuItem
{
	/**
	 * Ids fall into groups: main and pause menu entries up to 11, settings rows from 101, and
	 * dialog buttons from 110.
	 */
	public static final int ITEM_NONE			= 0;

    public static final int ITEM_SINGLE_PLAY   = 1;
    public static final int ITEM_DOUBLE_PLAY 	= 2;
    public static final int ITEM_SETTING       = 3;
    public static final int ITEM_RECORD    	= 5;
    public static final int ITEM_ABOUT     	= 6;

    public static final int ITEM_RESUME 		= 7;
	public static final int ITEM_RETRY			= 8;
	public static final int ITEM_MAINMENU		= 9;
	public static final int ITEM_NEW_GAME		= 10;
	public static final int ITEM_MORE_GAMES	= 11;

	public static final int ITEM_DIFFICULTY	= 101;
	public static final int ITEM_SOUND			= 102;
	public static final int ITEM_VIBRATE		= 103;
	public static final int ITEM_PUCK			= 104;
	public static final int ITEM_PUCK_SIZE		= 105;
	public static final int ITEM_PUCK_TAIL		= 106;
	public static final int ITEM_PUCK_SPEED		= 107;
	public static final int ITEM_TIMER			= 108;
	public static final int ITEM_SCORE			= 109;

	public static final int ITEM_CLOSE			= 110;
	public static final int ITEM_PLAY			= 111;
	public static final int ITEM_OK            = 112;
	public static final int ITEM_SAVE_DATA	    = 113;
	public static final int ITEM_YES           = 201;
	public static final int ITEM_NO            = 202;

	/**
	 * Stays 0 when a constructor takes no value argument.
	 */
	private int     mItemId				= 0;
	private int     mItemValue			= 0;
	/**
	 * Null until a setBounds call; setDraw and setDrawBG do nothing until it is set.
	 */
	private Rect    mBounds				= null;
	private Drawable mDrawBG 			= null;
	private Drawable mSelectedDrawBG 	= null;
	private Drawable mDraw				= null;
	private Drawable mSelectedDraw		= null;

	// Item placed at (x, y), sized to its image
	public GameMenuItem(int item_id,
			int drawable, int selected_drawable,
			int x, int y, Resources res)
	{
		mItemId	= item_id;
		mDraw		= res.getDrawable(drawable);

		int w	= (int)GameUtil.getImageWidth(mDraw);
		int h	= (int)GameUtil.getImageHeight(mDraw);

		setBounds(x, y, x + w, y + h);
		mDraw.setBounds(mBounds);

		// A selected id of 0 reuses the normal image, so getSelectedDrawable never returns null
		// for items built this way.
		if (selected_drawable == 0)
		{
			mSelectedDraw = mDraw;
		}
		else
		{
			mSelectedDraw = res.getDrawable(selected_drawable);
			mSelectedDraw.setBounds(mBounds);
		}
	}
	/**
	 * Bounds come from draw.getBounds(). No selected drawable is assigned, so getSelectedDrawable
	 * returns null for such items.
	 */
	public GameMenuItem(int item_id, Drawable draw)
	{
		mItemId	= item_id;
		mBounds	= draw.getBounds();
		mDraw		= draw;
	}
	/**
	 * Bounds only; all four drawables stay null, leaving a bare hit area.
	 */
	public GameMenuItem(int item_id, RectF rect)
	{
		mItemId	= item_id;
		setBounds(rect);
	}
	public GameMenuItem(int item_id, int value,
			int drawable, int selected_drawable,
			RectF rect, Resources res
			)
	{
		init(item_id, value, drawable, selected_drawable, rect, res, 0);
	}
	public GameMenuItem(int item_id, int value,
			int drawable, int selected_drawable,
			RectF rect, Resources res, int radioSize)
	{
		init(item_id, value, drawable, selected_drawable, rect, res, radioSize);
	}
	public GameMenuItem(int item_id,
			int drawable, int selected_drawable,
			RectF rect, Resources res
			)
	{
		init(item_id, 0, drawable, selected_drawable, rect, res, 0);
	}
	public GameMenuItem(int item_id,
			int drawable, int selected_drawable,
			RectF rect, Resources res, int radioSize
			)
	{
		init(item_id, 0, drawable, selected_drawable, rect, res, radioSize);
	}
	public GameMenuItem(int item_id, int value,
			int drawable, int selected_drawable,
			RectF rect, int drawableBG, int selected_drawableBG,
			Resources res, int radioSize)
	{
		init(item_id, value, drawable, selected_drawable, rect,
			drawableBG, selected_drawableBG, res, radioSize);
	}
	public GameMenuItem(int item_id,
			int drawable, int selected_drawable,
			RectF rect, int drawableBG, int selected_drawableBG,
			Resources res)
	{
		init(item_id, 0, drawable, selected_drawable, rect,
			drawableBG, selected_drawableBG, res, 0);
	}

	/**
	 * Passes 0 for both background ids, so setDrawBG loads no background.
	 */
	public void init(int item_id, int value, int drawable,
			int selected_drawable, RectF rect,
			Resources res, int radioSize)
	{
		init(item_id, value, drawable, selected_drawable, rect,
				0, 0, res, radioSize);
	}
	public void init(int item_id, int value,
			int drawable, int selected_drawable,
			RectF rect,
			int drawableBG, int selected_drawableBG,
			Resources res, int radioSize)
	{
		mItemId    = item_id;
		mItemValue = value;

		setBounds(rect);
		setDrawBG(drawableBG, selected_drawableBG, radioSize, res);
		setDraw(drawable, selected_drawable, radioSize, res);
	}

	public int getItemId()
	{
		return mItemId;
	}

	public int getItemValue()
	{
		return mItemValue;
	}

	public Rect getBounds()
	{
		return mBounds;
	}

	public Drawable getDrawableBG()
	{
		return mDrawBG;
	}

	public Drawable getSelectedDrawableBG()
	{
		return mSelectedDrawBG;
	}

	public Drawable getDrawable()
	{
		return mDraw;
	}

	public Drawable getSelectedDrawable()
	{
		return mSelectedDraw;
	}

	public void setItemId(int id)
	{
		mItemId = id;
	}

	public void setItemValue(int v)
	{
		mItemValue = v;
	}

	public void setBounds(Rect bounds)
	{
		int left	= 0;
		int top		= 0;
		int right	= 0;
		int bottom	= 0;

		// A null argument yields an empty rectangle at the origin.
		if (bounds != null)
		{
			left     = bounds.left;
			top      = bounds.top;
			right    = bounds.right;
			bottom   = bounds.bottom;
		}

		setBounds(left, top, right, bottom);
	}

	public void setBounds(RectF rect)
	{
		int left	= 0;
		int top		= 0;
		int right	= 0;
		int bottom	= 0;

		if (rect != null)
		{
			// Casting truncates toward zero, so 10.7 becomes 10 and -0.5 becomes 0.
			left     = (int)rect.left;
			top      = (int)rect.top;
			right    = (int)rect.right;
			bottom   = (int)rect.bottom;
		}

		setBounds(left, top, right, bottom);
	}

	public void setBounds(int left, int top, int right, int bottom)
	{
		// Updates the existing Rect in place, so a reference already returned by getBounds sees
		// the new values.
		if (mBounds == null)
			mBounds = new Rect(left, top, right, bottom);
		else
			mBounds.set(left, top, right, bottom);
	}

	public void setDraw(int drawable, int selected_drawable,
			int radioSize, Resources res)
	{
		if (mBounds == null) return;

		int w;
		int h;
		int x;
		int y;

		mDraw         = res.getDrawable(drawable);
		// This path looks up the selected id directly, with no fallback to the normal image.
		mSelectedDraw = res.getDrawable(selected_drawable);

		w	= (int)GameUtil.getImageWidth(mDraw);
		h	= (int)GameUtil.getImageHeight(mDraw);

		x	= mBounds.left;
		// Integer division centers the image vertically, e.g. top 100, height 60, image height 20
		// gives y = 100 + 30 - 10 = 120.
		y	= mBounds.top + mBounds.height() / 2 - h / 2;

		// Centered without a radio button, otherwise placed right of it
		if (radioSize == 0)
            x += mBounds.width() / 2 - w / 2;
		else
            x += radioSize + 2;

		mDraw.setBounds(x, y, x + w, y + h);
		mSelectedDraw.setBounds(x, y, x + w, y + h);
	}

	public void setDrawBG(int drawable, int selected_drawable,
			int radioSize, Resources res)
	{
		if (mBounds == null) return;

		// A background id of 0 means no background; the background fields keep their previous
		// values.
		if (drawable != 0)
		{
			int left, right;
			int top, bottom;

			mDrawBG = res.getDrawable(drawable);
			mSelectedDrawBG = res.getDrawable(selected_drawable);

			// A positive radioSize makes the background a square at the top-left corner rather
			// than filling the row, e.g. bounds starting at (50, 100) with size 32 gives (50, 100,
			// 82, 132).
			if (radioSize > 0)
			{
				left	= mBounds.left;
				top		= mBounds.top;
				right	= mBounds.left + radioSize;
				bottom	= mBounds.top + radioSize;

				mDrawBG.setBounds(left, top, right, bottom);
				mSelectedDrawBG.setBounds(left, top, right, bottom);
			}
			else
			{
				mDrawBG.setBounds(mBounds);
				mSelectedDrawBG.setBounds(mBounds);
			}
		}
	}
}
