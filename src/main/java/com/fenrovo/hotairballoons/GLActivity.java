/*
 * Settings screen for the balloon wallpaper that selects FinalEngine as its engine, keeps a typed
 * reference to the engine once it registers, and adds a balloon-count seek bar. Dragging updates
 * the label live. On release, the count goes into the engine's settings and is saved only when
 * settings are unlocked; otherwise a toast is shown and the controls are reset from the stored
 * settings.
 */
package com.fenrovo.hotairballoons;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrovo.glwallpaper.GLWallpaperEngine;
import com.fenrovo.landscapewallpaper.LandscapeActivity;

public class GLActivity extends LandscapeActivity
{
	public SeekBar sbBalloonCount;
	public TextView txtBalloonCount;
	public FinalEngine e;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate so the value is in place when the base setup runs.
		this.engineClass = FinalEngine.class;
		this.fullVersionURL = "https://play.google.com/store/apps/details?id=" + "com.fenrovo.hotairballoonsfull" + "&referrer=utm_source%3Dwallpaper%26utm_medium%3Dfull_version_button%26utm_campaign%3Dfull_version_click";
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void registerEngine(GLWallpaperEngine engine)
	{
		super.registerEngine(engine);
		e = (FinalEngine)engine;
	}
	
	@Override
	public void initControls()
	{
		super.initControls();

		txtBalloonCount = findViewById(R.id.txtBalloonCount);
		// The listener is attached only the first time, since initControls may run again.
		if (sbBalloonCount == null)
		{
			sbBalloonCount = findViewById(R.id.sbBalloonCount);
			sbBalloonCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onStopTrackingTouch(SeekBar seekBar)
				{
					if (e.s.unlockSettings)
					{
						e.s.balloonCount = seekBar.getProgress();
						saveSettings();
					}
					else
					{
						Toast.makeText(GLActivity.this, getString(R.string.lockedSettings), Toast.LENGTH_LONG).show();
						// Puts the bar back to the stored count, undoing the locked change.
						setValues();
					}
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar)
				{
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
					txtBalloonCount.setText(getString(R.string.balloonCount) + ": " + progress);
				}
			});
		}
		setValues();
	}
	
	@Override
	public void setValues()
	{
		super.setValues();
		sbBalloonCount.setProgress(e.s.balloonCount);
	}
}
