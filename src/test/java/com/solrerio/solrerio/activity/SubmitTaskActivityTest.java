/*
 * Tests SubmitTaskActivity, reached by tapping the submit button on a task's TaskInfoActivity.
 * Each screenshot row opens a picker. The test answers with a file URI, and the screen uploads the
 * image and shows a toast. Submitting sends the uploaded image names and the remark to the stub
 * server. The tests then read the server's record of the take: its status, remark and images, with
 * the images compared byte for byte against the picked files.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SubmitTaskActivityTest extends ServerTestBase {
    /** Opens the detail of the task and taps "交活儿" there; returns the submit screen it starts. */
    private SubmitTaskActivity fromDetail(String taskId) {
        // The detail screen needs both the user id and the task id as extras.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), TaskInfoActivity.class)
                .putExtra("uid", "1").putExtra("task_id", taskId);
        TaskInfoActivity info = Robolectric.buildActivity(TaskInfoActivity.class, detail).setup().get();
        // Waiting for this label shows that the detail has loaded the user's take before the
        // button is tapped.
        waitFor("交活儿", () -> text(info, R.id.bt_subtask).equals("交活儿"));
        click(info, R.id.bt_subtask);
        return Robolectric.buildActivity(SubmitTaskActivity.class, nextStarted(info)).setup().get();
    }

    @Test
    public void picksAreUploadedAndSubmittedWithTheRemark() throws Exception {
        logIn("1");
        JsonObject take = new JsonObject();
        // Locked because the server thread reads the same state. The take is kept so the test can
        // later read what the server wrote into it.
        synchronized (server) {
            take.addProperty("id", 5);
            take.addProperty("uid", "1");
            take.addProperty("task_id", "1");
            // took is in seconds since the epoch.
            take.addProperty("took", System.currentTimeMillis() / 1000);
            take.addProperty("submit_status", 0);
            server.state().getAsJsonArray("gets").add(take);
        }
        SubmitTaskActivity a = fromDetail("1");
        assertEquals("请填写注册用的手机号", ((EditText) a.findViewById(R.id.editText)).getHint().toString());
        RecyclerView rows = a.findViewById(R.id.rc_sub);
        // Laying out the whole window creates the row views; three rows means task 1 asks for
        // three screenshots.
        layOut(a.getWindow().getDecorView());
        assertEquals(3, rows.getChildCount());
        assertEquals("示例截图3", text(rows.getChildAt(2), R.id.tv_cont));

        ShadowActivity shadow = shadowOf(a);
        byte[][] picked = new byte[3][];
        for (int i = 0; i < 3; i++) {
            rows.getChildAt(i).findViewById(R.id.img_add).performClick();
            // Tapping a row's add button must start a pick request for a result.
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            File file = File.createTempFile("shot", ".png");
            file.deleteOnExit();
            // Known bytes from the stub server's files are written to a temporary file, so the
            // upload can be compared byte for byte later.
            picked[i] = server.file("shot_" + i + ".png");
            Files.write(file.toPath(), picked[i]);
            // Cleared so that the wait below sees this upload's toast rather than the previous
            // one.
            ShadowToast.reset();
            // The picker's result carries a file URI, which the screen reads and uploads.
            shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            waitForToast("上传成功");
        }

        ((EditText) a.findViewById(R.id.editText)).setText("13800000001");
        click(a, R.id.bt_sub);
        waitForToast("提交任务成功");
        assertTrue(a.isFinishing());
        JsonArray imgs;
        synchronized (server) {
            // The server wrote the submission into the take added above, so it is read under the
            // same lock.
            assertEquals(1, take.get("submit_status").getAsInt());
            assertEquals("13800000001", take.get("task_info").getAsString());
            imgs = take.getAsJsonArray("imgs");
        }
        assertEquals(3, imgs.size());
        // Images must arrive in row order, each matching the bytes picked for its row.
        for (int i = 0; i < 3; i++) assertArrayEquals(picked[i], server.file(imgs.get(i).getAsString()));

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), TaskInfoActivity.class)
                .putExtra("uid", "1").putExtra("task_id", "1");
        TaskInfoActivity info = Robolectric.buildActivity(TaskInfoActivity.class, detail).setup().get();
        // Once the take is submitted, the detail button must show the under-review label.
        waitFor("审核中", () -> text(info, R.id.bt_subtask).equals("审核中"));
    }

    @Test
    public void pickingAgainForARowReplacesItsImage() throws Exception {
        logIn("1");
        SubmitTaskActivity a = fromDetail("3");
        byte[] picked = null;
        for (int i = 0; i < 2; i++) {
            // Row 0 is picked twice, so the second upload must replace the first rather than be
            // added to it.
            row(a.findViewById(R.id.rc_sub), 0).findViewById(R.id.img_add).performClick();
            File file = File.createTempFile("shot", ".png");
            file.deleteOnExit();
            picked = server.file("shot_" + i + ".png");
            Files.write(file.toPath(), picked);
            ShadowToast.reset();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(file)));
            waitForToast("上传成功");
        }
        // No remark is typed, because task 3 does not ask for one.
        click(a, R.id.bt_sub);
        waitForToast("提交任务成功");
        JsonArray imgs;
        synchronized (server) {
            imgs = server.state().getAsJsonArray("gets").get(0).getAsJsonObject().getAsJsonArray("imgs");
        }
        // Only one image is submitted, and its bytes are those of the second pick.
        assertEquals(1, imgs.size());
        assertArrayEquals(picked, server.file(imgs.get(0).getAsString()));
    }

    @Test
    public void aDocumentNotFromMediaOrANumberedDownloadIsRefusedWithoutACrash() {
        logIn("1");
        SubmitTaskActivity a = fromDetail("3");
        // Each pair is a provider authority and a document id. Neither is a media document, and
        // neither is a download with a numeric id.
        String[][] docs = {{"com.android.externalstorage.documents", "primary:Pictures/shot.png"}, {"com.android.downloads.documents", "msf:42"}};
        for (String[] doc : docs) {
            ResolveInfo provider = new ResolveInfo();
            provider.providerInfo = new ProviderInfo();
            provider.providerInfo.authority = doc[0];
            // Registering a provider for the authority lets DocumentsContract recognise the built
            // URI as a document.
            shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
            row(a.findViewById(R.id.rc_sub), 0).findViewById(R.id.img_add).performClick();
            ShadowToast.reset();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(DocumentsContract.buildDocumentUri(doc[0], doc[1])));
            // The refusal toast is read without waiting, because no upload is attempted.
            assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void withoutScreenshotsTheServerRefusesAndTheRemarkIsHiddenWhenNotAsked() {
        logIn("1");
        SubmitTaskActivity a = fromDetail("3");
        // Task 3 asks for no remark, so the remark section is gone.
        assertEquals(View.GONE, a.findViewById(R.id.ln_sub_cont).getVisibility());
        click(a, R.id.bt_sub);
        // The refusal comes back from the server rather than from a local check, so the toast is
        // awaited.
        waitForToast("请上传任务截图");
    }
}
