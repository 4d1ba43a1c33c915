/*
 * Drives the category level screen through Phone's simulated taps. The tests cover: a level tap
 * opening a drill at the category index plus button minus one; the palette tool cycling 1 to 14;
 * help opening and closing; stars drawn from stored progress and cleared by a confirmed reset;
 * share, rate and more-apps intents; and the back tool returning to the start screen.
 */
package com.quarerex.elementaryarithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategorySetFragmentTest {

    @Test
    public void levelTapOpensTheDrillOfCategoryPlusButtonMinusOne() {
        // Start button 4 opens category 40, and level button 3 opens drill 40 + 3 − 1 = 42, the ×2
        // table.
        Phone phone = new Phone();
        phone.level(4);
        phone.level(3);
        assertEquals(42, phone.drill().getOperationIndex());
        assertEquals("\u00D72", phone.drill().getTitle());
    }

    @Test
    public void paletteButtonCyclesAfterFourteen() {
        // Starting at 13, one tap on the palette tool gives 14, and the next wraps round to 1.
        Phone.prefs().edit().putInt("palette", 13).commit();
        Phone phone = new Phone();
        phone.level(1);
        phone.tool(3003);
        assertEquals(14, Phone.prefs().getInt("palette", 0));
        phone.tool(3003);
        assertEquals(1, Phone.prefs().getInt("palette", 0));
    }

    @Test
    public void helpOpensAndItsCloseButtonShutsIt() {
        Phone phone = new Phone();
        phone.level(1);
        DrawViewBasic levels = phone.basic();
        phone.tool(3002);
        assertTrue(levels.isHelpOn());
        // With help open, a tap on a level button leaves the screen where it is.
        phone.level(1);
        assertTrue(phone.basic() instanceof DrawViewCategorySet);
        phone.tap(() -> levels.buttonCloseHelpMessage);
        assertFalse(levels.isHelpOn());
    }

    private int starPixel(Phone phone, int lv) {
        phone.draw();
        // This assumes a grid of 2 columns and a gap of 10 px, and samples the middle of the area
        // where a star would be drawn.
        RectF button = phone.basic().square[(lv - 1) / 2][(lv - 1) % 2];
        float side = button.height() / 2;
        return phone.screen.getPixel((int) (button.right - 10 - side / 2), (int) (button.top + 10 + side / 2));
    }

    @Test
    public void storedProgressShowsAStarAndResetOnYesClearsIt() {
        // On category 1, button 3 reads this key, so button 2 gives the plain, starless pixel to
        // compare against.
        Phone.prefs().edit().putInt("group_1003_status", 1).commit();
        Phone phone = new Phone();
        phone.level(1);
        int plain = starPixel(phone, 2);
        assertNotEquals(plain, starPixel(phone, 3));

        phone.tool(3001);
        // Cancel leaves the stored progress alone, while Yes writes -1, which hides the star.
        phone.pressDialog(Phone.CANCEL);
        assertEquals(1, Phone.prefs().getInt("group_1003_status", 0));

        phone.tool(3001);
        phone.pressDialog(Phone.YES);
        assertEquals(-1, Phone.prefs().getInt("group_1003_status", 0));
        assertEquals(plain, starPixel(phone, 3));
    }

    @Test
    public void shareRateAndMoreGamesStartTheirIntents() {
        Phone phone = new Phone();
        phone.level(1);
        phone.tool(3004);
        // Share is sent through a chooser, so the real share intent is inside EXTRA_INTENT.
        Intent share = phone.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(phone.activity.getString(R.string.sharebody)));
        phone.tool(3005);
        assertEquals(phone.activity.getString(R.string.applink), phone.started().getDataString());
        phone.tool(3006);
        assertEquals(phone.activity.getString(R.string.moregameslink), phone.started().getDataString());
    }

    @Test
    public void backButtonReturnsToTheStartScreen() {
        Phone phone = new Phone();
        phone.level(1);
        // Status is 1 on the level screen; the back tool lowers it to 0.
        assertEquals(1, Phone.prefs().getInt("status", -1));
        phone.tool(3007);
        assertTrue(phone.basic() instanceof DrawViewStart);
        assertEquals(0, Phone.prefs().getInt("status", -1));
    }
}
