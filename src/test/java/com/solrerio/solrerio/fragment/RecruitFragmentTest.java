/*
 * Tests the recruit tab of MainActivity: the share cards loaded from the server, sharing a card
 * through a board dialog and a chooser, saving the invite QR code to the storage directory and the
 * gallery, and copying the invite link. Further cases check that the content stays hidden until
 * login, that a failed download toasts and leaves no file, and that the save still completes after
 * the activity is destroyed. ShadowGallery replaces MediaStore's path overload of insertImage for
 * every test in the class.
 */
package com.solrerio.solrerio.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.activity.MainActivity;
import com.solrerio.solrerio.base.MyAppliccation;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(shadows = RecruitFragmentTest.ShadowGallery.class)
public class RecruitFragmentTest extends ServerTestBase {
    /**
     * Robolectric's legacy graphics cannot decode a file through ImageDecoder at SDK 35 (the path
     * overload of insertImage); decode it with BitmapFactory and let the real overload insert it.
     * (Writing the row's bytes needs --add-opens java.base/java.io in the test JVM, so the test checks the insert.)
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGallery {
        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            // Handing the decoded Bitmap to the other overload means the insert still takes place,
            // so the content resolver records an insert statement the test can check.
            return MediaStore.Images.Media.insertImage(cr, BitmapFactory.decodeFile(imagePath), name, description);
        }
    }

    /** Opens the app's main screen and taps the recruit tab. */
    private static MainActivity recruitTab(ActivityController<MainActivity> c) {
        // setup runs the whole sequence from create to resume on the given controller, so a caller
        // that keeps the controller can later pause or destroy the same activity.
        MainActivity a = c.setup().get();
        click(a, R.id.rb_recruit);
        return a;
    }

    /**
     * For tests that need no lifecycle calls afterwards.
     */
    private static MainActivity recruitTab() {
        return recruitTab(Robolectric.buildActivity(MainActivity.class));
    }

    @Test
    public void shareCardsShareSaveQrCodeAndCopyLink() throws Exception {
        logIn("1");
        MainActivity a = recruitTab();
        // scrollView_no shows only for a logged-in user, as the second test checks.
        assertEquals(View.VISIBLE, a.findViewById(R.id.scrollView_no).getVisibility());
        RecyclerView list = a.findViewById(R.id.re_share);
        waitFor("share cards", () -> list.getAdapter().getItemCount() == 3);
        View row = row(list, 1);
        assertEquals("一起来做轻任务", text(row, R.id.tv_title));
        assertEquals("每天几分钟，轻松赚外快", text(row, R.id.tv_cont));

        // share: the board, then the chooser carrying the card and the invite link
        row.performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The board lists five targets; item 0 leads to the chooser.
        assertEquals(5, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(0);
        Intent chooser = nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // EXTRA_INTENT holds the wrapped send intent, and its EXTRA_TEXT is the text that is
        // actually shared: title, card text and invite link, one per line.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("一起来做轻任务\n每天几分钟，轻松赚外快\nhttp://127.0.0.1:8089/invite/1", shared);

        // save the QR code: into the storage directory and the gallery
        click(a, R.id.bt_gl);
        waitForToast("二维码下载成功");
        File saved = new File(MyAppliccation.getStorageDirectory(), "二维码.png");
        // The saved file must hold the exact bytes the server serves for the QR code.
        assertArrayEquals(server.file("http://127.0.0.1:8089/files/qr_1.png"), Files.readAllBytes(saved.toPath()));
        // Robolectric only records the insert, so the test looks for one into the external images
        // table whose display name is the saved file's base name.
        assertTrue(shadowOf(a.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> s.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        && "二维码".equals(s.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME))));
        // A media scanner broadcast for the same path must go out as well.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && saved.getPath().equals(i.getData().getPath())));

        // copy the invite link
        click(a, R.id.bt_sc);
        waitForToast("复制成功");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:8089/invite/1", cm.getText().toString());
    }

    @Test
    public void hiddenUntilLoggedInAndAFailedDownloadSaysSo() {
        // The recruit view is built while logged out and shows nothing; after logIn, a pause and
        // resume alone must make it visible, without rebuilding the activity.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        MainActivity a = recruitTab(c);
        assertEquals(View.GONE, a.findViewById(R.id.scrollView_no).getVisibility());
        logIn("1");
        c.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.scrollView_no).getVisibility());

        // Points the saved QR address at a file the test expects the download to fail on; a new
        // activity is built so that it reads this preference.
        MySharePreferencesUtils.setParam(a, "invite_qrcode", server.baseUrl() + "files/none.jpg");
        MainActivity b = recruitTab();
        click(b, R.id.bt_gl);
        waitForToast("二维码下载失败");
        // A failed download must leave no file behind.
        assertFalse(new File(MyAppliccation.getStorageDirectory(), "二维码.png").exists());
    }

    /**
     * The activity is destroyed right after the tap, yet the toast and the file must still appear,
     * so the download and save cannot depend on the activity staying alive.
     */
    @Test
    public void qrCodeIsSavedWhenTheScreenIsLeftBeforeTheDownloadEnds() {
        logIn("1");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        recruitTab(c).findViewById(R.id.bt_gl).performClick();
        c.pause().stop().destroy();
        waitForToast("二维码下载成功");
        assertTrue(new File(MyAppliccation.getStorageDirectory(), "二维码.png").exists());
    }
}
