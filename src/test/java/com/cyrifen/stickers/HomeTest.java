/*
 * Tests the home screen, Main_Activity, under Robolectric: the saved name and avatar it shows, its
 * request for the storage and camera permissions and the toast it shows for each result, and the
 * rate and share intents. A further test goes through the profile screen, where picking an avatar
 * and joining saves both values and reopens home with them shown.
 */
package com.cyrifen.stickers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * W and C are the two permissions home requests, in that order.
     */
    static final String W = Manifest.permission.WRITE_EXTERNAL_STORAGE, C = Manifest.permission.CAMERA;

    static void assertShows(Activity home, int avatar, String name) {
        // The avatar is identified by the drawable resource it was created from.
        assertEquals(avatar, shadowOf(((ImageView) home.findViewById(R.id.img_user_home)).getDrawable()).getCreatedFromResId());
        assertEquals(name, ((TextView) home.findViewById(R.id.user_name_home)).getText().toString());
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns, and consumes, the intent of the first activity started since the last check.
        return shadowOf(Host.app()).getNextStartedActivity();
    }

    @Test
    public void homeShowsSavedProfileAndNoBanner() throws Exception {
        // The saved index is zero-based, so 3 should show img_you4.
        Host.app().getSharedPreferences("PREFS_NAME", 0).edit().putInt("userimage", 3).putString("username", "Sam").commit();
        Activity home = Host.launchAndAllow();
        assertShows(home, R.drawable.img_you4, "Sam");
        // After launchAndAllow, home asks for nothing and shows no banner.
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertEquals(0, ((FrameLayout) home.findViewById(R.id.ironAdBanner)).getChildCount());
    }

    @Test
    public void missingPermissionsAreRequestedAndEachResultToasted() {
        Activity home = Host.start(Main_Activity.class, new Intent(Host.app(), Main_Activity.class));
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // The request uses code 701.
        assertEquals(701, request.requestCode);
        assertArrayEquals(new String[]{W, C}, request.requestedPermissions);
        // A result with any other code, here 7, is ignored: no toast.
        home.onRequestPermissionsResult(7, request.requestedPermissions, new int[]{-1, -1});
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(Host.app()).grantPermissions(C);
        // C is granted both in the app and in the result array while W is denied in both; one
        // toast follows per permission.
        home.onRequestPermissionsResult(701, request.requestedPermissions, new int[]{-1, 0});
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("Permission not Granted for " + W));
        assertTrue(ShadowToast.showedToast("Permission Granted for " + C));
    }

    @Test
    public void rateOpensStoreAppElseWebStore() throws Exception {
        Activity home = Host.launchAndAllow();
        // Without activity checking, the market intent is recorded even though no store app is
        // installed.
        Intent market = click(home, R.id.btn_rate);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.cyrifen.stickers"), market.getData());

        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.cyrifen.stickers"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checking on, starting an intent that nothing resolves fails, so rate falls back to
        // the web link that the browser resolves.
        shadowOf(Host.app()).checkActivities(true);
        assertEquals(web.getData(), click(home, R.id.btn_rate).getData());
    }

    @Test
    public void shareOffersTextWithAppNameAndLink() throws Exception {
        Intent chooser = click(Host.launchAndAllow(), R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent travels inside the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Stickers", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.cyrifen.stickers"));
    }

    @Test
    public void profilePicksAvatarAndJoinShowsItAtHome() throws Exception {
        Activity home = Host.launchAndAllow();
        home.findViewById(R.id.btn_setting).performClick();
        // Home finishes as the profile screen opens.
        assertTrue(home.isFinishing());
        Activity profile = Host.next(Profile_activity.class);
        View sheet = profile.findViewById(R.id.bottom_sheet), picture = profile.findViewById(R.id.img_profile);
        picture.performClick();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        profile.findViewById(R.id.img5).performClick();
        assertEquals(R.drawable.img_you5, shadowOf(((ImageView) picture).getDrawable()).getCreatedFromResId());
        // img5 is tagged with zero-based index 4, the same number later saved as userimage.
        assertEquals(4, picture.getTag());
        profile.findViewById(R.id.save_profile).performClick();
        assertEquals(View.GONE, sheet.getVisibility());
        ((EditText) profile.findViewById(R.id.name)).setText("Ann");
        profile.findViewById(R.id.btnJoin).performClick();
        assertEquals("Ann", Host.app().getSharedPreferences("PREFS_NAME", 0).getString("username", null));
        assertEquals(4, Host.app().getSharedPreferences("PREFS_NAME", 0).getInt("userimage", -1));
        // Join opens home again, now showing the new avatar and name.
        assertShows(Host.next(Main_Activity.class), R.drawable.img_you5, "Ann");
    }
}
