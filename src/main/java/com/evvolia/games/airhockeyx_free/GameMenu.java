/*
 * Holds an ordered list of menu items and at most one selected item. An item can be selected by
 * reference, by id and value, or by value alone. drawMenu paints every item, using the selected
 * images for the selected one. getTochedMenu maps a touch point to the first item whose bounds
 * contain it.
 */
package com.evvolia.games.airhockeyx_free;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.Vector;

public class GameMenu {
	private Vector<GameMenuItem> mMenuItems = null;
	private GameMenuItem mSelectedItem = null;
	private Drawable mDrawTitle = null;

	public GameMenu() {
		initMenu(null);
	}

	public GameMenu(GameMenuItem item) {
		initMenu(item);
	}

	public void initMenu(GameMenuItem item) {
		this.mMenuItems = new Vector<GameMenuItem>();
		if (item != null) {
			this.mMenuItems.add(item);
		}
	}

	public void clearMenu() {
		mMenuItems.clear();
	}

	public int getItemSize() {
		return mMenuItems.size();
	}

	public GameMenuItem getItem(int index) {
		return mMenuItems.elementAt(index);
	}

	/**
	 * Returns the first item with a matching id, or null when there is none.
	 */
	public GameMenuItem getItemById(int id) {
		GameMenuItem mi = null;
		int size = getItemSize();
		for (int i = 0; i < size; i++) {
			mi = mMenuItems.elementAt(i);
			if (mi.getItemId() == id) {
				return mi;
			}
		}
		return null;
	}

	public void addItem(GameMenuItem item) {
		mMenuItems.add(item);
	}

	public void addItem(int itemId, int itemValue, int iImageId, int iSelectImageId,
			RectF boundsRectF, Resources res, int radioSize) {
		mMenuItems.add(new GameMenuItem(itemId, 
				itemValue, iImageId, iSelectImageId, boundsRectF, res, radioSize));
	}
	/**
	 * Vector.add(index, item) inserts and shifts later items along rather than replacing one. An
	 * index past the size throws.
	 */
	public void setItem(int index, GameMenuItem item) {
		mMenuItems.add(index, item);
	}
	public void selected(GameMenuItem item) {
		mSelectedItem = item;
	}
	/**
	 * The first item matching both id and value becomes selected; with no match the selection is
	 * cleared.
	 */
	public void selected(int id, int value) {
		int size = getItemSize();
		GameMenuItem mi = null;
		for (int i = 0; i < size; i++) {
			mi = getItem(i);
			if (mi.getItemId() == id && mi.getItemValue() == value) {
				mSelectedItem = mi;
				return;
			}
		}
		this.mSelectedItem = null;
	}
	public void selected(int value) {
		int size = getItemSize();
		GameMenuItem mi = null;
		for (int i = 0; i < size; i++) {
			mi = getItem(i);
			if (mi.getItemValue() == value) {
				mSelectedItem = mi;
				return;
			}
		}
		this.mSelectedItem = null;
	}
	public void unSelected() {
		mSelectedItem = null;
	}
	public GameMenuItem getSelectedItem() {
		return mSelectedItem;
	}

	/**
	 * Returns 0 when nothing is selected.
	 */
	public int getSelectedItemId() {
		return (mSelectedItem == null) ? 0 : mSelectedItem.getItemId();
	}

	public int getSelectedItemValue() {
		return (mSelectedItem == null) ? 0 : mSelectedItem.getItemValue();
	}

	/**
	 * Gives the value only when the selected item has this id, and 0 otherwise.
	 */
	public int getSelectedItemValue(int id) {
		return (mSelectedItem != null && id == mSelectedItem.getItemId()) ? mSelectedItem
				.getItemValue() : 0;
	}

	public Drawable getMenuItemDrawable(GameMenuItem item) {
		return (item == mSelectedItem) ? item.getSelectedDrawable() : item
				.getDrawable();
	}

	public void drawMenu(Canvas c) {
		int size = getItemSize();
		GameMenuItem mi = null;
		Drawable drw = null;
		Drawable drwbg = null;
		for (int i = 0; i < size; i++) {
			mi = getItem(i);
			if (mi == mSelectedItem) {
				drw = mi.getSelectedDrawable();
				drwbg = mi.getSelectedDrawableBG();
			} else {
				drw = mi.getDrawable();
				drwbg = mi.getDrawableBG();
			}
			// The background is drawn before the foreground so the foreground lands on top. Null
			// drawables are skipped.
			if (drwbg != null) {
				drwbg.draw(c);
			}
			if (drw != null) {
				drw.draw(c);
			}
		}
	}

	public Drawable getTitleImage() {
		return mDrawTitle;
	}

	public void setTitleImage(Drawable title) {
		mDrawTitle = title;
	}

	public GameMenuItem getTochedMenu(float x, float y) {
		int size = getItemSize();
		GameMenuItem mi = null;
		for (int i = 0; i < size; i++) {
			mi = getItem(i);
			// The touch point is truncated to int before testing. A miss resets mi to null, so
			// null is returned when no item contains the point.
			if (mi.getBounds().contains((int) x, (int) y)) {
				break;
			} else {
				mi = null;
			}
		}
		return mi;
	}
}
