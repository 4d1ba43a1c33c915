/*
 * Drives SetFragment inside the Phone helper. Tapping the palette icon on its DrawViewSet moves
 * the stored palette from 14 round to 1. Its buttons report nothing until a listener is set; after
 * that, buttons 1, 3, 4 and 5 show a toast or start the share chooser, the app link or the
 * more-games link.
 */
package com.quarerex.elementaryarithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetFragmentTest {

    @Test
    public void paletteCyclesWithoutListenerAndButtonsActWithOne() {
        Phone.prefs().edit().putInt("palette", 14).commit();
        Phone phone = new Phone();
        SetFragment set = new SetFragment();
        phone.activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.mymainlayout, set).commit();
        DrawViewBasic surface = phone.find(DrawViewSet.class);

        phone.tapWhere(surface::isButtonIcon);
        assertEquals(1, Phone.prefs().getInt("palette", 0));
        // Clears earlier toasts so that the null check sees only what button 1 shows while no
        // listener is set.
        ShadowToast.reset();
        phone.level(1);
        assertNull(ShadowToast.getLatestToast());

        set.setListener(new SetFragment.Listener() { });
        phone.level(1);
        assertEquals("b1 ", ShadowToast.getTextOfLatestToast());
        phone.level(3);
        assertEquals(Intent.ACTION_CHOOSER, phone.started().getAction());
        phone.level(4);
        assertEquals(phone.activity.getString(R.string.applink), phone.started().getDataString());
        assertEquals(" rate ", ShadowToast.getTextOfLatestToast());
        phone.level(5);
        assertEquals(phone.activity.getString(R.string.moregameslink), phone.started().getDataString());
    }
}
