/*
 * Looks up SimpleBackPage entries by their int value, where 5 matches none and gives null. It also
 * checks that SimpleBackActivity finishes itself when given that unmatched value in its page
 * extra.
 */
package com.fenrazo.firedata.common.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenrazo.firedata.common.base.activity.SimpleBackActivity;
import com.fenrazo.firedata.tab.me.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleBackPageTest {

    @Test
    public void pagesAreFoundByTheirValue() {
        assertEquals(SimpleBackPage.ABOUT_US, SimpleBackPage.getPageByValue(1));
        assertEquals(SettingsFragment.class, SimpleBackPage.getPageByValue(2).getClz());
        assertEquals(SimpleBackPage.ALL_TRANSMISSION_ONLINE_STATE, SimpleBackPage.getPageByValue(4));
        assertNull(SimpleBackPage.getPageByValue(5));
    }

    @Test
    public void anUnknownPageClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 5);
        // Only create() runs, so the activity must already be finishing during onCreate.
        assertTrue(Robolectric.buildActivity(SimpleBackActivity.class, intent).create().get().isFinishing());
    }
}
