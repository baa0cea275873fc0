package com.evvolia.games.airhockeyx_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The jobs of JOBS.md, each run through the real activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {GameHost.ScreenSurfaceView.class, GameHost.RealSleepClock.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AirHockeyTest {
	private GameHost host = new GameHost();

	@After
	public void stopGame() {
		host.stop();
	}

	@Test
	public void startShowsLogoTitleAndMainMenu() {
		host.start();
		host.waitForState(TableView.STATE_LOGO);
		host.waitForState(TableView.STATE_TITLE);
		host.waitForState(TableView.STATE_MAIN_MENU);
		GameMenu menu = (GameMenu) host.field("mMenuMain");
		assertEquals(5, menu.getItemSize());
		assertNotNull(host.field("mMenuGame"));
		host.writeScreen("target/test-main-menu.png");
	}
}
