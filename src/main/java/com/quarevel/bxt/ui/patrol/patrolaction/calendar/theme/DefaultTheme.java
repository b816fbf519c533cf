package com.quarevel.bxt.ui.patrol.patrolaction.calendar.theme;

/**
 * Default Theme, just change some colors
 * 
 */
public class DefaultTheme extends Theme {

	@Override
	public int colorDeferred() {
		// Colors are ARGB ints; the 0x50 alpha byte makes this fill partly transparent.
		return 0x50B48172;
	}

	@Override
	public int colorL() {
		return 0xEE888888;
	}

}
