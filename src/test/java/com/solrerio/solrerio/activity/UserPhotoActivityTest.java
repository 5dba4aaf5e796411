/*
 * Covers changing the avatar. Tapping the avatar opens a dialog offering the camera or the
 * gallery; the chosen source's result is handed back through receiveResult, and the screen uploads
 * the image. Each upload test then checks that the server's avatar name changed and that the
 * stored file holds exactly the bytes supplied.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.solrerio.R;
import com.solrerio.solrerio.ServerTestBase;
import com.solrerio.solrerio.base.MyAppliccation;
import com.solrerio.solrerio.utils.MySharePreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class UserPhotoActivityTest extends ServerTestBase {
    private UserPhotoActivity activity;

    /** Logged in as user 1 (with the avatar file name login keeps), camera and storage allowed. */
    @Before
    public void openLoggedIn() {
        logIn("1");
        // The screen also reads the user id and the avatar name from preferences, so both are set
        // next to logIn.
        MySharePreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "id", "1");
        MySharePreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "userImg", "11");
        // Granting all three permissions lets the camera and gallery choices start their intents
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(UserPhotoActivity.class).setup().get();
    }

    /** Taps the avatar, then the choice dialog's button, and returns what that opened. */
    private Intent choose(int button) {
        click(activity, R.id.user_photo);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("拍照", text(dialog, R.id.camera_camera));
        assertEquals("从相册选择", text(dialog, R.id.camera_phone));
        dialog.findViewById(button).performClick();
        // Returns null when the tap started nothing.
        return nextStarted(activity);
    }

    private void assertUploaded(String oldAvatar, byte[] image) {
        waitForToast("上传成功");
        String avatar = server.user("1").get("avatar").getAsString();
        assertNotEquals(oldAvatar, avatar);
        assertArrayEquals(image, server.file(avatar));
    }

    @Test
    public void galleryImageBecomesTheServersAvatar() throws Exception {
        String oldAvatar = server.user("1").get("avatar").getAsString();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The image bytes come from the stub server's files and are written to a cache file whose
        // file Uri is returned as the pick result.
        byte[] image = server.file("picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write(image);
        }
        Intent pick = choose(R.id.camera_phone);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertUploaded(oldAvatar, image);
    }

    @Test
    public void cameraPhotoIsUploaded() throws Exception {
        String oldAvatar = server.user("1").get("avatar").getAsString();
        Intent capture = choose(R.id.camera_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] image = server.file("photo.png");
        // The camera app writes the photo behind that content Uri, into the app's images folder.
        try (OutputStream out = new FileOutputStream(new File(MyAppliccation.getStorageDirectory(), output.getLastPathSegment()))) {
            out.write(image);
        }
        // The camera returns no data, so the screen must read the photo from the file it named.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertUploaded(oldAvatar, image);
    }

    @Test
    public void cameraWithoutPermissionAsksForItAgain() {
        // With camera permission denied, choosing the camera requests permissions again instead of
        // starting a capture; the request lists both storage permissions before the camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        choose(R.id.camera_camera);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
