/*
 * Starts MainActivity so that its home tab fetches the task specification and stores it under the
 * info preference. It then opens StrategyActivity and checks that the stored text is shown in a
 * popup. The server's CRLF line ends are turned into LF before comparing, because the shown text
 * uses plain newlines.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StrategyActivityTest extends ServerTestBase {
    @Test
    public void showsTheSpecificationTheHomeTabStored() {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("stored specification", () -> !"".equals(MySharePreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "info", "")));

        StrategyActivity strategy = Robolectric.buildActivity(StrategyActivity.class).setup().get();
        // Pending main-looper tasks are run so that the popup exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("任务攻略", text(strategy, R.id.tv_title));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(server.state().get("spec").getAsString().replace("\r\n", "\n"), text(popup.getContentView(), R.id.tv_info));
    }
}
