/*
 * Builds JbShoppingActivity through the full Robolectric lifecycle. It checks the title the screen
 * shows, and that tapping the back view finishes the activity.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JbShoppingActivityTest extends ServerTestBase {
    @Test
    public void opensWithTitleAndClosesWithBack() {
        JbShoppingActivity shop = Robolectric.buildActivity(JbShoppingActivity.class).setup().get();
        assertEquals("金币商城", text(shop, R.id.tv_title));
        click(shop, R.id.tv_back);
        assertTrue(shop.isFinishing());
    }
}
