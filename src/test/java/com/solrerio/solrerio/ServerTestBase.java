/*
 * A base class for Robolectric tests that drive app screens against a local stub server. Before
 * each test it starts the server and clears FileProvider's static cache; after each test it stops
 * the server. Its helpers let a test log in by writing the preferences a real login writes, and
 * run the main looper until asynchronous replies arrive. They also read and click views, and lay
 * views out at a fixed 1080 x 1920 size so that lists create their rows.
 */
package com.solrerio.solrerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrerio.stubserver.StubServer;
import com.solrerio.solrerio.activity.LoginActivity;
import com.solrerio.solrerio.http.retrofit.RetrofitUtils;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the stub server on the app's port for each test and helps a test act as a person. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    /**
     * A new server for each test. Tests read its state, such as users and SMS codes, to check what
     * the app sent.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Started before any activity is built, because screens send requests during setup.
        server = StubServer.start(8089);
        // FileProvider caches the first test's files folder statically; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so reflection is needed. Clearing it makes FileProvider
        // rebuild its paths for this test's files folder.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (the server has answered), or fails. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks queued on the main thread, which is where replies handed to the UI
            // run, and only then checks the condition. The 10 ms sleep lets background network
            // threads make progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the condition and then until no request has been running for a while. */
    protected static void waitForQuiet(String what, BooleanSupplier condition) {
        OkHttpClient client = (OkHttpClient) RetrofitUtils.get().retrofit().callFactory();
        // A one-element array, so the lambda can change the counter.
        int[] quiet = {0};
        // The counter goes up only while the condition holds, because && skips the rest when it is
        // false. A running call sets the counter to 0, and 0 > 30 is false. The wait ends on the
        // 31st consecutive quiet check: each check takes a looper idle plus a 10 ms sleep, so at
        // least about 310 ms.
        waitFor(what, () -> condition.getAsBoolean()
                && (client.dispatcher().runningCallsCount() == 0 ? ++quiet[0] : (quiet[0] = 0)) > 30);
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Saves the login state under the keys LoginActivity saves, from the profile the server answers it. */
    protected void logIn(String uid) {
        Context app = RuntimeEnvironment.getApplication();
        // stored is the server's own record, which includes the password. user is the profile as
        // the server returns it to the app.
        JsonObject stored = server.user(uid), user = server.userBean(stored);
        MySharePreferencesUtils.setParam(app, "IsLogin", true);
        MySharePreferencesUtils.setParam(app, "uid", uid);
        // Saves the password hashed with the mobile number through LoginActivity.hashPassword, so
        // the stored value matches what LoginActivity produces.
        MySharePreferencesUtils.setParam(app, "password", LoginActivity.hashPassword(stored.get("password").getAsString(),
                user.get("mobile").getAsString()));
        // Joins uid and profile id. For example, uid "1" and id "7" give "17".
        MySharePreferencesUtils.setParam(app, "userImg", uid + user.get("id").getAsString());
        MySharePreferencesUtils.setParam(app, "max_stunum", user.get("max_stu_num").getAsString());
        for (String key : new String[]{"id", "coin", "money", "mobile", "nick", "sex", "city", "hobby_name", "job_name",
                "birthday", "qq", "wx", "qq_group", "wx_group", "invite_link", "invite_qrcode", "location_point"}) {
            JsonElement value = user.get(key);
            // Copies only keys that are present and not JSON null; any other key keeps whatever
            // value it had.
            if (value != null && !value.isJsonNull()) {
                MySharePreferencesUtils.setParam(app, key, value.getAsString());
            }
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted, so the test sees its effects right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out on a 1080 x 1920 screen, so that lists make their rows. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The layout pass comes after measuring; a RecyclerView creates its rows during layout.
        view.layout(0, 0, 1080, 1920);
    }

    /** The row at the adapter position, after laying out the list's window. */
    protected static View row(RecyclerView list, int position) {
        // Lays out the whole window from its root, so the list takes its size from its parents.
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, and
        // then reading itemView throws.
        layOut(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call takes the next recorded start; it returns null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }
}
