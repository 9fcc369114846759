/*
 * Reads the flower, grass, particle and background name lists from string array resources through
 * the context the base helper holds. It also offers a spinner selection that ignores positions out
 * of range.
 */
package com.fenrovo.flowers;

import android.content.Context;
import android.widget.Spinner;

import com.fenrovo.landscapewallpaper.LandscapeHelper;

/** The names of the models that the flower settings choose from. */
public class FlowerHelper extends LandscapeHelper
{
	public FlowerHelper(Context context)
	{
		super(context);
	}
	
	public String[] getFlowerStrings()
	{
		return context.getResources().getStringArray(R.array.flowers);
	}
	
	public String[] getGrassStrings()
	{
		return context.getResources().getStringArray(R.array.grasses);
	}
	
	public String[] getParticleStrings()
	{
		return context.getResources().getStringArray(R.array.particles);
	}
	
	public String[] getBackgroundStrings()
	{
		return context.getResources().getStringArray(R.array.backgrounds);
	}
	
	/**
	 * Positions below zero, or at or past the spinner's item count, are ignored and the current
	 * selection stays; with 3 items, position 3 does nothing.
	 */
	public static void setSelection(Spinner spinner, int position)
	{
		if ((position >= 0) && (position < spinner.getCount()))
			spinner.setSelection(position);
	}
}
