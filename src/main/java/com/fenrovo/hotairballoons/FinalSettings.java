/*
 * Adds a stored balloon count to the landscape settings: loadCustom reads it with a default of 15
 * and saveCustom writes it under the same key, each after the base class handles its own fields.
 */
package com.fenrovo.hotairballoons;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovo.landscapewallpaper.LandscapeSettings;

public class FinalSettings extends LandscapeSettings
{
	public int balloonCount;
	
	public FinalSettings(Context context)
	{
		super(context);
	}
	
	@Override
	public void loadCustom(SharedPreferences sharedPreferences)
	{
		super.loadCustom(sharedPreferences);
		balloonCount = sharedPreferences.getInt ("balloon_count", 15);
	}
	
	@Override
	public void saveCustom(SharedPreferences.Editor editor)
	{
		super.saveCustom(editor);
		editor.putInt ("balloon_count", balloonCount);
	}
}
