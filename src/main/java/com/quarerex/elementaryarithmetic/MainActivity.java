/*
 * Hosts three fragments in one container and is the listener each of them calls to move to another
 * screen. Every forward move goes through switchToFragment, which replaces the container content
 * with a back-stack entry and writes the screen's index (0, 1 or 2) to the "status" preference.
 * onBackPressed lowers that stored index before the framework pops the back stack, and onStart
 * reloads it. onCreate also decides from the default locale whether multiplication factors are
 * swapped, counts launches, and on the first run copies preference entries from the demo package's
 * preferences into this app's own.
 */
package com.quarerex.elementaryarithmetic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class MainActivity extends FragmentActivity implements
		StartFragment.Listener, CategorySetFragment.Listener,
		OperationFragment.Listener {
	final boolean ENABLE_DEBUG = true;

	final String TAG = "mystoru";

	// Fragments
	StartFragment mStartFragment;
    CategorySetFragment mCategorySetFragment;
	OperationFragment mOperationFragment;

	private SharedPreferences mPrefDemo;
	/**
	 * Assigned in onCreate, which runs before onStart, switchToFragment and onBackPressed, all of
	 * which read or write through it.
	 */
	private SharedPreferences mPrefs;

	/**
	 * Chooses between the two preference branches in onCreate; while false, the launch counter and
	 * the first-run copy run.
	 */
	protected boolean demo = false;
    /**Swap left-right multiplication factors*/
    protected boolean swapmultfactors = false;


	/**
	 * Index of the shown screen: 0 start, 1 category set, 2 operation. It is kept equal to the
	 * "status" preference by switchToFragment and onBackPressed.
	 */
	private int status = 0;

    public void setSwapmultfactors(boolean swapmultfactors) {
        this.swapmultfactors = swapmultfactors;
    }

    public boolean isSwapmultfactors() {
        return swapmultfactors;
    }

    public boolean isDemo() {
		return demo;
	}

	public void setMPrefs(SharedPreferences mPrefs) {
		this.mPrefs = mPrefs;
	}

	public SharedPreferences getMPrefs() {
		return mPrefs;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		if (demo) {
		}
		// swap for this languages
		if (Locale.getDefault().toString().equals("es_ES")
				|| Locale.getDefault().toString().contains("fr")
				|| Locale.getDefault().toString().contains("es")
				|| Locale.getDefault().toString().contains("ca")
				|| Locale.getDefault().toString().contains("gl")
				|| Locale.getDefault().toString().contains("eu")
				|| Locale.getDefault().toString().contains("it")
				|| Locale.getDefault().toString().contains("de")) {

			// Locale.toString gives forms such as "de_AT" or "en_US", and contains() matches
			// anywhere in that string. So "de_AT" turns swapping on and "en_US" leaves it off;
			// "es_ES" is already caught by the "es" test.
			swapmultfactors = true;
		}

		mStartFragment = new StartFragment();
        mCategorySetFragment = new CategorySetFragment();
		mOperationFragment = new OperationFragment();

		// Listeners are set before the start fragment is added, so a fragment can report choices
		// from its first display.
		mStartFragment.setListener(this);
        mCategorySetFragment.setListener(this);
		mOperationFragment.setListener(this);
		// The start fragment is added without a back-stack entry, so Back from it leaves the
		// activity. A recreated activity gets its fragments back from the fragment manager.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction()
					.add(R.id.mymainlayout, mStartFragment).commit();

		if (demo) {
			mPrefs = getSharedPreferences("com.quarerex.elementaryarithmetic",
					Context.MODE_WORLD_READABLE);
		} else {
			mPrefs = getSharedPreferences("com.quarerex.elementaryarithmetic",
					Context.MODE_PRIVATE);
			// Counts launches. Writing status 0 here matches the start fragment just added; a
			// recreated activity keeps both.
			if (savedInstanceState == null) {
				// A missing key counts as 0, so the first launch stores 1 and a launch after a
				// stored 4 stores 5.
				int starts = mPrefs.getInt("noofstarts", 0);
				Editor editor = mPrefs.edit();
				editor.putInt("noofstarts", starts + 1);
				// "version" and "status" are rewritten on every launch that does not restore saved
				// state.
				editor.putInt("version", 3);
				editor.putInt("status", 0);
				editor.commit();
			}
		}

		if (!demo) {
			// A missing key means first run. The flag is cleared even when no demo preferences
			// were found, so the copy is attempted on one launch only.
			boolean firstRun = mPrefs.getBoolean("first-run", true);
			if (firstRun) {
				SharedPreferences mPrefDemo = loadDemoSharedPreferences();
				if (mPrefDemo != null)
					copySharedPreferences(mPrefDemo);
				Editor ed = mPrefs.edit();
				ed.putBoolean("first-run", false);
				ed.commit();
			}
		}

	}

	/**
	 * Opens the demo package's context and reads its preference file of the same name. If that
	 * package is not installed, createPackageContext throws NameNotFoundException, a toast is
	 * shown and null is returned.
	 */
	private SharedPreferences loadDemoSharedPreferences() {
		SharedPreferences mPrefDemo = null;
		Context context = null;
		try {
			context = createPackageContext(
					"com.quarerex.elementaryarithmeticdemo", 0);
			mPrefDemo = context.getSharedPreferences(
					"com.quarerex.elementaryarithmetic", MODE_PRIVATE);
		} catch (NameNotFoundException e) {
			Toast.makeText(this, "no datashared", Toast.LENGTH_SHORT).show();
		}
		return mPrefDemo;
	}

	/**
	 * Fragments that the fragment manager brings back to a recreated activity get it as listener.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof StartFragment)
			((StartFragment) fragment).setListener(this);
		else if (fragment instanceof CategorySetFragment)
			((CategorySetFragment) fragment).setListener(this);
		else if (fragment instanceof OperationFragment)
			((OperationFragment) fragment).setListener(this);
	}

	/**
	 * The back-stack entry lets Back return to the previous fragment. The status is chosen by
	 * object identity, so a fragment other than the three fields keeps the previous status, which
	 * is then written again.
	 */
	void switchToFragment(Fragment newFrag) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.mymainlayout, newFrag).addToBackStack("tag")
				.commit();

		if (newFrag == mStartFragment)
			status = 0;
		else if (newFrag == mCategorySetFragment)
			status = 1;
		else if (newFrag == mOperationFragment)
			status = 2;
		Editor editor = mPrefs.edit();
		editor.putInt("status", status);
		editor.commit();

	}

	@Override
	public void onOperationRequested(int i) {
	// The index is set before the switch so the fragment has it when it is shown.
	mOperationFragment.setOperationIndex(i);
		switchToFragment(mOperationFragment);
	}

	  /**
	   * Copies boolean, float, int, long and String entries into mPrefs under the same keys, in
	   * one commit; values of any other type are passed over. Keys in mPrefs that the source lacks
	   * stay as they were.
	   */
	  private void copySharedPreferences(SharedPreferences source) {
	Editor ed = mPrefs.edit();
	  for (Entry<String, ?> entry : source.getAll().entrySet()) {
	    Object v = entry.getValue();
	    String key = entry.getKey();
	    if (v instanceof Boolean)
	      ed.putBoolean(key, ((Boolean) v).booleanValue());
	    else if (v instanceof Float)
	      ed.putFloat(key, ((Float) v).floatValue());
	    else if (v instanceof Integer)
	      ed.putInt(key, ((Integer) v).intValue());
	    else if (v instanceof Long)
	      ed.putLong(key, ((Long) v).longValue());
	    else if (v instanceof String)
	      ed.putString(key, ((String) v));
	  }
	  ed.commit();
	}


	public void onCategorySetRequested() {

		startCategorySet();

	}

	@Override
	public void onCategorySetRequested(int i) {

		startCategorySet(i);

	}

	private void startCategorySet() {
		switchToFragment(mCategorySetFragment);
	}

	private void startCategorySet(int i) {
		mCategorySetFragment.setCategory(i);
		switchToFragment(mCategorySetFragment);
	}

	/**
	 * Same copy as the one-argument overload, but it reads from the mPrefDemo field and first
	 * shows the entry count when it is above zero.
	 */
	private void copySharedPreferences() {
		Editor ed = mPrefs.edit();

		Map<String, ?> test = mPrefDemo.getAll();
		int size = test.size();
		if (size > 0)
			Toast.makeText(this, "size:" + size,
					Toast.LENGTH_SHORT).show();

		for (Entry<String, ?> entry : mPrefDemo.getAll().entrySet()) {
			Object v = entry.getValue();
			String key = entry.getKey();
			if (v instanceof Boolean)
				ed.putBoolean(key, ((Boolean) v).booleanValue());
			else if (v instanceof Float)
				ed.putFloat(key, ((Float) v).floatValue());
			else if (v instanceof Integer)
				ed.putInt(key, ((Integer) v).intValue());
			else if (v instanceof Long)
				ed.putLong(key, ((Long) v).longValue());
			else if (v instanceof String)
				ed.putString(key, ((String) v));
		}
		ed.commit();
	}

	/**
	 * Shows how many entries mPrefs holds; the overload below does the same for any given
	 * preferences.
	 */
	private void viewshareprefs() {
		Map<String, ?> test = mPrefs.getAll();
		int size = test.size();

		Toast.makeText(this, "mprefs size:" + size,
				Toast.LENGTH_SHORT).show();
	}
	private void viewshareprefs(SharedPreferences p) {
		Map<String, ?> test = p.getAll();
		int size = test.size();

		Toast.makeText(this, "mprefs size:" + size,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads the stored screen index, so status follows what switchToFragment or
		// onBackPressed last wrote.
		status = mPrefs.getInt("status", 0);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Reads the stored index, lowers it by one and clamps it at 0 before super pops the back
		// stack. From the operation screen 2 becomes 1; from the start screen -1 is clamped back
		// to 0.
		status = mPrefs.getInt("status", 0);
		status--;
		if (status < 0)
			status = 0;
		Editor editor = mPrefs.edit();
		editor.putInt("status", status);
		editor.commit();

		super.onBackPressed();
	}

}
