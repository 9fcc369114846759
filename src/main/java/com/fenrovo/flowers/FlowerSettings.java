/*
 * Holds the flower wallpaper's options on top of the base scroll and cloud speeds, read from and
 * written to the shared preferences under fixed keys. It also holds a lock flag for each option,
 * read once from boolean resources. The base load and save call loadCustom and saveCustom, which
 * run the base versions first, so both sets of keys travel together. Lock flags are never written
 * to preferences.
 */
package com.fenrovo.flowers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.fenrovo.landscapewallpaper.LandscapeSettings;

public class FlowerSettings extends LandscapeSettings
{
	public int flowerModels;
	public int grassModels;
	public int backgroundModel;
	/**
	 * Stored as a spinner position on the settings screen, so selecting item 2 stores 2.
	 */
	public int particleModels;
	public int flowerCount;
	/**
	 * Stored at the seek bar's progress, so a bar left at 7 stores 7.
	 */
	public int flowerRowCount;
	public int flowerSize;
	public int maxDistance;
	public int groundAngle;
	public int groundLevel;
	public int backgroundDistance;
	public int particleCount;
	public int particleSize;
	public int butterflyCount;
	public boolean showGrass;
	public boolean showBackground;
	public boolean randomFlowerOrder;
	
	/** Locked settings are hidden from the settings screen. */
	public boolean lockedFlowerModels;
	public boolean lockedGrassModels;
	public boolean lockedBackgroundModel;
	public boolean lockedParticleModels;
	public boolean lockedFlowerCount;
	public boolean lockedFlowerRowCount;
	public boolean lockedFlowerSize;
	public boolean lockedMaxDistance;
	public boolean lockedGroundAngle;
	public boolean lockedGroundLevel;
	public boolean lockedBackgroundDistance;
	public boolean lockedParticleCount;
	public boolean lockedParticleSize;
	public boolean lockedButterflyCount;
	public boolean lockedShowGrass;
	public boolean lockedShowBackground;
	public boolean lockedRandomFlowerOrder;
	
	/**
	 * Each lock comes from a boolean resource, so the build decides which options are locked; load
	 * and save never touch these flags.
	 */
	public FlowerSettings(Context context)
	{
		super(context);
		Resources r = context.getResources();
		lockedFlowerModels = r.getBoolean(R.bool.LockedFlowerModels);
		lockedGrassModels = r.getBoolean(R.bool.LockedGrassModels);
		lockedBackgroundModel = r.getBoolean(R.bool.LockedBackgroundModel);
		lockedParticleModels = r.getBoolean(R.bool.LockedParticleModels);
		lockedFlowerCount = r.getBoolean(R.bool.LockedFlowerCount);
		lockedFlowerRowCount = r.getBoolean(R.bool.LockedFlowerRowCount);
		lockedFlowerSize = r.getBoolean(R.bool.LockedFlowerSize);
		lockedMaxDistance = r.getBoolean(R.bool.LockedMaxDistance);
		lockedGroundAngle = r.getBoolean(R.bool.LockedGroundAngle);
		lockedGroundLevel = r.getBoolean(R.bool.LockedGroundLevel);
		lockedBackgroundDistance = r.getBoolean(R.bool.LockedBackgroundDistance);
		lockedParticleCount = r.getBoolean(R.bool.LockedParticleCount);
		lockedParticleSize = r.getBoolean(R.bool.LockedParticleSize);
		lockedButterflyCount = r.getBoolean(R.bool.LockedButterflyCount);
		lockedShowGrass = r.getBoolean(R.bool.LockedShowGrass);
		lockedShowBackground = r.getBoolean(R.bool.LockedShowBackground);
		lockedRandomFlowerOrder = r.getBoolean(R.bool.LockedRandomFlowerOrder);
	}
	
	@Override
	public void loadCustom(SharedPreferences sharedPreferences)
	{
		// The base load runs first so the scroll and cloud speeds fill too. Each missing key falls
		// back to its default, so a fresh install sees 20 flowers in 5 rows, sizes, distances and
		// ground values at 50, 20 particles of size 50, 3 butterflies, grass and background shown,
		// and random flower order off.
		super.loadCustom(sharedPreferences);
		flowerModels = sharedPreferences.getInt("flower_models", 0);
		grassModels = sharedPreferences.getInt("grass_models", 0);
		backgroundModel = sharedPreferences.getInt("background_model", 0);
		particleModels = sharedPreferences.getInt("particle_models", 0);
		flowerCount = sharedPreferences.getInt("flower_count", 20);
		flowerRowCount = sharedPreferences.getInt("flower_row_count", 5);
		flowerSize = sharedPreferences.getInt("flower_size", 50);
		maxDistance = sharedPreferences.getInt("max_distance", 50);
		groundAngle = sharedPreferences.getInt("ground_angle", 50);
		groundLevel = sharedPreferences.getInt("ground_level", 50);
		backgroundDistance = sharedPreferences.getInt("background_distance", 50);
		particleCount = sharedPreferences.getInt("particle_count", 20);
		particleSize = sharedPreferences.getInt("particle_size", 50);
		butterflyCount = sharedPreferences.getInt("butterfly_count", 3);
		showGrass = sharedPreferences.getBoolean("show_grass", true);
		showBackground = sharedPreferences.getBoolean("show_background", true);
		randomFlowerOrder = sharedPreferences.getBoolean("random_flower_order", false);
	}
	
	@Override
	public void saveCustom(SharedPreferences.Editor editor)
	{
		// Writes the same keys loadCustom reads, so a save followed by a load gives back every
		// field. Nothing is applied here, because the base save applies the editor after this
		// returns.
		super.saveCustom(editor);
		editor.putInt("flower_models", flowerModels);
		editor.putInt("grass_models", grassModels);
		editor.putInt("background_model", backgroundModel);
		editor.putInt("particle_models", particleModels);
		editor.putInt("flower_count", flowerCount);
		editor.putInt("flower_row_count", flowerRowCount);
		editor.putInt("flower_size", flowerSize);
		editor.putInt("max_distance", maxDistance);
		editor.putInt("ground_angle", groundAngle);
		editor.putInt("ground_level", groundLevel);
		editor.putInt("background_distance", backgroundDistance);
		editor.putInt("particle_count", particleCount);
		editor.putInt("particle_size", particleSize);
		editor.putInt("butterfly_count", butterflyCount);
		editor.putBoolean("show_grass", showGrass);
		editor.putBoolean("show_background", showBackground);
		editor.putBoolean("random_flower_order", randomFlowerOrder);
	}
}
