/*
 * Builds its own engine instance from engineClass to load and save the shared settings, then shows
 * the layout and lets subclasses wire their controls and fill them from the loaded values. Two
 * buttons open the system live wallpaper chooser for serviceClass and a view intent on
 * fullVersionURL.
 */
package com.fenrovo.landscapewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenrovo.glwallpaper.GLWallpaperEngine;

/** A settings screen that edits the settings of its own engineClass instance. */
public class LandscapeActivity extends Activity
{
	public Class<? extends GLWallpaperEngine> engineClass;
	public Class<?> serviceClass;
	public String fullVersionURL;
	public long activityStartTime;
	/** The layout shown; the balloon settings unless a subclass sets its own first. */
	public int layout;
	public LandscapeEngine engine;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// engineClass must be set before onCreate runs and must produce a LandscapeEngine, or the
		// cast in registerEngine fails; the engine's start has already loaded the settings.
		registerEngine(GLWallpaperEngine.create(engineClass, this));
		activityStartTime = SystemClock.uptimeMillis();
		if (layout == 0)
			layout = R.layout.balloon_settings;
		setContentView(layout);
		// Controls are wired before setValues, so they exist when the stored values are put into
		// them.
		initControls();
		setValues();
	}
	
	public void registerEngine(GLWallpaperEngine engine)
	{
		this.engine = (LandscapeEngine) engine;
	}
	
	public void initControls()
	{
	}
	
	public void setValues()
	{
	}
	
	/** Stores the settings, where the running wallpaper picks them up. */
	public void saveSettings()
	{
		engine.settings.save();
	}
	
	public void expandCollapse(Button button, LinearLayout layout)
	{
		layout.setVisibility(layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
	
	public void btnSetWallpaperClick(View v)
	{
		Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, serviceClass));
		startActivity(intent);
	}
	
	public void btnFullVersionClick(View v)
	{
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fullVersionURL)));
	}
}
