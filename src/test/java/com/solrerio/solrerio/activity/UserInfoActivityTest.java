/*
 * Tests the profile edit screen, reached from the Me tab of the main screen. openFromMeTab keeps
 * the main activity's controller so that a test can pause and resume it later. The profile rows
 * open dialogs that are driven through their views, and submit sends every field to the stub
 * server. Resuming the Me tab refreshes the stored preferences. A logged-out test checks that the
 * rows and submit open login without any dialog.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class UserInfoActivityTest extends ServerTestBase {
    /**
     * Kept after the helper returns so that the Me tab can be resumed once the profile has been
     * saved.
     */
    private ActivityController<MainActivity> main;

    /** Logged in as user 1, opens the Me tab (which stores the fresh profile) and taps the profile row. */
    private UserInfoActivity openFromMeTab() {
        logIn("1");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.rb_me);
        // The Me tab writes the fetched profile into preferences; an empty job_name means that has
        // not happened yet.
        waitFor("profile stored", () -> !"".equals(pref("job_name")));
        click(main.get(), R.id.ln_userinfo);
        Intent next = nextStarted(main.get());
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
    }

    private static Object pref(String key) {
        // Returns the stored value for key, or "" when none is stored.
        return MySharePreferencesUtils.getParam(RuntimeEnvironment.getApplication(), key, "");
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void tap(View view) {
        view.performClick();
        // Idling runs posted work, such as a dialog closing and a row updating, before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the job dialog once the server's six jobs are in it, laid out. */
    private static RecyclerView openJobs(UserInfoActivity activity) {
        click(activity, R.id.rl_job_name);
        RecyclerView jobs = dialogView().findViewById(R.id.re_list);
        // The job list arrives from the server; six items means it is complete, and laying it out
        // makes its rows clickable children.
        waitFor("job list", () -> jobs.getAdapter().getItemCount() == 6);
        layOut(jobs);
        return jobs;
    }

    @Test
    public void editedProfileIsSavedOnServerAndInPreferences() {
        UserInfoActivity activity = openFromMeTab();
        assertEquals("小明", text(activity, R.id.tv_nick));
        assertEquals("上班族", text(activity, R.id.tv_job_name));
        assertEquals("1995-05-20", text(activity, R.id.tv_birthday));

        click(activity, R.id.rl_nick);
        ((EditText) dialogView().findViewById(R.id.ed_text)).setText("大明");
        tap(dialogView().findViewById(R.id.bt_save));

        click(activity, R.id.rl_sex);
        // Confirming the sex dialog changes the stored "1" to "2".
        tap(dialogView().findViewById(R.id.btn_pos));

        click(activity, R.id.rl_birthday);
        ((NumberPicker) dialogView().findViewById(R.id.np_year)).setValue(2000);
        ((NumberPicker) dialogView().findViewById(R.id.np_day)).setValue(2);
        // Year 2000 and day 2, with the month left at 05, give 2000-05-02.
        tap(dialogView().findViewById(R.id.tv_select));

        click(activity, R.id.rl_city);
        // The picker: a bar (cancel, title, confirm) over the province, city and district lists.
        ViewGroup picker = (ViewGroup) ((ViewGroup) dialogView().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).performItemClick(null, 1, 1);
        // Picking position 1 of the province list and tapping confirm in the bar fills the city
        // text with the three chosen names joined by two spaces.
        tap(((ViewGroup) picker.getChildAt(0)).getChildAt(2));

        // Tapping the first job row and then confirm selects the job whose server id is 1.
        tap(openJobs(activity).getChildAt(0));
        tap(dialogView().findViewById(R.id.tv_conf));

        assertEquals("大明", text(activity, R.id.tv_nick));
        assertEquals("女", text(activity, R.id.tv_sex));
        assertEquals("2000-05-02", text(activity, R.id.tv_birthday));
        assertEquals("上海市  上海市  黄浦区", text(activity, R.id.tv_city));
        assertEquals("学生", text(activity, R.id.tv_job_name));

        // Submitting sends every field, toasts, finishes the screen and writes the user record on
        // the server.
        click(activity, R.id.button_sub);
        waitForToast("修改成功");
        assertTrue(activity.isFinishing());
        JsonObject user = server.user("1");
        assertEquals("大明", user.get("nick").getAsString());
        assertEquals("2", user.get("sex").getAsString());
        assertEquals("2000-05-02", user.get("birthday").getAsString());
        assertEquals("上海市  上海市  黄浦区", user.get("city").getAsString());
        assertEquals("1", user.get("job").getAsString());

        // Pausing and resuming the main screen makes the Me tab fetch again, which rewrites the
        // preferences.
        main.pause().resume();
        waitFor("preferences updated", () -> "学生".equals(pref("job_name")));
        assertEquals("大明", pref("nick"));
        assertEquals("2000-05-02", pref("birthday"));
    }

    @Test
    public void untouchedFieldsAreSentAsStored() {
        UserInfoActivity activity = openFromMeTab();
        // The job dialog is confirmed without choosing a row, so sex, job and city reach the
        // server exactly as they were stored.
        assertEquals("男", text(activity, R.id.tv_sex));
        openJobs(activity);
        tap(dialogView().findViewById(R.id.tv_conf));
        click(activity, R.id.button_sub);
        waitForToast("修改成功");
        JsonObject user = server.user("1");
        assertEquals("1", user.get("sex").getAsString());
        assertEquals("2", user.get("job").getAsString());
        assertEquals("北京市  北京市  朝阳区", user.get("city").getAsString());
    }

    @Test
    public void loggedOutRowsAndSubmitOpenLogin() {
        // There is no logIn here, so the screen has no user.
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        for (int id : new int[]{R.id.rl_nick, R.id.button_sub}) {
            click(activity, id);
            assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        }
        // No dialog was ever opened for the logged-out taps.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
