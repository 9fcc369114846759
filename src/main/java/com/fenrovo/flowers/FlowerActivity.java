/*
 * Settings screen for the flower wallpaper engine, built on the landscape settings activity.
 * onCreate picks the engine class and layout, and registerEngine keeps the engine as a
 * FlowerEngine in e. initControls looks up the views, fills the spinners from option lists in e.h,
 * and attaches listeners. Each listener writes one value into the shared settings object e.s and
 * calls saveSettings. It also hides every control whose locked flag is set. setValues copies e.s
 * back into the controls. Because initControls and setValues read e.h and e.s, they rely on
 * registerEngine having run first.
 */
package com.fenrovo.flowers;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenrovo.glwallpaper.GLWallpaperEngine;
import com.fenrovo.landscapewallpaper.LandscapeActivity;

public class FlowerActivity extends LandscapeActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// engineClass is only defaulted when still null, so a subclass that sets it before calling
		// this keeps its own engine. It must be set before super.onCreate, which uses it to start
		// the engine.
		if (engineClass == null)
			engineClass = FlowerEngine.class;
		// Like engineClass, layout is defaulted only while it is still 0, so a subclass that picks
		// its own settings layout before calling this keeps it.
		if (layout == 0)
			layout = R.layout.flower_settings;
		super.onCreate(savedInstanceState);
	}

	/**
	 * Typed reference to the running engine: e.s holds the settings every listener changes, and
	 * e.h supplies the option lists for the spinners. It stays null until registerEngine runs.
	 */
	public FlowerEngine e;

	public void registerEngine(GLWallpaperEngine engine) {
		super.registerEngine(engine);
		// The superclass registers the engine first; the cast then throws ClassCastException if
		// the engine is not a FlowerEngine.
		e = (FlowerEngine) engine;
	}

	public Button btnFlowerSettings;
	public LinearLayout llFlowerSettings;

	public CheckBox cbShowGrass;
	public CheckBox cbShowBackground;
	public CheckBox cbRandomFlowerOrder;

	public SeekBar sbFlowerCount;
	public SeekBar sbFlowerRowCount;
	public SeekBar sbFlowerSize;
	public SeekBar sbMaxDistance;
	public SeekBar sbGroundAngle;
	public SeekBar sbGroundLevel;
	public SeekBar sbBackgroundDistance;
	public SeekBar sbParticleCount;
	public SeekBar sbParticleSize;
	public SeekBar sbButterflyCount;

	public Spinner spnFlowerModels;
	public Spinner spnGrassModels;
	public Spinner spnBackgroundModel;
	public Spinner spnParticleModels;

	public TextView txtSpeed;
	public TextView txtFlowerCount;
	public TextView txtFlowerRowCount;
	public TextView txtFlowerSize;
	public TextView txtMaxDistance;
	public TextView txtGroundAngle;
	public TextView txtGroundLevel;
	public TextView txtBackgroundModel;
	public TextView txtBackgroundDistance;
	public TextView txtParticleCount;
	public TextView txtParticleSize;
	public TextView txtButterflyCount;
	public TextView txtFlowerModels;
	public TextView txtGrassModels;
	public TextView txtParticleModels;

	/**
	 * Text views are looked up again on every call, but spinners and seek bars are built only
	 * while their field is still null. A repeated call therefore keeps the existing widgets,
	 * adapters and listeners instead of attaching duplicates. The listeners read their labels
	 * through the fields, so they always reach the current text views.
	 */
	public void initControls() {
		super.initControls();
		btnFlowerSettings = findViewById(R.id.btnFlowerSettings);
		llFlowerSettings = findViewById(R.id.llFlowerSettings);

		cbShowGrass = findViewById(R.id.cbShowGrass);
		cbShowBackground = findViewById(R.id.cbShowBackground);
		cbRandomFlowerOrder = findViewById(R.id.cbRandomFlowerOrder);

		txtFlowerCount = findViewById(R.id.txtFlowerCount);
		txtFlowerModels = findViewById(R.id.txtFlowerModels);
		txtGrassModels = findViewById(R.id.txtGrassModels);
		txtParticleModels = findViewById(R.id.txtParticleModels);

		if (spnFlowerModels == null) {
			spnFlowerModels = findViewById(R.id.spnFlowerModels);
			spnFlowerModels.setPrompt("Select Foreground");
			// Spinner position i is model index i in e.h.getFlowerStrings(), and the listener
			// below stores that position directly in e.s.flowerModels.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.spinner_closed_item, 
					e.h.getFlowerStrings());
			adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			spnFlowerModels.setAdapter(adapter);
			spnFlowerModels
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View itemSelected, int selectedItemPosition,
								long selectedId) {
							// A spinner fires onItemSelected on its own after an adapter is set or
							// a selection is made in code, as in setValues. Events within 600 ms
							// of activityStartTime are dropped so they neither overwrite nor save
							// the stored choice. With activityStartTime 10000 and an event at
							// uptime 10400, 10000 > 9800 holds and the event is ignored; at 10700,
							// 10000 > 10100 fails and the event is handled.
							if (activityStartTime > SystemClock.uptimeMillis() - 600) {
								Log.d("flowers", "spinner auto select");
								return;
							}
							// Clamps the position to the last index of the option list: with 5
							// strings, position 7 becomes 4.
							if (selectedItemPosition>=e.h.getFlowerStrings().length) selectedItemPosition=e.h.getFlowerStrings().length-1;
							e.s.flowerModels = selectedItemPosition;
							saveSettings();
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		}
		// Same pattern as the flower spinner, with positions mapped to e.h.getGrassStrings() and
		// stored in e.s.grassModels.
		if (spnGrassModels == null) {
			spnGrassModels = findViewById(R.id.spnGrassModels);
			spnGrassModels.setPrompt("Select Vegetation");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.spinner_closed_item, e.h.getGrassStrings());
			adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			spnGrassModels.setAdapter(adapter);
			spnGrassModels
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View itemSelected, int selectedItemPosition,
								long selectedId) {
							if (activityStartTime > SystemClock.uptimeMillis() - 600) {
								Log.d("flowers", "spinner auto select");
								return;
							}
							// Clamped against the grass list, the same one the adapter was built
							// from.
							if (selectedItemPosition>=e.h.getGrassStrings().length) selectedItemPosition=e.h.getGrassStrings().length-1;
							e.s.grassModels = selectedItemPosition;
							saveSettings();
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		}
		// Same pattern again, with options from e.h.getParticleStrings() stored in
		// e.s.particleModels.
		if (spnParticleModels == null) {
			spnParticleModels = findViewById(R.id.spnParticleModels);
			spnParticleModels.setPrompt("Select Particles");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.spinner_closed_item, e.h
							.getParticleStrings());
			adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			spnParticleModels.setAdapter(adapter);
			spnParticleModels
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View itemSelected, int selectedItemPosition,
								long selectedId) {
							if (activityStartTime > SystemClock.uptimeMillis() - 600) {
								Log.d("flowers", "spinner auto select");
								return;
							}
							if (selectedItemPosition>=e.h.getParticleStrings().length) selectedItemPosition=e.h.getParticleStrings().length-1;
							e.s.particleModels = selectedItemPosition;
							saveSettings();
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		}

		if (sbFlowerCount == null) {
			sbFlowerCount = findViewById(R.id.sbFlowerCount);
			// The upper bound comes from an integer resource, so the range can change without code
			// changes. Values set above it in setValues are capped by SeekBar.
			sbFlowerCount.setMax(getResources().getInteger(
					R.integer.FlowerCountMax));
			sbFlowerCount
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						// The setting is written and saved only when the finger is lifted, so a
						// drag causes one save rather than one per step.
						public void onStopTrackingTouch(SeekBar seekBar) {
							e.s.flowerCount = seekBar.getProgress();
							saveSettings();
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// Runs for both user drags and setProgress calls from setValues, so
							// the label shows loaded values as well as live ones.
							txtFlowerCount.setText(getString(R.string.flowerCount)+": "+progress);
						}
					});
		}
		// Looked up before the null check so the listener's label field points at the current
		// view, even when the seek bar already exists.
		txtFlowerRowCount = findViewById(R.id.txtFlowerRowCount);
		if (sbFlowerRowCount == null) {
			sbFlowerRowCount = findViewById(R.id.sbFlowerRowCount);
			sbFlowerRowCount.setMax(getResources().getInteger(
					R.integer.FlowerRowCountMax));
			sbFlowerRowCount
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) {
							e.s.flowerRowCount = seekBar.getProgress();
							saveSettings();
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							txtFlowerRowCount.setText(getString(R.string.flowerRowCount)+": "+progress);
						}
					});
		}
		txtFlowerSize = findViewById(R.id.txtFlowerSize);
		if (sbFlowerSize == null) {
			// No setMax here, so the range of this bar comes from the layout or the SeekBar
			// default. The same holds for max distance, ground angle, ground level, background
			// distance, particle size and butterfly count.
			sbFlowerSize = findViewById(R.id.sbFlowerSize);
			sbFlowerSize
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) {
							e.s.flowerSize = seekBar.getProgress();
							saveSettings();
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							txtFlowerSize.setText(getString(R.string.flowerSize)+": "+progress);
						}
					});
		}
		txtMaxDistance = findViewById(R.id.txtMaxDistance);
		if (sbMaxDistance == null) {
			sbMaxDistance = findViewById(R.id.sbMaxDistance);
			sbMaxDistance
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) {
							// Progress is stored as an int unchanged; any scaling into scene units
							// happens outside this class.
							e.s.maxDistance = seekBar.getProgress();
							saveSettings();
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							txtMaxDistance.setText(getString(R.string.maxDistance)+": "+progress);
						}
					});
		}
		txtGroundAngle = findViewById(R.id.txtGroundAngle);
		if (sbGroundAngle == null) {
			sbGroundAngle = findViewById(R.id.sbGroundAngle);
			sbGroundAngle
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) {
							// Ground angle follows the same save-on-release rule as the other
							// bars.
							e.s.groundAngle = seekBar.getProgress();
							saveSettings();
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							txtGroundAngle.setText(getString(R.string.groundAngle)+": "+progress);
						}
					});
		}
		txtGroundLevel = findViewById(R.id.txtGroundLevel);
		if (sbGroundLevel == null) {
			sbGroundLevel = findViewById(R.id.sbGroundLevel);
			sbGroundLevel
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) {
							e.s.groundLevel = seekBar.getProgress();
							saveSettings();
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							txtGroundLevel.setText(getString(R.string.groundLevel)+": "+progress);
						}
					});
		}
		txtBackgroundModel = findViewById(R.id.txtBackgroundModel);
		if (spnBackgroundModel == null) {
			// The background spinner follows the flower spinner pattern, with options from
			// e.h.getBackgroundStrings() stored in e.s.backgroundModel.
			spnBackgroundModel = findViewById(R.id.spnBackgroundModel);
			spnBackgroundModel.setPrompt("Select Background");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.spinner_closed_item, e.h
							.getBackgroundStrings());
			adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
			spnBackgroundModel.setAdapter(adapter);
			spnBackgroundModel
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View itemSelected, int selectedItemPosition,
								long selectedId) {
							// Same 600 ms guard against selections made in code at startup.
							if (activityStartTime > SystemClock.uptimeMillis() - 600) {
								Log.d("flowers", "spinner auto select");
								return;
							}
							if (selectedItemPosition>=e.h.getBackgroundStrings().length) selectedItemPosition=e.h.getBackgroundStrings().length-1;
							e.s.backgroundModel = selectedItemPosition;
							saveSettings();
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
		}
		txtBackgroundDistance = findViewById(R.id.txtBackgroundDistance);
		if (sbBackgroundDistance == null) {
			// Background distance is saved on release into e.s.backgroundDistance.
			sbBackgroundDistance = findViewById(R.id.sbBackgroundDistance);
			sbBackgroundDistance
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) {
							e.s.backgroundDistance = seekBar.getProgress();
							saveSettings();
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							txtBackgroundDistance.setText(getString(R.string.backgroundDistance)+": "+progress);
						}
					});
		}

		txtParticleCount = findViewById(R.id.txtParticleCount);
		if (sbParticleCount == null) {
			sbParticleCount = findViewById(R.id.sbParticleCount);
			// Particle count takes its maximum from a resource, like flower count and row count.
			sbParticleCount.setMax(getResources().getInteger(R.integer.ParticleCountMax));
			sbParticleCount
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) {
							e.s.particleCount = seekBar.getProgress();
							saveSettings();
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							txtParticleCount.setText(getString(R.string.particleCount)+": "+progress);
						}
					});
		}
		txtParticleSize = findViewById(R.id.txtParticleSize);
		if (sbParticleSize == null) {
			sbParticleSize = findViewById(R.id.sbParticleSize);
			sbParticleSize
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) {
							e.s.particleSize = seekBar.getProgress();
							saveSettings();
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							txtParticleSize.setText(getString(R.string.particleSize)+": "+progress);
						}
					});
		}
		txtButterflyCount = findViewById(R.id.txtButterflyCount);
		if (sbButterflyCount == null) {
			sbButterflyCount = findViewById(R.id.sbButterflyCount);
			sbButterflyCount
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
						public void onStopTrackingTouch(SeekBar seekBar) {
							// Butterfly count is saved on release into e.s.butterflyCount, the
							// last of the seek bar settings.
							e.s.butterflyCount = seekBar.getProgress();
							saveSettings();
						}

						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							txtButterflyCount.setText(getString(R.string.butterflyCount)+": "+progress);
						}
					});
		}

		// A locked setting hides both its label and its control. View.GONE removes them from the
		// layout, so they leave no gap. A locked setting keeps whatever value e.s already holds.
		if (e.s.lockedFlowerModels) {
			txtFlowerModels.setVisibility(View.GONE);
			spnFlowerModels.setVisibility(View.GONE);
		}
		if (e.s.lockedGrassModels) {
			txtGrassModels.setVisibility(View.GONE);
			spnGrassModels.setVisibility(View.GONE);
		}
		if (e.s.lockedBackgroundModel) {
			txtBackgroundModel.setVisibility(View.GONE);
			spnBackgroundModel.setVisibility(View.GONE);
		}
		if (e.s.lockedParticleModels) {
			txtParticleModels.setVisibility(View.GONE);
			spnParticleModels.setVisibility(View.GONE);
		}

		// The seek bars stay hidden here, but setValues still sets their progress; only the user
		// can no longer change them.
		if (e.s.lockedFlowerCount) {
			txtFlowerCount.setVisibility(View.GONE);
			sbFlowerCount.setVisibility(View.GONE);
		}
		if (e.s.lockedFlowerRowCount) {
			txtFlowerRowCount.setVisibility(View.GONE);
			sbFlowerRowCount.setVisibility(View.GONE);
		}
		if (e.s.lockedFlowerSize) {
			txtFlowerSize.setVisibility(View.GONE);
			sbFlowerSize.setVisibility(View.GONE);
		}
		if (e.s.lockedMaxDistance) {
			txtMaxDistance.setVisibility(View.GONE);
			sbMaxDistance.setVisibility(View.GONE);
		}
		if (e.s.lockedGroundAngle) {
			txtGroundAngle.setVisibility(View.GONE);
			sbGroundAngle.setVisibility(View.GONE);
		}
		if (e.s.lockedGroundLevel) {
			txtGroundLevel.setVisibility(View.GONE);
			sbGroundLevel.setVisibility(View.GONE);
		}
		if (e.s.lockedBackgroundDistance) {
			txtBackgroundDistance.setVisibility(View.GONE);
			sbBackgroundDistance.setVisibility(View.GONE);
		}
		if (e.s.lockedParticleCount) {
			txtParticleCount.setVisibility(View.GONE);
			sbParticleCount.setVisibility(View.GONE);
		}
		if (e.s.lockedParticleSize) {
			txtParticleSize.setVisibility(View.GONE);
			sbParticleSize.setVisibility(View.GONE);
		}
		if (e.s.lockedButterflyCount) {
			txtButterflyCount.setVisibility(View.GONE);
			sbButterflyCount.setVisibility(View.GONE);
		}

		// Check boxes carry their own text, so only the box itself is hidden.
		if (e.s.lockedShowGrass)
			cbShowGrass.setVisibility(View.GONE);
		if (e.s.lockedShowBackground)
			cbShowBackground.setVisibility(View.GONE);
		if (e.s.lockedRandomFlowerOrder)
			cbRandomFlowerOrder.setVisibility(View.GONE);

		// expand/collapse
		if (!e.s.unlockSettings)
			expandCollapse(btnFlowerSettings, llFlowerSettings);
	}

	/**
	 * The superclass fills its own controls first. Spinners are set only when unlocked, since
	 * locked ones are hidden. Selections made here land inside the startup window and are ignored
	 * by the listeners.
	 */
	public void setValues() {
		super.setValues();
		if (!e.s.lockedFlowerModels)
			FlowerHelper.setSelection(spnFlowerModels,
					e.s.flowerModels);
		if (!e.s.lockedGrassModels)
			FlowerHelper.setSelection(spnGrassModels,
					e.s.grassModels);
		if (!e.s.lockedBackgroundModel)
			FlowerHelper.setSelection(spnBackgroundModel,
					e.s.backgroundModel);
		if (!e.s.lockedParticleModels)
			FlowerHelper.setSelection(spnParticleModels,
					e.s.particleModels);

		// setProgress fires onProgressChanged and updates each label, but not onStopTrackingTouch,
		// so loading values does not write to e.s or save.
		sbFlowerCount.setProgress(e.s.flowerCount);
		sbFlowerRowCount.setProgress(e.s.flowerRowCount);
		sbFlowerSize.setProgress(e.s.flowerSize);
		sbMaxDistance.setProgress(e.s.maxDistance);
		sbGroundAngle.setProgress(e.s.groundAngle);
		sbGroundLevel.setProgress(e.s.groundLevel);

		sbBackgroundDistance.setProgress(e.s.backgroundDistance);
		sbParticleCount.setProgress(e.s.particleCount);
		sbParticleSize.setProgress(e.s.particleSize);
		sbButterflyCount.setProgress(e.s.butterflyCount);

		// setChecked does not count as a click, so loading values does not call the Click handlers
		// below and nothing is saved.
		cbShowGrass.setChecked(e.s.showGrass);
		cbShowBackground.setChecked(e.s.showBackground);
		cbRandomFlowerOrder.setChecked(e.s.randomFlowerOrder);
	}

	// handlers
	public void btnFlowerSettingsClick(View v) {
		// Calls the superclass expandCollapse with this section's button and container, just as
		// initControls does when unlockSettings is false.
		expandCollapse(btnFlowerSettings, llFlowerSettings);
	}

	public void cbShowGrassClick(View v) {
		// The click has already toggled the box, so isChecked returns the new state that gets
		// stored and saved.
		e.s.showGrass = cbShowGrass.isChecked();
		saveSettings();
	}

	public void cbShowBackgroundClick(View v) {
		// Same as the grass box: the new checked state goes into e.s.showBackground and is saved
		// at once.
		e.s.showBackground = cbShowBackground.isChecked();
		saveSettings();
	}

	public void cbRandomFlowerOrderClick(View v) {
		// The new state goes into e.s.randomFlowerOrder and is saved at once, like the other check
		// boxes.
		e.s.randomFlowerOrder = cbRandomFlowerOrder.isChecked();
		saveSettings();
	}
}
