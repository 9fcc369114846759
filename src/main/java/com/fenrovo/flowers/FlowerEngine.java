/*
 * Registers flower settings and a flower helper before the base start, which loads those settings
 * and listens for their changes, so this order is required.
 */
package com.fenrovo.flowers;

import android.content.Context;

import com.fenrovo.landscapewallpaper.LandscapeEngine;

public class FlowerEngine extends LandscapeEngine
{
	public FlowerSettings s;
	public FlowerHelper h;
	
	@Override
	public void start(Context context)
	{
		s = new FlowerSettings(context);
		registerSettings(s);
		h = new FlowerHelper(context);
		registerHelper(h);
		super.start(context);
	}
}
