/*
 * Checks the free balloon settings screen. The balloon count bar and its label must show the
 * stored default of 15, and a move while settings are locked must show the locked toast and leave
 * the preference, the bar and the label unchanged. It also checks that the two buttons start the
 * live wallpaper chooser for the balloon service and a view of the full-version address.
 */
package com.fenrovo.hotairballoonsfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest
{
	/**
	 * JUnit makes a fresh test instance per method, so each test gets a newly built activity.
	 */
	LWPActivity activity = Robolectric.buildActivity(LWPActivity.class).setup().get();
	
	@Test
	public void showsTheStoredCountAndRefusesAMoveWhileLocked()
	{
		assertEquals("Balloon count: 15", activity.txtBalloonCount.getText().toString());
		assertEquals(15, activity.sbBalloonCount.getProgress());
		
		activity.sbBalloonCount.setProgress(30);
		shadowOf(activity.sbBalloonCount).getOnSeekBarChangeListener().onStopTrackingTouch(activity.sbBalloonCount);
		assertEquals(activity.getString(R.string.lockedSettings), ShadowToast.getTextOfLatestToast());
		// Reading with a default of 15 passes whether the key is absent or still 15, so only a
		// stored change fails it.
		assertEquals(15, PreferenceManager.getDefaultSharedPreferences(activity).getInt("balloon_count", 15));
		assertEquals(15, activity.sbBalloonCount.getProgress());
		assertEquals("Balloon count: 15", activity.txtBalloonCount.getText().toString());
	}
	
	@Test
	public void buttonsOpenTheWallpaperChooserAndTheFullVersion()
	{
		activity.findViewById(R.id.btnSetWallpaper).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
		assertEquals(new ComponentName(activity, LWPService.class),
				chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		
		activity.findViewById(R.id.btnFullVersion).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The data string must equal fullVersionURL exactly, as parsed into the intent's URI.
		assertEquals(activity.fullVersionURL, view.getDataString());
	}
}
