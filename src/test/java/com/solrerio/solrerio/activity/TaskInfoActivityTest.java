/*
 * Drives the task detail screen under Robolectric against the stub server that the base class
 * holds. Each test logs a user in, opens the screen with uid and task_id extras and waits for the
 * server's answers. It then reads views, clicks them and checks the intents the screen starts.
 * Several tests call showTaskInfo with a TaskInfo parsed from lenient JSON, which puts the screen
 * into states the server data lacks; what is shown then comes from that object, not from the
 * server. The last test calls the static formatSeconds directly.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.bean.TaskInfo;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TaskInfoActivityTest extends ServerTestBase {
    /** Opens the detail as a home or task-management row does, and waits until it has been filled. */
    private TaskInfoActivity open(String uid, String taskId) {
        // Both extras are strings, and setup creates, starts and resumes the activity before
        // settle waits on it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskInfoActivity.class)
                .putExtra("uid", uid).putExtra("task_id", taskId);
        TaskInfoActivity a = Robolectric.buildActivity(TaskInfoActivity.class, intent).setup().get();
        settle(a);
        return a;
    }

    /** Waits until every request has been answered and the screen shows a task. */
    private static void settle(TaskInfoActivity a) {
        // An empty title means the first answer has not been shown yet, so the wait cannot end on
        // the blank layout.
        waitForQuiet("task detail", () -> !text(a, R.id.tv_task_title).isEmpty());
    }

    /**
     * Opens the task as uid 1 and returns the action button's label, which depends on that user's
     * take of the task and on the task's state.
     */
    private String label(String taskId) {
        return text(open("1", taskId), R.id.bt_subtask);
    }

    @Test
    public void detailShowsTheTaskAndTakingItLeadsToSubmit() {
        logIn("1");
        TaskInfoActivity a = open("1", "1");
        assertEquals("下载注册阅读应用", text(a, R.id.tv_task_title));
        assertEquals("周期: 2024-03-19~2030-12-31", text(a, R.id.tv_rec_reason));
        assertEquals("￥3.00", text(a, R.id.tv_taskprice));
        assertEquals("剩余80%名额", text(a, R.id.textview_bf));
        // Row index 2 is the third step of the task.
        assertEquals("截图", text(row(a.findViewById(R.id.rc_step), 2), R.id.tv_title));
        // Before the task is taken, the time left is the task's remaining period in days, hours
        // and minutes, so only its shape is checked.
        assertTrue(text(a, R.id.task_time).matches("\\d+天\\d+时\\d+分"));
        assertEquals("接活儿", text(a, R.id.bt_subtask));

        // Taking the task toasts success, then counts down the take's window, which starts at two
        // hours; the first reading is therefore 02:00:00 or one second below it.
        click(a, R.id.bt_subtask);
        waitForToast("任务接取成功!");
        waitFor("countdown", () -> text(a, R.id.task_time).matches("(02小时00分00秒|01小时59分\\d\\d秒)"));
        assertEquals("交活儿", text(a, R.id.bt_subtask));

        // Once the task is taken, the same button opens the submit screen. Its taskId extra is "5"
        // rather than the opened task id "1", and the sample lists carry three images whose large
        // forms sit under the server's files path.
        click(a, R.id.bt_subtask);
        Intent submit = nextStarted(a);
        assertEquals(SubmitTaskActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals("5", submit.getStringExtra("taskId"));
        assertEquals("1", submit.getStringExtra("is_user_info"));
        assertEquals("请填写注册用的手机号", submit.getStringExtra("submit_remark"));
        assertEquals(3, submit.getStringArrayListExtra("img_list").size());
        assertEquals(server.baseUrl() + "files/sample_1_3.png", submit.getStringArrayListExtra("img_list_big").get(2));
    }

    @Test
    public void contentShowsAndCopiesEverySpaceSeparatedPiece() {
        logIn("1");
        TaskInfoActivity a = open("1", "1");
        // Tapping the content copies it, and the copied text has one line per space-separated
        // piece of the server's content.
        click(a, R.id.tv_taskcontent);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1.应用商店搜索并下载\n2.用手机号注册\n3.按示例截图上传\n以上", clip.getText().toString());
        // Content without a space is shown unchanged.
        a.showTaskInfo(new Gson().fromJson("{tasktitle:t,taskcontent:'关注即可',status:1}", TaskInfo.class));
        assertEquals("关注即可", text(a, R.id.tv_taskcontent));
    }

    @Test
    public void collectFollowsTheServer() {
        logIn("1");
        // Task 2 starts out collected for user 1, so the box is checked before any tap.
        TaskInfoActivity a = open("1", "2");
        CheckBox collect = a.findViewById(R.id.rb_collect);
        assertTrue(collect.isChecked());
        // Unchecking goes to the server, and the task id leaves the user's collected array there.
        click(a, R.id.rb_collect);
        waitForToast("已取消收藏");
        assertFalse(collect.isChecked());
        assertFalse(server.user("1").getAsJsonArray("collected").contains(new JsonPrimitive("2")));
    }

    @Test
    public void samplesOpenTheLargeImagesAndAnOpenChildLoadsInPlace() {
        logIn("1");
        TaskInfoActivity a = open("1", "1");
        // Tapping the second sample opens the viewer with all three samples, not just the tapped
        // one; building that viewer from the intent shows its pager gets one page per image.
        row(a.findViewById(R.id.rc_sljietu), 1).performClick();
        Intent big = nextStarted(a);
        assertEquals(BigImgActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(3, big.getStringArrayListExtra("imgs").size());
        BigImgActivity viewer = Robolectric.buildActivity(BigImgActivity.class, big).setup().get();
        assertEquals(3, ((ViewPager) viewer.findViewById(R.id.viewpager_img)).getAdapter().getCount());

        RecyclerView children = a.findViewById(R.id.rc_child);
        // The second child is locked behind its parent, so tapping it only toasts.
        row(children, 1).performClick();
        assertEquals("请先完成上级任务！", ShadowToast.getTextOfLatestToast());
        // An open child loads into this same screen: the title changes, the child list hides and
        // no activity is started.
        row(children, 0).performClick();
        waitFor("child task", () -> text(a, R.id.tv_task_title).equals("阅读应用签到三天"));
        assertEquals(View.GONE, a.findViewById(R.id.ln_child).getVisibility());
        assertEquals(null, nextStarted(a));
    }

    @Test
    public void shareOpensTheBoardThenTheChooserWithTheLink() {
        logIn("1");
        // Task 7's link is empty; the third task has no link at all. Both share the invite link.
        for (String[] c : new String[][]{{"1", "share/task/1"}, {"7", "invite/1"}, {"1", "invite/1", "{tasktitle:t,taskcontent:'',status:1}"}}) {
            TaskInfoActivity a = open("1", c[0]);
            if (c.length > 2) a.showTaskInfo(new Gson().fromJson(c[2], TaskInfo.class));
            click(a, R.id.bt_share);
            // The share board is a list dialog whose first item leads to the system chooser; the
            // wrapped send intent carries the link in EXTRA_TEXT.
            AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(board).clickOnItem(0);
            Intent chooser = nextStarted(a);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.baseUrl() + c[1]));
        }
    }

    @Test
    public void loggedOutTakingOpensLogin() {
        // There is no logIn here and uid is "0", so the take button sends the user to login
        // instead of calling the server.
        TaskInfoActivity a = open("0", "1");
        click(a, R.id.bt_subtask);
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void buttonFollowsTheTakeAndTheTask() {
        logIn("1");
        JsonObject passedMulti = new JsonObject();
        // The edits are made while holding the server's monitor, the same lock the other tests
        // take before they touch its state.
        synchronized (server) {
            // Moving the first take one hour back makes task 3's take expired. The added take 9 is
            // a passed take of task 2 (submit_status 2) that started at time 1.
            server.state().getAsJsonArray("gets").get(0).getAsJsonObject().addProperty("took", System.currentTimeMillis() / 1000 - 3600);
            passedMulti.addProperty("id", 9);
            passedMulti.addProperty("uid", "1");
            passedMulti.addProperty("task_id", "2");
            passedMulti.addProperty("took", 1);
            passedMulti.addProperty("submit_status", 2);
            server.state().getAsJsonArray("gets").add(passedMulti);
        }
        // An expired take shows the retake label and a zero time left, in its own spaced format.
        TaskInfoActivity expired = open("1", "3");
        assertEquals("已过期,请重新领取", text(expired, R.id.bt_subtask));
        assertEquals("0 天 0 时 0分", text(expired, R.id.task_time));
        // Tasks 4, 5 and 13 show the review, done and paused labels. Task 2 offers taking again
        // and toasts that the previous take passed.
        assertEquals("审核中", label("4"));
        assertEquals("已完成", label("5"));
        assertEquals("此任务已暂停", label("13"));
        assertEquals("接活儿", label("2"));
        assertEquals("上次做任务已通过审核，该任务可多次领取", ShadowToast.getTextOfLatestToast());

        // A failed take can be taken again from the same button, which then turns into submit.
        TaskInfoActivity failed = open("1", "6");
        assertEquals("审核失败,请重新领取", text(failed, R.id.bt_subtask));
        click(failed, R.id.bt_subtask);
        waitForToast("任务接取成功!");
        assertEquals("交活儿", text(failed, R.id.bt_subtask));
    }

    @Test
    public void submittingATaskWithoutSamplesOpensSubmitWithNone() {
        logIn("1");
        TaskInfoActivity a = open("1", "3");
        // The shown task has no sample lists, yet the submit intent still carries img_list, as an
        // empty list.
        a.showTaskInfo(new Gson().fromJson("{tasktitle:t,taskcontent:'',status:1,is_get:1,diff_time:100,is_user_info:'0'}", TaskInfo.class));
        click(a, R.id.bt_subtask);
        assertEquals(0, nextStarted(a).getStringArrayListExtra("img_list").size());
    }

    @Test
    public void timeLeftOfEveryFormOfDiffTime() {
        logIn("1");
        // Task 3 is already taken with about twenty minutes left, so it first shows a
        // minutes-and-seconds countdown.
        TaskInfoActivity a = open("1", "3");
        assertTrue(text(a, R.id.task_time).matches("(19|20)分\\d\\d秒"));
        // A taken task offers submit while any part of the time left is above 0.
        String[][] cases = {{"0", "\"5\"", "5天", null}, {"0", "\"5,3\"", "5天3时", null},
                {"1", "\"2,5,30\"", "2天5时30分", "交活儿"}, {"1", "\"0,0,0\"", "0天0时0分", "已过期,请重新领取"}, {"0", "7", "0天0时0分", null}};
        // Each case holds is_get, diff_time as raw JSON, the expected time text and the expected
        // button label or null. A string diff_time reads as comma-separated days, hours and
        // minutes: "5,3" gives 5天3时, while the number 7 shows all zeros.
        for (String[] c : cases) {
            a.showTaskInfo(new Gson().fromJson("{tasktitle:t,taskcontent:'',status:1,is_get:" + c[0] + ",diff_time:" + c[1] + "}", TaskInfo.class));
            assertEquals(c[2], text(a, R.id.task_time));
            if (c[3] != null) assertEquals(c[3], text(a, R.id.bt_subtask));
        }
    }

    @Test
    public void aCountdownStopsWhenAnotherTaskIsShown() {
        logIn("1");
        TaskInfoActivity a = open("1", "3");
        // Showing an untaken task replaces task 3's running countdown. Two idle seconds later the
        // text is still the static value, so the old timer no longer writes into the view.
        a.showTaskInfo(new Gson().fromJson("{tasktitle:t,taskcontent:'',status:1,is_get:0,diff_time:'5'}", TaskInfo.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("5天", text(a, R.id.task_time));
    }

    @Test
    public void formatSecondsAddsEachUnitFromItsThreshold() {
        // Below an hour the result is minutes and seconds; from 3600 hours are added; from 86400 a
        // day count leads an hh:mm:ss clock. For example, 90061 = 86400 + 3600 + 60 + 1 gives
        // 1天01:01:01.
        assertEquals("01分00秒", TaskInfoActivity.formatSeconds(60L));
        assertEquals("01分01秒", TaskInfoActivity.formatSeconds(61L));
        assertEquals("01小时00分00秒", TaskInfoActivity.formatSeconds(3600L));
        assertEquals("01小时01分01秒", TaskInfoActivity.formatSeconds(3661L));
        assertEquals("1天00:00:00", TaskInfoActivity.formatSeconds(86400L));
        assertEquals("1天01:01:01", TaskInfoActivity.formatSeconds(90061L));
    }
}
