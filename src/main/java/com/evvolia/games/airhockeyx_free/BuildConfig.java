package com.evvolia.games.airhockeyx_free;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
