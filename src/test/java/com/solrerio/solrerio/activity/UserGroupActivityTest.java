/*
 * Logs in as user 3 and checks that the group screen shows the per-group counts the stub server
 * reports. The test first waits for the total to leave its initial 0, which shows that the
 * server's answer has arrived and been displayed.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserGroupActivityTest extends ServerTestBase {
    @Test
    public void showsTheGroupCountsFromTheServer() {
        logIn("3");
        UserGroupActivity a = Robolectric.buildActivity(UserGroupActivity.class).setup().get();
        waitFor("counts", () -> !text(a, R.id.tv_count).equals("0"));
        assertEquals("4", text(a, R.id.tv_count));
        assertEquals("2", text(a, R.id.tv_qc));
        assertEquals("1", text(a, R.id.tv_ed));
        assertEquals("1", text(a, R.id.tv_sd));
        assertEquals("0", text(a, R.id.tv_sid));
        assertEquals("0", text(a, R.id.tv_wd));
    }
}
