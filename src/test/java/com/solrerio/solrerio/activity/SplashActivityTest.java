/*
 * Tests how SplashActivity handles the two storage permissions. With both granted it starts
 * MainActivity. deny replays a denied result for both permissions. With the rationale flag set, a
 * dialog offers the settings, and cancelling it leads to a refusal dialog whose confirm finishes
 * the app. With the flag cleared, the dialog opens the app-details settings, and coming back still
 * denied shows a toast and the same refusal dialog.
 */
package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.solrerio.solrerio.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends ServerTestBase {
    /**
     * The order matters, because the requested permissions are compared as an array.
     */
    private static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void grantedPermissionsOpenMainActivity() {
        // With both permissions granted beforehand, the splash must go straight on to
        // MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the intent it found back out, since a lambda
        // cannot assign a local variable.
        waitFor("MainActivity", () -> (next[0] = nextStarted(splash)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** Starts the splash, which asks for the permissions, and answers that the person denied them. */
    private static SplashActivity deny(boolean askAgain) {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertArrayEquals(PERMS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        nextStarted(splash); // the system's permission screen
        for (String p : PERMS) {
            // This flag chooses the dialog: true means the person may still be asked again, false
            // means they chose not to be asked again.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, askAgain);
        }
        // The result is delivered by hand with the code of the last request, because Robolectric
        // shows no permission screen.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, PERMS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Dialogs shown in response appear only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void deniedPermissionsOfferTheSettingsAndCancelShowsTheRefusalThatClosesTheApp() {
        SplashActivity splash = deny(true);
        // Exactly one dialog, the offer to open the settings, is shown before any button is
        // pressed.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("设置权限", settings.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        settings.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您拒绝了该应用的权限", shadowOf(refusal).getMessage().toString());
        assertEquals("确定", refusal.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both dialogs must be dismissed, and the app must finish without starting another screen.
        assertFalse(refusal.isShowing() || settings.isShowing());
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));
    }

    @Test
    public void permanentlyDeniedOffersTheSettingsAndComingBackDeniedRefuses() {
        SplashActivity splash = deny(false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("应用的权限", shadowOf(dialog).getTitle().toString());
        assertEquals("应用的权限被禁止，此应用程序可能无法正常工作。打开应用设置修改应用权限", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = nextStarted(splash);
        // The positive button opens the system's details page for this app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Coming back cancelled from the settings, with the permissions still denied.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("应用的权限被禁止不能调用", ShadowToast.getTextOfLatestToast());
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您拒绝了该应用的权限", shadowOf(refusal).getMessage().toString());
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
