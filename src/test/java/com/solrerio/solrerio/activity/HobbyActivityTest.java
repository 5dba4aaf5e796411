/*
 * Tests the hobby picker. Before each test, user 1 is logged in with two hobby names saved, the
 * screen is opened, and the list is laid out once the server's hobbies arrive. checked reads which
 * rows show the img_delet mark, and tap clicks a row and runs the posted work. The tests check
 * that saved names preselect rows, that taps toggle rows, that save sends hobby ids and updates
 * the saved names, and that a fourth pick is refused.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HobbyActivityTest extends ServerTestBase {
    private HobbyActivity activity;
    private RecyclerView list;

    /** User 1 logged in (login keeps the hobby names), the screen open with the server's hobbies laid out. */
    @Before
    public void openWithHobbies() {
        logIn("1");
        // Overrides the hobby_name that logIn wrote, so the preselected rows are known whatever
        // the server profile holds.
        MySharePreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "hobby_name", "游戏,旅游");
        activity = Robolectric.buildActivity(HobbyActivity.class).setup().get();
        list = activity.findViewById(R.id.rc_hobby);
        // The adapter is set only after the server replies.
        waitFor("hobby list", () -> list.getAdapter() != null);
        layOut(list);
    }

    private List<String> checked() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row counts as checked when its mark is visible. Names come out in row order, not
            // in the order they were tapped.
            if (list.getChildAt(i).findViewById(R.id.img_delet).getVisibility() == View.VISIBLE) {
                names.add(text(list.getChildAt(i), R.id.tv_text));
            }
        }
        return names;
    }

    private void tap(int row) {
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownHobbiesAreCheckedAndTheNewChoiceIsSaved() {
        assertEquals(8, list.getChildCount());
        assertEquals("[游戏, 旅游]", checked().toString());
        // Row 0 is unchecked, and rows 1 and 3 are checked. Together with row 2, which was already
        // checked, that makes three, listed in row order.
        tap(0);
        tap(1);
        tap(3);
        assertEquals("[阅读, 旅游, 美食]", checked().toString());
        click(activity, R.id.bt_hobby);
        waitForToast("兴趣修改成功");
        assertTrue(activity.isFinishing());
        // The server stores the ids of the checked rows 1, 2 and 3 as "2", "3" and "4".
        assertEquals("[\"2\",\"3\",\"4\"]", server.user("1").get("hobby").toString());
        assertEquals("阅读,旅游,美食", MySharePreferencesUtils.getParam(activity, "hobby_name", ""));
    }

    @Test
    public void aFourthHobbyIsRefused() {
        tap(1);
        assertEquals("[游戏, 阅读, 旅游]", checked().toString());
        // With three rows already checked, tapping row 3 shows the limit toast and leaves the
        // selection unchanged.
        tap(3);
        assertEquals("最多可选3个兴趣", ShadowToast.getTextOfLatestToast());
        assertEquals("[游戏, 阅读, 旅游]", checked().toString());
    }
}
