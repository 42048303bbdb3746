/*
 * Drives the launcher activity's permission flow, calling onRequestPermissionsResult directly as
 * if the user had answered. Each answer is checked for what follows: a repeat request for all four
 * permissions, nothing, or a start of Main_Activity once two seconds of looper time pass. Grants
 * and denials live on the application shadow, so they are set before launching.
 */
package com.cyrifen.stickers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Shorthands for the grant results passed to onRequestPermissionsResult, one per entry of
     * Host.PERMISSIONS.
     */
    static final int OK = PackageManager.PERMISSION_GRANTED, NO = PackageManager.PERMISSION_DENIED;

    @Test
    public void grantedOpensHomeAfterSplashAndMissingOneRequestsAll() throws Exception {
        shadowOf(Host.app()).grantPermissions(Host.PERMISSIONS);
        Activity splash = Host.launch();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // The splash delay is bracketed: at 1.9 s nothing has been started, and after 0.1 s more
        // Main_Activity has.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(Host.app()).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Host.next(Main_Activity.class);
        assertTrue(splash.isFinishing());

        // The same test launches again with only RECORD_AUDIO denied; one missing permission
        // brings a request for all four, under request code 1.
        shadowOf(Host.app()).denyPermissions(Host.PERMISSIONS[3]);
        PermissionsRequest request = shadowOf(Host.launch()).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(Host.PERMISSIONS, request.requestedPermissions);
    }

    @Test
    public void denialAsksAgainUnlessRefusedForGoodEmptyResultStaysGrantGoesOn() throws Exception {
        // Android would still ask for the camera; the microphone is refused without asking.
        shadowOf(Host.app().getPackageManager()).setShouldShowRequestPermissionRationale(Host.PERMISSIONS[2], true);
        Activity splash = Host.launch();
        PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(1, Host.PERMISSIONS, new int[]{OK, OK, NO, OK});
        PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        assertNotSame(first, again);
        assertArrayEquals(Host.PERMISSIONS, again.requestedPermissions);

        // Drops any queued start so the null check below sees only starts caused by the next two
        // answers.
        shadowOf(Host.app()).clearNextStartedActivities();
        splash.onRequestPermissionsResult(1, Host.PERMISSIONS, new int[]{OK, OK, NO, NO});
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertSame(again, shadowOf(splash).getLastRequestedPermission());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        splash.onRequestPermissionsResult(1, Host.PERMISSIONS, new int[]{OK, OK, OK, OK});
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Host.next(Main_Activity.class);
    }
}
