/*
 * Checks MainActivity's start screen through the Phone helper. Each of the five start buttons
 * opens a DrawViewCategorySet with the expected title and buttons, and the palette icon and tool
 * 3002 step the stored palette. Tool 3003 opens help, tool 3001 resets progress behind a confirm
 * dialog, and tools 3004 to 3006 start the share, rate and more-games intents. A stored launch
 * count of 6 brings up a rate prompt. Each test writes the preferences it needs before it builds
 * the Phone.
 */
package com.quarerex.elementaryarithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartFragmentTest {

    /**
     * Asserts the open level screen: its button count is rows times columns, and its first and
     * last labels are read by the 1-based index of getTextButtons1. It then goes back so that the
     * caller can press the next start button.
     */
    private void assertLevels(Phone phone, String title, int count, String first, String last) {
        DrawViewBasic levels = phone.basic();
        assertTrue(levels instanceof DrawViewCategorySet);
        assertEquals(title, levels.title);
        assertEquals(count, levels.numButtonsRow * levels.numButtonsCol);
        assertEquals(first, levels.getTextButtons1(1));
        assertEquals(last, levels.getTextButtons1(count));
        phone.back();
    }

    @Test
    public void eachStartButtonOpensItsLevelScreen() {
        Phone phone = new Phone();
        assertEquals("ELEMENTARY ARITHMETIC", phone.basic().title);
        phone.level(1);
        assertLevels(phone, "Addition", 10, "Level 0", "Level 9");
        phone.level(2);
        assertLevels(phone, "Subtraction", 8, "Level 0", "Level 7");
        phone.level(3);
        assertLevels(phone, "Addition and Subtraction", 8, "Level 0", "Level 7");
        phone.level(4);
        // Multiplication and division each have 24 buttons labelled with × or ÷, and the last
        // label covers a range.
        assertLevels(phone, "Multiplication", 24, "\u00D70", "\u00D70 to \u00D712");
        phone.level(5);
        assertLevels(phone, "Division", 24, "\u00F71", "\u00F711 to \u00F712");
    }

    @Test
    public void paletteIconAndButtonCycleAfterTwelve() {
        Phone.prefs().edit().putInt("palette", 12).commit();
        Phone phone = new Phone();
        DrawViewBasic start = phone.basic();
        phone.draw();
        int background = phone.screen.getPixel(1, 1);

        // From a stored 12, one tap gives 1, so the palette wraps after twelve, and the pixel at
        // (1, 1) then changes colour.
        phone.tapWhere(start::isButtonIcon);
        assertEquals(1, Phone.prefs().getInt("palette", 0));
        phone.draw();
        assertNotEquals(background, phone.screen.getPixel(1, 1));

        phone.tool(3002);
        assertEquals(2, Phone.prefs().getInt("palette", 0));
    }

    @Test
    public void helpOpensAndOnlyItsCloseButtonShutsIt() {
        Phone phone = new Phone();
        DrawViewBasic start = phone.basic();
        phone.tool(3003);
        assertTrue(start.isHelpOn());

        // While help is shown, a level tap neither opens the level screen nor hides the help.
        phone.level(1);
        assertTrue(phone.basic() instanceof DrawViewStart);
        assertTrue(start.isHelpOn());

        phone.tap(() -> start.buttonCloseHelpMessage);
        assertFalse(start.isHelpOn());
    }

    @Test
    public void resetRemovesAllProgressOnYesOnly() {
        Phone phone = new Phone();
        phone.tool(3001);
        assertEquals("Are you sure you want to remove the progress?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Cancel writes no group status at all, while Yes below sets groups 1, 1040 and 9025 to
        // -1.
        phone.pressDialog(Phone.CANCEL);
        assertFalse(Phone.prefs().contains("group_1_status"));

        phone.tool(3001);
        phone.pressDialog(Phone.YES);
        assertEquals(-1, Phone.prefs().getInt("group_1_status", 0));
        assertEquals(-1, Phone.prefs().getInt("group_1040_status", 0));
        assertEquals(-1, Phone.prefs().getInt("group_9025_status", 0));
    }

    @Test
    public void ratePromptOnTheSeventhLaunchHoldsEveryTouchUntilItsButton() {
        Phone.prefs().edit().putInt("noofstarts", 6).commit();
        Phone phone = new Phone();
        DrawViewBasic start = phone.basic();
        // The stored count of 6 reads 8 once the Phone has started.
        assertEquals(8, Phone.prefs().getInt("noofstarts", 0));

        // While the prompt is up, the level tap leaves the start screen showing, and after the
        // icon tap the palette reads 5.
        phone.level(1);
        phone.tapWhere(start::isButtonIcon);
        assertTrue(phone.basic() instanceof DrawViewStart);
        assertEquals(5, Phone.prefs().getInt("palette", 0));

        // Only after the prompt's rate button has been tapped does a level tap open the level
        // screen.
        phone.tapWhere(start::isButtonRateCall);
        phone.level(1);
        assertTrue(phone.basic() instanceof DrawViewCategorySet);
    }

    @Test
    public void shareRateAndMoreGamesStartTheirIntents() {
        Phone phone = new Phone();
        phone.tool(3004);
        Intent chooser = phone.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "\n" + phone.activity.getString(R.string.applink)));

        phone.tool(3005);
        assertEquals(phone.activity.getString(R.string.applink), phone.started().getDataString());
        phone.tool(3006);
        assertEquals(phone.activity.getString(R.string.moregameslink), phone.started().getDataString());
    }
}
