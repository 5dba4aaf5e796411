/*
 * Tests the feedback screen. open logs in user 1 and builds the screen; send taps the right-hand
 * action of the title bar. The first test picks type row 1 in the type dialog, writes text, sends,
 * and checks the last feedback the server stored. The second test sends first without text and
 * then without a type.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class IdeActivityTest extends ServerTestBase {
    private IdeActivity ide;

    private IdeActivity open() {
        logIn("1");
        return ide = Robolectric.buildActivity(IdeActivity.class).setup().get();
    }

    private void send() {
        // The send action is tv_title2 inside the MyBackView bar.
        ide.findViewById(R.id.mybackview).findViewById(R.id.tv_title2).performClick();
    }

    @Test
    public void pickTypeWriteAndSend() {
        open();
        assertEquals("意见反馈", text(ide, R.id.tv_title));
        click(ide, R.id.ln_select);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView types = dialog.findViewById(R.id.rc_dialog);
        // The dialog opens before the types arrive, so the test waits until the adapter holds
        // four.
        waitFor("feedback types", () -> types.getAdapter().getItemCount() == 4);
        layOut(types);
        assertEquals("任务问题", text(types.getChildAt(1), R.id.tv_type));
        types.getChildAt(1).performClick();
        // Picking a row closes the dialog, through the adapter calling dismiss.
        assertFalse(dialog.isShowing());
        assertEquals("任务问题", text(ide.findViewById(R.id.ln_select), R.id.tv_type));

        ((EditText) ide.findViewById(R.id.ed_ider)).setText("提交后多久审核");
        // The 7 characters typed leave 133, which means a limit of 140.
        assertEquals("还可以输入133字", text(ide, R.id.tv_hint));
        send();
        waitForToast("意见反馈成功");
        assertTrue(ide.isFinishing());
        JsonArray feedbacks = server.state().getAsJsonArray("feedbacks");
        JsonObject sent = feedbacks.get(feedbacks.size() - 1).getAsJsonObject();
        // Joins uid, type id and content into one string; row 1 was saved with type id 2.
        assertEquals("1|2|提交后多久审核", sent.get("uid").getAsString() + "|" + sent.get("type_id").getAsString() + "|" + sent.get("content").getAsString());
    }

    @Test
    public void missingTextOrTypeIsRefused() {
        open();
        send();
        // The text is checked before the type: with both missing, the text toast appears first,
        // and the type toast appears only once text is filled in.
        waitForToast("请填写意见反馈类内容");
        ((EditText) ide.findViewById(R.id.ed_ider)).setText("建议");
        send();
        waitForToast("请选择意见反馈类型");
        assertFalse(ide.isFinishing());
    }
}
