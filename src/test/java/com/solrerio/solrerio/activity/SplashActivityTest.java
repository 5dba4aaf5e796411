package com.solrerio.solrerio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.solrerio.solrerio.JobTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends JobTestBase {
    @Test
    public void grantedPermissionsOpenMainActivity() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent[] next = new Intent[1];
        waitFor("MainActivity", () -> (next[0] = nextStarted(splash)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
