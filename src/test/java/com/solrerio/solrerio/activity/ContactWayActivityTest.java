/*
 * Edits three contact fields in turn on ContactWayActivity, opened with tag "0". For each field
 * the test checks the shown value and clicks the row to open the edit dialog. It checks the
 * dialog's prefilled text, types a new value, saves, and waits for that field's success toast. The
 * screen, user 1's record on the server and the saved preference must then all hold the new value.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ContactWayActivityTest extends ServerTestBase {
    @Test
    public void ownQqWeChatAndQqGroupAreEditedAndSaved() {
        logIn("1");
        ContactWayActivity activity = Robolectric.buildActivity(ContactWayActivity.class,
                new Intent().putExtra("tag", "0")).setup().get();
        // Each row holds the server and preference key, user 1's starting value, the new value and
        // the expected toast.
        String[][] rows = {{"qq", "10001", "12345", "修改QQ帐号成功"}, {"wx", "xiaoming_wx", "ming2", "修改微信帐号成功"},
                {"qq_group", "20001", "67890", "修改QQ群成功"}};
        // Each pair holds the row to click and the TextView that shows the value.
        int[][] ids = {{R.id.rl_qq, R.id.tv_qq}, {R.id.rl_wx, R.id.tv_wx}, {R.id.rl_qq_group, R.id.tv_qq_group}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][1], text(activity, ids[i][1]));
            click(activity, ids[i][0]);
            // The most recent dialog is the one the click opened; its decor view is searched for
            // the field and the save button.
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(rows[i][1], text(dialog, R.id.ed_text));
            ((EditText) dialog.findViewById(R.id.ed_text)).setText(rows[i][2]);
            dialog.findViewById(R.id.bt_save).performClick();
            // Runs the work posted by the save before waiting for the toast.
            shadowOf(Looper.getMainLooper()).idle();
            waitForToast(rows[i][3]);
            assertEquals(rows[i][2], text(activity, ids[i][1]));
            assertEquals(rows[i][2], server.user("1").get(rows[i][0]).getAsString());
            assertEquals(rows[i][2], MySharePreferencesUtils.getParam(activity, rows[i][0], ""));
        }
    }
}
