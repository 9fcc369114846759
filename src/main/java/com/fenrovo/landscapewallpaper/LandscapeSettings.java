package com.fenrovo.landscapewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenrovo.opengl.R;

/** Settings stored in the preferences that the settings screen and the wallpaper share. */
public class LandscapeSettings
{
	public SharedPreferences prefs;
	/** False in the free build, which keeps its settings locked. */
	public boolean unlockSettings;
	/** Speeds in percent of the normal one. */
	public int scrollSpeed;
	public int cloudSpeed;
	
	public LandscapeSettings(Context context)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Read once from resources; it is never stored in the preferences.
		unlockSettings = context.getResources().getBoolean(R.bool.UnlockSettings);
	}
	
	public void load()
	{
		// Goes through loadCustom, so subclass overrides load with the base values.
		loadCustom(prefs);
	}
	
	public void save()
	{
		SharedPreferences.Editor editor = prefs.edit();
		saveCustom(editor);
		// apply updates the preferences in memory at once, writes to disk later, and notifies
		// listeners such as the running wallpaper.
		editor.apply();
	}
	
	public void loadCustom(SharedPreferences sharedPreferences)
	{
		scrollSpeed = sharedPreferences.getInt("scroll_speed", 100);
		cloudSpeed = sharedPreferences.getInt("cloud_speed", 100);
	}
	
	public void saveCustom(SharedPreferences.Editor editor)
	{
		editor.putInt("scroll_speed", scrollSpeed);
		editor.putInt("cloud_speed", cloudSpeed);
	}
}
