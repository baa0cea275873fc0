/*
 * Tests GameMenu and GameMenuItem without the activity. It covers choosing an item by id and
 * value, finding the item under a touch point, and setting item bounds from image sizes. Selection
 * and hit tests use 10x10 items built by the helper. The layout test fixes the scale rates at 1,
 * so the bounds equal the images' pixel sizes.
 */
package com.evvolia.games.airhockeyx_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Menu selection, touches and item layout. */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {

	/**
	 * A 10x10 item with its left edge at left and top at 0, so items at 0 and 10 touch at x = 10.
	 */
	private static GameMenuItem item(int id, int value, float left) {
		GameMenuItem mi = new GameMenuItem(id, new RectF(left, 0, left + 10, 10));
		mi.setItemValue(value);
		return mi;
	}

	@Test
	public void selectionByIdAndValue() {
		GameMenu menu = new GameMenu();
		GameMenuItem time = item(GameMenuItem.ITEM_TIMER, 2, 0);
		GameMenuItem points = item(GameMenuItem.ITEM_SCORE, 2, 10);
		menu.addItem(time);
		menu.addItem(points);
		// Both id and value must match; getSelectedItemValue(id) gives 0 for an id that is not the
		// selected one.
		menu.selected(GameMenuItem.ITEM_SCORE, 2);
		assertSame(points, menu.getSelectedItem());
		assertEquals(2, menu.getSelectedItemValue(GameMenuItem.ITEM_SCORE));
		assertEquals(0, menu.getSelectedItemValue(GameMenuItem.ITEM_TIMER));
		// By value alone the first match wins.
		menu.selected(2);
		assertSame(time, menu.getSelectedItem());
		// No match clears the selection.
		menu.selected(GameMenuItem.ITEM_SCORE, 9);
		assertNull(menu.getSelectedItem());
		assertEquals(0, menu.getSelectedItemId());
		assertEquals(0, menu.getSelectedItemValue());
	}

	@Test
	public void touchedItemIsTheOneUnderTheFinger() {
		GameMenu menu = new GameMenu();
		GameMenuItem left = item(1, 0, 0);
		GameMenuItem right = item(2, 0, 10);
		menu.addItem(left);
		menu.addItem(right);
		assertSame(left, menu.getTochedMenu(9.9f, 5));
		// x = 10 is on the shared edge and gives the right item, so the left item's right edge is
		// not part of it.
		assertSame(right, menu.getTochedMenu(10, 5));
		assertNull(menu.getTochedMenu(20, 5));
		// y = -1 is above both items, so nothing is hit.
		assertNull(menu.getTochedMenu(5, -1));
	}

	@Test
	public void itemLayoutFollowsItsImages() {
		// These are static, so the rate of 1 also stays in place for any later code in the same
		// run.
		GameUtil.rateW = GameUtil.rateH = GameUtil.rateImage = 1;
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// A 260x44 label placed at a point takes its image's size.
		GameMenuItem label = new GameMenuItem(1, R.drawable.menu_singleplay_off, R.drawable.menu_singleplay_on, 5, 6, res);
		// The point (5, 6) plus the 260x44 image gives the right edge 265 and the bottom 50.
		assertEquals(new Rect(5, 6, 265, 50), label.getBounds());
		assertEquals(label.getBounds(), label.getSelectedDrawable().getBounds());
		// A 110x36 option is centred in its cell, or set right of its radio button.
		RectF cell = new RectF(10, 100, 200, 160);
		GameMenuItem centred = new GameMenuItem(101, 0, R.drawable.submenu_easy, R.drawable.submenu_easy, cell, res);
		// The cell is 190x60. (190 - 110) / 2 = 40 gives left 50 and right 160, and (60 - 36) / 2
		// = 12 gives top 112 and bottom 148.
		assertEquals(new Rect(50, 112, 160, 148), centred.getDrawable().getBounds());
		GameMenuItem radio = new GameMenuItem(101, 0, R.drawable.submenu_easy, R.drawable.submenu_easy, cell,
				R.drawable.submenu_radio_off, R.drawable.submenu_radio_on, res, 36);
		assertEquals(new Rect(48, 112, 158, 148), radio.getDrawable().getBounds());
		// The 36 px radio sits at the cell's top-left corner, so it spans 10..46 and 100..136; the
		// option image starts 2 px past its right edge.
		assertEquals(new Rect(10, 100, 46, 136), radio.getDrawableBG().getBounds());
	}
}
