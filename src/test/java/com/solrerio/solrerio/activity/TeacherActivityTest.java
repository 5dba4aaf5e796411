/*
 * Checks the recruit screen against the stub server: the user's teacher, their students, the
 * invite dialog and buying more student places. open logs in and waits until the screen shows its
 * numbers. The tests then tap views and inspect the started intents, the dialogs, the clipboard
 * and the server's user record.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TeacherActivityTest extends ServerTestBase {
    /** Logs in and opens the screen as the recruit tab does. */
    private TeacherActivity open(String uid) {
        logIn(uid);
        TeacherActivity a = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        waitForQuiet("teacher screen", () -> !text(a, R.id.tv_st).isEmpty());
        return a;
    }

    /**
     * Asserts that the next started activity is the people screen for that uid; in these tests tag
     * "1" marks the teacher and "0" marks a student.
     */
    private static void assertPeople(TeacherActivity a, String uid, String tag) {
        Intent next = nextStarted(a);
        assertEquals(PeopleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uid, next.getStringExtra("uid"));
        assertEquals(tag, next.getStringExtra("tag"));
    }

    @Test
    public void teacherStudentsInviteAndAddPlaces() {
        TeacherActivity a = open("1");
        assertEquals("王师傅", text(a, R.id.tv_name));
        assertEquals("徒弟:  2人", text(a, R.id.tv_stunum));
        assertEquals("1", text(a, R.id.tv_st));
        assertEquals("10", text(a, R.id.tv_count));
        View student = row(a.findViewById(R.id.rc_list), 0);
        assertEquals("小红", text(student, R.id.tv_stuname));
        // The teacher row opens user 3 with tag "1", and a student row opens that student, user 2,
        // with tag "0".
        click(a, R.id.ln_teacher);
        assertPeople(a, "3", "1");
        student.performClick();
        assertPeople(a, "2", "0");

        // invite: the dialog shows the QR code and copies the link
        click(a, R.id.bt_stway);
        Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals(server.baseUrl() + "invite/1", text(invite.getWindow().getDecorView(), R.id.tv_host));
        ImageView qr = invite.findViewById(R.id.img_ewm);
        // The QR image is set only after the dialog shows, so the test waits for its drawable.
        waitFor("QR code", () -> qr.getDrawable() != null);
        // Copying puts the invite link on the clipboard, toasts and closes the dialog.
        invite.findViewById(R.id.bt_copy).performClick();
        waitForToast("复制成功");
        assertFalse(invite.isShowing());
        assertEquals(server.baseUrl() + "invite/1", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // add two places: 200 of the 500 coins
        click(a, R.id.bt_add);
        Dialog add = ShadowDialog.getLatestDialog();
        View box = add.getWindow().getDecorView();
        assertEquals("500", text(box, R.id.tv_gy_num));
        ((EditText) add.findViewById(R.id.ed_num)).setText("2");
        // Each place costs 100 coins: 2 places cost 200 of the 500 held, which leaves 300 coins
        // and raises the limit from 10 to 12.
        assertEquals("200", text(box, R.id.tv_gx_num));
        add.findViewById(R.id.bt_save).performClick();
        waitForToast("增加成功");
        assertEquals("12", text(a, R.id.tv_count));
        assertEquals(300, server.user("1").get("coin").getAsInt());
        assertEquals(12, server.user("1").get("max_stu_num").getAsInt());
    }

    @Test
    public void noTeacherAndPlacesBeyondTheCoinsAreRefused() {
        // User 3 has no teacher, so the name and student count stay empty, while the list holds
        // two students.
        TeacherActivity a = open("3");
        assertEquals("", text(a, R.id.tv_name));
        assertEquals("", text(a, R.id.tv_stunum));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rc_list)).getAdapter().getItemCount());

        click(a, R.id.bt_add);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.ed_num)).setText("31");
        // Typing 31 needs 3100 coins against user 3's 3000, so the dialog toasts at once and keeps
        // the cost at 0. Saving is then refused, and neither the coins nor the 20 places change.
        waitForToast("购买一个徒弟需100个金币，所需金币数量超额");
        assertEquals("0", text(add.getWindow().getDecorView(), R.id.tv_gx_num));
        add.findViewById(R.id.bt_save).performClick();
        waitForToast("金币不足");
        assertEquals("20", text(a, R.id.tv_count));
        assertEquals(3000, server.user("3").get("coin").getAsInt());
        assertEquals(20, server.user("3").get("max_stu_num").getAsInt());
    }
}
