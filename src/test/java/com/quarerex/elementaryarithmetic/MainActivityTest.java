/*
 * Checks the bookkeeping MainActivity keeps in its preferences: launch count, version, screen
 * status and the first-run flag. It also checks the one-time copy of a demo package's preferences,
 * screens that survive recreation, and the back key stepping status down from 2 to 0 and then
 * finishing. Each new Phone counts as a launch, and Robolectric clears preferences between tests.
 */
package com.quarerex.elementaryarithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsStartScreenAndCountsIt() {
        Phone phone = new Phone();
        assertTrue(phone.basic() instanceof DrawViewStart);
        // Each launch adds one to noofstarts, and a launch stores version 3 and status 0.
        assertEquals(1, Phone.prefs().getInt("noofstarts", 0));
        assertEquals(3, Phone.prefs().getInt("version", 0));
        assertEquals(0, Phone.prefs().getInt("status", -1));

        new Phone();
        assertEquals(2, Phone.prefs().getInt("noofstarts", 0));
    }

    @Test
    public void firstLaunchWithoutDemoToastsOnceAndClearsFirstRun() {
        // Without a demo package installed, the first launch shows this toast and clears
        // first-run. Later launches show no toast.
        new Phone();
        assertEquals("no datashared", ShadowToast.getTextOfLatestToast());
        assertFalse(Phone.prefs().getBoolean("first-run", true));

        ShadowToast.reset();
        new Phone();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void firstLaunchCopiesTheDemoPreferences() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo demo = new PackageInfo();
        demo.packageName = "com.quarerex.elementaryarithmeticdemo";
        demo.applicationInfo = new ApplicationInfo();
        demo.applicationInfo.packageName = demo.packageName;
        // The data directory is a sibling folder, so the demo's preferences file, which has the
        // same name, is a separate file from this app's.
        demo.applicationInfo.dataDir = new File(app.getDataDir().getParentFile(), "demo").getPath();
        shadowOf(app.getPackageManager()).installPackage(demo);
        app.createPackageContext(demo.packageName, 0)
                .getSharedPreferences("com.quarerex.elementaryarithmetic", Context.MODE_PRIVATE).edit()
                .putInt("palette", 9).putBoolean("sort_42", true).putString("Title_9002", "Mine").commit();

        // The first launch copies int, boolean and string values alike from the demo.
        new Phone();
        assertEquals(9, Phone.prefs().getInt("palette", 0));
        assertTrue(Phone.prefs().getBoolean("sort_42", false));
        assertEquals("Mine", Phone.prefs().getString("Title_9002", ""));
        assertFalse(Phone.prefs().getBoolean("first-run", true));
    }

    @Test
    public void recreatedActivityKeepsItsScreensTheirButtonsAndTheCounts() {
        Phone phone = new Phone();
        // Drill 45 is reached through start button 4 and level button 6.
        phone.openDrill(45);
        phone.recreate();
        assertEquals("\u00D70 to \u00D73", phone.drill().getTitle());
        // After recreation only the drill is shown, the launch count is not raised again, and
        // status stays at 2.
        assertNull(phone.find(DrawViewStart.class));
        assertEquals(1, Phone.prefs().getInt("noofstarts", 0));
        assertEquals(2, Phone.prefs().getInt("status", -1));

        // The rebuilt drill's back button and the level screen's buttons still respond after
        // recreation.
        phone.bottom(2);
        phone.level(3);
        assertEquals("\u00D72", phone.drill().getTitle());
    }

    @Test
    public void backLowersStatusAndGoesBackAScreen() {
        Phone phone = new Phone();
        phone.openDrill(12);
        assertEquals(2, Phone.prefs().getInt("status", -1));

        phone.back();
        assertEquals(1, Phone.prefs().getInt("status", -1));
        assertTrue(phone.basic() instanceof DrawViewCategorySet);

        phone.back();
        assertEquals(0, Phone.prefs().getInt("status", -1));
        assertTrue(phone.basic() instanceof DrawViewStart);

        // At status 0, a third back finishes the activity instead of lowering the status any
        // further.
        phone.back();
        assertEquals(0, Phone.prefs().getInt("status", -1));
        assertTrue(phone.activity.isFinishing());
    }
}
