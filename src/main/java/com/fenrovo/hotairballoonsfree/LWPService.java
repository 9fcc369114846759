/*
 * Wallpaper service whose init selects FinalEngine as the engine class to run.
 */
package com.fenrovo.hotairballoonsfree;

import com.fenrovo.glwallpaper.GLLWPService;
import com.fenrovo.hotairballoons.FinalEngine;

public class LWPService extends GLLWPService
{
	@Override
	public void init()
	{
		this.engineClass = FinalEngine.class;
	}
}
